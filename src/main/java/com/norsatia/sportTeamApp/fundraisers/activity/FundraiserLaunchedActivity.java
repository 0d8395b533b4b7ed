/*
 * Shows the screen that confirms a team fundraiser has been launched. On the first resume it reads
 * the team, the fundraiser and two maps from the launching intent. It then shows the team name and
 * an instructions text chosen by admin status, and shows that text only when the map reports
 * banking as not connected. It also posts a fundraiser-updated notification and plays a looping
 * GIF from the app assets. The back and continue buttons both leave through goBack.
 */
package com.norsatia.sportTeamApp.fundraisers.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.fundraisers.model.FundraiserModelImpl;
import com.norsatia.sportTeamApp.util.NotificationCenter;

import java.util.HashMap;

public class FundraiserLaunchedActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  TextView titleTv;
  @BindView(R.id.title_label_tv)
  TextView titleLabelTV;
  @BindView(R.id.instructions_label_tv)
  TextView instructionsLabelTv;
  @BindView(R.id.iv_save)
  ImageView saveIv;
  @BindView(R.id.animated_iv)
  ImageView animatedIv;
  /**
   * Raw maps read from the intent extras pageData and connectStripeDict; the latter must hold a
   * Boolean under banking_connected.
   */
  HashMap pageDataMap;
  HashMap connectStripeDict;
  private TeamBean teamBean;
  private FundraiserBean fundraiserBean;
  private FundraiserModelImpl mFundraiserModel;

  @Override
  protected void onFirstResume() {
    // Every extra is read on the first resume; teamBean and connectStripeDict must be present,
    // since they are dereferenced without a null check.
    teamBean = (TeamBean)getIntent().getSerializableExtra("teamBean");
    fundraiserBean = (FundraiserBean)getIntent().getSerializableExtra("fundraiserBean");
    pageDataMap = (HashMap)getIntent().getSerializableExtra("pageData");
    connectStripeDict = (HashMap)getIntent().getSerializableExtra("connectStripeDict");

    titleTv.setText(teamBean.getName());
    // The text is chosen from admin status but stays hidden unless banking is not connected.
    instructionsLabelTv.setText(teamBean.isTeamAdmin() ? getString(R.string.fundraiser_launched_instructions_team_admin) : getString(R.string.fundraiser_launched_instructions_team_user));
    instructionsLabelTv.setVisibility(View.GONE);
    // The value is cast and unboxed, so the key must map to a Boolean.
    if ((boolean)connectStripeDict.get("banking_connected") == false) {
      instructionsLabelTv.setVisibility(View.VISIBLE);
    }

    // Tells observers of FUNDRAISER_UPDATED that fundraiser data changed, with no sender or
    // payload.
    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.FUNDRAISER_UPDATED, null);

    // The file URI points into the APK assets, which Glide can load directly.
    Uri gifUri = Uri.parse("file:///android_asset/gifs/launched.gif");
    Glide
            .with(FundraiserLaunchedActivity.this)
            .asGif()
            .load(gifUri)
            .into(new CustomTarget<GifDrawable>() {
              @Override
              public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // A loop count of -1 makes the GIF repeat forever; it is started once set on the
                // image view.
                resource.setLoopCount(-1);
                animatedIv.setImageDrawable(resource);
                resource.start();
              }

              @Override
              public void onLoadCleared(@Nullable Drawable placeholder) {
              }
            });
  }

  @OnClick({R.id.iv_back, R.id.btn_continue})
  public void onClick(View view) {
    switch (view.getId()) {
      // Continue and back share the same exit, so both end the screen with goBack.
      case R.id.btn_continue:
      case R.id.iv_back:
        goBack();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model lives from onCreate until onDestroy, which drops the reference.
    mFundraiserModel = new FundraiserModelImpl();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mFundraiserModel = null;
  }

  @Override protected int getLayoutId() {
    return R.layout.fundraiser_launched_activity;
  }

  public void showMessage(String errorMessage) {
    showAlertDialog(null, errorMessage, new String[] { getString(R.string.common_ok) }, true, true, null);
    // Clears the dialogDismissed flag after the OK alert is shown.
    dialogDismissed = false;
  }
}
