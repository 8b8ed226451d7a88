package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for BleNotiftCallback of the BLE library (cn.com.heaton.blelibrary, not served): the
 * notify characteristic's new value, and the steps of turning notifications on.
 */
public abstract class BleNotiftCallback<T> {

    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onReady(T device) {
    }

    public void onNotifySuccess(BluetoothGatt gatt) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt) {
    }
}
