/*
 * Mutable single-slot container for a value that may be null, offering get, set, swap and an
 * equality-based compare-and-set. The nested ThrowableHolder lets code record a Throwable now and
 * throw it later, either as itself or mapped to another type. No method is synchronized; each one
 * is a plain read or write of the one field.
 */
package com.norsatia.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.async.Function;

public class Holder<T> {

    @Nullable
    private T mObject;

    public Holder() {
        this(null);
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean compareAndSet(@Nullable final T expect, @Nullable final T update) {
        // Compares with equals, not identity. For example, a holder with "a" given
        // compareAndSet(new String("a"), "b") returns true and then holds "b". A null expect
        // matches only an empty holder.
        final boolean equal = isEqualTo(expect);
        if (equal)
            mObject = update;

        return equal;
    }

    public static class ThrowableHolder<T extends Throwable> extends Holder<T> {

        public ThrowableHolder() {
        }

        public ThrowableHolder(@Nullable T object) {
            super(object);
        }

        public final void throwIfSet() throws T {
            final T object = get();

            if (object != null)
                throw object;
        }

        public final void throwAsErrorIfSet() throws Error {
            throwAsTypeIfSet(new Function<T, Error>() {
                @Override
                @Nullable
                public final Error apply(@Nullable final T error) {
                    // Wraps the stored throwable as the cause of a new Error, so a checked
                    // exception can be thrown without a throws clause for it.
                    return new Error(error);
                }
            });
        }

        public final <R extends Throwable> void throwAsTypeIfSet(@NonNull final Function<T, R> mapper) throws R {
            final T object = get();

            if (object != null) {
                final R result = mapper.apply(object);

                // A mapper that returns null suppresses the throw, and the call then returns
                // normally.
                if (result != null)
                    throw result;
            }
        }
    }

    public Holder(@Nullable final T object) {
        mObject = object;
    }

    @Nullable
    public final T get() {
        return mObject;
    }

    public final boolean isEqualTo(@Nullable final T object) {
        // The identity check covers both-null and same-object cases; otherwise equals is called on
        // the argument, so a null argument never matches a set value.
        return (object == mObject || (object != null && object.equals(mObject)));
    }

    public final boolean isSet() {
        return mObject != null;
    }

    public final void set(@Nullable final T object) {
        mObject = object;
    }

    @SuppressWarnings("UnusedDeclaration")
    @Nullable
    public final T getAndSet(@Nullable final T value) {
        final T object = mObject;
        mObject = value;

        return object;
    }
}
