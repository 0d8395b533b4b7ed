// Stand-in for the colour picker dialog (com.azeesoft.lib.colorpicker), which is not served: red,
// green and blue sliders with the last and the new colour side by side (a tap on the last colour takes
// it back); the positive button (android.R.id.button1) reports the colour, the negative one
// (android.R.id.button2) only closes.
package com.azeesoft.lib.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Locale;

public class ColorPickerDialog extends AppCompatDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private Integer initialColor;
    private Integer lastColor;
    private int color = Color.WHITE;
    private CharSequence positiveText = "OK";
    private CharSequence negativeText = "Cancel";
    private OnColorPickedListener onColorPickedListener;
    private OnClosedListener onClosedListener;

    private View newSwatch;
    private TextView hexView;
    private final SeekBar[] channels = new SeekBar[3];

    protected ColorPickerDialog(Context context, int theme) {
        super(context, theme);
        setOnDismissListener(d -> {
            if (onClosedListener != null) onClosedListener.onClosed();
        });
    }

    public static ColorPickerDialog createColorPickerDialog(Context context, int theme) {
        return new ColorPickerDialog(context, theme);
    }

    public void setInitialColor(int color) {
        initialColor = color;
    }

    public void setLastColor(String hexColor) {
        lastColor = Color.parseColor(hexColor);
    }

    public void setPositiveActionText(String text) {
        positiveText = text;
    }

    public void setNegativeActionText(String text) {
        negativeText = text;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        onColorPickedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout swatches = new LinearLayout(context);
        View lastSwatch = new View(context);
        newSwatch = new View(context);
        swatches.addView(lastSwatch, new LinearLayout.LayoutParams(0, 3 * pad, 1f));
        swatches.addView(newSwatch, new LinearLayout.LayoutParams(0, 3 * pad, 1f));
        root.addView(swatches);
        if (lastColor != null) {
            lastSwatch.setBackgroundColor(lastColor);
            lastSwatch.setOnClickListener(v -> setColor(lastColor));
        }

        hexView = new TextView(context);
        root.addView(hexView);
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setColor(Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            root.addView(channels[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(context);
        Button negative = new Button(context);
        negative.setId(android.R.id.button2);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> dismiss());
        Button positive = new Button(context);
        positive.setId(android.R.id.button1);
        positive.setText(positiveText);
        positive.setOnClickListener(v -> {
            if (onColorPickedListener != null) onColorPickedListener.onColorPicked(color, hex(color));
            dismiss();
        });
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
        setContentView(root);

        setColor(initialColor != null ? initialColor : lastColor != null ? lastColor : Color.WHITE);
    }

    /** The colour the dialog shows now: sliders, swatch and hex text follow it. */
    public void setColor(int color) {
        this.color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        channels[0].setProgress(Color.red(color));
        channels[1].setProgress(Color.green(color));
        channels[2].setProgress(Color.blue(color));
        newSwatch.setBackgroundColor(this.color);
        hexView.setText(hex(this.color));
    }

    private static String hex(int color) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }
}
