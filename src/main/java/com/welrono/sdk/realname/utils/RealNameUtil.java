/*
 * Checks a real name and an 18-character resident ID number. The ID check tests length,
 * characters, birth date and check character in that order, and returns the message for the first
 * rule that fails.
 */
package com.welrono.sdk.realname.utils;

import com.welrono.sdk.realname.core.RealNameControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 姓名与身份证号的格式校验
 */
public class RealNameUtil {

    /**
     * Weight for each of the 17 leading digits; digit i is multiplied by WEIGHTS[i].
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11. Remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 2 到 15 个汉字，中间可以有“·”
     */
    public static boolean NameValidate(String name) {
        // The length counts every char, the middle dot included. Each part must be one or more Han
        // characters, so a leading, trailing or doubled dot fails.
        return name != null && name.length() >= 2 && name.length() <= 15
                && name.matches("\\p{IsHan}+(·\\p{IsHan}+)*");
    }

    /**
     * 身份证号有效时返回空串，否则返回提示
     */
    public static String IDCardValidate(String idc) {
        if (idc == null || idc.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        // Upper-casing first lets a lowercase x pass as the check character.
        idc = idc.toUpperCase();
        if (!idc.matches("\\d{17}[\\dX]")) {
            return "身份证号码除最后一位外，都应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as month 13 or 19900230 instead of rolling them over.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idc.substring(6, 14));
            // Characters 7 to 14 hold yyyyMMdd. A date after now is rejected, and so is a year
            // whose first two digits are below "19" in string order, such as 18xx.
            if (birthday.after(new Date()) || idc.substring(6, 8).compareTo("19") < 0) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        // Worked example: for 11010519491231002 the products sum to 167, and 167 % 11 = 2 picks
        // 'X', so 11010519491231002X passes.
        for (int i = 0; i < 17; i++) {
            sum += (idc.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != idc.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }

    public static boolean isExample(String idc) {
        // Case-insensitive match against the configured mRealNameExt.realNameID; null input gives
        // false.
        return idc != null && idc.equalsIgnoreCase(RealNameControl.getInstance().getConfig().mRealNameExt.realNameID);
    }
}
