package com.interfaces;

import android.bluetooth.BluetoothDevice;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * What classic Bluetooth (BLESPPUtils) reports to its listener, BluetoothUtils: devices that
 * discovery finds and its end, a connection made or failed, bytes sent, and the printer's frames.
 */
public interface OnBluetoothAction {

    void onFoundDevice(BluetoothDevice device);

    void onFinishFoundDevice();

    void onConnectSuccess(BluetoothDevice device);

    void onConnectFailed(String message);

    void onSendBytes(byte[] bytes);

    void onReceiveBytes(byte[] bytes, BleDevice device);
}
