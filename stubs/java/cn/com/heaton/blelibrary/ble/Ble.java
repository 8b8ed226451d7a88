/*
 * One shared instance, made by Options.create, keeps the connected devices and a connect and a
 * notify callback per address. find and getConnetedDevices first drop any device whose printer
 * StandInPrinter.find no longer returns. writeEntity notes the cancel count when it is called, so
 * a later cancelWriteEntity ends that write, and any still queued, with neither a success nor a
 * failure callback.
 */
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteEntityCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.EntityData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Ble of the BLE library (cn.com.heaton.blelibrary, a modified version that is not
 * served), over Android's Bluetooth adapter: the devices it scans, connects and writes to are the
 * printers switched on with {@link StandInPrinter#add}. Callbacks come on the main thread; payloads
 * are written in packets on a writer thread of their own, which stopWrite pauses and
 * cancelWriteEntity stops.
 */
public class Ble<T extends BleDevice> {
    private static final Options OPTIONS = new Options();
    private static Ble<?> instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    private final Vector<T> connected = new Vector<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new ConcurrentHashMap<>();
    private final Map<String, BleNotiftCallback<T>> notifyCallbacks = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Runnable scanEnd = this::stopScan;
    private BleScanCallback<T> scanCallback;
    private BleStatusCallback statusCallback;
    private volatile boolean paused;
    private volatile int interval;
    /** Raised by cancelWriteEntity: payloads queued before it are dropped. */
    private volatile int cancels;
    private volatile String lastAddress;

    private Ble(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (statusCallback != null && state == BluetoothAdapter.STATE_ON) {
                    statusCallback.onBluetoothStatusOn();
                } else if (statusCallback != null && state == BluetoothAdapter.STATE_OFF) {
                    statusCallback.onBluetoothStatusOff();
                }
            }
        }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public static Options options() {
        return OPTIONS;
    }

    public boolean isSupportBle(Activity activity) {
        return BluetoothAdapter.getDefaultAdapter() != null
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        statusCallback = callback;
    }

    public Object getLocker() {
        return locker;
    }

    public boolean isScanning() {
        return scanCallback != null;
    }

    /** Reports each printer in reach once, then stops after the scan period. */
    @SuppressWarnings("unchecked")
    public void startScan(BleScanCallback<T> callback) {
        if (!isBleEnable()) {
            main.post(() -> callback.onScanFailed(BluetoothAdapter.ERROR));
            return;
        }
        scanCallback = callback;
        for (StandInPrinter printer : StandInPrinter.all()) {
            T device = (T) new BleDevice(printer.getAddress(), printer.getName());
            byte[] advertisement = printer.advertisement();
            main.post(() -> {
                if (scanCallback == callback) {
                    // Every printer is reported at a fixed signal strength of -50, where a real
                    // Android scan reports the strength measured for each advertisement it
                    // receives.
                    callback.onLeScan(device, -50, advertisement);
                }
            });
        }
        main.postDelayed(scanEnd, OPTIONS.scanPeriod);
    }

    public void stopScan() {
        BleScanCallback<T> callback = scanCallback;
        if (callback != null) {
            scanCallback = null;
            main.removeCallbacks(scanEnd);
            main.post(callback::onStop);
        }
    }

    /**
     * Connects when the printer at the device's address is switched on and takes connections;
     * a printer that refuses gives onConnectException, no printer at all a time-out.
     */
    public void connect(T device, BleConnectCallback<T> callback) {
        connectCallbacks.put(device.getBleAddress(), callback);
        StandInPrinter printer = StandInPrinter.find(device.getBleAddress());
        if (printer == null) {
            main.postDelayed(() -> callback.onConnectTimeOut(device), OPTIONS.connectTimeout);
        } else if (!printer.isConnectable()) {
            main.post(() -> callback.onConnectException(device, 133));
        } else {
            main.post(() -> {
                T earlier = find(device.getBleAddress());
                if (earlier != null) {
                    connected.remove(earlier);
                }
                device.setConnectionState(BleDevice.CONNECTED);
                connected.add(device);
                printer.attach(frame -> main.post(() -> onNotify(device, frame)));
                callback.onConnectionChanged(device);
            });
        }
    }

    public void disconnect(T device) {
        for (T linked : new ArrayList<>(connected)) {
            if (linked.getBleAddress().equals(device.getBleAddress())) {
                connected.remove(linked);
                linked.setConnectionState(BleDevice.DISCONNECTED);
                StandInPrinter printer = StandInPrinter.find(linked.getBleAddress());
                if (printer != null) {
                    printer.attach(null);
                }
                BleConnectCallback<T> callback = connectCallbacks.get(linked.getBleAddress());
                if (callback != null) {
                    main.post(() -> callback.onConnectionChanged(linked));
                }
            }
        }
    }

    public Vector<T> getConnetedDevices() {
        dropSwitchedOff();
        return new Vector<>(connected);
    }

    /** The printer takes any MTU it is asked for. */
    public void setMTU(String address, int mtu, BleMtuCallback<T> callback) {
        T device = find(address);
        if (device != null) {
            main.post(() -> callback.onMtuChanged(device, mtu, 0));
        }
    }

    public void startNotify(T device, BleNotiftCallback<T> callback) {
        notifyCallbacks.put(device.getBleAddress(), callback);
        main.post(() -> callback.onNotifySuccess(null));
    }

    /** A frame from the printer, as the value of the first notify characteristic of the options. */
    private void onNotify(T device, byte[] frame) {
        BleNotiftCallback<T> callback = notifyCallbacks.get(device.getBleAddress());
        if (callback != null && device.isConnected()) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(OPTIONS.notifyUuid(),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.setValue(frame);
            callback.onChanged(device, characteristic);
        }
    }

    /** Milliseconds between packets, on top of each payload's own delay. */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** The stand-in's printer takes every packet whole, so it needs no packet identifiers. */
    public void setDataIdentifys(ArrayList<Integer> identifys) {
    }

    public void writeEntity(EntityData entityData) {
        writeEntity(entityData, null);
    }

    public void writeEntity(EntityData entityData, BleWriteEntityCallback<T> callback) {
        lastAddress = entityData.getAddress();
        int cancelsAtStart = cancels;
        writer.execute(() -> {
            T device = find(entityData.getAddress());
            StandInPrinter printer = StandInPrinter.find(entityData.getAddress());
            byte[] data = entityData.getData();
            int sent = 0;
            while (device != null && device.isConnected() && printer != null && sent < data.length
                    && cancelsAtStart == cancels) {
                if (paused) {
                    sleep(5);
                    continue;
                }
                int end = Math.min(data.length, sent + Math.max(1, entityData.getPackLength()));
                printer.receive(Arrays.copyOfRange(data, sent, end));
                sent = end;
                if (callback != null) {
                    double progress = (double) sent / data.length;
                    main.post(() -> callback.onWriteProgress(progress));
                }
                sleep(entityData.getDelay() + interval);
            }
            if (callback != null && sent == data.length) {
                main.post(callback::onWriteSuccess);
            } else if (callback != null && cancelsAtStart == cancels) {
                main.post(callback::onWriteFailed);
            }
        });
    }

    /** Drops what is being written and what waits to be. */
    public void cancelWriteEntity() {
        cancels++;
    }

    /** Drops what is being written, then sends data (what tells the printer the job ended). */
    public void cancelWriteEntity(byte[] data) {
        cancelWriteEntity();
        String address = lastAddress;
        if (address != null) {
            writeEntity(new EntityData.Builder().setAddress(address).setData(data).build());
        }
    }

    public void stopWrite() {
        paused = true;
    }

    public void startWrite() {
        paused = false;
    }

    /** A printer that was switched off takes its connection with it. */
    private void dropSwitchedOff() {
        for (T device : new ArrayList<>(connected)) {
            if (StandInPrinter.find(device.getBleAddress()) == null) {
                connected.remove(device);
                device.setConnectionState(BleDevice.DISCONNECTED);
            }
        }
    }

    private T find(String address) {
        dropSwitchedOff();
        for (T device : new ArrayList<>(connected)) {
            if (device.getBleAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The library's options, and the one Ble that they create. */
    public static class Options {
        private int connectFailedRetryCount = 3;
        private long connectTimeout = 10_000;
        private long scanPeriod = 10_000;
        private UUID[] uuidNotifyExtra = {UUID.fromString("0000AE04-0000-1000-8000-00805F9B34FB")};

        public int getConnectFailedRetryCount() {
            return connectFailedRetryCount;
        }

        public Options setConnectFailedRetryCount(int count) {
            connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setUuidNotifyExtra(UUID[] uuids) {
            uuidNotifyExtra = uuids;
            return this;
        }

        UUID notifyUuid() {
            return uuidNotifyExtra[0];
        }

        /**
         * The stand-in logs nothing, reports every printer once per scan and serves any service
         * and write characteristic: these options have no effect on it.
         */
        public Options setLogBleExceptions(boolean log) {
            return this;
        }

        public Options setThrowBleException(boolean throwException) {
            return this;
        }

        public Options setLogTAG(String tag) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Options setParseScanData(boolean parseScanData) {
            return this;
        }

        public Options setFilterScan(boolean filterScan) {
            return this;
        }

        public Options setUuidServicesExtra(UUID[] uuids) {
            return this;
        }

        public Options setUuidWriteExtra(UUID[] uuids) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends BleDevice> Ble<T> create(Context context) {
            synchronized (Ble.class) {
                if (instance == null) {
                    instance = new Ble<T>(context.getApplicationContext());
                }
                return (Ble<T>) instance;
            }
        }
    }
}
