/*
 * Encodes text as a QR code with ZXing and paints the module matrix into a square ARGB bitmap, one
 * pixel per matrix cell. An optional logo is stretched over the centre afterwards.
 */
package com.norsatia.sportTeamApp.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code bitmap for a text. Runs on the calling thread, so callers use a background
 * thread.
 */
public class QRCodeEncoder {

    /**
     * @return a size x size bitmap in the two colours, with the logo (if any) drawn over its
     * centre at a fifth of its width, or null when the text cannot be encoded.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, int backgroundColor, Bitmap logo) {
        // The hints ask for UTF-8 content, so non-ASCII text survives the encoding.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction keeps the code readable under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 0 drops the quiet zone, so the code fills the whole bitmap edge to edge.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            // QRCodeWriter scales the code to size x size, so every x and y in the loops below is
            // a valid index.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are laid out row by row, y * size + x, which is the stride that
                    // setPixels is given below.
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // The logo is squeezed into a centred square a fifth of the width: size 500 gives
                // a 100-pixel logo spanning 200 to 300 on both axes.
                int logoSize = size / 5;
                int left = (size - logoSize) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
