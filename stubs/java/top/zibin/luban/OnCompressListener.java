// Stand-in for Luban 1.1's OnCompressListener: told on the main thread when compression starts, and its result file or error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
