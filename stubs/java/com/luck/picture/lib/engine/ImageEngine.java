/* Stand-in for com.luck.picture.lib.engine.ImageEngine (the app's modified PictureSelector v2, the shape com/Utils/GlideEngine.java implements): how the picker loads pictures into views. */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface ImageEngine {

    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadFolderAsBitmapImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @DrawableRes int placeholderId);

    void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @DrawableRes int placeholderId);
}
