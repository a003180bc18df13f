/*
 * Checks user input against fixed regular expressions; each method wraps one compiled pattern with
 * a null guard.
 */
package com.cyvolio.tool.utils;

import java.util.regex.Pattern;

/**
 * One rule per kind of input; an SMS code is checked as a six-digit code. null is never valid.
 */
public class InputValidator {

    // 11位大陆手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6位数字（短信验证码、基金交易密码）
    private static final Pattern SIX_DIGITS = Pattern.compile("^\\d{6}$");
    // 6~16位，由字母+数字组成，字母和数字都要有
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isSixDigitCode(String text) {
        return text != null && SIX_DIGITS.matcher(text).matches();
    }

    /**
     * Shares SIX_DIGITS with isSixDigitCode, so changing that pattern changes both rules.
     */
    public static boolean isValidSmsCode(String text) {
        return isSixDigitCode(text);
    }

    /**
     * The lookaheads require at least one letter and one digit, so "abc123" passes while "abcdef"
     * and "123456" fail; any other character rejects the text.
     */
    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
