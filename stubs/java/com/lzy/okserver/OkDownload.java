package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for OkServer's download manager (com.lzy.net:okserver 2.0.5, not served): one task per tag, files go into the folder. */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /** The task of this tag (made if there is none yet), now downloading with {@code request}. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = INSTANCE.tasks.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.folder = INSTANCE.folder;
            task = new DownloadTask(progress);
            INSTANCE.tasks.put(tag, task);
        }
        task.request = request;
        return task;
    }

    /** Takes a saved task back, so that its next start goes on from where it stopped. */
    public static void restore(Progress progress) {
        INSTANCE.tasks.putIfAbsent(progress.tag, new DownloadTask(progress));
    }

    public void pauseAll() {
        for (DownloadTask task : tasks.values()) {
            task.pause();
        }
    }
}
