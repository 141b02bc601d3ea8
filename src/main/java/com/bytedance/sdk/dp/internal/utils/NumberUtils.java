package com.bytedance.sdk.dp.internal.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts as shown: below 10000 as they are, else in 万 ("w") with up to the decimals given.
 */
public class NumberUtils {

    public static String formatCount(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal w = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), decimals, RoundingMode.DOWN);
        return w.stripTrailingZeros().toPlainString() + "w";
    }
}
