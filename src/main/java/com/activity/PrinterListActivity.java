/*
 * Shows one screen that lists nearby Bluetooth printers and the Wi-Fi printers returned by a
 * server request, and lets the user pick one as the current printer. Startup checks location
 * services, runtime permissions and the Bluetooth adapter, then hasConnectDev seeds the Bluetooth
 * list from already-connected devices and starts a scan whose results, connection outcomes and
 * write progress come back through the single EventBus subscriber. Choosing a printer is recorded
 * in SPUtils keys that the two lists share, so picking a Wi-Fi printer clears the Bluetooth
 * selection and an onConnect event clears the Wi-Fi one. Print jobs started through STARTPRINT
 * drive a progress dialog whose builder and shown dialog are kept in progressDialog and
 * circleDialog. Events are received only between onResume and onPause, and bluetoothUtils is
 * released in onDestroy.
 */
package com.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.Application.AppApplication;
import com.Beans.GetUpgradeBean;
import com.Beans.GetWifiPrintListBean;
import com.Beans.UserDevListBean;
import com.DraraLix.GetUpgradeRequest;
import com.DraraLix.GetWifiPrintListRequest;
import com.DraraLix.HttpCallBack;
import com.Utils.Code;
import com.Utils.DialogUtils;
import com.Utils.EventBusMessage;
import com.Utils.StartActivityUtils;
import com.Utils.TimeUtils;
import com.adapter.PrinterListAdapter;
import com.adapter.PrinterListWifiAdapter;
import com.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothOrder;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrintDataUtils;
import com.soldaVel.PrinterModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.DeviceUtils;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.fensano.ChangePaperPopu;
import com.fensano.DevNoPowerPopu;
import com.fensano.DeviceUpDatePopu;
import com.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Screen listing Bluetooth printers (devList, recyclerView) and Wi-Fi printers (wifiDevList,
 * wifiRecyclerView). Only one printer is marked connected across both lists. Connection, scan and
 * write results arrive as EventBus messages, handled in EventBus().
 */
