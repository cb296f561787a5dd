package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's compression callback; Luban calls it on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
