/*
 * Static bitmap helpers that scale images, crop them into circles, centre them on a new canvas,
 * decode them from paths or content URIs at reduced sample sizes, rotate them by an angle or by
 * their EXIF tag and save them as PNG, and convert files to and from Base64. Most methods stand
 * alone; centerBitmapOnNewBitmap relies on resize(Bitmap,int). The decoders first read only the
 * bounds, then decode pixels with an inSampleSize derived from them. decodeFile(Uri,int) and
 * rotateImage need BaseApplication.applicationContext to be set. Several methods log and swallow
 * I/O failures, so callers may get null or find no file written.
 */
package com.norsatia.sportTeamApp.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import com.norsatia.sportTeamApp.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {
    /**
     * 缩放图片（按比例缩小）
     * 
     * @param bitmap
     *            目标图片
     * @param w
     *            目标宽
     * @param h
     *            目标高
     * @return
     */
    public static Bitmap resize(Bitmap bitmap, int w, int h) {
        // Non-positive w or h returns the input unchanged. sx is the source aspect and sy the
        // target aspect. When the target is wider than tall, h is kept and w follows the source
        // aspect; otherwise w is kept. With a 400x200 source: a 100x50 target gives sy 2, so w is
        // 50*2 = 100, giving 100x50; a 50x100 target gives h = 50/2 = 25, giving 50x25. A square
        // target takes the else branch.
        if (h > 0 && w > 0) {
            float sx = (float) bitmap.getWidth() / bitmap.getHeight();
            float sy = (float) w / h;
            if (sy > 1) {
                w = (int) (h * sx);
            } else {
                h = (int) (w / sx);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return bitmap;
    }

    /**
     * ImageView 裁减成圆角
     * 
     * @param bitmap
     * @return
     * @throws
     */
    public static Bitmap getRoundedShape(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The side of the square is the shorter source edge. For a 300x200 source it is 200, and
        // the source rect is (50,0,250,200), the centred square.
        int targetWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap sourceBitmap = bitmap;
        Bitmap cropBitmap = Bitmap.createBitmap(targetWidth, targetWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        Rect src = new Rect(bitmap.getWidth() / 2 - targetWidth / 2,
                bitmap.getHeight() / 2 - targetWidth / 2, bitmap.getWidth() / 2
                + targetWidth / 2, bitmap.getHeight() / 2 + targetWidth / 2);
        Rect dst = new Rect(0, 0, targetWidth, targetWidth);
        canvas.drawBitmap(sourceBitmap, src, dst, null);
        Bitmap result = Bitmap.createBitmap(targetWidth, targetWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(result);
        Path localPath = new Path();
        // Clipping to this circle before drawing the square crop leaves the corners outside it
        // transparent, because the fresh ARGB_8888 bitmap starts fully transparent. The input
        // bitmap is not recycled here.
        localPath.addCircle(((float) targetWidth - 1f) / 2,
                ((float) targetWidth - 1f) / 2,
                (Math.min(((float) targetWidth), ((float) targetWidth)) / 2),
                Path.Direction.CCW);
        canvas2.clipPath(localPath);
        Bitmap bmp = cropBitmap;
        canvas2.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new Rect(0, 0, targetWidth, targetWidth), null);
        return result;
    }
    /**
     * ImageView裁减成圆角
     *
     * @param bitmap
     * @return Bitmap
     * @throws
     */
    public static Bitmap getOfferRoundedShape(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // With the corner radius set to half the side, drawRoundRect below paints a full circle.
        int targetWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());

        int radius = (targetWidth / 2);

        int cx = bitmap.getWidth() / 2;
        int cy = bitmap.getHeight() / 2;

        int ex = bitmap.getWidth() / 2;
        int ey = bitmap.getHeight() / 2;


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);

        // The shader samples the source from its own top-left origin, not its centre. For a
        // 300x200 source the 200x200 result shows the columns 0 to 200.
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(targetWidth, targetWidth,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.drawRoundRect(new RectF(0, 0, targetWidth, targetWidth), radius,
                radius, paint);
        // result is always a new bitmap, so the input is recycled here; callers must not draw or
        // reuse the bitmap they passed in.
        if (bitmap != result) {
            bitmap.recycle();
        }

        // The gray outline drawn next appears only inside this clip circle, centred 20 px in from
        // the bottom-right corner. With side 200 the clip centre is (180,180) and its radius is
        // 200. The outline's top-left point near (30,30) lies about 212 px away, so that arc is
        // not drawn.
        Path path = new Path();
        path.addCircle(targetWidth - 20, targetWidth - 20, Math.min(targetWidth, targetWidth),
                Path.Direction.CW);

        c.clipPath(path);

        Paint cPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
                | Paint.DITHER_FLAG);
        cPaint.setColor(Color.parseColor("#c7c7cd"));
        cPaint.setStyle(Paint.Style.STROKE);
        cPaint.setAntiAlias(true);
        cPaint.setStrokeWidth(1);
        // A 1 px stroke at radius minus one keeps the ring inside the square result.
        c.drawCircle((targetWidth - 0) / 2, (targetWidth - 0) / 2, radius - (1), cPaint);

        return result;
    }

    /**
     * 把Bitmap按照w和h的最小值，生成正方形bitmap，并且在新bitmap中进行图片位置居中
     * 
     * @param srcBitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap centerBitmapOnNewBitmap(Bitmap srcBitmap, int w, int h) {
        // A transparent w by h canvas. The source is scaled so its longer edge equals min(w,h) and
        // is drawn centred. With w 300, h 200 and a 400x100 source: resize gives 200x50, so left
        // is (300-200)/2 = 50 and top is (200-50)/2 = 75.
        Bitmap newMap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        newMap.setHeight(h);
        newMap.setWidth(w);
        Canvas canvas = new Canvas(newMap);
        srcBitmap = resize(srcBitmap, Math.min(w, h));
        int left = (newMap.getWidth() - srcBitmap.getWidth()) / 2;
        int top = (newMap.getHeight() - srcBitmap.getHeight()) / 2;
        canvas.drawBitmap(srcBitmap, left, top, null);
        return newMap;
    }

    /**
     * 从图片路径读取图片
     *
     * @param picpath
     * @return
     */
    public static Bitmap getSDCardBitmap(String picpath, int reqWidth, int reqHeight) {
        // The first decode reads only the dimensions into options, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picpath, options);

        // Calculate inSampleSize
        if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
            // The sample size comes from the height when reqWidth is the larger request, otherwise
            // from the width. A 4000x3000 file with a request of 800x600 gives round(3000/600) =
            // 5. A ratio under 0.5 rounds to 0, which the decoder treats as 1.
            options.inSampleSize = reqWidth > reqHeight ? 
                    Math.round((float) options.outHeight / (float) reqHeight) : Math.round((float) options.outWidth / (float) reqWidth);

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeFile(picpath, options);
        }
        return null;
    }

    /**
     * 旋转图片,并且重新生成一个图片
     *
     * @param angle
     * @param bitmap
     * @param path
     */
    public static void rotaingImageView(int angle, Bitmap bitmap, String path) {
        // Writes the rotated copy over the file at path as PNG, a lossless format, so the quality
        // of 100 has no effect. If memory runs out while rotating, the method returns and nothing
        // is written. The input bitmap is left as it was.
        com.norsatia.common.utilities.Log.i("error", "rotate " + angle + " degree");
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            com.norsatia.common.utilities.Log.i("error", "save rotate image");
        } catch (FileNotFoundException e) {
            com.norsatia.common.utilities.Log.e("error", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
            com.norsatia.common.utilities.Log.d("error", "io exception");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // out of memory while saving: the image is silently not written
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * The input is first squashed to exactly 140x140, whatever its aspect ratio. It is then turned
     * by the EXIF tag read from path, and the result is written under outPutPath in the app's
     * private files directory.
     */
    public static void rotateImage(Bitmap bitmap1, String path, String outPutPath) {
    	com.norsatia.common.utilities.Log.i("error", "before scale image");
        // 压缩图片
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, 140, 140, true);
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            Matrix matrix = new Matrix();
            com.norsatia.common.utilities.Log.i("ORIENTATION_ROTATE_90", "6");
            com.norsatia.common.utilities.Log.i("ORIENTATION_ROTATE_180", "3");
            com.norsatia.common.utilities.Log.i("ORIENTATION_ROTATE_270", "8");
            com.norsatia.common.utilities.Log.i("real orientation", ori + "");
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    com.norsatia.common.utilities.Log.i("error", "roate 270 ");
                    matrix.postRotate(270f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    break;
                // Any other tag, including a missing one (default 1), produces an unrotated copy
                // through the identity matrix.
                default:
                    com.norsatia.common.utilities.Log.i("error", "roate 0 recorrect to 90 ");
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                    break;
            }

        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        try {
            // openFileOutput takes a bare file name; a name containing a path separator is
            // rejected with an exception that is not caught here.
            FileOutputStream out = BaseApplication.applicationContext
                    .openFileOutput(outPutPath, Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            com.norsatia.common.utilities.Log.e("error", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
        	com.norsatia.common.utilities.Log.d("error", "io exception");
            e.printStackTrace();
        }

    }

    /**
     * Overwrites path with a PNG of the bitmap. Failures are logged and not thrown, so callers
     * cannot tell whether the file was written.
     */
    public static void saveImageToFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            com.norsatia.common.utilities.Log.i("error", "save rotate image");
        } catch (FileNotFoundException e) {
            com.norsatia.common.utilities.Log.e("error", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
            com.norsatia.common.utilities.Log.d("error", "io exception");
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * @param uri
     */
    public static Bitmap decodeFile(Uri uri) {
        // Uses 512 as the default bound for decodeFile(Uri,int).
        return decodeFile(uri, 512);

    }

    /**
     * @param uri
     * @param size
     */
    public static Bitmap decodeFile(Uri uri, int size) {
        Bitmap b = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(BaseApplication.applicationContext.getContentResolver()
                    .openInputStream(uri), null, o);
            // The sample size doubles until both halved dimensions fall below size. For 3000x2000
            // and size 512: 1500x1000, then 750x500, then 375x250, so scale is 8. If the bounds
            // read fails, the -1 dimensions stop the loop at once with scale 1.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp < size
                        && height_tmp < size) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            b = BitmapFactory.decodeStream(BaseApplication.applicationContext.getContentResolver()
                    .openInputStream(uri), null, o2);
        } catch (FileNotFoundException e) {
        }
        return b;
    }

    /**
     * Scales so that the longer edge equals newWidth and keeps the aspect ratio. 400x100 with 200
     * gives 200x50; 100x400 gives 50x200. A square source takes the first branch and comes out
     * 200x200.
     */
    public static Bitmap resize(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newHeight = newWidth;
        if (height >= width) {
            newWidth = (int) (((double) width / height) * newWidth);
        }
        else {
            newHeight = (int) (((double) height / width) * newWidth);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * @param picAbsolutPath
     * @return
     */

    public static Bitmap getCompressPhoto(String picAbsolutPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picAbsolutPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        // Downsamples by 4 only when both edges exceed 1600. A 2000x1800 image decodes at about
        // 500x450, while a 3000x1200 image decodes at full size.
        if (width > 1600 && height > 1600) {
            options.inSampleSize = 4;
        }
        return BitmapFactory.decodeFile(picAbsolutPath, options);
    }

    public static Bitmap getLargeCompressPhoto(String picAbsolutPath) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picAbsolutPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        // Unlike getCompressPhoto, this one halves the image when either edge exceeds 1600, so a
        // 3000x1200 image decodes at about 1500x600.
        if (width > 1600 || height > 1600) {
            options.inSampleSize = 2;
        }
        return BitmapFactory.decodeFile(picAbsolutPath, options);
    }

    /**
     * 将文件路径转换为base64位图片
     * @param path
     * @return
     * @throws IOException
     * @throws FileNotFoundException
     *
     */
    public static String convertImageToBase64(String path)
            throws FileNotFoundException, IOException {
        InputStream inputStream = null;
        String encodedFile = null;
        String lastVal;
        // The whole file is read into one buffer sized from available(), then encoded in a single
        // pass, so memory use grows with file size.
        inputStream = new FileInputStream(path);
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        encodedFile = new BASE64Encoder().encode(buffer);
        lastVal = encodedFile;
        return lastVal;
    }

    /**
     * 用base64转成位图，并放入本地指定地址中。
     *
     * @param imgStr
     *            图片的字符串形式
     * @param imgFilePath
     *            图片的本地地址
     * @return
     * @throws IOException
     */
    public static boolean generateImageFromBase64(String imgStr, String imgFilePath) throws IOException {
        boolean result = false;
        // A null string returns false. Any other input either returns true after the file is
        // written or throws IOException from decoding or writing.
        if (imgStr == null) { // 图像数据为空
            return result;
        }
        BASE64Decoder decoder = new BASE64Decoder();

        byte[] b = decoder.decodeBuffer(imgStr);
        for (int i = 0; i < b.length; ++i) {
            if (b[i] < 0) {
                b[i] += 256;
            }
        }

        // Creates or overwrites the file at imgFilePath with the decoded bytes.
        OutputStream out = new FileOutputStream(imgFilePath);
        out.write(b);
        out.flush();
        out.close();
        result = true;
        return result;
    }

    /**
     * Returns the EXIF orientation value (1 when it is 0), or 0 when it cannot be read.
     */
    public static int getImageOrientation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // degree is used only for the log line. The method returns the raw EXIF tag, so a 90°
            // rotation yields ORIENTATION_ROTATE_90 (6), not 90.
            int degree = 0;
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
            com.norsatia.common.utilities.Log.i("degree", degree + "");
            return ori != 0 ? ori : ExifInterface.ORIENTATION_NORMAL;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

}
