/*
 * Actions a presenter can ask of its view, all marked for the UI thread: showing a message,
 * showing a waiting dialog, dismissing it, and going back.
 */
package com.norsatia.sportTeamApp.base.view;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface MvpView {
    @UiThread
    void showMessage(@NonNull String message);

    @UiThread
    void dismissDialog();

    @UiThread
    void goBack();

    @UiThread
    Dialog showWaitDialog(@NonNull String message, final boolean showHorizontalProgress, @Nullable final Object callbackCancelDialog);
}
