package com.norsatia.sportTeamApp;

import javax.imageio.ImageIO;
import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.awt.Color;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files another app offers (a picker's or a share's content:// addresses): name, type and bytes,
 * as a document provider answers them.
 */
public class CommFiles extends ContentProvider {
    private static final String AUTHORITY = "com.norsatia.sportTeamApp.test.files";

    /** A content:// address of a new file with these bytes; the type is taken from the name. */
    public static Uri file(String name, byte[] bytes) {
        // Registered on every call so the provider exists for the current test's application; it
        // keeps no state of its own beyond the folder.
        Robolectric.setupContentProvider(CommFiles.class, AUTHORITY);
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The path's last segment is the file name, which query and getType read back to find the
        // file.
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
        // The bytes are read as often as the app opens the address.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                // A new stream on each open, so every read starts at the first byte.
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    private static File folder() {
        // mkdirs returns false when the folder already exists; the result is ignored, so repeated
        // calls are fine.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offered");
        folder.mkdirs();
        return folder;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort are ignored: the result is always one row with the
        // display name and the file's current length in bytes, and a missing file reports length
        // 0.
        File file = new File(folder(), uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The extension is matched case-insensitively, e.g. "Scan.PDF" gives application/pdf;
        // anything unlisted falls back to application/octet-stream.
        String name = uri.getLastPathSegment().toLowerCase();
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".txt")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }

    /**
     * The provider is read-only: insert returns null, and delete and update report zero rows
     * changed.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** A JPEG picture of the size, as a camera or gallery holds it. */
    public static byte[] jpeg(int width, int height) {
        // TYPE_INT_RGB has no alpha channel, which JPEG cannot store in any case.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(30, 136, 229));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        // A centred white oval on the blue fill; e.g. 320x240 puts a 160x120 oval with its corner
        // at (80,60).
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encodes in memory; an IOException is rethrown unchecked so callers need no try
            // block.
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
