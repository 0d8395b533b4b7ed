/*
 * Checks form input formats: checkEmail matches the trimmed text against one pattern, and
 * checkPasswordComplexity scans the password once for a letter and a digit.
 */
package com.norsatia.sportTeamApp.util;

import java.util.regex.Pattern;

/**
 * Format checks for the e-mail and password fields of the forms.
 */
public class EmailValidationUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** At least 8 characters, with at least one letter and one digit. */
    public static boolean checkPasswordComplexity(String password) {
        if (password == null || password.length() < 8) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        // Character.isLetter and isDigit accept any Unicode letter or digit, not just ASCII ones.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            hasLetter |= Character.isLetter(c);
            hasDigit |= Character.isDigit(c);
        }
        return hasLetter && hasDigit;
    }
}
