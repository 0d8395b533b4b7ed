package com.norsatia.async;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

/**
 * Takes and may return null, and may be called on any thread.
 */
public interface Function<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    @AnyThread
    @Nullable
    R apply(@Nullable final T t);
}
