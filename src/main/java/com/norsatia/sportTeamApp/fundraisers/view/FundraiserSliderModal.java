/*
 * Shows a modal dialog that stacks one message card and up to three grouped content cards in a
 * vertical container, and reports which card item the user picks. showDialog stores the card data,
 * inflates and binds the layout, and then builds the cards. A click on any grouped item is passed
 * to the listener, when one is set, and closes the dialog. The dialog cannot be cancelled by back
 * or by a touch outside it, so it closes only through the two close views or an item click.
 */
package com.norsatia.sportTeamApp.fundraisers.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.view.Fundraisers.GroupedSuggestedContentCard;
import com.norsatia.sportTeamApp.view.Fundraisers.SuggestedContentMessageCard;

import java.util.HashMap;

public class FundraiserSliderModal extends Dialog {
    private Context context;
    private FundraiserSliderClickListener listener;
    /**
     * Filled by ButterKnife.bind in showDialog and null until then.
     */
    @BindView(R.id.sliders_llyt)
    LinearLayout slidersLlyt;

    HashMap messageCardData, groupCardData1, groupCardData2, groupCardData3, groupCardData4;


    @OnClick({R.id.btn_close, R.id.iv_close})
    public void onClick(View view) {
        // Both close views only dismiss; these ids are the ones registered in the annotation
        // above.
        switch (view.getId()) {
            case R.id.btn_close:


                dismiss();
                break;
            case R.id.iv_close:

                dismiss();
                break;

        }
    }

    public FundraiserSliderModal(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public interface FundraiserSliderClickListener{
        void onSliderItemClicked(HashMap<String, Object> itemData);
    }


    public void showDialog(HashMap<String, Object> messageCardData, HashMap<String, Object> groupCardData1, HashMap<String, Object> groupCardData2, HashMap<String, Object> groupCardData3, HashMap<String, Object> groupCardData4)
    {
        this.messageCardData = messageCardData;
        this.groupCardData1 = groupCardData1;
        this.groupCardData2 = groupCardData2;
        this.groupCardData3 = groupCardData3;
        this.groupCardData4 = groupCardData4;


        // Binding must come before the addView calls below, or slidersLlyt would still be null.
        View view = getLayoutInflater().inflate(R.layout.fundraiser_slider_modal, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setTitle("");
        // A transparent window background lets the layout's own shape show instead of the theme's
        // window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);

        //Adding messageCard
        SuggestedContentMessageCard messageCard = new SuggestedContentMessageCard(context);
        // The message card is added first, so it sits above the grouped cards.
        messageCard.refreshView(messageCardData);
        slidersLlyt.addView(messageCard.getRootView());

        // One listener instance is shared by all grouped cards.
        GroupedSuggestedContentCard.ItemClickListener itemClickListener = new GroupedSuggestedContentCard.ItemClickListener() {
            @Override
            public void onItemClicked(HashMap<String, Object> itemData) {
                // listener is set only by the two-argument listener constructor; with the others
                // it is null and a card click only dismisses.
                if (listener != null) {
                    listener.onSliderItemClicked(itemData);
                }
                dismiss();
            }
        };

        // Each grouped card is added only when its data is non-null, in the given order; with all
        // three null, only the message card shows.
        if(groupCardData1 !=null)
        {
            GroupedSuggestedContentCard card = new GroupedSuggestedContentCard(context, itemClickListener);
            card.refreshView(groupCardData1);
            slidersLlyt.addView(card.getRootView());
        }

        if(groupCardData2 !=null)
        {
            GroupedSuggestedContentCard card = new GroupedSuggestedContentCard(context,itemClickListener);
            card.refreshView(groupCardData2);
            slidersLlyt.addView(card.getRootView());
        }

        if(groupCardData3 !=null)
        {
            GroupedSuggestedContentCard card = new GroupedSuggestedContentCard(context,itemClickListener);
            card.refreshView(groupCardData3);
            slidersLlyt.addView(card.getRootView());
        }



        // show comes last so that the dialog appears with all cards already in place.
        show();
    }

    /**
     * Uses the given theme and leaves listener null.
     */
    public FundraiserSliderModal(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Uses the full-screen dialog style; this is the only constructor that sets the listener.
     */
    public FundraiserSliderModal(@NonNull Context context,FundraiserSliderClickListener l) {
        super(context, R.style.FullScreenDialogStyle);
        listener = l;
        this.context = context;

    }
}
