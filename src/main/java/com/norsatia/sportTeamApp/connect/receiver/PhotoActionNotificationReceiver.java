/*
 * Handles taps on photo notification actions, choosing a path by the intent's "action" extra,
 * matched without regard to case. A dismiss action cancels the notification at once. A like_photo
 * action posts a like for the photo's album file and cancels the notification only after the
 * server answers with a non-empty body. Any other or absent action still cancels the notification
 * when a positive id was sent.
 */
package com.norsatia.sportTeamApp.connect.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;

public class PhotoActionNotificationReceiver extends BroadcastReceiver {

    public static final String TAG = "PhotoActionNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(TAG, "onReceive");
        Log.d(TAG, "intent here...");
        Log.d(TAG, intent.toString());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        String action = intent.getStringExtra("action");
        // A missing notification_id extra yields 0, which the last branch treats as no
        // notification to cancel.
        final int notificationId = intent.getIntExtra("notification_id", 0);

        if (action != null && action.equalsIgnoreCase("dismiss") )
        {
            Log.d(TAG, "Dismissing a notification (" + notificationId + ")");
            notificationManager.cancel(notificationId);
        }
        else if (action != null && action.equalsIgnoreCase("like_photo"))
        {
            String albumFileId = intent.getStringExtra("albumFileId");
            Log.d(TAG, "Liking a Photo");
            if (albumFileId != null)
            {
                Log.d(TAG, "albumFileId = " + albumFileId);

                // Parameter names and values alternate, and the user id is read from shared
                // preferences at the moment of the tap.
                String[] params = new String[] {
                        "api_key",
                        Conf.API_KEY,
                        "user_id",
                        SharedPreferencesUtil.getInstance().getString("user_id"),
                        "album_file_id",
                        albumFileId
                };

                HttpManager.getInstance().asyncPost(Conf.LIKE_FILE, false, false, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean dialogInterrupted) {

                        // A null or empty reply leaves the notification showing.
                        if (null != result && result.length() > 0) {


                            notificationManager.cancel(notificationId);

                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean dialogInterrupted) {
                                // Failures are only logged, so the notification stays posted.
                                Log.e("onFail", "result=" + result);
                            }
                        }, params);
            }
            else
            {
                // Without an album file id nothing is sent and the notification is left as is.
                Log.d(TAG, "albumFileId = NULL");
            }
        }
        else if (notificationId > 0)
        {
            // For example, an intent with no action and notification_id 5 cancels notification 5,
            // while an id of 0 or below cancels nothing.
            notificationManager.cancel(notificationId);
        }

    }
}
