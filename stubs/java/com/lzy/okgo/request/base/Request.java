package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Stand-in for OkGo's request builder. execute sends it through OkHttp: convertResponse runs on
 * OkHttp's worker thread, the other callbacks on the main thread. A reply outside 2xx is an error.
 * Nothing is cached.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    /** Sets the url, method and body. */
    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder, Callback<T> callback);

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, boolean value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    /** Set on the OkHttp request: {@code rawResponse.request().tag()} reads it back. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * The mode is ignored in this stub, so nothing is ever read from or written to a cache, unlike
     * OkGo, which applies the chosen CacheMode to the request.
     */
    public R cacheMode(CacheMode cacheMode) {
        return self();
    }

    /**
     * The key is ignored in this stub, unlike OkGo, which uses it to store and look up the cached
     * response.
     */
    public R cacheKey(String cacheKey) {
        return self();
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = build(builder, callback).build();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + response.code()), response));
                    return;
                }
                try {
                    deliver(callback, Response.success(callback.convertResponse(response), response));
                } catch (Throwable e) {
                    deliver(callback, Response.<T>error(e, response));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
