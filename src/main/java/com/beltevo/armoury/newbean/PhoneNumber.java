/*
 * Passes the check on to UserActivity.isValidPhoneNumber, so both places apply one rule.
 */
package com.beltevo.armoury.newbean;

import com.beltevo.armoury.UserActivity;

/**
 * The phone number rule of the app, as UserActivity holds it.
 */
public class PhoneNumber {
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return UserActivity.isValidPhoneNumber(phoneNumber);
    }
}
