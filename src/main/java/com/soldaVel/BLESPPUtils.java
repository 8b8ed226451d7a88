/*
 * Manages a classic Bluetooth serial (RFCOMM) link to a printer: discovery, connecting, receiving
 * framed replies and sending data in chunks. connect starts a ConnectTask, which opens the single
 * static socket, reports the result through OnBluetoothAction and starts a reader thread that cuts
 * incoming bytes into frames. send hands writes to the BLE library's serial executor in
 * oneLength-sized chunks. The static isFull and canWrite flags throttle or abort those writes, and
 * progress is posted through EventBus. onCreate registers broadcast receivers for discovery and
 * ACL disconnects, and onDestroy disconnects and unregisters them; the socket and write flags are
 * static, so every instance shares them.
 */
package com.soldaVel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import com.Application.AppApplication;
import com.Utils.Code;
import com.Utils.EventBusUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.interfaces.OnBluetoothAction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.UUID;

public class BLESPPUtils {

    private Context mContext;

    private BluetoothAdapter mBluetoothAdapter;

    private OnBluetoothAction mOnBluetoothAction;

    /**
     * Static, so setEnableLogOut turns logging on for every instance; nothing in this class turns
     * it back off.
     */
    private static  boolean mEnableLogOut = false;

    public BLESPPUtils(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.mContext = context;
    }
    /** SPP线程 **/
    private ConnectTask mConnectTask = new ConnectTask();
    private final Object mLocker = new Object();
    /**
     * Each connect uses a new instance, because an AsyncTask can execute only once. The task runs
     * the blocking connect off the main thread, then leaves reading to its own thread and returns.
     */
    private class ConnectTask extends AsyncTask<String, Byte[], Void> {

        private BluetoothAdapter bluetoothAdapter;
        /**
         * Volatile because the task thread, the reader thread, the send executor and the main
         * thread all read or clear it; clearing it ends both the reader loop and further chunk
         * writes.
         */
        volatile boolean isRunning = false;
        BluetoothDevice remoteDevice;
        InputStream inputStream;
        OnBluetoothAction onBluetoothAction;
        String stopString = "\r\n";
        int  defIndex = 0;


        protected ConnectTask() {
            super();
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }


        @Override
        protected Void doInBackground(String... arg0) {

            isRunning = true;
            defIndex = 0;
            try {
                // arg0[0] is the device address; a malformed address makes getRemoteDevice throw,
                // which lands in the catch below and reports a failed connect.
                remoteDevice = bluetoothAdapter.getRemoteDevice(arg0[0]);
                // The socket is static and shared, so a link still open from an earlier task is
                // closed before it is replaced.
                if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
                    bluetoothSocket.close();
                }
                bluetoothSocket = remoteDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                logD("获取Socket失败");
                onBluetoothAction.onConnectFailed("连接失败:获取Socket失败");
                this.isRunning = false;
                e.printStackTrace();
                return null;
            }

            if (bluetoothSocket == null) {
                onBluetoothAction.onConnectFailed("连接失败:获取Socket失败");
                this.isRunning = false;
                return null;
            }

