package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for BleConnectCallback of the BLE library (cn.com.heaton.blelibrary, not served): a
 * device's connection came up or went down, could not be made, or timed out.
 */
public abstract class BleConnectCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onConnectException(T device, int errorCode) {
    }

    public void onConnectTimeOut(T device) {
    }
}
