package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for BleMtuCallback of the BLE library (cn.com.heaton.blelibrary, not served): the MTU
 * that the device agreed to, with the GATT status (0 = success).
 */
public abstract class BleMtuCallback<T> {

    public void onMtuChanged(T device, int mtu, int status) {
    }
}
