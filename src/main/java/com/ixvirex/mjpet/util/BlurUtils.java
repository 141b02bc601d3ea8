/*
 * blurBitmap reads the pixels as ARGB ints and blurs each row into a second buffer. It then blurs
 * each column of that buffer back into the first and builds a new bitmap from the result, without
 * changing the input.
 */
package com.ixvirex.mjpet.util;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a bitmap: a box blur of the given radius, across the rows and then down the columns. */
public class BlurUtils {

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.copy(Bitmap.Config.ARGB_8888, false).getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = new int[w * h];
        // Rows are w pixels long, with pixels one apart and rows w apart. Columns are h pixels
        // long, with pixels w apart and columns one apart.
        blurLines(pixels, rows, w, h, 1, w, radius);
        blurLines(rows, pixels, h, w, w, 1, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each of lines lines of len pixels (step apart, lines lineStep apart) over 2r+1 pixels. */
    private static void blurLines(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long[] sum = new long[4];
            // The window starts centred on pixel 0. Clamping repeats the edge pixels, so with
            // radius 1 the first sum is pixels 0, 0 and 1.
            for (int i = -r; i <= r; i++) {
                add(sum, in[base + clamp(i, len) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                int n = 2 * r + 1;
                // Each channel is the window sum divided by 2r+1. The window then slides one pixel
                // by dropping pixel i-r and adding pixel i+r+1.
                out[base + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16 | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                add(sum, in[base + clamp(i - r, len) * step], -1);
                add(sum, in[base + clamp(i + r + 1, len) * step], 1);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static void add(long[] sum, int color, int sign) {
        // The unsigned shift keeps alpha in 0..255 instead of a negative value.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
