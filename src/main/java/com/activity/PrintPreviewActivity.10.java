package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.DraraLix.HttpCallBack;
import com.DraraLix.SendWifiPrintDataRequest;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.adapter.PrintPreviewAdapter;
import com.base.BaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrintDataUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.http.OkHttpClient;
import com.lzy.okgo.model.Progress;
import com.view.MyScrollView;
import com.view.PrintImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_scrollview)
    ScrollView imgScrollview;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    @BindView(R.id.web_landscape_scrollview)
    NestedScrollView webLandscapeScrollview;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_paper_length)
    TextView tvPaperLength;
    /**
     * printNum is the number of copies and starts at 1.
     */
    private int printNum = 1, concentrationType = Code.DEFCONCENTRATIONS;
    private String type;
    private String activityType;

    private int printHeight;
    private BluetoothUtils bluetoothUtils;

    private ArrayList<PrintBean> printList = new ArrayList<>();
    private List<PrintBean> cachePrintList = new ArrayList<>();//选择无线打印页码使用
    private List<Object> pageList1 = new ArrayList<>();
    private List<Object> pageList2 = new ArrayList<>();
    private List<Object> pageList3 = new ArrayList<>();
    private List<String> titleList;//用于判断当前所切割的张数
    private boolean showLandScape = false;
    private int totalNum = 0;
    public String labelType = "";
    private int eightNeedPrintNum = 0;
    private List<Bitmap> originalBitmapList;
    private PrintPreviewAdapter previewAdapter;

    public PrinterModel.DataBean model;
    int size = 1;
    private boolean isPrintBtn = false;
    @BindView(R.id.icon_print)
    ImageView mIconPrint;

    private OptionsPickerView<Object> build = null;
    private ArrayList<PrintBean> list = new ArrayList<>();
    private boolean labelPrintMore = false;

    /**
     * Collects every page that has a normal or gray bitmap and is shown. With two or more such
     * pages it opens a from/to page picker. With one page, or none, it prints at once.
     */
    private void selectWifiPrint() {
        cachePrintList.clear();
        for (int i = 0; i < printList.size(); i++) {
            PrintBean printBean = printList.get(i);
            if ((printBean.getBitmap() != null || printBean.getGrayBitmap() != null) && printBean.isShow()) {
                cachePrintList.add(printBean);
                // The labels are 1-based positions in printList. The picker returns list indexes,
                // and these line up with cachePrintList because each label is added alongside its
                // page.
                pageList1.add(i + 1);
                pageList3.add(i + 1);
            }
        }
        // The middle picker column holds only this fixed word between the start page and end page.
        pageList2.add(getString(R.string.arrive));
        if (cachePrintList.size() > 1) {
            // The progress dialog is closed while the picker waits for input. It is reopened after
            // a selection.
            dimessDialog();
            // The picker is built once and then reused. Later calls only show it again if it is
            // hidden.
            if (build == null) {
                build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        List<PrintBean> printBeans = new ArrayList<>();
                        // The range is inclusive. If the end is chosen before the start, the loop
                        // adds nothing and cachePrintList ends up empty.
                        for (int i = options1; i <= options3; i++) {
                            // Skips indexes past the end of the cache.
                            if (cachePrintList.size() > i) {
                                printBeans.add(cachePrintList.get(i));
                            }
                        }

                        // The cache is narrowed to the chosen range before PrintBitmap runs.
                        cachePrintList.clear();
                        cachePrintList.addAll(printBeans);

                        showDialog();
                        PrintBitmap();
                        LogUtils.e("OptionsPickerBuilder", options1, options2, options3, printList.size());
                    }
                }).setItemVisibleCount(3).setSelectOptions(0, 0, cachePrintList.size())
                        .setTitleText(getString(R.string.select_print_page_num)).build();
                build.setNPicker(pageList1, pageList2, pageList3);
            }
            if (!build.isShowing()) {
                build.show();
            }

        } else {
            PrintBitmap();
        }
    }

    /**
     * Appends all chunks, in order, to one file named by the current time in milliseconds. It
     * uploads the file, then passes the returned URL on to the print request.
     */
    private void sendWifiData(ArrayList<byte[]> emptyOrderDatas) {

        String filePath = PathUtils.getExternalAppFilesPath() + "/eightPrintData/" + TimeUtils.getNowMills();
        boolean isCreateSuccess = FileUtils.createOrExistsFile(filePath);
        LogUtils.e(filePath);
        boolean isSuccess = false;
        if (isCreateSuccess) {
            for (int i = 0; i < emptyOrderDatas.size(); i++) {
                // Append mode keeps the chunks in sequence. isSuccess holds the result of the
                // final write, and an empty list leaves it false.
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

    private boolean showNoPowerType = false;
    private boolean isPrinting = false;

    /**
     * On success the copy state returns to a single copy. On error the counters are left as they
     * were.
     */
    private void wifiPrintData(String data) {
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

    /**
     * Each msg.what value is one UI step. Nothing runs once the referenced activity has been
     * cleared.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            if (activity != null) {
                try {
                    switch (msg.what) {
                        case 1:
                            // The plain ImageView list is rebuilt from scratch so views are not
                            // duplicated on repeat messages.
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
                            // Paper length is the height of one copy times the copies. For
                            // example, 12 and 3 copies show 36cm.
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            dimessDialog();
                            break;
                        case 2:
                            imgScrollview.setVisibility(View.VISIBLE);
                            webLandscapeScrollview.setVisibility(View.VISIBLE);
                            showLandscapeView();
                            showLandScape = true;
                            webScrollview.setVisibility(View.GONE);
                            dimessDialog();
                            break;
                        case 3:
                            // One PrintImageView is added per page that has a bitmap. Pages
                            // without one get no view.
                            printType(model);
                            for (PrintBean bitmap : printList) {
                                if (bitmap.getBitmap() != null) {
                                    final PrintImageView imageCrop = new PrintImageView(PrintPreviewActivity.this);
                                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    imageCrop.setLayoutParams(param);
                                    linearImg.addView(imageCrop);
                                    // Crop mode is enabled only for the CAMERA_WRONG type, and
                                    // only when the page is longer than PRING_WRONG_LENGTH in
                                    // print units.
                                    if (ImageDisposeUtil.getPrintHeight(bitmap.getBitmap().getHeight(), 1) > Code.PRING_WRONG_LENGTH && Code.CAMERA_WRONG.equals(type)) {
                                        imageCrop.setHeightCrop(true);
                                    }
                                    // The gray version is shown when present.
                                    if(bitmap.getGrayBitmap()!=null){
                                        imageCrop.setBitmapResource(bitmap.getGrayBitmap());
                                    }else {
                                        imageCrop.setBitmapResource(bitmap.getBitmap());
                                    }

                                    imageCrop.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            // With two or more fingers the scroll view stops
                                            // intercepting, so the pinch reaches the image.
                                            // Returning false keeps normal touch handling.
                                            if (event.getPointerCount() >= 2) {
                                                imgScrollview.requestDisallowInterceptTouchEvent(true);
                                            } else {
                                                imgScrollview.requestDisallowInterceptTouchEvent(false);
                                            }
                                            return false;
                                        }
                                    });

                                    imageCrop.setmSizeChangeListener(new PrintImageView.OnSizeChangeListener() {
                                        @Override
                                        public void sizeChange(int height) {
                                            // After the image is resized, the paper length and the
                                            // view height both follow the new pixel height.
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
                        case 4:
                            boolean cuFlag = SPUtils.getInstance().getBoolean(Code.COMPRESS, true);
                            // Model XW001 follows the user's stored compression switch, which
                            // defaults to on. Other models use the model's own flag.
                            boolean isDefCompress = model.getModelNo().equals("XW001") ? cuFlag : model.isNewCompress();
                            isPrinting = true;
                            // Copies still to go after this one. For example, printNum 3 gives 2.
                            totalNum = printNum - 1;
                            if (model.isNewFormat()) {
                                // The eight-format path is used only for size 8 together with the
                                // EIGHT_A4 label type.
                                if (8 == model.getSize() && Code.EIGHT_A4.equals(labelType)) {
                                    PrintDataUtils.getInstance().EightPrintData(list, AppApplication.getPrintImgSize(), concentrationType);
                                } else
                                    PrintDataUtils.getInstance().LYPrintData(list, AppApplication.getPrintImgSize(), concentrationType);
                            } else {
                                //非标签需要取消
                                if (model.isCanPrintLabel() && Code.LABEL.equals(activityType) && getString(R.string.label_paper).equals(SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
                                    // A per-model label count saved by the user takes priority
                                    // over the model's default label value.
                                    int labNum = SPUtils.getInstance().getInt(Code.LABEL_DEFNUM + model.getModelNo(), Integer.valueOf(model.getLabelValue()));
                                    bluetoothUtils.setDefLabelNum(labNum);
                                    PrintDataUtils.getInstance().setCanPrintLabel(true);
                                    // Marks that further label copies follow this one.
                                    if (totalNum > 0) {
                                        labelPrintMore = true;
                                    }
                                }else {
                                    PrintDataUtils.getInstance().setCanPrintLabel(false);
                                }
                                bluetoothUtils.setLabelPrint(false);
                                // Size-8 printers get eightNeedPrintNum instead of printNum. The
                                // counters then reset so the copy count is not reused.
                                if (8 == model.getSize()) {
                                    PrintDataUtils.getInstance().EightBitmapToData(list, AppApplication.getPrintImgSize(), eightNeedPrintNum, concentrationType, isDefCompress);
                                    totalNum = 0;
                                    printNum = 1;
                                } else {
                                    PrintDataUtils.getInstance().BitmapToData(list, AppApplication.getPrintImgSize(), printNum, concentrationType, isDefCompress);
                                }
                            }
                            break;
                        case 5:
                            // Retries printing only if the user had pressed print.
                            if (isPrintBtn) {
                                showNoPowerType = false;
                                PrintBitmap();
                            }
                            break;
                        case 6:
                            int imgHeight = 0;
                            for (PrintBean printBean : printList) {
                                imgHeight += printBean.getBitmap().getHeight();
                            }
                            // Uses the summed pixel height of all pages together with the page
                            // count.
                            printHeight = ImageDisposeUtil.getPrintHeight(imgHeight, printList.size());
                            tvPaperLength.setText(getString(R.string.paper_length) + printHeight * printNum + "cm");
                            imgScrollview.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Switches from the scroll view to the RecyclerView list for this page
                            // set.
                            recyclerView.setLayoutManager(new LinearLayoutManager(PrintPreviewActivity.this));
                            previewAdapter = new PrintPreviewAdapter();
                            previewAdapter.setNewData(printList);
                            recyclerView.setAdapter(previewAdapter);
                            dimessDialog();
                            break;
                        case 7:
                            for (int i = 0; i < printList.size(); i++) {
                                PrintBean bitmap = printList.get(i);
                                // Views are updated in place only while the linear list is
                                // showing. Child i is expected to match printList entry i.
                                if (recyclerView.getVisibility() == View.GONE && linearImg.getChildCount() > 0) {
                                    // Office printing built plain ImageViews, while other types
                                    // built PrintImageViews, so the cast has to follow the type.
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
                            // The RecyclerView layout refreshes through its adapter instead.
                            if (recyclerView.getVisibility() == View.VISIBLE && previewAdapter != null) {
                                previewAdapter.notifyDataSetChanged();
                            }
                            dimessDialog();
                            break;
                        case 8:
                            imgScrollview.setVisibility(View.GONE);
                            webScrollview.setVisibility(View.VISIBLE);
                            // Paper length is taken from the web view's current measured height.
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

    /**
     * An empty name shows the connect prompt. Otherwise the wireless icon appears only when a wifi
     * device id is stored.
     */
    private void showPrintName(String str) {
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

    private void xkeFontSize() {

    }

    private void showXueKeWangHtml() {

    }

    private void xuekewangAddBottom(String content1, String content2, boolean cutStair) {

    }

    private void showTextPaper() {

    }

    private void textPaperSize() {

    }

    private void showWrongBook() {

    }

    private void showQuestionHtml() {

    }

    private void showQuestionListHtml() {

    }

    /**
     * Stops printing when the system closes dialogs because of the home key or the recent-apps
     * key. Other reasons are ignored.
     */
    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The reason extra may be absent.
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
