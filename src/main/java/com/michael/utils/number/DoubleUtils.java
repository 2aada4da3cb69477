/*
 * Decimal arithmetic on boxed doubles. Each add, sub, multiply and divide wrapper passes a TYPE_
 * code to calc. calc folds the operands left to right through BigDecimals built from each double's
 * string form, so 0.1 + 0.2 gives 0.3 without binary rounding noise. Null operands are skipped,
 * and a scale of -1 means the result is not rounded. parse separately turns numbers and
 * comma-grouped numeric strings into doubles.
 */
package com.michael.utils.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.util.Assert;

public class DoubleUtils {

    /**
     * Operation codes read by calc's switch; any other code leaves the result as the first
     * non-null operand.
     */
    public final static int TYPE_ADD = 0;
    public final static int TYPE_MULTIPLY = 1;
    public final static int TYPE_DIVIDE = 2;
    public final static int TYPE_SUBTRACT = 3;

    public static double add(Double... nums) {
        // Because scale is -1, the HALF_DOWN mode is never applied here and the exact sum is
        // returned.
        return calc(TYPE_ADD, RoundingMode.HALF_DOWN, -1, nums);
    }

    public static double parse(Object num) {
        // A null argument yields 0 instead of throwing.
        return parse(num, 0);
    }

    /**
     * 解析一个对象为double，无法解析时抛出异常。
     *
     * @param num 对象
     * @return 提取出的数字
     */
    public static double parse(Object num, double defVal) {
        if (num == null)
            return defVal;
        if (num instanceof Number)
            return ((Number) num).doubleValue();
        // Grouping commas are stripped first, so "1,234.5" parses as 1234.5. The regex accepts
        // only an optional minus sign, digits and an optional fraction, so exponents and a leading
        // plus fail Assert with IllegalArgumentException.
        String nStr = num.toString().replaceAll(",", "");
        Assert.isTrue(nStr.matches("(-)?\\d*(\\.\\d+)?"), "对象无法被格式化为数字：" + nStr);
        return Double.parseDouble(nStr);
    }

    /**
     * 两个数字之间加法运算
     *
     * @param a
     * @param b
     */
    public static Double add(Double a, Double b) {
        return calc(TYPE_ADD, null, -1, a, b);
    }

    /**
     * 两个数字之间减法运算
     *
     * @param a
     * @param b
     */
    public static Double sub(Double a, Double b) {
        return calc(TYPE_SUBTRACT, null, -1, a, b);
    }

    /**
     * 两个数字之间乘法运算
     *
     * @param a
     * @param b
     */
    public static Double multiply(Double a, Double b) {
        return calc(TYPE_MULTIPLY, null, -1, a, b);
    }

    /**
     * 两个数字之间除法运算
     *
     * @param a
     * @param b
     */
    public static Double divide(Double a, Double b) {
        return calc(TYPE_DIVIDE, null, -1, a, b);
    }

    /**
     * 两个数字之间乘法运算
     *
     * @param a
     * @param b
     * @param scale
     * @param roundingMode
     */
    public static Double multiply(Double a, Double b, int scale, RoundingMode roundingMode) {
        return calc(TYPE_MULTIPLY, roundingMode, scale, a, b);
    }

    /**
     * 两个数字之间除法运算
     *
     * @param a
     * @param b
     * @param scale
     * @param roundingMode
     */
    public static Double divide(Double a, Double b, int scale, RoundingMode roundingMode) {
        return calc(TYPE_DIVIDE, roundingMode, scale, a, b);
    }

    /**
     * 通过遍历方式对一组数字进行运算并返回结果
     *
     * @param nums
     * @return
     */
    public static Double calc(int type, RoundingMode roundingMode, int scale, Double... nums) {
        // Null or empty varargs give 0.
        if (nums == null || nums.length == 0)
            return 0d;

        BigDecimal res = null;
        for (Double n : nums) {
            if (n == null)
                continue;
            // If the first operand is null, subtraction and division start from an identity value.
            // sub(null, 5) gives 0 - 5 = -5, and divide(null, 4) gives 1 / 4 = 0.25.
            if (res == null && nums[0] == null && (type == TYPE_SUBTRACT || type == TYPE_DIVIDE))
                res = type == TYPE_SUBTRACT ? BigDecimal.ZERO : BigDecimal.ONE;
            if (res == null) {
                // String.valueOf gives the double's short decimal form, so 0.1 becomes exactly 0.1
                // rather than its binary expansion.
                res = new BigDecimal(String.valueOf(n));
                continue;
            }
            BigDecimal bgA = new BigDecimal(String.valueOf(n));
            switch (type) {
                case TYPE_ADD:
                    res = res.add(bgA);
                    break;
                case TYPE_MULTIPLY:
                    res = res.multiply(bgA);
                    break;
                case TYPE_DIVIDE:
                    try {
                        // Exact division is tried first. A non-terminating quotient such as 1/3
                        // throws, and the retry rounds to the given scale, or to 3 places with
                        // HALF_DOWN, giving 0.333.
                        res = res.divide(bgA);
                    } catch (ArithmeticException e) {
                        res = res.divide(bgA, scale != -1 ? scale : 3, roundingMode != null ? roundingMode : RoundingMode.HALF_DOWN);
                    }
                    break;
                case TYPE_SUBTRACT:
                    res = res.subtract(bgA);
                    break;

            }
        }
        // This is reached when every operand is null, which also yields 0.
        if (res == null)
            return 0d;
        // A scale with no rounding mode uses setScale(scale), which throws ArithmeticException if
        // digits would be dropped; for example, 2.345 at scale 2 throws.
        return scale != -1 ? roundingMode == null ? res.setScale(scale).doubleValue() : res.setScale(scale, roundingMode).doubleValue() : res.doubleValue();
    }


}
