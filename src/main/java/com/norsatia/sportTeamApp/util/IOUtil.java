/*
 * Closes any Closeable quietly, for use in finally blocks; a null argument is ignored and an
 * IOException is printed, not thrown.
 */
package com.norsatia.sportTeamApp.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and channels in finally blocks without throwing.
 */
public class IOUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
