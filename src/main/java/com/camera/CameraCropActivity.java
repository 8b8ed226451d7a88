/*
 * Lets the user crop, rotate and optionally erase parts of a picture whose file path arrives in
 * the launching Intent, then saves the crop and passes it on. initView compresses the file with
 * Luban and, in the async callback, loads the result into both the shared working bitmap mBitmap
 * and the crop view. Rotation and the eraser panel both update mBitmap, so later steps see their
 * changes. cropImage cuts the crop rectangle out on the UI thread, then saves it on a worker
 * thread. The type extra decides where the saved file goes: text extraction for "ocr", a result
 * back to the caller for other non-empty values, and print preview when it is empty.
 */
package com.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Utils.Code;
import com.Utils.ImageDisposeUtil;
import com.Utils.PictureSelectorUtils;
import com.Utils.StartActivityUtils;
import com.activity.PrintPreviewActivity;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.frogtosea.iprint.R;
import com.luck.picture.lib.utils.FileUtils;
import com.main.MainFragmentActivity;
import com.noober.background.view.BLView;
import com.talvaNia.TextExtraction.TextExtractionActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * A screen with two modes, told apart by whether linear1 is visible: the crop view, or the eraser
 * panel that draws over mBitmap through touchListener. The back key, the toolbar cross and
 * tv_save_eraser all switch the eraser panel back to crop mode.
 */
