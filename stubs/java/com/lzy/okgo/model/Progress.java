package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo's transfer progress (uploads, downloads, and OkServer download tasks, where
 * tag, folder, fileName and status are used).
 */
public class Progress implements Serializable {

    public static final int NONE = 0;
    public static final int LOADING = 1;
    public static final int PAUSE = 2;
    public static final int ERROR = 3;
    public static final int FINISH = 4;

    public String tag;
    public String folder;
    public String fileName;
    public float fraction;
    public long currentSize;
    /** -1 when the length is not known. */
    public long totalSize = -1;
    public int status = NONE;

    /** Adds {@code bytes} to currentSize; true when the whole percent changed (so at most about 100 reports). */
    public boolean add(long bytes) {
        int before = (int) (fraction * 100);
        currentSize += bytes;
        if (totalSize > 0) {
            fraction = Math.min(1f, (float) currentSize / totalSize);
        }
        return (int) (fraction * 100) != before;
    }
}
