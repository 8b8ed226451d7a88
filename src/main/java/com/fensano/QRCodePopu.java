/*
 * Turns text typed into edit_qr_code into a QR code bitmap and passes it to the listener. The
 * click handler on btn_qr_code trims the text and rejects empty input with a toast. It then calls
 * encode, which asks ZXing's QRCodeWriter for a module matrix and paints it pixel by pixel. A null
 * listener means a finished bitmap is dropped.
 */
package com.fensano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that turns the text or link typed in it into a QR code picture and hands the picture to
 * mCallBackListener (the caller closes the popup). An empty text makes no code.
 */
public class QRCodePopu extends BasePopupWindow {
    /**
     * Width and height of both the bit matrix and the bitmap; encode fills SIZE * SIZE ints,
     * 90,000 for 300.
     */
    private static final int SIZE = 300;

    public QRCodePopu(Context context) {
        super(context);
        // Asks the popup library to adjust for the soft keyboard, which typing into the field
        // brings up.
        setAdjustInputMethod(true);
        EditText edit = findViewById(R.id.edit_qr_code);
        findViewById(R.id.btn_qr_code).setOnClickListener(v -> {
            // Trimmed so that text of only spaces counts as empty and outer spaces are not
            // encoded.
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort(R.string.qr_code_empty);
                return;
            }
            Bitmap bitmap = encode(text);
            // A null bitmap means encode has already shown the too-long toast, so nothing more is
            // done here.
            if (bitmap != null && mCallBackListener != null) {
                mCallBackListener.onSureClick(bitmap);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.qr_code_popu);
    }

    /** The code, black on white, SIZE pixels square; null when the text does not fit in one. */
    private static Bitmap encode(String text) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Makes ZXing encode the text as UTF-8 bytes, so characters outside Latin-1 survive.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The largest QR code is 177 modules plus the margin of 1 on each side, 179 in all,
            // which is under 300, so the matrix comes back exactly SIZE square. Text too long for
            // any QR version throws WriterException.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major order, the layout createBitmap reads with stride SIZE: pixel (5,
                    // 2) goes to index 2 * 300 + 5 = 605.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            ToastUtils.showShort(R.string.qr_code_too_long);
            return null;
        }
    }

    public QRCodePopu.CallBackListener mCallBackListener;

    public QRCodePopu.CallBackListener getmCallBackListener() {
        return mCallBackListener;
    }

    public void setmCallBackListener(QRCodePopu.CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    public interface CallBackListener {
        void onSureClick(Bitmap bitmap);
    }
}
