package com.torvenix.cloudphone.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money sums in decimal arithmetic, so 0.1 x 3 gives 0.3. Server amounts are in fen, shown in
 * yuan: divide(100.0, 1250) is 12.5.
 */
public class AmountUtils {

    public static double divide(double divisor, double amount) {
        return BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double toYuan(double divisor, double amount) {
        return divide(divisor, amount);
    }

    public static double formatAmount(double divisor, double amount) {
        return divide(divisor, amount);
    }

    public static double calculateCost(double divisor, double amount) {
        return divide(divisor, amount);
    }

    /**
     * A yuan price text times a count; an empty price counts as 0.
     */
    public static double multiply(String price, int count) {
        BigDecimal unit = TextUtils.isEmpty(price) ? BigDecimal.ZERO : new BigDecimal(price.trim());
        return unit.multiply(BigDecimal.valueOf(count)).doubleValue();
    }

    public static double calculatePrice(String price, int count) {
        return multiply(price, count);
    }
}
