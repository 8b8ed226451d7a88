package cn.com.heaton.blelibrary.ble.model;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for BleDevice of the BLE library (cn.com.heaton.blelibrary, a modified version that is
 * not served): a device's address and name, its connection state (2505 = connected) and, from a
 * scan, its advertisement as hex.
 */
public class BleDevice {
    public static final int DISCONNECTED = 2503;
    public static final int CONNECTED = 2505;

    private final String bleAddress;
    private final String bleName;
    private int connectionState = DISCONNECTED;
    private String allAddress;

    public BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public BleDevice(BluetoothDevice device) {
        this(device.getAddress(), device.getName());
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    /** The advertisement of the scan that found the device, as hex. */
    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }
}
