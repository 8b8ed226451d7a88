package com.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.GetWifiPrintListBean;
import com.Beans.PrintBean;
import com.DraraLix.GetWifiPrintListRequest;
import com.DraraLix.HttpCallBack;
import com.DraraLix.PutPrintRequest;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusUtils;
import com.Utils.ImageDisposeUtil;
import com.base.BaseActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrintDataUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.fensano.ChangePaperPopu;
import com.fensano.DevNoPowerPopu;
import com.fensano.PrintModelPopu;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PrintPreviewActivity extends BaseActivity {

    @BindView(R.id.check_auto_print)
    CheckBox checkAutoPrint;
    @BindView(R.id.edt_eneragy)
    EditText edtEneragy;
    @BindView(R.id.edt_speed)
    EditText edtSpeed;
    @BindView(R.id.btn_text)
    Button mBtnText;
    @BindView(R.id.tip_label)
    TextView mTipLabel;
    @BindView(R.id.tip_label1)
    TextView mTipLabel1;
    @BindView(2131231751)
    TextView tvModel;
    private PrintModelPopu printModelPopu;
    private int printNum = 1; //可设置打印份数
    private int concentrationType = Code.DEFCONCENTRATIONS;
    private String activityType;
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private boolean showModel = true;
    private String modelStr = "";//标签模式 001
    private String eightPaper = "";
    public String labelType = "";
    private String wifiPrint = "0";
    private ChangePaperPopu popu;
    int size = 1;
    private boolean isPrintBtn =false;//打印完成的动画，忽略打印过程中的异常提醒
    public PrinterModel.DataBean model;
    private CircleDialog.Builder progressDialog;
    private BaseCircleDialog circleDialog,eightDialog;
    private BluetoothUtils bluetoothUtils;
    private boolean toPrint =false;
    /**
     * Time of the last handled device status, used by showDevState to drop repeats.
     */
    private long nearTime = 0;
    /**
     * True only between a no-power popup dismissal and its next showing.
     */
    private boolean showNoPowerType =false;
    private PowerManager.WakeLock wakeLock;
    private DevNoPowerPopu powerPopu;
    private List<Bitmap> originalBitmapList;//原图列表
    private boolean needCrop;//是否裁剪

    private void showPrintProgress(){
        // While the cancel confirmation is open, no progress dialog is shown.
        if(cancleProgressShow){
            return;
        }
        progressDialog = DialogUtils.progressDialog(getString(R.string.print), getString(R.string.data_generation), new DialogUtils.DialogCallBack() {
            @Override
            public void negativeClick() {
                if(circleDialog!=null){
                    circleDialog.setShowsDialog(false);
                }
                // Set before cancelWrite so the progress dialog stays hidden until the user
                // answers the confirmation.
                cancleProgressShow = true;
                isPrintBtn = false;
                cancelWrite();
            }

            @Override
            public void positiveClick(String et_value) {
            }
        });
        // Any earlier progress dialog is dismissed first, so only one is ever on screen.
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

    private void cancelWrite() {
        CircleDialog.Builder builder = DialogUtils.showTow(getString(R.string.remind), getString(R.string.cancel_print_hint), new DialogUtils.DialogCallBack() {
            @Override
            public void negativeClick() {
                cancleProgressShow =false;
                // Choosing to keep printing brings the progress back only if printing is still
                // running and stopPrint has not cleared progressDialog.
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

    private void stopPrint(){
        cancleProgressShow =false;
        // Printing is marked as stopped before the writer is told, so callbacks arriving later see
        // the stopped state.
        isPrinting = false;
        bluetoothUtils.setCanPrint(false);
        bluetoothUtils.startWrite();
        // On label paper in the label screen, the failure counter is reset and a label detection
        // is run instead of sending the filled cancel block.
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
        // Cleared so that a later "keep printing" answer in cancelWrite does not show the progress
        // again.
        progressDialog =null;
    }

    private void printText() {
        try {
            if (Code.OFFICE_PRINT.equals(activityType)) {
                String title = getIntent().getStringExtra(Code.TITLE);
                if (Code.PDF.equals(title)) {
                    ArrayList<String> filImagePaths = (ArrayList<String>) getIntent().getSerializableExtra(Code.FILEIMAGEPATH);
                    Bitmap bitmap;
                    Bitmap textBitmap;
                    // Each path in filImagePaths is paired by index with printList, so printList
                    // needs at least as many entries; any exception leaves the loop silently and
                    // message 7 is not sent.
                    for (int i = 0; i < filImagePaths.size(); i++) {
                        bitmap = ImageUtils.getBitmap(filImagePaths.get(i));
                        PrintBean printBean = printList.get(i);
                        if (printBean.isIstext()) {
                            continue;
                        } else {
                            textBitmap = ImageDisposeUtil.printText(bitmap);
                            // With cropping the image is scaled one pixel wider than the print
                            // size before clip; without it, it is fitted to exactly the print
                            // size. Images already at the print width are kept as they are.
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
                // Each bean is rebuilt from its entry in originalBitmapList at the same index, so
                // repeated conversions start from the source image and not from an earlier result.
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
                    // The gray bitmap is cleared so that only the new text bitmap stays on the
                    // bean.
                    printBean.setGrayBitmap(null);
                }
            }
            mMyHandler.sendEmptyMessage(7);
        } catch (UnsatisfiedLinkError e1) {
            LogUtils.e(e1);
        } catch (Exception e) {
        }
    }

    public void putPrintNum(String devNo, String printNum) {
        PutPrintRequest.httpRequest(devNo,printNum, new PutPrintRequest.CallBackListener() {
            @Override
            public void onSuccess() {
                //更新列表
                int firstPos = getIntent().getIntExtra("resource_pos",0);
                // Posts the resource_pos extra, or 0 when the intent has none.
                EventBusUtils.getInstance().post("addPrintNum",firstPos);
            }
        });
    }

    //设置打印份数、模式等
    public void printType(PrinterModel.DataBean model){
        String concentrationStr = Code.getPrintConcentration(concentrationType);
        checkAutoPrint.setVisibility(View.GONE);
        // Only size 8 models show the auto-print checkbox.
        if(8==model.getSize()){
            checkAutoPrint.setVisibility(View.VISIBLE);
            // X8 and X8-L always use roll paper; that choice is written to preferences so paper
            // selection is skipped.
            if("X8-L".equals(model.getModelNo())||"X8".equals(model.getModelNo())){//X8-L
                printModelPopu.setChoosePaper(false);
                SPUtils.getInstance().put(Code.EIGHTPAPER, Code.EIGHT_JUAN);
                labelType = Code.EIGHT_JUAN;
            }else{//8寸常规
                printModelPopu.setChoosePaper(true);
                printModelPopu.setPaperText(getString(R.string.a4_paper), getString(R.string.juanzhi));
                labelType = SPUtils.getInstance().getString(Code.EIGHTPAPER, "");
                if (Code.EIGHT_A4.equals(labelType)) {
                    eightPaper = getString(R.string.a4_paper);
                    checkAutoPrint.setChecked( SPUtils.getInstance().getBoolean(Code.autoPrint, true));
                    // The auto-print setting is only loaded and saved when the stored paper is A4.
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
        // GB01 shows no copy count or paper; the paper part is left out for the others when
        // eightPaper is empty.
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
        edtSpeed.setText(model.getImgPrintSpeed()+"");
        edtEneragy.setText(model.getModerationEneragy()+"");
    }

    public void labelCheck() {
        bluetoothUtils.setLabelPrint(true);
        // The label height and the detection command both use 8 and must stay in step.
        bluetoothUtils.setLabelHeight(8);
        bluetoothUtils.writeData(PrintDataUtils.LongDetectionLabel(8));
    }

    private void wakeLock() {
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        //设置时间和 LEVEL 会对手机的唤醒状态，产生影响
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |PowerManager.ON_AFTER_RELEASE,
                "showHtml");
        // Acquired with no timeout, so it is held until releaseWakeLock is called.
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (null != wakeLock) {
            try {
                // release throws a RuntimeException when the lock is not held; that case is
                // ignored.
                wakeLock.release();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * True while the change-paper popup is showing.
     */
    private boolean showStatus =false;
    /**
     * Reset to 0 each time stopPrint runs a label detection.
     */
    private int labelFailNum = 0;
    private void showDevState(String statusStr) {
        // An empty status is ignored and does not reset the time window.
        if(!StringUtils.isEmpty(statusStr)){
            LogUtils.e(statusStr);
            long nowTime = com.Utils.TimeUtils.getNowTime();
            // A status repeated within 2 units of getNowTime of the last handled one is dropped;
            // nearTime is only updated once a status has been fully handled.
            if(nowTime-nearTime<2){
                return;
            }
            if(BluetoothOrder.getDevState("1000").equals(statusStr)){
                // The no-power popup is shown only when showNoPowerType is true and the preference
                // allows it; otherwise message 5 is sent.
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
                            // The listeners set showNoPowerType false while the popup is showing
                            // and true after it closes, so it cannot open twice.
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
                // For any other status the write is aborted, label mode is cleared and the print
                // flags are reset before the message is shown.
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
                    // showStatus, set by the popup listeners, keeps the change-paper popup from
                    // opening more than once.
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
            nearTime = nowTime;
        }
    }

    //获取无线打印的状态，以便确定此时该打印机是否可用
    private void getWifiPrintList() {
        showDialog();
        GetWifiPrintListRequest.httpRequest("X8", new HttpCallBack() {
            @Override
            public void onSuccess(Object result, String totalCount) {
                GetWifiPrintListBean model = GsonUtils.fromJson(result.toString(), GetWifiPrintListBean.class);
                String devId = SPUtils.getInstance().getString(Code.wifiDevId, "");
                wifiPrint = "0";
                // The device counts as found only when the raw response contains the saved device
                // id. The dialog does not end the method, and the loop below still runs.
                if(model.getData().size()==0||!result.toString().contains(devId)){
                    dimessDialog();
                    DialogUtils.showTow(getString(R.string.no_find_device), getString(R.string.wifi_tip_content), getString(R.string.cancel), getString(R.string.device_list),new DialogUtils.DialogCallBack() {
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
                        // Code 0 means offline, 1 available, 2 busy printing, and 3 low power with
                        // the choice to print anyway; only 1 and 3 set wifiPrint to "1".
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
                            CircleDialog.Builder builder = DialogUtils.showTow(getString(R.string.low_power), getString(R.string.no_power_please_charge), getString(R.string.cancel), getString(R.string.print),new DialogUtils.DialogCallBack() {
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

    private MyHandler mMyHandler = new MyHandler(this);
    private boolean isPrinting = false;
    /**
     * True while the cancel confirmation is open; it suppresses showPrintProgress.
     */
    private boolean cancleProgressShow = false;
}
