// Stand-in for AndroidZip's IZipCallback: told on the main thread when unzipping starts, its percentage done, and whether it succeeded.
package com.leo618.zip;

public interface IZipCallback {
    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
