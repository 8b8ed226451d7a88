package com.talvaNia.PrintFile.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Renders the pages of a PDF, one picture per page, with Android's PdfRenderer.
 */
public class PdfUtil {

    /** Pictures get this many pixels per PDF point (a point is 1/72 inch), so text stays sharp. */
    private static final int SCALE = 2;

    /**
     * On a worker thread, renders every page of the PDF on white into a PNG under the app's cache
     * folder (pdf/ + the file's name, emptied first) and hands the paths, in page order, to
     * callBack; a PDF that can't be opened or rendered goes to onError. Both are called on the
     * worker thread.
     */
    public void pdfToBitmap(File file, FilePathCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = PathUtils.getExternalAppCachePath() + "/pdf/" + file.getName();
                FileUtils.deleteAllInDir(dir);
                ArrayList<String> paths = new ArrayList<>();
                try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(descriptor)) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        try (PdfRenderer.Page page = renderer.openPage(i)) {
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * SCALE, page.getHeight() * SCALE, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            String path = dir + "/" + (i + 1) + ".png";
                            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, true)) {
                                callBack.onError();
                                return;
                            }
                            paths.add(path);
                        }
                    }
                } catch (Exception e) {
                    callBack.onError();
                    return;
                }
                callBack.callBack(paths);
            }
        }).start();
    }

    public interface FilePathCallBack {
        void callBack(ArrayList<String> paths);

        void onError();
    }
}
