/*
 * Every setter funnels into show, which tags the view with the key and shows the cached file at
 * once. It starts a Picasso download only when a URL is given and the cached copy is missing or
 * was saved under another timestamp. The download's Target writes the file and records the
 * timestamp in the preferences. It puts the bitmap into the view only if the view is still tagged
 * with that key. pendingTargets holds each Target from the moment its load starts until Picasso
 * reports success or failure.
 */
package com.norsatia.sportTeamApp.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norsatia.async.HandlerHelper;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Image cache of the app: an image is kept as "key.png" in Global's cache image folder, and the
 * server timestamp it was downloaded for is kept in the preferences under key. A cached image is
 * shown at once; it is downloaded (through Picasso) when it is missing or its timestamp changed.
 * The image view may be null, which only fills the cache.
 */
public class DownloadImageManager {

    private static final String TAG = "DownloadImageManager";
    private static DownloadImageManager instance;
    // Picasso keeps targets weakly, so pending downloads are held here until they finish.
    private final Set<Target> pendingTargets = new HashSet<>();

    /**
     * Lazily created under the class lock; all callers share pendingTargets.
     */
    public static synchronized DownloadImageManager getInstance() {
        if (instance == null) {
            instance = new DownloadImageManager();
        }
        return instance;
    }

    /**
     * Shows the bean's image (getImageUrl/getTimeStamp) cached under key; false when there is
     * neither a cached image nor a URL, so the caller can show a placeholder.
     */
    public boolean setImage(Bean bean, String key, ImageView imageView) {
        // For example, a cached file whose stored stamp equals getTimeStamp returns true with no
        // download, while no file and an empty URL return false.
        return show(bean.getImageUrl(), key, imageView, bean.getTimeStamp());
    }

    public void setFullImage(Bean bean, String key, ImageView imageView) {
        show(bean.getImageUrl(), key, imageView, bean.getTimeStamp());
    }

    public void setChallengeBadgeImage(String url, String key, ImageView imageView, String timeStamp) {
        show(url, key, imageView, timeStamp);
    }

    public void setLeagueIconImage(String url, String key, ImageView imageView, String timeStamp) {
        show(url, key, imageView, timeStamp);
    }

    /**
     * Shows the image cached under key, if there is one; nothing is downloaded.
     */
    public void setLocalImage(String key, ImageView imageView) {
        File file = getCacheFile(key);
        if (file.exists()) {
            imageView.setTag(R.id.download_image_key, key);
            imageView.setImageBitmap(getBitmap(file));
        }
    }

    public Bitmap getBitmap(File file) {
        // BitmapFactory.decodeFile gives null for a file it cannot decode, so callers get null
        // both for that and for a missing file.
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Decodes a file of the cache image folder by its file name (with extension).
     */
    public Bitmap getBitmap(String fileName) {
        return getBitmap(new File(Global.getInstance().getCacheImagePath(), fileName));
    }

    /**
     * Writes the bitmap as PNG when the file name ends in .png, otherwise as JPEG.
     */
    public void saveImage(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean png = file.getName().toLowerCase().endsWith(".png");
            // Quality 100 matters only for JPEG; the cache's own files always end in .png through
            // getCacheFile.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImage " + file + ": " + e);
        }
    }

    private File getCacheFile(String key) {
        return new File(Global.getInstance().getCacheImagePath(), key + ".png");
    }

    private boolean show(String url, final String key, final ImageView imageView, String timeStamp) {
        final File file = getCacheFile(key);
        boolean cached = file.exists();
        if (imageView != null) {
            // The view shows this key from now on, so a late download for an earlier key (a
            // recycled row) is not put into it.
            imageView.setTag(R.id.download_image_key, key);
            if (cached) {
                imageView.setImageBitmap(getBitmap(file));
            }
        }
        // A null timestamp is compared and stored as the empty string, so a bean without one is
        // downloaded once and then served from the cache.
        final String stamp = timeStamp == null ? "" : timeStamp;
        // An empty URL never downloads, even for a stale file; the answer is then whether anything
        // is cached.
        if (StringUtil.isEmpty(url) || (cached && SharedPreferencesUtil.getInstance().getString(key).equals(stamp))) {
            return cached;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Add and remove both happen on the main thread, since into() is called there and
                // Picasso delivers Target callbacks there, so the plain HashSet is not shared
                // across threads.
                pendingTargets.remove(this);
                saveImage(file, bitmap);
                // The stamp is recorded after the file is written, so the next call compares
                // against the image now on disk.
                SharedPreferencesUtil.getInstance().putString(key, stamp);
                if (imageView != null && key.equals(imageView.getTag(R.id.download_image_key))) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingTargets.remove(this);
                Log.e(TAG, "download " + key + " failed: " + e);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Callers may be on any thread; Picasso takes into() on the main thread only.
        HandlerHelper.runOnUiThread(() -> {
            pendingTargets.add(target);
            Picasso.get().load(url).into(target);
        });
        // True even when nothing is shown yet, because an image is on its way.
        return true;
    }
}
