package com.soldaVel;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frogtosea.iprint.R;

import java.nio.charset.StandardCharsets;

/**
 * The printer's command frames, and the readings of its answers. A frame, as BluetoothUtils'
 * concentration frames show it: 0x51 0x78, command, 0 (1 in the printer's answers), payload length
 * (two bytes, low first), payload, CRC-8 of the payload (polynomial 0x07), 0xFF. The printer answers
 * a command with a frame of the same command (see BluetoothUtils.notifyData).
 */
public class BluetoothOrder {
    static final int FEED = 0xA1;
    static final int STATE = 0xA3;
    static final int WIFI = 0xA5;
    static final int WIFI_USER = 0xA6;
    static final int INFO = 0xA8;
    static final int UPGRADE = 0xA9;
    static final int DEVICE_ID = 0xBB;

    /** Asks for the state: the answer carries the state bits, the label sensor and the battery. */
    public static final byte[] getDevState = frame(STATE, 0);
    /** Starts the firmware upgrade, which the printer then fetches itself. */
    public static final byte[] updateDev = frame(UPGRADE, 1);
    /** Feeds the paper on by 96 dots (12 mm). */
    public static final byte[] paper2 = frame(FEED, 96, 0);

    /** The state query; every model takes the same one. */
    public static byte[] getDevStateByte(String name) {
        return getDevState;
    }

    /** Asks for the type, the Wi-Fi link and state, and the firmware version. */
    public static byte[] getDevInfo(String name) {
        return frame(INFO, 0);
    }

    /** Asks for the id written in the printer (six bytes, all 0 while none is). */
    public static byte[] getDevId(String name) {
        return frame(DEVICE_ID, 0);
    }

    /** Writes the id (twelve hex digits) into the printer, which answers with it. */
    public static byte[] writeDevIDs(String id, String name) {
        return frame(DEVICE_ID, ConvertUtils.hexString2Bytes(id));
    }

    /** Tells a Wi-Fi printer its device id and its user, for its own calls to the server. */
    public static byte[] sendDateToWifi(String deviceId, String userId) {
        return frame(WIFI_USER, (deviceId + "," + userId).getBytes(StandardCharsets.UTF_8));
    }

    /** The network that a Wi-Fi printer joins: its name, 0, its password. */
    public static byte[] setWifi(String ssid, String password) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] key = password.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[name.length + 1 + key.length];
        System.arraycopy(name, 0, payload, 0, name.length);
        System.arraycopy(key, 0, payload, name.length + 1, key.length);
        return frame(WIFI, payload);
    }

    /**
     * What the state bits (binary digits, as "00000101" or "1000") tell the user, by the lowest
     * of the four low bits that is set: 1 out of paper, 2 overheated, 4 lid open, 8 battery low.
     * An empty text when none is set.
     */
    public static String getDevState(String state) {
        int bits = Integer.parseInt(state, 2);
        if ((bits & 1) != 0) {
            return StringUtils.getString(R.string.no_paper);
        } else if ((bits & 2) != 0) {
            return StringUtils.getString(R.string.dev_overheat);
        } else if ((bits & 4) != 0) {
            return StringUtils.getString(R.string.dev_lid_open);
        } else if ((bits & 8) != 0) {
            return StringUtils.getString(R.string.low_power);
        }
        return "";
    }

    /** The printer's type from its type number: "XW00" and the number (1 gives "XW001"). */
    public static String getDevType(byte type) {
        return "XW00" + (type & 0xFF);
    }

    /** The printer's Wi-Fi state code, as text. */
    public static String getDevWifiState(byte state) {
        return String.valueOf(state & 0xFF);
    }

    static byte[] frame(int command, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return frame(command, bytes);
    }

    static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[payload.length + 8];
        frame[0] = 0x51;
        frame[1] = 0x78;
        frame[2] = (byte) command;
        frame[4] = (byte) payload.length;
        frame[5] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 6, payload.length);
        int crc = 0;
        for (byte b : payload) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        frame[payload.length + 6] = (byte) crc;
        frame[payload.length + 7] = (byte) 0xFF;
        return frame;
    }
}
