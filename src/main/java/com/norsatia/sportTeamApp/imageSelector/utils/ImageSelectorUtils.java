/*
 * Packs the single flag and the maximum count into the intent that ImageSelectorActivity reads,
 * and starts that activity.
 */
package com.norsatia.sportTeamApp.imageSelector.utils;

import android.app.Activity;
import android.content.Intent;

import com.norsatia.sportTeamApp.imageSelector.ImageSelectorActivity;

/**
 * Opens the photo picker for a result: the caller's onActivityResult gets, under SELECT_RESULT,
 * the paths of local copies of the picked images.
 */
public class ImageSelectorUtils {

    public static final String SELECT_RESULT = "select_result";

    /**
     * isSingle allows one image only; otherwise at most maxSelectCount are returned.
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.KEY_IS_SINGLE, isSingle);
        intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_COUNT, maxSelectCount);
        // The answer reaches the given activity's onActivityResult with requestCode, as RESULT_OK
        // with the path list or as RESULT_CANCELED.
        activity.startActivityForResult(intent, requestCode);
    }
}
