/*
 * Wraps a NumberPicker that lets the user choose one period name from a list and reports either
 * the choice or a cancel to a single listener. initPicker must run before refreshView or the
 * confirm button, since both index into the stored list. The picker's values 0 to n-1 map directly
 * to list positions.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralberia.chatsdk.R;

import java.util.List;

public class PeriodPicker extends BaseBoard<String> implements View.OnClickListener {

    private NumberPicker periodPicker;
    private TextView setTv;

    private OnPeriodickerListner listner;

    private List<String> periods;

    /**
     * Shows the names as displayed values over the range 0 to size-1 with wrapping; three periods
     * give values 0, 1 and 2.
     */
    public void initPicker(List<String> periods, String set) {
        setTv.setText(set);

        this.periods = periods;
        String[] values = periods.toArray(new String[periods.size()]);
        periodPicker.setDisplayedValues(values);
        periodPicker.setMinValue(0);
        periodPicker.setMaxValue(values.length - 1);
        periodPicker.setWrapSelectorWheel(true);
    }

    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.include_period_picker, null);
        periodPicker = (NumberPicker) root.findViewById(R.id.period_picker);
        setTv = (TextView) root.findViewById(R.id.tv_set_period);

        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.findViewById(R.id.tv_set_period).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            if (listner != null) {
                listner.onCancel();
            }
        } else if (viewId == R.id.tv_set_period) {
            // Reports only when the selected value falls within the stored list, passing both the
            // name and its position.
            int index = periodPicker.getValue();
            if (index < periods.size()) {
                String period = periods.get(index);
                if (listner != null) {
                    listner.onSetPeriod(period, index);
                }
            }
        }
    }

    @Override
    public void refreshView(String metaInterval) {
        int index = 0;
        for(int i=0; i<periods.size(); i++) {
            if (periods.get(i).equalsIgnoreCase(metaInterval)) {
                index = i;
                break;
            }
        }
        periodPicker.setValue(index);
    }

    public PeriodPicker(Context context) {
        super(context);
    }

    public interface OnPeriodickerListner {
        public void onSetPeriod(@NonNull String period, int which);
        public void onCancel();
    }

    public void setListner(OnPeriodickerListner listner) {
        this.listner = listner;
    }
}
