/*
 * Builds a dialog entirely in code, with a scrolling date picker and time picker above Cancel and
 * OK buttons. setDate, setMinDate and the hour-format setters prepare the pickers before
 * showDialog. OK turns the picker values into a Calendar and passes it to the listener in many
 * ready-made forms.
 */
package com.norsatia.sportTeamApp.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.norsatia.sportTeamApp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One dialog with a date picker above a time picker. Set reports the chosen moment in every form
 * the listener asks for (seconds are always 0); Cancel reports onCancel.
 */
public class CustomDateTimePicker {

    public interface ICustomDateTimeListener {
        /**
         * Month and weekday names come from the default locale, monthNumber runs 1-12, and sec is
         * always 0.
         */
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                   String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
                   int hour24, int hour12, int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    /**
     * listener is called without a null check, so it must be non-null.
     */
    public CustomDateTimePicker(Activity activity, final ICustomDateTimeListener listener) {
        dialog = new Dialog(activity);
        datePicker = new DatePicker(activity);
        timePicker = new TimePicker(activity);
        Button cancelBt = new Button(activity);
        cancelBt.setText(R.string.common_cancel);
        Button setBt = new Button(activity);
        setBt.setText(R.string.common_ok);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(cancelBt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(setBt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        LinearLayout window = new LinearLayout(activity);
        window.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the scroll view take only the leftover height, which keeps
        // the buttons on screen when the pickers are tall.
        window.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        window.addView(buttons);
        dialog.setContentView(window);

        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        setBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                // Seconds and milliseconds are zeroed so the same picked minute always gives the
                // same Date.
                calendar.set(Calendar.MILLISECOND, 0);
                Date date = calendar.getTime();
                int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
                // Calendar.HOUR gives 0 for both midnight and noon; mapping 0 to 12 gives 00:30 as
                // 12 AM and 13:30 as 1 PM.
                int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
                // The dialog is closed before onSet runs, but it is still passed to the listener.
                dialog.dismiss();
                listener.onSet(dialog, calendar, date, calendar.get(Calendar.YEAR),
                        format("MMMM", date), format("MMM", date), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), format("EEEE", date), format("EEE", date),
                        hour24, hour12, calendar.get(Calendar.MINUTE), 0, hour24 < 12 ? "AM" : "PM");
            }
        });
    }

    private static String format(String pattern, Date date) {
        // A new formatter each call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Only the date, hour and minute are copied; seconds in the calendar are ignored.
     */
    public void setDate(Calendar calendar) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void setMinDate(Calendar calendar) {
        datePicker.setMinDate(calendar.getTimeInMillis());
    }

    public void set24HourFormat(boolean is24HourView) {
        timePicker.setIs24HourView(is24HourView);
    }

    /**
     * hour is on the 12-hour clock (0-11 as Calendar.HOUR gives it); isAM picks the half of the
     * day.
     */
    public void setTimeIn12HourFormat(int hour, int minute, boolean isAM) {
        // hour % 12 maps 12 to 0 first, so (12, PM) gives 12 and (12, AM) gives 0, while (3, PM)
        // gives 15.
        timePicker.setCurrentHour(hour % 12 + (isAM ? 0 : 12));
        timePicker.setCurrentMinute(minute);
    }

    public void showDialog() {
        dialog.show();
    }
}
