package com.ralberia.chatsdk.Utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Part of the small replacement for the chat SDK core: writing chat images to files. */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /** Writes the bytes to the file, replacing it; a failure is only logged. */
    public static void saveImageData(File file, byte[] data) {
        if (data == null) return;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "Couldn't save image " + file + ": " + e);
        }
    }

    /** Copies the stream to the file; false when it could not be read or written. */
    public static boolean saveImageData(File file, InputStream in) {
        if (in == null) return false;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Couldn't save image " + file + ": " + e);
            return false;
        }
    }
}
