/*
 * Does float arithmetic through BigDecimal. Each float is converted via Float.toString, so 0.1f
 * enters as exactly 0.1 rather than its binary expansion, and the result is turned back into a
 * float.
 */
package com.nk.lq.bike.util;

import java.math.BigDecimal;

public class DecimalUtils {

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static float subtract(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // Example: subtract(0.3f, 0.1f) computes 0.3 − 0.1 = 0.2 in decimal before converting
        // back.
        return b1.subtract(b2).floatValue();
    }

    /**
     * 提供(相对)精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字向远离零的方向舍入。
     *
     * @param v1             被除数
     * @param v2             除数
     * @param scale          表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float divide(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // ROUND_UP rounds away from zero, so divide(1, 3, 2) gives 0.34, not 0.33. A zero divisor
        // makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_UP).floatValue();
    }

    /**
     * 提供(相对)精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字按roundingMode取舍。
     *
     * @param v1             被除数
     * @param v2             除数
     * @param scale          表示表示需要精确到小数点以后几位。
     * @param roundingMode 取舍模式
     * @return 两个参数的商
     */
    public static float divideWithMode(float v1, float v2, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // roundingMode is one of the BigDecimal ROUND_ int constants, for example ROUND_HALF_UP.
        return b1.divide(b2, scale, roundingMode).floatValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static float multiply(float v1, int v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 删除尾数无用的0
     */
    public static String stripTrailingZeros(String s) {
        // Only strings with a decimal point are changed. Each call drops one trailing 0 and
        // recurses, then a dangling point is removed, so "1.500" gives "1.5", "2.0" gives "2" and
        // "100" stays as it is.
        if (s.lastIndexOf('.') != -1) {
            if (s.charAt(s.length() - 1) == '0') {
                s = stripTrailingZeros(s.substring(0, s.length() - 1));
            }
            if ('.' == s.charAt(s.length() - 1)) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    public static float divideDefaultScale(float v1, float v2) {
        // Ten decimal places, rounded up as in divide.
        return divide(v1, v2, 10);
    }
}
