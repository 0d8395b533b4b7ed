// Stand-in for the number stepper widget (czy1121 numberstepper, ezy.ui.view), which is not served:
// a row of "-", the value and "+", stepping by one between 0 and Integer.MAX_VALUE.
package ezy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberStepper extends LinearLayout {
    private final TextView valueView;
    private int value;

    public NumberStepper(Context context) {
        this(context, null);
    }

    public NumberStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(2);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(v -> setValue(value - 1));
        plus.setOnClickListener(v -> setValue(value == Integer.MAX_VALUE ? value : value + 1));
        setValue(0);
    }

    public void setValue(int value) {
        this.value = Math.max(0, value);
        valueView.setText(String.valueOf(this.value));
    }

    public int getValue() {
        return value;
    }
}
