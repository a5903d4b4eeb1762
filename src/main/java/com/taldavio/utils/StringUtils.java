/*
 * Null-safe emptiness and equality checks, plus whole-string regex checks for mobile numbers and
 * login passwords.
 */
package com.taldavio.utils;

import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /** 中国大陆手机号: 1 开头, 第二位 3-9, 共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 登录密码: 6-16 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** null or "" */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    /** null or no element */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** null: other objects have no length (a response value, a SKU). */
    public static boolean isEmpty(Object obj) {
        // Any other object counts as empty only when it is null.
        return obj == null;
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    /** Same characters, or both null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        // The same reference, including two nulls, is equal.
        if (a == b) {
            return true;
        }
        // A length mismatch is rejected before any string is built.
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        // Comparing strings makes a String and a StringBuilder with the same characters equal.
        return a.toString().equals(b.toString());
    }

    /** Mainland mobile number (surrounding spaces are not accepted). */
    public static boolean isMobile(CharSequence mobile) {
        // matches needs the whole input to fit, so a number starting with 12 fails.
        return !isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        // "abc12" fails because it is 5 characters long, and any symbol or space fails.
        return !isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
