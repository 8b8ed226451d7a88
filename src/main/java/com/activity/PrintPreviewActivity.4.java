package com.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusUtils;
import com.base.BaseActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PrintPreviewActivity extends BaseActivity {

    /**
     * 活动类型
     */
    private String activityType;

    private ArrayList<byte[]> bList;

    private byte[] data;

    private ArrayList<PrintBean> printList = new ArrayList<>();

    private List<Object> pageList1 = new ArrayList<>();
    private List<Object> pageList2 = new ArrayList<>();
    private List<Object> pageList3 = new ArrayList<>();

    private String wifiPrint = "0";

    /**
     * Counts calls ignored while isPrinting is set. The third ignored call clears isPrinting.
     */
    private int clickNum = 0;

    private boolean labelDetection = false;

    private OptionsPickerView<Object> build = null;

    private int labelFailNum = 0;

    private boolean cancleProgressShow = false;

    /**
     * 打印纸类型
     */
    public String labelType = "";
    /**
     * 八寸多张打印时待打印的页
     */
    private List<PrintBean> cachePrintList = new ArrayList<>();
    /**
     * 蓝牙工具类
     */
    private BluetoothUtils bluetoothUtils;

    /**
     * Set when a print click gets past the debounce. Cleared by the connect dialog buttons and
     * when label detection starts.
     */
    private boolean isPrintBtn = false;

    /**
     * 当前打印机型号信息
     */
    public PrinterModel.DataBean model;

    /**
     * 刚开始打印
     */
    private boolean toPrint = false;

    private BaseCircleDialog connectDialog;

    private MyHandler mMyHandler = new MyHandler(this);

    private boolean isPrinting = false;

    /**
     * 点击打印按钮
     */
    private void printBtn() {
        // Per-click state is reset before any check, so a click that is rejected later still
        // leaves label detection off and the old byte data cleared.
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
        // When the device is not activated, printing stops here. The dialog shows modelNo +
        // activate id, followed by the last two characters of its MD5 hex. For example, if the
        // hash ends in "3F", the text shown and copied is strMd5 + "3F".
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
                            // Only the positive button copies the code to the clipboard.
                            ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), strMd52));
                        }

                        @Override
                        public void negativeClick() {

                        }
                    }).show(getSupportFragmentManager());
            return;
        }


        // Click debounce. A click within 1 s of the previous one is dropped, but time1 is still
        // moved forward, so steady rapid tapping keeps being dropped. A gap of more than 2 s also
        // clears isPrinting, so a print flag left set by an earlier attempt cannot block this
        // click.
        final long nowMills = TimeUtils.getNowMills();
        if (nowMills - time1 > 1000L * 2) {
            isPrinting = false;
        }
        if (nowMills - time1 < 1000) {
            time1 = nowMills;
            return;
        }
        time1 = nowMills;

        isPrintBtn = true;
        // There is neither a stored Bluetooth address nor a Wi-Fi id, so a device search starts
        // instead of printing.
        if (StringUtils.isEmpty(devId) && StringUtils.isEmpty(wifiDevId)) {
            showDialog();
            toSearchBle("back");
        } else {
            // X8 and X8-L take the Wi-Fi path whenever a Wi-Fi id is stored, even if a Bluetooth
            // address is also stored.
            if (("X8-L".equals(model.getModelNo()) || "X8".equals(model.getModelNo()))
                    && !StringUtils.isEmpty(SPUtils.getInstance().getString(Code.wifiDevId))) {
                getWifiPrintList();
            } else {
                Vector<BleDevice> connectedDevices = bluetoothUtils.getConnetedDivices();
                // No connection exists, so a connect is started behind a dialog that cannot be
                // dismissed by back or outside touch. Only its button clears isPrintBtn.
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
                    // If the stored device is listed but not connected, a reconnect is started and
                    // this click ends without printing.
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

                    labelType = SPUtils.getInstance().getString(Code.EIGHTPAPER);
                    // X8 and X8-L always use roll paper, overriding the stored eight-inch paper
                    // choice.
                    if ("X8-L".equals(model.getModelNo()) || "X8".equals(model.getModelNo())) {
                        labelType = Code.EIGHT_JUAN;
                    }
                    // This case is an eight-inch printer with no paper choice stored yet. Either
                    // button stores the choice and calls printBtn again, and on that pass
                    // labelType is no longer empty, so this dialog is skipped.
                    if (8 == model.getSize() && StringUtils.isEmpty(labelType)) {
                        DialogUtils.showTow(getString(R.string.print_paper_selection), getString(R.string.paper_selection_tip)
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
                        DialogUtils.showTow(getString(R.string.print_paper_selection)
                                , getString(R.string.paper_selection_tip)
                                , getString(R.string.label_paper)
                                , getString(R.string.nomal_paper), new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void positiveClick(String text) {
                                        // LABEL_PAPER_TYPE stores the localized button text, so
                                        // the saved value depends on the app language.
                                        SPUtils.getInstance().put(Code.LABEL_PAPER_TYPE, getString(R.string.nomal_paper));
                                        printType(model);
                                        printBtn();
                                    }

                                    // Choosing label paper does not print. It starts label
                                    // detection with the failure count reset to 0.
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
                        // The picker lists them by 1-based page number, and pageList2 holds the
                        // separator word between the two columns.
                        if (8 == model.getSize()) {//八寸多张打印
                            cachePrintList.clear();
                            for (int i = 0; i < printList.size(); i++) {
                                PrintBean item = printList.get(i);
                                if (item.getBitmap() != null || item.getGrayBitmap() != null) {
                                    if (item.isShow()) {
                                        cachePrintList.add(item);
                                        pageList1.add(i + 1);
                                        pageList3.add(i + 1);
                                    }
                                }
                            }
                            pageList2.add(getString(R.string.arrive));
                            // With more than one page, the user picks a start and end page. With a
                            // single page, it prints directly.
                            if (cachePrintList.size() > 1) {//多张时选择打印页范围
                                // The picker is built only once per activity, so the page lists it
                                // received at that time stay in use.
                                if (build == null) {
                                    build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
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
                                    build.setNPicker(pageList1, pageList2, pageList3);
                                }
                                if (!build.isShowing()) {
                                    build.show();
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
     * Time of the last accepted or rejected print click, used by the debounce in printBtn.
     */
    public long time1 = 0;

    private ArrayList<PrintBean> list = new ArrayList<>();

    /**
     * Default value 1.
     */
    int size = 1;

    /**
     * 打印
     */
    private void printData() {
        LogUtils.e("printBtn", "printData");
        // While a print is marked as running, the call is ignored. Each ignored call raises
        // clickNum, and when it reaches 3 isPrinting is cleared so a later call can start
        // printing.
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
        // The device-state request is written before toPrint is set, and the 1 s check below
        // depends on toPrint.
        bluetoothUtils.writeData(BluetoothOrder.getDevStateByte(SPUtils.getInstance().getString(Code.DEVICETYPE)));
        toPrint = true;

        // The wait runs on a worker thread so the UI thread is not blocked. If toPrint is still
        // true after 1 s, message 5 goes to mMyHandler. Code that clears toPrint within that
        // second suppresses the message.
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
     * Cleared at the start of every print.
     */
    private boolean showNoPowerType = false;

    private void initBleStatus() {
        bluetoothUtils.getmBle().setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusOn() {
                LogUtils.e("onBluetoothStatusOn: 蓝牙开启>>>>>");
            }

            @Override
            public void onBluetoothStatusOff() {
                // Subscribers to "onWriteFailed" treat Bluetooth being switched off the same way
                // as a failed write.
                LogUtils.e("onBluetoothStatusOn: 蓝牙关闭>>>>>");
                // 蓝牙关闭时通知写入失败
                EventBusUtils.getInstance().post("onWriteFailed");
            }
        });

    }
}
