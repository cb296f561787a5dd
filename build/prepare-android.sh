#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: put the unpacked AARs' classes on the
# class path, make R (app + libraries) and the resources apk with Debian's aapt, and write
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res=(-S src/main/res)
pkgs=()
for file in $T/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar=$T/aars/$name/
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then rm -rf "$aar"; unzip -qo "$file" -d "$aar"; fi
  case "$name" in monitor|core-*test*|junit*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp="$T/aars/.${name}-$(basename "$jar").done"
    [ "$stamp" -nt "$jar" ] && continue
    unzip -qqo "$jar" -d "$dest"
    touch "$stamp"
  done
  [ "$dest" = $T/classes ] || continue
  if [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ]; then res+=(-S "${aar}res"); fi
  if [ -s "${aar}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=src/main/assets
[ -d $assets ] || { assets=$T/assets; mkdir -p $assets; }
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A $assets \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.apk

base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/$assets
android_resource_apk=$base/$T/resources.apk
android_custom_package=io.dcloud.H514D19D6
PROPS
