// Stand-in for uCrop's crop screen (com.yalantis:ucrop is served only before AndroidX): it crops at
// once, without a screen of its own: the middle of the picture at the asked aspect ratio, shrunk to fit
// the max size, written to the destination (PNG when its name ends in .png, else JPEG). It answers
// RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(source, destination,
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxWidth, int maxHeight) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("Both input and output Uri must be specified");
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("Cannot decode the picture " + source);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // With no aspect ratio given, this stub keeps the whole picture, whereas uCrop's crop
        // screen lets the user set the crop frame.
        if (ratioX > 0 && ratioY > 0) {
            if ((float) width / height > ratioX / ratioY) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        float shrink = 1f;
        if (maxWidth > 0) shrink = Math.min(shrink, (float) maxWidth / width);
        if (maxHeight > 0) shrink = Math.min(shrink, (float) maxHeight / height);
        if (shrink < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * shrink)), Math.max(1, Math.round(height * shrink)), true);
        }
        String path = destination.getPath();
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(new File(path)) : getContentResolver().openOutputStream(destination)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
