package cn.com.heaton.blelibrary.ble.model;

import android.util.SparseArray;

import java.util.Arrays;

/**
 * Stand-in for ScanRecord of the BLE library (cn.com.heaton.blelibrary, not served): the
 * manufacturer-specific data of an advertisement, keyed by company id. An advertisement is a run of
 * [length][type][data] structures; type 0xFF holds a little-endian company id and its data.
 */
public class ScanRecord {
    private static final int MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecord(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == MANUFACTURER_SPECIFIC_DATA && length >= 3) {
                int companyId = (scanRecord[index + 2] & 0xFF) | ((scanRecord[index + 3] & 0xFF) << 8);
                manufacturerData.put(companyId, Arrays.copyOfRange(scanRecord, index + 4, index + 1 + length));
            }
            index += length + 1;
        }
        return new ScanRecord(manufacturerData);
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }
}
