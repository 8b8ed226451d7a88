package com.Utils;

/**
 * Firmware versions as the printers report them: numbers joined by dots, e.g. "1.0.3.2".
 */
public class CompareVersionUtils {

    /** The first XW001 firmware that takes the new compression of print data. */
    private static final String NEW_COMPRESS_VERSION = "1.0.1.0";

    /**
     * Whether a printer's firmware is at least NEW_COMPRESS_VERSION. The seven version bytes may
     * carry padding (spaces, NULs) around the digits; it is ignored. A text without digits is no
     * version and fails.
     */
    public static boolean chackDevVersion(String version) {
        String clean = version == null ? "" : version.replaceAll("[^0-9.]", "");
        if (!clean.matches(".*[0-9].*")) {
            return false;
        }
        return compare(clean, NEW_COMPRESS_VERSION) >= 0;
    }

    /** Compares part by part as numbers; a missing part counts as 0, so "1.2" equals "1.2.0.0". */
    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
