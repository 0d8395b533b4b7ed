/*
 * Shows a short toast from any class without needing an Activity.
 */
package com.norsatia.sportTeamApp.view;

import android.widget.Toast;

import com.norsatia.sportTeamApp.application.BaseApplication;

/**
 * Short toasts on the application context, so they outlive the screen that shows them.
 */
public class ToastMaker {

    public static void showShortToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
