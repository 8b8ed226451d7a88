package cn.com.heaton.blelibrary.ble.callback;

/**
 * Stand-in for BleStatusCallback of the BLE library (cn.com.heaton.blelibrary, not served): the
 * phone's Bluetooth was turned on or off.
 */
public interface BleStatusCallback {

    void onBluetoothStatusOn();

    void onBluetoothStatusOff();
}
