/*
 * Loads images into ImageViews with Glide and also serves as the picture-selector library's
 * ImageEngine. An instance built from an Activity, Fragment or Context holds a RequestManager tied
 * to that owner, which the url, bitmap, clear and loadImage1 helpers use. The shared instance from
 * createGlideEngine has no manager, so on it only the overridden ImageEngine methods work, because
 * each of them calls Glide.with on the context it receives. Some helpers report results through an
 * OnLoadImageListener passed in per call.
 */
package com.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;

/* 实现Glide框架操作类*/

public class GlideEngine implements ImageEngine {
    private Activity activity;
    private Fragment fragment;
    /**
     * Stays null when the private constructor is used; every method that reads it needs an
     * instance built by one of the public constructors.
     */
    private RequestManager manager;

    public GlideEngine(Activity activity) {
        this.activity = activity;
        // Glide.with(activity) binds requests to the activity's lifecycle, so they pause and clear
        // as it stops and is destroyed.
        manager = Glide.with(activity);
    }

    public GlideEngine(Fragment fragment) {
        this.fragment = fragment;
        manager = Glide.with(fragment);
    }

    public GlideEngine(Context context) {
        manager = Glide.with(context);
    }


    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A plain bitmap load with Glide's defaults, bound to the lifecycle of the given context
        // rather than the stored manager.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    public RequestManager getManager() {
        return manager;
    }

    public void loadImage(String url, ImageView imageView) {
        // With the memory cache skipped, each load decodes again from the disk cache, where ALL
        // keeps both the source and the decoded result. dontTransform stops Glide from applying
        // the crop or fit it would otherwise derive from the ImageView's scale type.
        manager.asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(imageView);

    }

    /**
     * Same as the two-argument form plus thumbnail(size): a copy at that fraction of the full size
     * loads first and shows until the full image arrives, so 0.25 gives a quarter-size preview.
     */
    public void loadImage(String url, ImageView imageView, float size) {
        manager.asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .thumbnail(size)
                .into(imageView);
    }

    /**
     * Decodes as RGB_565, which uses two bytes per pixel instead of four and has no alpha channel,
     * halving bitmap memory. Only failures reach the listener; on success Glide shows the bitmap
     * without calling onSuccess.
     */
    public void loadImage(String url, ImageView imageView, float size, OnLoadImageListener listener) {
        manager.asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存
                .dontTransform()
                .format(DecodeFormat.PREFER_RGB_565)
                .thumbnail(size)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(final GlideException e, final Object model, final Target<Bitmap> target, final boolean isFirstResource) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(e.getMessage());
                        }
                        // Returning false lets Glide carry on with its usual failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, final Object model, final Target<Bitmap> target, final DataSource dataSource, final boolean isFirstResource) {
                        // Returning false lets Glide put the bitmap into the ImageView itself.
                        return false;
                    }
                }).into(imageView);
    }
    /**
     * 加载图片并交给 TransformationUtils 处理
     */
    @SuppressLint("CheckResult")
    public void loadImage1(String url, ImageView imageView) {
        // Unlike the other manager-based loads, this one keeps the memory cache and Glide's
        // default transformations.
        manager.asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 磁盘缓存
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(new TransformationUtils(imageView));
    }


    /**
     * 直接将inBitmap显示到imageView中
     */
    public void loadImage(Bitmap inBitmap, ImageView imageView) {
        // Uses the same lifecycle-bound manager, so any earlier request on this view is cancelled
        // and replaced.
        manager.load(inBitmap).into(imageView);
    }


    @Override
    public void loadFolderAsBitmapImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolderResId) {
        // Decodes at 180×180 with a center crop, then sizeMultiplier 0.5 halves that to 90×90; the
        // placeholder shows until the result arrives.
        Glide.with(context)
                .asBitmap()
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderResId)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a drawable with rounded corners of 8 pixels
                        // instead of being set directly.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * setResource runs for the half-size thumbnail and again for the full image, so onSuccess can
     * fire twice for one call. A failed load calls onError with a fixed message after the default
     * failure handling.
     */
    public void loadImageAsBitmap(Context context, String url, ImageView imageView, @DrawableRes int placeHolderResId, OnLoadImageListener listener) {
        Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .thumbnail(0.5f)
                .load(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setImageBitmap(resource);
                        if (listener != null) {
                            listener.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (listener != null) {
                            listener.onError("图片加载失败");
                        }
                    }
                });
    }

    public void setOnLoadImageListener(OnLoadImageListener onLoadImageListener) {
        this.onLoadImageListener = onLoadImageListener;
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode an animated GIF; a source that is not a GIF fails to load.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadAsBitmapGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @DrawableRes int placeHolderResId) {
        // Grid cells get a 200×200 center-cropped bitmap, with the placeholder shown while it
        // loads.
        Glide.with(context)
                .asBitmap()
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolderResId)
                .load(url)
                .into(imageView);
    }

    public interface OnLoadImageListener {
        void onSuccess(Bitmap bitmap);

        void onError(String message);
    }

    private static GlideEngine instance;
    public OnLoadImageListener onLoadImageListener;

    /**
     * 释放资源
     */
    public void clearImage(ImageView imageView) {
        // Cancels any pending load for the view and frees the resource it held, for example when a
        // list row is recycled.
        manager.clear(imageView);
    }

    private GlideEngine() {

    }

    /**
     * Lazily creates one shared instance with no manager, for the ImageEngine callbacks, which
     * each bring their own context.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }


}