@SuppressLint("CheckResult")
public class CameraCropActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.add_wrongbook)
    ImageView addWrongbook;
    @BindView(R.id.linear1)
    LinearLayout linear1;
    @BindView(R.id.ucrop)
    CropImageView ucrop;
    @BindView(R.id.tv_cartoon)
    TextView mTvCartoon;
    @BindView(R.id.ucrop_photobox)
    RelativeLayout ucropPhotobox;
    @BindView(R.id.linear_error)
    LinearLayout linearError;
    @BindView(R.id.eraser_view0)
    BLView eraserView0;
    @BindView(R.id.eraser_view1)
    BLView eraserView1;
    @BindView(R.id.eraser_view2)
    BLView eraserView2;
    @BindView(R.id.eraser_view3)
    BLView eraserView3;
    @BindView(R.id.eraser_view4)
    BLView eraserView4;
    @BindView(R.id.img_last)
    ImageView imgLast;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.tv_save_eraser)
    TextView tvSaveEraser;
    @BindView(R.id.relative_eraser)
    RelativeLayout relativeEraser;
    @BindView(R.id.brushContainingView)
    BrushImageView brushContainingView;
    @BindView(R.id.drawingImageView)
    TouchImageView drawingImageView;
    @BindView(R.id.img_rotate)
    ImageView imgRotate;
    @BindView(com.noober.background.R.id.linear)
    LinearLayout linear;
    @BindView(R.id.load_img)
    ImageView loadImg;
    @BindView(R.id.img_eraser)
    ImageView imgEraser;
    @BindView(R.id.img_print)
    ImageView imgPrint;
    @BindView(R.id.linear_print)
    LinearLayout linearPrint;
    /**
     * path is the source image file and is replaced when a new picture comes back in
     * onActivityResult. type may be null; "ocr", "question", "analysis" and "CartoonishPortraits"
     * are compared against it elsewhere.
     */
    private String path, type;
    /**
     * mBitmap is null until Luban's onSuccess runs, so every user of it must allow for a picture
     * that has not loaded yet.
     */
    private Bitmap mBitmap, cropBitmap;
    private BitmapEraserTouchListener touchListener;
    /**
     * Holds the last chosen eraser width in pixels, so reopening the eraser panel restores it.
     */
    private float selectBruushSize;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_crop);
        ButterKnife.bind(this);
        // StringUtils.isEmpty treats a missing extra (null) the same as "", which selects the
        // print flow.
        type = getIntent().getStringExtra("type");
        path = getIntent().getStringExtra(Code.PICURL);
        setupAppBar();
        initView();
    }

    /**
     * Also runs again from onActivityResult after a new picture is chosen, which builds a fresh
     * touchListener and resets the brush to its default.
     */
    public void initView() {
        touchListener = new BitmapEraserTouchListener();
        // The default width matches eraserView2, which is marked selected further down, so the
        // highlight and the real size agree.
        selectBruushSize = getResources().getDimension(R.dimen.dp_15);
        try {
            // ignoreBy(300) sets the size in kilobytes below which Luban skips compression.
            // launch() returns at once, and the listener below runs after compression.
            Luban.with(this)
                    .ignoreBy(300)
                    .load(path)
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            mBitmap = ImageUtils.getBitmap(file);
                            // This checks the original path, not the compressed file, so PNG input
                            // is detected by its source name.
                            if (path.endsWith(".png")){
                                mBitmap = ImageDisposeUtil.pngToWhite(mBitmap);
                            }
                            // A missing or empty decode leaves the crop view untouched and only
                            // shows the load-failure toast.
                            if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
                                ucrop.setImageBitmap(mBitmap);
                                // Sets the first crop window inset by dp_10 from the left and
                                // right edges and spanning the full height. For example, a 1000 px
                                // wide image with dp_10 at 30 px gives Rect(30, 0, 970, height). A
                                // right edge below zero is clamped to 0.
                                int right = mBitmap.getWidth() - (int) getResources().getDimension(com.chad.library.R.dimen.dp_10);
                                if (right < 0) {
                                    right = 0;
                                }
                                ucrop.setCropRect(new Rect((int) getResources().getDimension(com.chad.library.R.dimen.dp_10), 0, right, mBitmap.getHeight()));
                            } else {
                                ToastUtils.showLong(getString(R.string.image_loadfail_tip));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e(e);
                            ToastUtils.showLong(getString(R.string.image_loadfail_tip));
                        }
                    }).launch();
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.image_loadfail_tip));
        }
        eraserView0.setSelected(false);
        eraserView1.setSelected(false);
        eraserView2.setSelected(true);
        eraserView3.setSelected(false);
        eraserView4.setSelected(false);

        // A non-empty type hides the print and cartoon actions and shows add_wrongbook instead,
        // which crops and hands the result on in the same way.
        if (!StringUtils.isEmpty(type)) {
            linearPrint.setVisibility(View.GONE);
            addWrongbook.setVisibility(View.VISIBLE);
            mTvCartoon.setVisibility(View.GONE);
            addWrongbook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cropImage();
                }
            });
        }


    }

    private void setupAppBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_title);
        Drawable cross = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross);
        // mutate() gives this drawable its own state, so changes made through the toolbar do not
        // spread to other users of the same resource.
        Drawable closeDrawable = cross.mutate();
        toolbar.setNavigationIcon(closeDrawable);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Leaves the eraser panel if it is open, without applying the drawing; otherwise it closes
        // the screen. The hardware back key behaves differently when the panel is closed (see
        // onKeyDown).
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("ddddddddd");
                if (linear1.getVisibility() == View.VISIBLE) {
                    ucrop.setVisibility(View.VISIBLE);
                    linear.setVisibility(View.VISIBLE);
                    linear1.setVisibility(View.GONE);
                    imgLast.setVisibility(View.GONE);
                    imgNext.setVisibility(View.GONE);
                    relativeEraser.setVisibility(View.GONE);
                    tvSaveEraser.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(type)) {
                        mTvCartoon.setVisibility(View.VISIBLE);
                    }
                } else {
                    CameraCropActivity.this.finish();
                }
            }
        });
    }

    /**
     * A single handler for all bound clicks. The first three brush sizes are bound to the
     * relate_eraser containers, and the last two directly to eraser_view3 and eraser_view4.
     */
    @OnClick({R.id.tv_save_eraser, R.id.img_next, R.id.img_last,
            R.id.relate_eraser, R.id.relate_eraser1, R.id.relate_eraser2, R.id.eraser_view3, R.id.eraser_view4,
            R.id.add_wrongbook, R.id.img_rotate, R.id.linear_error, R.id.tv_cartoon, R.id.linear_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_rotate:
                // The width check skips rotation before Luban has loaded the image. mBitmap is
                // rotated 90° about its centre at the same time as the crop view, so both stay in
                // the same orientation.
                if (mBitmap != null && mBitmap.getWidth() > 0) {
                    mBitmap = ImageUtils.rotate(mBitmap, 90, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                    ucrop.rotateImage(90);
                }
                break;
            case R.id.linear_error:
                ucrop.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                imgLast.setVisibility(View.VISIBLE);
                imgNext.setVisibility(View.VISIBLE);
                relativeEraser.setVisibility(View.VISIBLE);
                tvSaveEraser.setVisibility(View.VISIBLE);
                // The eraser works on the current mBitmap, which includes any rotations. Opening
                // the panel applies the last chosen brush size.
                touchListener.init(this, drawingImageView, brushContainingView, mBitmap);
                touchListener.setBrushSize(selectBruushSize);
                mTvCartoon.setVisibility(View.GONE);
                break;
            // Each brush case highlights exactly one of the five views and sets the width. The
            // sizes go up in 5 dp steps from dp_5 to dp_25.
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
                eraserView0.setSelected(false);
                eraserView1.setSelected(true);
                eraserView2.setSelected(false);
                eraserView3.setSelected(false);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(com.chad.library.R.dimen.dp_10);
                touchListener.setBrushSize(selectBruushSize);
                break;
            case R.id.relate_eraser2:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(true);
                eraserView3.setSelected(false);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(R.dimen.dp_15);
                touchListener.setBrushSize(selectBruushSize);
                break;
            case R.id.eraser_view3:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(false);
                eraserView3.setSelected(true);
                eraserView4.setSelected(false);
                selectBruushSize = getResources().getDimension(R.dimen.dp_20);
                touchListener.setBrushSize(selectBruushSize);
                break;
            case R.id.eraser_view4:
                eraserView0.setSelected(false);
                eraserView1.setSelected(false);
                eraserView2.setSelected(false);
                eraserView3.setSelected(false);
                eraserView4.setSelected(true);
                selectBruushSize = getResources().getDimension(R.dimen.dp_25);
                touchListener.setBrushSize(selectBruushSize);
                break;
            // Moving through the erase history is left entirely to touchListener.
            case R.id.img_last:
                touchListener.next();
                break;
            case R.id.img_next:
                touchListener.undo();
                break;
            case R.id.tv_save_eraser:
                ucrop.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                imgLast.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                relativeEraser.setVisibility(View.GONE);
                tvSaveEraser.setVisibility(View.GONE);
                if (StringUtils.isEmpty(type)) {
                    mTvCartoon.setVisibility(View.VISIBLE);
                }
                // The drawing view must hold a BitmapDrawable at this point, or the cast fails.
                // Its bitmap, with the erased strokes, becomes the new mBitmap.
                Bitmap bitmap = ((BitmapDrawable) drawingImageView.getDrawable()).getBitmap();
                // The crop rectangle is read before setImageBitmap replaces the image, so the
                // user's earlier selection can be put back afterwards.
                Rect rect = ucrop.getCropRect();
                mBitmap = bitmap;
                ucrop.setImageBitmap(bitmap);
                ucrop.setCropRect(rect);
                break;
            case R.id.add_wrongbook:
            case R.id.linear_print:
                cropImage();
                break;
            case R.id.tv_cartoon:
                // Setting type here sends the crop down the "return a result to the caller" branch
                // of cropImage. The value stays set for the rest of this screen's life.
                type = "CartoonishPortraits";
                cropImage();
                break;
            default:
                break;
        }
    }

    private void cropImage() {
        try {
            showDialog();
            // The file name is the current time in milliseconds, placed under the app's external
            // pictures directory, so each save gets a new file.
            String path = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".png";
            LogUtils.e(path);
            final String finalPath = path;
            // The crop is taken on the UI thread from the crop view. Only the gray conversion and
            // the file write run on the worker thread.
            cropBitmap = ucrop.getCroppedImage();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(type) && "ocr".equals(type)) {
                        cropBitmap = ImageUtils.toGray(cropBitmap);
                    }
                    // The last argument asks the library to recycle cropBitmap after writing it,
                    // so cropBitmap must not be used after this call.
                    boolean save = ImageUtils.save(cropBitmap, finalPath, Bitmap.CompressFormat.JPEG, true);
                    if (save) {
                        // For "ocr", the file opens text extraction and this screen closes. Any
                        // other non-empty type returns picUrl with rotateNum 0 under
                        // Code.IMAGEBACK and closes. An empty type opens print preview and leaves
                        // this screen open, so going back returns here.
                        if (!StringUtils.isEmpty(type)) {
                            if ("ocr".equals(type)) {
                                Intent intent = new Intent(CameraCropActivity.this, TextExtractionActivity.class);
                                intent.putExtra(Code.PICURL, finalPath);
                                ActivityUtils.startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("picUrl", finalPath);
                                intent.putExtra("rotateNum", 0);
                                setResult(Code.IMAGEBACK, intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(CameraCropActivity.this, PrintPreviewActivity.class);
                            intent.putExtra("rotateNum", 0);
                            intent.putExtra(Code.PICURL, finalPath);
                            intent.putExtra(Code.ACTIVITY_NAME, Code.CAMERA_CROP);
                            ActivityUtils.startActivity(intent);
                        }
                    } else {
                        dimessDialog();
                        ToastUtils.showShort(getString(R.string.image_savefial_tip));
                    }
                    dimessDialog();
                }
            }).start();
        } catch (Exception e) {
            dimessDialog();
            ToastUtils.showShort(getString(R.string.image_savefial_tip));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is always consumed. With the eraser panel open it returns to crop mode
        // and drops unsaved strokes, because mBitmap only changes in tv_save_eraser.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (linear1.getVisibility() == View.VISIBLE) {
                ucrop.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                imgLast.setVisibility(View.GONE);
                imgNext.setVisibility(View.GONE);
                relativeEraser.setVisibility(View.GONE);
                tvSaveEraser.setVisibility(View.GONE);
                if (StringUtils.isEmpty(type)) {
                    mTvCartoon.setVisibility(View.VISIBLE);
                }
            } else {
                // Only "question" and "analysis" close on back. Every other type, including none,
                // reopens the camera, and the new picture comes back through onActivityResult.
                if ("question".equals(type) || "analysis".equals(type)) {
                    finish();
                } else {
                    PictureSelectorUtils.openCamera(this, false, false);
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code 200 leaves this flow and goes to the main screen.
        if (resultCode == 200) {
            StartActivityUtils.startActivity(CameraCropActivity.this, MainFragmentActivity.class);
            finish();
            return;
        }

        // Reads the chosen picture's input Uri from the "CropOption" bundle, turns it into a
        // decoded file path, and reloads the whole screen through initView.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getBundleExtra("CropOption");
            Uri uri = bundle.getParcelable("com.luck.picture.lib.InputUri");
            String coverUrl = Uri.decode(FileUtils.getPath(this, uri));
            path = coverUrl;
            initView();
        }
    }
}
