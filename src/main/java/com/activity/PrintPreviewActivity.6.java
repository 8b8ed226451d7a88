package com.activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.Application.AppApplication;
import com.Beans.PrintBean;
import com.Utils.Code;
import com.Utils.ComputeUtils;
import com.Utils.ImageDisposeUtil;
import com.Utils.ViewToBitmap;
import com.base.BaseActivity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldaVel.BluetoothUtils;
import com.soldaVel.PrintDataUtils;
import com.soldaVel.PrinterModel;
import com.frogtosea.iprint.R;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.view.MyScrollView;
import com.view.PrintImageView;
import java.util.ArrayList;
import java.util.List;

public class PrintPreviewActivity extends BaseActivity {
    private ArrayList<PrintBean> printList = new ArrayList<>();
    private List<PrintBean> cachePrintList = new ArrayList<>();
    private ArrayList<PrintBean> landprintList = new ArrayList<>();
    private String code;
    private BluetoothUtils bluetoothUtils;
    private boolean showLandScape = false;
    private BaseCircleDialog circleDialog;
    public PrinterModel.DataBean model;
    private String type;
    private String activityType;
    private List<Bitmap> originalBitmapList;
    int size = 1;
    private boolean isPrintBtn = false;
    public long time = 0L;
    public Bitmap printBitmap = null;
    private ArrayList<PrintBean> list = new ArrayList<>();
    private MyHandler mMyHandler = new MyHandler(this);
    private boolean isPrinting = false;
    @BindView(R.id.web_scrollview)
    MyScrollView webScrollview;
    @BindView(R.id.edt_speed)
    EditText edtSpeed;
    @BindView(R.id.edt_eneragy)
    EditText edtEneragy;
    @BindView(R.id.web_landscape_scrollview)
    NestedScrollView webLandscapeScrollview;
    @BindView(R.id.linearLayout_img)
    LinearLayout linearImg;

