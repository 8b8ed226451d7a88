package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for BleScanCallback of the BLE library (cn.com.heaton.blelibrary, not served): what a
 * scan reports — each device found with its signal strength and advertisement, a failure, the end.
 */
public abstract class BleScanCallback<T> {

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onScanFailed(int errorCode) {
    }

    public void onStop() {
    }
}
