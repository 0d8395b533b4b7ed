/*
 * Draws a seconds count as four digit images in minutes and seconds, each tinted with one colour
 * by multiply; the two middle images get the same tint once in initView. refreshView splits the
 * count into minute and second digits and maps each digit to a drawable.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.ralberia.chatsdk.R;

public class TimeBoard extends BaseBoard<Integer> {

    private final String TIME_COLOR = "#d2fe04";

    private ImageView minutesSecondIv;
    private ImageView minutesFirstIv;
    private ImageView secondsSecondIv;
    private ImageView secondsFirstIv;
    private ImageView middleTopIv;
    private ImageView middleBottomIv;

    /**
     * Indexed by digit value 0 to 9.
     */
    private int [] drawableResource = {
            R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6,
            R.drawable.num7, R.drawable.num8, R.drawable.num9
    };

    public TimeBoard(Context context) {
        super(context);
    }

    /**
     * Out-of-range digits fall back to 0; a minute count of 100 or more gives a high digit of 10,
     * which draws as 0.
     */
    private void setImageDrawable(ImageView image, int index) {

        if (index < 0 || index > 9)
            index = 0;

        image.setImageResource(drawableResource[index]);
        image.setColorFilter(Color.parseColor(TIME_COLOR), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public View initView() {

        View view = View.inflate(context, R.layout.include_timer, null);

        minutesSecondIv = (ImageView) view.findViewById(R.id.iv_minutes_second);
        minutesFirstIv = (ImageView) view.findViewById(R.id.iv_minutes_first);
        secondsSecondIv = (ImageView) view.findViewById(R.id.iv_seconds_second);
        secondsFirstIv = (ImageView) view.findViewById(R.id.iv_seconds_first);
        middleTopIv = (ImageView) view.findViewById(R.id.iv_middle_top);
        middleBottomIv = (ImageView) view.findViewById(R.id.iv_middle_bottom);

        middleTopIv.setColorFilter(Color.parseColor(TIME_COLOR), PorterDuff.Mode.MULTIPLY);
        middleBottomIv.setColorFilter(Color.parseColor(TIME_COLOR), PorterDuff.Mode.MULTIPLY);

        return view;
    }

    @Override
    public void refreshView(Integer tick) {

        // Negative counts draw as zero. Example: 754 gives 12 minutes and 34 seconds, drawn 1, 2,
        // 3, 4; below 10 minutes the leading image is numx with no tint, so 65 draws as numx, 1,
        // 0, 5.
        if (tick < 0)
            tick = 0;

        int minutes = tick/60;
        int minutesHigh = minutes/10;
        int minutesLow = minutes%10;

        if (minutes < 10) {
            minutesSecondIv.setImageResource(R.drawable.numx);
            minutesSecondIv.clearColorFilter();
            setImageDrawable(minutesFirstIv,minutesLow);
        }
        else {
            setImageDrawable(minutesSecondIv,minutesHigh);
            setImageDrawable(minutesFirstIv,minutesLow);
        }

        int seconds = tick%60;
        int secondHigh = seconds/10;
        int secondLow = seconds%10;

        setImageDrawable(secondsSecondIv,secondHigh);
        setImageDrawable(secondsFirstIv,secondLow);
    }
}
