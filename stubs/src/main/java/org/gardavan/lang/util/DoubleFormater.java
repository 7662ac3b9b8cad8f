// Small working replacement of the maker's org.gardavan.lang.util.DoubleFormater for this project.
package org.gardavan.lang.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleFormater {
    /** Rounds half-up to the given number of decimals; NaN and infinities come back unchanged. */
    public static double format(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }
}
