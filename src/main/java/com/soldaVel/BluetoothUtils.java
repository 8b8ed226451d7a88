/*
 * Keeps one shared printer connection that runs over BLE through the Ble library or over classic
 * SPP through BLESPPUtils, picking the transport per device from the printer model looked up by
 * name. Scanning posts each named device on the event bus and caches manufacturer ids from the
 * advertisement in SPUtils. Connecting first drops other shown devices; on BLE success it enables
 * notifications, negotiates the MTU, then queries device info and state, while SPP success goes
 * straight to the query. Replies from both transports go through notifyData, which dispatches on
 * byte 2 to handle flow control, wifi results, type and version, status with label-gap detection,
 * and device id activation over HTTP. Writes always target the address saved as
 * DEF_DEVICE_ADDRESS, and results come back as event-bus strings and SPUtils flags such as
 * CANPRINT.
 */
package com.soldaVel;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteEntityCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.EntityData;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.Application.AppApplication;
import com.DraraLix.ActiveDevRequest;
import com.DraraLix.AddDevRequest;
import com.DraraLix.GetDeviceIDRequest;
import com.DraraLix.HttpCallBack;
import com.DraraLix.PutDeviceIDAcitveRequest;
import com.DraraLix.addS01DevRequest;
import com.Utils.Code;
import com.Utils.CompareVersionUtils;
import com.Utils.EventBusUtils;
import com.Utils.TimeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.data.DeviceUtils;
import com.frogtosea.iprint.R;
import com.interfaces.OnBluetoothAction;
import com.view.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;

public class BluetoothUtils implements OnBluetoothAction {
    /**
     * The single instance, created by whichever getInstance overload runs first. The static
     * context and SPP helper are overwritten on every getInstance call, even when the instance
     * already exists.
     */
    private static BluetoothUtils mBluetoothUtils;
    public static Context mContext;
    /**
     * Must be non-null before the constructor runs, because initBlue registers this object as its
     * action listener.
     */
    private static BLESPPUtils mSppUtils;
    /**
     * Fixed nine-byte command frames that callers send as they are. The three frames differ only
     * at bytes 6 and 7.
     */
    public static final byte[] concentration_thick = new byte[]{0x51, 0x78, (byte) 0xA4, 0, 0x01, 0, 0x05, 0x1B, (byte) 0xFF};
    public static final byte[] concentration_moderation = new byte[]{0x51, 0x78, (byte) 0xA4, 0, 0x01, 0, 0x03, 0x09, (byte) 0xFF};
    public static final byte[] concentration_thin = new byte[]{0x51, 0x78, (byte) 0xA4, 0, 0x01, 0, 0x01, 0x07, (byte) 0xFF};
    /**
     * Receives the version, type and wifi state that notifyData parses from a type reply.
     */
    private onNotifyDevTypeCallback devTypeCallback;
    private onNotifyDevStateCallBack stateCallBack;
    /**
     * Built in initBlue and used for every BLE scan, connect, notify, MTU and write call. setmBle
     * can replace it.
     */
    private Ble<BleDevice> mBle;
    private ScanCallBack scanCallBack;
    private TimerTask task;

    /**
     * activity内部使用
     *
     * @param context activity的上下文
     */
    protected BluetoothUtils(Context context) {
        initBlue();
    }

    private boolean sendDevInfo = true;

    public boolean isSendDevInfo() {
        return sendDevInfo;
    }
    public static final int REQUEST_PERMISSION_LOCATION = 2;
    public static final int REQUEST_PERMISSION_WRITE = 3;

    public void setSendDevInfo(boolean sendDevInfo) {
        this.sendDevInfo = sendDevInfo;
    }

    private MyProgressDialog dialog;
    //是否采用新的压缩方式
    private boolean newCompress = true;

    public boolean isNewCompress() {
        return newCompress;
    }

    /**
     * Counts status frames received while label printing is on. When it reaches labelHeight - 1,
     * notifyData decides whether a label gap was seen.
     */
    private int labelDetectionNum = 0;
    private int backNum = 0;
    private boolean has_get_blank = false;
    private boolean has_get_label = true;

    /**
     * 0 while no gap has been seen. notifyData sets it to 2 when the sensor reading crosses the
     * learned baseline.
     */
    private int labelDetectionType = 0;
    private int whiteNUm = 0;
    /**
     * Previous sensor reading used to spot a crossing. A value of 0 means no earlier reading, so
     * the next reading is only stored.
     */
    private int oldLabelNum = 0;

    private boolean labelPrint = false;
    /**
     * Number of status frames expected per label. The detection counter is compared against it.
     */
    private int labelHeight = 0;
    private int upLabelNum = 0;
    /**
     * Baseline sensor reading, learned after 100 near-equal readings and saved per model under
     * LABEL_DEFNUM.
     */
    private int defLabelNum = 0;

    public int getDefLabelNum() {
        return defLabelNum;
    }

    public void setDefLabelNum(int defLabelNum) {
        this.defLabelNum = defLabelNum;
    }

    public boolean isLabelPrint() {
        return labelPrint;
    }

    /**
     * Number of consecutive readings within ±1 of temporaryLabelNum. It resets to 0 on a larger
     * jump or once it reaches 100.
     */
    private int labelTimes = 0;

    public void setLabelTimes(int labelTimes) {
        this.labelTimes = labelTimes;
    }

    public void setTemporaryLabelNum(int temporaryLabelNum) {
        this.temporaryLabelNum = temporaryLabelNum;
    }

    /**
     * Candidate baseline being learned. A value of 0 means none yet, so the next reading becomes
     * the candidate.
     */
    private int temporaryLabelNum = 0;

