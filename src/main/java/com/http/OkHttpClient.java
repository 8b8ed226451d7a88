/*
 * Wraps OkGo HTTP calls for the app: form POST and GET with an optional signed and encrypted
 * payload, file uploads, file downloads, and two image search requests. Most methods do their work
 * off the main thread and read the raw OkHttp response body themselves. They push each outcome to
 * the single main-Looper handler through sendHandle. There the message's what code picks the
 * callback type that obj is cast to, and arg1 picks success (0), error (1) or progress (2). Some
 * paths call their callback directly instead, so not every callback runs on the main thread. All
 * callers share one instance from newInstance, and each must pass a callback whose type matches
 * the what code the method sends.
 */
package com.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import com.Application.AppApplication;
import com.Beans.AFanTiBean;
import com.Beans.AFanTiContentsBean;
import com.Beans.XueKeWangBean;
import com.Beans.XueKeWangPostBean;
import com.Utils.Code;
import com.Utils.KeyDict;
import com.Utils.StartActivityUtils;
import com.activity.LoginActivity2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.IOUtils;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.view.MyProgressDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * 处理请求后的数据
 */

public class OkHttpClient {

    /**
     * Only written by AddCallBack; the request methods use the callback passed into each call, not
     * this field.
     */
    private CallBack mCallBack;
    private MyProgressDialog dialog;

    /**
     * 在主线程中分发请求结果
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main Looper, so callbacks
        // dispatched here may touch views. The what code fixes which interface obj is cast to: 0
        // and 1 expect CallBack, 4 AFanTiCallBack, 5 and 8 UpLoadCallBack, 6 downLoadCallBack. A
        // sender that passes a different callback type fails here with ClassCastException, and
        // what codes not listed are ignored.
        @Override
        public void handleMessage(Message msg) {

            //断网
            if (msg.what == 1) {
                // what 1 is sent by get when NetworkUtils reports no connection; the user sees a
                // toast and the callback receives the same text as its error.
                ToastUtils.showShort("网络不可用，请检查您的网络");
                CallBack baseCallBack = (CallBack) msg.obj;
                baseCallBack.onError("网络不可用，请检查您的网络");
                //关掉所有的dialog
                AppApplication.getInstance().dissmissDialog();
            } else if (msg.what == 3) {
                // what 3 carries no callback and only shows a toast and closes dialogs; no method
                // in this class sends it.
                ToastUtils.showShort("数据获取失败，请稍后重试");
                //关掉所有的dialog
                AppApplication.getInstance().dissmissDialog();
            } else if (msg.what == 4) {//4 阿凡题解答
                // what 4 comes from Afanti. On success, data is the whole response JSON and is
                // parsed again here so the caller gets only its data part. On error, data is the
                // service status code as text, or empty.
                AFanTiCallBack baseCallBack = (AFanTiCallBack) msg.obj;
                int status = msg.arg1;
                String data = msg.getData().getString("data");
                String tag = msg.getData().getString("tag");
                if (status == 0) {
                    // Parsing on the main thread here does not fail for well-formed replies,
                    // because Afanti only sends status 0 after the same text already parsed on its
                    // worker thread.
                    AFanTiBean aFanTiBean = GsonUtils.fromJson(data, AFanTiBean.class);
                    baseCallBack.onSuccess(aFanTiBean.getData(), tag);
                } else if (1 == status) {
                    baseCallBack.onError(data);
                }
            } else if (msg.what == 5) {
                // what 5 is shared by upFile and FileDownload. arg1 0 delivers the uploaded object
                // path or the saved local path, 1 delivers an error text, and 2 delivers a
                // Progress read back from the Bundle's serializable slot.
                UpLoadCallBack baseCallBack = (UpLoadCallBack) msg.obj;
                int status = msg.arg1;
                String data = msg.getData().getString("data", "");
                String tag = msg.getData().getString("tag", "");
                if (status == 0) {
                    baseCallBack.onSuccess(data, tag);
                } else if (1 == status) {
                    baseCallBack.onError(data);//返回时遇到错误
                } else if (2 == status) {
                    baseCallBack.onLoadProgress((Progress) msg.getData().getSerializable("progress"));
                }

            } else if (msg.what == 6) {
                // what 6 is only sent by FileOkDownload, and only for errors; that method calls
                // onLoadProgress and onFile directly from its listener.
                downLoadCallBack baseCallBack = (downLoadCallBack) msg.obj;
                int status = msg.arg1;
                String data = msg.getData().getString("data", "");
                String tag = msg.getData().getString("tag", "");
                if (1 == status) {
                    baseCallBack.onError(data);//返回时遇到错误
                } else if (2 == status) {
                    baseCallBack.onLoadProgress((Progress) msg.getData().getSerializable("progress"));
                }

            } else if (msg.what == 0) {//公共的请求接口
                // what 0 carries the results of post, get and analysis. Any arg1 other than 0
                // counts as an error, and tag is the request's tag, which by default is the url
                // passed in.
                CallBack baseCallBack = (CallBack) msg.obj;
                int status = msg.arg1;
                String data = msg.getData().getString("data", "");
                String tag = msg.getData().getString("tag", "");//当前请求的地址
                if (status == 0) {
                    baseCallBack.onSuccess(data, tag);
                } else {
                    baseCallBack.onError(data);
                }

            } else if (msg.what == 8) {
                // what 8 serves upOfficeFile and uploadAgreement; unlike what 5 it has no progress
                // case, because those methods call onLoadProgress directly.
                UpLoadCallBack baseCallBack = (UpLoadCallBack) msg.obj;
                int status = msg.arg1;
                String data = msg.getData().getString("data", "");
                String tag = msg.getData().getString("tag", "");
                if (status == 0) {
                    baseCallBack.onSuccess(data, tag);
                } else {
                    baseCallBack.onError(data);//返回时遇到错误
                }

            }
        }
    };


    /**
     * Returns the one instance created by the holder class; JVM class initialization creates it
     * once, on first use, even when several threads call this together. Every caller therefore
     * shares the same main-thread handler.
     */
    public static OkHttpClient newInstance() {
        return OkHttpClientHolder.instance;
    }

