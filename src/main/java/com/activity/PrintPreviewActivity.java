package com.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Printer;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Application.AppApplication;
import com.Beans.HtmlBean;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.Utils.ImageDisposeUtil;
import com.Utils.SubjectCode;
import com.Utils.ViewToBitmap;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.noober.background.view.BLTextView;
import com.fensano.ChangePaperPopu;
import com.fensano.DevNoPowerPopu;
import com.fensano.PrintModelPopu;
import com.view.MyProgressDialog;
import com.view.MyScrollView;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Print preview screen. onCreate picks a rendering path from the ACTIVITY_NAME extra: HTML,
 * question, wrong-book, office, streamer, or plain image. Layout, concentration and copy changes
 * from PrintModelPopu are applied through the listener at the end of onCreate.
 */
public class PrintPreviewActivity extends BaseActivity {
    private String DBContent;
    private String activityType;
    private RealmAsyncTask asyncTask;
    private ArrayList<byte[]> bList;
    private BluetoothUtils bluetoothUtils;
    @BindView(2131230906)
    LinearLayout changeFacility;
    @BindView(R.id.check_auto_print)
    CheckBox checkAutoPrint;
    private BaseCircleDialog circleDialog;
    private String code;
    private String codeNum;
    private BaseCircleDialog connectDialog;
    @BindView(R.id.constraint_toast)
    ConstraintLayout constraintToast;
    private List<HtmlBean> contentList;
    private byte[] data;
    private String defDeviceAddress;
    private int devSize;
    private MyProgressDialog dialog;
    @BindView(R.id.edt_eneragy)
    EditText edtEneragy;
    @BindView(R.id.edt_interval)
    EditText edtInterval;
    @BindView(R.id.edt_speed)
    EditText edtSpeed;
    private BaseCircleDialog eightDialog;
    @BindView(butterknife.R.id.icon)
    ImageView icon;
    @BindView(2131231116)
    ImageView imgBack;
    @BindView(R.id.img_font_increase)
    ImageView imgFontIncrease;
    @BindView(R.id.img_font_reduction)
    ImageView imgFontReduction;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    private boolean isWrongBook;
    private int labelHeight;
    private ArrayList<Bitmap> landScapeBitmaps;
    private String landScapeContent;
    private WebView landScapeWebView;
    @BindView(R.id.linear_font)
    LinearLayout linearFont;
    @BindView(R.id.linear_fontsize)
    ConstraintLayout linearFontsize;
    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    @BindView(2131231308)
    LinearLayout linearImg;
    @BindView(R.id.linear_landscape_html)
    LinearLayout linearLandscapeHtml;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.btn_text)
    Button mBtnText;
    @BindView(2131231094)
    ImageView mIconPrint;
    @BindView(R.id.tip_label)
    TextView mTipLabel;
    @BindView(R.id.tip_label1)
    TextView mTipLabel1;
    public PrinterModel.DataBean model;
    private String mp3Url;
    private boolean needCrop;
    private List<Bitmap> originalBitmapList;
    private Printer p;
    private ChangePaperPopu popu;
    private DevNoPowerPopu powerPopu;
    private PrintPreviewAdapter previewAdapter;
    private int printHeight;
    private String printImageUrl;
    private PrintModelPopu printModelPopu;
    private CircleDialog.Builder progressDialog;
    private String quesPlatform;
    @BindView(2131231456)
    RecyclerView recyclerView;
    @BindView(2131231509)
    HorizontalScrollView scrollview;
    private List<String> titleList;
    @BindView(2131231673)
    TextView tvBaseTitle;
    @BindView(2131231751)
    TextView tvModel;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    @BindView(2131231774)
    BLTextView tvPrint;
    @BindView(2131231785)
    TextView tvRight;
    private String type;
    private PowerManager.WakeLock wakeLock;
    @BindView(R.id.web_landscape_scrollview)
    NestedScrollView webLandscapeScrollview;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    private WebView webView;
    /**
     * One copy unless the popup sets another count. The popup also resets totalNum and
     * eightNeedPrintNum to the same value.
     */
    private int printNum = 1;
    private int concentrationType = Code.DEFCONCENTRATIONS;
    private int printingSpeed = Code.DEFSPEED;
    private int printModelSize = 0;
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private List<PrintBean> cachePrintList = new ArrayList<>();
    private ArrayList<PrintBean> landprintList = new ArrayList<>();
    private List<Object> pageList1 = new ArrayList<>();
    private List<Object> pageList2 = new ArrayList<>();
    private List<Object> pageList3 = new ArrayList<>();
    private int rotateNum = 0;
    private int fontSize = Code.getPrintFontSize();
    private int xuekewang_fontSize = 22;
    private int xuekewang_landScape_fontSize = 11;
    private String htmlContent = "";
    private boolean showModel = true;
    private boolean showLandScape = false;
    private String modelStr = "";
    private String eightPaper = "";
    /**
     * Taken from the application-wide Realm instance when the activity object is constructed.
     */
    public Realm mRealm = AppApplication.getInstance().getRealm();
    private String xuekewangContents = "";
    private String xuekewangAnswer = "";
    private String xuekewangAnalysis = "";
    private String xuekewangKnowledge = "";
    private String xuekewangWrongCause = "";
    private int totalNum = 0;
    private int hasPrintNum = 0;
    private boolean textBold = false;
    private boolean textItalic = false;
    private boolean textCenter = false;
    private boolean textRight = false;
    private boolean textUseFont = true;
    private boolean textUnderLine = false;
    private String knowledge = "";
    private String subject = "";
    private String grade = "";
    private String codeType = "";
    private int writeFailNum = 0;
    private int eightPrint = 0;
    private int eightPrintNum = 0;
    private boolean progressAgain = true;
    private boolean showGif = false;
    private boolean activityShow = true;
    public String labelType = "";
    private InnerRecevier innerReceiver = null;
    private String wifiPrint = "0";
    private int eightNeedPrintNum = 0;
    private boolean canWifiPrint = false;
    private boolean hasBindCode = false;
    private String ossImageUrl = "";
    int size = 1;
    private ArrayList<String> normalList = new ArrayList<>();
    boolean hasBottom = false;
    private boolean hasChangeHight = false;
    private Bitmap landBitmap = null;
    private float tag1Height = 0.0F;
    private float tag2Height = 0.0F;
    private boolean isPrintBtn = false;
    private int clickNum = 0;
    private boolean toPrint = false;
    private boolean labelDetection = false;
    private OptionsPickerView<Object> build = null;
    private long nearTime = 0L;
    private int rotate = 0;
    public long time = 0L;
    public Bitmap printBitmap = null;
    public long time1 = 0L;
    private ArrayList<PrintBean> list = new ArrayList<>();
    private boolean hasAddHistory = false;
    private String printTime = "";
    private boolean showNoPowerType = false;
    /**
     * Results of background rendering come back through this handler as message codes 2, 7 and 8.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    private boolean isPrinting = false;
    private int eightAgainNum = 0;
    private boolean labelPrintMore = false;
    private boolean showStatus = false;
    private int writeFail = 0;
    private int hasPaperNum = 0;
    private int defEightAgainNum = 150;
    private int labelFailNum = 0;
    private boolean cancleProgressShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview);
        ButterKnife.bind(this);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped if this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        defDeviceAddress = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
        Intent op = getIntent();
        printImageUrl = op.getStringExtra(Code.PRINT_IMAGE_URL);
        isWrongBook = op.getBooleanExtra("isWrongBook", false);
        needCrop = op.getBooleanExtra("needCrop", false);
        type = op.getStringExtra(Code.TYPE);
        rotateNum = op.getIntExtra("rotateNum", 0);
        mp3Url = op.getStringExtra(Code.MP3URL);
        activityType = op.getStringExtra(Code.ACTIVITY_NAME);
        contentList = (List<HtmlBean>) op.getSerializableExtra("content");
        tvBaseTitle.setText(getString(R.string.print_preview));
        checkBluetoothStatus(false);
        // Only one progress dialog is created per activity instance.
        if (dialog == null) {
            dialog = new MyProgressDialog(PrintPreviewActivity.this);
        }
        model = AppApplication.getPrinterModel();
        devSize = AppApplication.getDevSize();

        code = op.getStringExtra(Code.JUYIFANSANCODE);
        knowledge = op.getStringExtra(Code.KNOWLEDGETITLE);
        subject = op.getStringExtra(Code.SUBJECT);
        grade = op.getStringExtra(Code.GRADE);
        grade = SubjectCode.getGrade1(grade);
        // The AI code lookup runs only when both code and knowledge are non-empty. Type "2" is
        // used for the XUEKEWANG_HTML source and "3" for every other source.
        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(knowledge)) {
            // The intent must carry ACTIVITY_NAME. activityType is dereferenced here and in the
            // branch below without a null check.
            if (activityType.equals(Code.XUEKEWANG_HTML)) {
                codeType = "2";
                aiCodeInfo("2", code, knowledge, subject, grade);
            } else {
                codeType = "3";
                aiCodeInfo("3", code, knowledge, subject, grade);
            }
        }

        originalBitmapList = new ArrayList<>();
        // The large-font flag is cleared each time the preview opens, so every preview starts at
        // normal size.
        SPUtils.getInstance().put(Code.FONTSIZE_BIG, false);
        printModelPopu = new PrintModelPopu(this);


        if (activityType.equals(Code.HTMLTYPE)) {
            showModel = false;
            showDialog();
            imgScrollview.setVisibility(View.GONE);
            showNormalPrint();
        } else if (activityType.equals(Code.XUEKEWANG_HTML)) {
            // A printer whose model size is 8 gets no layout choice. Other sizes start in vertical
            // layout and the popup's layout text is set to match.
            if (8 == model.getSize()) {
                showModel = false;
            } else {
                showModel = true;
                modelStr = getString(R.string.vertical_layout);
                printModelPopu.layoutText();
            }
            showDialog();

            imgScrollview.setVisibility(View.GONE);
            String questionId = op.getStringExtra(Code.XUEKEWANG_QUESTIONID);
            // A print code is requested only when no code came with the intent but a knowledge
            // title and question id did. This source uses type "2"; the AFANTI branch uses "6".
            if (StringUtils.isEmpty(code) && !StringUtils.isEmpty(knowledge) && !StringUtils.isEmpty(questionId)) {
                aiPrintCode("2", questionId);
            }
            showXueKeWangHtml();
        } else if (activityType.equals(Code.AFANTI_HTML)) {
            if (8 == model.getSize()) {
                showModel = false;
            } else {
                showModel = true;
                modelStr = getString(R.string.vertical_layout);
                printModelPopu.layoutText();
            }
            showDialog();

            imgScrollview.setVisibility(View.GONE);

            LogUtils.e("knowledge", knowledge);
            String aFanTiId = op.getStringExtra(Code.TINO);
            if (StringUtils.isEmpty(code) && !StringUtils.isEmpty(knowledge) && !StringUtils.isEmpty(aFanTiId)) {
                aiPrintCode("6", aFanTiId);
            }

            showAFanTiHtml();
        } else if (Code.QUESTION_ACTIVITY.equals(activityType)) {
            imgScrollview.setVisibility(View.GONE);
            showModel = false;
            showQuestionHtml();
        } else if (Code.QUESTIONLIST_ACTIVITY.equals(activityType)) {
            imgScrollview.setVisibility(View.GONE);
            if (8 == model.getSize()) {
                showModel = false;
            } else {
                showModel = true;
                modelStr = getString(R.string.vertical_layout);
                printModelPopu.layoutText();
            }
            showQuestionListHtml();
            // The QUESTION_ACTIVITY event is posted about 500 ms later from a background thread.
            // If the thread is interrupted, the event is never posted.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        EventBusUtils.getInstance().post(Code.QUESTION_ACTIVITY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (Code.WRONGBOOK_PRINT.equals(activityType)) {
            showModel = true;
            modelStr = getString(R.string.text);
            linearFontsize.setVisibility(View.GONE);
            imgScrollview.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.VISIBLE);
            showWrongBook();
        } else if (Code.OFFICE_PRINT.equals(activityType)) {
            showModel = true;
            modelStr = getString(R.string.image);
            printModelPopu.setModelText(getString(R.string.image));
            imgScrollview.setVisibility(View.GONE);
            showOffice();
        } else if (Code.PRINT_STREAMER.equals(activityType)) {
            showDialog();
            linearFontsize.setVisibility(View.GONE);
            imgScrollview.setVisibility(View.VISIBLE);
            showStreamerImage();
        } else {
            showDialog();
            //打印图片
            linearFontsize.setVisibility(View.GONE);
            imgScrollview.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.VISIBLE);
            // showImage runs off the main thread, so image loading does not block onCreate.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showImage();
                }
            }).start();
        }
        //读取默认浓度
        int concentration = SPUtils.getInstance().getInt("defConcentration", 0);
        // A stored concentration of 0 counts as unset. In that case LY01 printers default to 5 and
        // all others keep Code.DEFCONCENTRATIONS. model and its model number must be non-null at
        // this point.
        if (concentration != 0) {
            concentrationType = concentration;
        } else if (model.getModelNo().equals("LY01")) {
            concentrationType = 5;
        }

        // Runs after the concentration is settled, so printType and the popup both see the final
        // value.
        printType(model);
        printModelPopu.setConcentrations(concentrationType);
        bluetoothUtils = AppApplication.getInstance().getBle();
        // The Bluetooth helper is shared through the application, so label mode is reset to false
        // every time this screen opens.
        bluetoothUtils.setLabelPrint(false);
        String name = SPUtils.getInstance().getString(Code.DEFDIVICENAME);
        showPrintName(name);
        initBleStatus();
        // checkMode runs every time the popup is shown, so the popup reflects the current mode on
        // each opening.
        printModelPopu.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
            @Override
            public void onShowing() {
                printModelPopu.checkMode();
            }
        });
        printModelPopu.setPrintViewListener(new PrintModelPopu.onPrintViewListener() {
            @Override
            public void changePrintModel(final String model, int con, int nu, String modelNo) {
                try {
                    if (!modelStr.equals(model)) {
                        showDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // For the three HTML sources, horizontal layout is built from a
                                // screenshot of the landscape scroll view, split into pieces by
                                // corpLandImg and handed to the handler as message 2. Any other
                                // layout goes to message 8.
                                if (activityType.equals(Code.XUEKEWANG_HTML) || activityType.equals(Code.AFANTI_HTML) || activityType.equals(Code.QUESTIONLIST_ACTIVITY)) {
                                    if (getString(R.string.horizontal_layout).equals(model)) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The capture happens after a one-second pause on
                                                    // its own thread. An interrupt only logs, and the
                                                    // screenshot is still taken.
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Bitmap fxHtmlBitmap = ViewToBitmap.scrollViewScreenShot(webLandscapeScrollview);
                                                landScapeBitmaps = ImageDisposeUtil.corpLandImg(fxHtmlBitmap);
                                                mMyHandler.sendEmptyMessage(2);
                                            }
                                        }).start();
                                    } else {
                                        mMyHandler.sendEmptyMessage(8);
                                    }
                                } else {

                                    if (model.equals(getString(R.string.image))) {
                                        if (!StringUtils.isEmpty(printImageUrl)) {
                                            Bitmap bitmap = ImageUtils.getBitmap(printImageUrl);
                                            ImageDisposeUtil.rotate(bitmap, rotateNum);
                                        }

                                        if (Code.OFFICE_PRINT.equals(activityType)) {
                                            String title = getIntent().getStringExtra(Code.TITLE);
                                            if (Code.PDF.equals(title)) {
                                                // Pages from FILEIMAGEPATH are matched to printList
                                                // by position. printList needs at least as many
                                                // entries as there are page paths.
                                                ArrayList<String> bitmapList = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
                                                for (int i = 0; i < bitmapList.size(); i++) {
                                                    String url = bitmapList.get(i);
                                                    Bitmap bitmap = ImageUtils.getBitmap(url);
                                                    PrintBean bean = printList.get(i);
                                                    // Text beans and beans already in IMG_PRINT_TYPE are
                                                    // skipped. Selecting image mode again therefore does
                                                    // not re-convert pages that were already converted.
                                                    if (!bean.isIstext() && bean.getPrintType() != Code.IMG_PRINT_TYPE) {
                                                        Bitmap originalBitmap = bitmap;
                                                        // Only bitmaps whose width differs from the print
                                                        // width are rescaled. With cropping, the bitmap is
                                                        // fitted one pixel wider than the print width and
                                                        // then clipped; for a print size of 384 the fit
                                                        // target is 385. Without cropping, it is fitted to
                                                        // the exact width.
                                                        if (originalBitmap.getWidth() != AppApplication.getPrintSize()) {
                                                            if (needCrop) {
                                                                Bitmap fit = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize() + 1, false);
                                                                originalBitmap = ImageDisposeUtil.clip(fit);
                                                            } else {
                                                                originalBitmap = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize(), false);
                                                            }
                                                        }
                                                        // PDF pages go through getShowBitmap. Images from
                                                        // other sources are converted to grayscale instead.
                                                        Bitmap bitmap1 = ImageDisposeUtil.getShowBitmap(originalBitmap);
                                                        bean.setPrintType(Code.IMG_PRINT_TYPE);
                                                        bean.setBitmap(bitmap1);
                                                    }
                                                }
                                            }
                                        } else {

                                            // originalBitmapList must be index-aligned with
                                            // printList and at least as long. Entry i supplies the
                                            // source bitmap for bean i.
                                            for (int i = 0; i < printList.size(); i++) {
                                                Bitmap originalBitmap = originalBitmapList.get(i);
                                                PrintBean bean = printList.get(i);
                                                if (!bean.isIstext() && bean.getPrintType() != Code.IMG_PRINT_TYPE) {
                                                    if (originalBitmap.getWidth() != AppApplication.getPrintSize()) {
                                                        if (needCrop) {
                                                            Bitmap fit = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize() + 1, false);
                                                            originalBitmap = ImageDisposeUtil.clip(fit);
                                                        } else {
                                                            originalBitmap = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize(), false);
                                                        }
                                                    }


                                                    bean.setBitmap(com.blankj.utilcode.util.ImageUtils.toGray(originalBitmap));
                                                    bean.setPrintType(Code.IMG_PRINT_TYPE);
                                                }
                                            }
                                        }
                                        // Message 7 is sent only after every bean has been
                                        // converted on this worker thread. The text mode runs
                                        // printText on the same worker thread instead.
                                        mMyHandler.sendEmptyMessage(7);
                                    } else {
                                        printText();
                                    }
                                }

                            }
                        }).start();
                    }
                    // These assignments run right after the worker thread is started, not after it
                    // finishes. The worker reads the final model parameter, not modelStr.
                    modelStr = model;
                    concentrationType = con;
                    printNum = nu;
                    totalNum = nu;
                    eightNeedPrintNum = nu;
                    // Paper length is the height of one copy times the number of copies. For
                    // example, printHeight 12 with 3 copies shows "36cm".
                    int lengh = printHeight * printNum;
                    tvPaperLength.setText(getString(R.string.paper_length) + lengh + "cm");
                    // The String parameter named model shadows the PrinterModel.DataBean field, so
                    // the field must be reached through PrintPreviewActivity.this.model here.
                    printType(PrintPreviewActivity.this.model);
                } catch (Exception e) {
                }
            }
        });


    }
}
