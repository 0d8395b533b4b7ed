// Stand-in for the Ahoy onboarder (com.codemybrainsout.onboarding), which is served only before
// AndroidX and without the members the app calls: pages of cards to swipe through, a row of dots, a
// skip button and, on the last page, a finish button. Colour arguments are colour resources.
package com.codemybrainsout.onboarder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public abstract class AhoyOnboarderActivity extends AppCompatActivity {
    private final List<AhoyOnboarderCard> pages = new ArrayList<>();
    private FrameLayout root;
    private ViewPager pager;
    private LinearLayout dots;
    private TextView skipButton;
    private Button finishButton;
    private View previousButton;
    private View nextButton;
    private int activeIndicatorColor = android.R.color.white;
    private int inactiveIndicatorColor = android.R.color.darker_gray;
    private boolean skipEnabled;
    private boolean navigationControls;

    public abstract void onFinishButtonPressed();

    public void onSkipButtonPressed() {
    }

    public void onboardCardChanges(int newIndex) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        skipButton = new TextView(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipButtonPressed());
        previousButton = navigationButton("<", -1);
        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        nextButton = navigationButton(">", 1);
        finishButton = new Button(this);
        finishButton.setText("Finish");
        finishButton.setOnClickListener(v -> onFinishButtonPressed());
        bar.addView(skipButton);
        bar.addView(previousButton);
        bar.addView(dots, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton);
        bar.addView(finishButton);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        pager.setAdapter(new CardAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshControls();
                onboardCardChanges(position);
            }
        });
        refreshControls();
    }

    private View navigationButton(String label, int step) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setPadding(24, 0, 24, 0);
        button.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + step, true));
        return button;
    }

    public void setOnboardPages(List<AhoyOnboarderCard> cards) {
        pages.clear();
        pages.addAll(cards);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        refreshControls();
    }

    public void setColorBackground(int color) {
        root.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    public void showNavigationControls(boolean show) {
        navigationControls = show;
        refreshControls();
    }

    public void setInactiveIndicatorColor(int color) {
        inactiveIndicatorColor = color;
        refreshControls();
    }

    public void setActiveIndicatorColor(int color) {
        activeIndicatorColor = color;
        refreshControls();
    }

    public void setFinishButtonTitle(CharSequence title) {
        finishButton.setText(title);
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finishButton.setBackground(drawable);
    }

    public void setTextSkipButton(String text) {
        skipButton.setText(text);
    }

    public void setColorTextSkipButton(int color) {
        skipButton.setTextColor(ContextCompat.getColor(this, color));
    }

    public void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
        refreshControls();
    }

    private void refreshControls() {
        int current = pager.getCurrentItem();
        boolean last = pages.isEmpty() || current == pages.size() - 1;
        finishButton.setVisibility(last && !pages.isEmpty() ? View.VISIBLE : View.GONE);
        skipButton.setVisibility(skipEnabled && !last ? View.VISIBLE : View.GONE);
        previousButton.setVisibility(navigationControls && current > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(navigationControls && !last ? View.VISIBLE : View.INVISIBLE);
        dots.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(this, i == current ? activeIndicatorColor : inactiveIndicatorColor));
            View dot = new View(this);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, lp);
        }
    }

    private final class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AhoyOnboarderCard card = pages.get(position);
            int pad = (int) (24 * getResources().getDisplayMetrics().density);
            LinearLayout page = new LinearLayout(AhoyOnboarderActivity.this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setPadding(pad, pad, pad, 3 * pad);
            if (card.backgroundColor != 0) {
                page.setBackgroundColor(ContextCompat.getColor(AhoyOnboarderActivity.this, card.backgroundColor));
            }
            ImageView image = new ImageView(AhoyOnboarderActivity.this);
            image.setAdjustViewBounds(true);
            page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            if (card.imageUrl != null && !card.imageUrl.isEmpty()) {
                Glide.with(AhoyOnboarderActivity.this).load(card.imageUrl).fitCenter().into(image);
            }
            TextView title = new TextView(AhoyOnboarderActivity.this);
            title.setText(card.title);
            title.setTextSize(22);
            title.setGravity(Gravity.CENTER);
            page.addView(title);
            TextView description = new TextView(AhoyOnboarderActivity.this);
            description.setText(card.description);
            description.setGravity(Gravity.CENTER);
            page.addView(description);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
