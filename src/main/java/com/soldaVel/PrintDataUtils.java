package com.soldaVel;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.EventBusUtils;

import cn.com.heaton.blelibrary.ble.utils.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Turns the pages to print (PrintBean bitmaps) into the printer's data, on a background thread,
 * and posts it: Code.STARTPRINT with one copy's bytes, or, for A4 sheets, Code.EIGHT_STARTPRINT
 * with one byte array per sheet. A pixel prints black when its grey is below the middle.
 *
 * The frame format (see BluetoothOrder): before the lines, the heating energy (0xAF, two bytes, when
 * the model has one), the concentration (BluetoothUtils' frames) and the speed (0xBD, text or
 * picture speed); each line as 0xA2 with one bit per dot, left dot in the high bit, or compressed
 * as 0xBF with one byte per run of equal dots (high bit black, low seven bits the run's length).
 * The models of the new format (isNewFormat) take ESC/POS raster instead: ESC @, the density
 * (GS ( K), GS v 0 with the page, and ESC d 3 to feed.
 */
public class PrintDataUtils {
    private static final int ENERGY = 0xAF;
    private static final int SPEED = 0xBD;
    private static final int LINE = 0xA2;
    private static final int LINE_COMPRESSED = 0xBF;
    private static final int RETRACT = 0xA0;
    private static final int FEED_TO_MARK = 0xAA;
    private static final int LABEL_DETECTION = 0xAB;

    private static PrintDataUtils instance;

    private boolean canPrintLabel;
    private int edtEnergy;
    private int textSpeed;
    private int imgSpeed;

    public static synchronized PrintDataUtils getInstance() {
        if (instance == null) {
            instance = new PrintDataUtils();
        }
        return instance;
    }

    /** true: the job goes on label paper, with the model's label energy and no feed at the end. */
    public void setCanPrintLabel(boolean canPrintLabel) {
        this.canPrintLabel = canPrintLabel;
    }

    /** Heating energy typed by the user, in place of the model's. */
    public void setEdtEnergy(int edtEnergy) {
        this.edtEnergy = edtEnergy;
    }

    public void setTextSpeed(int textSpeed) {
        this.textSpeed = textSpeed;
    }

    public void setImgSpeed(int imgSpeed) {
        this.imgSpeed = imgSpeed;
    }

    /**
     * One copy of the pages, for a roll printer: posted with Code.STARTPRINT. The caller sends it
     * again for each further copy, so num is not used here.
     */
    public void BitmapToData(ArrayList<PrintBean> list, int width, int num, int concentration, boolean compress) {
        PrinterModel.DataBean model = AppApplication.getPrinterModel();
        TaskExecutor.submit(() -> {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (PrintBean bean : list) {
                write(data, page(model, bean, width, concentration, compress));
            }
            if (!canPrintLabel) {
                write(data, BluetoothOrder.paper2);
            }
            EventBusUtils.getInstance().post(Code.STARTPRINT, data.toByteArray());
        });
    }

    /** num copies of the pages on A4 sheets (at least one), one sheet per page, each fed out to its end. */
    public void EightBitmapToData(ArrayList<PrintBean> list, int width, int num, int concentration, boolean compress) {
        PrinterModel.DataBean model = AppApplication.getPrinterModel();
        TaskExecutor.submit(() -> {
            ArrayList<byte[]> sheets = new ArrayList<>();
            for (int copy = 0; copy < Math.max(1, num); copy++) {
                for (PrintBean bean : list) {
                    ByteArrayOutputStream sheet = new ByteArrayOutputStream();
                    write(sheet, page(model, bean, width, concentration, compress));
                    write(sheet, paperLeCheckBlack(2400));
                    sheets.add(sheet.toByteArray());
                }
            }
            EventBusUtils.getInstance().post(Code.EIGHT_STARTPRINT, sheets);
        });
    }

    /** The pages in the new format on A4 sheets, one sheet per page: posted with Code.EIGHT_STARTPRINT. */
    public void EightPrintData(ArrayList<PrintBean> list, int width, int concentration) {
        TaskExecutor.submit(() -> {
            ArrayList<byte[]> sheets = new ArrayList<>();
            for (PrintBean bean : list) {
                sheets.add(raster(bean, width, concentration));
            }
            EventBusUtils.getInstance().post(Code.EIGHT_STARTPRINT, sheets);
        });
    }

    /** The pages in the new format on a roll: posted with Code.STARTPRINT. */
    public void LYPrintData(ArrayList<PrintBean> list, int width, int concentration) {
        TaskExecutor.submit(() -> {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (PrintBean bean : list) {
                write(data, raster(bean, width, concentration));
            }
            EventBusUtils.getInstance().post(Code.STARTPRINT, data.toByteArray());
        });
    }

    /** Blank bytes, one line frame long: they complete a frame that a cancelled write cut off. */
    public static byte[] filledByte() {
        return new byte[AppApplication.getPrintImgSize() / 8 + 8];
    }

    /** Feeds the paper n steps while the printer reports its label sensor in its state frames. */
    public static byte[] LongDetectionLabel(int steps) {
        return BluetoothOrder.frame(LABEL_DETECTION, steps);
    }

    /** Feeds up to length dots, stopping at the black mark at the end of a sheet. */
    public static byte[] paperLeCheckBlack(int length) {
        return BluetoothOrder.frame(FEED_TO_MARK, length, length >> 8);
    }

    /** Draws the paper back by length dots, to the label's edge. */
    public static byte[] upLabel(int length) {
        return BluetoothOrder.frame(RETRACT, length, length >> 8);
    }

    private byte[] page(PrinterModel.DataBean model, PrintBean bean, int width, int concentration, boolean compress) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int energy = energy(model, concentration);
        if (energy > 0) {
            write(data, BluetoothOrder.frame(ENERGY, energy, energy >> 8));
        }
        write(data, level(concentration) == 5 ? BluetoothUtils.concentration_thick
                : level(concentration) == 3 ? BluetoothUtils.concentration_moderation : BluetoothUtils.concentration_thin);
        int speed = bean.isIstext() ? (textSpeed > 0 ? textSpeed : model.getTextPrintSpeed())
                : (imgSpeed > 0 ? imgSpeed : model.getImgPrintSpeed());
        write(data, BluetoothOrder.frame(SPEED, speed));
        for (boolean[] dots : lines(bean, width)) {
            write(data, compress ? BluetoothOrder.frame(LINE_COMPRESSED, runs(dots)) : BluetoothOrder.frame(LINE, bits(dots)));
        }
        return data.toByteArray();
    }

    private byte[] raster(PrintBean bean, int width, int concentration) {
        boolean[][] lines = lines(bean, width);
        int bytesWide = (width + 7) / 8;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        write(data, new byte[]{0x1B, 0x40, 0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31, (byte) level(concentration)});
        write(data, new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) bytesWide, (byte) (bytesWide >> 8),
                (byte) lines.length, (byte) (lines.length >> 8)});
        for (boolean[] dots : lines) {
            write(data, bits(dots));
        }
        write(data, new byte[]{0x1B, 0x64, 0x03});
        return data.toByteArray();
    }

    /** The concentration level 1, 3 or 5 (light, moderate, thick), as Code.getPrintConcentration reads the type. */
    private static int level(int concentration) {
        if (concentration == 5 || concentration == 0) {
            return 5;
        }
        return concentration == 2 ? 1 : 3;
    }

    private int energy(PrinterModel.DataBean model, int concentration) {
        if (edtEnergy > 0) {
            return edtEnergy;
        }
        if (canPrintLabel && model.getLabelEneragy() > 0) {
            return model.getLabelEneragy();
        }
        int level = level(concentration);
        return level == 5 ? model.getThickEneragy() : level == 3 ? model.getModerationEneragy() : model.getLightEneragy();
    }

    /** The page's dots, line by line; the page is cut or filled with white to the width. */
    private static boolean[][] lines(PrintBean bean, int width) {
        Bitmap bitmap = bean.getGrayBitmap() != null ? bean.getGrayBitmap() : bean.getBitmap();
        int columns = Math.min(width, bitmap.getWidth());
        boolean[][] lines = new boolean[bitmap.getHeight()][width];
        int[] pixels = new int[columns];
        for (int y = 0; y < lines.length; y++) {
            bitmap.getPixels(pixels, 0, columns, 0, y, columns, 1);
            for (int x = 0; x < columns; x++) {
                int pixel = pixels[x];
                int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                lines[y][x] = Color.alpha(pixel) > 127 && grey < 128;
            }
        }
        return lines;
    }

    private static byte[] bits(boolean[] dots) {
        byte[] bytes = new byte[(dots.length + 7) / 8];
        for (int x = 0; x < dots.length; x++) {
            if (dots[x]) {
                bytes[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return bytes;
    }

    private static byte[] runs(boolean[] dots) {
        ByteArrayOutputStream runs = new ByteArrayOutputStream();
        int x = 0;
        while (x < dots.length) {
            int length = 1;
            while (x + length < dots.length && dots[x + length] == dots[x] && length < 0x7F) {
                length++;
            }
            runs.write((dots[x] ? 0x80 : 0) | length);
            x += length;
        }
        return runs.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
