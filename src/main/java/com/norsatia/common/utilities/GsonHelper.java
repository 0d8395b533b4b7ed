/*
 * Reads typed values out of a Gson JsonObject by key and parses JSON text, returning a
 * caller-supplied default instead of throwing. Every key lookup goes through the three-argument
 * getAsJsonElementSafe, which treats a null object, a missing key and a JSON null alike as absent.
 * The typed getters then convert the element inside a try that logs any RuntimeException through
 * the package's Log and falls back to the default, and overloads without a default pass null. The
 * colour getters read the value as a string before Color.parseColor, the parse methods narrow
 * parseAsJsonElement's result, and inferJsonEncoding stands apart, choosing a charset from raw
 * bytes.
 */
package com.norsatia.common.utilities;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;

public final class GsonHelper {
    /**
     * Tag passed to the package's Log for every failure message in this class.
     */
    @NonNull
    private static final String TAG = "GsonHelper";

    /**
     * Gson turns a string value into a boolean by parsing it, so "yes" yields false, not the
     * default. Only a missing key, a JSON null or a conversion that throws (an object value, for
     * example) returns defaultValue.
     */
    public static boolean getAsBooleanSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, boolean defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsBoolean() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * A numeric value is narrowed without a range check, so 300 becomes 44 (300 - 256). The string
     * "300" fails to parse as a byte and gives defaultValue.
     */
    public static byte getAsByteSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, byte defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsByte() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * The value's first character is returned, so "abc" gives 'a' and the number 7 gives '7'. An
     * empty string makes the conversion throw, which falls back to defaultValue.
     */
    public static char getAsCharacterSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, char defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsCharacter() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * A missing, null or unparseable colour yields null, letting callers tell "no colour" apart
     * from every ARGB int.
     */
    @ColorInt
    @Nullable
    public static Integer getAsColorObjectSafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsColorObjectSafe(jsonObject, name, null);
    }

    /**
     * A numeric JSON value such as 16711680 is read as the string "16711680", which has no leading
     * '#' and is no colour name, so parsing throws and defaultValue is returned.
     */
    @ColorInt
    public static int getAsColorSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @ColorInt int defaultValue) {
        try {
            final String value = getAsStringSafe(jsonObject, name);
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names, and throws
            // IllegalArgumentException for anything else, or an index exception for an empty
            // string. Extraction errors are already handled inside getAsStringSafe, so only those
            // exceptions are caught here.
            return value != null ? Color.parseColor(value) : defaultValue;
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            Log.e(TAG, "Exception occurred while converting color for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * String values are parsed too, so "1.5" gives 1.5, while "abc" or an object value throws and
     * returns defaultValue.
     */
    public static double getAsDoubleSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, double defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsDouble() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * Same path as getAsDoubleSafe at float precision; a number beyond float range such as 1e40
     * becomes Infinity rather than the default.
     */
    public static float getAsFloatSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, float defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsFloat() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * A number is truncated toward zero, so 2.9 gives 2, but the string "2.9" fails integer
     * parsing and gives defaultValue.
     */
    public static int getAsIntegerSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, int defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsInt() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * Returns null when the key is absent, holds JSON null or holds something other than an array.
     */
    @Nullable
    public static JsonArray getAsJsonArraySafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsJsonArraySafe(jsonObject, name, null);
    }

    /**
     * Returns null for a null object, a missing key or a JSON null, so callers never receive
     * JsonNull from here.
     */
    @Nullable
    public static JsonElement getAsJsonElementSafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsJsonElementSafe(jsonObject, name, null);
    }

    /**
     * Returns null when the key is absent, holds JSON null or holds something other than an
     * object.
     */
    @Nullable
    public static JsonObject getAsJsonObjectSafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsJsonObjectSafe(jsonObject, name, null);
    }

    /**
     * A numeric string such as "42" is parsed to 42; a fractional string such as "4.2" fails long
     * parsing and gives defaultValue.
     */
    public static long getAsLongSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, long defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsLong() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * The null default means a missing key returns null rather than zero.
     */
    @Nullable
    public static Number getAsNumberSafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsNumberSafe(jsonObject, name, null);
    }

    /**
     * As with getAsByteSafe, numbers are narrowed without a range check, so 70000 becomes 4464
     * (70000 - 65536), while the string "70000" fails to parse and gives defaultValue.
     */
    public static short getAsShortSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, short defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsShort() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * Numbers and booleans come back as their text, so 5 gives "5"; an object value throws inside
     * the three-argument overload and yields null.
     */
    @Nullable
    public static String getAsStringSafe(@Nullable final JsonObject jsonObject, @NonNull final String name) {
        return getAsStringSafe(jsonObject, name, null);
    }

    /**
     * JSON text starts with an ASCII character, so the zero bytes among the first four show the
     * encoding. '{' is 00 00 00 7B in UTF-32BE, 00 7B 00 xx in UTF-16BE, 7B 00 00 00 in UTF-32LE
     * and 7B 00 xx 00 in UTF-16LE, and any other pattern is taken as UTF-8.
     */
    @NonNull
    public static Charset inferJsonEncoding(@NonNull byte[] bs) {
        Charset charset;
        if (bs.length < 4) {
            // Too short to carry an encoding pattern
            charset = Charset.forName("UTF-8");
        } else if (bs[0] == 0 && bs[2] == 0) {
            // A third leading zero byte marks the UTF-32BE form.
            if (bs[1] == 0) {
                charset = Charset.forName("UTF-32BE");
            } else {
                charset = Charset.forName("UTF-16BE");
            }
        } else if (bs[1] == 0 && bs[3] == 0) {
            // A zero at bs[2] as well leaves three zeros after the first byte, the UTF-32LE form.
            if (bs[2] == 0) {
                charset = Charset.forName("UTF-32LE");
            } else {
                charset = Charset.forName("UTF-16LE");
            }
        } else {
            charset = Charset.forName("UTF-8");
        }

        return charset;
    }

    /**
     * Null or empty text, invalid JSON or a top-level value that is not an array all give null.
     */
    @Nullable
    public static JsonArray parseAsJsonArray(@Nullable final String json) {
        return parseAsJsonArray(json, null);
    }

    /**
     * Null or empty text and invalid JSON give null; the literal text "null" parses to JsonNull,
     * not to null.
     */
    @Nullable
    public static JsonElement parseAsJsonElement(@Nullable final String json) {
        return parseAsJsonElement(json, null);
    }

    /**
     * Returns null unless the text parses to a JSON object.
     */
    @Nullable
    public static JsonObject parseAsJsonObject(@Nullable final String json) {
        return parseAsJsonObject(json, null);
    }

    /**
     * getAsStringSafe has already absorbed extraction failures, so only colour parsing errors are
     * caught here; a missing key skips parsing and returns defaultValue.
     */
    @ColorInt
    @Nullable
    public static Integer getAsColorObjectSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @ColorInt @Nullable final Integer defaultValue) {
        try {
            final String value = getAsStringSafe(jsonObject, name);
            if (value != null) {
                return Color.parseColor(value);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            Log.e(TAG, "Exception occurred while converting color for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * getAsJsonArray throws IllegalStateException for a non-array element such as an object, so a
     * value of the wrong shape returns defaultValue instead of failing the caller.
     */
    @Nullable
    public static JsonArray getAsJsonArraySafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @Nullable final JsonArray defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsJsonArray() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * has() guards the get, and a stored JSON null such as {"a": null} is folded into the absent
     * case, so every typed getter, colour getters included, treats it as missing and uses its
     * default.
     */
    @Nullable
    public static JsonElement getAsJsonElementSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @Nullable final JsonElement defaultValue) {
        final JsonElement element = jsonObject != null && jsonObject.has(name) ? jsonObject.get(name) : null;
        return element == null || element.isJsonNull() ? defaultValue : element;
    }

    /**
     * A non-object element makes getAsJsonObject throw IllegalStateException, which is logged and
     * turned into defaultValue.
     */
    @Nullable
    public static JsonObject getAsJsonObjectSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @Nullable final JsonObject defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsJsonObject() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * A boolean value makes getAsNumber throw, which yields defaultValue.
     */
    @Nullable
    public static Number getAsNumberSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @Nullable final Number defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsNumber() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * Core of the string getters and of both colour getters, which rely on it to absorb extraction
     * failures and return defaultValue.
     */
    @Nullable
    public static String getAsStringSafe(@Nullable final JsonObject jsonObject, @NonNull final String name, @Nullable final String defaultValue) {
        try {
            final JsonElement jsonElement = getAsJsonElementSafe(jsonObject, name);
            return jsonElement != null ? jsonElement.getAsString() : defaultValue;
        } catch (RuntimeException ex) {
            Log.e(TAG, "Exception occurred while extracting JsonElement for key: " + name + ex);
        }

        return defaultValue;
    }

    /**
     * defaultValue is also handed to parseAsJsonElement, so empty text returns it directly. Parsed
     * text that is not an array, such as "{}" or "null", makes getAsJsonArray throw and returns
     * defaultValue.
     */
    @Nullable
    public static JsonArray parseAsJsonArray(@Nullable final String json, @Nullable final JsonArray defaultValue) {
        final JsonElement element = parseAsJsonElement(json, defaultValue);
        if (element != null) {
            try {
                return element.getAsJsonArray();
            } catch (RuntimeException ex) {
                Log.e(TAG, "Exception occurred while parsing json: " + json + ex);
            }
        }

        return defaultValue;
    }

    /**
     * TextUtils.isEmpty covers both null and "", which return defaultValue without parsing. Only
     * JsonSyntaxException is caught, so any other exception from the parser reaches the caller.
     */
    @Nullable
    public static JsonElement parseAsJsonElement(@Nullable final String json, @Nullable final JsonElement defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return new JsonParser().parse(json);
        } catch (JsonSyntaxException ex) {
            Log.e(TAG, "Exception occurred while parsing json: " + json + ex);
        }

        return defaultValue;
    }

    /**
     * Mirrors parseAsJsonArray: empty text returns defaultValue through parseAsJsonElement, and
     * parsed text that is not an object, such as "[1]", is logged and replaced by defaultValue.
     */
    @Nullable
    public static JsonObject parseAsJsonObject(@Nullable final String json, @Nullable final JsonObject defaultValue) {
        final JsonElement element = parseAsJsonElement(json, defaultValue);
        if (element != null) {
            try {
                return element.getAsJsonObject();
            } catch (RuntimeException ex) {
                Log.e(TAG, "Exception occurred while parsing json: " + json + ex);
            }
        }

        return defaultValue;
    }
}
