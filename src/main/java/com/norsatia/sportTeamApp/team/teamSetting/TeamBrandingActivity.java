/*
 * Lets a user edit a team's branding: its logo image and its primary and secondary colors. On
 * first resume, the team and a fromDashboard flag are read from the launching intent, and updateUI
 * paints the name, the logo and both color cards. The color pickers and the crop callback change
 * only the in-memory teamBean and logoFile. Nothing reaches the server until saveBranding posts
 * them together in one request. Clearing the logo is the exception: it posts at once and replaces
 * teamBean with the server's payload. Results are broadcast through NotificationCenter as
 * TEAM_UPDATED or TEAM_LOGO_UPDATED.
 */
package com.norsatia.sportTeamApp.team.teamSetting;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Notifiable so it can be registered for TEAM_UPDATED from onCreate until onDestroy.
 */
public class TeamBrandingActivity extends BaseActivity implements NotificationCenter.Notifiable{

    /**
     * Team being edited. It is filled from the intent in onFirstResume and replaced wholesale
     * after a logo clear, so every method that reads it relies on onFirstResume having run first.
     */
    private TeamBean teamBean;
    @BindView(R.id.iv_team)
    ImageView teamImage;
    @BindView(R.id.tv_team)
    TextView teamText;
    @BindView(R.id.llyt_change_logo)
    LinearLayout changeLogoLlyt;
    @BindView(R.id.change_logo_btn)
    TextView changeLogoBtn;
    @BindView(R.id.tv_primary_color)
    TextView primaryColorTV;
    @BindView(R.id.tv_secondary_color)
    TextView secondaryColorTV;
    @BindView(R.id.cv_primary_color)
    MaterialCardView primaryColorCV;
    @BindView(R.id.cv_secondary_color)
    MaterialCardView secondaryColorCV;
    /**
     * Cropped logo waiting to be uploaded. While it is null, saveBranding sends empty image data
     * with image_changed set to "0". It is set by onImageCropped and reset to null after a clear
     * reply is parsed.
     */
    File logoFile = null;
    /**
     * True when the activity is launched with the fromDashboard extra; it decides which
     * notification a successful save posts.
     */
    boolean fromDashboard = false;

    @Override
    protected void onFirstResume(){
        // The launcher must pass a TeamBean under "teamBean". If that extra is missing, teamBean
        // stays null and updateUI throws on its first read of it.
        teamBean = (TeamBean)getIntent().getSerializableExtra("teamBean");
        fromDashboard = getIntent().getBooleanExtra("fromDashboard", false);
        updateUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.team_branding_activity;
    }

    /**
     * Builds the same per-team temp name that getCacheFileName returns, e.g. team id 42 gives
     * TeamIcon_42_temp.png in the cache image directory, and shows that file as the new logo.
     */
    @Override
    protected void onImageCropped(){
        String fileName = "TeamIcon_" + teamBean.getId() + "_temp.png";
        logoFile = new File(Global.getInstance().getCacheImagePath(), fileName);
        // Both caches are skipped because the temp file name is reused for every crop of this
        // team, so a cached copy would show an earlier crop.
        Picasso.get().load(logoFile)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(teamImage);
        // This only previews the logo; the user still has to tap save for saveBranding to upload
        // it.
        showAlertDialog(null, getResources().getString(R.string.image_cropping_complete_click_save_to_complete_upload), new String[]{getString(R.string.common_ok)}, true, true, null);
        Log.e("testing", "testing");
    }

    /**
     * Same temp name as the one onImageCropped loads, e.g. TeamIcon_42_temp.png for team id 42.
     */
    @Override
    protected String getCacheFileName(){
        return "TeamIcon_" + teamBean.getId() + "_temp.png";
    }

