// Stand-in for AndroidZip's ZipManager (com.leo618.zip): unzips an archive with zip4j on a worker thread, entry by entry, reporting on the main thread.
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.IOException;
import java.util.List;

public class ZipManager {

    /** Extracts every entry of the archive at zipPath into destDir. */
    public static void unzip(final String zipPath, final String destDir, final IZipCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        new Thread(() -> {
            boolean success;
            try (ZipFile zip = new ZipFile(zipPath)) {
                List<FileHeader> entries = zip.getFileHeaders();
                for (int i = 0; i < entries.size(); i++) {
                    zip.extractFile(entries.get(i), destDir);
                    final int percent = (i + 1) * 100 / entries.size();
                    main.post(() -> callback.onProgress(percent));
                }
                success = true;
            } catch (IOException | RuntimeException e) {
                success = false;
            }
            final boolean result = success;
            main.post(() -> callback.onFinish(result));
        }).start();
    }
}