    private static class OkHttpClientHolder {
        public static OkHttpClient instance = new OkHttpClient();
    }


    /**
     * Result contract for post and get. onSuccess gets the response text, decrypted when the
     * server wrapped it in a and b fields, plus the request tag. onError gets the whole response
     * text, the result field, the offline message or an empty string, depending on which failure
     * path ran.
     */
    public interface CallBack {

        void onSuccess(String result, String tag);

        void onError(String msg);


    }

    /**
     * Used for uploads, where onSuccess receives the ossPathName returned by the server, and for
     * FileDownload, where it receives the local file path.
     */
    public interface UpLoadCallBack {

        void onSuccess(String result, String tag);

        void onError(String msg);

        void onLoadProgress(Progress progress);

    }

    /**
     * Used by FileOkDownload: onFile and onLoadProgress are called straight from the download
     * listener, while onError arrives through the handler on the main thread.
     */
    public interface downLoadCallBack {

        void onFile(File file);

        void onError(String msg);

        void onLoadProgress(Progress progress);

    }


    /**
     * onSuccess receives the parsed bean together with the raw JSON it came from, so callers can
     * still read fields the bean lacks.
     */
    public interface XueKeWangCallBack {

        void onSuccess(XueKeWangBean result, String resultString);

        void onError(String msg);

        void onLoadProgress(Progress progress);

    }

    /**
     * onSuccess receives only the data section of the parsed reply; onError receives the service
     * status code as text, or an empty string for transport and parsing failures.
     */
    public interface AFanTiCallBack {

        void onSuccess(AFanTiContentsBean result, String tag);

        void onError(String msg);

        void onLoadProgress(Progress progress);

    }

    //不可以被new
    private OkHttpClient() {

    }

    /**
     * The tag defaults to the url itself, so the what-0 result reports the url as its tag.
     */
    public void post(String url, HttpParams params, final CallBack callBack) {
        post(url, url, CacheMode.NO_CACHE, params, callBack);
    }

    /**
     * A tag other than the url lets one callback that serves several requests tell the replies
     * apart.
     */
    public void post(String url, String tag, HttpParams params, final CallBack callBack) {
        post(url, tag, CacheMode.NO_CACHE, params, callBack);
    }

