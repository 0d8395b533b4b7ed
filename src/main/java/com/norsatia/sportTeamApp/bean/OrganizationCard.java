/*
 * Shows one organization as a card whose image, name, background and text colour come from the
 * AssociationBean inside an OrganizationCardBean. initView inflates the layout and binds the
 * annotated view fields through OrganizationCard_ViewBinding, and those fields must be bound
 * before the three-argument refreshView runs or it fails on null views. The one-argument
 * refreshView only stores the bean, while the three-argument form also sizes the card and fills
 * its views. A tap on the card content passes the stored bean to Global.openAppPage so the
 * organization page can open.
 */
package com.norsatia.sportTeamApp.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.holder.BaseHolder;

import java.util.HashMap;
import java.util.Map;

public class OrganizationCard extends BaseHolder<OrganizationCardBean> {

    @BindView(R.id.card_content)
    LinearLayout card_content;
    @BindView(R.id.cv_organization_card)
    CardView cv_organization_card;
    @BindView(R.id.iv_organization_image)
    ImageView iv_organization_image;
    OrganizationCardBean organizationCardBean;
    @BindView(R.id.tv_organization_name)
    TextView tv_organization_name;
    /**
     * Starts at 1 and is not changed in this class.
     */
    int displayMode = 1;

    public OrganizationCard(Context context) {
        super(context);
    }

    /**
     * Rounds dp times the screen density; 150 dp at density 2.0 gives 300 px, and 15 dp at density
     * 1.5 gives 22.5, rounded to 23.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.organization_card, null);
        // Fills the @BindView fields and wires the click handler; without it the view fields stay
        // null.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.card_content)
    public void onClick(View view) {
        switch (view.getId()) {
            // The tapped view is expected to be the card content, since that is the only id bound
            // to this handler.
            case R.id.card_content: {
                // The page opener reads "destination" to pick the page and gets the whole card
                // bean, not just an id.
                Map<String, Object> params = new HashMap<>();
                params.put("destination", "organization_page");
                params.put("organizationCardBean", organizationCardBean);
                Global.getInstance().openAppPage(context, params);
            }
        }
    }

    @Override
    public void refreshView(OrganizationCardBean organizationCardBean) {
        // Touches no views, so the card keeps whatever it last showed until the three-argument
        // form runs.
        this.organizationCardBean = organizationCardBean;
    }

    public void refreshView(OrganizationCardBean organizationCardBean, int width, int margin) {
        this.organizationCardBean = organizationCardBean;

        //set cardview size
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cv_organization_card.getLayoutParams();
        layoutParams.width = dpToPx(width, context);
        // Width and end margin are given in dp and turned to pixels, so a width of 150 at density
        // 2.0 sets 300 px.
        layoutParams.setMarginEnd(dpToPx(margin, context));
        cv_organization_card.setLayoutParams(layoutParams);

        //Set Image
        Picasso.get()
                .load(this.organizationCardBean.getAssociationBean().getImageUrl())
                .into(iv_organization_image);
        //Set organization Name
        tv_organization_name.setText(this.organizationCardBean.getAssociationBean().getName());

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // which would stop the refresh before the text colour is set.
        cv_organization_card.setCardBackgroundColor(Color.parseColor(this.organizationCardBean.getAssociationBean().getHeaderColor()));

        tv_organization_name.setTextColor(Color.parseColor(this.organizationCardBean.getAssociationBean().getTextColor()));
    }


}