            try {
                if (bluetoothSocket.isConnected()) {
                    LogUtils.e("已经连接上了。。。");
                } else {
                    // Blocks until the link is up or fails. Listener callbacks here run on this
                    // background thread, not the main thread.
                    bluetoothSocket.connect();
                }
                onBluetoothAction.onConnectSuccess(remoteDevice);

            } catch (Exception e) {
                e.printStackTrace();
                BLESPPUtils.logD("连接失败:" + e.getMessage());
                onBluetoothAction.onConnectFailed("连接失败:" + e.getMessage());
                this.isRunning = false;
                // A socket whose connect failed is closed so the next attempt starts from a fresh
                // socket.
                try {
                    bluetoothSocket.close();
                } catch (IOException ignored) {
                }
                return null;
            }
            try{
                inputStream = bluetoothSocket.getInputStream();
                // doInBackground returns right after starting this thread, so the reader outlives
                // the task and stops only when isRunning is cleared.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 数据接收线程
                        byte[] pending = new byte[0];
                        try{
                            while(isRunning){
                                // Each read returns at most 60 bytes; a longer frame is assembled
                                // from the bytes carried over between reads.
                                byte [] b=new byte[60];
                                try{
                                    int index = 0;
                                    // Polls every 10 ms instead of blocking in read, so a cleared
                                    // isRunning is noticed quickly.
                                    if(inputStream.available()==0){
                                        Thread.sleep(10);
                                        continue;
                                    }
                                    // The new read is appended to bytes left over from the last
                                    // read. For example, 20 pending bytes plus a 60-byte read
                                    // gives count 80.
                                    int count = pending.length + inputStream.read(b);
                                   byte [] a = new byte[count];
                                    System.arraycopy(pending,0,a,0,pending.length);
                                    System.arraycopy(b,0,a,pending.length,count - pending.length);
                                    pending = new byte[0];
                                    while(index<count){
                                        // A frame starts with 0x51 0x78 and needs at least five
                                        // bytes so that the length byte at offset 4 can be read.
                                        if (index + 4 < count && a[index] == 0x51 && a[index + 1] == 0x78) {
                                            // Frame size is the value of the byte at offset 4 plus
                                            // 8, covering header and trailer. If that byte
                                            // converts to 10, the frame is 18 bytes.
                                            int length = ConvertUtils.hexString2Int(com.Utils.StringUtils.byte2Hex(a[index+4])) + 8;
                                            // A frame that runs past the end of this read is
                                            // kept and completed by the next read.
                                            if (length > count - index) {
                                                // Example: with count 60, one 18-byte frame at 0 and
                                                // a second frame at 18 declaring 50 bytes, 50 > 42,
                                                // so the last 42 bytes are kept in pending.
                                                pending = new byte[count - index];
                                                System.arraycopy(a, index, pending, 0, count - index);
                                                index = count;
                                                break;
                                            }
                                            byte[] temp = new byte[length];
                                            System.arraycopy(a, index, temp, 0, length);
                                            index += length;
                                            // Each complete frame is delivered separately with a
                                            // device wrapper built from the connected device's
                                            // address and name.
                                            BleDevice bleDevice = new BleDevice(remoteDevice.getAddress(), remoteDevice.getName());
                                            onBluetoothAction.onReceiveBytes(temp,bleDevice);
                                        } else {
                                            // Bytes that do not begin a frame end the scan and are
                                            // dropped with the rest of this read. This includes a
                                            // header that starts within the last four bytes.
                                            index = count;
                                        }
                                    }
                                }catch(Exception e){
                                    // A failed read re-fetches the stream, reports the error and
                                    // keeps looping while isRunning holds. An InterruptedException
                                    // from the sleeps reaches the outer catch and ends the thread.
                                    e.printStackTrace();
                                    inputStream = bluetoothSocket.getInputStream();
                                    onBluetoothAction.onConnectFailed("接收数据单次失败："+e.getMessage());
                                    Thread.sleep(10);
                                }
                            }
                        }catch(Exception e){
                        }
                    }
                }).start();
            }catch(Exception e){
                e.printStackTrace();
                onBluetoothAction.onConnectFailed("接收数据失败："+e.getMessage());
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Runs only if cancel succeeds before the task completes. Because the task finishes
            // right after starting the reader, disConnect closes the socket itself and does not
            // rely on this.
            try {
                logD("AsyncTask 开始释放资源");
                this.isRunning = false;
                if(bluetoothSocket!=null&&bluetoothSocket.isConnected()){
                    bluetoothSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes are queued on the library's serial executor, so the caller returns at once.
         * Chunks are written in order at 10 ms intervals.
         */
        public void send(byte[] command) {
            TaskExecutor.executeTaskSerially(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!bluetoothSocket.isConnected()){
                            onBluetoothAction.onConnectFailed("连接失败");
                            return;
                        }
                        // Counts consecutive write failures; each successful chunk resets it, and
                        // 50 in a row abort the send.
                        int failNum = 0;
                        OutputStream out = bluetoothSocket.getOutputStream();
                        int length = command.length;
                        int index = 0;
                        while (index < length) {
                            try {
                                // While another part of the program has set isFull, the loop waits
                                // without advancing index.
                                if(isFull){
                                    Thread.sleep(10);
                                    continue;
                                }
                                // Chunks are at most oneLength bytes; a 700-byte command with
                                // oneLength 300 is written as 300, 300 and 100 bytes.
                                if (isCanWrite() && isRunning) {
                                    int temp = length - index;
                                    if (temp <= oneLength) {
                                        out.write(command, index, temp);
                                        index += temp;
                                    } else {
                                        out.write(command, index, oneLength);
                                        index += oneLength;
                                    }
                                    failNum = 0;
                                    // Fraction sent, rounded half-up to two places: for that
                                    // 700-byte command, 300/700 gives 0.43, 600/700 gives 0.86,
                                    // then 1.0.
                                    BigDecimal bigDecimal = new BigDecimal((float) index / length);
                                    double progress = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    // Progress and the final success event are posted only for
                                    // commands longer than 50 bytes.
                                    if (command.length > 50) {
                                        EventBusUtils.getInstance().post("onWriteProgress", progress);
                                    }
                                } else {
                                    // When writing has been switched off while still running, the
                                    // cancel sequence is sent; cancelData returns null for
                                    // printers other than the 8 size, and then nothing is written.
                                    if(!isCanWrite() && isRunning){
                                        byte[] cancelBytes = cancelData();
                                        if (cancelBytes != null) {
                                            out.write(cancelBytes, 0, cancelBytes.length);
                                        }
                                    }
                                    // Setting index to length ends the loop in both cases, so the
                                    // remaining chunks are skipped.
                                    index = length;
                                }
                                Thread.sleep(10);
                            }catch (Exception e) {
                                failNum++;
                                e.printStackTrace();
                                Thread.sleep(4);
                                // The stream is re-fetched after a failure; the chunk at the same
                                // index is tried again on the next pass.
                                out = bluetoothSocket.getOutputStream();
                                if (failNum == 50) {
                                    EventBusUtils.getInstance().post("onWriteFailed");
                                    return;
                                }
                            }
                        }
                        // Reached after a full send and also after a send ended early by canWrite
                        // or isRunning.
                        if (command.length > 50) {
                            EventBusUtils.getInstance().post("onWriteSuccess");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Static, set from outside through setCanWrite, and checked before each chunk in send.
     */
    private static boolean canWrite = true;

    /**
     * Static pause flag; while true, send waits instead of writing.
     */
    private static boolean isFull = false;

    public static boolean isCanWrite() {
        return canWrite;
    }

    public static void setFull(boolean full) {
        isFull = full;
    }


    public static void setCanWrite(boolean canWrite) {
        BLESPPUtils.canWrite = canWrite;
    }

    /**
     * Chunk size for send and the number of leading zero bytes in cancelData.
     */
    public int  oneLength = 300;


    /**
     * 取消打印时发送的空白数据和走纸指令，仅8寸纸张
     */
    public byte[] cancelData() {
        // Returns null unless the current printer model has size 8. Otherwise the result is
        // oneLength zero bytes followed by a paper command chosen by the saved paper setting.
        PrinterModel.DataBean mPrinterModel = AppApplication.getPrinterModel();
        byte[] bytes = null;
        if (8 == mPrinterModel.getSize()) {
            String paperDefault = SPUtils.getInstance().getString(Code.EIGHTPAPER);
            if (mPrinterModel.isNewFormat()) {
                // With the default oneLength of 300, this is 303 bytes: 300 zeros, 0x1B, 0x64 and
                // one count byte.
                bytes = new byte[oneLength + 3];
                for (int i = 0; i < oneLength; i++) {
                    bytes[i + 0] = 0x00;
                }
                int index = oneLength;
                if (Code.EIGHT_A4.equals(paperDefault)) {
                    bytes[index + 0] = 0x1B;
                    bytes[index + 1] = 0x64;
                    index = index + 2;
                    // 2400 is 0x960; only the first byte of its converted form is stored.
                    byte[] lengths = ConvertUtils.hexString2Bytes(Integer.toHexString(2400));
                    bytes[index + 0] = lengths[0];
                } else {
                    bytes[index + 0] = 0x1B;
                    bytes[index + 1] = 0x64;
                    index = index + 2;
                    bytes[index + 0] = 0x03;
                }
            } else {
                // Sized from paper2 plus one, so the paperLeCheckBlack result copied in the A4
                // branch must fit in that space after the zeros.
                bytes = new byte[BluetoothOrder.paper2.length + 1 + oneLength];
                for (int i = 0; i < oneLength; i++) {
                    bytes[i + 0] = 0x00;
                }
                int index = oneLength;
                if (Code.EIGHT_A4.equals(paperDefault)) {
                    byte[] length = PrintDataUtils.paperLeCheckBlack(2400);
                    System.arraycopy(length, 0, bytes, index, length.length);
                } else {
                    System.arraycopy(BluetoothOrder.paper2, 0, bytes, index, BluetoothOrder.paper2.length);
                }

            }
        }
        return bytes;
    }

    /**
     * The standard Serial Port Profile UUID used to open an RFCOMM socket.
     */
    private static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Static, so every instance and the isConnect and getConnectDevice checks see the same socket.
     */
    private static BluetoothSocket bluetoothSocket;

    public Object getLocker() {
        return mLocker;
    }

    public void setStopString(String stopString) {
        // Writes to the current task only; the next connect builds a new task whose stopString is
        // back to "\r\n".
        this.mConnectTask.stopString = stopString;
    }

    /**
     * 设置监听
     */
    public void setOnBluetoothAction(OnBluetoothAction bluetoothAction) {
        // A task copies the listener when connect starts it, so setting a new listener later does
        // not reach a task that is already running.
        this.mOnBluetoothAction = bluetoothAction;
    }

    /**
     * Must be paired with onDestroy, which unregisters both receivers.
     */
    public void onCreate() {
        IntentFilter discoverFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        discoverFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        discoverFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mReceiver, discoverFilter);
        IntentFilter filterFind = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mFinishFoundReceiver, filterFind);
    }

    /**
     * Found devices go to the listener. A disconnect matters only for the saved default device
     * address: it posts DEV_DISCONNECT, shows a toast and, for SPP printers, closes the socket.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mOnBluetoothAction != null) {
                    mOnBluetoothAction.onFoundDevice(device);
                }
            } else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                LogUtils.e("断开连接"+device.getName());
                String defAddress = SPUtils.getInstance().getString(Code.DEF_DEVICE_ADDRESS);
                if(device.getAddress().equals(defAddress)){
                    EventBusUtils.getInstance().post(Code.DEV_DISCONNECT, device.getAddress());
                    if (AppApplication.getPrinterModel().isUseSPP()) {
                        disConnect();
                    }
                    ToastUtils.showShort(StringUtils.getString(R.string.dev_disconnect));
                }
            }
        }
    };

    /**
     * Tells the listener when a discovery scan has ended.
     */
    private final BroadcastReceiver mFinishFoundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (mOnBluetoothAction != null) {
                    mOnBluetoothAction.onFinishFoundDevice();
                }
            }
        }
    };

    /**
     * True only when the shared socket exists, its device address equals deviceId and it is
     * connected; a null deviceId throws inside and yields false.
     */
    public boolean isConnect(String deviceId) {
        try {
            if (bluetoothSocket != null) {
                BluetoothDevice remoteDevice = bluetoothSocket.getRemoteDevice();
                if (remoteDevice != null) {
                    if (deviceId.equals(remoteDevice.getAddress())) {
                        return bluetoothSocket.isConnected();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public BluetoothDevice getConnectDevice() {
        try {
            if (bluetoothSocket != null) {
                BluetoothDevice remoteDevice = bluetoothSocket.getRemoteDevice();
                int i = 0;
                // The connection type is read on API 23 and above and used only in the log line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                   i = bluetoothSocket.getConnectionType();
                }
                LogUtils.e("getConnectDevice",i);
                if (remoteDevice != null && bluetoothSocket.isConnected()) {
                    return remoteDevice;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches by address alone; the returned device may belong to a socket that is no longer
     * connected.
     */
    public BluetoothDevice getConnectDevice(String deviceId) {
        try {
            if (bluetoothSocket != null) {
                BluetoothDevice remoteDevice = bluetoothSocket.getRemoteDevice();
                if (remoteDevice != null) {
                    if (deviceId.equals(remoteDevice.getAddress())) {
                        return remoteDevice;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onDestroy() {
        try {
            // Exceptions are swallowed, so unregistering receivers that were never registered does
            // not crash.
            logD("onDestroy，开始释放资源");
            disConnect();//释放资源
            mContext.unregisterReceiver(mReceiver);
            mContext.unregisterReceiver(mFinishFoundReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDiscovery() {
        // A running scan is cancelled and restarted, so every call begins a fresh discovery.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }


    public void connect(final BluetoothDevice device) {
        // Discovery is stopped first because an ongoing scan competes with the connection attempt.
        mBluetoothAdapter.cancelDiscovery();
        connect(device.getAddress());
    }


    public void connect(String deviceId) {
        // An earlier task is stopped before a new one starts. An AsyncTask can be executed only
        // once, so a fresh instance is created each time.
        if (mConnectTask.getStatus() != AsyncTask.Status.PENDING) {
            // Clearing isRunning stops the old reader thread and any pending chunk writes, even
            // when cancel has no effect on a finished task.
            if (mConnectTask.isRunning) {
                mConnectTask.isRunning = false;
                mConnectTask.cancel(true);
            }
        }
        mConnectTask = new ConnectTask();
        // The listener must be set before connect; the new task holds a copy of it.
        mConnectTask.onBluetoothAction = this.mOnBluetoothAction;
        try {
            mConnectTask.execute(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only acts when the socket is connected; closing it first makes a blocked read or write in
     * the other threads fail.
     */
    public void disConnect() {
        if (bluetoothSocket != null) {
            if (bluetoothSocket.isConnected()) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mConnectTask.isRunning = false;
                mConnectTask.cancel(true);
            }
        }
    }

    /**
     * Sends through the current task, so the data uses that task's isRunning state and listener.
     */
    public void send(byte[] command) {
        if (mConnectTask != null) {
            mConnectTask.send(command);
        }
    }

    public void setIndex(int index){
        if(mConnectTask != null){
            // doInBackground resets defIndex to 0, so a value set before connect does not last.
            mConnectTask.defIndex = index;
        }
    }

    public boolean isBluetoothEnable() {
        return mBluetoothAdapter.isEnabled();
    }

    public void enableBluetooth() {
        mBluetoothAdapter.enable();
    }

    /**
     * Enables the debug output of logD for all instances.
     */
    public static void setEnableLogOut() {
        mEnableLogOut = true;
    }

    private static void logD(String msg) {
        if (mEnableLogOut) {
            Log.d("BLEUTILS", msg);
        }
    }
}
