/*
 * Static string helpers that treat null as empty, plus helpers that shorten names into initials
 * for labels.
 */
package com.norsatia.util;

/**
 * Null-safe string checks and the short forms of names shown in labels.
 */
public class StringUtil {

    private StringUtil() {
    }

    /** True for null or a zero-length text; callers trim first where spaces should not count. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Same test as isEmpty, limited to String arguments.
     */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Alias of isEmpty kept for callers that use this name.
     */
    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmptyString(String text) {
        return !isEmpty(text);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** "win" becomes "Win"; null and "" are returned unchanged. */
    public static String firstCharToUpperCase(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Only the first character changes; "wIN" becomes "WIN", not "Win".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** The upper-cased first letter of each word: "North Valley League" gives "NVL". */
    public static String getInitials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            // Trimming first stops a leading space from producing an empty first word. The empty
            // check still covers "" or an all-space name, whose split yields one empty word, so
            // those give "".
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    /** The name itself while it fits in maxLength characters, its initials when it is longer. */
    public static String getInitials(String name, int maxLength) {
        // A null name skips this branch and yields "". For example, "North Valley League" with
        // maxLength 10 is 19 characters long, so it becomes "NVL".
        if (name != null && name.length() <= maxLength) {
            return name;
        }
        return getInitials(name);
    }
}
