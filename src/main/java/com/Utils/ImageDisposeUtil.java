package com.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.view.View;

import com.Application.AppApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pictures for the thermal printers, which print dots black or not at all, a fixed number of dots
 * across (AppApplication.getPrintSize, within a data line of getPrintImgSize dots) and
 * getoneLength dots to a millimetre along the paper.
 *
 * Text pages print by threshold (printText: each dot black or white by its own grey), pictures by
 * error diffusion (getShowBitmap: greys become a pattern of dots). Transparent pixels count as the
 * white paper throughout.
 */
public class ImageDisposeUtil {

    /**
     * Grey level (0 black … 255 white) below which a dot of a text page prints black. A little
     * above mid-grey, so the soft edges of letters print and strokes keep their weight.
     */
    private static final int TEXT_THRESHOLD = 160;
    /** Grey level below which a pixel counts as ink when blank margins are found. */
    private static final int BLANK_LEVEL = 245;
    /** Margin around the text of getBitmap, in dots. */
    private static final int TEXT_MARGIN = 8;

    /** A copy in greys, transparent parts white. */
    public static Bitmap toGray(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            int g = gray(px[i]);
            px[i] = Color.rgb(g, g, g);
        }
        return fromPixels(px, w, h);
    }

    /** A copy laid on white paper: transparent and half-transparent parts become white or lighter. */
    public static Bitmap pngToWhite(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = Color.alpha(c);
            px[i] = Color.rgb(overWhite(Color.red(c), a), overWhite(Color.green(c), a), overWhite(Color.blue(c), a));
        }
        return fromPixels(px, w, h);
    }

    /** A text page as it prints: every pixel black or white by TEXT_THRESHOLD. Null stays null. */
    public static Bitmap printText(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            px[i] = gray(px[i]) < TEXT_THRESHOLD ? Color.BLACK : Color.WHITE;
        }
        return fromPixels(px, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * A picture as it prints: black and white dots by Floyd–Steinberg error diffusion, so that the
     * density of the dots follows the greys.
     */
    public static Bitmap getShowBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        int[] level = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            level[i] = gray(px[i]);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int old = level[i];
                int now = old < 128 ? 0 : 255;
                int error = old - now;
                px[i] = now == 0 ? Color.BLACK : Color.WHITE;
                if (x + 1 < w) {
                    level[i + 1] += error * 7 / 16;
                }
                if (y + 1 < h) {
                    if (x > 0) {
                        level[i + w - 1] += error * 3 / 16;
                    }
                    level[i + w] += error * 5 / 16;
                    if (x + 1 < w) {
                        level[i + w + 1] += error / 16;
                    }
                }
            }
        }
        return fromPixels(px, w, h);
    }

    /** Scaled to width dots across, the height in proportion, with smoothing. */
    public static Bitmap fitBitmap(Bitmap bitmap, int width) {
        return fitBitmap(bitmap, width, true);
    }

    /**
     * Scaled to width dots across, the height in proportion (at least one row). filter smooths the
     * scaled pixels; without it each pixel is copied from its nearest source pixel. Null stays
     * null; a bitmap already that wide is returned as it is.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int width, boolean filter) {
        if (bitmap == null || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * Cut to what prints: at most the print width across (the middle of a wider bitmap), and
     * without the blank rows above and below the content. A bitmap without any ink keeps its rows.
     */
    public static Bitmap clip(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width = Math.min(w, AppApplication.getPrintSize());
        int left = (w - width) / 2;
        int[] px = new int[width * h];
        bitmap.getPixels(px, 0, width, left, 0, width, h);
        int top = 0;
        while (top < h && blankRow(px, width, top)) {
            top++;
        }
        if (top == h) {
            return width == w ? bitmap : Bitmap.createBitmap(bitmap, left, 0, width, h);
        }
        int bottom = h - 1;
        while (blankRow(px, width, bottom)) {
            bottom--;
        }
        if (width == w && top == 0 && bottom == h - 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, bottom - top + 1);
    }

    /** Slices pieceHeight rows high, top to bottom; the last takes the rows left over. */
    public static List<Bitmap> corpImg(Bitmap bitmap, int pieceHeight) {
        List<Bitmap> pieces = new ArrayList<>();
        for (int top = 0; top < bitmap.getHeight(); top += pieceHeight) {
            pieces.add(Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), Math.min(pieceHeight, bitmap.getHeight() - top)));
        }
        return pieces;
    }

    /**
     * A landscape page printed sideways: the page is cut into strips as high as the print width,
     * top to bottom, and each strip is turned a quarter clockwise, so that it runs along the paper
     * at full print width (the last strip filled out with white). Each piece is as long as the page
     * is wide.
     */
    public static ArrayList<Bitmap> corpLandImg(Bitmap bitmap) {
        int stripHeight = AppApplication.getPrintSize();
        int w = bitmap.getWidth();
        ArrayList<Bitmap> pieces = new ArrayList<>();
        for (int top = 0; top < bitmap.getHeight(); top += stripHeight) {
            int rows = Math.min(stripHeight, bitmap.getHeight() - top);
            int[] strip = new int[w * stripHeight];
            Arrays.fill(strip, Color.WHITE);
            bitmap.getPixels(strip, 0, w, 0, top, w, rows);
            // (x, y) of the strip goes to (stripHeight - 1 - y, x) of the piece
            int[] turned = new int[strip.length];
            for (int y = 0; y < stripHeight; y++) {
                for (int x = 0; x < w; x++) {
                    turned[x * stripHeight + (stripHeight - 1 - y)] = strip[y * w + x];
                }
            }
            pieces.add(fromPixels(turned, stripHeight, w));
        }
        return pieces;
    }

    /**
     * Laid in the middle of a full data line (getPrintImgSize dots) of white, for the printers
     * whose line holds more dots than they print. A bitmap at least that wide is returned as it is.
     */
    public static Bitmap mergeBitmap(Bitmap bitmap) {
        int lineWidth = AppApplication.getPrintImgSize();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w >= lineWidth) {
            return bitmap;
        }
        int[] px = pixels(bitmap);
        int[] line = new int[lineWidth * h];
        Arrays.fill(line, Color.WHITE);
        int left = (lineWidth - w) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                line[y * lineWidth + left + x] = Color.rgb(overWhite(Color.red(c), Color.alpha(c)),
                        overWhite(Color.green(c), Color.alpha(c)), overWhite(Color.blue(c), Color.alpha(c)));
            }
        }
        return fromPixels(line, lineWidth, h);
    }

    /** Turned clockwise by quarters, e.g. 1 makes an 800×600 bitmap 600×800; 0 returns it as it is. */
    public static Bitmap rotate(Bitmap bitmap, int quarters) {
        int turns = ((quarters % 4) + 4) % 4;
        if (turns == 0) {
            return bitmap;
        }
        return rotate(bitmap, turns * 90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    /** Turned clockwise by degrees about (px, py); the result holds the whole turned bitmap. */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float px, float py) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The width × height part at (x, y); recycleSource frees the source after (not if the part is the source). */
    public static Bitmap cropBitmapCustom(Bitmap bitmap, int x, int y, int width, int height, boolean recycleSource) {
        Bitmap part = Bitmap.createBitmap(bitmap, x, y, width, height);
        if (recycleSource && part != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return part;
    }

    /**
     * A line of text (such as the code printed with a question) in black on white, textSize dots
     * high, in bold or not, wrapped at the print width; the bitmap is as wide as the text needs.
     */
    public static Bitmap getBitmap(String text, int textSize, boolean bold) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        String content = text == null ? "" : text;
        int maxWidth = AppApplication.getPrintSize() - 2 * TEXT_MARGIN;
        int textWidth = (int) Math.ceil(paint.measureText(content));
        int layoutWidth = Math.max(1, Math.min(textWidth, maxWidth));
        StaticLayout layout = new StaticLayout(content, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        Bitmap bitmap = Bitmap.createBitmap(layoutWidth + 2 * TEXT_MARGIN, layout.getHeight() + 2 * TEXT_MARGIN,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(TEXT_MARGIN, TEXT_MARGIN);
        layout.draw(canvas);
        return bitmap;
    }

    /** The view as it is drawn now, at its laid-out size, on a transparent ground. */
    public static Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture as a PNG, Base64 on one line (for data: URLs and uploads). */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Centimetres of paper that these bitmaps take, each printed at the print width. */
    public static int getPrintHeight(List<Bitmap> bitmaps) {
        float dots = 0;
        int pages = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                dots += printedRows(bitmap);
                pages++;
            }
        }
        return pages == 0 ? 0 : getPrintHeight(dots, pages);
    }

    /** Centimetres of paper that one bitmap takes, printed at the print width. */
    public static int getPrintHeight(Bitmap bitmap) {
        return getPrintHeight(printedRows(bitmap), 1);
    }

    /**
     * Centimetres of paper for pages rows of dots high in all, rounded up; every page takes at
     * least a centimetre, so pages of them take at least pages centimetres.
     */
    public static int getPrintHeight(float rows, int pages) {
        int rowsPerCm = AppApplication.getoneLength() * 10;
        int cm = (int) Math.ceil(rows / rowsPerCm);
        return Math.max(cm, pages);
    }

    /** Rows of dots a bitmap takes when scaled to the print width. */
    private static float printedRows(Bitmap bitmap) {
        return bitmap.getHeight() * (float) AppApplication.getPrintSize() / bitmap.getWidth();
    }

    private static boolean blankRow(int[] px, int width, int row) {
        for (int x = 0; x < width; x++) {
            if (gray(px[row * width + x]) < BLANK_LEVEL) {
                return false;
            }
        }
        return true;
    }

    /** Luminance of a colour laid on white. */
    private static int gray(int color) {
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return overWhite(luminance, Color.alpha(color));
    }

    /** A colour channel at alpha laid on white. */
    private static int overWhite(int channel, int alpha) {
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    private static Bitmap fromPixels(int[] px, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
