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
    public static final String cacheRootPath = HttpClient.baseUrl+"8/";

    public static String bookRecordPath;

    static {
        new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(24)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Built once, at class load, from ImageLoadLayout.appContext. If that is null,
        // getCacheDirPath returns "" and the path becomes "/book_record/".
        bookRecordPath = FileUtils.getCacheDirPath(ImageLoadLayout.appContext) + File.separator + "book_record" + File.separator;
    }

    public static String getBookCacheDir(Context context) {
        return FileUtils.getCacheDirPath(context) + File.separator + "book_cache" + File.separator;
    }

    /**
     * Levels 1 to 10 map to 14 to 32 dp in steps of 2, so level 5 gives 22 dp. Any other level,
     * including 0, falls back to 18 dp, the same as level 3.
     */
    public static int getTextSizePx(int fontSize, Context mContext) {
        int getsize = 18;
        if (fontSize == 1) {
            getsize = 14;
        } else if (fontSize == 2) {
            getsize = 16;
        } else if (fontSize == 3) {
            getsize = 18;
            return DimenUtils.dpToPxInContext(getsize, mContext);
        } else if (fontSize == 4) {
            getsize = 20;
        } else if (fontSize == 5) {
            getsize = 22;
        } else if (fontSize == 6) {
            getsize = 24;
        } else if (fontSize == 7) {
            getsize = 26;
        } else if (fontSize == 8) {
            getsize = 28;
        } else if (fontSize == 9) {
            getsize = 30;
        } else if (fontSize == 10) {
            getsize = 32;
        } else {
            getsize = 18;
            return DimenUtils.dpToPxInContext(getsize, mContext);
        }

        return DimenUtils.dpToPxInContext(getsize, mContext);
    }
}
