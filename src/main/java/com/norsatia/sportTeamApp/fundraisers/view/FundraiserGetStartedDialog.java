/*
 * Shows a full-screen introduction dialog for fundraisers that the user cannot cancel. showDialog
 * inflates the layout, binds the views through ButterKnife, fills four text views from the nested
 * "modal_data" map and loads that map's "slides" URLs into an auto-cycling image slider. The close
 * views only dismiss the dialog. The get-started button passes the map given to showDialog back to
 * the listener and then dismisses.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SliderAdapter;
import com.norsatia.sportTeamApp.bean.Bean;

import java.util.ArrayList;
import java.util.HashMap;

public class FundraiserGetStartedDialog extends Dialog {
    @BindView(R.id.title_tv)
    TextView titleTV;
    @BindView(R.id.subtitle_tv)
    TextView subtitleTV;
    @BindView(R.id.details_tv)
    TextView detailsTV;
    @BindView(R.id.bottom_details_tv)
    TextView bottomDetailsTV;
    @BindView(R.id.imageSlider)
    SliderView imageSlider;
    SliderAdapter sliderAdapter;
    private GetStartedClickListener listener;
    private Context context;
    /**
     * Kept from showDialog so the get-started click can return the same map. It is null until
     * showDialog runs.
     */
    HashMap modalData;
    public interface GetStartedClickListener{
        public void onGetStartedClicked(HashMap<String, Object> modalData);
    }
    public FundraiserGetStartedDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    public FundraiserGetStartedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The get-started click calls the listener, and this is the only constructor that supplies
     * one. It also applies the full-screen style.
     */
    public FundraiserGetStartedDialog(@NonNull Context context,
                                      GetStartedClickListener listener) {
        super(context, R.style.FullScreenDialogStyle);
        this.listener = listener;
        this.context = context;
    }

    @OnClick({R.id.btn_close, R.id.get_started_btn, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_started_btn:
                listener.onGetStartedClicked(modalData);
                this.dismiss();
                break;
            case R.id.btn_close:
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }
    public void showDialog(HashMap<String, Object> modalData) {
        this.modalData = modalData;
        View view = this.getLayoutInflater().inflate(R.layout.fundraiser_get_started_dialog, null);
        this.setContentView(view);
        // Binding must follow setContentView on the inflated view. Until it runs, the @BindView
        // fields are null and the setText calls below cannot reach the views.
        ButterKnife.bind(this, view);
        this.setCanceledOnTouchOutside(false);
        this.setTitle("");
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(false);
        // Precondition: modalData maps "modal_data" to a map whose title, subtitle, details and
        // bottom_details entries are strings and whose "slides" entry is an ArrayList of image URL
        // strings.
        HashMap<String, Object> data = (HashMap<String, Object>)modalData.get("modal_data");
        this.titleTV.setText((String)data.get("title"));
        this.subtitleTV.setText((String)data.get("subtitle"));
        this.detailsTV.setText((String)data.get("details"));
        this.bottomDetailsTV.setText((String)data.get("bottom_details"));
        this.sliderAdapter = new SliderAdapter(this.context);
        this.imageSlider.setSliderAdapter(sliderAdapter);
        this.imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        this.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        this.imageSlider.setAutoCycleDirection(2);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(4);
        ArrayList<String> slidesList = (ArrayList<String>)data.get("slides");
        ArrayList<Bean> list = new ArrayList<>();
        // Each URL becomes one Bean with only its image URL set, in list order. For example, three
        // URLs give three slides, and an empty list gives an empty slider.
        for(int i=0;i<slidesList.size();i++){
            Bean bean = new Bean();
            bean.setImageUrl(slidesList.get(i));
            list.add(bean);
        }
        sliderAdapter.renewItems(list);
        // Cycling starts after renewItems, so the adapter already holds the slides. show() comes
        // last, so the dialog appears already filled.
        this.imageSlider.startAutoCycle();
        this.show();
    }
}
