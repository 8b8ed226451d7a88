/*
 * Builds printable pages from what the intent hands over and shows them for preview. Sources
 * include cached or saved pictures, HTML made from saved text, question HTML and office pages. The
 * pages are then turned into printer bytes and sent over Bluetooth, or uploaded for a wifi
 * printer. Decoding and rendering run on plain threads and report back through MyHandler messages,
 * which change views on the main thread. printList, originalBitmapList and the children of
 * linearImg are kept index-parallel, and list holds the pages of the current send. A print runs
 * printBtn, then printData, then message 5, PrintBitmap and SEND_DATA. EventBus events then carry
 * the bytes, the write results and the device state, and the flags isPrintBtn, isPrinting, toPrint
 * and totalNum carry state between those steps.
 */
package com.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Printer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import com.Application.AppApplication;
import com.Beans.GetWifiPrintListBean;
import com.Beans.HtmlBean;
import com.Beans.PrintBean;
import com.DraraLix.AiCodeInfoRequest;
import com.DraraLix.AiPrintCodeRequest;
import com.DraraLix.GetWifiPrintListRequest;
import com.DraraLix.HttpCallBack;
import com.DraraLix.PutPrintRequest;
import com.DraraLix.SendWifiPrintDataRequest;
import com.Utils.Code;
import com.Utils.ComputeUtils;
import com.Utils.DialogUtils;
import com.Utils.EventBusMessage;
import com.Utils.EventBusUtils;
import com.Utils.ImageDisposeUtil;
import com.Utils.SubjectCode;
import com.Utils.ViewToBitmap;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.noober.background.view.BLTextView;
import com.fensano.ChangePaperPopu;
import com.fensano.DevNoPowerPopu;
import com.fensano.PrintModelPopu;
import com.http.OkHttpClient;
import com.lzy.okgo.model.Progress;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;
import com.realm.PrintHistoryData;
import com.realm.PrintImageData;
import com.realm.PrintTextData;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.PrintDataUtils;
import com.view.MyProgressDialog;
import com.view.MyScrollView;
import com.view.MyWebView;
import com.view.PrintImageView;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmList;
import io.realm.RealmQuery;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Print preview screen. onCreate picks a rendering path from the ACTIVITY_NAME extra: HTML,
 * question, wrong-book, office, streamer, or plain image. Layout, concentration and copy changes
 * from PrintModelPopu are applied through the listener at the end of onCreate.
 *
 * Print preview screen. activityType and type from the intent decide which of the image,
 * landscape, html or office views is built, and printList collects the beans to print.
 */
