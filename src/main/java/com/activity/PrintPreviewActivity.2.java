package com.activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.DraraLix.AiCodeInfoRequest;
import com.DraraLix.AiPrintCodeRequest;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.Utils.ImageDisposeUtil;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.frogtosea.iprint.R;
import com.http.OkHttpClient;
import com.lzy.okgo.model.Progress;
import com.fensano.PrintModelPopu;
import com.view.MyScrollView;
import com.view.MyWebView;
import com.view.PrintImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * Print preview screen. activityType and type from the intent decide which of the image,
 * landscape, html or office views is built, and printList collects the beans to print.
 */
public class PrintPreviewActivity extends BaseActivity {

    @BindView(R.id.linear_fontsize)
    ConstraintLayout linearFontsize;

    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    @BindView(R.id.web_landscape_scrollview)
    NestedScrollView webLandscapeScrollview;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    @BindView(R.id.img_font_increase)
    ImageView imgFontIncrease;
    @BindView(R.id.img_font_reduction)
    ImageView imgFontReduction;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    private int labelHeight;
    private String activityType;
    private int rotateNum = 0; //选择图片的时候的旋转方向次数
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private ArrayList<PrintBean> landprintList = new ArrayList<>();//横向扫描内容
    /**
     * Starting font size, kept when devSize is not 2, 4 or 8.
     */
    private int xuekewang_fontSize = 22;
    private String modelStr = "";


    private PrintModelPopu printModelPopu;

    private ArrayList<Bitmap> landScapeBitmaps;

    private String code;
    private int devSize;
    private List<Bitmap> originalBitmapList;
    private PrintPreviewAdapter previewAdapter;
    private int printHeight;
    private String printImageUrl;
    private String type;
    private WebView webView;
    private int printNum = 1;
    private String htmlContent = "";
    private boolean showModel = true;
    private String knowledge = "";
    private String subject = "";
    private String grade = "";
    private String codeType = "";
    private String ossImageUrl = "";
    private MyHandler mMyHandler = new MyHandler(this);