    /**
     * Builds the page bitmaps for the current preview on a worker thread, collects them in list,
     * then sends message 4 to mMyHandler. Which branch runs depends on type, activityType and
     * model.getSize(). Every bitmap narrower than getPrintImgSize() goes through mergeBitmap
     * before it is queued.
     */
    private void PrintBitmap() {
        if (!isPrintBtn) {
            return;
        }
        // The flag is cleared first, so further calls return at once until isPrintBtn is set true
        // again.
        isPrintBtn = false;
        addPrintHistory();
        bluetoothUtils.setCanPrint(true);
        long currentTime = TimeUtils.getNowMills();
        // Debounce: a call within 800 ms of the last accepted one still records history and
        // enables printing, but builds and sends nothing.
        if ((currentTime - time) > 800) {
            time = currentTime;
            // Any pending write is cancelled before the new job's pages are built.
            bluetoothUtils.cancelWriteEntity();
            showPrintName(SPUtils.getInstance().getString(Code.DEFDIVICENAME));
            if (edtSpeed.getVisibility() == View.VISIBLE) {
                String speedStr = edtSpeed.getText().toString();
                // Empty text keeps the previous speed. One value sets both the text and the image
                // speed.
                if (!StringUtils.isEmpty(speedStr)) {
                    int speed = Integer.valueOf(speedStr);
                    PrintDataUtils.getInstance().setTextSpeed(speed);
                    PrintDataUtils.getInstance().setImgSpeed(speed);
                }
            }
            if (edtEneragy.getVisibility() == View.VISIBLE) {
                String energy = edtEneragy.getText().toString();
                if (!StringUtils.isEmpty(energy)) {
                    int energyInt = Integer.valueOf(energy);
                    // A value of 0 is ignored, so the previously set energy stays in effect.
                    if (energyInt != 0) {
                        PrintDataUtils.getInstance().setEdtEnergy(energyInt);
                    }
                }
            }
            // Cleared here on the calling thread. The worker threads below append to it and only
            // then signal the handler.
            list.clear();
            if (Code.QUESTION_HTML.equals(type) || Code.XUEKEWANG_HTML.equals(type) || Code.AFANTI_HTML.equals(activityType) || Code.QUESTION_ACTIVITY.equals(activityType) || Code.QUESTIONLIST_ACTIVITY.equals(activityType)) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // The code label page is added only when code is non-empty and the printer
                        // model is 1. It is added first, so it prints before the content.
                        if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                            Bitmap bitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                            if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                            }
                            PrintBean codeBean = new PrintBean();
                            codeBean.setShow(true);
                            codeBean.setBitmap(bitmap);
                            list.add(codeBean);
                        }
                        if (showLandScape) {
                            if (landprintList.size() > 0) {
                                Bitmap bitmap = landprintList.get(0).getBitmap();
                                // Cached landscape slices are reused when the first one already
                                // has the print width. Otherwise the landscape view is captured
                                // again and re-cut.
                                if (bitmap.getWidth() != AppApplication.getPrintSize()) {
                                    Bitmap bitmap_land = ViewToBitmap.scrollViewScreenShot(webLandscapeScrollview);
                                    ArrayList<Bitmap> bitmaps = ImageDisposeUtil.corpLandImg(bitmap_land);
                                    landprintList.clear();
                                    PrintBean printBean;
                                    for (Bitmap bitmap1 : bitmaps) {
                                        if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                            bitmap1 = ImageDisposeUtil.mergeBitmap(bitmap1);
                                        }
                                        printBean = new PrintBean();
                                        printBean.setShow(true);
                                        printBean.setBitmap(bitmap1);
                                        printBean.setIstext(true);
                                        landprintList.add(printBean);
                                    }
                                }
                                list.addAll(landprintList);
                            }
                            if (list.size() > 0) {
                                mMyHandler.sendEmptyMessage(4);
                            }
                        } else {
                            List<Bitmap> list_bitmap = ViewToBitmap.scrollViewScreenShots(webScrollview);
                            for (Bitmap bitmap : list_bitmap) {
                                // One failed capture ends the whole job. Pages already added stay
                                // in list, but message 4 is not sent.
                                if (bitmap == null) {
                                    ToastUtils.showShort(getString(R.string.image_loadfail_tip));
                                    return;
                                }
                                Bitmap bitmap1 = ImageDisposeUtil.printText(bitmap);
                                // Size 8 cuts the page into 2200px-high slices without fitBitmap.
                                // Other sizes fit the whole page to getPrintSize() as one bean.
                                if (8 == model.getSize()) {
                                    List<Bitmap> bitmapList = ImageDisposeUtil.corpImg(bitmap1, 2200);
                                    PrintBean printBean;
                                    for (Bitmap bitmap2 : bitmapList) {
                                        if (bitmap2.getWidth() < AppApplication.getPrintImgSize()) {
                                            bitmap2 = ImageDisposeUtil.mergeBitmap(bitmap2);
                                        }
                                        printBean = new PrintBean();
                                        printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                        printBean.setBitmap(bitmap2);
                                        list.add(printBean);
                                    }
                                } else {
                                    bitmap1 = ImageDisposeUtil.fitBitmap(bitmap1, AppApplication.getPrintSize());
                                    if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap1 = ImageDisposeUtil.mergeBitmap(bitmap1);
                                    }
                                    PrintBean printBean = new PrintBean();
                                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                    printBean.setBitmap(bitmap1);
                                    list.add(printBean);
                                }

                            }
                            if (list.size() > 0) {
                                mMyHandler.sendEmptyMessage(4);
                            }
                        }


                    }
                }).start();
            } else if (activityType.equals(Code.OFFICE_PRINT)) {
                String title = getIntent().getStringExtra(Code.TITLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Code.DOC.equals(title)) {
                            try {
                                printBitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                                if (printBitmap == null) {
                                    ToastUtils.showShort(PrintPreviewActivity.this.getString(R.string.image_loadfail_tip));
                                    return;
                                }
                                List<Bitmap> bitmapList = new ArrayList<>();
                                PrintBean printBean;
                                if (8 == model.getSize()) {
                                    // The DOC path with size 8 slices at 2300px. The other size-8
                                    // paths use 2200px.
                                    int perimge_height = 2300;
                                    bitmapList = ImageDisposeUtil.corpImg(printBitmap, perimge_height);
                                } else {
                                    int perimge_height = 2200;
                                    int minheight = printBitmap.getHeight();
                                    // slice height scaled to the screenshot width relative to 1600px
                                    int maxheight = (int) (ComputeUtils.div(printBitmap.getWidth(), 1600, 4) * perimge_height);
                                    // Example: an 800px-wide, 2500px-tall capture gives maxheight
                                    // 0.5 * 2200 = 1100. That yields slices at y = 0, 1100 and
                                    // 2200, with heights 1100, 1100 and 300. A capture no taller
                                    // than maxheight is queued whole.
                                    if (minheight > maxheight) {
                                        int printleft = 0;
                                        int printheight = maxheight;
                                        while (minheight > printleft) {
                                            LogUtils.e(printleft);
                                            // The last slice takes only the remaining rows, so the
                                            // slice heights add up to the capture height.
                                            printheight = minheight - printleft > maxheight ? maxheight : (minheight - printleft);
                                            Bitmap bitmap2 = ImageDisposeUtil.cropBitmapCustom(printBitmap, 0, printleft, printBitmap.getWidth(), printheight, false);
                                            printleft += printheight;
                                            bitmapList.add(bitmap2);
                                        }
                                    } else {
                                        bitmapList.add(printBitmap);
                                    }

                                }
                                // printText and fitBitmap run per slice here, after cutting,
                                // unlike the HTML path, which runs printText before cutting.
                                for (Bitmap bitmap : bitmapList) {
                                    bitmap = ImageDisposeUtil.printText(bitmap);
                                    bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                    }
                                    printBean = new PrintBean();
                                    printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                    printBean.setBitmap(bitmap);
                                    list.add(printBean);
                                }
                                if (list.size() > 0) {
                                    mMyHandler.sendEmptyMessage(4);
                                }
                            } catch (OutOfMemoryError error) {
                                isPrinting = false;
                                circleDialog.dialogDismiss();
                                circleDialog.setShowsDialog(false);
                                ToastUtils.showShort(getString(R.string.document_too_length));
                            }

                        } else {
                            // Non-DOC office files reuse prepared pages: cachePrintList for size
                            // 8, printList otherwise. mergeBitmap results are written back into
                            // those beans, so they persist for later prints.
                            if (8 == model.getSize()) {
                                for (PrintBean printBean : cachePrintList) {
                                    Bitmap bitmap = printBean.getBitmap();
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                        printBean.setBitmap(bitmap);
                                    }
                                }
                                list.addAll(cachePrintList);
                            } else {
                                for (PrintBean printBean : printList) {
                                    Bitmap bitmap = printBean.getBitmap();
                                    if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                        printBean.setBitmap(bitmap);
                                    }
                                }
                                list.addAll(printList);
                            }

                            // Sent even when the chosen list is empty, unlike the other branches.
                            mMyHandler.sendEmptyMessage(4);
                        }

                    }
                }).start();
            } else if (activityType.equals(Code.HTMLTYPE)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printBitmap = ViewToBitmap.scrollViewScreenShot(webScrollview);
                        if (printBitmap == null) {
                            ToastUtils.showShort(PrintPreviewActivity.this.getString(R.string.image_loadfail_tip));
                            return;
                        }
                        if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                            Bitmap bitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                            if (bitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                            }
                            PrintBean printBean = new PrintBean();
                            printBean.setShow(true);
                            printBean.setBitmap(bitmap);
                            // Index 0 puts the code label ahead of the page slices added below.
                            list.add(0, printBean);
                        }
                        // printText runs on the full capture before slicing, so slices of size-8
                        // output come from the processed image.
                        printBitmap = ImageDisposeUtil.printText(printBitmap);
                        PrintBean printBean;
                        if (8 == model.getSize()) {
                            int perimge_height = 2200;
                            List<Bitmap> bitmapList = ImageDisposeUtil.corpImg(printBitmap, perimge_height);
                            Bitmap bitmap;
                            for (Bitmap bitmap1 : bitmapList) {
                                bitmap = bitmap1;
                                if (bitmap1.getWidth() < AppApplication.getPrintImgSize()) {
                                    bitmap = ImageDisposeUtil.mergeBitmap(bitmap);
                                }
                                printBean = new PrintBean();
                                printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                                printBean.setBitmap(bitmap);
                                list.add(printBean);
                            }
                        } else {
                            printBitmap = ImageDisposeUtil.fitBitmap(printBitmap, AppApplication.getPrintSize());
                            if (printBitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                printBitmap = ImageDisposeUtil.mergeBitmap(printBitmap);
                            }
                            printBean = new PrintBean();
                            printBean.setPrintType(Code.TEXT_PRINT_TYPE);
                            printBean.setBitmap(printBitmap);
                            list.add(printBean);
                        }
                        if (list.size() > 0) {
                            mMyHandler.sendEmptyMessage(4);
                        }
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Nothing is built or sent when there are no preview items.
                        if (printList.size() > 0) {

                            Bitmap codebitmap = null;
                            if (!StringUtils.isEmpty(code) && model.getModel() == 1) {
                                codebitmap = ImageDisposeUtil.getBitmap(getCodeNum(), Code.getPrintFontSize(), true);
                                if (codebitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                    codebitmap = ImageDisposeUtil.mergeBitmap(codebitmap);
                                }
                            }

                            PrintBean cachebean;
                            Bitmap printbitmap;
                            for (int i = 0; i < printList.size(); i++) {
                                // Beans without a matching original bitmap keep their current
                                // bitmap. Each rebuild starts from originalBitmapList, not from
                                // the bitmap stored by a previous print.
                                if (originalBitmapList.size() > i) {
                                    cachebean = printList.get(i);
                                    PrintImageView imageView =
                                            (PrintImageView) linearImg.getChildAt(i);
                                    Bitmap bitmap = originalBitmapList.get(i);
                                    if (bitmap == null) {
                                        // Stops at the first missing original. Later beans keep
                                        // their current bitmaps but are still queued through
                                        // addAll below.
                                        break;
                                    }
                                    if (cachebean.getPrintType() == Code.IMG_PRINT_TYPE && bitmap != null) {
                                        bitmap = imageView.mergeBitmap(bitmap);
                                        bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                        printbitmap = ImageDisposeUtil.getShowBitmap(bitmap);
                                    } else {
                                        // Timetable and streamer pages skip printText. All other
                                        // text pages go through it before fitting.
                                        if (!Code.TIMETABLE.equals(activityType) && !Code.PRINT_STREAMER.equals(activityType)) {
                                            bitmap = ImageDisposeUtil.printText(bitmap);
                                        }
                                        bitmap = ImageDisposeUtil.fitBitmap(bitmap, AppApplication.getPrintSize());
                                        // Views tagged "cut" skip mergeBitmap. Otherwise the code
                                        // label is merged only into the first page.
                                        if (imageView != null && !"cut".equals(imageView.getImgTag())) {
                                            if (i == 0 && codebitmap != null) {
                                                bitmap = imageView.mergeBitmap(bitmap, codebitmap);
                                            } else {
                                                bitmap = imageView.mergeBitmap(bitmap);
                                            }
                                        }
                                        printbitmap = bitmap;
                                    }
                                    if (printbitmap.getWidth() < AppApplication.getPrintImgSize()) {
                                        printbitmap = ImageDisposeUtil.mergeBitmap(printbitmap);
                                    }
                                    // Overwrites the bean's bitmap in printList, which is the same
                                    // bean queued through list.
                                    cachebean.setBitmap(printbitmap);
                                }
                            }
                            list.addAll(printList);
                            mMyHandler.sendEmptyMessage(4);
                        }
                        // For printed resources the count is reported with the PICURL extra, even
                        // when printList is empty.
                        if (Code.PRINT_RESOURCE.equals(activityType)) {
                            putPrintNum("素材打印", getIntent().getStringExtra(Code.PICURL));
                        }

                    }
                }).start();
            }

        }

    }
}
