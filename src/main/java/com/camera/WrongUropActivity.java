/*
 * Shows a picture in a cropping view, lets the user erase parts of it with a selectable brush and
 * rotate it, then saves the cropped area as a PNG and passes its path to one of four follow-up
 * screens or back to the caller. onCreate reads the picture path and options from the launching
 * intent, and initView decodes the bitmap, sets the first crop rectangle and the default brush.
 * Each action button sets exactly one of four public flags and then calls cropImage, which saves
 * the file and branches on those flags. Eraser mode hides the cropper and shows the drawing views,
 * and saving replaces the cropper's image while keeping its crop rectangle. Back and the retake
 * button reopen the camera, and its result comes back through onActivityResult into initView.
 */
package com.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Application.AppApplication;
import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.Utils.PictureSelectorUtils;
import com.Utils.StartActivityUtils;
import com.activity.PrintPreviewActivity;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.luck.picture.lib.utils.FileUtils;
import com.main.MainFragmentActivity;
import com.noober.background.view.BLView;
import com.lorleNor.activity.AddWrongQuestionActivity;
import com.lorleNor.activity.LorleNorActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

public class WrongUropActivity extends BaseActivity {

    @BindView( R.id.add_wrongbook )
    ImageView       addWrongbook;
    @BindView( R.id.constraint_bottom )
    ConstraintLayout constraintBottom;
    @BindView( R.id.edt_b )
    EditText         edtB;
    @BindView( R.id.edt_c )
    EditText         edtC;
    @BindView( R.id.tv_save_eraser )
    TextView         tvSaveEraser;
    @BindView( R.id.img_cancel_eraser )
    ImageView        imgCancelEraser;
    @BindView( R.id.img_rotate1 )
    ImageView        imgRotate1;
    @BindView( R.id.relative_eraser )
    RelativeLayout relativeEraser;
    @BindView( R.id.img_ok )
    ImageView      imgOk;
    @BindView( R.id.constraint )
    ConstraintLayout   constraint;
    @BindView( R.id.ucrop )
    CropImageView      ucrop;
    @BindView( R.id.img_search )
    ImageView          imgSearch;
    @BindView( R.id.img_print )
    ImageView          imgPrint;
    @BindView( R.id.img_eraser )
    ImageView          imgEraser;
    @BindView( R.id.constraint_eraser )
    ConstraintLayout   constraintEraser;
    @BindView( R.id.brushContainingView )
    BrushImageView     brushContainingView;
    @BindView( R.id.drawingImageView )
    TouchImageView     drawingImageView;
    @BindView( R.id.img_last )
    ImageView          imgLast;
    @BindView( R.id.img_next )
    ImageView          imgNext;
    @BindView( R.id.linear1 )
    LinearLayout linear1;
    @BindView( R.id.eraser_view_0 )
    BLView     eraserView0;
    @BindView( R.id.eraser_view_1 )
    BLView     eraserView1;
    @BindView( R.id.eraser_view_2 )
    BLView     eraserView2;
    @BindView( R.id.eraser_view_3 )
    BLView     eraserView3;
    @BindView( R.id.eraser_view_4 )
    BLView     eraserView4;
    /**
     * File path of the source picture, read from the intent and replaced in onActivityResult when
     * the camera returns a new picture.
     */
    private String path;
    private String subject;
    private String wrongTitle;
    /**
     * Working bitmap shown in the cropper, made by printText from defbitmap, then replaced by the
     * drawing view's bitmap when erasing is saved and by a rotated copy on each rotate click.
     */
    private Bitmap mBitmap;
    private Bitmap defbitmap;
    /**
     * Whether the picture came from the camera; it picks the narrow starting crop rectangle in
     * initView and forces a -90 degree turn in cropImage.
     */
    private boolean        isTakePhoto;
    /**
     * The four click cases that call cropImage each set one of these flags true and the other
     * three false; cropImage tests them in the order searchAnswer, printImage, addWrongBook,
     * cropImg.
     */
    public  boolean        searchAnswer = false;
    public  boolean        printImage   = false;
    public  boolean        addWrongBook = false;
    public  boolean        cropImg      = false;
    /**
     * Width of the centre strip used as the starting crop for camera pictures, in pixels from the
     * dp_50 dimension; it is also subtracted from the screen height for the strip's bottom edge.
     */
    private int  mCropRectSize;
    /**
     * Sent unchanged as the rotateNum extra to the print preview; rotate clicks do not touch it.
     */
    private int  rotateNum                = 1;
    private     BitmapEraserTouchListener touchListener;
    /**
     * Last chosen brush size in pixels, kept so reopening eraser mode applies the size picked
     * before rather than the default.
     */
    private     float                     selectBruushSize;
    /**
     * Launch mode from the "type" extra; being static, the value outlives this instance. Every
     * comparison puts the literal first, so a missing extra (null) just matches nothing.
     */
    private static String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_urop);
        ButterKnife.bind(this);
        // The extras must be read before initView, which decodes path and branches on isTakePhoto.
        path = getIntent().getStringExtra(Code.PICURL);
        isTakePhoto = getIntent().getBooleanExtra("com.luck.picture.lib.isTakePhoto", false);
        subject = getIntent().getStringExtra("subject");
        wrongTitle = getIntent().getStringExtra("wrongTitle");
        type = getIntent().getStringExtra("type");
        initView(getIntent());
    }

    /**
     * Loads the picture at path, resets the cropper and brush selection, and sets the starting
     * crop rectangle; it runs again from onActivityResult after a retake.
     */
    private void initView(Intent data) {
        defbitmap = ImageUtils.getBitmap(path);
        mBitmap = ImageDisposeUtil.printText(defbitmap);
        // A null result closes the activity before the cropper, listener or crop rectangle are set
        // up.
        if (mBitmap == null) {
            finish();
            return;
        }
        ucrop.setImageBitmap(mBitmap);
        touchListener = new BitmapEraserTouchListener();
        // Default brush of dp_15, matching eraserView2 being the only indicator marked selected
        // below.
        selectBruushSize = getResources().getDimension(R.dimen.dp_15);
        eraserView0.setSelected(false);
        eraserView1.setSelected(false);
        eraserView2.setSelected(true);
        eraserView3.setSelected(false);
        eraserView4.setSelected(false);
        if (isTakePhoto) {
            // Narrow vertical crop area centred on the photo
            mCropRectSize = (int) AppApplication.getAppContext().getResources().getDimension(R.dimen.dp_50);
            // The strip is centred on the bitmap and padded by 20dp on each side. Example: with a
            // 1080-pixel-wide bitmap, mCropRectSize 150 and dp2px(20) = 60, left is 540 - 75 - 60
            // = 405 and right is 540 + 75 + 60 = 675.
            int cropLeft = mBitmap.getWidth() / 2 - mCropRectSize / 2 - ConvertUtils.dp2px(20);
            int cropTop = ConvertUtils.dp2px(20);
            int cropRight = mBitmap.getWidth() / 2 + mCropRectSize / 2 + ConvertUtils.dp2px(20);
            // The bottom edge comes from the screen height, not the bitmap height; with a
            // 2340-pixel screen and mCropRectSize 150 it is 2190.
            int cropBottom = ScreenUtils.getScreenHeight() - mCropRectSize;
            Rect rect = new Rect(cropLeft, cropTop, cropRight, cropBottom);
            ucrop.setCropRect(rect);
        } else {
            // Pictures not from the camera start with the whole bitmap selected.
            ucrop.setCropRect(new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
        }

        // In add-to-book mode only the confirm button stays, so the sole way out through cropImage
        // is the cropImg branch that returns a result.
        if("addWrongBook".equals(type)){
            imgOk.setVisibility(View.VISIBLE);
            imgSearch.setVisibility(View.GONE);
            imgPrint.setVisibility(View.GONE);
            addWrongbook.setVisibility(View.GONE);
        }

    }

    /**
     * One Butter Knife click handler for every listed id, dispatching on the view id.
     */
    @OnClick( {R.id.img_ok, R.id.img_eraser, R.id.img_search, R.id.relate_eraser, R.id.relate_eraser1, R.id.relate_eraser2, R.id.eraser_view_1, R.id.eraser_view_2, R.id.eraser_view_3, R.id.eraser_view_4, R.id.tv_save_eraser, R.id.img_cancel_eraser, R.id.linear_cancel, R.id.img_print, R.id.img_rotate1, R.id.add_wrongbook, R.id.img_last, R.id.img_next} )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ok:
                searchAnswer = false;
                printImage = false;
                addWrongBook = false;
                cropImg = true;
                cropImage();
                break;
            // Enters eraser mode: hides the cropper and its toolbars, shows the drawing views, and
            // gives the listener the current mBitmap and the stored brush size, so rotations and a
            // brush picked earlier carry over.
            case R.id.img_eraser:
                constraint.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                ucrop.setVisibility(View.GONE);
                constraintEraser.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.VISIBLE);
                imgLast.setVisibility(View.VISIBLE);
                imgNext.setVisibility(View.VISIBLE);
                relativeEraser.setVisibility(View.VISIBLE);
                touchListener.init(this, drawingImageView, brushContainingView, mBitmap);
                touchListener.setBrushSize(selectBruushSize);
                break;
            case R.id.img_search:
                searchAnswer = true;
                printImage = false;
                addWrongBook = false;
                cropImg = false;
                cropImage();
                break;
            // Brush size cases: each marks only its own indicator selected and updates both the
            // field and the listener; the relate_eraser1 and relate_eraser2 ids share cases with
            // their indicator views.
            case R.id.relate_eraser:
                eraserView0.setSelected(true);
                eraserView1.setSelected(false);
                eraserView2.setSelected(false);
                eraserView3.setSelected(false);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(R.dimen.dp_5);
                touchListener.setBrushSize(selectBruushSize);

                break;
            case R.id.relate_eraser1:
            case R.id.eraser_view_1:
                eraserView0.setSelected(false);
                eraserView1.setSelected(true);
                eraserView2.setSelected(false);
                eraserView3.setSelected(false);
                eraserView4.setSelected(false);
                // This dimension comes from a library module's R class rather than the app's own.
                selectBruushSize = getResources().getDimension(com.chad.library.R.dimen.dp_10);
                touchListener.setBrushSize(selectBruushSize);

                break;
            case R.id.relate_eraser2:
            case R.id.eraser_view_2:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(true);
                eraserView3.setSelected(false);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(R.dimen.dp_15);
                touchListener.setBrushSize(selectBruushSize);

                break;
            case R.id.eraser_view_3:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(false);
                eraserView3.setSelected(true);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(R.dimen.dp_20);
                touchListener.setBrushSize(selectBruushSize);

                break;
            case R.id.eraser_view_4:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(false);
                eraserView3.setSelected(false);
                eraserView4.setSelected(true);
                selectBruushSize = getResources().getDimension(R.dimen.dp_25);
                touchListener.setBrushSize(selectBruushSize);

                break;
            case R.id.img_print:
                printImage = true;
                addWrongBook = false;
                searchAnswer = false;
                cropImg = false;
                cropImage();
                break;
            // Leaves eraser mode keeping the edits: the drawing view's bitmap becomes mBitmap. The
            // crop rectangle is read before setImageBitmap and set again after, so the selection
            // made before erasing is restored on the new image. The cast needs the drawing view's
            // drawable to be a BitmapDrawable.
            case R.id.tv_save_eraser:
                constraint.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                ucrop.setVisibility(View.VISIBLE);
                constraintEraser.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                imgLast.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                relativeEraser.setVisibility(View.GONE);
                mBitmap = ((BitmapDrawable) drawingImageView.getDrawable()).getBitmap();
                Rect rect = ucrop.getCropRect();
                ucrop.setImageBitmap(mBitmap);
                ucrop.setCropRect(rect);
                break;
            // Leaves eraser mode without taking the drawing view's bitmap; mBitmap is not
            // reassigned and the cropper keeps the image it had.
            case R.id.img_cancel_eraser:
                constraint.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                ucrop.setVisibility(View.VISIBLE);
                constraintEraser.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                imgLast.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                relativeEraser.setVisibility(View.GONE);

                break;
            // Opens the camera again; the new picture comes back through onActivityResult.
            case R.id.linear_cancel:
                PictureSelectorUtils.openCamera(this, true, true);
                break;
            case R.id.img_rotate1:

                // Keeps mBitmap in step with the cropper: both turn by 90 degrees, so eraser mode
                // opened afterwards starts from the rotated picture.
                mBitmap = ImageUtils.rotate(mBitmap, 90, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                ucrop.rotateImage(90);
                break;
            case R.id.add_wrongbook:
                addWrongBook = true;
                printImage = false;
                searchAnswer = false;
                cropImg = false;
                cropImage();
                break;
            case R.id.img_last:
                touchListener.next();
                break;
            case R.id.img_next:
                touchListener.undo();
                break;
            default:
                break;
        }

    }

    /**
     * Saves the cropper's current selection as a PNG named by the current time in milliseconds in
     * the app's external pictures folder, then routes the path by the flags set in the click
     * handler.
     */
    private void cropImage() {
        String picturePath = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".png";
        Bitmap bitmap = ucrop.getCroppedImage();
        // Camera pictures are always turned -90 degrees; other crops only when taller than wide,
        // so a 600x900 crop is saved as 900x600 while a 900x600 crop is saved unchanged.
        if (isTakePhoto) {
            bitmap = ImageUtils.rotate(bitmap, -90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        } else {
            if (bitmap.getHeight() > bitmap.getWidth()) {
                bitmap = ImageUtils.rotate(bitmap, -90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        // If saving fails, a short toast is shown and the activity stays open with the crop
        // untouched.
        if (ImageUtils.save(bitmap, picturePath, Bitmap.CompressFormat.PNG)) {
            if (searchAnswer) {
                // Clears the static type when it holds this value, so onActivityResult no longer
                // takes its finish-only branch for it.
                if ("再拍一题".equals(type)) {
                    type = "";
                }
                // Any open LorleNorActivity is finished first, so the new instance with this
                // picture replaces it rather than stacking on it.
                ActivityUtils.finishActivity(LorleNorActivity.class);
                Intent intent = new Intent(this, LorleNorActivity.class);
                intent.putExtra(Code.PICURL, picturePath);
                intent.putExtra(Code.SUBJECT, subject);
                intent.putExtra("wrongTitle", wrongTitle);
                intent.putExtra(Code.TYPE, "拍照搜题");
                StartActivityUtils.startActivity(intent);
            } else if (printImage) {
                // The print preview gets the same path under both PRINT_IMAGE_URL and PICURL, and
                // this activity stays open under it.
                Intent intent = new Intent(this, PrintPreviewActivity.class);
                intent.putExtra(Code.PRINT_IMAGE_URL, picturePath);
                intent.putExtra(Code.SUBJECT, subject);
                intent.putExtra("wrongTitle", wrongTitle);
                intent.putExtra("isWrongBook", true);
                intent.putExtra(Code.TYPE, Code.CAMERA_WRONG);
                intent.putExtra("rotateNum", rotateNum);
                intent.putExtra(Code.ACTIVITY_NAME, Code.CAMERA_WRONG);
                intent.putExtra(Code.PICURL, picturePath);
                StartActivityUtils.startActivity(intent);
            } else if (addWrongBook) {
                Intent intent = new Intent(this, AddWrongQuestionActivity.class);
                intent.putExtra(Code.PICURL, picturePath);
                intent.putExtra("wrongTitle", wrongTitle);
                intent.putExtra("wrongId", "");
                intent.putExtra(Code.SUBJECT, subject);
                intent.putExtra(Code.ADD_WRONGBOOK_TYPE, "1");
                StartActivityUtils.startActivity(intent);
            } else if (cropImg) {
                Intent intent = new Intent();
                intent.putExtra("picUrl", picturePath);
                intent.putExtra("rotateNum", 0);
                setResult(Code.IMAGEBACK, intent);
                finish();
            }
        } else {
            ToastUtils.showShort("图片保存失败，请重新尝试。");
        }

    }

    /**
     * Back in eraser mode (linear1 visible) leaves it the same way the cancel button does; outside
     * eraser mode it reopens the camera instead of closing. Returning true consumes the back
     * press, so the base class never handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (linear1.getVisibility() == View.VISIBLE) {
                constraint.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                ucrop.setVisibility(View.VISIBLE);
                constraintEraser.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                imgLast.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                relativeEraser.setVisibility(View.GONE);
            } else {
                PictureSelectorUtils.openCamera(this, true, true);
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 ends this screen: for the two listed type values it only finishes,
        // otherwise it opens MainFragmentActivity first.
        if (resultCode == 200) {
            if ("再拍一题".equals(type) || "addWrongBook".equals(type)) {
                finish();
            } else {
                StartActivityUtils.startActivity(this, MainFragmentActivity.class);
                finish();
            }

        } else if (resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("CropOption");
            String s = FileUtils.getPath(this, (Uri) bundle.getParcelable("com.luck.picture.lib.InputUri"));
            // Uri.decode turns percent-escapes in the resolved path back into plain characters
            // before ImageUtils reads the file.
            path = Uri.decode(s);
            isTakePhoto = bundle.getBoolean("com.luck.picture.lib.isTakePhoto");
            initView(data);
        }
    }
}
