package com.cmstopcloud.librarys.utils;

import java.util.regex.Pattern;

/**
 * Checks of strings that the forms read.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Two to fifteen Chinese characters, with the middle dot of minority names. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,15}$");
    private static final Pattern IDENTITY = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] IDENTITY_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String IDENTITY_CHECKS = "10X98765432";

    /** True for null, "", blanks and the text "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /** An 18-digit resident identity number whose last character is its check digit. */
    public static boolean isIdentityNumber(String number) {
        if (number == null || !IDENTITY.matcher(number).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * IDENTITY_WEIGHTS[i];
        }
        return Character.toUpperCase(number.charAt(17)) == IDENTITY_CHECKS.charAt(sum % 11);
    }
}
