package com.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments: a Fragmentation fragment whose busy indicator is its activity's.
 */
public class BaseFragment extends SupportFragment {

    /** The activity this fragment is attached to, or null while detached. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    /** The settings that every web view of the app shares, as BaseActivity.initWebView sets them. */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void dimessDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dimessDialog();
        }
    }
}
