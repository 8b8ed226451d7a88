/*
 * Shows a web page whose address and screen title arrive as the intent extras "url" and "title".
 * onCreate binds the views, hides the device-switch area and sets up the WebView. It then starts
 * the load and installs a client that asks the user, through a two-button dialog, whether to
 * continue when the page's certificate fails.
 */
package com.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Utils.DialogUtils;
import com.base.BaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.frogtosea.iprint.R;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.change_facility)
    LinearLayout changeFacility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // The shared title bar includes a device-switch area that this screen hides.
        changeFacility.setVisibility(View.GONE);

        // If an extra is absent, getStringExtra returns null; the title is then set to null text.
        String title=getIntent().getStringExtra("title");
        final String url=getIntent().getStringExtra("url");
        LogUtils.e(url);
        tvBaseTitle.setText(title);

        // GBK is used to decode only pages that do not declare their own charset.
        webView.getSettings().setDefaultTextEncodingName("gbk");
        initWebView(webView);

        webView.getSettings().setDomStorageEnabled(true);
        // The load starts here, before the cache mode and the WebViewClient are set on the next
        // lines.
        webView.loadUrl(url);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//加载页面不用缓存
        // The client replaces the default, so every event not overridden below falls back to
        // WebViewClient's own behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // The default returns false, so links keep opening inside this WebView rather than in
            // an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // let the user decide whether to continue despite the certificate error
                DialogUtils.DialogCallBack dialogCallBack=new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String content) {
                        handler.proceed();
                    }

                    @Override
                    public void negativeClick() {
                        handler.cancel();
                    }
                };
                // The SSL handler waits until one dialog button calls proceed or cancel. The
                // message comes from the ssl_error string, and the dialog title is left empty.
                DialogUtils.showTwo("",getString(R.string.ssl_error),dialogCallBack).show(getSupportFragmentManager());
            }
        });
    }

    /**
     * The back arrow closes the activity and does not step back through the WebView's history.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