public class PrinterListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvBaseTitle)
    TextView tvBaseTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.changeFacility)
    LinearLayout changeFacility;
    @BindView(R.id.iconAdd)
    ImageView iconAdd;
    @BindView(R.id.tv_wifi_tip)
    TextView mTvWifiTip;

    /**
     * Second list, fed only by getWifiPrintList; its visibility is toggled by tapping mTvWifiTip.
     */
    @BindView(R.id.recyclerView1)
    RecyclerView wifiRecyclerView;
    /**
     * Adapter over wifiDevList; its item clicks are wired in onItemClick.
     */
    private PrinterListWifiAdapter mWifiAdapter;

    //适配器
    private PrinterListAdapter mAdapter;
    /**
     * Shared Bluetooth helper taken from the application object in onCreate and set to null in
     * onDestroy.
     */
    private BluetoothUtils bluetoothUtils;
    private boolean showToast = true;//用于控制是否需要弹出连接失败的提示
    private boolean showUpdate = false;//点击升级按钮后，写入成功时弹出升级提示
    //设备列表
    private ArrayList<UserDevListBean.DataBean> devList = new ArrayList<>();
    /**
     * Wi-Fi printers rebuilt from scratch on every successful getWifiPrintList response.
     */
    private ArrayList<UserDevListBean.DataBean> wifiDevList = new ArrayList<>();

    /**
     * Created lazily on the first power-loss DEVSTATE message and reused afterwards.
     */
    private DevNoPowerPopu powerPopu;
    /**
     * Set when the user cancels the progress dialog so later onWriteProgress events do not reopen
     * it; cleared when the dialog is rebuilt or printing stops.
     */
    private boolean cancleProgressShow = false;
    /**
     * Last device reported by onConnect; the devType handler ignores messages until it is set.
     */
    private BleDevice newdevice;
    /**
     * True from STARTPRINT until a write succeeds, fails or is cancelled; progress events update
     * the dialog only while it is true.
     */
    private boolean isPrinting = false;
    /**
     * Paper dialog created lazily on the first matching DEVSTATE message.
     */
    private ChangePaperPopu popu;
    /**
     * Lets the power-loss popup be shown only once per instance of this screen; cleared after the
     * first display.
     */
    private boolean showNoPowerType = true;
    /**
     * Gate for the paper popup; the popup is shown only while this is true and the flag is cleared
     * right after showing.
     */
    private boolean showStatus = false;
    /**
     * lastStateTime and lastDevTypeTime hold the last DEVSTATE and devType message times from
     * TimeUtils.getNowTime, used to throttle those handlers.
     */
    private long nearTime = 0, lastStateTime = 0, lastDevTypeTime = 0;//上次连接成功时间和上次发送时间
    /**
     * Builder of the print progress dialog; null means the next progress event builds a new one
     * through showPrintProgress.
     */
    private CircleDialog.Builder progressDialog;
    /**
     * Dialog currently shown from progressDialog; its getShowsDialog flag is used to tell whether
     * it is on screen.
     */
    private BaseCircleDialog circleDialog;
    /**
     * Intent extra; when it equals "back" a successful selection sets result Code.PRINT and
     * finishes the screen instead of staying.
     */
    private String type;
    /**
     * True only while onRefresh runs, letting the onStopScan handler skip its empty-list switching
     * during that call.
     */
    public boolean isRefresh = false;
    @BindView(R.id.tv_reScan)
    TextView tvReScan;

    /**
     * Binds views, sets up both lists, starts the Wi-Fi list request and then branches on whether
     * a location provider is on, since scanning needs location.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_list);
        ButterKnife.bind(this);
        changeFacility.setVisibility(View.GONE);
        //初始化视图
        type = getIntent().getStringExtra("type");

        tvRight.setText(getString(R.string.add_dev));
        tvBaseTitle.setText(getString(R.string.my_dev));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new PrinterListAdapter(this, devList);
        recyclerView.setAdapter(mAdapter);

        wifiRecyclerView.setHasFixedSize(true);
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()));
        wifiRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mWifiAdapter = new PrinterListWifiAdapter(PrinterListActivity.this, wifiDevList);
        wifiRecyclerView.setAdapter(mWifiAdapter);

        refresh.setOnRefreshListener(this);
        onItemClick();

        bluetoothUtils = AppApplication.getInstance().getBle();

        tvReScan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvReScan.getPaint().setAntiAlias(true);//抗锯齿


        boolean on = isLocServiceEnable(this);

        getWifiPrintList();

        // With location on, permissions are requested first and checkBluetoothStatus runs from
        // their callbacks; initBleStatus only registers the status listener.
        if (on) {
            //获取位置权限
            checkLocationPermission();
            //初始化蓝牙状态
            initBleStatus();
        } else {
            //开启GPS提示框
            DialogUtils.showTwo(getString(R.string.no_gps_title), getString(R.string.no_gps_content), getString(R.string.cancel), getString(R.string.open), new DialogUtils.DialogCallBack() {
                // Sends the user to the location settings with request code 0, which
                // onActivityResult does not handle, so the Bluetooth setup is not resumed from
                // here.
                @Override
                public void positiveClick(String str) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void negativeClick() {
                    // Declining leaves the Bluetooth list hidden and shows the empty view instead.
                    refresh.setVisibility(View.GONE);
                    constraint.setVisibility(View.VISIBLE);
                }
            }).show(getSupportFragmentManager());
        }

    }


    /**
     * Adds a list entry for each device the library reports as connected and not yet shown as
     * connected, shows the loading dialog if the list ends up empty, and always finishes by
     * starting a scan.
     */
    private void hasConnectDev() {
        //获取已经绑定的设备
        Vector<BleDevice> connetedDivices = bluetoothUtils.getConnetedDivices();
        // With more than one connected device all of them are disconnected; the loop below still
        // walks the same vector.
        if (connetedDivices.size() > 1) {
            for (BleDevice ble : connetedDivices) {
                bluetoothUtils.disconnect(ble.getBleAddress());
            }
        }

        // An existing entry counts as shown only if its id matches the address and the device
        // reports connected, so a matching but disconnected device is added again.
        for (BleDevice device : connetedDivices) {
            //首先判断是否显示过
            boolean notListed = true;
            for (UserDevListBean.DataBean has : devList) {
                if (has.getDevId().equals(device.getBleAddress()) && device.isConnected())
                    notListed = false;
            }
            LogUtils.e(device.isConnected());
            //如果没有显示
            if (notListed) {
                // New entries take the BLE address as id and the advertised name as device type,
                // and are marked connectable and not SPP.
                UserDevListBean.DataBean bean = new UserDevListBean.DataBean();
                bean.setDevId(device.getBleAddress());
                bean.setDevType(device.getBleName());
                bean.setCanConnect(true);
                bean.setConnected(device.isConnected());
                bean.setUseSpp(false);

                // Starts from the stored default name and replaces it below unless it already ends
                // with this device's four-character suffix.
                String defName = SPUtils.getInstance().getString(Code.DEFDIVICENAME);

                // A stored activation id per address overrides the address as the source of the
                // suffix; when none is stored the address itself is used.
                String activateId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + device.getBleAddress());

                if (StringUtils.isEmpty(activateId))
                    activateId = device.getBleAddress();

                // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and then "EEFF"; ids of four
                // characters or fewer are kept whole.
                String replace = activateId.replace(":", "");

                if (replace.length() > 4) {
                    replace = replace.substring(replace.length() - 4, replace.length());
                }
                // The model record is looked up by the device type, that is the advertised name,
                // and supplies head name, model and paper size.
                PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(bean.getDevType());


                //如果默认设备名称不包含选中的设备id后四位
                if (!defName.endsWith(replace)) {
                    // Builds the display name as the model's head name plus the suffix, e.g. head
                    // name + "EEFF".
                    defName = printerModel.getHeadName() + replace;
                }

                bean.setModel(printerModel.getModel());
                bean.setPrintSize(printerModel.getPaperSize());
                bean.setDevName(defName);
                // Connected devices go to the top of the list, while scan results are appended at
                // the end.
                devList.add(0, bean);

                //如果是不干胶
                if (1 == bean.getModel()) {
                    // Index 0 is passed because the entry was just inserted at the front.
                    UpGradeData(0);
                }

                //如果设备已经连接，那么查询设备状态
                if (device.isConnected()) {
                    // Asks the printer for its state; the answer returns as a DEVSTATE event
                    // handled in EventBus.
                    bluetoothUtils.write(BluetoothOrder.getDevState);
                }
            }
        }

        // An empty list shows the loading dialog while the scan runs; onLeScan or onStopScan
        // closes it.
        if (devList.size() == 0) {
            //有可能扫描不出来，直接弹框
            showDialog();
        }

        bluetoothUtils.startScan();
    }

    /*
     * 检测是否需要升级
     * */
    private void UpGradeData(int poin) {

        // Reads the entry by index now, so the callback updates this same bean even if the list is
        // later reordered.
        UserDevListBean.DataBean dataBean = devList.get(poin);
        // The request id is derived by Code.getActivityID from the device type and address.
        String id = Code.getActivityID(dataBean.getDevType(), dataBean.getDevId());
        // Errors are ignored, leaving the entry's upgrade flags as they were.
        GetUpgradeRequest.httpRequest(id, new GetUpgradeRequest.CallBackListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(GetUpgradeBean updateBean) {
                // Only the string "1" counts as true for both flags; any other value, including
                // null, clears them.
                if ("1".equals(updateBean.getForceUpgrade())) {
                    dataBean.setForceUpgrade(true);
                } else {
                    dataBean.setForceUpgrade(false);
                }
                if ("1".equals(updateBean.getUpgrade())) {
                    dataBean.setUpgrade(true);
                } else {
                    dataBean.setUpgrade(false);
                }
                // Refreshes the whole list because the entry's position is not tracked in the
                // callback.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //选择升级

    private void updatePopu() {
        // Shows an upgrade popup that cannot be dismissed by touching outside; both of its buttons
        // do nothing here.
        DeviceUpDatePopu update = new DeviceUpDatePopu(PrinterListActivity.this);
        update.setOutSideDismiss(false);
        update.showPopupWindow();
        update.setListener(new DeviceUpDatePopu.onClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String url) {
            }
        });
    }

    /**
     * Both branches continue to checkBluetoothStatus whether permission is granted or the user
     * declines in the dialog; only the settings button leaves the flow.
     */
    private void checkLocationPermission() {
        //如果api是31
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and above the new Bluetooth scan and connect permissions are requested
            // together with the location group.
            PermissionUtils.permission("LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            checkBluetoothStatus();
                        }

                        @Override
                        public void onDenied() {
                            // Denial offers the app details settings page or a way to continue
                            // without the permission.
                            DialogUtils.showTwo(getString(R.string.location_apply), getString(R.string.location_apply_msg), new DialogUtils.DialogCallBack() {
                                @Override
                                public void positiveClick(String str) {
                                    AppUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void negativeClick() {
                                    checkBluetoothStatus();
                                }
                            }).show(getSupportFragmentManager());
                        }
                    }).request();
        }
        //其他使用首先都是位置权限
        else {
            // Below API 31 only the location group is needed for BLE scanning.
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            checkBluetoothStatus();
                        }

                        @Override
                        public void onDenied() {
                            DialogUtils.showTwo(getString(R.string.location_apply), getString(R.string.location_apply_msg), new DialogUtils.DialogCallBack() {
                                @Override
                                public void positiveClick(String str) {
                                    AppUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void negativeClick() {
                                    checkBluetoothStatus();
                                }
                            }).show(getSupportFragmentManager());
                        }
                    }).request();
        }
    }

    /**********
     * 检测蓝牙状态
     ***********/
    private void checkBluetoothStatus() {
        // Any exception thrown while checking or enabling Bluetooth is swallowed, leaving the
        // screen without a device list.
        try {

            // On API 31 and above missing Bluetooth permissions are requested again; granting
            // re-enters this method and denial closes the screen.
            if (!PermissionUtils.isGranted("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN") && Build.VERSION.SDK_INT >= 31) {
                PermissionUtils.permission("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                checkBluetoothStatus();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                //申请权限失败
                                finish();
                            }
                        }).request();
            } else {
                //检测设备是否支持蓝牙功能
                bluetoothUtils.getmBle().isSupportBle(this);
                //检测蓝牙是否开启
                if (!bluetoothUtils.getmBle().isBleEnable()) { //未打开就去打开蓝牙
                    // Asks the system to turn Bluetooth on with request code 1; onActivityResult
                    // continues with hasConnectDev if the user agrees.
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 1);
                } else { //已打开蓝牙，直接加载已连接设备
                    // Bluetooth is already on, so the connected devices are loaded and scanning
                    // starts at once.
                    hasConnectDev();
                }
            }
        } catch (Exception igno) {
        }
    }

    /**
     * Only request code 1, the Bluetooth enable request, is handled; -1 is the value of
     * Activity.RESULT_OK, so a refusal leaves the list unloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //该方法回执确认是否打开蓝牙成功/失败
        int RESULT_OK = -1;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            hasConnectDev();
        }
    }

    /**
     * Description: 初始化蓝牙状态回调
     */
    private void initBleStatus() {
        // Registers a status callback whose handlers do nothing; onDestroy removes it again.
        bluetoothUtils.getmBle().setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusOn() {
            }

            @Override
            public void onBluetoothStatusOff() {
            }
        });
    }


    /**
     * Wires item clicks for both lists; both handlers read the bean by adapter position from the
     * backing list.
     */
    private void onItemClick() {
        // Wi-Fi rows: tapping the row selects that printer, the delete button clears the stored
        // Wi-Fi selection.
        mWifiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list and adapter share wifiDevList, so the position indexes the same data
                // the row shows.
                UserDevListBean.DataBean dataBean = wifiDevList.get(position);
                switch (view.getId()) {
                    case R.id.main:
                        //重置
                        for (UserDevListBean.DataBean bean : wifiDevList) {
                            // Clears the connected mark in both lists so only the tapped Wi-Fi
                            // printer remains marked.
                            bean.setConnected(false);
                        }
                        for (UserDevListBean.DataBean bean : devList) {
                            bean.setConnected(false);
                        }

                        // Selecting a Wi-Fi printer does not talk to it here; it only records the
                        // choice locally.
                        dataBean.setConnected(true);

                        //断开蓝牙
                        bluetoothUtils.disconnect(SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS));

                        // Stores the Wi-Fi id and type, and reuses the shared default-name and
                        // device-type keys that a Bluetooth connection also writes.
                        SPUtils.getInstance().put(Code.wifiDevId, dataBean.getWifiDevId());
                        SPUtils.getInstance().put(Code.wifiDevType, dataBean.getWifiDevType());
                        SPUtils.getInstance().put(Code.DEFDIVICENAME, dataBean.getDevName());
                        SPUtils.getInstance().put(Code.DEVICETYPE, dataBean.getWifiDevType());

                        mWifiAdapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showShort("连接成功");

                        // When opened with type "back" the caller gets Code.PRINT and the screen
                        // closes immediately.
                        if ("back".equals(type)) {
                            Intent intent = new Intent();
                            setResult(Code.PRINT, intent);
                            finish();
                        }

                        break;
                    case R.id.btn_delete:
                        // Only the Wi-Fi keys are cleared; the stored default name and device type
                        // keep the last value.
                        dataBean.setConnected(false);
                        SPUtils.getInstance().put(Code.wifiDevId, "");
                        SPUtils.getInstance().put(Code.wifiDevType, "");
                        mWifiAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        // Bluetooth rows: row or Bluetooth button connects, update sends an upgrade command,
        // delete disconnects, Wi-Fi button opens the Wi-Fi setup screen.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                UserDevListBean.DataBean dataBean = devList.get(position);
                // Each tap re-enables failure toasts that an earlier update tap may have turned
                // off.
                showToast = true;

                //根据当前选中的设备获取打印机model
                AppApplication.getPrinterModel(dataBean.getDevId());

                switch (view.getId()) {

                    // The whole row and the Bluetooth button share one path.
                    case R.id.main:
                    case R.id.tv_bluetooth:

                        //已连接则直接返回，否则连接当前选中
                        if (dataBean != null && dataBean.isConnected()) {
                            // An already connected entry just confirms; with type "back" it also
                            // returns Code.PRINT.
                            ToastUtils.showShort(getString(R.string.device_connected));
                            if ("back".equals(type)) {
                                Intent intent = new Intent();
                                setResult(Code.PRINT, intent);
                                finish();
                            }
                        } else {

                            // Connecting stops the scan first, shows the loading dialog, and
                            // records the target in TEMPORARY_ADDRESS before calling blueConnect.
                            ToastUtils.showShort(getString(R.string.connect_dev));
                            bluetoothUtils.getmBle().stopScan();
                            showDialog();
                            // Passes false to toPrint before connecting, as the auto-connect path
                            // in onLeScan also does.
                            bluetoothUtils.toPrint(false);
                            SPUtils.getInstance().put(Code.TEMPORARY_ADDRESS, dataBean.getDevId());
                            bluetoothUtils.blueConnect(dataBean.getDevId(), dataBean.getDevType());
                            // The connecting flag is cleared for every entry when onConnect
                            // arrives; failures do not clear it here.
                            dataBean.setConnecting(true);
                            mAdapter.notifyItemChanged(position);

                            //如果是不干胶
                            if (1 == dataBean.getModel()) {
                                // For model 1 the upgrade check runs for the tapped position.
                                UpGradeData(position);
                            }
                        }

                        break;

                    //升级
                    case R.id.tv_update:
                        // Upgrading needs a connected device; otherwise the user is asked to
                        // connect first.
                        if (dataBean != null && dataBean.isConnected()) {
                            // Turns off failure toasts and arms showUpdate so the next
                            // onWriteSuccess shows the upgrade notice.
                            showToast = false;
                            showUpdate = true;
                            showDialog();
                            // The upgrade command is written to the connected device; success or
                            // failure arrives as onWriteSuccess or onWriteFailed.
                            bluetoothUtils.writeData(BluetoothOrder.updateDev);
                        } else {
                            ToastUtils.showShort(getString(R.string.please_connect_dev));
                        }
                        break;
                    case R.id.btn_delete:
                        //删除
                        UserDevListBean.DataBean bean = devList.get(position);
                        // Marks the entry disconnected immediately without waiting for the
                        // DEV_DISCONNECT event.
                        bean.setConnected(false);
                        bluetoothUtils.disconnect(bean.getDevId());
                        mAdapter.notifyDataSetChanged();
                        break;

                    // Opens the Wi-Fi setup screen; a later bindX8Dev event reloads the Wi-Fi
                    // list.
                    case R.id.tv_connect_wifi:
                        StartActivityUtils.startActivity(PrinterListActivity.this, SettingWifiActivity.class);
                        break;

                }
            }
        });
    }

    /**
     * Handles the back button, the rescan link and the Wi-Fi section header; changeFacility is
     * hidden in onCreate.
     */
    @OnClick({R.id.imgBack, R.id.changeFacility, R.id.tv_reScan, R.id.tv_wifi_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tv_reScan:

                //再次扫描
                showDialog();
                // Rescan shows the loading dialog first so it stays up while onRefresh clears and
                // rebuilds the list.
                onRefresh();

                break;

            case R.id.tv_wifi_tip:

                // The header toggles the Wi-Fi list and swaps its arrow icon to match.
                if (wifiRecyclerView.getVisibility() == View.VISIBLE) {
                    wifiRecyclerView.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_next_black);
                    // setCompoundDrawables draws using the drawable's bounds, so they must be set
                    // before it is attached.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWifiTip.setCompoundDrawables(null, null, drawable, null);
                } else {
                    wifiRecyclerView.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_up_black);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWifiTip.setCompoundDrawables(null, null, drawable, null);
                }
                break;
        }
    }

    /**
     * Single subscriber for all Bluetooth, print and list events, delivered on the main thread;
     * the message type string selects the branch and obj, obj2, msg and i carry the payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBusMessage message) {
        //上传设备是否连接wifi
        if ("devType".equals(message.getType())) {
            // Wi-Fi status reports are applied only after some device has connected, and only to
            // the entry whose id matches that device.
            if (newdevice != null) {
                // Throttles by the TimeUtils clock: a report counts only if more than 5 of its
                // units passed since the previous report.
                long nowTime = TimeUtils.getNowTime();
                //时间间隔要大于5才处理
                if (nowTime - lastDevTypeTime > 5) {
                    for (UserDevListBean.DataBean bean : devList) {
                        if (bean.getDevId().equals(newdevice.getBleAddress())) {
                            // Values 0 and 1 mark the printer as not on Wi-Fi, 2 and 3 as on
                            // Wi-Fi; other values leave the flag untouched.
                            switch (message.getI()) {
                                case 0:
                                    bean.setWifiConnected(false);
                                case 1:
                                    bean.setWifiConnected(false);
                                    break;
                                case 2:
                                case 3:
                                    bean.setWifiConnected(true);
                                    break;
                            }
                        }
                    }
                }
                // The timestamp is updated for every report, so a burst of reports keeps extending
                // the quiet period.
                lastDevTypeTime = nowTime;
            }

        }

        //扫描到设备
        else if ("onLeScan".equals(message.getType())) {
            // A scan result carries the library's BleDevice in obj; nameless devices are dropped
            // before taking the lock.
            BleDevice bleDevice = (BleDevice) message.getObj();
            if (bleDevice.getBleName() != null)
                LogUtils.e("onLeScan", bleDevice.getBleName());
            if (StringUtils.isEmpty(bleDevice.getBleName()))
                return;

            //设置加锁
            synchronized (bluetoothUtils.getmBle().getLocker()) {
                // Any exception while building the entry is swallowed, leaving the list as it was.
                try {

                    if (bleDevice == null || StringUtils.isEmpty(bleDevice.getBleName()))
                        return;

                    //是否显示该设备
                    if (DeviceUtils.scanShow(bleDevice.getBleName())) {
                        // A matching device ends the loading dialog even if it turns out to be a
                        // duplicate.
                        dimessDialog();
                        //首先判断是否显示过
                        String dev = bleDevice.getBleAddress();
                        // Deduplicates by address; a device already in the list ends handling
                        // without changes.
                        for (UserDevListBean.DataBean has : devList) {
                            if (has.getDevId().equals(dev))
                                return;
                        }

                        UserDevListBean.DataBean bean = new UserDevListBean.DataBean();
                        // The model record is looked up by the advertised name.
                        PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(bleDevice.getBleName());
                        String activateId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + dev);
                        String replace = "";

                        // Model number "S01" always uses the address instead of a stored
                        // activation id for its suffix.
                        if (StringUtils.isEmpty(activateId) || "S01".equals(printerModel.getModelNo())) {
                            replace = bleDevice.getBleAddress().replace(":", "");
                        } else {
                            replace = activateId.replace(":", "");
                        }

                        bean.setDevId(dev);
                        bean.setDevType(bleDevice.getBleName());
                        bean.setCanConnect(true);
                        bean.setConnected(false);

                        String defdivName = "";
                        // Example: "AABBCCDDEEFF" gives head name + "EEFF"; shorter ids are used
                        // whole.
                        if (replace.length() > 4) {
                            defdivName = printerModel.getHeadName() + replace.substring(replace.length() - 4, replace.length());
                        } else {
                            defdivName = printerModel.getHeadName() + replace;
                        }

                        bean.setModel(printerModel.getModel());
                        bean.setPrintSize(printerModel.getPaperSize());
                        bean.setDevName(defdivName);
                        // Scan results are appended, while connected devices from hasConnectDev
                        // sit at the front.
                        devList.add(bean);

                        // Auto-connects the first scanned printer only when it is the sole entry
                        // and no Wi-Fi printer id is stored.
                        if (devList.size() == 1 && StringUtils.isEmpty(SPUtils.getInstance().getString(Code.wifiDevId))) {
                            //默认连接第一个设备
                            UserDevListBean.DataBean dataBean = devList.get(0);
                            // Skips the auto-connect for an already connected entry and for
                            // devices whose type equals "S01".
                            if (!dataBean.isConnected() && !"S01".equals(dataBean.getDevType())) {
                                // Mirrors the manual connect path: toPrint(false), connecting
                                // flag, TEMPORARY_ADDRESS, then blueConnect.
                                bluetoothUtils.toPrint(false);
                                dataBean.setConnecting(true);
                                SPUtils.getInstance().put(Code.TEMPORARY_ADDRESS, bean.getDevId());
                                bluetoothUtils.blueConnect(bean.getDevId(), bean.getDevType());
                                //如果是不干胶
                                if (1 == bean.getModel()) {
                                    UpGradeData(0);
                                }

                            }
                        }

                        // The new entry is shown, and the list replaces the empty view if that was
                        // visible.
                        mAdapter.notifyDataSetChanged();

                        //显示列表
                        if (constraint.getVisibility() == View.VISIBLE) {
                            // Switches from the empty view back to the list once a device appears.
                            refresh.setVisibility(View.VISIBLE);
                            constraint.setVisibility(View.GONE);
                        }
                        //关闭加载
                        dimessDialog();
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }

        //收到scan结束的消息
        else if ("onStopScan".equals(message.getType())) {
            // End of a scan always closes the loading dialog.
            dimessDialog();

            // During onRefresh the empty view is not shown, since the list was just cleared and is
            // being rebuilt.
            if (isRefresh)
                return;

            // An empty list after a full scan shows the empty view; otherwise the list stays
            // visible.
            if (devList.size() == 0) {
                refresh.setVisibility(View.GONE);
                constraint.setVisibility(View.VISIBLE);
            } else {
                refresh.setVisibility(View.VISIBLE);
                constraint.setVisibility(View.GONE);

                if (devList.size() == 1) {
                    UserDevListBean.DataBean bean = devList.get(0);
                }
            }


        }

        //收到连接成功的广播，根据当前连接的id更新列表视图
        else if ("onConnect".equals(message.getType())) {
            // obj carries the connected BleDevice; it is kept in newdevice for the devType
            // handler.
            newdevice = (BleDevice) message.getObj();

            LogUtils.eTag("ble_tag", newdevice.getBleName(), newdevice.getBleAddress());
            //首先判断是否显示过

            boolean hasAdd = false;
            // Marks only the matching entry connected and every other entry disconnected, and
            // clears all connecting flags.
            for (UserDevListBean.DataBean has : devList) {
                if (has.getDevId().equals(newdevice.getBleAddress())) {
                    has.setConnected(true);
                    has.setCanConnect(true);
                    hasAdd = true;

                    // Except for "S01" devices, the matched entry's name and its paper size under
                    // "dev" plus address become the stored defaults.
                    if (!newdevice.getBleName().equals("S01")) {
                        //保存默认值，包含纸张长度
                        SPUtils.getInstance().put(Code.DEFDIVICENAME, has.getDevName());
                        // Paper size is stored per address, so each printer keeps its own value.
                        SPUtils.getInstance().put("dev" + newdevice.getBleAddress(), has.getPrintSize());
                    }

                } else {
                    has.setConnected(false);
                }

                has.setConnecting(false);
            }


            // A Bluetooth connection deselects every Wi-Fi printer.
            for (UserDevListBean.DataBean has : wifiDevList) {
                has.setConnected(false);
            }

            PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(newdevice.getBleName());
            String dev = newdevice.getBleAddress();
            String defdivName = "";
            // Same suffix rule as hasConnectDev: stored activation id if present, else the
            // address, trimmed to the last four characters.
            String activateId = SPUtils.getInstance().getString(Code.DEFACTIVATEID + dev);
            String replace = "";

            if (StringUtils.isEmpty(activateId)) {
                replace = dev.replace(":", "");
            } else {
                replace = activateId.replace(":", "");
            }

            if (replace.length() > 4) {
                defdivName = printerModel.getHeadName() + replace.substring(replace.length() - 4, replace.length());
            } else {
                defdivName = printerModel.getHeadName() + replace;
            }

            //保存默认设备名称和纸张
            if (!hasAdd) {
                // For a device not yet listed the derived name and the model's paper size become
                // the stored defaults, without the "S01" exception used above.
                SPUtils.getInstance().put(Code.DEFDIVICENAME, defdivName);
                SPUtils.getInstance().put("dev" + newdevice.getBleAddress(), printerModel.getPaperSize());
            }

            // An unlisted device is inserted at the top already marked connected.
            if (!hasAdd) {
                LogUtils.e("hasAdd");
                //需要加入新设备
                UserDevListBean.DataBean bean = new UserDevListBean.DataBean();
                bean.setDevId(dev);
                bean.setDevType(newdevice.getBleName());
                bean.setCanConnect(true);
                bean.setConnected(true);
                bean.setConnecting(false);
                bean.setModel(printerModel.getModel());
                bean.setPrintSize(printerModel.getPaperSize());
                bean.setDevName(defdivName);
                devList.add(0, bean);
            }

            // Records the Bluetooth printer as the current one by type and address.
            SPUtils.getInstance().put(Code.DEVICETYPE, newdevice.getBleName());
            SPUtils.getInstance().put(Code.DEF_DEVICE_ADDRESS, newdevice.getBleAddress());

            // Clearing the Wi-Fi keys makes later DEV_DISCONNECT events apply and allows
            // auto-connect on scan.
            SPUtils.getInstance().put(Code.wifiDevId, "");
            SPUtils.getInstance().put(Code.wifiDevType, "");

            // Stores the connection time in nearTime.
            nearTime = TimeUtils.getNowTime();
            // EventBus already delivers this on the main thread, so the runnable runs straight
            // away rather than being queued.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    mWifiAdapter.notifyDataSetChanged();
                    //关闭dialog
                    dimessDialog();

                    // With type "back" the screen returns Code.PRINT and closes; otherwise only a
                    // success toast is shown.
                    if ("back".equals(type)) {
                        Intent intent = new Intent();
                        setResult(Code.PRINT, intent);
                        finish();
                    } else {
                        //连接成功
                        ToastUtils.showShort(getString(R.string.connect_success));
                    }
                }
            });


        }

        //收到连接失败
        else if ("onConnectFail".equals(message.getType())) {
            // Suppressed while showToast is false, as set by the upgrade button, so the loading
            // dialog then stays until another event closes it.
            if (showToast) {
                dimessDialog();
                ToastUtils.showShort(getString(R.string.connect_fail_hint));
                showToast = true;
            }
        }

        //收到未发现设备
        else if ("onNoAddress".equals(message.getType())) {
            // obj carries a platform BluetoothDevice; every entry with that address is marked
            // disconnected and a failure toast always appears.
            BluetoothDevice no = (BluetoothDevice) message.getObj();
            for (UserDevListBean.DataBean has : devList) {
                if (has.getDevId().equals(no.getAddress())) {
                    has.setConnected(false);
                }
            }
            mAdapter.notifyDataSetChanged();

            ToastUtils.showShort(getString(R.string.connect_fail_hint));
        }

        //收到连接超时
        else if ("ConnectTimeOut".equals(message.getType())) {
            // Timeouts follow the same showToast rule as connection failures.
            if (showToast) {
                dimessDialog();
                ToastUtils.showShort(getString(R.string.dev_connectTimeOut_tip));
                showToast = true;
            }
        }

        //收到设备断开 更新列表
        else if (Code.DEV_DISCONNECT.equals(message.getType())) {
            // msg carries the address of the device that dropped.
            String disconnectAdd = message.getMsg();

            for (UserDevListBean.DataBean has : devList) {
                // The update applies only when no Wi-Fi printer id is stored, so disconnects are
                // ignored while a Wi-Fi printer is selected.
                if (has.getDevId().equals(disconnectAdd) && StringUtils.isEmpty(SPUtils.getInstance().getString(Code.wifiDevId))) {
                    has.setConnected(false);
                    has.setCanConnect(true);
                    LogUtils.eTag("ble_tag", "DEV_DISCONNECT", has.getDevName(), has.getDevId());

                    // Except for "S01" devices the dropped printer's name and paper size are
                    // stored as defaults.
                    if (!has.getDevType().equals("S01")) {
                        //保存默认信息
                        SPUtils.getInstance().put(Code.DEFDIVICENAME, has.getDevName());
                        SPUtils.getInstance().put("dev" + has.getDevId(), has.getPrintSize());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();

        }
        //查看设备状态，有没有断电
        else if (Code.DEVSTATE.equals(message.getType())) {
            // msg holds the printer state text; an empty message is ignored entirely.
            String msg = message.getMsg();
            if (StringUtils.isEmpty(msg))
                return;
            dimessDialog();
            // Any pending write is cancelled before the state is shown.
            bluetoothUtils.cancelWriteEntity();

            // Only the generic branch sets bd; the two popup branches leave it null so the
            // throttled dialog below is skipped for them.
            CircleDialog.Builder bd = null;
            // Compares against the power-loss state text built by BluetoothOrder.getDevState.
            if (BluetoothOrder.getDevState("1000").equals(msg)) {
                //显示断电
                if (showNoPowerType) {
                    // The popup is shown once per screen instance because showNoPowerType is
                    // cleared after the first display.
                    if (powerPopu == null)
                        powerPopu = new DevNoPowerPopu(PrinterListActivity.this);
                    if (!powerPopu.isShowing())
                        powerPopu.showPopupWindow();
                    powerPopu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                    powerPopu.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                        @Override
                        public void onShowing() {

                        }
                    });
                    showNoPowerType = false;
                }
            }
            //没有纸
            else if ("没有纸咯。".equals(msg)) {
                //显示换纸
                if (popu == null)
                    popu = new ChangePaperPopu(PrinterListActivity.this);

                // The paper popup is shown only while showStatus is true and not already visible.
                if (!popu.isShowing() && showStatus) {
                    popu.showPopupWindow();
                    showStatus = false;
                }

                popu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {


                    }
                });
                popu.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                    @Override
                    public void onShowing() {

                    }
                });
            } else {
                // Any other state text is shown verbatim in a one-button dialog.
                bd = DialogUtils.showOneBtn("提示", msg, new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String str) {

                    }

                    @Override
                    public void negativeClick() {

                    }
                });
            }

            // The dialog appears only if more than 2 TimeUtils units passed since the previous
            // DEVSTATE message; the time is recorded for every message, including popup ones.
            long nowTime = TimeUtils.getNowTime();
            //时间间隔要大于2才能进入弹出框
            if (nowTime - lastStateTime > 2 && bd != null)
                bd.show(getSupportFragmentManager());
            lastStateTime = nowTime;

        }

        //开始打印
        else if (Code.STARTPRINT.equals(message.getType())) {
            // Starts a print job: sets isPrinting, prepares the writer, sends the command bytes
            // and hands over the identifiers.
            LogUtils.e("STARTPRINT");
            // obj carries the command bytes and obj2 the list of data identifiers.
            byte[] order = (byte[]) message.getObj();
            // The identifier list is passed on unchanged to setDataIdentifys.
            ArrayList identifys = (ArrayList) message.getObj2();
            //开始发送数据
            isPrinting = true;
            // startWrite runs before writeData, and the identifiers are set only after the data
            // was handed to the writer.
            bluetoothUtils.startWrite();
            bluetoothUtils.writeData(order);
            bluetoothUtils.setDataIdentifys(identifys);
        }
        //写入进度
        else if ("onWriteProgress".equals(message.getType())) {
            // obj is a Double fraction; e.g. 0.457 becomes 45 after multiplying by 100 and
            // truncating to int.
            int angle = (int) ((Double) message.getObj() * 100);
            // Progress is shown only during a print job and not after the user cancelled the
            // dialog.
            if (isPrinting && !cancleProgressShow) {
                // The first progress event builds the dialog; later events reuse the builder.
                if (progressDialog == null) {
                    //显示进度条
                    showPrintProgress();
                }
                // Re-shows the dialog when it was dismissed earlier, for example after a previous
                // job completed.
                if (!circleDialog.getShowsDialog())
                    circleDialog = progressDialog.show(getSupportFragmentManager());
                // The bar runs from 0 to 100, using the truncated percentage as the current value.
                progressDialog.setProgressText(getString(R.string.data_send))
                        .setProgress(100, angle)
                        .refresh();
            }
        }

        //写入失败
        else if ("onWriteFailed".equals(message.getType())) {
            // A failed write ends the print job and cancels the pending upgrade notice.
            isPrinting = false;
            showUpdate = false;
            ToastUtils.showShort(getString(R.string.send_fail));
            // The dialog is closed only if it is showing; progressDialog is reset so the next job
            // builds a fresh one.
            if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {
                progressDialog.setProgressText(getString(R.string.send_fail)).refresh();
                circleDialog.dialogDismiss();
                circleDialog.setShowsDialog(false);
                progressDialog = null;
            }
        }

        //写入数据回复
        else if ("onWriteSuccess".equals(message.getType())) {
            // A successful write ends the print job and closes the dialog but keeps the builder
            // for reuse.
            isPrinting = false;
            // This path checks only progressDialog before using circleDialog.
            if (progressDialog != null) {
                progressDialog.setProgressText(getString(R.string.send_complete)).refresh();
                circleDialog.dialogDismiss();
                circleDialog.setShowsDialog(false);
            }

            // Set by the upgrade button; the notice appears once and the flag is cleared first.
            if (showUpdate) {
                showUpdate = false;
                dimessDialog();
                // Closes the loading dialog that the upgrade button opened and tells the user the
                // upgrade was sent.
                DialogUtils.showOneBtn(getString(R.string.dev_updata_hint_title), getString(R.string.dev_updata_msg), getString(R.string.i_know), new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String str) {

                    }

                    @Override
                    public void negativeClick() {

                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                        .show(getSupportFragmentManager());
            }
        } else if (Code.bindX8Dev.equals(message.getType())) {
            // A newly bound Wi-Fi printer triggers a reload of the Wi-Fi list.
            getWifiPrintList();
        }

        //修改电池电量
        else if (Code.electronic.equals(message.getType())) {
            // obj2 is the device address and obj the battery level. Only the first match is
            // updated.
            for (UserDevListBean.DataBean bean : mAdapter.getData()) {
                // obj2 is compared with equals against each Bluetooth entry's device id.
                if (bean.getDevId().equals(message.getObj2())) {
                    // The level is stored as the string form of obj.
                    bean.setBattery_level(message.getObj().toString());
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    //显示发送进度条
    private void showPrintProgress() {
        // Resets the cancel flag and builds a new builder each time; a new dialog is shown only
        // when none is currently showing.
        cancleProgressShow = false;
        // Title and initial text come from resources; the negative button starts the cancel flow.
        progressDialog = DialogUtils.progressDialog(getString(R.string.print), getString(R.string.data_generation),
                new DialogUtils.DialogCallBack() {
                    @Override
                    public void positiveClick(String str) {

                    }

                    @Override
                    public void negativeClick() {
                        // Marks the dialog hidden and blocks progress redraws before asking
                        // whether to cancel the print.
                        if (circleDialog != null)
                            circleDialog.setShowsDialog(false);
                        cancleProgressShow = true;
                        cancelWrite();
                    }
                });

        // Touching outside does not close the dialog; cancelling goes through the negative button.
        progressDialog.setCanceledOnTouchOutside(false);
        // Avoids stacking a second dialog when one is already on screen.
        if (circleDialog == null || !circleDialog.getShowsDialog()) {
            progressDialog.setProgressText(getString(R.string.data_generation)).refresh();
            circleDialog = progressDialog.show(getSupportFragmentManager());
        }
    }

    //取消打印
    private void cancelWrite() {
        // Asks the user to confirm; confirming stops the print, declining restores the progress
        // dialog.
        DialogUtils.showTwo(getString(R.string.remind), getString(R.string.cancel_print_hint), new DialogUtils.DialogCallBack() {
            @Override
            public void positiveClick(String str) {
                try {
                    // Clears printing state and disables printing in the helper before sending the
                    // cancel data.
                    cancleProgressShow = false;
                    isPrinting = false;
                    bluetoothUtils.setCanPrint(false);
                    // Sends the filled bytes from PrintDataUtils through cancelWriteEntity, using
                    // the SPP flag of the current printer model.
                    bluetoothUtils.cancelWriteEntity(PrintDataUtils.filledByte(), AppApplication.getPrinterModel().isUseSPP());

                    if (progressDialog != null && circleDialog != null && circleDialog.getShowsDialog()) {
                        progressDialog.setProgressText(getString(R.string.print_terminate)).refresh();
                        circleDialog.dialogDismiss();
                        circleDialog.setShowsDialog(false);
                    }
                    // progressDialog is reset even when the dialog was not showing, so the next
                    // job starts clean.
                    progressDialog = null;
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void negativeClick() {
                // The dialog is rebuilt only if printing is still running and a builder exists.
                if (isPrinting && progressDialog != null) {
                    cancleProgressShow = false;

                    // showPrintProgress shows a new dialog because circleDialog was marked hidden;
                    // the flag is then set back to showing.
                    showPrintProgress();
                    circleDialog.setShowsDialog(true);

                }
            }
        }).setCanceledOnTouchOutside(false).show(getSupportFragmentManager());
    }


    /**
     * Registers for EventBus each time the screen becomes visible; the check avoids registering
     * twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here means events posted while the screen is paused are not received by this
     * handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Detaches the helper's callbacks and stops scanning before releasing the reference; EventBus
     * was already unregistered in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bluetoothUtils.setStateCallBack(null);
        bluetoothUtils.getmBle().setBleStatusCallback(null);
        bluetoothUtils.stopScan();
        // Any later use of bluetoothUtils on this instance would find null.
        bluetoothUtils = null;
    }

    /**
     * Pull-to-refresh and the rescan link both end here; the spinner is stopped at once and the
     * list view forced visible.
     */
    @Override
    public void onRefresh() {
        // The swipe spinner is not kept running; the loading dialog, when shown by the caller,
        // signals progress instead.
        refresh.setRefreshing(false);
        refresh.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        bluetoothUtils.stopScan();
        // isRefresh is raised around the rebuild so the onStopScan handler does not switch to the
        // empty view meanwhile.
        isRefresh = true;

        getWifiPrintList();

        // The Bluetooth list is cleared and rebuilt; the Wi-Fi list is reloaded separately by the
        // request above.
        devList.clear();
        mAdapter.notifyDataSetChanged();
        // hasConnectDev re-adds connected devices and starts a fresh scan that appends the rest.
        hasConnectDev();
        // Reset synchronously, so only stop-scan events delivered during this call are skipped.
        isRefresh = false;
    }

    /**
     * 判断定位是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Treats location as on when either the GPS or the network provider is enabled.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Returns true when at least one of the two providers is on.
        return gps || network;

    }

    /**
     * Loads the Wi-Fi printers from the server, passing "X8" to the request, rebuilds wifiDevList
     * and marks the stored selection as connected.
     */
    private void getWifiPrintList() {
        // Errors are ignored, leaving the previous list in place.
        GetWifiPrintListRequest.httpRequest("X8", new HttpCallBack() {
            @Override
            public void onSuccess(Object object, String s) {

                // The response is parsed by its string form with Gson.
                GetWifiPrintListBean getWifiPrintListBean = GsonUtils.fromJson(object.toString(), GetWifiPrintListBean.class);
                wifiDevList.clear();
                mWifiAdapter.notifyDataSetChanged();
                // If the stored Wi-Fi id does not appear in the response text, the stored
                // selection is cleared.
                String wifiDevId = SPUtils.getInstance().getString(Code.wifiDevId);
                if (!object.toString().contains(wifiDevId))
                    SPUtils.getInstance().put(Code.wifiDevId, "");

                // Each server record becomes a list entry built the same way as the Bluetooth
                // entries, with the Wi-Fi fields filled in.
                for (GetWifiPrintListBean.DataBean data : getWifiPrintListBean.getData()) {
                    UserDevListBean.DataBean e = new UserDevListBean.DataBean();

                    e.setDevType(data.getDevType());
                    e.setUseSpp(false);

                    // Example: dev_id "AA:BB:CC:DD" gives "AABBCCDD" and then "CCDD"; ids of four
                    // characters or fewer are kept whole.
                    String replace = data.getDev_id().replace(":", "");
                    if (replace.length() > 4) {
                        replace = replace.substring(replace.length() - 4, replace.length());
                    }
                    PrinterModel.DataBean printerModel = AppApplication.getPrinterModel(e.getDevType());


                    // The name always comes from the model head name plus the suffix; no stored
                    // default name is used for Wi-Fi entries.
                    String defdivName = printerModel.getHeadName() + replace;

                    e.setModel(printerModel.getModel());
                    e.setPrintSize(printerModel.getPaperSize());
                    e.setDevName(defdivName);

                    // The numeric code is stored as text.
                    e.setWifiCode(data.getCode() + "");
                    e.setWifiDevId(data.getDev_id());
                    e.setWifiDevType(data.getDevType());

                    // Marks the entry matching the stored Wi-Fi id as the selected printer.
                    if (data.getDev_id().equals(SPUtils.getInstance().getString(Code.wifiDevId)))
                        e.setConnected(true);
                    wifiDevList.add(e);
                }

                // Only a non-empty list shows the Wi-Fi header and list and closes the loading
                // dialog; an empty result leaves their visibility unchanged.
                if (wifiDevList.size() > 0) {
                    mTvWifiTip.setVisibility(View.VISIBLE);
                    wifiRecyclerView.setVisibility(View.VISIBLE);
                    mWifiAdapter.notifyDataSetChanged();

                    //关闭加载
                    dimessDialog();
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }
}
