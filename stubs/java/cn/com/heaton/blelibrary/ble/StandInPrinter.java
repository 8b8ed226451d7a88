package cn.com.heaton.blelibrary.ble;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The printer stand-in (no printer here): a thermal printer that the BLE library's stand-in finds
 * when it scans and connects to, and that a test can also put behind a classic Bluetooth (SPP)
 * socket with {@link #serve}. It keeps every byte written to it and answers the frames it knows.
 *
 * Frames, both ways: 0x51 0x78, command, direction (0 to the printer, 1 from it), payload length
 * (two bytes, low first), payload, CRC-8 of the payload (polynomial 0x07), 0xFF. Answers, under
 * the command they answer:
 * <ul>
 * <li>0xA8 information: type number, Wi-Fi link (2 = joined), Wi-Fi state, firmware version
 * (seven characters);</li>
 * <li>0xA3 state: state bits (1 out of paper, 2 overheated, 4 lid open, 8 battery low), then, where
 * the app reads them for the model, the battery in fifths for a PR89, else the label sensor reading
 * and the battery in percent;</li>
 * <li>0xBB device id (a one-byte payload asks for it, a six-byte one writes it): the six-byte id,
 * at first the address's bytes;</li>
 * <li>0xA5 Wi-Fi settings (network name, 0, password): the Wi-Fi link and 1 when it joined.</li>
 * </ul>
 * It takes the 0xA9 upgrade frame without an answer (the printer then fetches its firmware itself).
 * A change of state or battery set with {@link #setState} or {@link #setBattery} is also sent at once
 * while connected.
 */
public class StandInPrinter {
    private static final Map<String, StandInPrinter> PRINTERS = new LinkedHashMap<>();
    private static final int COMPANY_ID = 0x0001;
    private static final String FIRMWARE = "1.0.0.0";

    private final String name;
    private final String address;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] unread = new byte[0];
    private byte[] id;
    private int state;
    private int battery = 100;
    private int wifiLink;
    private boolean connectable = true;
    private Consumer<byte[]> link;

    private StandInPrinter(String name, String address) {
        this.name = name;
        this.address = address;
        id = hex(address.replace(":", ""));
    }

    /** Switches on a printer with this Bluetooth name and address, in reach of every scan. */
    public static synchronized StandInPrinter add(String name, String address) {
        StandInPrinter printer = new StandInPrinter(name, address);
        PRINTERS.put(address, printer);
        return printer;
    }

    /** Switches every printer off. */
    public static synchronized void removeAll() {
        PRINTERS.clear();
    }

    static synchronized List<StandInPrinter> all() {
        return new ArrayList<>(PRINTERS.values());
    }

    static synchronized StandInPrinter find(String address) {
        return PRINTERS.get(address);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** Every byte written to the printer so far. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** false: the printer is seen by scans but refuses connections. */
    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    boolean isConnectable() {
        return connectable;
    }

    /** The state bits (see the class comment); sent at once while connected. */
    public void setState(int state) {
        this.state = state;
        send(stateFrame());
    }

    /** The battery in percent (see the class comment); sent at once while connected. */
    public void setBattery(int battery) {
        this.battery = battery;
        send(stateFrame());
    }

    /** The advertisement: the complete local name and, as manufacturer data, the device id. */
    synchronized byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(nameBytes.length + 1);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        ad.write(id.length + 3);
        ad.write(0xFF);
        ad.write(COMPANY_ID & 0xFF);
        ad.write(COMPANY_ID >> 8);
        ad.write(id, 0, id.length);
        return ad.toByteArray();
    }

    /** Where answers go while connected; null when the connection is gone. */
    synchronized void attach(Consumer<byte[]> link) {
        this.link = link;
    }

    /**
     * Serves a classic Bluetooth connection: reads what the app writes from fromApp on a thread of
     * its own until that stream ends, and writes the answers to toApp.
     */
    public void serve(InputStream fromApp, OutputStream toApp) {
        attach(frame -> {
            try {
                toApp.write(frame);
                toApp.flush();
            } catch (IOException ignored) {
                // the app closed its socket
            }
        });
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n = fromApp.read(buffer); n > 0; n = fromApp.read(buffer)) {
                    receive(Arrays.copyOf(buffer, n));
                }
            } catch (IOException ignored) {
                // the socket was closed
            }
            attach(null);
        }, "stand-in printer " + address);
        reader.setDaemon(true);
        reader.start();
    }

    /** Bytes from the app: kept, and each whole frame among them answered. */
    synchronized void receive(byte[] bytes) {
        received.write(bytes, 0, bytes.length);
        byte[] data = Arrays.copyOf(unread, unread.length + bytes.length);
        System.arraycopy(bytes, 0, data, unread.length, bytes.length);
        int start = 0;
        while (data.length - start >= 8) {
            if (data[start] != 0x51 || data[start + 1] != 0x78) {
                start++;
                continue;
            }
            int length = (data[start + 4] & 0xFF) | ((data[start + 5] & 0xFF) << 8);
            if (data.length - start < length + 8) {
                break;
            }
            byte[] payload = Arrays.copyOfRange(data, start + 6, start + 6 + length);
            if (data[start + 6 + length] != crc8(payload) || data[start + 7 + length] != (byte) 0xFF) {
                // not a frame after all (raster bytes that look like a header): look further on
                start++;
                continue;
            }
            answer(data[start + 2] & 0xFF, payload);
            start += length + 8;
        }
        unread = Arrays.copyOfRange(data, start, data.length);
    }

    private void answer(int command, byte[] payload) {
        switch (command) {
            case 0xA8:
                byte[] version = FIRMWARE.getBytes(StandardCharsets.US_ASCII);
                byte[] info = new byte[3 + version.length];
                info[1] = (byte) wifiLink;
                System.arraycopy(version, 0, info, 3, version.length);
                send(frame(0xA8, info));
                break;
            case 0xA3:
                send(stateFrame());
                break;
            case 0xBB:
                if (payload.length == id.length) {
                    id = payload;
                }
                send(frame(0xBB, id));
                break;
            case 0xA5:
                boolean joined = payload.length > 0 && payload[0] != 0;
                wifiLink = joined ? 2 : 0;
                send(frame(0xA5, new byte[]{(byte) wifiLink, (byte) (joined ? 1 : 0)}));
                break;
            default:
                break;
        }
    }

    private byte[] stateFrame() {
        if (name.startsWith("PR89")) {
            return frame(0xA3, new byte[]{(byte) state, (byte) (battery / 20)});
        }
        return frame(0xA3, new byte[]{(byte) state, 0, (byte) battery});
    }

    private synchronized void send(byte[] frame) {
        if (link != null) {
            link.accept(frame);
        }
    }

    private static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[payload.length + 8];
        frame[0] = 0x51;
        frame[1] = 0x78;
        frame[2] = (byte) command;
        frame[3] = 1;
        frame[4] = (byte) payload.length;
        frame[5] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 6, payload.length);
        frame[payload.length + 6] = crc8(payload);
        frame[payload.length + 7] = (byte) 0xFF;
        return frame;
    }

    private static byte crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
