/*
 * Runs a camera screen that asks for camera and image-storage permission, then shows a live
 * preview with buttons for shutter, flash, gallery and cancel. Controls are wired only after
 * permission: onCreate calls PermissCheckDialog, which calls initView either at once or from the
 * grant callback. A shutter tap takes a snapshot, and Listener.onPictureTaken passes it to
 * requestCamera. requestCamera writes a JPEG and hands its file URI to startCrop. A gallery pick
 * reaches startCrop directly, and both paths pass the shared isRotate flag. A RESULT_OK result for
 * CHOOSE_REQUEST forwards its "CropOption" bundle to the caller, while cancel and back set result
 * code 200.
 */
package com.luck.picture.lib;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.yedona.takephoto.callback.BaseCallBack;
import com.yedona.takephoto.utils.YUtils;

import java.io.File;

/**
 * 功能：照相
 */
public class PictureCameraActivity extends PictureBaseActivity {

    /**
     * Assigned only in initView, so it stays null when permission is never granted. The shutter,
     * flash and onDestroy paths check for that.
     */
    private CameraView camera;
    /**
     * Its first child holds OptionView items, which are updated and then hidden for two package
     * names once the camera opens.
     */
    private ViewGroup controlPanel;
    private ConstraintLayout mLinearTakePhoto;
    private ImageView mTakePhotos;
    private LinearLayout mLinearCancel;
    private LinearLayout mLinearAblum;
    private LinearLayout mLinearLight;
    private ImageView mLight;
    private TextView mTvMark;
    /**
     * Passed as the third argument of every startCrop call. It is changed only by
     * requestedOrientation.
     */
    private boolean isRotate = false;

    private OrientationEventListener mOrientationListener;

