/*
 * Arithmetic and formatting helpers that return strings. The String methods parse decimal text
 * with BigDecimal, so add and sub are exact. The float methods compute in float and round the
 * result to a whole number through DecimalFormat.
 */
package com.brirozo.dipper.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MathTransforUtils {

    /**
     * 加法
     */
    public static String add(String f1, String f2) {
        BigDecimal b1 = new BigDecimal(f1);
        BigDecimal b2 = new BigDecimal(f2);
        return b1.add(b2).toString();
    }

    /*
        * 减法
        */
    public static String sub(String f1, String f2) {
        BigDecimal b1 = new BigDecimal(f1);
        BigDecimal b2 = new BigDecimal(f2);
        return b1.subtract(b2).toString();
    }

    /**
     * 格式化人民币
     */
    public static String rmb(String f1) {
        // Groups thousands with commas and keeps at most two decimals, dropping trailing zeros.
        // For example, 1234567.5 becomes 1,234,567.5.
        NumberFormat nf = new DecimalFormat("###,###,###.##");
        BigDecimal b1 = new BigDecimal(f1);
        String testStr = nf.format(b1);
        return testStr;
    }

    /**
     * 格式化为整数（不保留小数）
     */
    public static String keepNoDecimal(float float1) {
        // Pattern 0 keeps no fraction digits and rounds half-even, so 2.5 gives 2 and 3.5 gives 4.
        DecimalFormat decimalFormat = new DecimalFormat("0");
        return decimalFormat.format(float1);
    }

    /**
     * 两数相加
     */
    public static String getAddResult(float float1,float float2) {
        return keepNoDecimal(float1 + float2);
    }

    /**
     * 两数相减
     */
    public static String getReduceResult(float float1,float float2) {
        return keepNoDecimal(float1 - float2);
    }

    /**
     * 两数相乘
     */
    public static String getMultiplyResult(float float1,float float2) {
        return keepNoDecimal(float1 * float2);
    }

    /**
     * 两数相除
     */
    public static String getDivideResult(float float1,float float2) {
        // Dividing by zero in float does not throw; it gives infinity or NaN, which DecimalFormat
        // prints with its own symbols.
        return keepNoDecimal(float1 / float2);
    }

}
