/*
 * Binds each FundraiserBean into a fundraiser list row, where a bean is either an inline ad slot
 * or a fundraiser. Ad rows read the "fundraiser_list" ad setting from Global to decide on the ad
 * network, unit id and size. They then replace any old ad view in the row with a freshly loaded
 * banner. Draft fundraisers show only the draft layout. Other fundraisers show a name, a closing
 * or closed date, amounts formatted without decimals when whole, and a progress bar animated to
 * the percent of the goal raised.
 */
package com.norsatia.sportTeamApp.fundraisers.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.BaseHolder;
import com.norsatia.sportTeamApp.adapter.BaseRecycleAdapter;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Title: FundraiserListAdapter.java
 * Abstract: Fundraiser List adapter.
 */

public class FundraiserListAdapter extends BaseRecycleAdapter<FundraiserBean> {

    public FundraiserListAdapter(List<FundraiserBean> list, Context context, int layoutId) {
        super(list, context, layoutId);
    }

    /**
     * Each branch sets the visibility of all three sections, because recycled rows keep whatever
     * the previous bind left.
     */
    @Override
    public void onBind(@NonNull BaseHolder holder, @Nullable FundraiserBean bean, int position) {
        LinearLayout contentLayout = (LinearLayout)holder.getView(R.id.fundraiser_content);
        LinearLayout draftContentLayout = (LinearLayout)holder.getView(R.id.draft_fundraiser_content);
        LinearLayout bannerAdLinearLayout = (LinearLayout)holder.getView(R.id.llyt_banner_ad);
        LinearLayout fundraiserCell = (LinearLayout)holder.getView(R.id.llyt_fundraiser_cell);

        if(bean.isAd()) {
            contentLayout.setVisibility(View.GONE);
            draftContentLayout.setVisibility(View.GONE);
            bannerAdLinearLayout.setVisibility(View.VISIBLE);

            // With no setting, or no "inline_ad" key, binding stops here and the banner container
            // stays visible and holds nothing new.
            JSONObject advertisingSetting = Global.getInstance().getAdSetting("fundraiser_list");
            if (advertisingSetting == null) return;
            if (!advertisingSetting.has("inline_ad")) return;

            try {
                // Only the value "1", in any case, turns the inline ad on; any other value hides
                // the container.
                if (!advertisingSetting.getString("inline_ad").equalsIgnoreCase("1"))
                    bannerAdLinearLayout.setVisibility(View.GONE);
                else {
                    // getString throws JSONException when "inline_ad_type" is missing, and the
                    // catch below then hides the banner.
                    String adSize = advertisingSetting.getString("inline_ad_type");
                    String adUnit = Conf.AdUnitId;
                    bannerAdLinearLayout.setVisibility(View.VISIBLE);
                    LinearLayout adContent = (LinearLayout) holder.getView(R.id.banner_ad_content);

                    AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                    // Requested network, taken from "inline_ad_source" when present and non-empty,
                    // else AdMob.
                    String source = "ad_mob";
                    // network actually used; stays AdMob when Ad Manager has no unit id of its own
                    String adSource = "ad_mob";

                    if (advertisingSetting.has("inline_ad_source") && !advertisingSetting.getString("inline_ad_source").isEmpty())
                        source = advertisingSetting.getString("inline_ad_source");

                    // Ad Manager with its own unit id uses that id on Ad Manager, one with only
                    // "inline_ad_unit_id" uses that id on AdMob, and one with neither uses
                    // Conf.AdUnitId on AdMob. Any other source takes "inline_ad_unit_id" or
                    // Conf.AdUnitId, and adSource becomes that source string.
                    if (source.equalsIgnoreCase("ad_manager")) {
                        if (advertisingSetting.has("inline_ad_manager_unit_id") && !advertisingSetting.getString("inline_ad_manager_unit_id").isEmpty()) {
                            adUnit = advertisingSetting.getString("inline_ad_manager_unit_id");
                            adSource = source;
                        } else if (advertisingSetting.has("inline_ad_unit_id") && !advertisingSetting.getString("inline_ad_unit_id").isEmpty())
                            adUnit = advertisingSetting.getString("inline_ad_unit_id");
                    } else {
                        if (advertisingSetting.has("inline_ad_unit_id") && !advertisingSetting.getString("inline_ad_unit_id").isEmpty())
                            adUnit = advertisingSetting.getString("inline_ad_unit_id");
                        adSource = source;
                    }

                    // Clears and destroys any ad view left from a previous bind of this recycled row
                    // before a new one is added.
                    for (int i = 0; i < adContent.getChildCount(); i++) {
                        if (adContent.getChildAt(i) instanceof BaseAdView)
                            ((BaseAdView) adContent.getChildAt(i)).destroy();
                    }
                    // The container is emptied, so each row holds at most the one ad view added
                    // below.
                    adContent.removeAllViews();
                    BaseAdView adView;
                    AdRequest adRequest;
                    // Only Ad Manager requests carry custom targeting: each metadata entry becomes
                    // a key, and a comma value such as "a,b" is split into the list ["a", "b"].
                    if (adSource.equalsIgnoreCase("ad_manager")) {
                        if (Global.getInstance().getUserAdvertisingMetadata() != null) {
                            Map<String, String> metadata = Global.getInstance().getUserAdvertisingMetadata();
                            for (String k : metadata.keySet()) {
                                String v = metadata.get(k);
                                if (v.indexOf(",") != -1)
                                    builder.addCustomTargeting(k, Arrays.asList(v.split(",")));
                                else
                                    builder.addCustomTargeting(k, Objects.requireNonNull(metadata.get(k)));
                            }
                        }

                        adView = new AdManagerAdView(context);
                        adRequest = builder.build();
                    } else {
                        // Any adSource other than "ad_manager" gets a plain AdView with an
                        // untargeted request.
                        adView = new AdView(context);
                        adRequest = new AdRequest.Builder().build();
                    }

                    // "banner_sm", in any case, selects the standard banner; every other size
                    // value falls back to the medium rectangle.
                    if (adSize.equalsIgnoreCase("banner_sm"))
                        adView.setAdSize(AdSize.BANNER);
                    else
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

                    // The unit id and size are set before the view is attached and loadAd is
                    // called.
                    adView.setAdUnitId(adUnit);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.CENTER;
                    adView.setLayoutParams(params);

                    adContent.addView(adView);
                    adView.loadAd(adRequest);
                }
            } catch (JSONException e) {
                // Reached when any of the read keys is missing or not a string, and the row then
                // shows no ad.
                bannerAdLinearLayout.setVisibility(View.GONE);
            }
        } else {
            bannerAdLinearLayout.setVisibility(View.GONE);

            // Draft rows show only the draft layout and set no text, amounts or progress.
            if (bean.getStatus().equalsIgnoreCase("draft")) {
                draftContentLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                draftContentLayout.setVisibility(View.GONE);

                holder.setText(R.id.fundraiser_title_tv, bean.getName());
                // Open fundraisers read as the "ends" string with the close date, and completed
                // ones are changed to the closed text plus the date.
                String info = context.getString(R.string.common_ends_xs, bean.getCloseDate());
                int textColor = ContextCompat.getColor(this.context, R.color.white);
                // The cell background is reset to white on every bind so recycled rows do not keep
                // another colour.
                fundraiserCell.setBackgroundColor(textColor);

                if (bean.getStatus().equalsIgnoreCase("completed"))
                    info = context.getString(R.string.common_closed) + " " + bean.getCloseDate();
                holder.setText(R.id.fundraiser_closes_tv, info);

                float goalAmount, amountRaised;
                // "team" model fundraisers measure against the team goal and all others against
                // the association goal, while the raised amount is the same field either way.
                if (bean.getModel().equalsIgnoreCase("team")) {
                    goalAmount = bean.getTeamGoal();
                    amountRaised = bean.getAmountRaised();
                } else {
                    goalAmount = bean.getAssociationGoal();
                    amountRaised = bean.getAmountRaised();
                }

                String currencySymbol = bean.getCurrencySymbol();
                String goalAmountStr = "";
                // Whole amounts drop their decimals, so 500.0 with "$" gives "$500" and 12.5 gives
                // "$12.50".
                if (goalAmount == (int) goalAmount)
                    goalAmountStr = String.format("%s%.0f", currencySymbol, goalAmount);
                else
                    goalAmountStr = String.format("%s%.2f", currencySymbol, goalAmount);

                String amountRaisedStr = "";
                if (amountRaised == (int) amountRaised)
                    amountRaisedStr = String.format("%s%.0f", currencySymbol, amountRaised);
                else
                    amountRaisedStr = String.format("%s%.2f", currencySymbol, amountRaised);

                holder.setText(R.id.amount_raised_tv, amountRaisedStr);
                holder.setText(R.id.team_goal_tv, goalAmountStr);
                ProgressBar progressBar = (ProgressBar) holder.getView(R.id.team_progress_view);

                int percent = 0;
                // Both values must be positive, which also avoids dividing by zero; for example,
                // 250 raised of a 1000 goal gives (250 / 1000) * 100 = 25, truncated toward zero.
                if (goalAmount > 0 && amountRaised > 0) {
                    percent = (int) ((amountRaised / goalAmount) * 100);
                }

                // With a single target value, the animator starts from the bar's current progress,
                // so a recycled row animates from its old value to the new percent over 300 ms.
                ObjectAnimator.ofInt(progressBar, "progress", percent).setDuration(300).start();
            }
        }
    }
}
