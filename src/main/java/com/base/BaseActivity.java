package com.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.view.MyProgressDialog;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen: a Fragmentation activity with one busy indicator that showDialog shows
 * while the screen waits (a request, a conversion) and dimessDialog closes, and the settings that
 * every web view of the app shares.
 */
public class BaseActivity extends SupportActivity {
    private MyProgressDialog progressDialog;

    public void showDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dimessDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Scripts (the pages call back through @JavascriptInterface objects), storage, and pages that fit the width. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** Whether the activity is the app's screen in front. */
    public boolean isForeground(Activity activity) {
        return ActivityUtils.getTopActivity() == activity;
    }

    @Override
    protected void onDestroy() {
        dimessDialog();
        super.onDestroy();
    }
}
