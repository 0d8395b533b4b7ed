/*
 * A score picker board: it fills a NumberPicker with the whole numbers from zero up to a limit and
 * reports the chosen score to a listener. The limit and a basketball flag come from onConfigure.
 * initView reads both to build the picker and to show the basketball row. The set button reports
 * the picker's selection. The plus-one, plus-two and plus-three buttons report currentValue, the
 * last value given to refreshView, plus their step.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.ralberia.chatsdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScorePicker  extends BaseBoard<Integer> implements View.OnClickListener {

    private int limit = 0; // Number of values offered by the picker
     NumberPicker numberPicker;
    private TextView setTextView;

    /**
     * Callback for the board's buttons: onSetSCore gets a picked or incremented score, and
     * onCancel fires on the cancel button.
     */
    public interface OnScorePickerListner {
         void onSetSCore(int min);

         void onCancel();
     }

     private OnScorePickerListner listner;

    private boolean isBasketball = false;
    private LinearLayout basketballLayout;
    /**
     * Base for the quick-add buttons; only refreshView changes it, so scrolling the picker leaves
     * it unchanged.
     */
    private int currentValue = 0;

    public ScorePicker(@NonNull final Context context) {
        this(context, 300);
    }

    private void initNumberPicker() {
         // Label i sits at index i, so the picker's index equals the score shown; limit 5 gives
         // "0" to "4", min 0 and max 4.
         final List<String> mins = new ArrayList<>();
         for (int i=0; i < limit; i++) {
             mins.add(String.valueOf(i));
         }

         final String [] values = mins.toArray(new String[mins.size()]);

        // Deferred through post, so the values are applied on the UI thread after initView has
        // returned the view.
        numberPicker.post(new Runnable() {
            @UiThread
            @Override
            public void run() {
                numberPicker.setDisplayedValues(values);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(values.length -1);
                numberPicker.setWrapSelectorWheel(true);
            }
        });

    }

    public ScorePicker(@NonNull final Context context, final int max) {
        super(context, max);
    }

    @Override
    public void refreshView(Integer data) {
        // The index and the score are the same number, so the raw score can be passed straight to
        // setValue.
        numberPicker.setValue(data);
        currentValue = data;
    }

    public ScorePicker(@NonNull final Context context, @Nullable Object data) {
        super(context, data);
    }

    @Override
    protected void onConfigure(@Nullable Object data) {
        // A null argument keeps the defaults: limit 0 and no basketball row.
        if (data == null)
            return;
        if (data instanceof Integer) {
            this.limit = (int) data;
        } else if (data instanceof Map) {
            this.limit = (int) ((Map)data).get("limit");
            // The flag is set only when the map holds exactly 1; for example, 0 or 2 leave it
            // false.
            this.isBasketball = 1 ==  ( int)((Map)data).get("isBasketball");
        }
    }

    @Override
    public View initView() {
        View v = View.inflate(context, R.layout.include_score_picker, null);
        numberPicker = (NumberPicker) v.findViewById(R.id.score_picker);
        setTextView = (TextView) v.findViewById(R.id.tv_set_score);
        basketballLayout = (LinearLayout) v.findViewById(R.id.llyt_basketball);

        // The row becomes visible only for basketball; otherwise it keeps its layout visibility.
        if (isBasketball) basketballLayout.setVisibility(View.VISIBLE);

        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_set_score).setOnClickListener(this);

        v.findViewById(R.id.tv_plus_one).setOnClickListener(this);
        v.findViewById(R.id.tv_plus_two).setOnClickListener(this);
        v.findViewById(R.id.tv_plus_three).setOnClickListener(this);


        initNumberPicker();

        return v;
    }

    public void setListner(OnScorePickerListner listner) {
        this.listner = listner;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            if (listner != null) listner.onCancel();
        } else if (id == R.id.tv_set_score) {
            int min = numberPicker.getValue();

            if (listner != null) listner.onSetSCore(min);
        } else if (id == R.id.tv_plus_one) {
            // These add to currentValue, not to the picker selection; with currentValue 7,
            // plus-two reports 9.
            if (listner != null) listner.onSetSCore(currentValue + 1);
        } else if (id == R.id.tv_plus_two) {
            if (listner != null) listner.onSetSCore(currentValue + 2);
        } else if (id == R.id.tv_plus_three) {
            if (listner != null) listner.onSetSCore(currentValue + 3);
        }
    }

    /**
     * setTextView is assigned only in initView, so this must be called after the view is built.
     */
    public void setTextButtonText(String text) {
        setTextView.setText(text);
    }
}
