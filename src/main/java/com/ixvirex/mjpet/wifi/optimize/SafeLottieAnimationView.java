/*
 * Installs its own image delegate at construction, so Lottie image assets load through
 * loadImageAsset. That method decodes either an inline base64 data URI or a file under the images
 * folder in the app assets, and scales file images to the asset's declared size. Bad base64,
 * unreadable files and out-of-memory errors return null instead of propagating. A file asset with
 * no images folder set throws.
 */
package com.ixvirex.mjpet.wifi.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;

public class SafeLottieAnimationView extends LottieAnimationView {

    public SafeLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureImageDelegate();
    }

    /**
     * Returns the same bitmap if it already has the requested size; otherwise it returns a scaled
     * copy and recycles the input, so the caller must not use the original afterwards. Null gives
     * null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        } else if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        } else {
            Bitmap newBtm = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return newBtm;
        }
    }

    public Bitmap loadImageAsset(LottieImageAsset asset) {
        String filename = asset.getFileName();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        String imagesFolder = getImageAssetsFolder();
        // Appends a separator when needed, so "images" becomes "images/" before the file name is
        // added.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            imagesFolder = imagesFolder + '/';
        }
        // Data URIs are decoded from the text after the first comma and are returned at their
        // decoded size, without the scaling applied to files.
        if (filename.startsWith("data:") && filename.indexOf("base64,") > 0) {
            try {
                byte[] data = Base64.decode(filename.substring(filename.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            try {
                // This exception is not an IOException, so it passes out of loadImageAsset to the
                // caller.
                if (TextUtils.isEmpty(imagesFolder)) {
                    throw new IllegalStateException("You must set an images folder before loading an image. Set it with LottieComposition#setImagesFolder or LottieDrawable#setImagesFolder");
                }
                try (InputStream is = getContext().getAssets().open(imagesFolder + filename)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
                    // The final size always follows asset.getWidth() by asset.getHeight(), whatever density
                    // scaling the decode applied.
                    bitmap = scaleBitmap(bitmap, asset.getWidth(), asset.getHeight());
                    return bitmap;
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    return null;
                }
            } catch (IOException e) {
                // A missing or unreadable asset file gives null.
                return null;
            }
        }
    }

    /**
     * Runs from the constructor; calling it again replaces the delegate with a fresh one.
     */
    public void configureImageDelegate() {
        setImageAssetDelegate(new AnimationImageDelegate(this));
    }
}