    /**
     * 自定义扫描：原图显示
     */
    private void showStreamerImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                PrintBean printBean1 = new PrintBean();
                // Custom scans always print as text, so the model selector is off before the bean
                // is built.
                showModel = false;
                Bitmap orginaBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
                originalBitmapList.add(orginaBitmap);
                Bitmap bitmap = ImageDisposeUtil.fitBitmap(orginaBitmap, AppApplication.getPrintSize(), false);
                printBean1.setPrintType(Code.TEXT_PRINT_TYPE);
                printBean1.setShow(true);
                printBean1.setBitmap(bitmap);
                printBean1.setIstext(false);
                printBean1.setCrop(true);
                printList.add(printBean1);
                // The list was filled on this worker thread. The handler carries the result back
                // to the UI thread.
                mMyHandler.sendEmptyMessage(3);
            }
        }).start();

    }

    private void showImage() {
        Bitmap showBitmap = null;
        if (activityType.equals(Code.CAMERA_WRONG)) {
            // Only local paths are decoded. A url with http, which also covers https, leaves
            // showBitmap null.
            if (!printImageUrl.contains("http") && !printImageUrl.contains("https")) {
                showBitmap = ImageUtils.getBitmap(printImageUrl);
                showModel = false;
                modelStr = getString(R.string.text);
            }
        } else if (activityType.equals(Code.FORMULA)) {
            showModel = false;
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.IMAGE_TEXT.equals(activityType)) {
            if (StringUtils.isEmpty(type)) {
                showModel = true;
                modelStr = getString(R.string.image);
            } else {
                showModel = false;
                modelStr = getString(R.string.text);
                // View changes are posted to the UI thread, because this method may run on a
                // worker thread like showStreamerImage does.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        printModelPopu.setModelText(getString(R.string.text));
                    }
                });

            }
            showBitmap = ImageUtils.getBitmap(getIntent().getStringExtra(Code.PICURL));
        } else if (Code.PRINT_RESOURCE.equals(activityType)) {//资源打印
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.CAMERA_CROP.equals(activityType)) {//单张裁切
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = ImageUtils.getBitmap(getIntent().getStringExtra(Code.PICURL));
        } else if (Code.TIMETABLE.equals(activityType)) {//课表
            showModel = false;
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.SHORTNOTE.equals(activityType)) {//速记打印
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.LABEL.equals(activityType)) { // 标签打印
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imgRotate.setVisibility(View.GONE);
                }
            });
            showModel = true;
            modelStr = getString(R.string.image);
            // The extra is doubled. A missing extra gives 0, and a value of 30 gives 60.
            labelHeight = getIntent().getIntExtra(Code.LABEL_HEIGHT, 0) * 2;
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.BACKLOG.equals(activityType)) {  // 待办打印
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.SUBSCRIBE_PRINT.equals(activityType)) { // 预约打印
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        } else if (Code.PRINT_WEB.equals(activityType)) { // 网页打印
            showModel = true;
            modelStr = getString(R.string.image);
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
        }
        if (showBitmap != null) {
            // Only wider-than-tall images of the types not listed here are turned upright, e.g.
            // 800x600 becomes 600x800. rotateNum records that one turn.
            if (showBitmap.getWidth() > showBitmap.getHeight() && (!Code.IMAGE_TEXT.equals(activityType))
                    && !Code.PRINT_RESOURCE.equals(activityType) && !Code.LABEL.equals(activityType) && !Code.FORMULA.equals(activityType)
                    && !Code.CAMERA_CROP.equals(activityType)
                    && !Code.PRINT_WEB.equals(activityType)) {
                //横向图片旋转后显示
                rotateNum += 1;
                showBitmap = ImageDisposeUtil.rotate(showBitmap, 1);

            }
        }
        // The list receives the possibly rotated bitmap. It can be null when no branch above set
        // one, such as a remote url for CAMERA_WRONG.
        originalBitmapList.add(showBitmap);
        PrintBean printBean = new PrintBean();
        if (showModel) {
            Bitmap bitmap = ImageDisposeUtil.fitBitmap(showBitmap, AppApplication.getPrintSize());
            // The gray copy is used both as the display bitmap and as the gray bitmap.
            Bitmap grayBitmap = ImageUtils.toGray(bitmap);//生成灰图
            printBean.setGrayBitmap(grayBitmap);
            printBean.setBitmap(grayBitmap);
            printBean.setPrintType(Code.IMG_PRINT_TYPE);
        } else {
            // Timetable images skip printText and go straight to fitting.
            if (!Code.TIMETABLE.equals(activityType)) {
                showBitmap = ImageDisposeUtil.printText(showBitmap);
            }

            Bitmap bitmap = ImageDisposeUtil.fitBitmap(showBitmap, AppApplication.getPrintSize(), true);
            printBean.setPrintType(Code.TEXT_PRINT_TYPE);
            printBean.setBitmap(bitmap);

        }
        // The flag is set back to true only after the bean's print type has been chosen. The bean
        // built above keeps its text or image type.
        if (Code.IMAGE_TEXT.equals(activityType) || Code.PRINT_WEB.equals(activityType) || activityType.equals(Code.CAMERA_WRONG)) {
            showModel = true;
        }
        printBean.setShow(true);
        printBean.setIstext(false);
        printBean.setCrop(true);
        printList.add(printBean);
        mMyHandler.sendEmptyMessage(3);
    }


    /**
     * Rebuilds the landscape preview from landScapeBitmaps, clearing earlier views and
     * landprintList first, so repeated calls do not stack entries.
     */
    private void showLandscapeView() {
        webLandscapeScrollview.setVisibility(View.VISIBLE);
        linearImg.removeAllViews();
        landprintList.clear();
        try {
            for (int i = 0; i < landScapeBitmaps.size(); i++) {
                // A cut line goes before every bitmap except the first, so 3 bitmaps give 5 views
                // and 5 landprintList entries (bitmap, line, bitmap, line, bitmap).
                if (landScapeBitmaps.size() > 1 && i != 0) {
                    //插入一条裁切线
                    PrintBean printBean1 = new PrintBean();
                    Bitmap stringCutOffRule = ImageUtils.getBitmap(R.drawable.cut_off_rule);
                    printBean1.setCanText(true);
                    Bitmap textBitmap = ImageDisposeUtil.printText(stringCutOffRule);
                    Bitmap bitmap = ImageDisposeUtil.fitBitmap(textBitmap, AppApplication.getPrintSize());
                    printBean1.setPrintType(Code.TEXT_PRINT_TYPE);
                    printBean1.setBitmap(bitmap);
                    printBean1.setShow(true);
                    PrintImageView printImageView1 = new PrintImageView(this);
                    printImageView1.setBitmapResource(bitmap);
                    printImageView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    printImageView1.setCanScale(false);
                    linearImg.addView(printImageView1);
                    landprintList.add(printBean1);
                }
                //往打印列表中添加
                Bitmap bitmap = landScapeBitmaps.get(i);
                PrintBean printBean = new PrintBean();
                printBean.setShow(true);
                printBean.setBitmap(bitmap);
                printBean.setIstext(true);
                PrintImageView imageView = new PrintImageView(this);
                imageView.setBitmapResource(bitmap);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setCanScale(false);
                imageView.setmSizeChangeListener(new PrintImageView.OnSizeChangeListener() {
                    @Override
                    public void sizeChange(int height) {
                        // Each bitmap view stores its print height in its tag. The total is
                        // rebuilt from every visible tagged child, so cut-line views, which get no
                        // tag, never count toward printHeight.
                        int printHeight = ImageDisposeUtil.getPrintHeight(height, 1);
                        imageView.setTag(printHeight);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        imageView.setLayoutParams(params);
                        // Reset before summing, because the total is recomputed from scratch on
                        // every size change of any view.
                        PrintPreviewActivity.this.printHeight = 0;
                        for (int j = 0; j < linearImg.getChildCount(); j++) {
                            // Every child added in this method is a PrintImageView, which this
                            // cast depends on.
                            PrintImageView imageView = (PrintImageView) linearImg.getChildAt(j);
                            if (imageView.getVisibility() == View.VISIBLE && imageView.getTag() != null) {
                                PrintPreviewActivity.this.printHeight += (int) imageView.getTag();
                            }
                        }
                    }
                });
                linearImg.addView(imageView);
                landprintList.add(printBean);
            }
        } catch (Exception e) {
        }

        // Runs whether the loop finished or an exception ended it early, so the dialog is always
        // dismissed.
        dimessDialog();
    }


    /**
     * Requests a code for the given content. The callback records which type produced the current
     * code.
     */
    private void aiPrintCode(String type, String content) {
        AiPrintCodeRequest.httpRequest(type, content, new AiPrintCodeRequest.CallBackListener() {
            @Override
            public void onSuccess(String code) {
                codeType = type;
                // Type "1" only stores the code. Any other type, such as "3" from the upload, also
                // asks for code info with the current knowledge, subject and grade.
                if (type.equals("1")) {
                    PrintPreviewActivity.this.code = code;
                } else {
                    PrintPreviewActivity.this.code = code;
                    aiCodeInfo(type, code, knowledge, subject, grade);
                }

            }
        });
    }

    /**
     * 文件上传oss
     */
    private void upLoadOss(String path) {

        OkHttpClient.newInstance().upFileToOSS(path, new OkHttpClient.UpLoadCallBack() {

            @Override
            public void onSuccess(String url, String url1) {
                ossImageUrl = url;
                // A code is requested only when knowledge is set. Otherwise only the uploaded url
                // is kept.
                if (!StringUtils.isEmpty(knowledge)) {
                    aiPrintCode("3", url);
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onLoadProgress(Progress progress) {
            }
        });
    }


    private void aiCodeInfo(String type, String code, String knowledge, String subject, String grade) {
        AiCodeInfoRequest.httpRequest(type, code, knowledge, subject, grade, new AiCodeInfoRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                // This posts the field, which holds the latest code stored by aiPrintCode.
                EventBusUtils.getInstance().post(Code.UPDATE_JYFS_CODE, PrintPreviewActivity.this.code);
            }
        });
    }


    /**
     * 获取到文档处理接口回调后展示
     */
    private void showOffice() {
        String filePath = getIntent().getStringExtra(Code.FILEPATH);
        String title = getIntent().getStringExtra(Code.TITLE);
        showDialog();
        linearFontsize.setVisibility(View.GONE);
        // type must be non-null here, since equals is called on it.
        if (type.equals(Code.PRINT_ALL)) {//整体打印
            showOfficePrintAll(filePath);
        } else if (type.equals(Code.PRINT_PRESENT)) {
            this.showOfficePresent();
        } else if (type.equals(Code.PRINT_CUSTOM)) {
            //自定义打印的时候
            if (Code.PDF.equals(title)) {//pdf
                showPDFImage();
            } else if (Code.PPT.equals(title)) {//ppt
                showOfficeImage();
            }
        }
    }


    /**
     * DOC files render as html in a WebView with an adjustable font size. PDF and PPT fall back to
     * the image previews.
     */
    private void showOfficePrintAll(String filePath) {
        String title = getIntent().getStringExtra(Code.TITLE);
        if (Code.DOC.equals(title)) {
            int size = devSize;
            // Only device sizes 2, 4 and 8 read a saved font size. Any other size keeps the
            // current value, 22 at start.
            if (size == 2) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
            } else if (size == 4) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
            } else if (size == 8) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
            }
            // The icons change only at exactly the max or min size. Values in between leave both
            // icons as they are.
            if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {//最大字体的时候
                imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
            } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {//最小字体的时候
                imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
            }
            linearFontsize.setVisibility(View.VISIBLE);
            //doc的使用webview展示
            //进行字体处理
            htmlContent = com.Utils.StringUtils.getWordHtml(filePath);
            String html = com.Utils.StringUtils.reChangeFontSize1(htmlContent, xuekewang_fontSize);
            webScrollview.setVisibility(View.VISIBLE);
            webView = new MyWebView(this);
            initWebView(webView);
            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setBlockNetworkImage(false);//支持自动加载图片
            // Relative paths in the generated html resolve against the app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
            linearHtml.addView(webView);
            // Registered as "App" so the script in onPageFinished can call resize on this
            // activity.
            webView.addJavascriptInterface(PrintPreviewActivity.this, "App");
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //本网页加载完成后
                    webView.loadUrl("javascript:App.resize(1,document.documentElement.scrollHeight)");
                    dimessDialog();
                }

                // Returning true keeps the WebView from following links in the document.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    //拦截页面内跳转
                    return true;
                }

            });
        } else if (Code.PDF.equals(title)) {
            showPDFImage();
        } else if (Code.PPT.equals(title)) {
            showOfficeImage();
        }

    }

    /**
     * Load counter shared by both Glide callbacks. It starts at 1 because onResourceReady checks
     * it before incrementing, so with 3 images the list is finished on the third callback (size 3
     * >= 3). It is never reset here.
     */
    int size = 1;
    private int rotate = 0;

    /**
     * 自定义打印展示的效果 pdf
     */
    private void showPDFImage() {
        // The extra must hold an ArrayList of path strings for this cast and the loop below.
        ArrayList<String> imagelist = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                printList.clear();
                // printList is cleared and filled on this worker thread. Paths that fail to decode
                // are skipped, so the page count can be lower than the path count.
                for (String path : imagelist) {
                    Bitmap originalBitmap = ImageUtils.getBitmap(path);
                    if (originalBitmap != null) {
                        originalBitmap = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize(), true);
                        originalBitmap = ImageDisposeUtil.getShowBitmap(originalBitmap);
                        PrintBean printBean1 = new PrintBean();
                        printBean1.setBitmap(originalBitmap);
                        printBean1.setIstext(false);
                        printBean1.setShow(true);
                        printBean1.setTitle("");
                        printBean1.setTag("");
                        printBean1.setPrintType(Code.TEXT_PRINT_TYPE);
                        printList.add(printBean1);
                    }
                }
                mMyHandler.sendEmptyMessage(6);
            }
        }).start();
    }

    /**
     * Loads each page through Glide into a placeholder view. Once every load has reported back,
     * the placeholders are removed and the RecyclerView shows printList.
     */
    private void showOfficeImage() {
        ArrayList<String> imagelist = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
        imgScrollview.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        previewAdapter = new PrintPreviewAdapter();
        recyclerView.setAdapter(previewAdapter);
        linearImg.removeAllViews();
        printList.clear();
        for (String path : imagelist) {
            ImageView imageView = new ImageView(this);
            linearImg.addView(imageView);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed load still counts toward completion, so one broken path does not
                    // stop the dialog from being dismissed when it comes last.
                    size++;
                    if (size >= imagelist.size()) {
                        dimessDialog();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // The model is the path string passed to load() below, so this cast holds for
                    // every request built in this loop.
                    String tag = (String) model;
                    int index = imagelist.indexOf(tag);
                    if (resource == null) return false;
                    Bitmap originalBitmap = ImageDisposeUtil.fitBitmap(resource, AppApplication.getPrintSize(), true);

                    originalBitmap = ImageDisposeUtil.getShowBitmap(originalBitmap);
                    PrintBean printBean1 = new PrintBean();
                    printBean1.setBitmap(originalBitmap);
                    printBean1.setIstext(false);
                    printBean1.setShow(true);
                    printBean1.setTitle("");
                    printBean1.setTag("");
                    printBean1.setPrintType(Code.TEXT_PRINT_TYPE);
                    printList.add(printBean1);
                    // Completion runs only on the last callback. printList holds pages in the
                    // order their loads finished, not in imagelist order, and that order reaches
                    // the adapter.
                    if (size >= imagelist.size()) {
                        dimessDialog();
                        int printHeight = 0;
                        for (PrintBean printBean : printList) {
                            if (printBean.getBitmap() != null) {
                                printHeight += printBean.getBitmap().getHeight();
                            }
                        }
                        // The summed pixel height of all pages goes to getPrintHeight with the
                        // page count. The label then multiplies by printNum, so 2 copies doubles
                        // the shown length.
                        PrintPreviewActivity.this.printHeight = ImageDisposeUtil.getPrintHeight(printHeight, printList.size());
                        tvPaperLength.setText(getString(R.string.paper_length) + PrintPreviewActivity.this.printHeight * printNum + "cm");
                        imgScrollview.setVisibility(View.GONE);
                        linearImg.removeAllViews();
                        previewAdapter.setNewData(printList);
                    }
                    size++;
                    return false;
                }
            });
            requestBuilder.load(path).into(imageView);
        }
    }


}