    /**
     * Starts a fresh thread so the aiModel repackaging and logging happen off the caller's thread;
     * OkGo then runs the request asynchronously. Unlike get, no connectivity check is made before
     * sending.
     */
    public void post(final String url1, final String tag, final CacheMode cacheMode, final HttpParams params, final CallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the aiModel test and the request itself use this mapped address, not the
                // raw url1.
                String url = AppUrl.getHttpUrl(url1);
                // Requests to the aiModel endpoint are repackaged. The act value from the query
                // string is added to params, all string params are serialized to JSON, and params
                // is then replaced by c (the JSON), a (its signature) and b (the random index used
                // to sign).
                if (url.contains("/aiModel?act=")) {

                    // Example: a url ending in /aiModel?act=chat splits into the path and
                    // act=chat, then into act and chat, so params gains act=chat. Only strs2[1] is
                    // kept, so text after a second '=' is not part of the value.
                    String[] strs = url.split("\\?");
                    if (strs.length > 1) {
                        String[] strs2 = strs[1].split("=");
                        if (strs2.length > 1) {
                            String act = strs2[1];
                            params.put(strs2[0], act);
                        }
                    }


                    // urlParamsMap holds only the string parameters, with list values, so act=chat
                    // serializes as {"act":["chat"]}. File parameters are not in the JSON, and
                    // params.clear below removes them as well.
                    String postData = GsonUtils.toJson(params.urlParamsMap);
                    // Math.random is below 1, so getRandom(0, 1000) yields 0 to 999; for example
                    // 0.4567 gives 456. The check below keeps b under 1000 in any case.
                    int b = getRandom(0, 1000);
                    if (b >= 1000) {
                        b = 0;
                    }
                    // KeyDict derives the signature from the JSON text and index b; it is
                    // lowercased before it is sent as field a.
                    String encryptHex = KeyDict.getInstance().encryptToMd5(postData, b).toLowerCase();

                    // params is the caller's own object and is emptied in place, so after this
                    // call it holds only c, a and b.
                    params.clear();
                    params.put("c", postData);
                    params.put("a", encryptHex);
                    params.put("b", b);
                }
                // In debuggable builds this logs params after repackaging, so aiModel requests
                // show c, a and b rather than the original fields.
                if (AppUtils.isAppDebug()) {
                    LogUtils.e("请求接口-" + AppUrl.getHttpUrl(url1), "-----请求参数" + params);
                }

                // Multipart is forced so every field goes as a form part. The cache key is the
                // params text, so under a caching CacheMode two calls with equal params share one
                // entry.
                OkGo.<String>post(url)
                        .params(params)
                        .isMultipart(true)//强制使用multipart表单
                        .tag(tag)
                        .cacheMode(cacheMode)
                        .cacheKey(params.toString())
                        .headers("header1", "headerValue1")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // analysis returns as soon as it has started its own thread,
                                    // so failures while reading the body are reported by analysis
                                    // itself, not by this catch.
                                    analysis(response, callBack);
                                } catch (NullPointerException e) {

                                    sendHandle(0, 1, callBack, "", tag);

                                }
                            }


                            @Override
                            public void onCacheSuccess(Response<String> response) {
                                LogUtils.e("onCacheSuccess", response);
                            }

                            @Override
                            public void onError(Response<String> response) {
                                LogUtils.e("请求失败" + response.getException().getMessage(), tag);
                                // A null error body reaches onError as an empty string, because
                                // Bundle.getString with a default returns that default for a null
                                // value.
                                sendHandle(0, 1, callBack, response.body(), tag);

                            }

                            // Returning null gives onSuccess a Response whose parsed body is null,
                            // which is why analysis reads response.getRawResponse().body()
                            // instead.
                            @Override
                            public String convertResponse(okhttp3.Response response) throws Throwable {
                                return null;
                            }


                        });

            }
        }).start();


    }

    /**
     * Uses the url as the tag and sends without caching.
     */
    public void get(final String url, final HttpParams params, final CallBack callBack) {
        get(url, url, CacheMode.NO_CACHE, params, callBack);
    }

    /**
     * Checks connectivity first and reports an offline state through what 1 instead of sending. No
     * aiModel repackaging is done here.
     */
    public void get(final String url1, final String tag, final CacheMode cacheMode, final HttpParams params, final CallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = AppUrl.getHttpUrl(url1);

                if (AppUtils.isAppDebug()) {
                    LogUtils.e("请求接口-" + url + "-----请求参数" + params);
                }

                if (!NetworkUtils.isConnected()) {
                    Message message = new Message();
                    message.obj = callBack;
                    message.what = 1;
                    handler.sendMessage(message);
                } else {

                    OkGo.<String>get(url)
                            .params(params)
                            .tag(tag)
                            .cacheMode(cacheMode)
                            .headers("header1", "headerValue1")
                            .execute(new JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        // If analysis throws while being started, callBack.onError
                                        // is called directly, bypassing the handler.
                                        analysis(response, callBack);
                                    } catch (NullPointerException e) {
                                        callBack.onError("");
                                    }
                                }

                                @Override
                                public void onCacheSuccess(Response<String> response) {
                                    LogUtils.e("onCacheSuccess", response);
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    LogUtils.e("请求失败" + response);
                                    // The error body, or an empty string when it is null, is
                                    // reported as a what-0 error with the given tag.
                                    sendHandle(0, 1, callBack, response.body(), tag);
                                    String urlTag = response.getRawResponse() == null ? tag : (String) response.getRawResponse()
                                            .request()
                                            .tag();

                                }

                                @Override
                                public String convertResponse(okhttp3.Response response) throws Throwable {
                                    return null;
                                }


                            });
                }

            }
        }).start();


    }


    /**
     * The tag is the file path itself, so the result message reports that path as its tag.
     */
    public void upFileToOSS(String filePath, final UpLoadCallBack callBack) {
        File file = new File(filePath);

        String path = AppUrl.UploadFileToOSS;
        upFile(path, file, filePath, callBack);


    }

    public void upFileToOSS(String filePath, String tag, final UpLoadCallBack callBack) {
        File file = new File(filePath);

        String path = AppUrl.UploadFileToOSS;
        upFile(path, file, tag, callBack);


    }

    public void upFileToOSS(File file, String tag, final UpLoadCallBack callBack) {

        String path = AppUrl.UploadFileToOSS;
        upFile(path, file, tag, callBack);


    }

    /**
     * The tag becomes the file's name, for example photo.jpg for /sdcard/a/photo.jpg.
     */
    public void upFile(String url, String filePath, final UpLoadCallBack callBack) {

        File file = FileUtils.getFileByPath(filePath);
        upFile(url, file, file.getName(), callBack);

    }


    /**
     * Posts the file as a form field named filename. The outer thread only queues the request. The
     * success handler starts another thread because it reads the whole response stream, and every
     * outcome, progress included, goes through the handler as what 5.
     */
    public void upFile(final String url, final File file, final String tag, final UpLoadCallBack callBack) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The later tag(tag) replaces tag(this), so the OkHttp request carries the string
                // that onSuccess casts back to String and reports as urlTag.
                OkGo.<String>post(url)
                        .tag(this)
                        .headers("header1", "headerValue1")
                        .params("filename", file)
                        .tag(tag)
                        .execute(new Callback<String>() {

                                     @Override
                                     public void onSuccess(final Response<String> response) {

                                         new Thread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 try {


                                                     // The tag is read back from the raw request, so a
                                                     // shared callback can match the reply to its upload.
                                                     // A null raw response throws here and ends in the
                                                     // NullPointerException branch below.
                                                     String urlTag = (String) response.getRawResponse()
                                                             .request()
                                                             .tag();
                                                     ResponseBody body = response.getRawResponse().body();
                                                     if (body != null) {
                                                         try {
                                                             byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                                                             MediaType mediaType = body.contentType();
                                                             Charset charset = getCharset(mediaType);
                                                             String data = new String(serverResponse, charset);
                                                             String result = JsonUtils.getString(data, "result");
                                                             // Success needs HTTP 200 and a result field equal to
                                                             // ok; the ossPathName field is then delivered. Any
                                                             // other reply sends the tag itself as the error
                                                             // text, so onError receives the tag, not a server
                                                             // message.
                                                             if (response.code() == 200 && "ok".equals(result) && !StringUtils.isEmpty(result)) {
                                                                 String ossPathName = JsonUtils.getString(data, "ossPathName");
                                                                 sendHandle(5, 0, callBack, ossPathName, urlTag);
                                                             } else {
                                                                 sendHandle(5, 1, callBack, urlTag, urlTag);
                                                             }
                                                         } catch (IOException ex) {
                                                             ex.printStackTrace();
                                                             sendHandle(5, 1, callBack, urlTag, urlTag);
                                                         } catch (Exception e) {
                                                             e.printStackTrace();
                                                             sendHandle(5, 1, callBack, urlTag, urlTag);
                                                         }
                                                     } else {
                                                         sendHandle(5, 1, callBack, urlTag, urlTag);

                                                     }

                                                 } catch (NullPointerException e) {
                                                     // Here the error text is the exception message and
                                                     // the tag is empty, because urlTag may not have been
                                                     // read yet.
                                                     sendHandle(5, 1, callBack, e.getMessage(), "");
                                                 }
                                             }
                                         }).start();


                                     }

                                     @Override
                                     public void onCacheSuccess(Response<String> response) {

                                     }

                                     @Override
                                     public void onError(Response<String> response) {
                                         // Transport failures carry neither a message nor a tag.
                                         sendHandle(5, 1, callBack, "", "");
                                     }

                                     @Override
                                     public void onStart(Request<String, ? extends Request> request) {
                                     }

                                     @Override
                                     public void onFinish() {
                                     }

                                     @Override
                                     public void uploadProgress(Progress progress) {
                                         // The Progress travels in the Bundle as a Serializable,
                                         // and the handler passes the value it reads back to
                                         // onLoadProgress on the main thread.
                                         sendHandle(5, 2, callBack, "", "", progress);
                                     }

                                     @Override
                                     public void downloadProgress(Progress progress) {

                                     }

                                     @Override
                                     public String convertResponse(okhttp3.Response response) throws Throwable {
                                         return null;
                                     }
                                 }
                        );

            }
        }).start();


    }

    /**
     * Resolves the path through FileUtils and uploads to the same address as upFileToOSS, but
     * reports through what 8.
     */
    public void upOfficeFile(String filePath, String tag, final UpLoadCallBack callBack) {
        File file = FileUtils.getFileByPath(filePath);
        String path = AppUrl.UploadFileToOSS;
        upOfficeFile(path, file, tag, callBack);

    }

    public void upOfficeFile(File file, String tag, final UpLoadCallBack callBack) {

        String path = AppUrl.UploadFileToOSS;
        upOfficeFile(path, file, tag, callBack);
    }

    /**
     * Same request as upFile without the outer thread. Replies are reported through the handler as
     * what 8, and errors after a reply carry an empty text rather than the tag.
     */
    public void upOfficeFile(final String url, final File file, final String tag, final UpLoadCallBack callBack) {
        OkGo.<String>post(url)
                .tag(this)
                .headers("header1", "headerValue1")
                .params("filename", file)
                .tag(tag)
                .execute(new Callback<String>() {

                             @Override
                             public void onSuccess(final Response<String> response) {

                                 new Thread(new Runnable() {
                                     @Override
                                     public void run() {
                                         try {


                                             String urlTag = (String) response.getRawResponse()
                                                     .request()
                                                     .tag();

                                             ResponseBody body = response.getRawResponse().body();
                                             if (body != null) {
                                                 try {
                                                     byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                                                     MediaType mediaType = body.contentType();
                                                     Charset charset = getCharset(mediaType);
                                                     String data = new String(serverResponse, charset);
                                                     if (AppUtils.isAppDebug()) {
                                                         LogUtils.e(data);
                                                     }
                                                     String result = JsonUtils.getString(data, "result");
                                                     // Same success rule as upFile: HTTP 200 and result
                                                     // ok, then ossPathName is delivered as what 8 with
                                                     // arg1 0.
                                                     if (response.code() == 200 && "ok".equals(result) && !StringUtils.isEmpty(result)) {
                                                         String ossPathName = JsonUtils.getString(data, "ossPathName");
                                                         sendHandle(8, 0, callBack, ossPathName, urlTag);
                                                     } else {
                                                         sendHandle(8, 1, callBack, "", urlTag);
                                                     }
                                                 } catch (IOException ex) {
                                                     ex.printStackTrace();
                                                     sendHandle(8, 1, callBack, "", urlTag);
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                     sendHandle(8, 1, callBack, "", urlTag);
                                                 }
                                             } else {
                                                 sendHandle(8, 1, callBack, "", urlTag);

                                             }

                                         } catch (NullPointerException e) {
                                             sendHandle(8, 1, callBack, "", "");
                                         }
                                     }
                                 }).start();


                             }

                             @Override
                             public void onCacheSuccess(Response<String> response) {

                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // Called directly rather than through the handler, like
                                 // uploadProgress below, so these run on whatever thread OkGo uses
                                 // for its callbacks.
                                 callBack.onError("");
                             }

                             @Override
                             public void onStart(Request<String, ? extends Request> request) {
                             }

                             @Override
                             public void onFinish() {
                             }

                             @Override
                             public void uploadProgress(Progress progress) {
                                 callBack.onLoadProgress(progress);
                             }

                             @Override
                             public void downloadProgress(Progress progress) {

                             }

                             @Override
                             public String convertResponse(okhttp3.Response response) throws Throwable {
                                 return null;
                             }
                         }
                );

    }


    /**
     * Sends the file as filename plus saveFilePath as a second field. tag("") replaces tag(this),
     * so urlTag read back in onSuccess is an empty string. Failures after a reply therefore send
     * an empty text, because the tag is used as the error text, as in upFile.
     */
    public void uploadAgreement(String url, File file, String filePath, final UpLoadCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("filename", file);
        params.put("saveFilePath", filePath);
        if (AppUtils.isAppDebug()) {
            LogUtils.e("请求接口-" + url + "-----请求参数" + params);
        }
        OkGo.<String>post(url)
                .tag(this)
                .headers("header1", "headerValue1")
                .params(params)
                .tag("")
                .execute(new Callback<String>() {

                             @Override
                             public void onSuccess(final Response<String> response) {
                                 new Thread(new Runnable() {
                                     @Override
                                     public void run() {
                                 try {


                                     String urlTag = (String) response.getRawResponse()
                                             .request()
                                             .tag();

                                     ResponseBody body = response.getRawResponse().body();
                                     if (body != null) {
                                         try {
                                             byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                                             MediaType mediaType = body.contentType();
                                             Charset charset = getCharset(mediaType);
                                             String data = new String(serverResponse, charset);
                                             String result = JsonUtils.getString(data, "result");
                                             // Success rule matches upFile; results go out as what
                                             // 8, so onSuccess and onError run on the main thread
                                             // while progress arrives directly.
                                             if (response.code() == 200 && "ok".equals(result) && !StringUtils.isEmpty(result)) {
                                                 String ossPathName = JsonUtils.getString(data, "ossPathName");
                                                 sendHandle(8, 0, callBack, ossPathName, urlTag);
                                             } else {
                                                 sendHandle(8, 1, callBack, urlTag, urlTag);
                                             }
                                         } catch (IOException ex) {
                                             ex.printStackTrace();
                                             sendHandle(8, 1, callBack, urlTag, urlTag);
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                             sendHandle(8, 1, callBack, urlTag, urlTag);
                                         }
                                     } else {
                                         sendHandle(8, 1, callBack, urlTag, urlTag);
                                     }

                                 } catch (NullPointerException e) {
                                     sendHandle(8, 1, callBack, "", "");
                                 }
                                     }
                                 }).start();

                             }

                             @Override
                             public void onCacheSuccess(Response<String> response) {

                             }

                             @Override
                             public void onError(Response<String> response) {
                                 callBack.onError("");
                             }

                             @Override
                             public void onStart(Request<String, ? extends Request> request) {

                             }

                             @Override
                             public void onFinish() {

                             }

                             @Override
                             public void uploadProgress(Progress progress) {
                                 callBack.onLoadProgress(progress);
                             }

                             @Override
                             public void downloadProgress(Progress progress) {

                             }

                             @Override
                             public String convertResponse(okhttp3.Response response) throws Throwable {
                                 return null;
                             }
                         }
                );
    }

    /**
     * 使用第三方文件下载
     *
     * @param url
     * @param fileName
     * @param callBack
     */
    public void FileDownload(final String url, final String fileName, final UpLoadCallBack callBack) {


        // FileCallback writes the download into the internal app data folder under fileName.
        // Success reports that folder, a slash and fileName through what 5 with arg1 0 and an
        // empty tag; failure reports 下载失败.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkGo.<File>get(url)
                        .execute(new FileCallback(PathUtils.getInternalAppDataPath(), fileName) {
                            @Override
                            public void onSuccess(Response<File> response) {

                                sendHandle(5, 0, callBack, PathUtils.getInternalAppDataPath() + "/" + fileName, "");

                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                sendHandle(5, 1, callBack, "下载失败", "");
                                LogUtils.i("randomcode", "下载失败1 " + response.body());
                            }
                        });
            }
        }).start();
    }

    /**
     * 使用第三方文件下载
     *
     * @param url
     * @param fileName
     * @param callBack
     */
    public void FileDownload(final String url, final String savePath, final String fileName, String tag, final UpLoadCallBack callBack) {


        // Runs on TaskExecutor rather than a new Thread. The file is saved as savePath/fileName,
        // and success reports the tag read back from the raw request so concurrent downloads can
        // be told apart. Errors carry an empty tag.
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                OkGo.<File>get(url)
                        .tag(tag)
                        .execute(new FileCallback(savePath, fileName) {
                            @Override
                            public void onSuccess(Response<File> response) {

                                String urlTag = (String) response.getRawResponse()
                                        .request()
                                        .tag();
                                sendHandle(5, 0, callBack, savePath + "/" + fileName, urlTag);

                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                sendHandle(5, 1, callBack, "下载失败", "");
                                LogUtils.i("randomcode", "下载失败1 " + response.body());
                            }
                        });
            }
        });
    }

    public void FileDownload(final String url, final String savePath, final String fileName, final UpLoadCallBack callBack) {
        // Uses the url as the tag.
        FileDownload(url, savePath, fileName, url, callBack);

    }


    /**
     * Uses OkDownload with the url as the task key. A record already stored under that key is
     * restored first so the download can continue from it, and save() stores the task for later
     * restores. Files go to the external app download folder.
     */
    public void FileOkDownload(final String url, final downLoadCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetRequest<File> request = OkGo.get(url);
                // The folder is created if absent before setFolder points OkDownload at it.
                FileUtils.createOrExistsDir(PathUtils.getExternalAppDownloadPath());
                OkDownload.getInstance().setFolder(PathUtils.getExternalAppDownloadPath());
                Progress progress = DownloadManager.getInstance().get(url);
                if (progress != null) {
                    OkDownload.restore(progress);
                }
                OkDownload
                        .request(url, request)
                        .save()
                        .register(new DownloadListener(url) {
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onProgress(Progress progress) {

                                // Progress and completion go straight to the callback from the
                                // listener, without the handler; only errors pass through what 6.
                                callBack.onLoadProgress(progress);

                            }

                            @Override
                            public void onError(Progress progress) {
                                sendHandle(6, 1, callBack, "下载失败", "");
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {

                                callBack.onFile(file);
                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        })
                        .start();

            }
        }).start();
    }


    /**
     * Signs a request to the structuredSearchQuestion endpoint. nonce is 18 random characters and
     * timestamp is the current time in milliseconds. sign is the lowercase MD5 of appSecret, nonce
     * and timestamp joined as a query string. nonce, sign and timestamp go in the url query, and
     * the JSON body names the image and asks for 5 similar results.
     */
    public void XueKeWang(String imagePath, final XueKeWangCallBack callBack) {
        String nonce = com.Utils.StringUtils.getRandomString(18);
        String timestamp = TimeUtils.getNowMills() + "";


        String appSecret = "YOUR_APP_SECRET";
        // The fields are signed in this fixed order; any change in order or separators changes the
        // MD5.
        String sign = "appSecret=" + appSecret + "&nonce=" + nonce + "&timestamp=" + timestamp;
        sign = EncryptUtils.encryptMD5ToString(sign).toLowerCase();
        String url = "?nonce=" + nonce + "&sign=" + sign + "&timestamp=" + timestamp;
        XueKeWangPostBean postBean = new XueKeWangPostBean();
        postBean.setImage(imagePath);
        postBean.setSimilarNum(5);
        String param = JSON.toJSONString(postBean);

        // The base address is read from SPUtils under Code.XUEKEWANG_URL, so it must be stored
        // before this runs; otherwise only the path and query remain.
        url = SPUtils.getInstance().getString(Code.XUEKEWANG_URL) + "/open/phoneSearch/structuredSearchQuestion" + url;

        // upJson sends param as the JSON request body, alongside the appId and appCode headers.
        OkGo.<String>post(url)
                .headers("appId", "YOUR_APP_ID")
                .headers("appCode", "YOUR_APP_CODE")
                .upJson(param)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                        try {

                            ResponseBody body = response.getRawResponse().body();
                            if (body != null) {
                                try {
                                    byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                                    MediaType mediaType = body.contentType();
                                    Charset charset = getCharset(mediaType);
                                    String data = new String(serverResponse, charset);
                                    XueKeWangBean xueKeWangBean = GsonUtils.fromJson(data, XueKeWangBean.class);
                                    // Only a code of 1200 counts as success; then the bean and the
                                    // raw JSON both go to postXueKeWang. Every other outcome,
                                    // including parse errors and a missing body, ends as onError
                                    // with an empty string.
                                    if (xueKeWangBean.getCode() == 1200) {
                                        postXueKeWang(callBack, xueKeWangBean, data);
                                    } else {
                                        postXueKeWang(callBack, null, "");
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    postXueKeWang(callBack, null, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    postXueKeWang(callBack, null, "");
                                }
                            } else {
                                postXueKeWang(callBack, null, "");
                            }

                        } catch (NullPointerException e) {
                            postXueKeWang(callBack, null, "");

                        }
                            }
                        }).start();


                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        callBack.onError("");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        return null;
                    }
                });
    }

    /**
     * Posts to the main-thread handler so both callbacks run on the UI thread; a null result
     * selects onError, with data as its message.
     */
    private void postXueKeWang(final XueKeWangCallBack callBack, final XueKeWangBean result, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callBack.onSuccess(result, data);
                } else {
                    callBack.onError(data);
                }
            }
        });
    }

    /**
     * RC4 加解密（加密与解密为同一运算）
     */
    public static String RC4(String data, String key) {

        // Implements RC4. The 256-entry state iS starts as 0 to 255 and is shuffled by the key
        // schedule, then each input char is XORed with one keystream value. Because XOR undoes
        // itself, calling RC4 again with the same key restores the input.
        int[] iS = new int[256];
        char[] iK = new char[256];

        for (int i = 0; i < 256; i++)
            iS[i] = i;

        int j = 0;

        for (short i = 0; i < 256; i++) {
            // The key is repeated to fill 256 slots, so an empty key makes i % key.length() divide
            // by zero and throw ArithmeticException. Key chars above 255 still work because j is
            // reduced mod 256.
            iK[i] = key.charAt((i % key.length()));
        }

        // Key schedule: each slot is swapped with slot j, where j accumulates state and key values
        // mod 256. With iS[0] equal to 0 and key char 'a' (97), the first step swaps slots 0 and
        // 97.
        for (int i = 0; i < 256; i++) {
            j = (j + iS[i] + iK[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
        }
        int i = 0;
        j = 0;

        ArrayList<Character> arrList = new ArrayList<Character>();
        for (short x = 0; x < data.length(); x++) {
            // Keystream step: i advances by one and j by iS[i], the two slots swap, and iS[(iS[i]
            // + iS[j]) % 256] becomes the next keystream value, always in 0 to 255.
            i = (i + 1) % 256;
            j = (j + iS[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
            int t = (iS[i] + (iS[j] % 256)) % 256;
            char iY = (char) iS[t];
            // Only the low 8 bits change, so input chars in 0 to 255 stay in that range; this is
            // what lets Afanti turn the result into latin1 bytes one char per byte.
            char iCY = (char) (data.charAt(x) ^ iY);
            arrList.add(iCY);
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (Character s : arrList) {
            stringBuffer.append(s.charValue());
        }
        return new String(stringBuffer);
    }

    /**
     * Uploads the image as pic, with co_id read from SPUtils, a fresh 18-character id, and
     * submit_key, which is that id passed through RC4 under the stored key and then Base64
     * encoded. The tag is the image file name, and results flow through what 4, so AFanTiCallBack
     * methods run on the main thread.
     */
    public void Afanti(File imgFile, final AFanTiCallBack callBack) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String nonce = com.Utils.StringUtils.getRandomString(18);
                    String afterEncrypt = RC4(nonce, SPUtils.getInstance().getString(Code.AFTKEy));
                    // latin1 maps each char in 0 to 255 to one byte, so the RC4 output becomes
                    // exact bytes. Base64.DEFAULT ends its output with a newline, so 18 bytes
                    // become 24 Base64 characters plus that newline in submit_key.
                    String myKey = android.util.Base64.encodeToString(afterEncrypt.getBytes("latin1"), android.util.Base64.DEFAULT);

                    OkGo.<String>post(SPUtils.getInstance().getString(Code.AFTURL))
                            .tag(this)
                            .headers("header1", "headerValue1")
                            .isMultipart(true)//强制使用multipart表单
                            .params("pic", imgFile)
                            .params("co_id", SPUtils.getInstance().getString(Code.AFTID))
                            .params("id", nonce)
                            .params("submit_key", myKey)
                            .tag(imgFile.getName())
                            .execute(new StringCallback() {

                                         @Override
                                         public void onSuccess(final Response<String> response) {

                                             new Thread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     try {


                                                         String urlTag = (String) response.getRawResponse()
                                                                 .request()
                                                                 .tag();

                                                         ResponseBody body = response.getRawResponse().body();
                                                         if (body != null) {
                                                             try {
                                                                 // The body is read whole into memory and then
                                                                 // decoded with the charset named by its
                                                                 // Content-Type.
                                                                 byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                                                                 MediaType mediaType = body.contentType();
                                                                 Charset charset = getCharset(mediaType);
                                                                 String data = new String(serverResponse, charset);

                                                                 //转JavaBean对象
                                                                 AFanTiBean aFanTiBean = GsonUtils.fromJson(data, AFanTiBean.class);

                                                                 // Three outcomes. Status 0 with msg success passes
                                                                 // the whole JSON as data. Status 3 with msg quota
                                                                 // exceeded passes "3". Anything else passes the
                                                                 // status as text, so status 3 with another msg also
                                                                 // yields "3", and status 5 yields "5".
                                                                 if (aFanTiBean.getMeta().getStatus() == 0 && "success".equals(aFanTiBean.getMeta().getMsg())) {
                                                                     sendHandle(4, 0, callBack, data, urlTag);
                                                                 } else if (aFanTiBean.getMeta().getStatus() == 3 && "quota exceeded".equals(aFanTiBean.getMeta().getMsg())) {
                                                                     sendHandle(4, 1, callBack, "3", urlTag);
                                                                 } else {
                                                                     sendHandle(4, 1, callBack, aFanTiBean.getMeta().getStatus() + "", urlTag);
                                                                 }
                                                             } catch (IOException ex) {
                                                                 ex.printStackTrace();
                                                                 sendHandle(4, 1, callBack, "", urlTag);
                                                             } catch (Exception e) {
                                                                 e.printStackTrace();
                                                                 sendHandle(4, 1, callBack, "", urlTag);
                                                             }
                                                         } else {
                                                             sendHandle(4, 1, callBack, "", urlTag);
                                                         }
                                                     } catch (NullPointerException e) {
                                                         // Failures before urlTag is known report an empty
                                                         // tag.
                                                         sendHandle(4, 1, callBack, "", "");
                                                     } catch (Exception e) {
                                                         e.printStackTrace();
                                                         sendHandle(4, 1, callBack, "", "");
                                                     }
                                                 }
                                             }).start();


                                         }

                                         @Override
                                         public void onCacheSuccess(Response<String> response) {

                                         }

                                         @Override
                                         public void onError(Response<String> response) {
                                             sendHandle(4, 1, callBack, "", "");
                                         }

                                         @Override
                                         public void onStart(Request<String, ? extends Request> request) {
                                         }

                                         @Override
                                         public void onFinish() {
                                         }

                                         @Override
                                         public void uploadProgress(Progress progress) {

                                         }

                                         @Override
                                         public void downloadProgress(Progress progress) {

                                         }

                                         @Override
                                         public String convertResponse(okhttp3.Response response) throws Throwable {
                                             return null;
                                         }

                                     }
                            );
                } catch (Exception e) {
                    // Covers failures while building the request, such as the
                    // UnsupportedEncodingException that getBytes declares for the latin1 lookup.
                    sendHandle(4, 1, callBack, "", "");
                }
            }
        }).start();


    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as 64 uppercase hex characters, or null for null
     * input.
     */
    public static String getDigest(String string) {

        if (string == null) return null;

        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

        byte[] btInput = string.getBytes(StandardCharsets.UTF_8);

        try {

            MessageDigest mdInst = MessageDigest.getInstance("SHA-256");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();


            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte byte0 : md) {
                // >>> binds tighter than &, so byte0 >>> 4 & 0xf is the high nibble even though
                // the byte is sign-extended to int; byte -1 (0xFF) yields F then F.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (NoSuchAlgorithmException e) {

        }

        return null;
    }

    /**
     * Strings over 20 chars become the first 10, the length, and the last 10: the 25-char string a
     * to y becomes abcdefghij25pqrstuvwxy. Strings of 20 or fewer chars, and null, come back
     * unchanged.
     */
    public static String truncate(String str) {
        if (str == null) return null;
        int len = str.length();
        if (len > 20) {
            return str.substring(0, 10) + len + str.substring(len - 10, len);
        } else {
            return str;
        }
    }

    /**
     * On its own thread, reads the raw body, decrypts it when the reply is wrapped in a and b
     * fields, and maps the result field to a what-0 message. Depending on the result it may also
     * close all dialogs, show a toast, or clear the login and open LoginActivity2.
     */
    private void analysis(final Response<String> response, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseBody body = response.getRawResponse().body();
                String tag = (String) response.getRawResponse().request().tag();
                if (body != null) {
                    try {
                        byte[] serverResponse = IOUtils.toByteArray(body.byteStream());
                        MediaType mediaType = body.contentType();
                        response.getRawResponse().request().url().encodedQuery();
                        Charset charset = getCharset(mediaType);
                        String data = new String(serverResponse, charset);
                        //加密响应解析的属性 是有“a”  “b”组成的 后续如果再次修改 必须同步修改   否则解析不了解密

                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // The a/b wrapper pairs with the c/a/b request built in post; if either
                        // field is missing, the text is used as it arrived. Text that is not a
                        // JSON object ends in the Exception branch below with an empty error.
                        if (jsonObject.containsKey("b") && jsonObject.containsKey("a")) {
                            String b = JsonUtils.getString(data, "b");
                            String a = JsonUtils.getString(data, "a");
                            data = KeyDict.getInstance().decryptData(a, b);
                        }

                        String result = JsonUtils.getString(data, "result");
                        // ok with HTTP 200 is the only success, and the full (decrypted) text goes
                        // to onSuccess, not just the result value.
                        if (response.code() == 200 && "ok".equals(result)) {
                            sendHandle(0, 0, callBack, data, tag);
                        } else if ("fail".equals(result)) {
                            if (data.contains("message")) {
                                String message = JsonUtils.getString(data, "message");
                                sendHandle(0, 1, callBack, data, tag);
                            } else {
                                sendHandle(0, 1, callBack, data, tag);
                            }
                            //关掉所有的dialog
                            AppApplication.getInstance().dissmissDialog();
                        } else if (result.equals("failureCode")) {
                            // failureCode shows a toast before reporting the whole text as an
                            // error. If the result field is absent, result.equals above throws and
                            // the Exception branch reports an empty error.
                            ToastUtils.showShort("验证码错误");
                            sendHandle(0, 1, callBack, data, tag);
                            //关掉所有的dialog
                            AppApplication.getInstance().dissmissDialog();
                        } else if (result.equals("failureToken")) {
                            ToastUtils.showShort("登录过期，请重新登录。");
                            // failureToken clears the stored token and UserId, reports the error,
                            // and opens LoginActivity2 unless it is already the top activity;
                            // dialogs are closed only in that case.
                            SPUtils.getInstance().put("token", "");
                            SPUtils.getInstance().put("UserId", "");
                            Activity currentActivity = ActivityUtils.getTopActivity();
                            sendHandle(0, 1, callBack, data, tag);
                            if (!currentActivity.getClass().equals(LoginActivity2.class)) {
                                StartActivityUtils.startActivity(new Intent(AppApplication.getAppContext(), LoginActivity2.class));

                                //关掉所有的dialog
                                AppApplication.getInstance().dissmissDialog();
                            }
                        } else {
                            // Any other result value is itself the error text; a result of busy,
                            // for example, reaches onError as busy.
                            sendHandle(0, 1, callBack, result, tag);
                            //关掉所有的dialog
                            AppApplication.getInstance().dissmissDialog();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        sendHandle(0, 1, callBack, "", tag);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        sendHandle(0, 1, callBack, "", tag);
                    }
                } else {
                    // A missing body is reported as an error with an empty message but with the
                    // request's tag.
                    sendHandle(0, 1, callBack, "", tag);
                }
            }
        }).start();
    }


    /**
     * Packs an outcome for the main-thread handler: what picks the callback type, arg1 the branch,
     * obj the callback, and data and tag go in a Bundle. It can be called from any thread, since
     * sendMessage only queues the message on the main Looper.
     */
    public void sendHandle(int what, int arg1, Object obj, String dataStr, String tag) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putString("data", dataStr);
        bundle.putString("tag", tag);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Variant used for progress updates; the Progress is stored as a Serializable and read back
     * with getSerializable in handleMessage.
     */
    public void sendHandle(int what, int arg1, Object obj, String dataStr, String tag, Progress progress) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        Bundle bundle = new Bundle();
        bundle.putString("data", dataStr);
        bundle.putString("tag", tag);
        bundle.putSerializable("progress", progress);

        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Uses the charset parameter of the Content-Type and falls back to UTF-8 when the header or
     * its charset is absent; application/json gives UTF-8, and text/plain; charset=GBK gives GBK.
     */
    public static Charset getCharset(MediaType contentType) {
        Charset charset = (contentType != null) ? contentType.charset(com.alibaba.fastjson.util.IOUtils.UTF8) : com.alibaba.fastjson.util.IOUtils.UTF8;
        if (charset == null) charset = com.alibaba.fastjson.util.IOUtils.UTF8;
        return charset;
    }

    public void AddCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


    /**
     * 获取区间随机数
     */
    public static int getRandom(int min, int max) {
        // Returns an int from min up to but not including max, because Math.random is below 1 and
        // the cast truncates; getRandom(0, 1000) gives 0 to 999.
        return (int) (Math.random() * (max - min) + min);
    }

}
