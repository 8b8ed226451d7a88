package com.yedona.takephoto.callback;

/**
 * 选图结果: the picked picture's file path, or a failure code (YUtils.FAIL_*).
 */
public interface BaseCallBack {

    void onSuccess(String path);

    void onFailure(int code);
}
