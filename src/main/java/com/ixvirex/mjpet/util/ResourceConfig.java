/*
 * Holds cache locations for book data and maps a font-size level to a pixel text size. The static
 * initializer runs on first use of the class, computing bookRecordPath from
 * ImageLoadLayout.appContext as it is at that moment.
 */
package com.ixvirex.mjpet.util;

import android.content.Context;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixvirex.mjpet.ui.activity.ImageLoadLayout;

import java.io.File;

public class ResourceConfig {
    /**
     * Built by appending "8/" to HttpClient.baseUrl when the class loads.
     */
    public static final String cacheRootPath = HttpClient.baseUrl+"8/";

    public static String bookRecordPath;

    static {
        new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(24)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // If appContext is still null when the class loads, getCacheDirPath returns an empty
        // string and this path becomes "/book_record/".
        bookRecordPath = FileUtils.getCacheDirPath(ImageLoadLayout.appContext) + File.separator + "book_record" + File.separator;
    }

    public static String getBookCacheDir(Context context) {
        return FileUtils.getCacheDirPath(context) + File.separator + "book_cache" + File.separator;
    }

    public static int getTextSizePx(int fontSize, Context context) {
        // Levels 1 to 10 map to 14, 16 and so on up to 32 dp, that is 12 plus twice the level; any
        // other level gets 18 dp. Level 4 gives 20 dp, which is 40 px at density 2.
        int sizeDp = 18;
        if (fontSize == 1) {
            sizeDp = 14;
        } else if (fontSize == 2) {
            sizeDp = 16;
        } else if (fontSize == 3) {
            sizeDp = 18;
            return DimenUtils.dpToPxInContext(sizeDp, context);
        } else if (fontSize == 4) {
            sizeDp = 20;
        } else if (fontSize == 5) {
            sizeDp = 22;
        } else if (fontSize == 6) {
            sizeDp = 24;
        } else if (fontSize == 7) {
            sizeDp = 26;
        } else if (fontSize == 8) {
            sizeDp = 28;
        } else if (fontSize == 9) {
            sizeDp = 30;
        } else if (fontSize == 10) {
            sizeDp = 32;
        } else {
            sizeDp = 18;
            return DimenUtils.dpToPxInContext(sizeDp, context);
        }

        return DimenUtils.dpToPxInContext(sizeDp, context);
    }
}