public class PrintPreviewActivity extends BaseActivity {
    private String DBContent;
    /**
     * 活动类型
     */
    // 页面类型：office 文档打印、错题本打印等
    //标识是从哪里打开的
    private String activityType;
    /**
     * Holds the latest async Realm transaction started by addPrintHistory. onDestroy cancels it
     * when it is not already cancelled, so a history write still queued when the screen closes is
     * not left running on its behalf.
     */
    private RealmAsyncTask asyncTask;
    /**
     * Byte chunks of an 8-size job, taken from the EIGHT_STARTPRINT event. eightPrintNum is the
     * index of the next chunk to write, so a job of 3 chunks is complete once eightPrintNum
     * reaches 3. printBtn clears the list before every new job.
     */
    private ArrayList<byte[]> bList;
    /**
     * 蓝牙工具类
     */
    //蓝牙连接工具类
    private BluetoothUtils bluetoothUtils;
    /**
     * The view is bound by a numeric id, and onViewClicked matches the same number and opens the
     * printer search through toSearchBle.
     */
    @BindView(2131230906)
    LinearLayout changeFacility;
    /**
     * This box is shown only for 8-size printers, as printType decides. For A4 paper its state is
     * kept in the Code.autoPrint preference. While it is checked, a DEVSTATE reply during a
     * chunked job leads to the next chunk being sent without asking the user.
     */
    @BindView(R.id.check_auto_print)
    CheckBox checkAutoPrint;
    /**
     * The progress dialog as currently shown, made from progressDialog. Code that closes it also
     * calls setShowsDialog(false), and several branches test getShowsDialog() to learn whether a
     * progress dialog is on screen before writing text into it.
     */
    private BaseCircleDialog circleDialog;
    /**
     * When this is non-empty and model.getModel() is 1, PrintBitmap puts a bitmap of getCodeNum()
     * at the top of the job. It is filled from the intent, from the aiPrintCode callback and from
     * a BINDCODE event, and it is written into every history record.
     */
    private String code;
    private String codeNum;
    /**
     * The connecting dialog that printBtn opens when the saved printer is not connected. It is
     * dismissed by the onConnect, onConnectFail and ConnectTimeOut events.
     */
    private BaseCircleDialog connectDialog;
    // 旋转操作的提示
    @BindView(R.id.constraint_toast)
    ConstraintLayout constraintToast;
    private List<HtmlBean> contentList;
    /**
     * Bytes of one complete copy, from the last STARTPRINT event. While totalNum is above zero,
     * each write success or label result writes this same array again, which is how extra copies
     * are printed. printBtn sets it to null, so bytes from an old job cannot be resent.
     */
    private byte[] data;
    private String defDeviceAddress;
    //设备型号
    // 记录显示的界面发生的时候 显示的设备号 如果和当前连接的设备号不同则需要重新刷新界面
    private int devSize;
    private MyProgressDialog dialog;
    /**
     * These fields are filled from the printer model by printType. PrintBitmap reads them only
     * while they are visible: a non-empty speed sets both the text speed and the image speed of
     * PrintDataUtils, and an energy other than 0 overrides the energy.
     */
    @BindView(R.id.edt_eneragy)
    EditText edtEneragy;
    @BindView(R.id.edt_interval)
    EditText edtInterval;
    @BindView(R.id.edt_speed)
    EditText edtSpeed;
    /**
     * The continue-or-cancel dialog shown between 8-size chunks. EIGHT_STARTPRINT, DEVSTATE and
     * showDevState dismiss it before they send or report anything.
     */
    private BaseCircleDialog eightDialog;
    @BindView(butterknife.R.id.icon)
    ImageView icon;
    @BindView(2131231116)
    ImageView imgBack;
   // 增大字体的按钮
    @BindView(R.id.img_font_increase)
    ImageView imgFontIncrease;
    // 减小字体的按钮
    @BindView(R.id.img_font_reduction)
    ImageView imgFontReduction;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    private boolean isWrongBook;
    /**
     * Twice the LABEL_HEIGHT extra, set in showImage for Code.LABEL pages. It caps how many
     * LABEL_FAIL events start labelCheck again: an extra of 30 gives 60 retries. For every other
     * type it stays 0, and the first failure then already exceeds it, so no retry happens.
     */
    private int labelHeight;
    /**
     * Slices that ImageDisposeUtil.corpLandImg cuts from a screenshot of the landscape scroll
     * view. showLandscapeView turns each slice into a preview view and a landprintList entry.
     */
    private ArrayList<Bitmap> landScapeBitmaps;
    private String landScapeContent;
    /**
     * The second WebView, tagged 2, which renders htmlContent at xuekewang_landScape_fontSize
     * inside linearLandscapeHtml. Its screenshot is the source of the horizontal layout.
     */
    private WebView landScapeWebView;
    // 字体缩放的 LinearLayout 容器
    @BindView(R.id.linear_font)
    LinearLayout linearFont;
    @BindView(R.id.linear_fontsize)
    ConstraintLayout linearFontsize;
    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    // 可旋转预览图的 LinearLayout 容器，试卷预览图会加入到里面
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.linear_landscape_html)
    LinearLayout linearLandscapeHtml;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    /**
     * The label-test button and the two tips. printType shows mBtnText and mTipLabel and hides
     * mTipLabel1 only when the saved label-paper preference equals the label_paper string;
     * otherwise it does the reverse.
     */
    @BindView(R.id.btn_text)
    Button mBtnText;
    @BindView(R.id.icon_print)
    ImageView mIconPrint;
    @BindView(R.id.tip_label)
    TextView mTipLabel;
    @BindView(R.id.tip_label1)
    TextView mTipLabel1;
    /**
     * 当前打印机型号信息
     */
    // 当前打印的数据模型对象信息
    public PrinterModel.DataBean model;
    /**
     * Audio URL from the intent, stored only in the HTMLTYPE history record.
     */
    private String mp3Url;
    private boolean needCrop;//是否裁剪
    /**
     * Entry i is the unscaled source of printList entry i, including the cut lines of the wrong
     * book. Rotation and the switch between text and image mode start from this entry rather than
     * from the shown bitmap, so repeated changes do not pile up scaling losses. rotateImage
     * replaces the entry with its rotated version.
     */
    private List<Bitmap> originalBitmapList;//原图列表
    private Printer p;
    /**
     * The out-of-paper popup and the low-power popup are created on first need and then reused.
     * Their show and dismiss listeners keep showStatus and showNoPowerType in step with whether
     * each popup is on screen.
     */
    private ChangePaperPopu popu;
    private DevNoPowerPopu powerPopu;
    // 图片预览适配器
    private PrintPreviewAdapter previewAdapter;
    // 预览高度
    private int printHeight;//长度
    // 图片链接地址，不为空时不调整字号
    private String printImageUrl;
    // 打印模式弹窗
    private PrintModelPopu printModelPopu;
    /**
     * Builder of the print progress dialog. It is set to null whenever the dialog closes, so the
     * success and failure branches check both this and circleDialog before they update the text.
     */
    private CircleDialog.Builder progressDialog;
    private String quesPlatform;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(2131231509)
    HorizontalScrollView scrollview;
    //题目标题
    private List<String> titleList;//用于判断当前所切割的张数
    @BindView(2131231673)
    TextView tvBaseTitle;
    @BindView(2131231751)
    TextView tvModel;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    @BindView(2131231774)
    BLTextView tvPrint;
    @BindView(R.id.tv_right)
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
    //设置打印数量
    /**
     * printNum is the number of copies and starts at 1.
     */
    //可设置打印份数
    private int printNum = 1;//打印份数
    /**
     * The concentration level that Code.getPrintConcentration turns into summary text and that
     * every PrintDataUtils conversion receives. onCreate replaces the default with a non-zero
     * defConcentration preference, or with 5 for model LY01, and the mode popup can change it
     * later.
     */
    private int concentrationType = Code.DEFCONCENTRATIONS;
    private int printingSpeed = Code.DEFSPEED;
    /**
     * showNormalPrint sets this to the number of titles. Both title-row handlers refuse to
     * deselect a part when it is 1 or less, so the last selected part cannot be left out.
     */
    private int printModelSize = 0;//已选中的打印项数
    // 记录所有需要打印的内容
    //需要发送的数据list
    private ArrayList<PrintBean> printList = new ArrayList<>();
    /**
     * 八寸多张打印时待打印的页
     */
    //缓存List
    private List<PrintBean> cachePrintList = new ArrayList<>();//选择无线打印页码使用
    /**
     * Built by showLandscapeView, with a cut-line bean between slices. While showLandScape is set,
     * PrintBitmap sends this list instead of the upright page.
     */
    private ArrayList<PrintBean> landprintList = new ArrayList<>();//横向扫描内容
    /**
     * The three columns of the page-range picker: start page numbers, the single separator word,
     * and end page numbers. Each number is the 1-based printList position of a page that has a
     * bitmap and is shown.
     */
    private List<Object> startPages = new ArrayList<>();
    private List<Object> rangeWord = new ArrayList<>();
    private List<Object> endPages = new ArrayList<>();
    /**
     * Starts at the rotateNum extra. showImage adds 1 when it turns a wide picture, and
     * showWrongBook passes the value on when it turns wide pictures.
     */
    private int rotateNum = 0; //选择图片的时候的旋转方向次数
    private int fontSize = Code.getPrintFontSize();
    /**
     * Used when devSize is not 2, 4 or 8.
     */
    // 字号
    private int xuekewang_fontSize = 22;
    // 横向字号
    private int xuekewang_landScape_fontSize = 11;
    // 显示的 Html 数据
    private String htmlContent = "";
    // 当前界面要显示为图片或文本
    private boolean showModel = true;
    //是否显示横向打印
    private boolean showLandScape = false;
    // 模式显示的文本 图片 或 文本
    private String modelStr = "";//标签模式 001
    /**
     * Paper name that printType adds to the summary: the A4 or roll text for 8-size printers, the
     * label-paper preference for label printing, and empty otherwise.
     */
    private String eightPaper = "";
    /**
     * Realm taken from the application. addPrintHistory opens the default instance again when this
     * one has been closed, and onDestroy closes it.
     */
    public Realm mRealm = AppApplication.getInstance().getRealm();
    /**
     * Question parts from the intent. showXueKeWangHtml joins the content, answer and analysis
     * into htmlContent, and all of them are saved with the history record.
     */
    private String xuekewangContents = "";
    private String xuekewangAnswer = "";
    private String xuekewangAnalysis = "";
    private String xuekewangKnowledge = "";
    private String xuekewangWrongCause = "";
    /**
     * Copies still to send after the one in progress. SEND_DATA sets it to printNum - 1, so 3
     * copies give 2. Each write success or label result that sees it above 0 writes data again and
     * lowers it by one. 8-size jobs set it to 0 because their copies are built into the chunk
     * data.
     */
    private int totalNum = 0;
    /**
     * Copies already finished, reset at each STARTPRINT and EIGHT_STARTPRINT. onWriteProgress adds
     * 100 per finished copy to the progress value.
     */
    private int hasPrintNum = 0;
    /**
     * Text styling flags from the intent. showNormalPrint wraps each text part in the matching
     * element for each flag that is set.
     */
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
    /**
     * Consecutive write failures, cleared by a write success. It is checked before it is raised,
     * so the first failure only counts and later failures before a success disconnect the printer.
     */
    private int writeFailNum = 0;
    /**
     * State of a chunked 8-size job: 0 idle, 1 a chunk is being written, 2 waiting in eightDialog
     * for the user. A normal DEVSTATE reply is ignored while it is 1, because the chunk in flight
     * has not finished.
     */
    private int eightPrint = 0;
    /**
     * Index of the next chunk in bList. It is also the n in the n/total progress text.
     */
    private int eightPrintNum = 0;
    /**
     * Starts true and is cleared by the first onWriteProgress event of the screen, which rebuilds
     * the progress dialog once before it shows progress.
     */
    private boolean progressAgain = true;
    private boolean showGif = false;
    // 是否在显示界面
    private boolean activityShow = true;
    /**
     * 打印纸类型
     */
    public String labelType = "";
    private InnerReceiver innerReceiver = null;
    /**
     * Set to "1" once getWifiPrintList finds the saved wifi printer usable. EIGHT_STARTPRINT then
     * uploads the chunks through sendWifiData instead of writing them over Bluetooth. printBtn and
     * every list reply reset it to "0".
     */
    private String wifiPrint = "0";
    /**
     * Copy count for 8-size jobs, passed to EightBitmapToData. The mode popup sets it together
     * with printNum.
     */
    private int eightNeedPrintNum = 0;
    private boolean canWifiPrint = false;
    private boolean hasBindCode = false;
    /**
     * URL returned by upLoadOss for the uploaded file.
     */
    private String ossImageUrl = "";
    /**
     * Load counter shared by both Glide callbacks. It starts at 1 because both callbacks check
     * it before incrementing, so with 3 images the list is finished on the third callback (size 3
     * >= 3). It is set back to 1 each time showOfficeImage starts.
     */
    //多段文本走到的次数
    int size = 1;
    //把多段文本加入到集合中
    private ArrayList<String> normalList = new ArrayList<>();
    boolean hasBottom = false;
    /**
     * Set once resize has received a height for the upright page.
     */
    private boolean hasChangeHight = false;
    /**
     * Latest full screenshot of the landscape scroll view, taken 3 s after the tag-2 page finishes
     * loading.
     */
    private Bitmap landBitmap = null;
    /**
     * Last height reported for the upright page. resize ignores a repeated value, so identical
     * reports do not rewrite the paper length.
     */
    private float tag1Height = 0.0F;
    private float tag2Height = 0.0F;
    /**
     * Set by a print click and cleared by PrintBitmap on entry, so one click sends at most once.
     * Connection failures, cancelling, error states and toSearchBle also clear it, which stops an
     * onConnect from starting a print by itself.
     */
    private boolean isPrintBtn =false;//打印完成的动画，忽略打印过程中的异常提醒
    /**
     * Counts printData calls made while a job is still flagged as printing. The call that brings
     * it to 3 clears isPrinting.
     */
    private int clickNum = 0;
    /**
     * 刚开始打印
     */
    private boolean toPrint = false;
    /**
     * Set when the user picks label paper in printBtn, and cleared on every print click.
     */
    private boolean labelDetection = false;
    /**
     * The range picker, built on first need and then reused. printBtn and selectWifiPrint share
     * it, so its select listener is the one from whichever method built it first.
     */
    private OptionsPickerView<Object> pagePicker = null;
    /**
     * Time of the last state reply that showDevState handled, in com.Utils.TimeUtils.getNowTime
     * units. A reply less than 2 of those units later is dropped.
     */
    private long nearTime = 0L;
    private int rotate = 0;
    /**
     * Time of the last PrintBitmap run. A run within 800 ms of it skips building and sending data.
     */
    public long lastPrintRunTime = 0L;
    public Bitmap printBitmap = null;
    public long lastPrintClickTime = 0L;
    /**
     * Pages of the current send. Each PrintBitmap run rebuilds it, and SEND_DATA hands it to
     * PrintDataUtils.
     */
    private ArrayList<PrintBean> list = new ArrayList<>();
    /**
     * Limits history to one record per screen: addPrintHistory sets it before it writes.
     */
    private boolean hasAddHistory = false;
    private String printTime = "";
    /**
     * When it is set, the state that BluetoothOrder.getDevState("1000") returns opens the
     * low-power popup instead of letting the print go on. printData and message 5 clear it; a
     * finished or failed job sets it.
     */
    private boolean showNoPowerType = false;
    /**
     * Created together with the activity on the main thread, so its messages run there. Worker
     * threads send to it whenever they need views changed.
     */
    private MyHandler mMyHandler = new MyHandler(this);
    /**
     * True from SEND_DATA until the job ends, fails or is cancelled. While it is set, the back key
     * asks to cancel instead of closing, and the write events act on results.
     */
    private boolean isPrinting = false;
    /**
     * Counts the state queries made for an abnormal 8-size state. It is compared with
     * defEightAgainNum and reset when the next chunk is sent.
     */
    private int eightAgainNum = 0;
    /**
     * Set when a label-paper job has more copies to print. While it is set, onWriteSuccess leaves
     * the copy loop to the LABEL events.
     */
    private boolean labelPrintMore = false;
    /**
     * True while the change-paper popup is showing, so a second no-paper state does not open it
     * again.
     */
    private boolean showStatus = false;
    private int writeFail = 0;
    /**
     * Normal state replies counted before the next 8-size chunk is sent automatically. Two extra
     * queries, 1 s apart, come first.
     */
    private int hasPaperNum = 0;
    /**
     * DEVSTATE sets this to 5 while a chunk is in flight or none has been sent yet, and to 150
     * between chunks. At one query per second that gives about 5 s or 150 s before the state is
     * shown to the user.
     */
    private int defEightAgainNum = 150;//返回8号的数据次数，防止数据错误死循环
    /**
     * LABEL_FAIL events counted for the current detection; labelHeight caps it.
     */
    private int labelFailNum = 0;
    /**
     * Set when the user presses cancel on the progress dialog. Until the cancel dialog is answered
     * or the next print click, showPrintProgress and the progress events show nothing.
     */
    private boolean cancleProgressShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview);
        ButterKnife.bind(this);
        // Registration is guarded because registering the same subscriber twice throws in
        // EventBus. onDestroy unregisters.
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
        // On API 31 and above this may request the Bluetooth permissions and return until they are
        // granted. With showConnectUI false, a Bluetooth that is off only leads to the enable
        // request with request code 2.
        checkBluetoothStatus(false);
        if (dialog == null) {
            dialog = new MyProgressDialog(PrintPreviewActivity.this);
        }
        // The model and device size must be read before the branches below, which test
        // model.getSize() and devSize.
        model = AppApplication.getPrinterModel();
        devSize = AppApplication.getDevSize();

        code = op.getStringExtra(Code.JUYIFANSANCODE);
        knowledge = op.getStringExtra(Code.KNOWLEDGETITLE);
        subject = op.getStringExtra(Code.SUBJECT);
        grade = op.getStringExtra(Code.GRADE);
        // The grade is converted through SubjectCode.getGrade1 before it is sent with the
        // code-info request.
        grade = SubjectCode.getGrade1(grade);
        // When the intent brings both a code and a knowledge title, the code info is requested at
        // once: type 2 for XUEKEWANG_HTML and type 3 for every other page. Without a code, the
        // branches below may first fetch one through aiPrintCode.
        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(knowledge)) {
            if (activityType.equals(Code.XUEKEWANG_HTML)) {
                codeType = "2";
                aiCodeInfo("2", code, knowledge, subject, grade);
            } else {
                codeType = "3";
                aiCodeInfo("3", code, knowledge, subject, grade);
            }
        }

        originalBitmapList = new ArrayList<>();
        // The big-font flag is cleared for each new preview.
        SPUtils.getInstance().put(Code.FONTSIZE_BIG, false);
        printModelPopu = new PrintModelPopu(this);


        // activityType chooses how the preview is built and must not be null here. Each branch
        // sets showModel and modelStr, which decide what the mode popup offers and what printType
        // shows.
        if (activityType.equals(Code.HTMLTYPE)) {
            showModel = false;
            showDialog();
            imgScrollview.setVisibility(View.GONE);
            showNormalPrint();
        } else if (activityType.equals(Code.XUEKEWANG_HTML)) {
            // An 8-size printer gets no layout choice for question pages; other sizes start in the
            // vertical layout, and layoutText prepares the popup for it.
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
            // Runs only when no code came with the intent but a knowledge title and a question id
            // did. Type 2 asks for a code, and its callback then fetches the code info.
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
            // QUESTION_ACTIVITY is posted from a plain thread 500 ms after the list page has
            // started loading.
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
            // Wrong-book pages start in text mode and can be rotated. The font controls are hidden
            // because the pages are pictures.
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
            // showImage decodes bitmaps, so it runs on a plain thread and reports back with
            // SHOW_NORMAL_BITMAP.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showImage();
                }
            }).start();
        }
        //读取默认浓度
        int concentration = SPUtils.getInstance().getInt("defConcentration", 0);
        // A non-zero saved concentration wins. Otherwise model LY01 starts at 5 and every other
        // model keeps Code.DEFCONCENTRATIONS.
        if (concentration != 0) {
            concentrationType = concentration;
        } else if (model.getModelNo().equals("LY01")) {
            concentrationType = 5;
        }

        printType(model);
        printModelPopu.setConcentrations(concentrationType);
        // checkBluetoothStatus may already have set bluetoothUtils. It is taken from the
        // application again, and label mode is switched off before any print.
        bluetoothUtils = AppApplication.getInstance().getBle();
        bluetoothUtils.setLabelPrint(false);
        String name = SPUtils.getInstance().getString(Code.DEFDIVICENAME);
        showPrintName(name);
        initBleStatus();
        // checkMode runs each time the popup opens, so its controls match the current state.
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
                                // Question pages change layout. Horizontal waits 1 s, takes a
                                // screenshot of the landscape view, slices it and shows it through
                                // SHOW_LANDSCAPE. Any other choice returns to the upright page
                                // through message 8.
                                if (activityType.equals(Code.XUEKEWANG_HTML) || activityType.equals(Code.AFANTI_HTML) || activityType.equals(Code.QUESTIONLIST_ACTIVITY)) {
                                    if (getString(R.string.horizontal_layout).equals(model)) {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Bitmap fxHtmlBitmap = ViewToBitmap.scrollViewScreenShot(webLandscapeScrollview);
                                                landScapeBitmaps = ImageDisposeUtil.corpLandImg(fxHtmlBitmap);
                                                mMyHandler.sendEmptyMessage(Code.SHOW_LANDSCAPE);
                                            }
                                        }).start();
                                    } else {
                                        mMyHandler.sendEmptyMessage(8);
                                    }
                                } else {

                                    // Image mode turns each page not already in image form back
                                    // into an image from its source. Text-only beans (istext) keep
                                    // their bitmaps.
                                    if (model.equals(getString(R.string.image))) {
                                        if (!StringUtils.isEmpty(printImageUrl)) {
                                            Bitmap bitmap = ImageUtils.getBitmap(printImageUrl);
                                            ImageDisposeUtil.rotate(bitmap, rotateNum);
                                        }

                                        if (Code.OFFICE_PRINT.equals(activityType)) {
                                            String title = getIntent().getStringExtra(Code.TITLE);
                                            if (Code.PDF.equals(title)) {
                                                // Pages from FILEIMAGEPATH that decode are matched to
                                                // printList in order, as showPDFImage built it.
                                                ArrayList<String> bitmapList = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
                                                int pageIndex = 0;
                                                for (int i = 0; i < bitmapList.size(); i++) {
                                                    String url = bitmapList.get(i);
                                                    Bitmap bitmap = ImageUtils.getBitmap(url);
                                                    if (bitmap == null || pageIndex >= printList.size()) {
                                                        continue;
                                                    }
                                                    PrintBean bean = printList.get(pageIndex++);
                                                    // Only pages still in text form are converted; a
                                                    // page already in image form keeps its bitmap.
                                                    if (!bean.isIstext() && bean.getPrintType() != Code.IMG_PRINT_TYPE) {
                                                        Bitmap originalBitmap = bitmap;
                                                        if (originalBitmap.getWidth() != AppApplication.getPrintSize()) {
                                                            // A page not at the print width is fitted. With
                                                            // needCrop it is fitted to the print width + 1 and
                                                            // then clipped, otherwise it is fitted to the width
                                                            // exactly; a page already at the print width is used
                                                            // unchanged.
                                                            if (needCrop) {
                                                                Bitmap fit = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize() + 1, false);
                                                                originalBitmap = ImageDisposeUtil.clip(fit);
                                                            } else {
                                                                originalBitmap = ImageDisposeUtil.fitBitmap(originalBitmap, AppApplication.getPrintSize(), false);
                                                            }
                                                        }
                                                        Bitmap bitmap1 = ImageDisposeUtil.getShowBitmap(originalBitmap);
                                                        bean.setPrintType(Code.IMG_PRINT_TYPE);
                                                        bean.setBitmap(bitmap1);
                                                    }
                                                }
                                            }
                                        } else {

                                            for (int i = 0; i < printList.size(); i++) {
                                                // originalBitmapList needs an entry for every
                                                // printList index here, as the page builders add
                                                // them in step.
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
                                        // Message 7 puts the new bitmaps into the preview views
                                        // that already exist.
                                        mMyHandler.sendEmptyMessage(7);
                                    } else {
                                        // Any other mode means text. printText rebuilds every page
                                        // from its source and sends message 7 itself.
                                        printText();
                                    }
                                }

                            }
                        }).start();
                    }
                    // These are stored even when the mode did not change, so a change of copies or
                    // concentration alone takes effect without re-rendering.
                    modelStr = model;
                    concentrationType = con;
                    printNum = nu;
                    // All three copy counters take the popup value; SEND_DATA later derives the
                    // remaining copies from printNum.
                    totalNum = nu;
                    eightNeedPrintNum = nu;
                    // Paper length is the one-copy length times the copies, so a length of 12 and
                    // 3 copies show 36cm.
                    int lengh = printHeight * printNum;
                    tvPaperLength.setText(getString(R.string.paper_length) + lengh + "cm");
                    printType(PrintPreviewActivity.this.model);
                } catch (Exception e) {
                }
            }
        });


    }

    /**
     * 自定义扫描：原图显示
     */
    private void showStreamerImage() {
        // The cached Code.IMAGE bitmap is fitted to the print width and marked as a text-type page
        // without going through printText. Its source goes to originalBitmapList so rotation can
        // start from it, and showModel false hides the mode choice.
        new Thread(new Runnable() {
            @Override
            public void run() {

                PrintBean printBean1 = new PrintBean();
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
                mMyHandler.sendEmptyMessage(Code.SHOW_NORMAL_BITMAP);
            }
        }).start();

    }

    /**
     * Runs on a worker thread. activityType chooses the source and the starting mode: the cached
     * Code.IMAGE bitmap for generated pages, the PICURL file for picture types, a local path for
     * CAMERA_WRONG, the cached formula. It then builds one PrintBean as a gray image page or a
     * text page and sends SHOW_NORMAL_BITMAP. View and popup changes inside are posted with
     * runOnUiThread.
     */
    private void showImage() {
        Bitmap showBitmap = null;
        if (activityType.equals(Code.CAMERA_WRONG)) {
            // A CAMERA_WRONG picture is loaded only from a local path; a URL containing http
            // leaves the bitmap null.
            if (!printImageUrl.contains("http") && !printImageUrl.contains("https")) {
                showBitmap = ImageUtils.getBitmap(printImageUrl);
                showModel = false;
                modelStr = getString(R.string.text);
            }
        } else if (activityType.equals(Code.FORMULA)) {
            showModel = false;
            showBitmap = CacheDoubleUtils.getInstance().getBitmap(Code.FORMULA);
        } else if (Code.IMAGE_TEXT.equals(activityType)) {
            if (StringUtils.isEmpty(type)) {
                showModel = true;
                modelStr = getString(R.string.image);
            } else {
                showModel = false;
                modelStr = getString(R.string.text);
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
            // The label height from the intent is doubled; the result later caps the retries of
            // label detection.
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
            // A wide picture is turned one quarter, and rotateNum counts the turn. The types
            // listed here are kept wide: IMAGE_TEXT, PRINT_RESOURCE, LABEL, FORMULA, CAMERA_CROP
            // and PRINT_WEB.
            if (showBitmap.getWidth() > showBitmap.getHeight() && (!Code.IMAGE_TEXT.equals(activityType))
                    && !Code.PRINT_RESOURCE.equals(activityType) && !Code.LABEL.equals(activityType) && !Code.FORMULA.equals(activityType)
                    && !Code.CAMERA_CROP.equals(activityType)
                    && !Code.PRINT_WEB.equals(activityType)) {
                //横向图片旋转后显示
                rotateNum += 1;
                showBitmap = ImageDisposeUtil.rotate(showBitmap, 1);

            }
        }
        // The source is kept before scaling, so later mode changes and rotations start from full
        // size.
        originalBitmapList.add(showBitmap);
        PrintBean printBean = new PrintBean();
        if (showModel) {
            // Image mode: the picture is fitted to the print width and grayed, and the gray bitmap
            // serves as both the preview and the print bitmap.
            Bitmap bitmap = ImageDisposeUtil.fitBitmap(showBitmap, AppApplication.getPrintSize());
            Bitmap grayBitmap = ImageUtils.toGray(bitmap);//生成灰图
            printBean.setGrayBitmap(grayBitmap);
            printBean.setBitmap(grayBitmap);
            printBean.setPrintType(Code.IMG_PRINT_TYPE);
        } else {
            // Text mode: printText converts the picture, except for timetables, which print from
            // the cached bitmap as it is.
            if (!Code.TIMETABLE.equals(activityType)) {
                showBitmap = ImageDisposeUtil.printText(showBitmap);
            }

            Bitmap bitmap = ImageDisposeUtil.fitBitmap(showBitmap, AppApplication.getPrintSize(), true);
            printBean.setPrintType(Code.TEXT_PRINT_TYPE);
            printBean.setBitmap(bitmap);

        }
        // After the bean is built, these types are marked so the popup still offers the mode
        // choice, even when they started in text mode.
        if (Code.IMAGE_TEXT.equals(activityType) || Code.PRINT_WEB.equals(activityType) || activityType.equals(Code.CAMERA_WRONG)) {
            showModel = true;
        }
        printBean.setShow(true);
        printBean.setIstext(false);
        printBean.setCrop(true);
        printList.add(printBean);
        mMyHandler.sendEmptyMessage(Code.SHOW_NORMAL_BITMAP);
    }

    /**
     * Runs on the main thread from SHOW_LANDSCAPE. Rebuilds linearImg and landprintList from
     * landScapeBitmaps, with a cut-line page in front of each slice after the first, so 3 slices
     * give 5 entries. Exceptions are dropped, and the dialog is closed either way.
     */
    private void showLandscapeView() {
        webLandscapeScrollview.setVisibility(View.VISIBLE);
        linearImg.removeAllViews();
        landprintList.clear();
        try {
            for (int i = 0; i < landScapeBitmaps.size(); i++) {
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
                        // Each slice view keeps its print height in its tag. The total is
                        // recomputed from every visible child that has a tag, and cut-line views
                        // have no tag, so they add nothing.
                        int printHeight = ImageDisposeUtil.getPrintHeight(height, 1);
                        imageView.setTag(printHeight);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        imageView.setLayoutParams(params);
                        PrintPreviewActivity.this.printHeight = 0;
                        for (int j = 0; j < linearImg.getChildCount(); j++) {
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

        dimessDialog();
    }

    /**
     * Asks the server for a code for the given content and type. Type "1" only stores the code;
     * any other type also requests the code info, which then posts UPDATE_JYFS_CODE.
     */
    private void aiPrintCode(String type, String content) {
        AiPrintCodeRequest.httpRequest(type, content, new AiPrintCodeRequest.CallBackListener() {
            @Override
            public void onSuccess(String code) {
                codeType = type;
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

        // Uploads the file. On success the URL is kept and, when a knowledge title exists, used to
        // request a type-3 code.
        OkHttpClient.newInstance().upFileToOSS(path, new OkHttpClient.UpLoadCallBack() {

            @Override
            public void onSuccess(String url, String url1) {
                ossImageUrl = url;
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
        // On success the current code is posted on EventBus as UPDATE_JYFS_CODE.
        AiCodeInfoRequest.httpRequest(type, code, knowledge, subject, grade, new AiCodeInfoRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                EventBusUtils.getInstance().post(Code.UPDATE_JYFS_CODE, PrintPreviewActivity.this.code);
            }
        });
    }

    /**
     * 获取到文档处理接口回调后展示
     */
    private void showOffice() {
        // type chooses whole-document, presentation or custom printing, and must not be null.
        // Custom printing handles only PDF and PPT pages.
        String filePath = getIntent().getStringExtra(Code.FILEPATH);
        String title = getIntent().getStringExtra(Code.TITLE);
        showDialog();
        linearFontsize.setVisibility(View.GONE);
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

    private void showOfficePrintAll(String filePath) {
        String title = getIntent().getStringExtra(Code.TITLE);
        // Word documents are rendered as HTML in a WebView with the font size stored for this
        // devSize. PDF and PPT use their page-image views instead.
        if (Code.DOC.equals(title)) {
            int size = devSize;
            if (size == 2) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
            } else if (size == 4) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
            } else if (size == 8) {
                xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
            }
            // A size already at the maximum or the minimum swaps in the alternate icon on the
            // matching button.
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
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
            linearHtml.addView(webView);
            // Registered as App so the page script can call resize with its height.
            webView.addJavascriptInterface(PrintPreviewActivity.this, "App");
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //本网页加载完成后
                    webView.loadUrl("javascript:App.resize(1,document.documentElement.scrollHeight)");
                    dimessDialog();
                }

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
     * 自定义打印展示的效果 pdf
     */
    private void showPDFImage() {
        // Decodes each page image on a worker thread, skips files that do not decode, fits the
        // rest to the print width and queues them as text-type pages. SHOW_PDF_IMAGE then shows
        // them in the list. printList is cleared first, so a second call replaces the pages
        // instead of adding to them.
        ArrayList<String> imagelist = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                printList.clear();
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
                mMyHandler.sendEmptyMessage(Code.SHOW_PDF_IMAGE);
            }
        }).start();
    }

    private void showOfficeImage() {
        // Loads each page with Glide into a placeholder view. Beans are appended in the order the
        // loads finish, and size counts finished loads, failed ones included. The callback that
        // finds size at or above the page count shows the list: with 3 pages the callbacks see 1,
        // 2 and then 3, and the third one shows.
        ArrayList<String> imagelist = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
        imgScrollview.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        previewAdapter = new PrintPreviewAdapter();
        recyclerView.setAdapter(previewAdapter);
        linearImg.removeAllViews();
        printList.clear();
        size = 1;
        for (String path : imagelist) {
            ImageView imageView = new ImageView(this);
            linearImg.addView(imageView);
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed load still counts toward completion, so one broken path does not
                    // stop the loaded pages from being shown when it comes last.
                    if (size >= imagelist.size()) {
                        showOfficePages();
                    }
                    size++;
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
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
                    if (size >= imagelist.size()) {
                        showOfficePages();
                    }
                    size++;
                    return false;
                }
            });
            requestBuilder.load(path).into(imageView);
        }
    }

    /** Shows the loaded office pages in the list, once the last load has come back. */
    private void showOfficePages() {
        dimessDialog();
        // Adds up the heights of the loaded pages and converts the sum with getPrintHeight for
        // that page count. The placeholder views are then removed and the list adapter takes
        // printList.
        int printHeight = 0;
        for (PrintBean printBean : printList) {
            if (printBean.getBitmap() != null) {
                printHeight += printBean.getBitmap().getHeight();
            }
        }
        this.printHeight = ImageDisposeUtil.getPrintHeight(printHeight, printList.size());
        tvPaperLength.setText(getString(R.string.paper_length) + this.printHeight * printNum + "cm");
        imgScrollview.setVisibility(View.GONE);
        linearImg.removeAllViews();
        previewAdapter.setNewData(printList);
    }

    /**
     * 演示文稿打印
     */
    private void showOfficePresent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The cached presentation image becomes one text-type
                // page; the list is built and the dialog closed on the main thread once the page
                // exists.
                Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(Code.PRINT_PRESENT);
                originalBitmapList.add(bitmap);
                Bitmap textBitmap = ImageDisposeUtil.printText(bitmap);
                if (textBitmap != null) {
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
        // The font size comes from the preference for this devSize; any other size keeps the field
        // default.
        if (devSize == 2) {//如果没有进入过设置页面就会为0，所以给定一个默认值
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
        } else if (devSize == 4) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
        } else if (devSize == 8) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
        }
        if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
        } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
            imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
        }

        // titleList is required here. Each title names either the cached picture, when it equals
        // the image string, or a text saved under that key.
        titleList = (List<String>) getIntent().getSerializableExtra("titleList");
        printModelSize = titleList.size();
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
                // Runs on a worker thread. Each title becomes one HTML fragment; the fragments are
                // collected in normalList and joined into htmlContent.
                String content;
                StringBuffer sbContent = new StringBuffer();
                for (int i = 0; i < titleList.size(); i++) {
                    String title = titleList.get(i);
                    if (title.equals(getString(R.string.image))) {
                        Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(title);
                        String imgContent = ImageDisposeUtil.encodeImage(bitmap);
                        // Pictures are embedded inline as base64 PNG data, so the page needs no
                        // file access to show them.
                        content = "<img class=\"\" src=\"data:image/png;base64," + imgContent + "\"></p><p>";
                    } else {
                        // For OCR printing the text comes from the CONTENT extra; otherwise it is
                        // the preference saved under the title.
                        if (getString(R.string.ocr_print).equals(type)) {
                            content = getIntent().getStringExtra(Code.CONTENT);
                        } else {
                            content = SPUtils.getInstance().getString(title);
                        }
                        // The text is HTML-escaped first, so markup in it prints as typed, and
                        // then line breaks become line-break elements and spaces become &nbsp. The
                        // style wrappers are applied from the inside out: bold, italic, underline,
                        // then a centered or right-aligned block. For example, "a b" with bold set
                        // becomes a&nbspb inside a bold element.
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

                // ResourceHtml applies the font size to the joined body.
                String clearContent = com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_fontSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With more than one part, each part gets a title row through which it can
                        // be left out of the print.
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
                        // Tag 1 marks the upright view. webViewLoad places it in linearHtml, and
                        // resize uses the number to update the paper length.
                        webView.setTag(1);
                        webViewLoad(webView, clearContent);
                    }
                });
            }
        }).start();

    }

    private void loadWebView() {
        // Creates the upright view (tag 1) and the landscape view (tag 2) only if they are
        // missing, so later loads reuse them.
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

    /**
     * Loads clearContent into view and puts the view in linearHtml for tag 1 or in
     * linearLandscapeHtml otherwise, replacing what was there. The view must carry an Integer tag.
     * When the page finishes, the page's height is requested after a delay, and in landscape mode
     * a tag-2 page is captured and sliced.
     */
    private void webViewLoad(WebView view, String clearContent) {
        try {
                hasBottom = false;
                view.loadDataWithBaseURL("file:///android_asset/", clearContent, "text/html", "UTF-8", null);
                view.addJavascriptInterface(this, "App");
                view.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView finishedView, String url) {
                        super.onPageFinished(finishedView, url);
                        // The tag is read from the view passed in, not from the view the callback
                        // reports.
                        int tag = (int) view.getTag();
                        if (!showLandScape) {
                            dimessDialog();
                            webScrollview.setVisibility(View.VISIBLE);
                            webLandscapeScrollview.setVisibility(View.VISIBLE);
                        } else {
                            // The 3 s wait gives the landscape page time to lay out before its
                            // scroll view is captured. A null capture leaves the preview as it
                            // was.
                            if (showLandScape && tag == 2) {
                                webLandscapeScrollview.setVisibility(View.VISIBLE);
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
                                            mMyHandler.sendEmptyMessage(Code.SHOW_LANDSCAPE);
                                        }
                                    }
                                }).start();
                            }
                        }
                        // The page types listed here request their height after 500 ms; all others
                        // wait 1500 ms.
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
                        return true;
                    }
                });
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
                    if (tag1Height != height) {
                        tag1Height = height;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PrintPreviewActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!showLandScape) {
                                            printHeight = ImageDisposeUtil.getPrintHeight(height, 1);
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

    /**
     * Checks the permissions, BLE support and whether Bluetooth is on, then continues to printBtn
     * when showConnectUI is set. Exceptions are dropped.
     */
    private void checkBluetoothStatus(boolean showConnectUI) {
        try {
        if (Build.VERSION.SDK_INT >= 31 &&
(!PermissionUtils.isGranted(android.Manifest.permission.BLUETOOTH_CONNECT) ||
!PermissionUtils.isGranted(android.Manifest.permission.BLUETOOTH_SCAN))) {
// On API 31 and above both the connect and the scan permission are needed. The callback runs this
// method again with showConnectUI false, and a denial closes the screen.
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
                if (showConnectUI) {
                    if (Build.VERSION.SDK_INT >= 31 && ActivityCompat.checkSelfPermission(PrintPreviewActivity.this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivityForResult(bleIntent, 1);
                } else {
                    startActivityForResult(bleIntent, 2);
                }
            } else {
                if (showConnectUI) {
                    LogUtils.e("printBtn", "checkBluetoothStatus");
                    printBtn();
                }
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * 点击打印按钮
     */
    private void printBtn() {
        // Entry point of a print. It reads the saved Bluetooth and wifi device ids and the
        // activation flag, and resets the per-job state (label detection, wifi flag, data, byte
        // chunks, the cancel flag) before any check, so a stopped job leaves nothing behind for
        // this one.
        String devId = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
        String wifiDevId = SPUtils.getInstance().getString(Code.wifiDevId);
        boolean canPrint = SPUtils.getInstance().getBoolean(Code.CANPRINT, true);
        labelDetection = false;
        wifiPrint = "0";
        data = null;
        if (bList != null) {
            bList.clear();
        }
        cancleProgressShow = false;
        if (!canPrint) {//未激活
            String modedActivateIdeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + devId);
            final String strMd5 = model.getModelNo() + modedActivateIdeId;
            String subStr = EncryptUtils.encryptMD5ToString(strMd5);
            subStr = subStr.substring(subStr.length() - 2, subStr.length());
            final String strMd52 = strMd5 + subStr;
            DialogUtils.showOneBtn(getString(R.string.remind), getString(R.string.nonactivated_tip) + strMd52
                    , "确定", new DialogUtils.DialogCallBack() {
                        @Override
                        public void positiveClick(String text) {
                            ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), strMd52));
                        }

                        @Override
                        public void negativeClick() {

                        }
                    }).show(getSupportFragmentManager());
            return;
        }


        // Click debounce. A click within 1 s of the previous one is dropped, but lastPrintClickTime is still
        // moved forward, so steady rapid tapping keeps being dropped. A gap of more than 2 s also
        // clears isPrinting, so a print flag left set by an earlier attempt cannot block this
        // click.
        final long nowMills = TimeUtils.getNowMills();
        if (nowMills - lastPrintClickTime > 1000L * 2) {
            isPrinting = false;
        }
        if (nowMills - lastPrintClickTime < 1000) {
            lastPrintClickTime = nowMills;
            return;
        }
        lastPrintClickTime = nowMills;

        // Marks the print as pending. onConnect starts printBtn again while it is set, and
        // PrintBitmap sends only while it is set.
        isPrintBtn = true;
        // With no saved device of either kind, the device list opens instead, and the dialog stays
        // up until a device is picked or the search ends.
        if (StringUtils.isEmpty(devId) && StringUtils.isEmpty(wifiDevId)) {
            showDialog();
            toSearchBle("back");
        } else {
            // The X8 and X8-L models with a saved wifi id check the wifi printer list first; that
            // path continues in selectWifiPrint.
            if (("X8-L".equals(model.getModelNo()) || "X8".equals(model.getModelNo()))
                    && !StringUtils.isEmpty(SPUtils.getInstance().getString(Code.wifiDevId))) {
                getWifiPrintList();
            } else {
                Vector<BleDevice> connectedDevices = bluetoothUtils.getConnetedDivices();
                // No device is connected: a connecting dialog shows and a connection starts.
                // onConnect continues the print because isPrintBtn is still set; either dialog
                // button clears it.
                if (connectedDevices.size() == 0) {
                    dimessDialog();
                    CircleDialog.Builder builder = DialogUtils.showOneBtn(getString(R.string.connectting_tip), getString(R.string.connect_tip_text),
                            getString(R.string.cancel), new DialogUtils.DialogCallBack() {
                                @Override
                                public void positiveClick(String text) {
                                    isPrintBtn = false;
                                }

                                @Override
                                public void negativeClick() {
                                    isPrintBtn = false;
                                }
                            });
                    builder.setCancelable(false);
                    builder.setCanceledOnTouchOutside(false);
                    connectDialog = builder.show(getSupportFragmentManager());
                    bluetoothUtils.blueConnect();
                } else {
                    // The saved device is listed but not connected: it is reconnected and the
                    // print waits for onConnect, as above.
                    for (BleDevice device : connectedDevices) {
                        if (device.getBleAddress().equals(devId) && !device.isConnected()) {
                            bluetoothUtils.blueConnect();
                            CircleDialog.Builder builder = DialogUtils.showOneBtn(getString(R.string.connectting_tip), getString(R.string.connect_tip_text),
                                    getString(R.string.cancel), new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void positiveClick(String text) {
                                            isPrintBtn = false;
                                        }

                                        @Override
                                        public void negativeClick() {
                                            isPrintBtn = false;
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.setCanceledOnTouchOutside(false);
                            connectDialog = builder.show(getSupportFragmentManager());
                            return;
                        }
                    }

                    // 8-size printers need a paper kind, and the X8 models always use roll paper.
                    labelType = SPUtils.getInstance().getString(Code.EIGHTPAPER);
                    if ("X8-L".equals(model.getModelNo()) || "X8".equals(model.getModelNo())) {
                        labelType = Code.EIGHT_JUAN;
                    }
                    // On the first 8-size print with no saved paper, positiveClick stores
                    // EIGHT_JUAN and negativeClick stores EIGHT_A4, and printBtn runs again. That
                    // second call passes the 1 s debounce only when the choice came more than a
                    // second after the click.
                    if (8 == model.getSize() && StringUtils.isEmpty(labelType)) {
                        DialogUtils.showTwo(getString(R.string.print_paper_selection), getString(R.string.paper_selection_tip)
                                , getString(R.string.a4_paper), getString(R.string.juanzhi), new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void positiveClick(String text) {
                                        SPUtils.getInstance().put(Code.EIGHTPAPER, Code.EIGHT_JUAN);
                                        labelType = Code.EIGHT_JUAN;
                                        printType(model);
                                        printBtn();
                                    }

                                    @Override
                                    public void negativeClick() {
                                        SPUtils.getInstance().put(Code.EIGHTPAPER, Code.EIGHT_A4);
                                        labelType = Code.EIGHT_A4;
                                        printType(model);
                                        printBtn();
                                    }
                                }).setCanceledOnTouchOutside(false).configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = PrintPreviewActivity.this.getResources().getColor(R.color._2EB9FE);
                            }
                        }).configNegative(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = PrintPreviewActivity.this.getResources().getColor(R.color._2EB9FE);
                            }
                        }).show(getSupportFragmentManager());
                    } else if (activityType.equals(Code.LABEL)//标签
                            && model.isCanPrintLabel()
                            && StringUtils.isEmpty(SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
                        DialogUtils.showTwo(getString(R.string.print_paper_selection)
                                , getString(R.string.paper_selection_tip)
                                , getString(R.string.label_paper)
                                , getString(R.string.nomal_paper), new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void positiveClick(String text) {
                                        SPUtils.getInstance().put(Code.LABEL_PAPER_TYPE, getString(R.string.nomal_paper));
                                        printType(model);
                                        printBtn();
                                    }

                                    @Override
                                    public void negativeClick() {//标签纸检测
                                        SPUtils.getInstance().put(Code.LABEL_PAPER_TYPE, getString(R.string.label_paper));
                                        DialogUtils.showOneBtn("", getString(R.string.label_paper_checking), new DialogUtils.DialogCallBack() {
                                            @Override
                                            public void positiveClick(String text) {

                                            }

                                            @Override
                                            public void negativeClick() {

                                            }
                                        });
                                        printType(model);
                                        isPrintBtn = false;
                                        labelDetection = true;
                                        labelFailNum = 0;
                                        labelCheck();
                                    }
                                }).setCanceledOnTouchOutside(false).configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = PrintPreviewActivity.this.getResources().getColor(R.color._2EB9FE);
                            }
                        }).configNegative(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = PrintPreviewActivity.this.getResources().getColor(R.color._2EB9FE);
                            }
                        }).show(getSupportFragmentManager());
                    } else {
                        // Only pages that have a bitmap or gray bitmap and are shown are queued.
                        // The picker lists them by 1-based page number, and rangeWord holds the
                        // separator word between the two columns.
                        if (8 == model.getSize()) {//八寸多张打印
                            cachePrintList.clear();
                            startPages.clear();
                            rangeWord.clear();
                            endPages.clear();
                            for (int i = 0; i < printList.size(); i++) {
                                PrintBean item = printList.get(i);
                                if (item.getBitmap() != null || item.getGrayBitmap() != null) {
                                    if (item.isShow()) {
                                        cachePrintList.add(item);
                                        startPages.add(i + 1);
                                        endPages.add(i + 1);
                                    }
                                }
                            }
                            rangeWord.add(getString(R.string.arrive));
                            // Several pages on an 8-size printer open the range picker; a single
                            // page prints at once.
                            if (cachePrintList.size() > 1) {//多张时选择打印页范围
                                if (pagePicker == null) {
                                    pagePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                            List<PrintBean> list = new ArrayList<>();
                                            for (int i = options1; i <= options3; i++) {
                                                if (cachePrintList.size() > i) {
                                                    list.add(cachePrintList.get(i));
                                                }
                                            }
                                            cachePrintList.clear();
                                            cachePrintList.addAll(list);
                                            printData();

                                            LogUtils.e("OptionsPickerBuilder", options1, option2, options3, printList.size());
                                        }
                                    }).setItemVisibleCount(3).setSelectOptions(0, 0, cachePrintList.size()).
                                            setTitleText(getString(R.string.select_print_page_num))
                                            .build();
                                    pagePicker.setNPicker(startPages, rangeWord, endPages);
                                }
                                if (!pagePicker.isShowing()) {
                                    pagePicker.show();
                                }
                            } else {
                                printData();
                            }
                        } else {
                            printData();

                        }
                    }
                }
            }
        }
    }

    /**
     * 打印
     */
    private void printData() {
        // Starts a send. It shows the progress dialog, asks the printer for its state and sets
        // toPrint. A normal state reply or the 1 s fallback then sends message 5, which calls
        // PrintBitmap. A call made while isPrinting is set is refused.
        LogUtils.e("printBtn", "printData");
        if (isPrinting) {
            if (++clickNum == 3) {
                isPrinting = false;
            }
            return;
        }
        LogUtils.e("开始打印咯");
        showPrintProgress();
        showNoPowerType = false;
        bluetoothUtils.setLabelPrint(false);
        // The state request is built for the saved device type.
        bluetoothUtils.writeData(BluetoothOrder.getDevStateByte(SPUtils.getInstance().getString(Code.DEVICETYPE)));
        toPrint = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    if (toPrint) {
                        mMyHandler.sendEmptyMessage(5);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * Bluetooth turned off is reported as onWriteFailed, so the write-failure handling closes the
     * progress and clears the job flags.
     */
    private void initBleStatus() {
        bluetoothUtils.getmBle().setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusOn() {
                LogUtils.e("onBluetoothStatusOn: 蓝牙开启>>>>>");
            }

            @Override
            public void onBluetoothStatusOff() {
                LogUtils.e("onBluetoothStatusOn: 蓝牙关闭>>>>>");
                // 蓝牙关闭时通知写入失败
                EventBusUtils.getInstance().post("onWriteFailed");
            }
        });

    }

    /**
     * Click handler for the bound views. The two numeric ids are the views bound to imgBack and
     * changeFacility, matched by number.
     */
    @OnClick({R.id.img_model, R.id.btn_print, 2131231116, 2131230906,
            R.id.img_font_reduction, R.id.img_font_increase, R.id.img_model2,
            R.id.img_rotate, R.id.img_close, R.id.btn_statue, R.id.btn_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231116:
                finish();
                break;
            case 2131230906:
                toSearchBle("back");
                break;
            case R.id.img_model:
            case R.id.img_model2:
                printType(model);
                printModelPopu.setViewShow(showModel);
                printModelPopu.setModelText(modelStr);
                printModelPopu.setPopupGravity(Gravity.BOTTOM);
                printModelPopu.showPopupWindow();
                break;
            case R.id.btn_print:
                // This app variant prints without the Bluetooth check. The others check the
                // permissions and the state first, and that check then calls printBtn.
                if ("jingzhunxuexi_AIO".equals(getString(R.string.app_info))) {
                    printBtn();
                } else {
                    checkBluetoothStatus(true);
                }

                break;
            case R.id.img_font_increase:// 判断如果是图片打印就不再重新绘制
                // The font buttons act only when no picture URL was given. Each press moves the
                // upright and the landscape size by one within the minimum and maximum, stores
                // both for this devSize, and re-renders with the method that fits the page type.
                if (StringUtils.isEmpty(printImageUrl)) {
                    if (xuekewang_fontSize < Code.getXKWPrintMaxFontSize()) {
                        if (devSize == 8) {
                            xuekewang_fontSize++;
                        } else {
                            xuekewang_fontSize++;
                        }
                        xuekewang_landScape_fontSize++;
                        // Reaching the maximum swaps in the alternate icon, so from one below the
                        // maximum a single press does it.
                        if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
                            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
                        } else {
                            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease);
                        }
                        if (devSize == 2) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, xuekewang_landScape_fontSize);
                        } else if (devSize == 4) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_4_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, xuekewang_landScape_fontSize);
                        } else if (devSize == 8) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_8_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, xuekewang_landScape_fontSize);
                        }
                        showDialog();
                        if (Code.XUEKEWANG_HTML.equals(activityType)) {
                            xkeFontSize();
                        } else if (Code.OFFICE_PRINT.equals(activityType)) {
                            ChangeOfficeFontSize();
                        }else if (Code.AFANTI_HTML.equals(activityType)) {
                            aFanTiFontSize();
                        }else  if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                            questionListSize();
                        }else {
                            ChangeFontSize();
                        }
                    }
                    // Any size other than the minimum restores the normal reduce icon.
                    if (xuekewang_fontSize != Code.getXKWPrintMinFontSize()) {
                        imgFontReduction.setImageResource(R.drawable.icon_fontreduction);
                    }
                }
                break;
            case R.id.img_font_reduction:
                if (StringUtils.isEmpty(printImageUrl)) {
                    if (xuekewang_fontSize > Code.getXKWPrintMinFontSize()) {
                        if (devSize == 8) {
                            xuekewang_fontSize--;
                        } else {
                            xuekewang_fontSize--;
                        }
                        xuekewang_landScape_fontSize--;
                        if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
                            imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
                        } else {
                            imgFontReduction.setImageResource(R.drawable.icon_fontreduction);
                        }
                        if (devSize == 2) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, xuekewang_landScape_fontSize);
                        } else if (devSize == 4) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_4_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, xuekewang_landScape_fontSize);
                        } else if (devSize == 8) {
                            SPUtils.getInstance().put(Code.XUEKEWANG_FONTSIZE_8_SIZE, xuekewang_fontSize);
                            SPUtils.getInstance().put(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, xuekewang_landScape_fontSize);
                        }
                        showDialog();
                        if (Code.XUEKEWANG_HTML.equals(activityType)) {
                            xkeFontSize();
                        } else if (Code.OFFICE_PRINT.equals(activityType)) {
                            ChangeOfficeFontSize();
                        }else if (Code.AFANTI_HTML.equals(activityType)) {
                            aFanTiFontSize();
                        }else  if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                            questionListSize();
                        }else {
                            ChangeFontSize();
                        }
                    }
                    if (xuekewang_fontSize != Code.getXKWPrintMaxFontSize()) {
                        imgFontIncrease.setImageResource(R.drawable.icon_fontincrease);
                    }
                }
                break;
            case R.id.img_rotate:
                showDialog();
                // A single picture on a page that is not office rotates at once, and rotateImage
                // closes the dialog when it finishes.
                if (linearImg.getChildCount() == 1 && !Code.OFFICE_PRINT.equals(activityType)) {
                    rotateImage((PrintImageView) linearImg.getChildAt(0), 0);
                } else {// 错题本有多张图片时，逐张切换旋转选中状态
                    if (linearImg.getChildCount() > 1&& Code.WRONGBOOK_PRINT.equals(activityType)) {
                        for (int i = 0; i < linearImg.getChildCount(); i++) {
                            int pos = i;
                            PrintImageView imageView = (PrintImageView) linearImg.getChildAt(i);
                            if (imageView != null) {
                                // Cut-line views are skipped. Every other picture view flips its
                                // rotate state together. While the state is on, tapping a picture
                                // rotates that page, using its child index for printList and
                                // originalBitmapList.
                                if(!"cut".equals(imageView.getImgTag())) {
                                    if (imageView.isShowRotate()) {
                                        imageView.setShowRotate(false);
                                        imageView.setCanScale(true);
                                        linearFont.setSelected(false);
                                        // 旋转选中后隐藏操作的提示
                                        constraintToast.setVisibility(View.GONE);
                                    } else {
                                        imageView.setShowRotate(true);
                                        linearFont.setSelected(true);
                                        imageView.setCanScale(false);
                                        constraintToast.setVisibility(View.VISIBLE);
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (imageView.isShowRotate()) {
                                                    rotateImage(imageView, pos);
                                                }
                                            }
                                        });
                                    }
                                    imageView.invalidate();
                                }
                            }

                        }
                    } else if (Code.OFFICE_PRINT.equals(activityType)) {
                        try {
                            showDialog();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on a worker thread. Every office page with a source is
                                    // rotated a quarter, rebuilt in its current mode, and the
                                    // total height is recomputed for the label.
                                    int printHeight = 0;
                                    for (int i = 0; i < printList.size(); i++) {
                                        PrintBean printBean = printList.get(i);
                                        Bitmap bitmap = originalBitmapList.get(i);
                                        if (bitmap != null) {
                                            Bitmap grayImage = ImageDisposeUtil.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                                            originalBitmapList.remove(i);
                                            originalBitmapList.add(i, grayImage);
                                            PrintBean printBean2 = printList.get(i);
                                            Bitmap showBitmap;
                                            if (printBean2.getPrintType() == Code.IMG_PRINT_TYPE) {
                                                Bitmap needPrint = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                                                showBitmap = ImageDisposeUtil.getShowBitmap(needPrint);
                                            } else {
                                                Bitmap img = ImageDisposeUtil.printText(grayImage);
                                                showBitmap = ImageDisposeUtil.fitBitmap(img, AppApplication.getPrintSize(), true);
                                            }
                                            printBean2.setBitmap(showBitmap);
                                            printHeight += showBitmap.getHeight();
                                        }
                                    }
                                    int finalPrintHeight = printHeight;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            previewAdapter.notifyDataSetChanged();
                                            PrintPreviewActivity.this.printHeight = ImageDisposeUtil.getPrintHeight(finalPrintHeight, printList.size());
                                            tvPaperLength.setText(getString(R.string.paper_length) + PrintPreviewActivity.this.printHeight * printNum + "cm");
                                            dimessDialog();
                                        }
                                    });
                                }
                            }).start();
                        } catch (Exception e) {

                        }

                    }
                }
                break;
            case R.id.btn_statue:
                // Sends the raw state query; the reply arrives as a DEVSTATE event.
                bluetoothUtils.write(BluetoothOrder.getDevState);
                break;
            case R.id.btn_text:
                // Label test: resets the label counters and sets the expected label count from the
                // per-model preference, which defaults to the model's label value, before
                // detection starts.
                labelFailNum = 0;
                bluetoothUtils.setLabelTimes(0);
                bluetoothUtils.setTemporaryLabelNum(0);
                int defLabelNum = SPUtils.getInstance().getInt(Code.LABEL_DEFNUM + model.getModelNo(), Integer.parseInt(model.getLabelValue()));
                bluetoothUtils.setDefLabelNum(defLabelNum);
                labelCheck();
                break;
            case R.id.img_close:
                // Closing rotate mode clears the rotate state of every view and hides the hint.
                for (int i = 0; i < linearImg.getChildCount(); i++) {
                    PrintImageView imageView = (PrintImageView) linearImg.getChildAt(i);
                    if (imageView.isShowRotate()) {
                        imageView.setShowRotate(false);
                        linearFont.setSelected(false);
                        // 旋转选中后隐藏操作的提示
                        constraintToast.setVisibility(View.GONE);
                    }
                    imageView.invalidate();
                }
                break;
        }
    }

    /**
     * Rotates page pos a quarter turn on an executor thread. The rotated source replaces the
     * stored one, so four calls bring it back upright, and the print bitmap is rebuilt from it in
     * the page's mode. Streamer pages are only fitted, image pages are fitted and grayed, and text
     * pages go through printText. The view is then reset so it measures and scales again.
     */
    private void rotateImage(PrintImageView img, int pos) {
        // 开启线程加载
        TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                PrintBean printBean = printList.get(pos);
                Bitmap bitmap = originalBitmapList.get(pos);
                Bitmap grayImage = ImageDisposeUtil.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                originalBitmapList.remove(pos);
                originalBitmapList.add(pos, grayImage);
                Bitmap showBitmap;
                if (Code.PRINT_STREAMER.equals(activityType)) {
                    Bitmap needPrint = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                    showBitmap = needPrint;
                } else {
                    Bitmap modelBitmap;
                    if (printBean.getPrintType() == Code.IMG_PRINT_TYPE) {
                        modelBitmap = ImageDisposeUtil.fitBitmap(grayImage, AppApplication.getPrintSize(), true);
                        Bitmap grayBitmap = ImageUtils.toGray(modelBitmap);
                        printBean.setGrayBitmap(null);
                        showBitmap = grayBitmap;
                        printBean.setBitmap(showBitmap);
                    } else {
                        printBean.setGrayBitmap(null);
                        Bitmap img = ImageDisposeUtil.printText(grayImage);
                        showBitmap = ImageDisposeUtil.fitBitmap(img, AppApplication.getPrintSize(), true);
                    }
                }
                printBean.setBitmap(showBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setHasGetViewSize(false);
                        img.setmDefScale(0);
                        img.setBitmapResource(printBean.getBitmap());
                        dimessDialog();
                    }
                });
            }
        });
    }

    /**
     * Reloads htmlContent at xuekewang_fontSize into a new tag-1 view; webViewLoad replaces the
     * old view in linearHtml.
     */
    private void ChangeFontSize() {
        String html = com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_fontSize);
        webScrollview.setVisibility(View.VISIBLE);
        webView = new MyWebView(PrintPreviewActivity.this);
        initWebView(webView);
        webView.setTag(1);
        webViewLoad(webView, html);
    }

    /**
     * Does the same for a Word document, using reChangeFontSize1, and requests the height 500 ms
     * after the page finishes.
     */
    private void ChangeOfficeFontSize() {
        String html = com.Utils.StringUtils.reChangeFontSize1(htmlContent, xuekewang_fontSize);
        linearHtml.removeAllViews();
        webView = new MyWebView(PrintPreviewActivity.this);
        initWebView(webView);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        linearHtml.addView(webView);
        webView.addJavascriptInterface(PrintPreviewActivity.this, "App");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:App.resize(1,document.documentElement.scrollHeight)");
                                    dimessDialog();
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 去扫描和连接 蓝牙
     */
    private void toSearchBle(String backType) {
        // Clears isPrintBtn, so a later connection does not start a print by itself. This app
        // variant reconnects directly; the others open PrinterListActivity with request 1001.
        isPrintBtn = false;
        if ("jingzhunxuexi_AIO".equals(getString(R.string.app_info))) {
                bluetoothUtils.blueConnect();
        } else {
            Intent intent = new Intent(PrintPreviewActivity.this, PrinterListActivity.class);
            intent.putExtra("type", backType);
            ActivityUtils.startActivityForResult(PrintPreviewActivity.this, intent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode Code.PRINT is checked first, whatever the request: a new device was picked,
        // so the name, model and summary refresh. Request 1 is the enable-Bluetooth request from a
        // print click.
        if (resultCode == Code.PRINT) {
            showPrintName(SPUtils.getInstance().getString(Code.DEFDIVICENAME));
            model = AppApplication.getPrinterModel();
            printType(model);
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.e("printBtn", "onActivityResult");
                printBtn();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.activityShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityShow = true;
        // A printer size changed elsewhere means a re-render. Question and HTML pages load their
        // stored sizes again and redraw, and office documents are rebuilt in text mode.
        if (devSize != AppApplication.getDevSize()) { // 如果发生了变化需要重新刷新当前的 html 显示
            showDialog();
            devSize = AppApplication.getDevSize();
            if (Code.HTMLTYPE.equals(activityType)||Code.AFANTI_HTML.equals(activityType)
                    ||Code.QUESTIONLIST_ACTIVITY.equals(activityType)
                    ||Code.XUEKEWANG_HTML.equals(activityType)) {
                if (devSize == 2) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, 11);
                } else if (devSize == 4) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, 11);
                } else if (devSize == 8) {
                    xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
                    xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, 11);
                }
                if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
                    imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
                } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
                    imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
                }
                if (Code.XUEKEWANG_HTML.equals(activityType)) {
                    xkeFontSize();
                }else  if(Code.AFANTI_HTML.equals(activityType)){
                    aFanTiFontSize();
                }else if(Code.QUESTIONLIST_ACTIVITY.equals(activityType)){
                    questionListSize();
                }else {
                    ChangeFontSize();
                }

            } else if (Code.OFFICE_PRINT.equals(activityType)) {// 重新显示文档
                modelStr = getString(R.string.text);
                showModel = true;
                printModelPopu.setModelText(getString(R.string.text));
                imgScrollview.setVisibility(View.GONE);
                showOffice();
            }
        }
        printType(AppApplication.getPrinterModel());

    }

    private String getCodeNum() {
        return codeNum;
    }

    /**
     * Builds list, the pages to send, and sends SEND_DATA. It runs only while a click is pending
     * and clears that flag at once; it records history once, and within 800 ms of the previous run
     * it does nothing more. Question and HTML pages are captured from their WebView, Word
     * documents are cut into slices, other office pages are taken as they are, and pictures are
     * rebuilt from their sources through each preview view's mergeBitmap.
     */
    private void PrintBitmap() {
        if (!isPrintBtn) {
            return;
        }
        isPrintBtn = false;
        addPrintHistory();
        bluetoothUtils.setCanPrint(true);
        long currentTime = TimeUtils.getNowMills();
        if ((currentTime - lastPrintRunTime) > 800) {
            lastPrintRunTime = currentTime;
            bluetoothUtils.cancelWriteEntity();
            showPrintName(SPUtils.getInstance().getString(Code.DEFDIVICENAME));
            // The speed and energy from the visible test fields are applied to PrintDataUtils
            // before the data is built.
            if (edtSpeed.getVisibility() == View.VISIBLE) {
                String speedStr = edtSpeed.getText().toString();
                if (!StringUtils.isEmpty(speedStr)) {
                    int speed = Integer.valueOf(speedStr);
                    PrintDataUtils.getInstance().setTextSpeed(speed);
                    PrintDataUtils.getInstance().setImgSpeed(speed);
                }
            }
            if (edtEneragy.getVisibility() == View.VISIBLE) {
                String energy = edtEneragy.getText().toString();
                if (!StringUtils.isEmpty(energy)) {
                    int energyInt = Integer.valueOf(energy);
                    if (energyInt != 0) {
                        PrintDataUtils.getInstance().setEdtEnergy(energyInt);
                    }
                }
            }
            list.clear();
            if (Code.QUESTION_HTML.equals(type) || Code.XUEKEWANG_HTML.equals(type) || Code.AFANTI_HTML.equals(activityType) || Code.QUESTION_ACTIVITY.equals(activityType) || Code.QUESTIONLIST_ACTIVITY.equals(activityType)) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // A code page goes first when there is a code and the model prints codes.
                        if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                            Bitmap bitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                            // A page narrower than getPrintImgSize goes through mergeBitmap; the
                            // branches below do the same before anything is sent.
                            if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                            }
                            PrintBean codeBean = new PrintBean();
                            codeBean.setShow(true);
                            codeBean.setBitmap(bitmap);
                            list.add(codeBean);
                        }
                        if (showLandScape) {
                            if (landprintList.size() > 0) {
                                Bitmap bitmap = landprintList.get(0).getBitmap();
                                // Landscape slices that are not at the print width are cut again
                                // from a fresh capture of the landscape view.
                                if (bitmap.getWidth() != AppApplication.getPrintSize()) {
                                    Bitmap bitmap_land = ViewToBitmap.scrollViewScreenShot(webLandscapeScrollview);
                                    ArrayList<Bitmap> bitmaps = ImageDisposeUtil.corpLandImg(bitmap_land);
                                    landprintList.clear();
                                    PrintBean printBean;
                                    for (Bitmap bitmap1 : bitmaps) {
                                        if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                            bitmap1 = ImageDisposeUtil.mergeBitmap(bitmap1);
                                        }
                                        printBean = new PrintBean();
                                        printBean.setShow(true);
                                        printBean.setBitmap(bitmap1);
                                        printBean.setIstext(true);
                                        landprintList.add(printBean);
                                    }
                                }
                                list.addAll(landprintList);
                            }
                            if (list.size() > 0) {
                                mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                            }
                        } else {
                            // Upright pages: each screen of the scroll view is converted to text
                            // form. 8-size printers get 2200-high slices, and other printers one
                            // fitted page per screen. A failed capture shows a message and sends
                            // nothing.
                            List<Bitmap> list_bitmap = ViewToBitmap.scrollViewScreenShots(webScrollview);
                            for (Bitmap bitmap : list_bitmap) {
                                if (bitmap == null) {
                                    ToastUtils.showShort(getString(R.string.image_loadfail_tip));
                                    return;
                                }
                                Bitmap bitmap1 = ImageDisposeUtil.printText(bitmap);
                                if (8 == model.getSize()) {
                                    List<Bitmap> bitmapList = ImageDisposeUtil.corpImg(bitmap1, 2200);
                                    PrintBean printBean;
                                    for (Bitmap bitmap2 : bitmapList) {
                                        if (bitmap2.getWidth() < AppApplication.getPrintImgSize()) {
                                            bitmap2 = ImageDisposeUtil.mergeBitmap(bitmap2);
                                        }
                                        printBean = new PrintBean();
                                        printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                        printBean.setBitmap(bitmap2);
                                        list.add(printBean);
                                    }
                                } else {
                                    bitmap1 = ImageDisposeUtil.fitBitmap(bitmap1, AppApplication.getPrintSize());
                                    if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap1 = ImageDisposeUtil.mergeBitmap(bitmap1);
                                    }
                                    PrintBean printBean = new PrintBean();
                                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                    printBean.setBitmap(bitmap1);
                                    list.add(printBean);
                                }

                            }
                            if (list.size() > 0) {
                                mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                            }
                        }


                    }
                }).start();
            } else if (activityType.equals(Code.OFFICE_PRINT)) {
                String title = getIntent().getStringExtra(Code.TITLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Code.DOC.equals(title)) {
                            try {
                                printBitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                                if (printBitmap == null) {
                                    ToastUtils.showShort(PrintPreviewActivity.this.getString(R.string.image_loadfail_tip));
                                    return;
                                }
                                List<Bitmap> bitmapList = new ArrayList<>();
                                PrintBean printBean;
                                if (8 == model.getSize()) {
                                    int perimge_height = 2300;
                                    bitmapList = ImageDisposeUtil.corpImg(printBitmap, perimge_height);
                                } else {
                                    int perimge_height = 2200;
                                    int minheight = printBitmap.getHeight();
                                    // slice height scaled to the screenshot width relative to 1600px
                                    int maxheight = (int) (ComputeUtils.div(printBitmap.getWidth(), 1600, 4) * perimge_height);
                                    // For example, a width of 800 gives 0.5 × 2200 = 1100, so a
                                    // capture 2500 high is cut into 1100, 1100 and 300.
                                    if (minheight > maxheight) {
                                        int printleft = 0;
                                        int printheight = maxheight;
                                        while (minheight > printleft) {
                                            LogUtils.e(printleft);
                                            printheight = minheight - printleft > maxheight ? maxheight : (minheight - printleft);
                                            Bitmap bitmap2 = ImageDisposeUtil.cropBitmapCustom(printBitmap, 0, printleft, printBitmap.getWidth(), printheight, false);
                                            printleft += printheight;
                                            bitmapList.add(bitmap2);
                                        }
                                    } else {
                                        bitmapList.add(printBitmap);
                                    }

                                }
                                for (Bitmap bitmap : bitmapList) {
                                    bitmap = ImageDisposeUtil.printText(bitmap);
                                    bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                    }
                                    printBean = new PrintBean();
                                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                    printBean.setBitmap(bitmap);
                                    list.add(printBean);
                                }
                                if (list.size() > 0) {
                                    mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                                }
                            } catch (OutOfMemoryError error) {
                                isPrinting = false;
                                circleDialog.dialogDismiss();
                                circleDialog.setShowsDialog(false);
                                ToastUtils.showShort(getString(R.string.document_too_length));
                            }

                        } else {
                            // Non-Word office pages: 8-size printers send the picked range, and
                            // other printers send every page in printList.
                            if (8 == model.getSize()) {
                                for (PrintBean printBean : cachePrintList) {
                                    Bitmap bitmap = printBean.getBitmap();
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                        printBean.setBitmap(bitmap);
                                    }
                                }
                                list.addAll(cachePrintList);
                            } else {
                                for (PrintBean printBean : printList) {
                                    Bitmap bitmap = printBean.getBitmap();
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                        printBean.setBitmap(bitmap);
                                    }
                                }
                                list.addAll(printList);
                            }

                            mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                        }

                    }
                }).start();
            } else if (activityType.equals(Code.HTMLTYPE)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printBitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                        if (printBitmap == null) {
                            ToastUtils.showShort(PrintPreviewActivity.this.getString(R.string.image_loadfail_tip));
                            return;
                        }
                        // HTML pages put the code first by inserting it at index 0, followed by
                        // the converted page or its 2200-high slices.
                        if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                            Bitmap bitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                            if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                            }
                            PrintBean printBean = new PrintBean();
                            printBean.setShow(true);
                            printBean.setBitmap(bitmap);
                            list.add(0, printBean);
                        }
                        printBitmap = ImageDisposeUtil.printText(printBitmap);
                        PrintBean printBean;
                        if (8 == model.getSize()) {
                            int perimge_height = 2200;
                            List<Bitmap> bitmapList = ImageDisposeUtil.corpImg(printBitmap, perimge_height);
                            Bitmap bitmap;
                            for (Bitmap bitmap1 : bitmapList) {
                                bitmap = bitmap1;
                                if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                    bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                }
                                printBean = new PrintBean();
                                printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                printBean.setBitmap(bitmap);
                                list.add(printBean);
                            }
                        } else {
                            printBitmap = ImageDisposeUtil.fitBitmap(printBitmap, AppApplication.getPrintSize());
                            if (printBitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                printBitmap = ImageDisposeUtil.mergeBitmap(printBitmap);
                            }
                            printBean = new PrintBean();
                            printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                            printBean.setBitmap(printBitmap);
                            list.add(printBean);
                        }
                        if (list.size() > 0) {
                            mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                        }
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Picture pages: each index needs a source, and the first null source
                        // stops the loop, leaving later pages with their current bitmaps.
                        if (printList.size() > 0) {

                            Bitmap codebitmap = null;
                            if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                                codebitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                                if (codebitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                    codebitmap = ImageDisposeUtil.mergeBitmap(codebitmap);
                                }
                            }

                            PrintBean cachebean;
                            Bitmap printbitmap;
                            for (int i = 0; i < printList.size(); i++) {
                                if (originalBitmapList.size() > i) {
                                    cachebean = printList.get(i);
                                    PrintImageView imageView =
                                            (PrintImageView) linearImg.getChildAt(i);
                                    Bitmap bitmap = originalBitmapList.get(i);
                                    if (bitmap == null) {
                                        break;
                                    }
                                    if (cachebean.getPrintType() == Code.IMG_PRINT_TYPE && bitmap != null) {
                                        // Image pages go through the preview view's mergeBitmap,
                                        // are fitted, and are turned into the shown form.
                                        bitmap = imageView.mergeBitmap(bitmap);
                                        bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                        printbitmap = ImageDisposeUtil.getShowBitmap(bitmap);
                                    } else {
                                        if (!Code.TIMETABLE.equals(activityType) && !Code.PRINT_STREAMER.equals(activityType)) {
                                            bitmap = ImageDisposeUtil.printText(bitmap);
                                        }
                                        bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                        // Text pages get the code merged onto the first page when
                                        // there is one; cut lines are not merged.
                                        if (imageView != null && !"cut".equals(imageView.getImgTag())) {
                                            if (i == 0 && codebitmap != null) {
                                                bitmap = imageView.mergeBitmap(bitmap, codebitmap);
                                            } else {
                                                bitmap = imageView.mergeBitmap(bitmap);
                                            }
                                        }
                                        printbitmap = bitmap;
                                    }
                                    if (printbitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        printbitmap = ImageDisposeUtil.mergeBitmap(printbitmap);
                                    }
                                    cachebean.setBitmap(printbitmap);
                                }
                            }
                            list.addAll(printList);
                            mMyHandler.sendEmptyMessage(Code.SEND_DATA);
                        }
                        // Material prints report the print to the server.
                        if (Code.PRINT_RESOURCE.equals(activityType)) {
                            putPrintNum("素材打印", getIntent().getStringExtra(Code.PICURL));
                        }

                    }
                }).start();
            }

        }

    }

    /**
     * 设置历史记录数据
     */
    private void addPrintHistory() {
        // Writes one print-history record the first time this screen sends a print, shaped by
        // activityType; types not listed write nothing. Errors are dropped, so history problems do
        // not stop the print.
        try {
            if (!hasAddHistory) {
                hasAddHistory = true;
                RealmList<PrintImageData> imageDataList = new RealmList<PrintImageData>();
                // Picture types store the PICURL path in a synchronous transaction; an empty path
                // writes nothing.
                if (activityType.equals(Code.CAMERA_WRONG) || activityType.equals(Code.FORMULA) ||
                        activityType.equals(Code.IMAGE_TEXT) || activityType.equals(Code.PRINT_RESOURCE) ||
                        activityType.equals(Code.CAMERA_CROP) || activityType.equals(Code.SUBSCRIBE_PRINT)) {
                    String picUrl = getIntent().getStringExtra(Code.PICURL);
                    if (mRealm.isClosed()) {
                        mRealm = Realm.getDefaultInstance();
                    }
                    if (!StringUtils.isEmpty(picUrl)) {
                        mRealm.beginTransaction();
                        PrintHistoryData printHistoryData = mRealm.createObject(PrintHistoryData.class);
                        PrintImageData printImageData = mRealm.createObject(PrintImageData.class);
                        printImageData.setImgUrl(picUrl);
                        printImageData.setImgTitle(activityType);
                        imageDataList.add(printImageData);
                        printHistoryData.setImageData(imageDataList);
                        printHistoryData.setContent(picUrl);
                        printHistoryData.setType(Code.H_IMAGE);
                        printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                        printHistoryData.setActivityType(activityType);
                        printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                        printHistoryData.setDate(TimeUtils.getNowMills());
                        printHistoryData.setJyfsCode(code);
                        mRealm.commitTransaction();
                    }
                } else if (Code.SHORTNOTE.equals(activityType) || Code.LABEL.equals(activityType) || Code.BACKLOG.equals(activityType) ||
                        Code.PRINT_STREAMER.equals(activityType) || Code.PRINT_WEB.equals(activityType)) {
                    // Generated pages are saved as a JPEG under picSavePath first, inside the
                    // async transaction, and the record is created only if the save succeeds.
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
                            String path = Code.picSavePath + System.currentTimeMillis() + ".jpg";
                            if (ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                                PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                                PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                printImageData.setImgUrl(path);
                                printImageData.setImgTitle(activityType);
                                imageDataList.add(printImageData);
                                printHistoryData.setImageData(imageDataList);
                                printHistoryData.setContent(path);
                                printHistoryData.setType(Code.H_IMAGE);
                                printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                                printHistoryData.setActivityType(activityType);
                                printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                                printHistoryData.setDate(TimeUtils.getNowMills());
                                printHistoryData.setJyfsCode(code);
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.WRONGBOOK_PRINT.equals(activityType)) {
                    // Wrong-book records hold one image entry per title, from the preference saved
                    // under that title; the first entry becomes the content.
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            printHistoryData.setType(Code.H_IMAGE_WRONG);
                            printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                            for (int i = 0; i < titleList.size(); i++) {
                                String title = titleList.get(i);
                                String url = SPUtils.getInstance().getString(title);
                                PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                printImageData.setImgUrl(url);
                                printImageData.setImgTitle(title);
                                imageDataList.add(printImageData);
                                if (i == 0) {
                                    printHistoryData.setContent(url);
                                }
                            }
                            printHistoryData.setJyfsCode(code);
                            printHistoryData.setImageData(imageDataList);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.XUEKEWANG_HTML.equals(activityType)) {
                    // The capture is taken here on the calling thread, before the transaction body
                    // runs on Realm's background thread.
                    final Bitmap bitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            int width = bitmap.getWidth();
                            // 缩略图高度取宽度的一半
                            Bitmap clip = ImageUtils.clip(bitmap, 0, 0, bitmap.getWidth(), width / 2, false);
                            String path = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".jpg";
                            ImageUtils.save(clip, path, Bitmap.CompressFormat.JPEG);
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            printHistoryData.setContent(path);
                            printHistoryData.setXkw_content(xuekewangContents);
                            printHistoryData.setXkw_analysis(xuekewangAnalysis);
                            printHistoryData.setXkw_answer(xuekewangAnswer);
                            printHistoryData.setXkw_knowledgePoints(knowledge);
                            printHistoryData.setXkw_wrongCause(xuekewangWrongCause);
                            printHistoryData.setXkwId(getIntent().getStringExtra(Code.XUEKEWANG_QUESTIONID));
                            printHistoryData.setType(Code.H_XKW);
                            printHistoryData.setItemType(Code.H_IMAGE_TYPE);
                            printHistoryData.setJyfsCode(code);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });
                } else if (Code.HTMLTYPE.equals(activityType)) {
                    final RealmList<PrintTextData> textDataList = new RealmList<PrintTextData>();
                    //资源打印
                    asyncTask = mRealm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            PrintHistoryData printHistoryData = realm.createObject(PrintHistoryData.class);
                            // Local text parts become text entries: the first sets the title and
                            // each later one overwrites the content, so the last text wins. Empty
                            // values and values starting with http become image entries.
                            for (int i = 0; i < titleList.size(); i++) {
                                String title = titleList.get(i);
                                String url = SPUtils.getInstance().getString(title);
                                if (!StringUtils.isEmpty(url) && !(url.startsWith("http") || url.startsWith("https"))) {
                                    if (i == 0) {
                                        printHistoryData.setTitle(url);
                                    } else {
                                        printHistoryData.setContent(url);
                                    }
                                    //存入textData
                                    PrintTextData textData = realm.createObject(PrintTextData.class);
                                    textData.setTextTitle(title);
                                    textData.setTextContent(url);
                                    textDataList.add(textData);
                                } else {
                                    //存入imageData
                                    PrintImageData printImageData = realm.createObject(PrintImageData.class);
                                    printImageData.setImgTitle(getString(R.string.image));
                                    printImageData.setImgUrl(url);
                                    imageDataList.add(printImageData);
                                }
                            }
                            printHistoryData.setMp3Url(mp3Url);
                            printHistoryData.setTextData(textDataList);
                            printHistoryData.setImageData(imageDataList);
                            printHistoryData.setType(Code.H_NORMAL_HTML);
                            printHistoryData.setItemType(Code.H_RESOURCE_type);
                            printHistoryData.setActivityType(activityType);
                            printHistoryData.setUserId(SPUtils.getInstance().getString("UserId"));
                            printHistoryData.setDate(TimeUtils.getNowMills());
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            LogUtils.e("添加成功");
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            LogUtils.e("添加失败");
                        }
                    });

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询所有数据
     */
    public List<PrintHistoryData> queryAllDog() {
        // Returns detached copies of every history record.
        Realm realm = Realm.getDefaultInstance();
        final RealmQuery<PrintHistoryData> dogs = realm.where(PrintHistoryData.class);
        return realm.copyFromRealm(dogs.findAll());
    }

    /**
     * Adds one title row per part. Tapping a row hides or shows every page whose tag contains the
     * title, marks it shown or not, and adjusts printHeight by that page's height. A title that is
     * part of another title's text also matches that title's pages.
     */
    private void HtmlLinear() {
        for (int i = 0; i < titleList.size(); i++) {
            String s = titleList.get(i);
            LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.print_title_item, null);
            final TextView title = (TextView) inflate.getChildAt(1);
            final ImageView imageView = (ImageView) inflate.getChildAt(0);
            imageView.setSelected(true);
            imageView.setClickable(false);
            imageView.setPressed(false);
            imageView.setEnabled(false);
            title.setText(s);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout linearLayout = (LinearLayout) v;
                    TextView title = (TextView) linearLayout.getChildAt(1);
                    ImageView imageView = (ImageView) linearLayout.getChildAt(0);
                    if (imageView.isSelected()) {
                        // A part can be deselected only while at least two are selected.
                        if (printModelSize > 1) {
                            imageView.setSelected(false);
                            printModelSize--;
                            for (int j = 0; j < printList.size(); j++) {
                                PrintBean printBean = printList.get(j);
                                if (!StringUtils.isEmpty(title.getText().toString()) && printBean.getTag().contains(title.getText().toString())) {
                                    printBean.setShow(false);
                                    linearImg.getChildAt(j).setVisibility(View.GONE);
                                    int printHeight = ImageDisposeUtil.getPrintHeight(printBean.getBitmap());
                                    // A page is subtracted only when it is smaller than the total,
                                    // which keeps the total positive: a total of 30 and a page of
                                    // 12 leave 18, but a page of 30 leaves 30.
                                    if (printHeight < PrintPreviewActivity.this.printHeight) {
                                        PrintPreviewActivity.this.printHeight -= printHeight;
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.print_copies_remind));
                        }
                    } else {
                        imageView.setSelected(true);
                        printModelSize++;
                        for (int j = 0; j < printList.size(); j++) {
                            PrintBean printBean = printList.get(j);
                            if (!StringUtils.isEmpty(title.getText().toString()) && printBean.getTag().contains(title.getText().toString())) {
                                printBean.setShow(true);
                                linearImg.getChildAt(j).setVisibility(View.VISIBLE);
                                int printHeight = ImageDisposeUtil.getPrintHeight(printBean.getBitmap());
                                PrintPreviewActivity.this.printHeight += printHeight;
                            }
                        }
                    }
                    tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                }
            });
            linearTitle.addView(inflate);
        }
        // The starting length comes from all sources, before any row is toggled.
        printHeight = ImageDisposeUtil.getPrintHeight(originalBitmapList);
        tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
    }

    /**
     * Handles printer events on the main thread, keyed by the message type: write failure, success
     * and progress, the connection results, the bytes to send, the device state and the label
     * results. A NullPointerException anywhere is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBusMessage message) {
        try {
            if ("onWriteFailed".equals(message.getType())) {
                //发送信息失败
                dimessDialog();
                isPrinting = false;
                isPrintBtn = false;
                ToastUtils.showShort(getString(R.string.send_fail));
                showNoPowerType = true;
                if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {
                        progressDialog.setProgressText(getString(R.string.send_fail)).refresh();
                        circleDialog.dialogDismiss();
                        circleDialog.setShowsDialog(false);
                        progressDialog = null;
                }
                // First failure: the count is 0, so nothing is disconnected and the count becomes
                // 1. Second failure: the count resets to 0, the printer is disconnected and the
                // count becomes 1 again, so the next failure disconnects as well.
                if (writeFailNum >= 1) {
                    writeFailNum = 0;
                    bluetoothUtils.disconnect(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS));
                }
                writeFailNum++;

            } else if ("onWriteSuccess".equals(message.getType())) {
                // 打印成功
                writeFailNum = 0;
                writeFail = 0;
                LogUtils.e("onWriteSuccess");
                if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {
                    // A success acts only while a job is running and its progress dialog is
                    // showing.
                    if (isPrinting) {
                        //为标签打印 新页面打印等操作
                        if (model.isCanPrintLabel() && Code.LABEL.equals(activityType) && getString(R.string.label_paper).equals(SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
                            Thread.sleep(500);
                            labelFailNum = 0;
                            bluetoothUtils.setUpLabelNum(model.getBackPaperNum());
                            labelCheck();
                            if (totalNum <= 0) {
                                labelPrintMore = false;
                            }
                        }
                        // The first 8-size chunk is written and more remain: the progress closes
                        // and eightDialog shows n/total. Continuing writes the next chunk;
                        // cancelling marks every chunk done.
                        if (8 == model.getSize() && bList != null && eightPrintNum < bList.size() && eightPrint == 1) {
                            //八号机打印，第一次打印时使用
                            String s = getString(R.string.current_print_progress) + eightPrintNum + "/" + bList.size() + getString(R.string.progress_tip1) + getString(R.string.progress_tip2);
                            circleDialog.dialogDismiss();
                            circleDialog.setShowsDialog(false);
                            progressDialog = null;
                            isPrinting = false;
                            eightPrint = 2;
                            LogUtils.e("eightPrint--",eightPrint);
                            eightDialog = DialogUtils.showTwo(getString(R.string.print), s, getString(R.string.cancel),
                                    getString(R.string.print), new DialogUtils.DialogCallBack() {
                                        @Override
                                        public void positiveClick(String text) {
                                            circleDialog.dialogDismiss();
                                            circleDialog.setShowsDialog(false);
                                            progressDialog = null;
                                            showPrintProgress();
                                            if (eightPrintNum < bList.size()) {
                                                isPrinting = true;
                                                eightPrint = 1;
                                                bluetoothUtils.writeData(bList.get(eightPrintNum));
                                            }
                                            eightPrintNum++;
                                        }

                                        @Override
                                        public void negativeClick() {
                                            eightPrint = 0;
                                            eightPrintNum = bList.size();
                                        }
                                    }).setCanceledOnTouchOutside(false).show(getSupportFragmentManager());
                        } else if (!labelPrintMore) {
                            //多分数据打印完成判定标志
                            eightPrint = 0;
                            if (totalNum > 0) {
                                //判断总的打印数量和打印的数量
                                if (data != null && data.length > 0) {
                                    bluetoothUtils.writeData(data);
                                    totalNum--;
                                    hasPrintNum++;
                                }
                            } else {
                                //打印结束 判定打印结束还是 要打印第二份
                                showNoPowerType = true;
                                if (!isPrintBtn && isPrinting) {
                                    isPrinting = false;
                                    progressDialog.setProgressText(getString(R.string.send_complete)).refresh();
                                    circleDialog.dialogDismiss();
                                    circleDialog.setShowsDialog(false);
                                    progressDialog = null;
                                }
                            }
                        }
                    }
                }
                if (isForeground(PrintPreviewActivity.this)) {
                    dimessDialog();
                }

            } else if ("onWriteProgress".equals(message.getType())) {
                //打印进度
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress value is the fraction of the current copy plus 100 per
                        // finished copy, out of printNum × 100: the second of 3 copies half done
                        // gives 150 of 300.
                        final int p = (int) ((double) message.getObj() * 100) + hasPrintNum * 100;
                        if (isPrinting && !cancleProgressShow) {
                            final String finalText;
                            if (8 == model.getSize() ) {
                                finalText = getString(R.string.current_print_progress) + eightPrintNum + "/" + bList.size() + "，";
                            } else {
                                finalText = getString(R.string.data_send);
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (isPrinting && !cancleProgressShow) {
                                        if (progressAgain) {
                                            if (circleDialog != null) {
                                                circleDialog.dialogDismiss();
                                                circleDialog.setShowsDialog(false);
                                            }
                                            progressDialog = null;
                                            LogUtils.e("printBtn","progressAgain");
                                            showPrintProgress();
                                            progressAgain = false;
                                        }
                                        if (progressDialog == null || progressAgain) {
                                            if (circleDialog != null){
                                                circleDialog.dialogDismiss();
                                                circleDialog.setShowsDialog(false);
                                            }
                                            progressDialog = null;
                                            LogUtils.e("printBtn","progressDialog == null");
                                            showPrintProgress();
                                        }
                                        if (circleDialog != null && !circleDialog.getShowsDialog()) {
                                            circleDialog = progressDialog.show(getSupportFragmentManager());
                                        }
                                        progressDialog.setProgressText(finalText).setProgress(printNum * 100, p).refresh();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } else if ("onConnectFail".equals(message.getType())) {
                //蓝牙连接手机失败
                LogUtils.e("onConnectFail-----------");
                dimessDialog();
                ToastUtils.showShort(getString(R.string.connect_fail_hint));
                if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {
                        progressDialog.setProgressText(getString(R.string.send_fail)).refresh();
                        circleDialog.dialogDismiss();
                        circleDialog.setShowsDialog(false);
                        progressDialog = null;
                }
                // A failed connection tears down the link and the pending write; if a print was
                // waiting, the device list opens.
                if (connectDialog != null) {
                    connectDialog.dialogDismiss();
                }
                bluetoothUtils.disconnect(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS));
                bluetoothUtils.cancelWriteEntity();
                if (isPrintBtn || isPrinting) {
                    toSearchBle("back");
                }


            } else if ("ConnectTimeOut".equals(message.getType())) {
                //蓝牙连接超时
                ToastUtils.showShort(getString(R.string.connect_fail_hint));
                if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {

                    progressDialog.setProgressText(getString(R.string.send_fail)).refresh();
                    circleDialog.dialogDismiss();
                    circleDialog.setShowsDialog(false);
                    progressDialog = null;

                }
                if (connectDialog != null) {
                    connectDialog.dialogDismiss();
                }
                dimessDialog();

            } else if ("onConnect".equals(message.getType())) {
                //连接成功
                if (activityShow) {
                    if (connectDialog != null) {
                        connectDialog.dialogDismiss();
                    }
                    // The connected device's BLE name picks the model. The shown name is the
                    // model's head name plus the last four characters of the activation id, or of
                    // the address, without colons: AA:BB:CC:DD:EE:FF gives the head name followed
                    // by EEFF.
                    BleDevice obg = (BleDevice) message.getObj();
                    model = AppApplication.getPrinterModel(obg.getBleName());
                    String dev = SPUtils.getInstance().getString(Code.DEFACTIVATEID + obg.getBleAddress());
                    if (StringUtils.isEmpty(dev)) {
                        dev = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
                    }
                    dev = dev.replace(":", "");
                    String devName;
                    if (dev.length() > 4) {
                        devName = model.getHeadName() + dev.substring(dev.length() - 4, dev.length());
                    } else {
                        devName = model.getHeadName() + dev;
                    }
                    SPUtils.getInstance().put(Code.DEFDIVICENAME, devName);
                    SPUtils.getInstance().put("dev" + obg.getBleAddress(), model.getPaperSize());
                    SPUtils.getInstance().put(Code.DEVICETYPE, obg.getBleName());
                    showPrintName(devName);
                    printType(model);
                    // Question pages check their layout choice again for the new size.
                    if (Code.AFANTI_HTML.equals(activityType) || Code.XUEKEWANG_HTML.equals(activityType) || Code.QUESTIONLIST_ACTIVITY.equals(activityType)) {
                        if (8 == model.getSize()) {
                            showModel = false;
                        } else {
                            showModel = true;
                            modelStr = getString(R.string.vertical_layout);
                            printModelPopu.layoutText();
                        }
                    }
                    // A print that was waiting for the connection continues.
                    if (isPrintBtn) {
                        LogUtils.e("printBtn","onConnect");
                        printBtn();
                    }
                    dimessDialog();
                }

            } else if (Code.STARTPRINT.equals(message.getType())) {
                //打印普通机型开始发送数据
                LogUtils.e("STARTPRINT",isPrinting);
                // STARTPRINT carries one copy's bytes. They are kept for later copies and written
                // now if the job is still running; otherwise the progress closes.
                data = (byte[]) message.getObj();
                if (isPrinting) {
                    hasPrintNum = 0;
                    bluetoothUtils.startWrite();
                    bluetoothUtils.writeData(data);
                } else {
                    circleDialog.dialogDismiss();
                    circleDialog.setShowsDialog(false);
                    progressDialog = null;
                }
            } else if (Code.EIGHT_STARTPRINT.equals(message.getType())) {
                //打印八号机型开始发送数据
                bList = (ArrayList<byte[]>) message.getObj();
                if (bList != null) {

                    if ("1".equals(wifiPrint)) {
                        sendWifiData(bList);
                        return;
                    }
                    LogUtils.e("STARTPRINT",isPrinting);
                    eightPrintNum = 0;
                    if (eightDialog != null) {
                        eightDialog.dialogDismiss();
                    }
                    if (isPrinting) {
                        hasPrintNum = 0;
                        bluetoothUtils.startWrite();
                        eightPrint = 1;
                        eightAgainNum = 0;
                        LogUtils.e("eightPrintNum---",eightPrintNum);
                        bluetoothUtils.writeData(bList.get(eightPrintNum));
                        eightPrintNum++;
                    } else {
                        eightDialog.dialogDismiss();
                        eightDialog.setShowsDialog(false);
                        progressDialog = null;
                        eightPrint = 0;
                    }
                }
            } else if (Code.DEVSTATE.equals(message.getType())) {
                //打印机状态数据
                String state = message.getMsg();
                // During an 8-size job with auto print checked, a normal state while no chunk is
                // in flight is confirmed by two more queries 1 s apart, and then the next chunk is
                // sent. An abnormal state is queried again each second up to defEightAgainNum
                // times before it is shown. With auto print unchecked the reply is ignored, and
                // the job continues from eightDialog.
                if (8 == model.getSize() && bList != null && eightPrintNum < bList.size()) {
                    //判断八号机型 没有纸张等提示
                    if (checkAutoPrint.isChecked()) {
                        if (StringUtils.isEmpty(state) || BluetoothOrder.getDevState("1000").equals(state)) {
                            if (eightPrintNum < bList.size()) {
                                if (eightPrint == 1) {
                                    //说明是一次打印数据还留有数据的情况
                                    return;
                                } else {
                                    if (hasPaperNum < 2){
                                        //再查询两次设备状态后再继续打印
                                        isPrinting = false;
                                        new Thread(new Runnable()  {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(1000);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                bluetoothUtils.writeData(BluetoothOrder.getDevStateByte(model.getModelNo()));
                                                hasPaperNum++;
                                            }
                                        }).start();
                                        return;
                                    }
                                    else {
                                        //继续发送下一段数据
                                        if (eightDialog != null) {
                                            eightDialog.dialogDismiss();
                                        }
                                        circleDialog.dialogDismiss();
                                        circleDialog.setShowsDialog(false);
                                        progressDialog = null;
                                        showPrintProgress();
                                        eightAgainNum = 0;
                                        isPrinting = true;
                                        eightPrint = 1;

                                        bluetoothUtils.writeData(bList.get(eightPrintNum));
                                        eightPrintNum++;
                                        LogUtils.e("eightPrintNum----"+eightPrintNum);
                                    }
                                }
                            } else {
                                eightPrint = 0;
                            }
                        } else {
                            //墨盒没装等异常状态
                            if (eightPrint == 1 || eightPrintNum == 0) {
                                defEightAgainNum = 5;
                            } else {
                                defEightAgainNum = 150;
                            }
                            if (eightAgainNum < defEightAgainNum) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        isPrinting = false;
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        bluetoothUtils.writeData(BluetoothOrder.getDevStateByte(model.getModelNo()));
                                        eightAgainNum++;
                                        hasPaperNum = 0;
                                    }
                                }).start();
                            } else {
                                showDevState(state);
                            }
                        }
                    }
                } else {
                    //正常状态下各种异常状态提示
                    showDevState(state);
                }
            } else if (Code.BINDCODE.equals(message.getType())) {
                // BINDCODE replaces the code printed with the next job.
                code = message.getMsg();

            } else if (Code.LABEL.equals(message.getType())) {
                //标签打印每张打印后的结果
                if (isPrinting && totalNum > 0) {
                    if (data != null && data.length > 0) {
                        bluetoothUtils.setLabelPrint(false);
                        Thread.sleep(200);
                        bluetoothUtils.writeData(data);
                        totalNum--;
                        hasPrintNum++;
                        LogUtils.e("Code.LABEL",totalNum);
                    }
                } else {
                    LogUtils.e("Code.LABEL");
                    bluetoothUtils.setLabelPrint(false);
                    labelPrintMore = false;
                }

            } else if (Code.LABEL_FAIL.equals(message.getType())) {
                //标签打印数量未发送完全的情况
                labelFailNum++;
                if (labelFailNum <= labelHeight) {
                    // A failed label detection is tried again after 100 ms, as long as the
                    // failures stay within labelHeight.
                    Thread.sleep(100);
                    labelCheck();
                }
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Undoes what the screen set up: the EventBus registration, the Bluetooth status callback, the
     * saved question HTML, the 8-size counters, the WebViews and the page lists. It then closes
     * Realm and cancels a pending history write.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bluetoothUtils.getmBle().setBleStatusCallback(null);
        SPUtils.getInstance().put(Code.QUESTION_HTML, "");
        eightPrint = 0;
        eightPrintNum = 0;
        int childs = linearImg.getChildCount();
        for (int i = 0; i < childs; i++) {
            View chil = linearImg.getChildAt(i);
            if (chil.getClass() == PrintImageView.class) {
                final PrintImageView child = (PrintImageView) chil;
            } else if (chil.getClass() == ImageView.class) {
                ImageView child = (ImageView) chil;
                // Plain image views drop their drawables.
                child.setImageResource(0);
            }
        }
        int htmls = linearHtml.getChildCount();
        for (int i = 0; i < htmls; i++) {
            View chil = linearHtml.getChildAt(i);
            // WebView children, subclasses included, are destroyed, and this happens before the
            // container removes them.
            if (chil instanceof WebView) {
                WebView child = (WebView) chil;
                child.destroy();
            }
        }
        linearHtml.removeAllViews();
        linearImg.removeAllViews();
        originalBitmapList.clear();
        printList.clear();
        cachePrintList.clear();
        landprintList.clear();
        list.clear();
        if (titleList != null) {
            titleList.clear();
        }
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel();
        }
        System.gc();
    }

    //返回键：打印中则取消发送，否则关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // While printing, back asks whether to cancel and the screen stays open.
            if (isPrinting) {
                cancelWrite();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates a fresh progress builder and shows it, closing any dialog already held in
     * circleDialog. It does nothing after the user pressed cancel, until that flag is cleared. The
     * cancel button stops further progress display and asks for confirmation through cancelWrite.
     */
    private void showPrintProgress(){
        if(cancleProgressShow){
            return;
        }
        progressDialog = DialogUtils.progressDialog(getString(R.string.print), getString(R.string.data_generation), new DialogUtils.DialogCallBack() {
            @Override
            public void negativeClick() {
                if(circleDialog!=null){
                    circleDialog.setShowsDialog(false);
                }
                cancleProgressShow = true;
                isPrintBtn = false;
                cancelWrite();
            }

            @Override
            public void positiveClick(String et_value) {
            }
        });
        if(circleDialog!=null){
            circleDialog.dialogDismiss();
            circleDialog.setShowsDialog(false);
            circleDialog =null;
        }
        progressDialog.setCanceledOnTouchOutside(false);
        if(circleDialog==null||!circleDialog.getShowsDialog()){
            progressDialog.setProgressText(getString(R.string.data_generation)).refresh();
            circleDialog = progressDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Asks whether to stop. Keeping on shows the progress again if the job is still running;
     * confirming calls stopPrint. Both answers clear the cancel flag.
     */
    private void cancelWrite() {
        CircleDialog.Builder builder = DialogUtils.showTwo(getString(R.string.remind), getString(R.string.cancel_print_hint), new DialogUtils.DialogCallBack() {
            @Override
            public void negativeClick() {
                cancleProgressShow =false;
                if(isPrinting && progressDialog!=null) {
                    showPrintProgress();
                    circleDialog.setShowsDialog(true);
                }
            }

            @Override
            public void positiveClick(String et_value) {
                cancleProgressShow =false;
                stopPrint();
            }
        });
        builder.setCanceledOnTouchOutside(false).show(getSupportFragmentManager());
    }

    /**
     * Marks the job stopped and stops writing. Label-paper jobs run label detection instead; other
     * jobs cancel the pending write with filled bytes and the model's SPP setting. The progress
     * shows the terminate text before it closes.
     */
    private void stopPrint(){
        cancleProgressShow =false;
        isPrinting = false;
        bluetoothUtils.setCanPrint(false);
        bluetoothUtils.startWrite();
        if(model.isCanPrintLabel()&& Code.LABEL.equals(activityType)&&getString(R.string.label_paper).equals( SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
            labelFailNum = 0;
            labelCheck();
        }else{
            bluetoothUtils.cancelWriteEntity(PrintDataUtils.filledByte(), model.isUseSPP());
        }
        if(progressDialog!=null) {
            if(circleDialog!=null&&circleDialog.getShowsDialog()){
                    progressDialog.setProgressText(getString(R.string.print_terminate)).refresh();
                circleDialog.dialogDismiss();
                circleDialog.setShowsDialog(false);
            }
        }
        progressDialog =null;
    }

    /**
     * Puts every page back into text form from its source on the calling worker thread, then sends
     * message 7. istext beans such as cut lines are skipped. PDF pages are decoded again from
     * their files and matched to printList by index. An UnsatisfiedLinkError is logged.
     */
    private void printText() {
        try {
            if (Code.OFFICE_PRINT.equals(activityType)) {
                String title = getIntent().getStringExtra(Code.TITLE);
                if (Code.PDF.equals(title)) {
                    ArrayList<String> filImagePaths = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
                    Bitmap bitmap;
                    Bitmap textBitmap;
                    for (int i = 0; i < filImagePaths.size(); i++) {
                        bitmap = ImageUtils.getBitmap(filImagePaths.get(i));
                        PrintBean printBean = printList.get(i);
                        if (printBean.isIstext()) {
                            continue;
                        } else {
                            textBitmap = ImageDisposeUtil.printText(bitmap);
                            // A page not at the print width is fitted: with needCrop to the print
                            // width + 1 and clipped, otherwise to the width exactly.
                            if(textBitmap.getWidth()!= AppApplication.getPrintSize()) {
                                if (needCrop) {
                                    textBitmap = ImageDisposeUtil.clip(ImageDisposeUtil.fitBitmap(textBitmap, AppApplication.getPrintSize() + 1));
                                } else {
                                    textBitmap = ImageDisposeUtil.fitBitmap(textBitmap, AppApplication.getPrintSize(), true);
                                }
                            }
                            printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                            printBean.setBitmap(textBitmap);
                        }
                    }
                }
            } else if (originalBitmapList.size() < 0) {
                return;
            } else {
                for(int i = 0; i<printList.size(); i++){
                    Bitmap source = originalBitmapList.get(i);
                    PrintBean printBean = printList.get(i);
                    if(printBean.isIstext()){
                        continue;//标签和文本跳过
                    }
                    Bitmap bitmap = ImageDisposeUtil.printText(source);
                    if(bitmap.getWidth()!= AppApplication.getPrintSize()) {
                        if (needCrop) {
                            bitmap = ImageDisposeUtil.clip(ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize() + 1));
                        } else {
                            bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize(), true);
                        }
                    }
                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                    printBean.setBitmap(bitmap);
                    printBean.setGrayBitmap(null);
                }
            }
            mMyHandler.sendEmptyMessage(7);
        } catch (UnsatisfiedLinkError e1) {
            LogUtils.e(e1);
        } catch (Exception e) {
        }
    }

    /**
     * Reports a print to the server with the two values as given; on success it posts addPrintNum
     * with the resource_pos extra.
     */
    public void putPrintNum(String devNo, String printNum) {
        PutPrintRequest.httpRequest(devNo,printNum, new PutPrintRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                //更新列表
                int firstPos = getIntent().getIntExtra("resource_pos",0);
                EventBusUtils.getInstance().post("addPrintNum",firstPos);
            }
        });
    }

    //设置打印份数、模式等
    public void printType(PrinterModel.DataBean model){
        // Sets the paper options and the summary line from the model and the current values. Auto
        // print and the paper choice appear only for 8-size printers, and the label-paper choice
        // only for label printing. The summary joins mode, concentration, copies and paper with 、;
        // the mode appears only when showModel is set and modelStr is not empty, and model GB01
        // shows neither copies nor paper.
        String concentrationStr = Code.getPrintConcentration(concentrationType);
        checkAutoPrint.setVisibility(View.GONE);
        if(8==model.getSize()){
            checkAutoPrint.setVisibility(View.VISIBLE);
            // The X8 models are fixed to roll paper, and the paper choice is hidden.
            if("X8-L".equals(model.getModelNo())||"X8".equals(model.getModelNo())){//X8-L
                printModelPopu.setChoosePaper(false);
                SPUtils.getInstance().put(Code.EIGHTPAPER, Code.EIGHT_JUAN);
                labelType = Code.EIGHT_JUAN;
            }else{//8寸常规
                printModelPopu.setChoosePaper(true);
                printModelPopu.setPaperText(getString(R.string.a4_paper), getString(R.string.juanzhi));
                labelType = SPUtils.getInstance().getString(Code.EIGHTPAPER, "");
                // The auto-print box is tied to its preference only for A4 paper.
                if (Code.EIGHT_A4.equals(labelType)) {
                    eightPaper = getString(R.string.a4_paper);
                    checkAutoPrint.setChecked( SPUtils.getInstance().getBoolean(Code.autoPrint, true));
                    checkAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SPUtils.getInstance().put(Code.autoPrint, isChecked);
                        }
                    });
                }else if(Code.EIGHT_JUAN.equals(labelType)){
                    eightPaper = getString(R.string.juanzhi);
                }else{
                    eightPaper = "";
                }
            }
        }else if(model.isCanPrintLabel() && Code.LABEL.equals(activityType)){
            printModelPopu.setChoosePaper(true);
            printModelPopu.setPaperText(getString(R.string.label_paper), getString(R.string.nomal_paper));
            String printPape= SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE, "");
            if (getString(R.string.label_paper).equals(printPape)) {
                mTipLabel.setVisibility(View.VISIBLE);
                mBtnText.setVisibility(View.VISIBLE);
                mTipLabel1.setVisibility(View.GONE);
            } else {
                mTipLabel.setVisibility(View.GONE);
                mBtnText.setVisibility(View.GONE);
                mTipLabel1.setVisibility(View.VISIBLE);
            }
            eightPaper = printPape;
        }else{
            printModelPopu.setChoosePaper(false);
            eightPaper = "";
        }
        if(showModel && !StringUtils.isEmpty(modelStr)){
            if("GB01".equals(model.getModelNo()))
                tvModel.setText(modelStr+"、"+concentrationStr);
            else if(StringUtils.isEmpty(eightPaper))
                tvModel.setText(modelStr+"、"+concentrationStr+"、"+printNum+"份");
            else
                tvModel.setText(modelStr+"、"+concentrationStr+"、"+printNum+"份、"+eightPaper);
        }else{
            if("GB01".equals(model.getModelNo()))
                tvModel.setText(concentrationStr);
            else if(StringUtils.isEmpty(eightPaper))
                tvModel.setText(concentrationStr+"、"+printNum+"份");
            else
                tvModel.setText(concentrationStr+"、"+printNum+"份、"+eightPaper);
        }
        // The speed and energy test fields show the model's values.
        edtSpeed.setText(model.getImgPrintSpeed()+"");
        edtEneragy.setText(model.getModerationEneragy()+"");
    }

    public void labelCheck() {
        // Switches the link to label mode with height 8 and sends the label detection command;
        // each LABEL_FAIL event runs it again.
        bluetoothUtils.setLabelPrint(true);
        bluetoothUtils.setLabelHeight(8);
        bluetoothUtils.writeData(PrintDataUtils.LongDetectionLabel(8));
    }

    private void wakeLock() {
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness until the lock is
        // released, and ON_AFTER_RELEASE keeps it on briefly after that.
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        //设置时间和 LEVEL 会对手机的唤醒状态，产生影响
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |PowerManager.ON_AFTER_RELEASE,
                "showHtml");
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (null != wakeLock) {
            // release throws when the lock is no longer held, and that exception is ignored.
            try {
                wakeLock.release();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Acts on a state reply. Empty text is ignored, and a reply within 2 getNowTime units of the
     * last handled one is dropped. The state BluetoothOrder.getDevState("1000") returns either
     * opens the low-power popup, when showNoPowerType and the PRINT_POWER_SHOW preference allow
     * it, or lets the print go on through message 5. Any other state cancels the job and shows the
     * no-paper popup or a dialog with the state text.
     */
    private void showDevState(String statusStr) {
        if(!StringUtils.isEmpty(statusStr)){
            LogUtils.e(statusStr);
            long nowTime = com.Utils.TimeUtils.getNowTime();
            if(nowTime-nearTime<2){
                return;
            }
            if(BluetoothOrder.getDevState("1000").equals(statusStr)){
                if(showNoPowerType && SPUtils.getInstance().getBoolean(Code.PRINT_POWER_SHOW, true)){
                    if(eightDialog!=null) eightDialog.dialogDismiss();
                    circleDialog.dialogDismiss();
                    circleDialog.setShowsDialog(false);
                    progressDialog =null;
                    isPrintBtn =false;
                    if(powerPopu==null) powerPopu = new DevNoPowerPopu(PrintPreviewActivity.this);
                    if(!powerPopu.isShowing()){
                        powerPopu.showPopupWindow();
                    }
                    powerPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showNoPowerType = true;
                        }
                    });
                    powerPopu.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                        @Override
                        public void onShowing() {
                            showNoPowerType = false;
                        }
                    });
                }else{
                    toPrint = false;
                    mMyHandler.sendEmptyMessage(5);
                }
            }else{
                if(eightDialog!=null) eightDialog.dialogDismiss();
                bluetoothUtils.cancelWriteEntity();
                if(circleDialog!=null) {
                    circleDialog.dialogDismiss();
                    circleDialog.setShowsDialog(false);
                }
                bluetoothUtils.setLabelPrint(false);
                dimessDialog();
                isPrintBtn =false;
                isPrinting =false;
                if(getString(R.string.no_paper).equals(statusStr)){
                    if(popu==null) popu = new ChangePaperPopu(PrintPreviewActivity.this);
                    if(!popu.isShowing() && !showStatus){
                        popu.showPopupWindow();
                    }
                    popu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showStatus = false;
                        }
                    });
                    popu.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                        @Override
                        public void onShowing() {
                            showStatus = true;
                        }
                    });
                }else{
                    CircleDialog.Builder builder = DialogUtils.showOneBtn(getString(R.string.remind), statusStr, new DialogUtils.DialogCallBack() {
                        @Override
                        public void negativeClick() {

                        }

                        @Override
                        public void positiveClick(String et_value) {

                        }
                    });
                    if(builder!=null)
                        builder.show(getSupportFragmentManager());
                }
            }
            // Every reply that gets past the throttle moves the window forward.
            nearTime = nowTime;
        }
    }

    //获取无线打印的状态，以便确定此时该打印机是否可用
    private void getWifiPrintList() {
        // Asks the server for X8 wifi printers and looks for the saved wifi id. Code 0 means
        // offline, 1 ready, 2 busy printing, and 3 low power, which prints after the user
        // confirms. Ready leads to selectWifiPrint with wifiPrint set to "1", and an id missing
        // from the reply offers the device list.
        showDialog();
        GetWifiPrintListRequest.httpRequest("X8", new HttpCallBack() {
            @Override
            public void onSuccess(Object result, String totalCount) {
                GetWifiPrintListBean model = GsonUtils.fromJson(result.toString(), GetWifiPrintListBean.class);
                String devId = SPUtils.getInstance().getString(Code.wifiDevId, "");
                wifiPrint = "0";
                // The id check searches the raw reply text, so any occurrence of the id counts.
                if(model.getData().size()==0||!result.toString().contains(devId)){
                    dimessDialog();
                    DialogUtils.showTwo(getString(R.string.no_find_device), getString(R.string.wifi_tip_content), getString(R.string.cancel), getString(R.string.device_list),new DialogUtils.DialogCallBack() {
                        @Override
                        public void negativeClick() {
                        }

                        @Override
                        public void positiveClick(String et_value) {
                            toSearchBle("back");
                        }
                    }).show(getSupportFragmentManager());
                }
                for (GetWifiPrintListBean.DataBean bean : model.getData()) {
                    if (devId.equals(bean.getDev_id())) {
                        if (bean.getCode() == 0) {
                            dimessDialog();
                            ToastUtils.showShort(getString(R.string.device_offline_tip));
                        } else if (1 == bean.getCode()) {//可选择使用该wifi打印
                            wifiPrint="1";
                            selectWifiPrint();
                        } else if (2 == bean.getCode()) {
                            dimessDialog();
                            ToastUtils.showShort(getString(R.string.device_printing));
                        } else if(3==bean.getCode()){
                            dimessDialog();
                            CircleDialog.Builder builder = DialogUtils.showTwo(getString(R.string.low_power), getString(R.string.no_power_please_charge), getString(R.string.cancel), getString(R.string.print),new DialogUtils.DialogCallBack() {
                                @Override
                                public void negativeClick() {
                                }

                                @Override
                                public void positiveClick(String et_value) {
                                    wifiPrint="1";
                                    selectWifiPrint();
                                }
                            });
                            builder.show(getSupportFragmentManager());
                        }
                    }
                }
            }
            @Override
            public void onError(Object msg) {
                dimessDialog();
            }
        });
    }

    private void selectWifiPrint() {
        // Uses the same range selection as the 8-size path in printBtn, but the choice goes
        // straight to PrintBitmap without a state query. PrintBitmap still needs isPrintBtn, which
        // the print click set.
        cachePrintList.clear();
        startPages.clear();
        rangeWord.clear();
        endPages.clear();
        for (int i = 0; i < printList.size(); i++) {
            PrintBean printBean = printList.get(i);
            if ((printBean.getBitmap() != null || printBean.getGrayBitmap() != null) && printBean.isShow()) {
                cachePrintList.add(printBean);
                startPages.add(i + 1);
                endPages.add(i + 1);
            }
        }
        rangeWord.add(getString(R.string.arrive));
        if (cachePrintList.size() > 1) {
            dimessDialog();
            if (pagePicker == null) {
                pagePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        List<PrintBean> printBeans = new ArrayList<>();
                        for (int i = options1; i <= options3; i++) {
                            if (cachePrintList.size() > i) {
                                printBeans.add(cachePrintList.get(i));
                            }
                        }

                        cachePrintList.clear();
                        cachePrintList.addAll(printBeans);

                        showDialog();
                        PrintBitmap();
                        LogUtils.e("OptionsPickerBuilder", options1, options2, options3, printList.size());
                    }
                }).setItemVisibleCount(3).setSelectOptions(0, 0, cachePrintList.size())
                        .setTitleText(getString(R.string.select_print_page_num)).build();
                pagePicker.setNPicker(startPages, rangeWord, endPages);
            }
            if (!pagePicker.isShowing()) {
                pagePicker.show();
            }

        } else {
            PrintBitmap();
        }
    }

    private void sendWifiData(ArrayList<byte[]> emptyOrderDatas) {

        // Appends all chunks in order into one timestamped file under eightPrintData, uploads it
        // and passes the URL to wifiPrintData. isSuccess keeps the result of the last write only,
        // and a file that cannot be created sends nothing.
        String filePath = PathUtils.getExternalAppFilesPath() + "/eightPrintData/" + TimeUtils.getNowMills();
        boolean isCreateSuccess = FileUtils.createOrExistsFile(filePath);
        LogUtils.e(filePath);
        boolean isSuccess = false;
        if (isCreateSuccess) {
            for (int i = 0; i < emptyOrderDatas.size(); i++) {
                isSuccess = FileIOUtils.writeFileFromBytesByStream(filePath, emptyOrderDatas.get(i), true);
            }
            if (isSuccess) {
                OkHttpClient.newInstance().upOfficeFile(filePath, filePath, new OkHttpClient.UpLoadCallBack() {
                    @Override
                    public void onSuccess(String fileUrl, String filePaths) {
                        wifiPrintData(fileUrl);
                    }

                    @Override
                    public void onError(String error) {
                        dimessDialog();
                        ToastUtils.showShort(getString(R.string.send_fail));

                    }

                    @Override
                    public void onLoadProgress(Progress progress) {

                    }
                });
            } else {
                ToastUtils.showShort(getString(R.string.send_fail));
            }
        }

    }

    private void wifiPrintData(String data) {
        // Sends the URL of the uploaded file to the print service; success resets the job and the
        // copy count.
        SendWifiPrintDataRequest.httpRequest(data, new HttpCallBack() {
            @Override
            public void onSuccess(Object data, String dataStr) {
                isPrinting = false;
                totalNum = 0;
                printNum = 1;
                dimessDialog();
                ToastUtils.showShort(getString(R.string.data_send));
            }

            @Override
            public void onError(Object data) {
                dimessDialog();
                ToastUtils.showShort(getString(R.string.send_fail));
            }
        });
    }

    private class MyHandler extends Handler {
        /**
         * A weak reference, so messages for a destroyed activity are skipped. As an inner class
         * the handler reads the activity's fields directly.
         */
        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Messages run on the main thread, and a NullPointerException in any case is dropped.
            Activity activity = mActivity.get();
            if (activity != null) {
                try {
                    switch (msg.what) {
                        case 1:
                            // Case 1 shows printList as plain image views, adds title rows when
                            // there are several parts, and sets the paper length from the sources.
                            linearImg.removeAllViews();
                            for (PrintBean bitmap : printList) {
                                ImageView imgView = new ImageView(PrintPreviewActivity.this);
                                imgView.setAdjustViewBounds(true);
                                imgView.setImageBitmap(bitmap.getBitmap());
                                LinearLayout.LayoutParams param;
                                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                imgView.setLayoutParams(param);
                                linearImg.addView(imgView);
                            }

                            if (titleList.size() > 1) {
                                HtmlLinear();
                            }
                            printHeight = ImageDisposeUtil.getPrintHeight(originalBitmapList);
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            dimessDialog();
                            break;
                        // SHOW_LANDSCAPE shows the sliced landscape pages and hides the upright
                        // page.
                        case Code.SHOW_LANDSCAPE:
                            imgScrollview.setVisibility(View.VISIBLE);
                            webLandscapeScrollview.setVisibility(View.VISIBLE);
                            showLandscapeView();
                            showLandScape = true;
                            webScrollview.setVisibility(View.GONE);
                            dimessDialog();
                            break;
                        // SHOW_NORMAL_BITMAP appends one zoomable view per page, showing the gray
                        // bitmap when there is one. Views are appended, so earlier children stay
                        // in place.
                        case Code.SHOW_NORMAL_BITMAP:
                            printType(model);
                            for (PrintBean bitmap : printList) {
                                if (bitmap.getBitmap() != null) {
                                    final PrintImageView imageCrop = new PrintImageView(PrintPreviewActivity.this);
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    imageCrop.setLayoutParams(param);
                                    linearImg.addView(imageCrop);
                                    // Crop mode is enabled only for the CAMERA_WRONG type, and
                                    // only when the page is longer than PRINT_WRONG_LENGTH in
                                    // print units.
                                    if (ImageDisposeUtil.getPrintHeight(bitmap.getBitmap().getHeight(), 1) > Code.PRINT_WRONG_LENGTH && Code.CAMERA_WRONG.equals(type)) {
                                        imageCrop.setHeightCrop(true);
                                    }
                                    if(bitmap.getGrayBitmap()!=null){
                                        imageCrop.setBitmapResource(bitmap.getGrayBitmap());
                                    }else {
                                        imageCrop.setBitmapResource(bitmap.getBitmap());
                                    }

                                    // Two-finger touches keep the outer scroll view from taking
                                    // the gesture, so the page can be pinched.
                                    imageCrop.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            if (event.getPointerCount() >= 2) {
                                                imgScrollview.requestDisallowInterceptTouchEvent(true);
                                            } else {
                                                imgScrollview.requestDisallowInterceptTouchEvent(false);
                                            }
                                            return false;
                                        }
                                    });

                                    // A view resized by the user sets printHeight to that one
                                    // view's height.
                                    imageCrop.setmSizeChangeListener(new PrintImageView.OnSizeChangeListener() {
                                        @Override
                                        public void sizeChange(int height) {
                                            printHeight = ImageDisposeUtil.getPrintHeight(height, 1);
                                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                                            imageCrop.setLayoutParams(params);
                                        }
                                    });
                                }
                            }
                            dimessDialog();
                            break;
                        case Code.SEND_DATA:
                            // SEND_DATA converts list into bytes. Model XW001 follows the compress
                            // preference, and other models use their own setting. New-format
                            // models build LY data or 8-size A4 data. Older models set label mode
                            // by paper kind and build per-copy data, or 8-size data with the
                            // copies built in, so no resends follow.
                            boolean cuFlag = SPUtils.getInstance().getBoolean(Code.COMPRESS, true);
                            boolean isDefCompress = model.getModelNo().equals("XW001") ? cuFlag : model.isNewCompress();
                            isPrinting = true;
                            totalNum = printNum - 1;
                            if (model.isNewFormat()) {
                                if (8 == model.getSize() && Code.EIGHT_A4.equals(labelType)) {
                                    PrintDataUtils.getInstance().EightPrintData(list, AppApplication.getPrintImgSize(), concentrationType);
                                } else
                                    PrintDataUtils.getInstance().LYPrintData(list, AppApplication.getPrintImgSize(), concentrationType);
                            } else {
                                //非标签需要取消
                                if (model.isCanPrintLabel() && Code.LABEL.equals(activityType) && getString(R.string.label_paper).equals(SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
                                    int labNum = SPUtils.getInstance().getInt(Code.LABEL_DEFNUM + model.getModelNo(), Integer.valueOf(model.getLabelValue()));
                                    bluetoothUtils.setDefLabelNum(labNum);
                                    PrintDataUtils.getInstance().setCanPrintLabel(true);
                                    // A label job with extra copies hands the copy loop to the
                                    // LABEL events.
                                    if (totalNum > 0) {
                                        labelPrintMore = true;
                                    }
                                }else {
                                    PrintDataUtils.getInstance().setCanPrintLabel(false);
                                }
                                bluetoothUtils.setLabelPrint(false);
                                if (8 == model.getSize()) {
                                    PrintDataUtils.getInstance().EightBitmapToData(list, AppApplication.getPrintImgSize(), eightNeedPrintNum, concentrationType, isDefCompress);
                                    totalNum = 0;
                                    printNum = 1;
                                } else {
                                    PrintDataUtils.getInstance().BitmapToData(list, AppApplication.getPrintImgSize(), printNum, concentrationType, isDefCompress);
                                }
                            }
                            break;
                        // Case 5 is the go-ahead after the state check, and it needs a pending
                        // click.
                        case 5:
                            if (isPrintBtn) {
                                showNoPowerType = false;
                                PrintBitmap();
                            }
                            break;
                        // SHOW_PDF_IMAGE needs a bitmap on every bean.
                        case Code.SHOW_PDF_IMAGE:
                            int imgHeight = 0;
                            for (PrintBean printBean : printList) {
                                imgHeight += printBean.getBitmap().getHeight();
                            }
                            printHeight = ImageDisposeUtil.getPrintHeight(imgHeight, printList.size());
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            imgScrollview.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setLayoutManager(new LinearLayoutManager(PrintPreviewActivity.this));
                            previewAdapter = new PrintPreviewAdapter();
                            previewAdapter.setNewData(printList);
                            recyclerView.setAdapter(previewAdapter);
                            dimessDialog();
                            break;
                        // Case 7 puts new bitmaps into the existing views by index: office pages
                        // use plain image views and all others print image views. A visible list
                        // only refreshes its adapter.
                        case 7:
                            for (int i = 0; i < printList.size(); i++) {
                                PrintBean bitmap = printList.get(i);
                                if (recyclerView.getVisibility() == View.GONE && linearImg.getChildCount() > 0) {
                                    if (Code.OFFICE_PRINT.equals(activityType)) {
                                        ImageView imgView2 = (ImageView) linearImg.getChildAt(i);
                                        if(bitmap.getGrayBitmap()!=null)
                                            imgView2.setImageBitmap(bitmap.getGrayBitmap());
                                        else
                                            imgView2.setImageBitmap(bitmap.getBitmap());
                                    } else {
                                        PrintImageView imgView2 = (PrintImageView) linearImg.getChildAt(i);
                                        if(bitmap.getGrayBitmap()!=null)
                                            imgView2.setBitmapResource(bitmap.getGrayBitmap());
                                        else
                                            imgView2.setBitmapResource(bitmap.getBitmap());
                                    }
                                }
                            }
                            if (recyclerView.getVisibility() == View.VISIBLE && previewAdapter != null) {
                                previewAdapter.notifyDataSetChanged();
                            }
                            dimessDialog();
                            break;
                        // Case 8 returns to the upright page and measures it from the scroll
                        // view's current height.
                        case 8:
                            imgScrollview.setVisibility(View.GONE);
                            webScrollview.setVisibility(View.VISIBLE);
                            int realHeight = webScrollview.getHeight();
                            printHeight = ImageDisposeUtil.getPrintHeight(realHeight, 1);
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            showLandScape = false;
                            dimessDialog();
                            break;
                        default:
                            break;
                    }
                } catch (NullPointerException e) {
                }

            }

            super.handleMessage(msg);
        }
    }

    private void showPrintName(String str) {
        // Shows the device name, or a connect prompt when the name is empty. The wifi icon appears
        // when a wifi device id is saved.
        if (!StringUtils.isEmpty(str)) {
            tvRight.setText(str);
            if (!StringUtils.isEmpty(SPUtils.getInstance().getString(Code.wifiDevId))) {
                mIconPrint.setVisibility(View.VISIBLE);
                mIconPrint.setImageResource(R.drawable.icon_wuxian_lan);
            } else {
                mIconPrint.setVisibility(View.GONE);
            }
        } else {
            tvRight.setText(getString(R.string.connect_dev));
            mIconPrint.setVisibility(View.GONE);
        }

    }

    private void questionListSize() {

    }

    private void aFanTiFontSize() {

    }

    private void showAFanTiHtml() {

    }

    /**
     * Draws the question page again at the sizes now chosen: upright in the page area and, for the
     * horizontal layout, at the landscape size in the landscape area.
     */
    private void xkeFontSize() {
        // Both views must exist already; showXueKeWangHtml creates them through loadWebView.
        webViewLoad(webView, com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_fontSize));
        webViewLoad(landScapeWebView, com.Utils.StringUtils.ResourceHtml(htmlContent, xuekewang_landScape_fontSize));
    }

    /**
     * A question from the question bank as a web page: the question, its answer and its analysis
     * from the intent, one after the other as the question screens show them. The parts are kept
     * for the print history.
     */
    private void showXueKeWangHtml() {
        // The sizes kept for this device size, as onResume reads them.
        if (devSize == 2) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE, Code.getXKWPrintFontSize());
            xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE, 11);
        } else if (devSize == 4) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_4_SIZE, 11);
            xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_4, 11);
        } else if (devSize == 8) {
            xuekewang_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_FONTSIZE_8_SIZE, 7);
            xuekewang_landScape_fontSize = SPUtils.getInstance().getInt(Code.XUEKEWANG_LANDSCAPE_FONTSIZE_8, 11);
        }
        if (xuekewang_fontSize == Code.getXKWPrintMaxFontSize()) {
            imgFontIncrease.setImageResource(R.drawable.icon_fontincrease2);
        } else if (xuekewang_fontSize == Code.getXKWPrintMinFontSize()) {
            imgFontReduction.setImageResource(R.drawable.icon_fontreduction2);
        }
        xuekewangContents = StringUtils.null2Length0(getIntent().getStringExtra(Code.XUEKEWANG_CONTENT));
        xuekewangAnswer = StringUtils.null2Length0(getIntent().getStringExtra(Code.XUEKEWANG_ANSWER));
        xuekewangAnalysis = StringUtils.null2Length0(getIntent().getStringExtra(Code.XUEKEWANG_ANALYSIS));
        xuekewangWrongCause = StringUtils.null2Length0(getIntent().getStringExtra(Code.XUEKEWANG_WRONGCAUSE));
        // Content Q, answer A and analysis B give Q, A and B, with each part after the first
        // opening a new paragraph. The wrong cause is not shown, only saved.
        htmlContent = xuekewangContents + "<p>" + xuekewangAnswer + "<p>" + xuekewangAnalysis;
        webScrollview.setVisibility(View.VISIBLE);
        loadWebView();
        xkeFontSize();
    }

    /**
     * One row in the title bar for a part of the web page: content1 is the part's HTML, content2 its
     * title, cutStair whether the part starts in the print. Tapping the row leaves the part out of
     * the page or puts it back (at least one part stays, as in HtmlLinear), and the page is drawn
     * again from the parts left in.
     */
    private void xuekewangAddBottom(String content1, String content2, boolean cutStair) {
        LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.print_title_item, null);
        final ImageView imageView = (ImageView) inflate.getChildAt(0);
        imageView.setSelected(cutStair);
        imageView.setClickable(false);
        imageView.setPressed(false);
        imageView.setEnabled(false);
        ((TextView) inflate.getChildAt(1)).setText(content2);
        // The part's HTML rides on the row, so the page is rebuilt in the rows' order.
        inflate.setTag(content1);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageView.isSelected()) {
                    if (printModelSize <= 1) {
                        ToastUtils.showShort(getString(R.string.print_copies_remind));
                        return;
                    }
                    imageView.setSelected(false);
                    printModelSize--;
                } else {
                    imageView.setSelected(true);
                    printModelSize++;
                }
                StringBuffer sbContent = new StringBuffer();
                // The page is rebuilt from every selected row, in the order of the rows in
                // linearTitle.
                for (int i = 0; i < linearTitle.getChildCount(); i++) {
                    LinearLayout row = (LinearLayout) linearTitle.getChildAt(i);
                    if (row.getChildAt(0).isSelected()) {
                        sbContent.append((String) row.getTag());
                    }
                }
                htmlContent = sbContent.toString();
                showDialog();
                ChangeFontSize();
            }
        });
        linearTitle.addView(inflate);
    }

    private void showTextPaper() {

    }

    private void textPaperSize() {

    }

    /**
     * Wrong-book pictures, one page for each title of titleList: the picture cached under the title,
     * or under Code.IMAGE when a single picture is handed over by itself. A wide picture is turned
     * by rotateNum quarters so that it prints along the paper. A cut line, tagged "cut", goes between
     * two pictures; with more than one picture the titles can be left out of the print.
     */
    private void showWrongBook() {
        titleList = (List<String>) getIntent().getSerializableExtra("titleList");
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < titleList.size(); i++) {
                    String title = titleList.get(i);
                    if (i != 0) {
                        // The cut line prints as text whatever the mode (istext keeps it out of the
                        // mode changes), and belongs to no title.
                        Bitmap cutOffRule = ImageUtils.getBitmap(R.drawable.cut_off_rule);
                        originalBitmapList.add(cutOffRule);
                        PrintBean cutBean = new PrintBean();
                        cutBean.setBitmap(ImageDisposeUtil.fitBitmap(ImageDisposeUtil.printText(cutOffRule), AppApplication.getPrintSize()));
                        cutBean.setPrintType(Code.TEXT_PRINT_TYPE);
                        cutBean.setIstext(true);
                        cutBean.setShow(true);
                        cutBean.setTag("");
                        printList.add(cutBean);
                    }
                    Bitmap bitmap = CacheDoubleUtils.getInstance().getBitmap(title);
                    // A title with nothing cached falls back to the single Code.IMAGE picture.
                    if (bitmap == null) {
                        bitmap = CacheDoubleUtils.getInstance().getBitmap(Code.IMAGE);
                    }
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        bitmap = ImageDisposeUtil.rotate(bitmap, rotateNum);
                    }
                    // Sources go in the same order as printList, cut lines included.
                    originalBitmapList.add(bitmap);
                    // Text mode first, as onCreate shows it.
                    PrintBean printBean = new PrintBean();
                    printBean.setBitmap(ImageDisposeUtil.fitBitmap(ImageDisposeUtil.printText(bitmap), AppApplication.getPrintSize(), true));
                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                    printBean.setIstext(false);
                    printBean.setShow(true);
                    printBean.setTag(title);
                    printList.add(printBean);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Child i of linearImg shows printList entry i, as rotation, leaving a title
                        // out and PrintBitmap expect.
                        for (PrintBean printBean : printList) {
                            PrintImageView imageView = new PrintImageView(PrintPreviewActivity.this);
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            imageView.setBitmapResource(printBean.getBitmap());
                            if (printBean.isIstext()) {
                                imageView.setImgTag("cut");
                                imageView.setCanScale(false);
                            }
                            linearImg.addView(imageView);
                        }
                        if (titleList.size() > 1) {
                            HtmlLinear();
                        }
                        printHeight = ImageDisposeUtil.getPrintHeight(originalBitmapList);
                        tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                        dimessDialog();
                    }
                });
            }
        }).start();
    }

    private void showQuestionHtml() {

    }

    private void showQuestionListHtml() {

    }

    /**
     * Stops printing when the system closes its dialogs for the home key or the recent-apps key;
     * other reasons are ignored.
     */
    class InnerReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        stopPrint();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        stopPrint();
                    }
                }
            }
        }
    }
}
