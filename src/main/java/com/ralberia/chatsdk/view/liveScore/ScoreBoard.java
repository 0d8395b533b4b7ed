/*
 * Draws a score of up to three decimal digits with one image per digit, tinting digit images with
 * a fixed color and showing an untinted placeholder for leading zeros.
 */
package com.ralberia.chatsdk.view.liveScore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.ralberia.chatsdk.R;

public class ScoreBoard extends BaseBoard<Integer> {

    private final String SCORE_COLOR = "#e53c08";
    private ImageView firstIv, secondIv, thirdIv;
    /**
     * The index into this array is the digit drawn.
     */
    private int[] drawableResource = {R.drawable.num0, R.drawable.num1, R.drawable.num2, R.drawable.num3,
            R.drawable.num4, R.drawable.num5, R.drawable.num6, R.drawable.num7, R.drawable.num8, R.drawable.num9};

    public ScoreBoard(Context context) {
        super(context);
    }

    private void setImageDrawable(ImageView imageView, int score){
        // Any value outside 0 to 9 is drawn as the zero image.
        score = score < 0 || score > 9 ? 0 : score;
        imageView.setImageResource(drawableResource[score]);
        imageView.setColorFilter(Color.parseColor(SCORE_COLOR), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public View initView() {
        View root = View.inflate(context, R.layout.include_team_score, null);
        thirdIv = (ImageView) root.findViewById(R.id.iv_third);
        secondIv = (ImageView) root.findViewById(R.id.iv_second);
        firstIv = (ImageView) root.findViewById(R.id.iv_first);
        return root;
    }

    @Override
    public void refreshView(Integer score) {
        // Splits the score into hundreds, tens and ones: 47 gives 0, 4 and 7, so the hundreds slot
        // shows the placeholder; 105 gives 1, 0 and 5, and the tens zero is drawn because a
        // hundreds digit precedes it. The ones digit is drawn every time, so 0 shows a single
        // zero.
        int third = score / 100;
        int second = (score - third * 100) / 10;
        int first = score % 10;

        if (third == 0) {
            thirdIv.setImageResource(R.drawable.numx);
            thirdIv.clearColorFilter();
        } else {
            setImageDrawable(thirdIv, third);
        }

        if (second == 0 && third == 0) {
            secondIv.setImageResource(R.drawable.numx);
            secondIv.clearColorFilter();
        } else {
            setImageDrawable(secondIv, second);
        }

        setImageDrawable(firstIv, first);
    }
}
