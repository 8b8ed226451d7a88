package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for BleWriteEntityCallback of the BLE library (cn.com.heaton.blelibrary, not served):
 * the outcome of a payload written in packets, and the share written so far (0..1).
 */
public abstract class BleWriteEntityCallback<T> {

    public abstract void onWriteSuccess();

    public abstract void onWriteFailed();

    public void onWriteProgress(double progress) {
    }
}
