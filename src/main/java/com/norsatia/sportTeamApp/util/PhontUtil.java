/*
 * Formats a typed phone number by taking its digits and grouping them 3-3-4 with brackets and a
 * dash. Anything it can't group is returned trimmed but unchanged.
 */
package com.norsatia.sportTeamApp.util;

/**
 * Formats a phone number as it is typed: "(123) 456-7890". Formatting an already formatted
 * number gives the same text, which ends the text watchers' setText loop.
 */
public class PhontUtil {

    /**
     * phone must not be null, since it is trimmed first.
     */
    public static String formatPhone(String phone) {
        String trimmed = phone.trim();
        // International numbers and numbers longer than ten digits are left as typed.
        if (trimmed.startsWith("+")) {
            return trimmed;
        }
        // Stripping every non-digit first is what lets an already formatted "(123) 456-7890" give
        // back the same text.
        String digits = trimmed.replaceAll("\\D", "");
        int n = digits.length();
        if (n == 0 || n > 10) {
            return trimmed;
        }
        // Partial numbers are grouped as far as they go: "1234" gives "(123) 4" and "1234567"
        // gives "(123) 456-7".
        if (n <= 3) {
            return digits;
        }
        if (n <= 6) {
            return "(" + digits.substring(0, 3) + ") " + digits.substring(3);
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }
}
