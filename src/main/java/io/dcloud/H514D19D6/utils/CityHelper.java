/*
 * Reads the assets file city.json fully into memory and parses it as a JSON array of City through
 * GsonTools.
 */
package io.dcloud.H514D19D6.utils;

import android.content.Context;

import io.dcloud.H514D19D6.activity.order.Insurance.entity.City;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 省市列表, 来自 assets 里的 city.json(City 的数组).
 */
public class CityHelper {

    public List<City> getCityList(Context context) throws IOException {
        // try-with-resources closes the asset stream even if reading or parsing throws; an
        // IOException reaches the caller.
        try (InputStream in = context.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; decoding as UTF-8 only after the whole file is
            // buffered keeps multibyte characters that span two 8192-byte reads intact.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return GsonTools.fromJsonArray(out.toString("UTF-8"), City.class);
        }
    }
}
