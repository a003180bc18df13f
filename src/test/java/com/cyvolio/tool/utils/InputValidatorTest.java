/*
 * Unit tests for InputValidator's phone, SMS code and password checks. Each test pairs an accepted
 * value with near misses that break exactly one rule.
 */
package com.cyvolio.tool.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules the login, register, reset and fund-password screens check before sending. */
public class InputValidatorTest {

    @Test
    public void phoneIsElevenDigitMobileNumber() {
        // Accepted: 11 digits starting with 1. Rejected: 10 or 12 digits, a leading 2, a letter,
        // and null.
        assertTrue(InputValidator.isValidPhone("13800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800"));
        assertFalse(InputValidator.isValidPhone("138001380001"));
        assertFalse(InputValidator.isValidPhone("23800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800a"));
        assertFalse(InputValidator.isValidPhone(null));
    }

    @Test
    public void codeIsExactlySixDigits() {
        // A leading zero is accepted. Five or seven characters, or a letter, are rejected.
        assertTrue(InputValidator.isValidSmsCode("012345"));
        assertFalse(InputValidator.isValidSmsCode("12345"));
        assertFalse(InputValidator.isValidSmsCode("1234567"));
        assertFalse(InputValidator.isValidSmsCode("12345a"));
        assertFalse(InputValidator.isSixDigitCode(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersAndDigits() {
        // The length bounds 6 and 16 are inclusive. Letters only, digits only, and a space each
        // fail.
        assertTrue(InputValidator.isValidPassword("abc123"));
        assertTrue(InputValidator.isValidPassword("abcdefgh12345678"));
        assertFalse(InputValidator.isValidPassword("abc12"));
        assertFalse(InputValidator.isValidPassword("abcdefgh123456789"));
        assertFalse(InputValidator.isValidPassword("abcdefgh"));
        assertFalse(InputValidator.isValidPassword("12345678"));
        assertFalse(InputValidator.isValidPassword("abc 123"));
        assertFalse(InputValidator.isValidPassword(null));
    }
}