    /**
     * Asks for confirmation, then posts a clear request for this team's image. The server's reply,
     * not local state, supplies the updated team data.
     */
    @Override
    public void clearImage(){
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(getString(R.string.common_clear_team_photo_warning))
                .setPositiveButton(getString(R.string.common_yes),  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        HttpManager.getInstance().asyncPost(Conf.CLEAR_IMAGE_URL, new HttpManager.SuccessCallback() {
                                    @Override
                                    public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                        try {
                                            // A null or empty reply is ignored and leaves the
                                            // screen as it was.
                                            if(result != null && result.length() > 0){
                                                JSONObject response = new JSONObject(result);
                                                // Drops any pending cropped logo so that a later
                                                // save does not upload the image that was just
                                                // cleared.
                                                logoFile = null;
                                                JSONObject jsonObject = response.getJSONObject("payload");
                                                // The payload is parsed into a fresh TeamBean that
                                                // replaces the local one, including any colors
                                                // picked but not yet saved.
                                                teamBean = TeamJsonUtils.initFromJsonObject(jsonObject);
                                                showWaitDialog(getString(R.string.common_loading), true, 1);
                                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                                                String logo_filename = "TeamIcon_" + teamBean.getId();
                                                // Prefers the large image URL and falls back to the
                                                // regular one when it is empty, the same rule
                                                // updateUI uses.
                                                if(teamBean.getLargeImageURL().isEmpty()){
                                                    Picasso.get().load(teamBean.getImageUrl()).into(teamImage);
                                                }
                                                else {
                                                    Picasso.get().load(teamBean.getLargeImageURL()).into(teamImage);
                                                }
                                                // Stores the refreshed image under TeamIcon_<id>,
                                                // without the _temp suffix that crops use.
                                                DownloadImageManager.getInstance().setImage(teamBean, logo_filename, null);
                                                dismissDialog();
                                            }
                                        } catch (JSONException e) {
                                            Log.e("parse team and event json", e.toString());
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }
                                }, new HttpManager.FailCallback() {
                                    @Override
                                    public void onFail(@NonNull String result, boolean fromCache) {

                                    }
                                }, "api_key", Conf.API_KEY,
                                "type", "team",
                                "type_id", teamBean.getId());
                    }})
                .setNegativeButton(getString(R.string.common_cancel), null).show();
    }

    /**
     * Opens a picker seeded with the current primary color. A pick only updates teamBean and
     * repaints the card; the change is sent on save. Color.parseColor throws
     * IllegalArgumentException if the stored string is not a format it accepts, such as "#RRGGBB".
     */
    private void setPrimaryColor(){
        int teamColor = Color.parseColor(teamBean.getPrimaryColor());
        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(TeamBrandingActivity.this, R.style.NorsaTiaColorPicker);
        colorPickerDialog.setTitle(getString(R.string.common_primary_color));
        colorPickerDialog.setInitialColor(teamColor);
        colorPickerDialog.setLastColor(teamBean.getPrimaryColor());
        colorPickerDialog.setPositiveActionText(getString(R.string.common_update));
        colorPickerDialog.setNegativeActionText(getString(R.string.common_cancel));

        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {
                System.out.println("Got color: " + color);
                System.out.println("Got color in hex form: " + hexVal);
                // The stored string comes from Global.hexFromColor applied to the int color; the
                // picker's own hexVal is only printed.
                String colorString = Global.getInstance().hexFromColor(color);
                teamBean.setPrimaryColor(colorString);
                updatePrimaryButton();
            }
        });

        colorPickerDialog.setCancelable(false);

        colorPickerDialog.setOnClosedListener(new ColorPickerDialog.OnClosedListener() {
            @Override
            public void onClosed() {

            }
        });

        colorPickerDialog.show();
    }

    /**
     * Same flow as setPrimaryColor for the secondary color: it stores the pick through
     * setSecondaryColor and repaints the secondary card. Parsing the stored value still throws if
     * Color.parseColor rejects it.
     */
    private void setSecondaryColor(){
        int teamColor = Color.parseColor(teamBean.getSecondaryColor());
        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(TeamBrandingActivity.this, R.style.NorsaTiaColorPicker);
        colorPickerDialog.setTitle(getString(R.string.common_primary_color));
        colorPickerDialog.setLastColor(teamBean.getSecondaryColor());
        colorPickerDialog.setPositiveActionText(getString(R.string.common_update));
        colorPickerDialog.setNegativeActionText(getString(R.string.common_cancel));

        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {
                System.out.println("Got color: " + color);
                System.out.println("Got color in hex form: " + hexVal);
                String colorString = Global.getInstance().hexFromColor(color);
                teamBean.setSecondaryColor(colorString);
                updateSecondaryButton();
            }
        });

        colorPickerDialog.setCancelable(false);

        colorPickerDialog.setOnClosedListener(new ColorPickerDialog.OnClosedListener() {
            @Override
            public void onClosed() {

            }
        });

        colorPickerDialog.show();
    }

    /**
     * Each color card and its label trigger the same action, so either one opens the same picker.
     * The logo row and its button both call changeImage with 2.
     */
    @OnClick({R.id.change_logo_btn, R.id.tv_primary_color, R.id.llyt_change_logo, R.id.cv_primary_color,
                R.id.cv_secondary_color, R.id.iv_back, R.id.tv_save, R.id.tv_secondary_color})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llyt_change_logo:
            case R.id.change_logo_btn:
                changeImage(2);
                break;
            case R.id.cv_primary_color:
            case R.id.tv_primary_color:
                setPrimaryColor();
                break;
            case R.id.cv_secondary_color:
            case R.id.tv_secondary_color:
                setSecondaryColor();
                break;
            case R.id.iv_back:
                // Back sends nothing to the server but still posts TEAM_UPDATED before leaving.
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                goBack();
                break;
            case R.id.tv_save:
                saveBranding();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the card with the chosen color. It then passes getInverseColor's result to
     * getResources().getColor, using it as a color resource id, for both the stroke and the label.
     */
    private void updatePrimaryButton(){
        int backgroundColor = Color.parseColor(teamBean.getPrimaryColor());
        int buttonText = Global.getInstance().getInverseColor(backgroundColor);
        primaryColorCV.setCardBackgroundColor(backgroundColor);
        primaryColorCV.setStrokeColor(getResources().getColor(buttonText));
        primaryColorTV.setTextColor(getResources().getColor(buttonText));
    }

    /**
     * Same painting as updatePrimaryButton, applied to the secondary card and label.
     */
    private void updateSecondaryButton(){
        int backgroundColor = Color.parseColor(teamBean.getSecondaryColor());
        int buttonText = Global.getInstance().getInverseColor(backgroundColor);
        secondaryColorCV.setCardBackgroundColor(backgroundColor);
        secondaryColorCV.setStrokeColor(getResources().getColor(buttonText));
        secondaryColorTV.setTextColor(getResources().getColor(buttonText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeObserver in onDestroy, so the registration lasts exactly as long as
        // the activity.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
    }

    @Override
    public void onDestroy(){
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.TEAM_UPDATED, this);
        super.onDestroy();
    }

    /**
     * Repaints everything from teamBean: the name, the logo and both color cards, using the same
     * steps as updatePrimaryButton and updateSecondaryButton. getLargeImageURL must not return
     * null, since isEmpty is called on it.
     */
    public void updateUI(){
        teamText.setText(this.teamBean.getName());
        if(teamBean.getLargeImageURL().isEmpty()){
            Picasso.get().load(teamBean.getImageUrl()).into(teamImage);
        }
        else {
            Picasso.get().load(teamBean.getLargeImageURL()).into(teamImage);
        }
        int backgroundColor1 = Color.parseColor(teamBean.getPrimaryColor());
        int buttonText1 = Global.getInstance().getInverseColor(backgroundColor1);
        primaryColorCV.setCardBackgroundColor(backgroundColor1);
        primaryColorCV.setStrokeColor(getResources().getColor(buttonText1));
        primaryColorTV.setTextColor(getResources().getColor(buttonText1));

        int backgroundColor2 = Color.parseColor(teamBean.getSecondaryColor());
        int buttonText2 = Global.getInstance().getInverseColor(backgroundColor2);
        secondaryColorCV.setCardBackgroundColor(backgroundColor2);
        secondaryColorCV.setStrokeColor(getResources().getColor(buttonText2));
        secondaryColorTV.setTextColor(getResources().getColor(buttonText2));
    }

    /**
     * Posts both colors in one request, plus the logo when a cropped file exists. On success it
     * broadcasts and closes the screen; on failure it stays open and shows the failure text.
     */
    protected void saveBranding(){
        // Both values are sent as strings. They stay "0" and empty when there is no crop or when
        // re-encoding fails.
        String hasImageFile = "0";
        String imageData = "";
        // Re-encode the cropped logo as PNG, write it back and send it base64-encoded
        if(logoFile != null && logoFile.exists()){
            Bitmap pictureBitmap = null;
            // Decodes the cropped file so it can be re-encoded as PNG.
            pictureBitmap = DownloadImageManager.getInstance().getBitmap(logoFile);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. The file is then
                // overwritten with these same bytes.
                pictureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

                FileOutputStream fout = new FileOutputStream(logoFile);
                fout.write(bos.toByteArray());
                fout.close();
                // Base64.DEFAULT inserts a line break every 76 output characters.
                imageData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                hasImageFile = "1";
            } catch (OutOfMemoryError e) {
                Log.e("error", "out of memory");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        String primaryColor = teamBean.getPrimaryColor();
        String secondaryColor = teamBean.getSecondaryColor();
        showWaitDialog(getString(R.string.common_loading), false, 1);
        HttpManager.getInstance().asyncPost(Conf.UPDATE_TEAM_BRANDING_URL, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                dismissDialog();
                // fromDashboard chooses TEAM_LOGO_UPDATED over TEAM_UPDATED; in both cases the
                // activity then closes.
                if(fromDashboard) NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_LOGO_UPDATED, null);
                else NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_UPDATED, null);
                goBack();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                dismissDialog();
                // The failure string passed to onFail is shown to the user as the alert message.
                showAlertDialog(null, result, new String[]{getString(R.string.common_ok)}, true, true, null);
            }
        }, "api_key", Conf.API_KEY,
                "team_id", teamBean.getId(),
                "image", imageData,
                "image_changed", hasImageFile,
                "primary_color", primaryColor,
                "secondary_color", secondaryColor,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Receives TEAM_UPDATED because of the registration in onCreate, including the notifications
     * this activity posts itself. No case changes any state.
     */
    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case TEAM_UPDATED:
                break;
            default:
                break;
        }
    }
}
