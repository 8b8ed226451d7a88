package com.activity;
import android.graphics.Bitmap;
import android.util.Printer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusMessage;
import com.base.BaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.fensano.PrintModelPopu;
import com.view.PrintImageView;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrintPreviewActivity extends BaseActivity {

    @BindView(R.id.check_auto_print)
    CheckBox checkAutoPrint;
    @BindView(R.id.linear_html)
    LinearLayout linearHtml;
    @BindView(R.id.linear_img)
    LinearLayout linearImg;

    //蓝牙连接工具类
    private BluetoothUtils bluetoothUtils;
    //设置打印数量
    private int printNum = 1;
    private int labelHeight;
    private List<Bitmap> originalBitmapList;
    private PrintModelPopu printModelPopu;
    //标识是从哪里打开的
    private String activityType;
    //题目标题
    private List<String> titleList;
    //需要发送的数据list
    private ArrayList<PrintBean> printList = new ArrayList<>();
    //缓存List
    private List<PrintBean> cachePrintList = new ArrayList<>();
    private ArrayList<PrintBean> landprintList = new ArrayList<>();
    private byte[] data;
    private boolean showModel = true;
    private String modelStr = "";
    private CircleDialog.Builder progressDialog;
    private BaseCircleDialog circleDialog;
    private BaseCircleDialog eightDialog;
    private BaseCircleDialog connectDialog;
    private boolean activityShow = true;
    private String wifiPrint = "0";
    public PrinterModel.DataBean model;
    public Realm mRealm = AppApplication.getInstance().getRealm();
    private RealmAsyncTask asyncTask;
    private int totalNum = 0;
    /**
     * Copies fully sent in the current job. It is used as the whole-copy part of the progress
     * value.
     */
    private int hasPrintNum = 0;
    private int writeFailNum = 0;
    private String code;
    /**
     * Chunked printing for size-8 models: 0 means idle or finished, 1 means a chunk was just
     * written, and 2 means the write succeeded and the confirm dialog is waiting for the user.
     */
    private int eightPrint = 0;
    private ArrayList<byte[]> bList;
    /**
     * Index of the next chunk in bList to send.
     */
    private int eightPrintNum = 0;
    /**
     * When true, the next progress event rebuilds the progress dialog once.
     */
    private boolean progressAgain = true;
    private Printer p;
    int size = 1;
    private boolean isPrintBtn = false;
    private ArrayList<PrintBean> list = new ArrayList<>();
    private boolean showNoPowerType = false;
    private boolean isPrinting = false;
    private int eightAgainNum = 0;
    private boolean labelPrintMore = false;
    private int writeFail = 0;
    /**
     * Count of ready state polls seen since the last error state or chunk send.
     */
    private int hasPaperNum = 0;
    private int defEightAgainNum = 150;//返回8号的数据次数，防止数据错误死循环
    private int labelFailNum = 0;
    private boolean cancleProgressShow = false;

    /**
     * Every message type shares the same print state fields. A NullPointerException in any branch
     * is dropped without logging, while other exceptions are logged.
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
                // Two failures in a row disconnect the default device. The first failure leaves
                // the count at 1. The second resets it to 0, disconnects, and then the increment
                // below sets it to 1 again, so after a disconnect the very next failure
                // disconnects again.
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
                    if (isPrinting) {
                        //为标签打印 新页面打印等操作
                        if (model.isCanPrintLabel() && Code.LABEL.equals(activityType) && getString(R.string.label_paper).equals(SPUtils.getInstance().getString(Code.LABEL_PAPER_TYPE))) {
                            // The label count is set up and checked only for label-capable models
                            // opened as a label page with label paper selected. labelFailNum
                            // restarts here, so the retry limit in LABEL_FAIL applies per
                            // successful write.
                            Thread.sleep(500);
                            labelFailNum = 0;
                            bluetoothUtils.setUpLabelNum(model.getBackPaperNum());
                            labelCheck();
                            // Once no copies remain, the label flag is cleared so the next success
                            // reaches the completion branch below.
                            if (totalNum <= 0) {
                                labelPrintMore = false;
                            }
                        }
                        // After the first chunk is written, the progress dialog is replaced by a
                        // confirm dialog. Each later chunk is sent only from its positive button,
                        // or from the auto-print path in DEVSTATE.
                        if (8 == model.getSize() && bList != null && eightPrintNum < bList.size() && eightPrint == 1) {
                            //八号机打印，第一次打印时使用
                            String s = getString(R.string.current_print_progress) + eightPrintNum + "/" + bList.size() + getString(R.string.progress_tip1) + getString(R.string.progress_tip2);
                            circleDialog.dialogDismiss();
                            circleDialog.setShowsDialog(false);
                            progressDialog = null;
                            isPrinting = false;
                            eightPrint = 2;
                            LogUtils.e("eightPrint--",eightPrint);
                            eightDialog = DialogUtils.showTow(getString(R.string.print), s, getString(R.string.cancel),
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
                                            // This increments even when nothing was sent. Every
                                            // guard compares with "<", so a value past
                                            // bList.size() still counts as done.
                                            eightPrintNum++;
                                        }

                                        @Override
                                        public void negativeClick() {
                                            eightPrint = 0;
                                            // Jumping the index to the end makes every
                                            // "eightPrintNum < bList.size()" guard treat the
                                            // remaining chunks as skipped.
                                            eightPrintNum = bList.size();
                                        }
                                    }).setCanceledOnTouchOutside(false).show(getSupportFragmentManager());
                        } else if (!labelPrintMore) {
                            //多分数据打印完成判定标志
                            eightPrint = 0;
                            // Each success resends the same data buffer for the next copy. The
                            // copy counter counts down, and hasPrintNum, which drives the progress
                            // value, counts up.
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
                                // The dialog is closed with the completion text only when the send
                                // did not come from the print button flow.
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
                        // The progress value adds copies already finished to the current copy's
                        // fraction, against a maximum of printNum * 100. Example: with 3 copies,
                        // hasPrintNum 1 and a fraction of 0.5, p is 150 out of 300.
                        final int p = (int) ((double) message.getObg() * 100) + hasPrintNum * 100;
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
                                        // progressAgain forces one rebuild of the progress dialog
                                        // on the first progress event after it is set. After that,
                                        // a rebuild happens only when the dialog is gone.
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
                if (connectDialog != null) {
                    connectDialog.dialogDismiss();
                }
                bluetoothUtils.disconnect(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS));
                bluetoothUtils.cancelWriteEntity();
                if (isPrintBtn || isPrinting) {
                    // The user is sent to device search only when a print was requested or
                    // running.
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
                    BleDevice obg = (BleDevice) message.getObg();
                    // model comes from the connected device's BLE name, and most branches in this
                    // handler read it. Until a connect event arrives it may be null, and the
                    // NullPointerException catch below ends handling of that message.
                    model = AppApplication.getPrinterModel(obg.getBleName());
                    String dev = SPUtils.getInstance().getString(Code.DEFACTIVATEID + obg.getBleAddress());
                    if (StringUtils.isEmpty(dev)) {
                        dev = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
                    }
                    // The saved name is the head name plus the last four characters of the stored
                    // value with colons removed. Example: "12:34:56:78:9A:BC" becomes
                    // "123456789ABC", so the head name is followed by "9ABC".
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
                    // On these question pages, size-8 printers hide the layout choice. Other
                    // models are reset to vertical layout.
                    if (Code.AFANTI_HTML.equals(activityType) || Code.XUEKEWANG_HTML.equals(activityType) || Code.QUESTIONLIST_ACTIVITY.equals(activityType)) {
                        if (8 == model.getSize()) {
                            showModel = false;
                        } else {
                            showModel = true;
                            modelStr = getString(R.string.vertical_layout);
                            printModelPopu.layoutText();
                        }
                    }
                    // If print was pressed before the connection existed, printing resumes now.
                    if (isPrintBtn) {
                        LogUtils.e("printBtn","onConnect");
                        printBtn();
                    }
                    dimessDialog();
                }

            } else if (Code.STARTPRINT.equals(message.getType())) {
                //打印普通机型开始发送数据
                LogUtils.e("STARTPRINT",isPrinting);
                // One copy's bytes are kept in data so later success and label events can resend
                // them. hasPrintNum restarts so progress counts from zero.
                data = (byte[]) message.getObg();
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
                bList = (ArrayList<byte[]>) message.getObg();
                if (bList != null) {

                    // Wi-Fi printing takes the chunk list and returns before any Bluetooth state
                    // is touched.
                    if ("1".equals(wifiPrint)) {
                        sendWifiData(bList);
                        return;
                    }
                    LogUtils.e("STARTPRINT",isPrinting);
                    eightPrintNum = 0;
                    if (eightDialog != null) {
                        eightDialog.dialogDismiss();
                    }
                    // The first chunk goes out at once with eightPrint set to 1, so the next write
                    // success opens the confirm dialog.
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
                // On a size-8 printer with chunks still left, the reported state decides when the
                // next chunk goes out. Otherwise every state goes straight to showDevState.
                if (8 == model.getSize() && eightPrintNum < bList.size()) {
                    //判断八号机型 没有纸张等提示
                    if (checkAutoPrint.isChecked()) {
                        if (StringUtils.isEmpty(state) || BluetoothOrder.getDevState("1000").equals(state)) {
                            if (eightPrintNum < bList.size()) {
                                // A chunk is still being written, so this ready state does not
                                // start another one.
                                if (eightPrint == 1) {
                                    //说明是一次打印数据还留有数据的情况
                                    return;
                                } else {
                                    // The state must read as ready twice more, polled one second
                                    // apart on a background thread, before the next chunk is sent.
                                    // isPrinting stays false while polling, so progress events are
                                    // not shown during the wait.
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
                                // Error states are re-polled once a second. The budget is 5 polls
                                // while a chunk is in flight or before any chunk was sent, and 150
                                // polls (about 150 s) between chunks. When it runs out, the state
                                // is shown to the user.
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
                                        // Clearing the ready count means a printer that recovers
                                        // must again pass two ready polls before the next chunk.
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
                // The label count is re-checked at most labelHeight times, 100 ms apart.
                if (labelFailNum <= labelHeight) {
                    Thread.sleep(100);
                    labelCheck();
                }
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops further bus events from reaching views that are about to be
        // cleared.
        EventBus.getDefault().unregister(this);
        SPUtils.getInstance().put(Code.QUESTION_HTML, "");
        eightPrint = 0;
        eightPrintNum = 0;
        // The class comparison is exact, so only plain ImageView children have their image
        // cleared. Subclasses are not matched.
        int childs = linearImg.getChildCount();
        for (int i = 0; i < childs; i++) {
            View chil = linearImg.getChildAt(i);
            if (chil.getClass() == PrintImageView.class) {
                final PrintImageView child = (PrintImageView) chil;
            } else if (chil.getClass() == ImageView.class) {
                ImageView child = (ImageView) chil;
                child.setImageResource(0);
            }
        }
        int htmls = linearHtml.getChildCount();
        for (int i = 0; i < htmls; i++) {
            View chil = linearHtml.getChildAt(i);
            // Only exact WebView children are destroyed, and this happens before the container
            // removes them.
            if (chil.getClass() == WebView.class) {
                WebView child = (WebView) chil;
                child.destroy();
            }
        }
        linearHtml.removeAllViews();
        linearImg.removeAllViews();
        // This assumes originalBitmapList has been assigned by now. titleList alone is checked for
        // null.
        originalBitmapList.clear();
        printList.clear();
        cachePrintList.clear();
        landprintList.clear();
        list.clear();
        if (titleList != null) {
            titleList.clear();
        }
        // The Realm instance comes from the application at construction, and it is closed here
        // only if still open.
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
        // Back is always consumed on key down. While printing it cancels the send instead of
        // leaving the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isPrinting) {
                cancelWrite();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