    private static final boolean USE_FRAME_PROCESSOR = true;
    private static final boolean DECODE_BITMAP = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Set after super.onCreate but before setContentView, so the layout inflates with the
        // full-screen theme.
        setTheme(R.style.Base_Theme_FullScreen);
        setContentView(R.layout.picture_camera_p);
        // The camera view is configured only after permission is confirmed, so no preview or
        // listeners exist before this resolves.
        PermissCheckDialog();
    }

    public void PermissCheckDialog() {
        // Below API 33 this checks camera plus the storage group. From TIRAMISU on it checks
        // READ_MEDIA_IMAGES instead. For example, on API 33 with only camera granted, isStep is
        // false and the explanation dialog appears before any system prompt.
        boolean isStep = PermissionUtils.isGranted("CAMERA", "STORAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isStep = PermissionUtils.isGranted("CAMERA",  Manifest.permission.READ_MEDIA_IMAGES);
        }
        if (!isStep) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("权限申请");
            builder.setMessage("是否允许APP使用摄像头（相机）权限用于拍照，存储/（和相册）权限来读取图片。如拒绝改功能将无法正常使用。\n 注：拒绝并不在询问后，如需开启请到设置-应用列表-权限管理中开启。");
            builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Requests the same pair that was checked. A grant runs initView, and a denial
                    // finishes the activity without setting a result.
                    PermissionUtils.permission("CAMERA",Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?Manifest.permission.READ_MEDIA_IMAGES:"STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            initView();
                        }

                        @Override
                        public void onDenied() {
                            finish();
                        }
                    }).request();
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            builder.create().show();
        } else {
            initView();
        }
    }

    public void initView() {
        try {
            camera = super.findViewById(R.id.camera);
            controlPanel = super.findViewById(R.id.controls);
            final ImageView imgGuide = super.findViewById(R.id.img_guide);
            final Button btnCloseGuide = super.findViewById(R.id.btn_close_guide);

            // CameraView then opens and closes the camera with this activity's lifecycle, which is
            // why onResume and onPause add nothing.
            camera.setLifecycleOwner(this);
            camera.addCameraListener(new Listener());
            // Output orientation no longer follows device rotation. Orientation intent travels
            // separately as isRotate.
            camera.setUseDeviceOrientation(false);
            if (camera == null) finish();

            mLinearTakePhoto = super.findViewById(R.id.linear_take_photo);
            mTakePhotos = super.findViewById(R.id.img_take_photos);
            mLinearCancel = super.findViewById(R.id.linear_cancel);
            mLinearAblum = super.findViewById(R.id.linear_album);
            mLinearLight = super.findViewById(R.id.linear_light);
            mLight = super.findViewById(R.id.img_light);
            mTvMark = super.findViewById(R.id.tv_mark);

            onClickListener();
            // When config.isWrongBook is false, the mark text is hidden and every control's
            // rotation is reset to 0 so the buttons read upright.
            if (!config.isWrongBook) {
                mTvMark.setVisibility(View.GONE);
                mLinearTakePhoto.setRotation(0);
                mLinearLight.setRotation(0);
                mLinearCancel.setRotation(0);
                mLight.setRotation(0);
                mLinearAblum.setRotation(0);
            }
            // INVISIBLE rather than GONE keeps the flash button's space, so the other controls do
            // not shift.
            if (!config.showLight || "com.frogtosea.jingzhunxuexi_aio".equals(AppUtils.getAppPackageName())) {
                mLinearLight.setVisibility(View.INVISIBLE);
            }

            // This package starts on the front camera. All others keep the layout's facing.
            if ("com.frogtosea.jingzhunxuexi_wand1".equals(AppUtils.getAppPackageName())) {
                camera.setFacing(Facing.FRONT);
            }


            // The guide shows while the "camera_guide" preference is "0", which is also the
            // default when unset. It is set to "1" on first display, so later launches skip it.
            if ("0".equals(SPUtils.getInstance().getString("camera_guide", "0"))) {
                imgGuide.setVisibility(View.VISIBLE);
                btnCloseGuide.setVisibility(View.VISIBLE);
                // Posted so it runs on the UI thread after the view is attached. setOneShot(false)
                // makes the animation loop until the close button stops it.
                imgGuide.post(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.getInstance().put("camera_guide", "1");
                        final AnimationDrawable drawable = (AnimationDrawable) imgGuide.getBackground();
                        if (drawable != null) {
                            drawable.setOneShot(false);
                            drawable.start();
                        }
                        btnCloseGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drawable.stop();
                                imgGuide.setVisibility(View.GONE);
                                btnCloseGuide.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void onClickListener() {
        mLinearTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturePictureSnapshot();
            }
        });


        mLinearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 200 is shared with the back key, which sets it apart from RESULT_OK, the
                // code used to return a crop bundle.
                setResult(200);
                // The camera is released here before closing, instead of waiting only for
                // onDestroy.
                camera.destroy();
                closeActivity();
            }
        });

        mLinearLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null) {
                    return;
                }
                // The current flash mode is read from the camera, so the icon always matches the
                // real state. For example, TORCH becomes OFF with the plain icon, and any other
                // mode becomes TORCH with the lit icon.
                if (camera.getFlash() == Flash.TORCH) {
                    mLight.setImageResource(R.drawable.icon_camera_light);
                    camera.setFlash(Flash.OFF);
                } else {
                    mLight.setImageResource(R.drawable.icon_camera_light_l);
                    camera.setFlash(Flash.TORCH);
                }
            }
        });

        mLinearAblum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked path becomes a file URI passed to startCrop with false as its second
                // argument, where camera captures pass true. A null file or onFailure does
                // nothing.
                YUtils.startForPickGalleryPhoto(PictureCameraActivity.this, new BaseCallBack() {
                    @Override
                    public void onSuccess(String path) {
                        File file = FileUtils.getFileByPath(path);
                        if (file != null) {
                            Uri photoUri = Uri.fromFile(file);
                            startCrop(photoUri.toString(), false, isRotate);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
            }
        });
    }

    // 拍照
    private void capturePictureSnapshot() {

        try {
            if (camera == null) {
                return;
            }
            // Taps during a capture are ignored so snapshots never overlap. The image arrives
            // later through Listener.onPictureTaken.
            if (camera.isTakingPicture()) return;
            // A snapshot is taken from the preview stream, not a full sensor capture.
            camera.takePictureSnapshot();
        } catch (Exception e) {
        }
    }

    /**
     * 拍照结果
     *
     * @param result
     */
    private void requestCamera(final PictureResult result) {
        try {
            // The name uses the current milliseconds, giving a file such as <app Pictures
            // dir>/<millis>.jpg. Two captures in the same millisecond would share a name.
            String outPath = PathUtils.getExternalAppPicturesPath() + "/" + TimeUtils.getNowMills() + ".jpg";
            // If the file cannot be created, the capture is dropped and no crop starts.
            if (!FileUtils.createOrExistsFile(outPath)) {
                return;
            }
            LogUtils.e("getRotation", result.getRotation());
            // The write finishes asynchronously, so cropping starts only in onFileReady, and a
            // null file skips it.
            result.toFile(new File(outPath), new FileCallback() {
                @Override
                public void onFileReady(@Nullable File file) {
                    if (file != null) {
                        Uri uri = Uri.fromFile(file);
                        startCrop(uri.toString(), true, isRotate);
                    }
                }
            });
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for CHOOSE_REQUEST is acted on. Its "CropOption" bundle is
        // passed unchanged to the caller as RESULT_OK, and this screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    Bundle bundleExtra = data.getBundleExtra("CropOption");
                    Intent intent = new Intent();
                    intent.putExtra("CropOption", bundleExtra);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Marks the result as 200 before the default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(200);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // camera is still null if initView never ran, for example after permission was refused.
        if (camera != null) {
            camera.destroy();
        }
    }


    /// //////// Callbacks
    private class Listener extends CameraListener {

        /**
         * Routes capture events from CameraView into this activity. Only camera-open and
         * picture-taken add behaviour, and the other overrides defer to the base class.
         */
        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            // For two package names, each child of the panel's first child is cast to OptionView
            // and given the opened camera and its options, then the panel is hidden. The cast
            // requires every such child to be an OptionView.
            if ("com.frogtosea.jingzhunxuexi_wand".equals(AppUtils.getAppPackageName()) || "com.frogtosea.jingzhunxuexi_wand1".equals(AppUtils.getAppPackageName())) {
                ViewGroup group = (ViewGroup) controlPanel.getChildAt(0);
                for (int i = 0; i < group.getChildCount(); i++) {
                    OptionView view = ((OptionView) group.getChildAt(i));
                    view.onCameraOpened(camera, options);
                }
                controlPanel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);
            // A picture that arrives while video is recording is ignored. Any other picture goes
            // to requestCamera.
            if (camera.isTakingVideo()) {
                return;
            }

            requestCamera(result);
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }
    }

    /**
     * Angles below 10 or above 350 clear isRotate, and angles strictly between 260 and 280 set it.
     * Any other angle leaves the flag unchanged. For example, 270 gives true, 355 gives false, and
     * 90 or exactly 10 keeps the previous value.
     */
    private void requestedOrientation(int angle) {
        LogUtils.e(angle);
        if (angle < 10 || angle > 350) {
            isRotate = false;
        }
        if (angle < 280 && angle > 260) {
            isRotate = true;
        }
    }
}
