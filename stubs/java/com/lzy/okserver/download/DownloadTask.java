package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkServer's download task. start downloads into folder/fileName (the last segment of
 * the url); after a pause it asks for the rest with a Range header and appends when the server
 * sends 206. A finished task whose file is there reports onFinish again.
 */
public class DownloadTask {

    public final Progress progress;
    public Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new ConcurrentHashMap<>();
    private volatile boolean paused;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void pause() {
        paused = true;
    }

    public void start() {
        if (progress.status == Progress.LOADING) return;
        final File saved = progress.fileName == null ? null : new File(progress.folder, progress.fileName);
        if (progress.status == Progress.FINISH && saved != null && saved.exists()) {
            OkGo.getInstance().getDelivery().post(() -> {
                for (DownloadListener listener : listeners.values()) listener.onFinish(saved, progress);
            });
            return;
        }
        paused = false;
        progress.status = Progress.LOADING;
        final long from = saved != null && saved.length() == progress.currentSize ? progress.currentSize : 0;
        if (from > 0) request.headers("Range", "bytes=" + from + "-");
        // This stub sends each start straight through OkHttp's dispatcher, unlike OkServer, which
        // runs download tasks on its own thread pool.
        request.execute(new AbsCallback<File>() {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                for (DownloadListener listener : listeners.values()) listener.onStart(progress);
            }

            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                boolean append = from > 0 && response.code() == 206;
                if (progress.fileName == null) {
                    List<String> segments = response.request().url().pathSegments();
                    // This stub takes the name only from the url's last path segment (or
                    // "download"), unlike OkServer, which first looks for a name in the
                    // Content-Disposition header.
                    String name = segments.get(segments.size() - 1);
                    progress.fileName = name.isEmpty() ? "download" : name;
                }
                File file = new File(progress.folder, progress.fileName);
                long length = response.body().contentLength();
                progress.currentSize = append ? from : 0;
                progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                progress.fraction = 0;
                progress.add(0);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (paused) throw new IOException("paused");
                        out.write(buffer, 0, n);
                        // As in uploads, this stub reports progress on each whole-percent change
                        // and never when the length is unknown, unlike OkServer, which paces
                        // reports by time.
                        if (progress.add(n)) {
                            OkGo.getInstance().getDelivery().post(() -> {
                                for (DownloadListener listener : listeners.values()) listener.onProgress(progress);
                            });
                        }
                    }
                }
                return file;
            }

            @Override
            public void onSuccess(Response<File> response) {
                progress.status = Progress.FINISH;
                progress.fraction = 1;
                save();
                for (DownloadListener listener : listeners.values()) listener.onFinish(response.body(), progress);
            }

            @Override
            public void onError(Response<File> response) {
                progress.status = paused ? Progress.PAUSE : Progress.ERROR;
                save();
                if (!paused) {
                    for (DownloadListener listener : listeners.values()) listener.onError(progress);
                }
            }
        });
    }
}
