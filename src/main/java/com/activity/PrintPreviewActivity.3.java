package com.activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.Utils.ViewToBitmap;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothUtils;
import com.frogtosea.iprint.R;
import com.view.MyScrollView;
import com.view.MyWebView;
import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseActivity{
    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    @BindView(R.id.linear_landscape_html)
    LinearLayout linearLandscapeHtml;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    private List<String> titleList;

    private String type;
    private int printNum = 1;
    private int printModelSize = 0;
    private List<Bitmap> originalBitmapList;
    private int printHeight;
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private PrintPreviewAdapter previewAdapter;
    private BluetoothUtils bluetoothUtils;
    @BindView(R.id.web_landscape_scrollview)
    NestedScrollView webLandscapeScrollview;
    @BindView(R.id.img_font_reduction)
    ImageView imgFontReduction;
    @BindView(R.id.img_font_increase)
    ImageView imgFontIncrease;
    @BindView(R.id.linear_fontsize)
    ConstraintLayout linearFontsize;
    //设备型号
    private int devSize;

    private String activityType;
    /**
     * Used when devSize is not 2, 4 or 8.
     */
    private int xuekewang_fontSize = 22;
    private WebView landScapeWebView;
    private String htmlContent = "";
    //是否显示横向打印
    private boolean showLandScape = false;
    private boolean textBold = false, textItalic = false, textCenter = false, textRight = false,
            textUseFont = true, textUnderLine = false;
    private WebView webView;
    //多段文本走到的次数
    int size = 1;
    //把多段文本加入到集合中
    private ArrayList<String> normalList = new ArrayList<>();
    boolean hasBottom = false;
    /**
     * Set once the portrait page has reported its height.
     */
    private boolean hasChangeHight = false;
    private ArrayList<Bitmap> landScapeBitmaps;
    private Bitmap landBitmap = null;
    /**
     * Last height reported by the portrait page, used to skip duplicate reports.
     */
    private float tag1Height = 0;
    private ArrayList<PrintBean> list = new ArrayList<>();
    /**
     * Receives message 2 when the landscape pages are ready.
     */
    private MyHandler mMyHandler = new MyHandler(this);

    /**
     * 演示文稿打印
     */
    private void showOfficePresent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread, and only view updates are posted back. If printText
                // returns null, nothing is added and the view is left as it was.
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(Code.PRINT_PRESENT);
                originalBitmapList.add(bitmap);
                Bitmap textBitmap = ImageDisposeUtil.printText(bitmap);
                if (textBitmap != null) {
                    // Scales the rendered image to the printer width.
                    Bitmap bitmap1 = ImageDisposeUtil.fitBitmap(textBitmap, AppApplication.getPrintSize(), false);
                    PrintBean bean = new PrintBean();
                    bean.setBitmap(bitmap1);
                    bean.setIstext(false);
                    bean.setShow(true);
                    bean.setTitle("");
                    bean.setTag("");
                    bean.setPrintType(Code.TEXT_PRINT_TYPE);
                    printList.add(bean);
                    printHeight = ImageDisposeUtil.getPrintHeight(bitmap1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            imgScrollview.setVisibility(View.GONE);
                            linearFontsize.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(PrintPreviewActivity.this));
                            previewAdapter = new PrintPreviewAdapter();
                            previewAdapter.setNewData(printList);
                            recyclerView.setAdapter(previewAdapter);
                            dimessDialog();

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 所有手机型号走webView打印流程
     */
    private void showNormalPrint() {
        // Each device size keeps its own stored font size and default. Any other devSize keeps the
        // initial 22.
        if (devSize == 2) {//如果没有进入过设置页面就会为0，所以给定一个默认值
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
        } else if (devSize == 4) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
        } else if (devSize == 8) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
        }
        // Only the exact maximum or minimum swaps an icon.
        if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
        } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
            imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
        }

        // The intent must carry titleList; its size becomes printModelSize.
        titleList = (List<String>) getIntent().getSerializableExtra("titleList");
        printModelSize = titleList.size();
        // Both lists are rebuilt from the intent on each call. originalBitmapList must already
        // exist here.
        originalBitmapList.clear();
        printList.clear();
        textBold = getIntent().getBooleanExtra(Code.BOLD, false);
        textItalic = getIntent().getBooleanExtra(Code.ITALIC, false);
        textCenter = getIntent().getBooleanExtra(Code.CENTERJUSTIFYING, false);
        textRight = getIntent().getBooleanExtra(Code.RIGHTJUSTIFYING, false);
        textUseFont = getIntent().getBooleanExtra(Code.USEFONT, true);
        textUnderLine = getIntent().getBooleanExtra(Code.UNDERLINE, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content;
                StringBuffer sbContent = new StringBuffer();
                for (int i = 0; i < titleList.size(); i++) {
                    String title = titleList.get(i);
                    // Entries titled with the image string are read from the bitmap cache and
                    // inlined as a base64 PNG. Every other entry is text.
                    if (title.equals(getString(R.string.image))) {
                        Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(title);
                        String imgContent = ImageDisposeUtil.encodeImage(bitmap);
                        content = "<img class=\"\" src=\"data:image/png;base64," + imgContent + "\"></p><p>";
                    } else {
                        // OCR printing takes its text from the intent. Other text is read from
                        // preferences, keyed by the title.
                        if (getString(R.string.ocr_print).equals(type)) {
                            content = getIntent().getStringExtra(Code.CONTENT);
                        } else {
                            content = SPUtils.getInstance().getString(title);
                        }
                        // Escaping runs before the style tags are added. Otherwise the inserted
                        // <b>, <i>, <u> and <div> tags would be escaped too. Newlines and spaces
                        // are then turned into HTML breaks and non-breaking spaces so the layout
                        // survives.
                        content = TextUtils.htmlEncode(content).replace("\n", "<br>").replace(" ", "&nbsp");
                        if (textBold) {

                            content = "<b>" + content + "</b>";
                        }
                        if (textItalic) {
                            content = "<i>" + content + "</i>";
                        }
                        if (textUnderLine) {
                            content = "<u>" + content + "</u>";

                        }
                        // Centering and right alignment are applied independently. If both are
                        // set, the right-aligned div wraps the centered one.
                        if (textCenter) {
                            content = "<div align=\"center\">" + content + "</div>";
                        }
                        if (textRight) {
                            content = "<div align=\"right\">" + content + "</div>";
                        }
                    }
                    normalList.add(content);
                    sbContent.append(content);
                }
                htmlContent = sbContent.toString();

                // The combined HTML is wrapped using the current font size.
                String clearContent = com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_fontSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each segment is passed on separately only when there are several
                        // entries. The index check gives an empty type when normalList holds more
                        // entries than titleList.
                        if (titleList.size() > 1) {

                            for (int i = 0; i < normalList.size(); i++) {
                                String normal = normalList.get(i);
                                String type = "";
                                if (titleList.size() > i) {
                                    type = titleList.get(i);
                                }
                                xuekewangAddBottom(normal, type, true);
                            }
                        }

                        webScrollview.setVisibility(View.VISIBLE);
                        webView = new MyWebView(PrintPreviewActivity.this);
                        initWebView(webView);
                        webView.setTag(1);
                        webViewLoad(webView, clearContent);
                    }
                });
            }
        }).start();

    }

    /**
     * Creates each WebView only once: tag 1 for portrait and tag 2 for landscape.
     */
    private void loadWebView() {
        if (webView == null) {
            webView = new MyWebView(PrintPreviewActivity.this);
            webView.setTag(1);
            initWebView(webView);
        }
        if (landScapeWebView == null) {
            landScapeWebView = new MyWebView(PrintPreviewActivity.this);
            landScapeWebView.setTag(2);
            initWebView(landScapeWebView);
        }
    }

    private void webViewLoad(WebView view, String clearContent) {
        try {
                // Reset before every load.
                hasBottom = false;
                // With the asset base URL, relative references in the HTML resolve to the app's
                // assets.
                view.loadDataWithBaseURL("file:///android_asset/", clearContent, "text/html", "UTF-8", null);
                // Exposes this activity to page script under the name "App". Only methods marked
                // @JavascriptInterface, such as resize, can be called through it.
                view.addJavascriptInterface(this, "App");
                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView finishedView, String url) {
                        super.onPageFinished(finishedView, url);
                        // The tag is read from the view passed to webViewLoad, not from
                        // finishedView. 1 marks the portrait page and 2 marks the landscape page,
                        // and the same value is sent back to resize as pos.
                        int tag = (int) view.getTag();
                        if (!showLandScape) {
                            dimessDialog();
                            webScrollview.setVisibility(View.VISIBLE);
                            webLandscapeScrollview.setVisibility(View.VISIBLE);
                        } else {
                            if (showLandScape && tag == 2) {
                                webLandscapeScrollview.setVisibility(View.VISIBLE);
                                // Waits 3 s for the landscape page to render, then captures the
                                // scroll view and cuts it into pages. Handler message 2 is sent
                                // only when a capture was produced.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(3000);
                                            landBitmap = ViewToBitmap.scrollViewScreenShot(webLandscapeScrollview);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        if (landBitmap != null) {
                                            landScapeBitmaps = ImageDisposeUtil.corpLandImg(landBitmap);
                                            mMyHandler.sendEmptyMessage(2);
                                        }
                                    }
                                }).start();
                            }
                        }
                        if (activityType.equals(Code.HTMLTYPE) || activityType.equals(Code.OFFICE_PRINT) || activityType.equals(Code.AFANTI_HTML)
                                || activityType.equals(Code.QUESTIONLIST_ACTIVITY)
                        ) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                view.loadUrl("javascript:App.resize(" + tag + "," + "document.documentElement.scrollHeight" + ")");
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                view.loadUrl("javascript:App.resize(" + tag + "," + "document.documentElement.scrollHeight" + ")");
                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }

                    }

                    //拦截页面内的链接跳转
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true keeps the WebView on the loaded content, so links in the
                        // page never navigate.
                        return true;
                    }
                });
                // Tag 1 goes into the portrait container and any other tag goes into the landscape
                // one. Clearing the container first leaves exactly one WebView in it.
                if (1 == (int) view.getTag()) {
                    linearHtml.removeAllViews();
                    linearHtml.addView(view);
                } else {
                    linearLandscapeHtml.removeAllViews();
                    linearLandscapeHtml.addView(view);
                }

        } catch (IllegalStateException e) {
        }
    }

    /**
     * Called from page script, off the UI thread, so all work is posted to the UI thread. Only pos
     * 1 (the portrait page) affects the paper length.
     */
    @JavascriptInterface
    public void resize(final int pos, final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pos == 1) {
                    hasChangeHight = true;
                    LogUtils.e("onReceiveValue---", height);
                }

                if (1 == pos) {
                    // A repeated report of the same height is skipped. tag1Height starts at 0, so
                    // the first non-zero height is always processed.
                    if (tag1Height != height) {
                        tag1Height = height;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PrintPreviewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // In landscape mode the length is not recomputed from the
                                        // portrait page height.
                                        if (!showLandScape) {
                                            printHeight = ImageDisposeUtil.getPrintHeight(height, 1);
                                            // The label shows the length of one copy times the
                                            // copy count. For example, a height of 12 and printNum
                                            // 2 gives "24cm".
                                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        });

    }

    private void checkBluetoothStatus(boolean showConnectUI) {
        try {
        // On API 31 and later, both Bluetooth runtime permissions are needed. When either is
        // missing, they are requested and this call stops. After a grant the check runs again with
        // showConnectUI false, so printing is not started automatically. A denial closes the
        // screen.
        if (Build.VERSION.SDK_INT >= 31 &&
(!PermissionUtils.isGranted(android.Manifest.permission.BLUETOOTH_CONNECT) ||
!PermissionUtils.isGranted(android.Manifest.permission.BLUETOOTH_SCAN))) {
PermissionUtils
    .permission(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
    .callback(new PermissionUtils.FullCallback() {
        @Override
        public void onGranted(List<String> permissionsGranted) {
            // 权限已同意，回到当前流程
            checkBluetoothStatus(false);
        }

        @Override
        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
            finish();
        }
    })
.request();
return; // 等回调后再进行接下来的操作
}

            if (bluetoothUtils == null) {
                bluetoothUtils = AppApplication.getInstance().getBle();
            }
            //判断是否支持蓝牙
            boolean supportBle = bluetoothUtils.getmBle().isSupportBle(this);
            if (!supportBle) {
                ToastUtils.showShort("该设备不支持蓝牙");
                finish();
            }
            //判断蓝牙是否可用
            boolean bleEnable = bluetoothUtils.getmBle().isBleEnable();
            if (!bleEnable) {
                //打开系统蓝牙
                Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 1 means the enable request came from a print attempt and code 2
                // means it did not. This lets the result handler tell the two apart.
                if (showConnectUI) {
                    if (ActivityCompat.checkSelfPermission(PrintPreviewActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivityForResult(bleIntent, 1);
                } else {
                    startActivityForResult(bleIntent, 2);
                }
            } else {
                // Printing starts directly only when Bluetooth is already on and the caller asked
                // for it.
                if (showConnectUI) {
                    LogUtils.e("printBtn", "checkBluetoothStatus");
                    printBtn();
                }
            }
        } catch (Exception ignored) {

        }

    }

}
