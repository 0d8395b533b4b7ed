/*
 * Sets a game clock with two number wheels, minutes 0 to 99 and seconds 0 to 59, and an up/down
 * choice. refreshView fills the wheels and the choice. The Cancel and Set buttons report to the
 * listener, with the time given as total seconds.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.R;

/**
 * Minutes-and-seconds wheels, with a choice of counting up or down, for setting a game clock;
 * reports the chosen time in seconds and the direction to the listener.
 */
public class TimerPicker extends BaseBoard<Integer> implements View.OnClickListener {

    private NumberPicker minutesPicker;
    private NumberPicker secondsPicker;
    private View directionContainer;
    private RadioButton upRb;
    private RadioButton downRb;

    /**
     * Both buttons do nothing until a listener is set.
     */
    private OnTimePickerListner listner;

    public interface OnTimePickerListner {
        void onSetClock(int second, boolean isUp);

        void onCancel();
    }

    public TimerPicker(@NonNull Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.include_timer_picker, null);
        minutesPicker = (NumberPicker) root.findViewById(R.id.minutes_picker);
        secondsPicker = (NumberPicker) root.findViewById(R.id.seconds_picker);
        directionContainer = root.findViewById(R.id.llyt_direction);
        upRb = (RadioButton) root.findViewById(R.id.rb_count_up);
        downRb = (RadioButton) root.findViewById(R.id.rb_count_down);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(99);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);

        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.findViewById(R.id.tv_set_clock).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (listner == null) return;
        if (v.getId() == R.id.tv_cancel) {
            listner.onCancel();
        } else if (v.getId() == R.id.tv_set_clock) {
            // The wheels are joined into seconds: 2 minutes and 30 seconds give 150. The direction
            // is read from the up button alone.
            listner.onSetClock(minutesPicker.getValue() * 60 + secondsPicker.getValue(), upRb.isChecked());
        }
    }

    /** Shows the clock; seconds beyond the wheels' range show as the largest time. */
    @Override
    public void refreshView(Integer seconds) {
        // The value is clamped to 0 through 5999: 6100 seconds shows 99:59, and -5 shows 0:00.
        int value = Math.max(0, Math.min(seconds, 99 * 60 + 59));
        minutesPicker.setValue(value / 60);
        secondsPicker.setValue(value % 60);
    }

    public void refreshView(int seconds, boolean isUp) {
        refreshView(seconds);
        // Both buttons are set explicitly, so the choice is right even if they are not in a radio
        // group.
        upRb.setChecked(isUp);
        downRb.setChecked(!isUp);
    }

    public void setDirectionContainerVisibility(int visibility) {
        // Takes a View visibility constant, so callers can hide the direction choice when it does
        // not apply.
        directionContainer.setVisibility(visibility);
    }

    public void setListner(OnTimePickerListner listner) {
        this.listner = listner;
    }
}
