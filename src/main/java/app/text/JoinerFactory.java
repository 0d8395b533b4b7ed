/*
 * Wraps the StringJoiner constructor, returning a new joiner with the given delimiter, prefix and
 * suffix.
 */
package app.text;

import java.util.StringJoiner;

public abstract class JoinerFactory {
    public static StringJoiner newStringJoiner(CharSequence delim, CharSequence prefix, CharSequence suffix) {
        return new StringJoiner(delim, prefix, suffix);
    }
}
