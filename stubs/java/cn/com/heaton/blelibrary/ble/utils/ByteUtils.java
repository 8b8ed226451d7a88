package cn.com.heaton.blelibrary.ble.utils;

/**
 * Stand-in for ByteUtils of the BLE library (cn.com.heaton.blelibrary, not served): bytes as
 * upper-case hex, each byte followed by a space ("51 78 A3 ").
 */
public class ByteUtils {

    public static String BinaryToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(BinaryToHexString(b));
        }
        return hex.toString();
    }

    public static String BinaryToHexString(byte b) {
        return String.format("%02X ", b & 0xFF);
    }
}
