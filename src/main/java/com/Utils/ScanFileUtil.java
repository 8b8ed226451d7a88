package com.Utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Walks a folder and all folders under it on a worker thread and reports the files that pass a
 * filter. Used to find the documents that other apps keep (received files lie in their folders
 * under Android/data).
 */
public class ScanFileUtil {

    /** The apps' own folders on the shared storage. */
    public static final String android_app_data_folder =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";

    private final String rootPath;
    private FileFilter filter;
    private ScanFileListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ScanFileUtil(String rootPath) {
        this.rootPath = rootPath;
    }

    /** Only what passes this is reported; without one, everything found is. */
    public void setCallBackFilter(FileFilter filter) {
        this.filter = filter;
    }

    public void setScanFileListener(ScanFileListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the walk. scanBegin comes at once, scanningCallBack for each file found (on the
     * worker thread), and scanComplete on the main thread with the time taken in ms and all files
     * found. A folder that can't be read is passed over.
     */
    public void startAsyncScan() {
        final ScanFileListener l = listener;
        final FileFilter f = filter;
        if (l != null) {
            l.scanBegin();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                final ArrayList<File> found = new ArrayList<>();
                walk(new File(rootPath), f, l, found);
                final long took = System.currentTimeMillis() - start;
                if (l != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            l.scanComplete(took, found);
                        }
                    });
                }
            }
        }, "ScanFileUtil").start();
    }

    private static void walk(File dir, FileFilter filter, ScanFileListener listener, ArrayList<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (filter == null || filter.accept(child)) {
                found.add(child);
                if (listener != null) {
                    listener.scanningCallBack(child);
                }
            }
            if (child.isDirectory()) {
                walk(child, filter, listener, found);
            }
        }
    }

    public interface ScanFileListener {
        void scanBegin();

        void scanningCallBack(File file);

        void scanComplete(long timeConsuming, ArrayList<File> scanList);
    }

    /** Builds the filter: which entries of the walk are reported. */
    public static class FileFilterBuilder {
        private static final String[] DOCUMENT_SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"};

        private boolean onlyFiles;
        private final ArrayList<String> suffixes = new ArrayList<>();

        /** Folders are walked through but not reported. */
        public void onlyScanFile() {
            onlyFiles = true;
        }

        /** Word, Excel, PowerPoint and PDF files (by extension, in any case) are reported. */
        public void scanDocumentFiles() {
            for (String suffix : DOCUMENT_SUFFIXES) {
                suffixes.add(suffix);
            }
        }

        /** Without any kind of file chosen, every file passes. */
        public FileFilter build() {
            final boolean files = onlyFiles;
            final ArrayList<String> kinds = new ArrayList<>(suffixes);
            return new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (file.isDirectory()) {
                        return !files && kinds.isEmpty();
                    }
                    if (kinds.isEmpty()) {
                        return true;
                    }
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    return dot >= 0 && kinds.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
                }
            };
        }
    }
}