    /**
     * Resets the detection counters and gap state on every call. Turning label printing off also
     * restarts baseline learning; for example, labelTimes 57 with candidate 42 both return to 0.
     */
    public void setLabelPrint(boolean labelPrint) {
        labelDetectionNum = 0;
        backNum = 0;
        labelDetectionType = 0;
        if (!labelPrint) {
            setLabelTimes(0);
            setTemporaryLabelNum(0);
        }
        this.labelPrint = labelPrint;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setUpLabelNum(int upLabelNum) {
        this.upLabelNum = upLabelNum;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }


    ArrayList<String> bleFilter = new ArrayList<>();

    public ArrayList<String> getBleFilter() {
        return bleFilter;
    }

    public void setBleFilter(ArrayList<String> bleFilter) {
        this.bleFilter = bleFilter;
    }

    /**
     * 获取单例对象
     *
     * @param activity 实例化activity传递
     * @return 返回BluetoothUtils的单例
     */

    public static synchronized BluetoothUtils getInstance(Activity activity) {
        mContext = activity;
        if (mBluetoothUtils == null) {
            mBluetoothUtils = new BluetoothUtils(activity);
        }
        return mBluetoothUtils;
    }

    /**
     * Replacing sppUtils on an existing instance does not register this object with the new
     * helper, because initBlue only runs from the constructor.
     */
    public static synchronized BluetoothUtils getInstance(Context context, BLESPPUtils sppUtils) {
        mContext = context;
        mSppUtils = sppUtils;
        if (mBluetoothUtils == null) {
            mBluetoothUtils = new BluetoothUtils(context);
        }
        return mBluetoothUtils;
    }

    /**
     * Registers for SPP events, then builds the library with manual connects, three retries on
     * stack errors, a 15-second connect timeout and a 10-second scan. The extra service, write and
     * notify UUIDs let the library match the characteristics of several printer families. Calling
     * it again builds a new library instance.
     */
    public void initBlue() {
        mSppUtils.setOnBluetoothAction(this);
        mBle = Ble.options()
                .setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setLogTAG("AndroidBLE")//设置全局蓝牙操作日志TAG
                .setAutoConnect(false)//设置是否自动连接
                .setConnectFailedRetryCount(3)//连接异常时（如蓝牙协议栈错误）,重新连接次数
                .setConnectTimeout(15 * 1000)//设置连接超时时长
                .setParseScanData(false) //扫描回调结果是否在子线程解析
                .setFilterScan(true)//过滤同名蓝牙只回调一次
                .setScanPeriod(10 * 1000) //设置扫描时长
                .setUuidServicesExtra(new UUID[]{
                        UUID.fromString("0000AE00-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000FF00-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000AB00-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000AE80-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"),
                        UUID.fromString("0000AE30-0000-1000-8000-00805f9b34fb")
                })
                .setUuidWriteExtra(new UUID[]{
                        UUID.fromString("0000AE01-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000FF02-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000AB01-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"),
                        UUID.fromString("0000AE81-0000-1000-8000-00805F9B34FB")
                })
                .setUuidNotifyExtra(new UUID[]{
                        UUID.fromString("0000AE04-0000-1000-8000-00805F9B34FB"),
                        UUID.fromString("0000AB03-0000-1000-8000-00805F9B34FB")
                })
                .create(AppApplication.getAppContext());

    }


    /**
     * 开始扫描设备
     */
    public void startScan() {
        try {
            this.scanCallBack = scanCallBack;
            if (mBle.isScanning()) {
                mBle.stopScan();
            }
            mBle.startScan(new BleScanCallback<BleDevice>() {
                @Override
                public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {

                    // Advertisements without a name are dropped and never posted.
                    if (StringUtils.isEmpty(device.getBleName())) {
                        return;
                    }
                    // Only names that map to a model with a non-empty model number have their
                    // manufacturer data parsed. Other named devices are still posted below.
                    PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
                    if (!StringUtils.isEmpty(printerModel.getModelNo())) {
                        ScanRecord scanRecod = ScanRecord.parseFromBytes(scanRecord);
                        SparseArray sparseArray = scanRecod.getManufacturerSpecificData();
                        // Stores the whole raw advertisement as spaced hex on the device object.
                        String advertiseData = ByteUtils.BinaryToHexString(scanRecord);
                        device.setAllAddress(advertiseData);
                        // The expected id length depends on the name group: 16 hex characters (8
                        // bytes) for the first group, 18 (9 bytes) for the second and 12 (6 bytes)
                        // otherwise. Only an entry of that length is saved under DEFACTIVATEID +
                        // address, and a later matching entry overwrites an earlier one.
                        for (int index = 0; index < sparseArray.size(); index++) {
                            byte[] data = (byte[]) sparseArray.valueAt(index);
                            if (data != null && data.length > 0) {
                                String idStr = ByteUtils.BinaryToHexString(data).replace(" ", "");
                                if (("LY10".equals(device.getBleName()) || device.getBleName().startsWith("JXM800R08"))) {
                                    if (idStr.length() == 16) {
                                        LogUtils.e("onLeScan", idStr);
                                        SPUtils.getInstance().put(Code.DEFACTIVATEID + device.getBleAddress(), idStr);
                                    }
                                } else if (("PR88".equals(device.getBleName()) || "X8".equals(device.getBleName()))) {
                                    if (idStr.length() == 18) {
                                        LogUtils.e("onLeScan", idStr);
                                        SPUtils.getInstance().put(Code.DEFACTIVATEID + device.getBleAddress(), idStr);
                                    }

                                } else {
                                    if (idStr.length() == 12) {
                                        LogUtils.e("onLeScan", idStr);
                                        SPUtils.getInstance().put(Code.DEFACTIVATEID + device.getBleAddress(), idStr);
                                    }
                                }
                                if (StringUtils.isEmpty(idStr)) {
                                    SPUtils.getInstance().put(Code.DEFACTIVATEID + device.getBleAddress(), device.getBleAddress());
                                }
                            }
                        }
                    }
                    // Posted for every named device, whether or not an id was cached.
                    EventBusUtils.getInstance().post("onLeScan", device);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    EventBusUtils.getInstance().post("onStopScan");
                }

                @Override
                public void onStop() {
                    EventBusUtils.getInstance().post("onStopScan");
                }
            });
        }catch (Exception e){
            LogUtils.e("startScan", e);
            EventBusUtils.getInstance().post("onStopScan");
        }
    }

    /**
     * 停止扫描设备
     */
    public void stopScan() {
        if (mBle.isScanning()) {
            mBle.stopScan();
        }
    }

    private boolean toPrint = false;

    public void toPrint(boolean toPrint) {
        this.toPrint = toPrint;
    }

    /**
     * Reset to 0 on each accepted BLE connection.
     */
    int connectCount = 0;

    /**
     * 连接保存的默认设备
     */
    public void blueConnect() {

        if (mBle != null) {
            // 23 is the BLE default ATT MTU, so packs are 20 bytes (23 - 3) until reChangeMTU
            // raises defMTU.
            defMTU = 23;
            hasNotify = false;
            hasSetMtu = false;
            mtuDone = false;
            String deviceAddress = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
            String type = SPUtils.getInstance().getString(Code.DEVICETYPE);
            if (StringUtils.isEmpty(deviceAddress)) {
                return;
            }
            for (BleDevice connectedDevice : getConnetedDivices()) {
                if (!StringUtils.isEmpty(connectedDevice.getBleName())) {
                    PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(connectedDevice.getBleName());
                    String address = connectedDevice.getBleAddress();
                    if (DeviceUtils.scanShow(connectedDevice.getBleName())) {
                        if (!deviceAddress.equals(address)) {
                            if (printerModel.isUseSPP()) {
                                mSppUtils.disConnect();
                            } else {
                                mBle.disconnect(connectedDevice);
                            }
                        }
                    }
                }
            }
            PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(type);
            if (printerModel.isUseSPP()) {
                mSppUtils.connect(deviceAddress);
            } else {
                BleDevice bleDevice = new BleDevice(deviceAddress, type);
                mBle.connect(bleDevice, connectCallback);
            }

        }
    }

    /**
     * 蓝牙连接
     *
     * @param deviceAddress 设备蓝牙地址
     * @param deviceName    设备蓝牙名称
     */
    public void blueConnect(String deviceAddress, String deviceName) {

        try {

            if (mBle != null) {
                defMTU = 23;
                hasNotify = false;
                hasSetMtu = false;
                mtuDone = false;
                for (BleDevice connectedDevice : getConnetedDivices()) {
                    String address = connectedDevice.getBleAddress();
                    if (!StringUtils.isEmpty(connectedDevice.getBleName())) {
                        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(connectedDevice.getBleName());
                        if (DeviceUtils.scanShow(connectedDevice.getBleName())) {
                            if (!deviceAddress.equals(address)) {
                                if (printerModel.isUseSPP()) {
                                    mSppUtils.disConnect();
                                } else {
                                    mBle.disconnect(connectedDevice);
                                }
                            }
                        }
                    }
                }

                // The transport follows the model of the name passed in, not of the stored device
                // type.
                PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(deviceName);
                if (printerModel.isUseSPP()) {
                    mSppUtils.connect(deviceAddress);
                } else {
                    BleDevice bleDevice = new BleDevice(deviceAddress, deviceName);
                    mBle.connect(bleDevice, connectCallback);
                }
            }
        }catch (Exception e){
            LogUtils.e("blueConnect", e);
            EventBusUtils.getInstance().post("onConnectFail");
        }
    }


    /**
     * Retries left for the current address. connectCallback decrements it per retry and refills it
     * from the options on success or once it runs out.
     */
    private int reConnectTimes = Ble.options().getConnectFailedRetryCount();
    private BleConnectCallback connectCallback = new BleConnectCallback<BleDevice>() {
        //连接成功后设置通知
        @Override
        public void onConnectionChanged(BleDevice device) {
            // Only the connected state is handled here, so disconnect changes pass through with no
            // action.
            if (device.isConnected()) {
                LogUtils.e("onConnectionChanged", "connectSuccess");
                long date = TimeUtils.getNowTime();
                // A repeat success for the same address within 3 getNowTime units of the last one
                // is ignored, though nearTime still moves forward. On the first call nearTime is
                // 0, so the time test passes and the null lastDevice is never read.
                if ((date - nearTime > 3) || !lastDevice.equals(device.getBleAddress())) {
                    // Starts the chain that runs notify success, then MTU negotiation, then
                    // writeConnectInfo.
                    setNotify(device);
                    addS01Dev(device);
                    reConnectTimes = Ble.options().getConnectFailedRetryCount();
                    // Saving the address here makes write and writeData route to this device.
                    SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, device.getBleAddress());
                    SPUtils.getInstance().put(Code.CANPRINT, true);
                    connectCount = 0;
                    // Models without a device id are registered through addDev. Id-based models go
                    // through the BB reply flow in notifyData.
                    if (!AppApplication.getPrinterModel(device.getBleName()).isHasId()) {
                        addDev(device);
                    }
                }
                lastDevice = device.getBleAddress();
                nearTime = date;
            }
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            LogUtils.e(errorCode);
            LogUtils.e("onConnectFail", errorCode, "---" + reConnectTimes);
            if (device.getBleAddress().equals(SPUtils.getInstance().getString(Code.TEMPORARY_ADDRESS))) {
                if (reConnectTimes <= 0) {
                    LogUtils.e("onConnectFail");
                    EventBusUtils.getInstance().post("onConnectFail");
                    reConnectTimes = Ble.options().getConnectFailedRetryCount();
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("reConnect");
                    blueConnect(device.getBleAddress(), device.getBleName());
                    reConnectTimes--;
                }
            }
        }

        @Override
        public void onConnectTimeOut(BleDevice device) {
            super.onConnectTimeOut(device);
            LogUtils.e("ConnectTimeOut");
            if (device.getBleAddress().equals(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS))) {
                if (reConnectTimes <= 0) {
                    EventBusUtils.getInstance().post("ConnectTimeOut");
                    reConnectTimes = Ble.options().getConnectFailedRetryCount();
                } else {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtils.e("reConnect");
                    blueConnect(device.getBleAddress(), device.getBleName());
                    reConnectTimes--;
                }
            }
        }
    };
    /**
     * Set once getDevId writes a server id to the device, and cleared by writeConnectInfo and by
     * the next BB reply. It decides whether that reply confirms the written id or activates the
     * one already present.
     */
    private boolean hasWriteId = false;

    /**
     * The address number is the cached advertised id, or else the MAC, with colons removed; for
     * example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". It needs at least four characters for
     * the substring call. The server reply is ignored.
     */
    private void addS01Dev(BleDevice device) {
        if (StringUtils.isEmpty(device.getBleName())) {
            return;
        }
        String activeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());
        String addressNo = StringUtils.isEmpty(activeId) ? device.getBleAddress() : activeId;
        addressNo = addressNo.replace(":", "");
        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
        String name = printerModel.getHeadName();
        String no = addressNo.substring(addressNo.length() - 4, addressNo.length());
        String mac = device.getBleAddress().replace(":", "");
        addS01DevRequest.httpRequest(addressNo, printerModel.getModelNo(), new HttpCallBack() {
            @Override
            public void onSuccess(Object obj, String response) {

            }

            @Override
            public void onError(Object obj) {

            }
        });
    }

    /**
     * The display name is the model head name plus the last four characters of the address number,
     * so head "P" with "AABBCCDDEEFF" gives "PEEFF". A reply of "0" clears CANPRINT and any other
     * reply sets it.
     */
    private void addDev(BleDevice device) {
        String activeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());
        String addressNo = StringUtils.isEmpty(activeId) ? device.getBleAddress() : activeId;
        addressNo = addressNo.replace(":", "");
        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
        String name = printerModel.getHeadName();
        String no = addressNo.substring(addressNo.length() - 4, addressNo.length());
        name += no;
        boolean isMacAddress = device.getBleAddress().replace(":", "").equals(activeId);
        AddDevRequest.httpRequest(addressNo, name, printerModel.getModelNo(), new AddDevRequest.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                if ("0".equals(response)) {
                    SPUtils.getInstance().put(Code.CANPRINT, false);
                } else {
                    SPUtils.getInstance().put(Code.CANPRINT, true);
                }
            }
        });
    }


    /**
     * Sends the id the device reported. A reply of "0" asks the server for a new id, unless one
     * was just written. Any other reply marks the printer usable and saves devId under DEVICEID +
     * address number. finalAddressNo exists because addressNo is reassigned and the callback needs
     * an unchanging copy.
     */
    private void activeDev(BleDevice device, String devId) {
        String activeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());
        String addressNo = StringUtils.isEmpty(activeId) ? device.getBleAddress() : activeId;
        addressNo = addressNo.replace(":", "");
        String finalAddressNo = addressNo;
        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
        String name = printerModel.getHeadName();
        String no = addressNo.substring(addressNo.length() - 4, addressNo.length());
        name += no;
        boolean isMacAddress = device.getBleAddress().replace(":", "").equals(activeId);
        ActiveDevRequest.httpRequest(devId, addressNo, name, printerModel.getModelNo(), new ActiveDevRequest.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                if ("0".equals(response)) {
                    if (!hasWriteId) {
                        getDevId(device);
                    }
                } else {
                    SPUtils.getInstance().put(Code.CANPRINT, true);
                    SPUtils.getInstance().put(Code.DEVICEID + finalAddressNo, devId);
                }
            }
        });
    }

    /**
     * 首次连接下设备去请求设备Id
     *
     * @param device 设备
     */
    private void getDevId(BleDevice device) {

        String activeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());
        String addressNo = StringUtils.isEmpty(activeId) ? device.getBleAddress().replace(":", "") : activeId;
        GetDeviceIDRequest.httpRequest(addressNo, new GetDeviceIDRequest.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isEmpty(response)) {
                    SPUtils.getInstance().put(Code.CANPRINT, true);
                } else {
                    byte[] bytes = BluetoothOrder.writeDevIDs(response.trim().toUpperCase(), device.getBleName());
                    LogUtils.e(ByteUtils.BinaryToHexString(bytes));
                    hasWriteId = true;
                    write(bytes);

                }
            }
        });

    }

    /**
     * 首次连接下设备写ID之后去激活设备
     *
     * @param device   设备
     * @param deviceId 设备ID
     */
    private void putIdactiveDev(BleDevice device, String deviceId) {

        String activeId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());
        String addressNo = StringUtils.isEmpty(activeId) ? device.getBleAddress().replace(":", "") : activeId;
        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
        PutDeviceIDAcitveRequest.httpRequest(deviceId, addressNo, printerModel.getModelNo(), new PutDeviceIDAcitveRequest.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                if ("1".equals(response) || "-1".equals(response)) {
                    SPUtils.getInstance().put(Code.CANPRINT, true);
                } else {
                    SPUtils.getInstance().put(Code.CANPRINT, false);
                }
            }
        });

    }

    /**
     * MTU in effect for BLE packing, where each pack is defMTU - 3 bytes. It is reset to 23 on
     * every connect and on notify success.
     */
    public int defMTU = 23;
    /**
     * Requested MTU. reChangeMTU overwrites it with the model's image MTU.
     */
    public int mtu = AppApplication.getPrinterMtu();
    /**
     * Ensures "onConnect" and writeConnectInfo run once per connection, even though both the MTU
     * callback and the fallback after the loop try to run them.
     */
    public boolean hasNotify = false;
    /**
     * Stops onNotifySuccess from starting a second negotiation on the same connection. blueConnect
     * clears it.
     */
    private boolean hasSetMtu = false;
    /**
     * Ends the MTU request loop, either on a successful callback or after the attempt limit.
     */
    private boolean mtuDone = false;
    private int setMtuTime = 0;
    private long nearTime = 0;
    /**
     * Time of the last status frame, recorded from TimeUtils.getNowTime.
     */
    private long getDevInfoTime = 0;

    private int customMtu = 0;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String obj = (String) msg.obj;
            }
        }
    };

    /**
     * For models that allow it, requests the image MTU once a second on a single background thread
     * until a successful callback for this address arrives. setMtuTime is checked after each sleep
     * and then incremented, so the loop sends at most four requests (counts 0 to 3), about four
     * seconds. Models that cannot change MTU stay at 23 and report the connection immediately.
     */
    public void reChangeMTU(BleDevice device) {

        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
        hasSetMtu = true;
        if (mBle != null && printerModel.isCanChangeMTU()) {
            mtu = printerModel.getImgMTU();
            setMtuTime = 0;
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                @Override
                public Object doInBackground() throws Throwable {
                    while (!mtuDone) {
                        mBle.setMTU(device.getBleAddress(), mtu, new BleMtuCallback<BleDevice>() {
                            @Override
                            public void onMtuChanged(BleDevice mtuDevice, int defMtu, int status) {
                                super.onMtuChanged(mtuDevice, defMtu, status);
                                LogUtils.e("mtu----", "mtu----" + defMtu + "---status---" + status);
                                // 0 is BluetoothGatt.GATT_SUCCESS. Failed statuses leave the loop
                                // to retry.
                                if (status == 0) {
                                    // A callback for another device does not end the loop or
                                    // change defMTU.
                                    if (device.getBleAddress().equals(mtuDevice.getBleAddress())) {
                                        defMTU = defMtu;
                                        mtuDone = true;
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Locks together with the fallback after the loop,
                                                // so only one of the two posts "onConnect" and sends
                                                // the info query.
                                                synchronized (BluetoothUtils.this) {
                                                    if (!hasNotify) {
                                                        hasNotify = true;
                                                        writeConnectInfo(device);
                                                        EventBusUtils.getInstance().post("onConnect", device);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (setMtuTime >= 3) {
                            mtuDone = true;
                        }
                        setMtuTime++;
                    }
                    // Fallback after a timeout or a late success: if no callback has already done
                    // it, the connection is reported at whatever defMTU holds.
                    synchronized (BluetoothUtils.this) {
                        if (!hasNotify) {
                            hasNotify = true;
                            writeConnectInfo(device);
                            EventBusUtils.getInstance().post("onConnect", device);
                        }
                    }
                    return true;
                }

                @Override
                public void onSuccess(Object result) {

                }
            });
        } else {
            defMTU = 23;
            if (!hasNotify) {
                hasNotify = true;
                EventBusUtils.getInstance().post("onConnect", device);
                writeConnectInfo(device);
            }
        }
    }

    /**
     * On a new thread, sends the device-info query, with a wifi setup block appended when the
     * model field is 1. After 200 ms it sends the state query, then resends the info query every 2
     * seconds until a type reply sets hasGetInfo. An empty address disconnects instead.
     */
    public void writeConnectInfo(BleDevice device) {
        if (!StringUtils.isEmpty(device.getBleAddress())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String finalAdress = device.getBleAddress();
                    hasWriteId = false;
                    LogUtils.e("writeConnectInfo");
                    byte[] data;
                    PrinterModel.DataBean printerModel = AppApplication.getPrinterModel();
                    //model 为 1 时同时要发送 wifi 信息
                    String deviceId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + finalAdress);
                    if (StringUtils.isEmpty(deviceId)) {
                        deviceId = finalAdress.replace(":", "");
                    }
                    String userId = SPUtils.getInstance().getString("UserId");
                    byte[] bytes = BluetoothOrder.getDevInfo(device.getBleName());
                    byte[] bytes2 = BluetoothOrder.getDevStateByte(device.getBleName());
                    // sendDateToWifi is called again below to fill the array, so both calls must
                    // return the same length for the copy to fill the array exactly.
                    if (printerModel.getModel() == 1) {
                        byte[] bytes1 = BluetoothOrder.sendDateToWifi(deviceId, userId);
                        data = new byte[bytes.length + bytes1.length];
                    } else {
                        data = new byte[bytes.length];
                    }
                    int startLength = 0;
                    System.arraycopy(bytes, 0, data, startLength, bytes.length);
                    startLength += bytes.length;
                    if (printerModel.getModel() == 1) {
                        byte[] bytes1 = BluetoothOrder.sendDateToWifi(deviceId, userId);
                        System.arraycopy(bytes1, 0, data, startLength, bytes1.length);
                        startLength += bytes1.length;
                    }
                    // Cleared before the first write, so a reply to this very query is not wiped
                    // out afterwards.
                    hasGetInfo = false;
                    index = 0;
                    write(data);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    write(bytes2);

                    // Two-second polling: resend at 2 s (index 1) and at 4 s (index 2), after
                    // which the loop gives up. A type reply arriving earlier ends it before the
                    // next resend.
                    while (!(hasGetInfo)) {
                        try {
                            Thread.sleep(2000);
                            if (!hasGetInfo) {
                                write(BluetoothOrder.getDevInfo(device.getBleName()));
                                index++;
                                if (index >= 2) {
                                    hasGetInfo = true;
                                }
                            }
                            LogUtils.e("" + index);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.e(ByteUtils.BinaryToHexString(data));
                }
            }).start();
        } else {
            disconnect(device.getBleAddress());
        }
    }

    /**
     * Non-positive values are ignored. The value goes to customMtu and does not change defMTU or
     * the pack size.
     */
    public void setDefMTU(int defMTU) {
        if (defMTU > 0) {
            customMtu = defMTU;
        }
    }

    /**
     * Set by a type reply or by the resend limit. It stops the polling loop and the device id
     * request in notifyData.
     */
    private boolean hasGetInfo = false;

    /**
     * Notification values go to notifyData, the same path SPP data takes. After notify success it
     * waits 100 ms and resets defMTU. MTU negotiation starts only once per connection, never for
     * the device name excluded below, and only while the connection state equals 2505.
     */
    private void setNotify(BleDevice device) {

        mBle.startNotify(device, new BleNotiftCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, final BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                notifyData(data, device);
            }

            @Override
            public void onReady(BleDevice device) {
            }


            @Override
            public void onNotifySuccess(BluetoothGatt gatt) {
                LogUtils.e("onNotifySuccess is success " + gatt);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                defMTU = 23;
                if (!hasSetMtu && !"S01".equals(device.getBleName()) && device.getConnectionState() == 2505) {
                    LogUtils.eTag("ble_tag", "onNotifySuccess", device.getConnectionState(), device.getBleName(), device.getBleAddress());
                    reChangeMTU(device);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {

            }
        });
    }


    /**
     * Sends a command with no write callback to the connected entry whose address equals
     * DEF_DEVICE_ADDRESS. It posts "onConnectFail" when nothing is connected, when that entry is
     * not connected or when no address matches. Each call to getConnetedDivices builds a fresh
     * list.
     */
    public void write(byte[] data) {
        if (getConnetedDivices().size() == 0) {
            EventBusUtils.getInstance().post("onConnectFail");
            return;
        }
        for (BleDevice connectedDevice : getConnetedDivices()) {
            String connetedAddress = connectedDevice.getBleAddress();
            // Holds the stored default address, which is compared with each connected address.
            String deviceName = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
            if (connetedAddress.equals(deviceName)) {
                if (!connectedDevice.isConnected()) {
                    EventBusUtils.getInstance().post("onConnectFail");
                    return;
                } else {
                    printDate(connectedDevice, data);
                    return;
                }
            }
        }
        EventBusUtils.getInstance().post("onConnectFail");

    }

    /**
     * 获取连接中的设备
     */
    public Vector<BleDevice> getConnetedDivices() {
        Vector<BleDevice> connectedDivices = mBle.getConnetedDevices();
        Vector<BleDevice> addDivices = new Vector<>();
        if (connectedDivices != null && connectedDivices.size() > 0) {
            addDivices.addAll(connectedDivices);
        }
        BluetoothDevice sppDivice = mSppUtils.getConnectDevice();
        if (sppDivice != null) {
            BleDevice divice = new BleDevice(sppDivice);
            for (BleDevice dev : addDivices) {
                if (divice.getBleAddress().equals(dev.getBleAddress())) {
                    return addDivices;
                }
            }
            divice.setConnectionState(2505);
            addDivices.add(divice);
        }
        return addDivices;
    }

    private boolean canPrint = true;


    public boolean isCanPrint() {
        return canPrint;
    }

    public void setCanPrint(boolean canPrint) {
        this.canPrint = canPrint;
    }


    /**
     * The result has the combined length; for example, {1,2} and {3} give {1,2,3}. A null array
     * throws.
     */
    public static <T> byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }


    public void setInterval(int interval) {
        mBle.setInterval(interval);
    }

    private int textSpeed = 0;

    public int getTextSpeed() {
        return textSpeed;
    }

    public void setTextSpeed(int textSpeed) {
        this.textSpeed = textSpeed;
    }

    private int ImgSpeed = 0;

    public int getImgSpeed() {
        return ImgSpeed;
    }

    public void setImgSpeed(int imgSpeed) {
        ImgSpeed = imgSpeed;
    }

    private int perLength = 23;

    public void setPerLength(int perLength) {
        this.perLength = perLength;
    }

    public void setDataIdentifys(ArrayList<Integer> identifys) {
        mBle.setDataIdentifys(identifys);
    }

    /**
     * Same routing and failure events as write, but it sends through printContentDate, which
     * reports write results and progress.
     */
    public void writeData(byte[] data) {
        if (getConnetedDivices().size() == 0) {
            EventBusUtils.getInstance().post("onConnectFail");
            return;
        }
        for (BleDevice connectedDevice : getConnetedDivices()) {
            String connetedAddress = connectedDevice.getBleAddress();
            String deviceName = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
            if (connetedAddress.equals(deviceName)) {
                if (!connectedDevice.isConnected()) {
                    EventBusUtils.getInstance().post("onConnectFail");
                    return;
                } else {
                    printContentDate(connectedDevice, data);
                    return;
                }
            }
        }
        EventBusUtils.getInstance().post("onConnectFail");
    }

    /**
     * 真正的发送命令方法
     *
     * @param device 设备
     * @param datas  命令
     */
    private void printContentDate(BleDevice device, final byte datas[]) {
        if (device == null || !device.isConnected()) {
            EventBusUtils.getInstance().post("onConnectFail");
            ToastUtils.showShort(StringUtils.getString(R.string.device_not_connected_hint));
            return;
        }
        String address = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(SPUtils.getInstance().getString(Code.DEVICETYPE));
        startWrite();
        if (printerModel.isUseSPP()) {
            mSppUtils.send(datas);
        } else {
            EntityData entityData = new EntityData.Builder()
                    .setAutoWriteMode(false)
                    .setAddress(address)
                    .setData(datas)
                    .setPackLength(defMTU - 3)
                    .setDelay(1)
                    .setLastPackComplete(false)
                    .build();

            mBle.writeEntity(entityData, new BleWriteEntityCallback<BleDevice>() {

                @Override
                public void onWriteSuccess() {
                    EventBusUtils.getInstance().post("onWriteSuccess");
                }

                @Override
                public void onWriteFailed() {
                    EventBusUtils.getInstance().post("onWriteFailed");
                }

                @Override
                public void onWriteProgress(double progress) {
                    // Progress is posted only for payloads over 200 bytes, so short commands do
                    // not flood listeners.
                    if (entityData.getData().length > 200) {
                        EventBusUtils.getInstance().post("onWriteProgress", progress);
                    }

                }

            });
        }
    }

    /**
     * 发送命令，不带写入回调
     *
     * @param device 设备
     * @param datas  命令
     */
    private void printDate(BleDevice device, final byte datas[]) {
        if (device != null) {
            if (device.isConnected()) {

                String address = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
                PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(SPUtils.getInstance().getString(Code.DEVICETYPE));
                startWrite();
                if (printerModel.isUseSPP()) {
                    mSppUtils.send(datas);
                } else {
                    EntityData entityData = new EntityData.Builder()
                            .setAutoWriteMode(false)
                            .setAddress(address)
                            .setData(datas)
                            .setPackLength(defMTU - 3)
                            .setDelay(1)
                            .setLastPackComplete(false)
                            .build();

                    mBle.writeEntity(entityData);
                }
            }
        }
    }

    /**
     * Stops pending writes on both transports.
     */
    public void cancelWriteEntity() {
        BLESPPUtils.setCanWrite(false);
        mBle.cancelWriteEntity();
    }


    /**
     * Cancels only the transport given. On BLE the library cancels by the data array passed in.
     */
    public void cancelWriteEntity(byte[] data, boolean isSpp) {
        if (isSpp) {
            BLESPPUtils.setCanWrite(false);
        } else {
            mBle.cancelWriteEntity(data);
        }
    }

    /**
     * Called before every send, so an earlier cancel does not block new data on either transport.
     */
    public void startWrite() {
        mBle.startWrite();
        BLESPPUtils.setCanWrite(true);
    }

    private String lastDevice;
    /**
     * Resend counter for the polling loop in writeConnectInfo.
     */
    private int index = 0;

    public onNotifyDevTypeCallback getDevTypeCallback() {
        return devTypeCallback;
    }

    public void setDevTypeCallback(onNotifyDevTypeCallback devTypeCallback) {
        this.devTypeCallback = devTypeCallback;
    }

    public onNotifyDevStateCallBack getStateCallBack() {
        return stateCallBack;
    }

    public void setStateCallBack(onNotifyDevStateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    public Ble<BleDevice> getmBle() {
        return mBle;
    }

    public void setmBle(Ble<BleDevice> mBle) {
        this.mBle = mBle;
    }

    /**
     * Disconnects every connected entry whose address matches, over the transport of that entry's
     * model. An SPP model drops the single SPP link.
     */
    public void disconnect(String address) {
        for (BleDevice connectedDevice : getConnetedDivices()) {
            String mac = connectedDevice.getBleAddress();
            if (mac.equals(address)) {
                PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(connectedDevice.getBleName());
                if (printerModel.isUseSPP()) {
                    mSppUtils.disConnect();
                } else {
                    mBle.disconnect(connectedDevice);
                }
            }
        }
    }

    public void disSppConnect() {
        mSppUtils.disConnect();
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        BleDevice device1 = new BleDevice(device.getAddress(), device.getName());
        device1.setConnectionState(2505);
        SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, device1.getBleAddress());
        EventBusUtils.getInstance().post("onConnect", device1);
        addS01Dev(device1);

        if (!AppApplication.getPrinterModel(device1.getBleName()).isHasId()) {
            addDev(device1);
        }
        writeConnectInfo(device1);
    }

    @Override
    public void onConnectFailed(String address) {
        EventBusUtils.getInstance().post("onConnectFail");
    }

    @Override
    public void onSendBytes(byte[] bytes) {

    }

    @Override
    public void onReceiveBytes(byte[] bytes, BleDevice device) {
        notifyData(bytes, device);
    }

    /**
     * Frames shorter than 3 bytes are ignored, and the rest dispatch on byte 2. The two
     * flow-control frames are matched as spaced hex with a trailing space. Each other branch
     * checks a minimum length before reading fixed offsets.
     */
    public void notifyData(byte[] data, BleDevice device) {

        if (data == null || data.length < 3) {
            return;
        }
        String mainValueStr = ByteUtils.BinaryToHexString(data);
        // This exact frame pauses BLE writing and marks SPP as full. The next frame resumes both.
        if ("51 78 AE 01 01 00 10 70 FF ".equals(mainValueStr)) {
            LogUtils.e("数据满了");
            mBle.stopWrite();
            if (mSppUtils != null) {
                BLESPPUtils.setFull(true);
            }
        } else if ("51 78 AE 01 01 00 00 00 FF ".equals(mainValueStr)) {
            LogUtils.e("流控----", "数据空了");
            mBle.startWrite();
            if (mSppUtils != null) {
                BLESPPUtils.setFull(false);
            }
        } else if (data[2] == (byte) 0xA5) {
            if (data.length < 8) {
                return;
            }
            if (data[7] == 0x01) {
                EventBusUtils.getInstance().post("setting_wifi", "success");
            } else {
                EventBusUtils.getInstance().post("setting_wifi", "failed");
            }
        } else if (data[2] == (byte) 0xA8) {
            if (data.length < 16) {
                return;
            }
            PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(device.getBleName());
            if (printerModel.isHasId()) {
                if (!hasGetInfo) {
                    write(BluetoothOrder.getDevId(device.getBleName()));
                }
            }
            EventBusUtils.getInstance().post("onConnect", device);
            hasGetInfo = true;
            // Bytes 9 to 15 hold the version text, decoded as GBK and then URL-decoded. Byte 6
            // gives the type, byte 7 is posted with it and byte 8 gives the wifi state.
            byte[] data1 = new byte[7];
            for (int s = 0; s < 7; s++) {
                data1[s] = data[s + 9];
            }
            try {
                String version = URLDecoder.decode(new String(data1, "GBK"), "UTF-8");
                String type = BluetoothOrder.getDevType(data[6]);
                LogUtils.e("devType----" + type, "devVersion---" + version);
                // Old compression is chosen only for this one type when its version fails the
                // version check.
                if ("XW001".equals(type) && !CompareVersionUtils.chackDevVersion(version)) {
                    newCompress = false;
                } else {
                    newCompress = true;
                }
                // This energy flag is saved per default address and is false only for that exact
                // version.
                if ("XW0017".equals(type)) {
                    if (version.equals("1.1.1.1")) {
                        SPUtils.getInstance().put(Code.LY01_DEF_ENERAGY + SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS), false);
                    } else {
                        SPUtils.getInstance().put(Code.LY01_DEF_ENERAGY + SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS), true);
                    }
                }
                // The battery display flag is saved per device address and is false only for that
                // one version.
                if("PR89".equals(printerModel.getModelNo())){
                    if(!"2.0.4.9".equals(version)){
                        SPUtils.getInstance().put(Code.showBattery + device.getBleAddress(), true);
                    }else{
                        SPUtils.getInstance().put(Code.showBattery + device.getBleAddress(), false);
                    }
                }
                if (devTypeCallback != null) {
                    devTypeCallback.onDevVersion(version);
                }
                SPUtils.getInstance().put(Code.COMPRESS, newCompress);
                EventBusUtils.getInstance().post("devType", type, data[7]);
                String wifiState = BluetoothOrder.getDevWifiState(data[8]);
                if (devTypeCallback != null) {
                    devTypeCallback.onDevTypeCall(type);
                    devTypeCallback.onDevWifiCall(wifiState);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

            }
        } else if (data[2] == (byte) 0xA3) {
            if (data.length < 7) {
                return;
            }
            getDevInfoTime = TimeUtils.getNowTime();
            int length = data[4] & 0xFf;
            LogUtils.e("设备状态通知数据数组: %s" + mainValueStr);
            String state = String.format("%8s", Integer.toBinaryString(data[6] & 0xFF)).replace(' ', '0');
            LogUtils.e("设备状态",state);
            String devState = BluetoothOrder.getDevState(state);
            PrinterModel.DataBean printerModel = AppApplication.getPrinterModel();
            if (printerModel.isCanPrintLabel() && length >= 3 && data.length >= 8) {
                // Together the four endsWith tests are true when any of the lowest four flag bits
                // is set; "00000101" ends in "1". The state is then posted and the method returns,
                // skipping label and battery handling.
                if (state.endsWith("1") || state.endsWith("10") || state.endsWith("100") || state.endsWith("1000")) {
                    EventBusUtils.getInstance().post(Code.DEVSTATE, devState);
                    return;
                }
                // Byte 7 read as unsigned is the label sensor reading.
                int num = (data[7] & 0xFF);
                if (labelDetectionNum > getLabelHeight()) {
                    labelDetectionNum = 0;
                }
                if (isLabelPrint()) {
                    labelDetectionNum++;
                } else {
                    labelDetectionNum = 0;
                }
                // Baseline learning: with candidate 50, readings of 49, 50 and 51 each count,
                // while 53 makes 53 the new candidate and resets the count. At 100 counted
                // readings the candidate becomes defLabelNum and is saved.
                if (temporaryLabelNum == 0) {
                    temporaryLabelNum = num;
                } else {
                    if (temporaryLabelNum == num || temporaryLabelNum == (num + 1) || temporaryLabelNum == (num - 1)) {
                        labelTimes++;
                    } else {
                        temporaryLabelNum = num;
                        labelTimes = 0;
                    }
                    if (labelTimes == 100) {
                        labelTimes = 0;
                        defLabelNum = temporaryLabelNum;
                        SPUtils.getInstance().put(Code.LABEL_DEFNUM + printerModel.getModelNo(), defLabelNum);
                    }
                }

                // Mode 1 flags a gap when the reading falls from above defLabelNum + 1 to at or
                // below it; with a baseline of 40, 60 followed by 41 sets the type to 2. Mode 2
                // flags the rising crossing of defLabelNum - 1 instead.
                if (1 == printerModel.getDetectionValue()) {
                    LogUtils.e(num, "----oldLabelNum---", oldLabelNum, "defLabelNum---" + defLabelNum, "labelTimes--" + labelTimes, "temporaryLabelNum--" + temporaryLabelNum);

                    if (oldLabelNum == 0) {
                        oldLabelNum = num;
                    } else {

                        if (num <= (defLabelNum + 1) && oldLabelNum > (defLabelNum + 1)) {
                            labelDetectionType = 2;
                        }
                        oldLabelNum = num;
                    }
                } else if (2 == printerModel.getDetectionValue()) {
                    if (oldLabelNum == 0) {
                        oldLabelNum = num;
                    } else {
                        if (num >= (defLabelNum - 1) && oldLabelNum < (defLabelNum - 1)) {
                            labelDetectionType = 2;
                        }
                        oldLabelNum = num;
                    }
                }
                // With labelHeight 10, the check fires on the ninth counted frame. A seen gap ends
                // label printing, sends the back-feed command and posts LABEL; otherwise
                // LABEL_FAIL is posted. The counter restarts either way.
                if (isLabelPrint()) {
                    if (labelDetectionNum >= getLabelHeight() - 1) {
                        labelDetectionNum = 0;
                        if (labelDetectionType == 2) {
                            setLabelPrint(false);
                            labelDetectionType = 0;
                            LogUtils.e("upLabel");
                            writeData(PrintDataUtils.upLabel(printerModel.getBackPaperNum()));
                            EventBusUtils.getInstance().post(Code.LABEL);
                        } else {
                            EventBusUtils.getInstance().post(Code.LABEL_FAIL);
                        }
                    }
                } else {
                    labelDetectionNum = 0;
                }
            } else {
                EventBusUtils.getInstance().post(Code.DEVSTATE, devState);
            }

            // The battery byte depends on the model: byte 8 when the frame has at least 11 bytes,
            // or byte 7 when it has at least 8. The level is posted unsigned with the device
            // address.
            if ("A42II".equals(printerModel.getModelNo())) {
                if (data.length >= 11) {
                    byte battery = data[8];
                    String batteryHex = ByteUtils.BinaryToHexString(battery);
                    int batteryLevel = battery & 0xFF;
                    LogUtils.e("收到设备通知数据数组-电量", batteryLevel, batteryHex);
                    EventBusUtils.getInstance().post(Code.electronic, batteryLevel, device.getBleAddress());
                }
            } else if ("PR89".equals(printerModel.getModelNo()) && data.length >= 8) {
                byte battery = data[7];
                String batteryHex = ByteUtils.BinaryToHexString(battery);
                int batteryLevel = battery & 0xFF;
                LogUtils.e("收到设备通知数据数组-电量", batteryLevel, batteryHex);
                EventBusUtils.getInstance().post(Code.electronic, batteryLevel, device.getBleAddress());
            }


        } else if (data[2] == (byte) 0xBB) {
            if (data.length < 12) {
                return;
            }
            byte[] activeIdByte = new byte[6];
            System.arraycopy(data, 6, activeIdByte, 0, 6);
            String activeId = ByteUtils.BinaryToHexString(activeIdByte).trim().toLowerCase().replace(" ", "");
            LogUtils.e(activeId);
            if ("000000000000".equals(activeId)) {
                getDevId(device);

            } else {
                if (hasWriteId) {
                    hasWriteId = false;
                    putIdactiveDev(device, activeId);
                } else {
                    activeDev(device, activeId);
                }
            }
        }
    }

    /**
     * Runs the same end-of-label step as notifyData, but without the height check and without
     * posting LABEL_FAIL when no gap was seen.
     */
    public void label( PrinterModel.DataBean printerModel) {
        if (isLabelPrint()) {
            labelDetectionNum = 0;
            if (labelDetectionType == 2) {
                setLabelPrint(false);
                labelDetectionType = 0;
                LogUtils.e("upLabel");
                writeData(PrintDataUtils.upLabel(printerModel.getBackPaperNum()));
                EventBusUtils.getInstance().post(Code.LABEL);
            }
        } else {
            labelDetectionNum = 0;
        }
    }

    @Override
    public void onFoundDevice(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onFinishFoundDevice() {

    }

    public interface ScanCallBack {
        void onLeScan(BleDevice bleDevice);

        void onScanFailed(int failCode);

        void onStop();
    }

    /**
     * Fed only from type replies in notifyData: first the version, then the type and wifi state.
     */
    public interface onNotifyDevTypeCallback {
        void onDevTypeCall(String type);

        void onDevWifiCall(String type);

        void onDevVersion(String version);
    }

    public interface onNotifyDevStateCallBack {
        void onDevState(String type);
    }
}
