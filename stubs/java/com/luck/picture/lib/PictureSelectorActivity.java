/* Stand-in for the gallery of the app's modified PictureSelector v2: 相册 lets the system picker choose a picture, which then goes through the crop step (RESULT_OK with "CropOption") or, without crop, comes back as RESULT_OK with its path in "ImageUrl"; 拍照 (when the config offers the camera) returns result code 100, on which the app opens its camera; 取消 or back returns RESULT_CANCELED. */
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectorActivity extends PictureBaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_picture);
        findViewById(R.id.picture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking goes through the system picker, unlike PictureSelector v2, which lists
                // the device's pictures in its own grid.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                if (!config.isGif) {
                    pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
                }
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.isMultipleSelect);
                startActivityForResult(pick, REQUEST_PICK);
            }
        });
        View camera = findViewById(R.id.picture_camera);
        camera.setVisibility(config.isCamera ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(PictureConfig.RESULT_OPEN_CAMERA);
                finish();
            }
        });
        findViewById(R.id.picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            Uri uri = data.getData();
            ClipData clip = data.getClipData();
            if (uri == null && clip != null && clip.getItemCount() > 0) {
                uri = clip.getItemAt(0).getUri();
            }
            String path = uri == null ? null : localPath(uri);
            if (path == null) {
                return;
            }
            if (config.isEnableCrop) {
                startCrop(Uri.fromFile(new File(path)).toString(), false, false);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_IMAGE_URL, path));
                finish();
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** The picture's file, or a copy in the cache dir when the provider names no file. */
    private String localPath(Uri uri) {
        String path = FileUtils.getPath(this, uri);
        if (path != null) {
            return path;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File copy = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
