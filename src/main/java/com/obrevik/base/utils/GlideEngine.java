/*
 * Loads pictures for the picture picker through Glide, one request per call, each tied to
 * context's lifecycle by Glide.with. Plain previews, GIFs, folder covers and grid cells go
 * straight into their ImageView. The long-picture preview first decodes to a Bitmap, then picks
 * one of two views from the bitmap's width and height. The single instance holds no state, so
 * calls do not affect each other.
 */
package com.obrevik.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.obrevik.base.R;

/**
 * The picture picker's image loader, on Glide. One shared instance.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first createGlideEngine call and kept for the rest of the process.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Returns the shared engine; the lock is taken only while instance is still null.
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

    /**
     * Preview of one picture.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A plain load: Glide sizes the picture to imageView.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview that may be a long picture: a long one goes to the zoomable longImageView, any other
     * to imageView; only one of the two is shown. The callback hears when loading starts and ends.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap makes setResource receive a Bitmap whose size can be tested. A custom
        // ImageViewTarget takes the place of Glide's default target so the callback and the choice
        // of view can run.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // super clears the target through setResource(null), which hides the loading, so
                // onShowLoading must come after it or the loading would vanish at once.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load ends the loading state too; imageView keeps whatever error
                // drawable super sets, which may be none.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Hides the loading on every call, including the null Glide passes when it clears
                // or resets the target; a null only does this and returns.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // isLong is false whenever longImageView is null, so the branches below never
                // touch a null longImageView and such a call always falls back to imageView.
                boolean isLong = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                }
                // Exactly one of the two views stays visible: a long picture hides imageView, any
                // other hides longImageView.
                imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                if (isLong) {
                    // Quick scale and zoom let the long picture be magnified, and the center-crop
                    // minimum scale keeps it from being zoomed out below filling the view.
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // Shows the Bitmap already decoded, rather than loading url a second time,
                    // starting from a fixed view state.
                    longImageView.setImage(ImageSource.cachedBitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * Preview that may be a long picture, without a loading callback.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Same path with no callback; every callback use above checks for null first.
        loadImage(context, url, imageView, longImageView, null);
    }

    /**
     * Preview of a GIF, animated.
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode the url as a GIF, so a url that is not a GIF fails to load.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * Cover of an album in the folder list: a small square crop.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override decodes at 180×180 before the crop, keeping covers small in memory; the
        // placeholder shows until the picture arrives.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    /**
     * Cell of the picture grid: a square crop.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Cells are decoded at 200×200 and loaded without asBitmap, so Glide picks the drawable
        // type itself, and a GIF may animate in its cell.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }
}
