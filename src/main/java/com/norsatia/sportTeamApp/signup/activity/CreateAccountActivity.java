/*
 * Collects a name, email and password for a new account and sends them to the signup model, then
 * routes the user to a new-user page or the home page. The launching intent can carry pending team
 * invites, and their count and list shape the header (team images and a bolded sentence of team
 * names), lock the email field and pick the team to select after signup. The views are bound
 * first, then onFirstResume reads the extras and builds the page; createAccount runs only after
 * validateSignupForm passes. A submitting flag and the disabled button keep a second request from
 * starting while one is in flight.
 */
package com.norsatia.sportTeamApp.signup.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.fundraising.RoundedTransformation;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.signup.model.OnSignupListener;
import com.norsatia.sportTeamApp.signup.model.SignupModelImpl;
import com.norsatia.sportTeamApp.util.DeviceUtil;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class CreateAccountActivity extends BaseActivity {

    /**
     * Filled from the "email" intent extra in onFirstResume and shown in the email field; the
     * value sent to signup is re-read from the field.
     */
    public String email = "";

    public String accountType = "";

    @BindView(R.id.bt_terms) Button termsBtn;
    @BindView(R.id.create_account_btn) Button createAccountBtn;

    @BindView(R.id.team_image_1) ImageView teamImage1;
    @BindView(R.id.team_image_2) ImageView teamImage2;
    @BindView(R.id.team_image_3) ImageView teamImage3;
    @BindView(R.id.team_image_4) ImageView teamImage4;
    @BindView(R.id.team_image_5) ImageView teamImage5;

    @BindView(R.id.page_title) TextView pageTitle;
    @BindView(R.id.team_names_tv) TextView teamNamesTV;

    /**
     * Invite count from the "team_invite_count" extra, 0 when absent; it picks the header layout,
     * the name sentence, whether email is editable and which page follows signup.
     */
    public int pendingInvites = 0;

    /**
     * Teams from the "pending_teams" extra; when pendingInvites is above zero the code reads index
     * 0 (and up to index 1 in the default name case), so the list must hold at least that many
     * entries.
     */
    public ArrayList<TeamBean> pendingTeams;

    @BindView(R.id.signup_name) TextInputEditText signupName;
    @BindView(R.id.signup_email) TextInputEditText signupEmail;
    @BindView(R.id.signup_password) TextInputEditText signupPassword;

    private boolean keyboardOpen;
    private final int DefaultKeyboardDP = 100;
    // Estimated keyboard height in dp: the default plus 48dp
    private final int EstimatedKeyboardDP = DefaultKeyboardDP + 48;

    public SignupModelImpl signupModel;

    /**
     * True from the moment a request starts until either listener callback runs, so Enter on the
     * password field and the button cannot start a second signup.
     */
    public boolean submitting = false;

    /**
     * Offers terms, privacy and cancel as three dialog buttons; the first two open a web page
     * through an ACTION_VIEW intent and cancel closes the dialog.
     */
    private void viewTerms() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CreateAccountActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setPositiveButton(R.string.signup_view_terms, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsclub.example/terms.php"));
                startActivity(browserIntent);
            }
        });

        builder.setNegativeButton(R.string.signup_view_privacy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsclub.example/privacy.php"));
                startActivity(browserIntent);
            }
        });

        builder.setNeutralButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Buttons are fetched after show(), since an AlertDialog creates them only then; each is
        // recoloured and widened to full width, which relies on the button bar's layout params
        // being LinearLayout ones.
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextColor(getResources().getColor(R.color.norsatia_blue));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)b.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        b.setLayoutParams(params);

        Button c = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        c.setTextColor(getResources().getColor(R.color.norsatia_blue));
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)c.getLayoutParams();
        params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        c.setLayoutParams(params2);

        Button d = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        d.setTextColor(getResources().getColor(R.color.norsatia_blue));
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)d.getLayoutParams();
        params3.width = LinearLayout.LayoutParams.MATCH_PARENT;
        d.setLayoutParams(params3);
    }

    /**
     * Entry point for both the create button and Enter on the password field; it returns early
     * while a request is pending or when validation fails.
     */
    public void createAccount() {

        if (submitting)
            return;

        if (!validateSignupForm())
            return;

        submitting = true;
        createAccountBtn.setEnabled(false);
        showSaveDialog("Signing Up", true, 1);

        String password = signupPassword.getText().toString().trim();
        String email = signupEmail.getText().toString().trim();
        String name = signupName.getText().toString().trim();

        showSaveDialog("Signing Up", true, 1);

        // Both callbacks reset submitting, dismiss the progress dialog and re-enable the button
        // before doing anything else, so a failure leaves the form ready to submit again.
        signupModel.signup(name, email, password, "", new OnSignupListener() {
            @Override
            public void onFailure(String message) {
                submitting = false;
                dismissDialog();
                createAccountBtn.setEnabled(true);
                showMessage(message);
            }

            @Override
            public void onSuccess(UserBean userBean) {

                submitting = false;
                dismissDialog();
                createAccountBtn.setEnabled(true);

                // The new user's id and email are saved to shared preferences and the device info
                // is recorded before navigating, so the next screen finds a signed-in user.
                SharedPreferencesUtil.getInstance().putString("user_id", userBean.getId());
                SharedPreferencesUtil.getInstance().putString("user_email", userBean.getEmail());
                DeviceUtil.getInstance().saveDeviceInfo();

                Global.getInstance().firstTimeUser = true;

                Bundle bundle = new Bundle();
                bundle.putString("method", "Android");
                bundle.putString("user_id", userBean.getId());
                firebaseAnalytics.logEvent("sign_up", bundle);

                // With no invites the user has no teams and goes to the new-user page; otherwise
                // the team count is set to the invite count and the first pending team becomes the
                // selected team when initSelectTeam returns true.
                if (pendingInvites == 0) {
                    Global.getInstance().setUserTeamsCount(0);
                    Global.getInstance().setUserHiddenTeams(0);
                    showNewUserPage();
                }
                else {
                    Global.getInstance().setUserTeamsCount(pendingInvites);
                    Global.getInstance().setUserHiddenTeams(0);

                    TeamBean pendingTeam = pendingTeams.get(0);

                    if (Global.getInstance().initSelectTeam()) {
                        String pendingTeamId = pendingTeam.getId();
                        Global.getInstance().setSelectTeam(pendingTeamId);
                    }

                    showHomePage();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_account_activity;
    }

    @Override
    protected void onFirstResume() {

        // The cast of the serializable extra is unchecked; a missing extra leaves pendingTeams
        // null, which is only read when pendingInvites is above zero.
        email = getIntent().getStringExtra("email");
        pendingInvites = getIntent().getIntExtra("team_invite_count", 0);
        pendingTeams = (ArrayList<TeamBean>)getIntent().getSerializableExtra("pending_teams");

        Log.e("initViews", "");

        signupEmail.setText(email);

        // An invited user keeps the email the invite was sent to: the field is disabled and
        // unfocusable, and focus after the name skips straight to the password.
        if (pendingInvites > 0) {

            signupEmail.setEnabled(false);
            signupEmail.setFocusable(false);
            signupEmail.setFocusableInTouchMode(false);
            signupName.setNextFocusDownId(R.id.signup_password);
        }
        else {
            signupName.setNextFocusDownId(R.id.signup_email);
        }

        // The coloured span covers the last N characters of the full terms text, N being the
        // length of the terms-and-privacy phrase, so the phrase must end the text; for a
        // 40-character text and a 16-character phrase the span runs from 24 to 40.
        int terms_start = getString(R.string.signup_term_text).length();
        int length_terms_and_privacy = getString(R.string.signup_terms_and_privacy).length();
        String itemListStr = getString(R.string.signup_term_text);
        itemListStr = itemListStr.replace(getString(R.string.signup_terms_and_privacy), getString(R.string.signup_terms_and_privacy).toUpperCase());
        SpannableString termsAndPrivacy = new SpannableString(itemListStr);
        termsAndPrivacy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getApplicationContext(), R.color.norsatia_blue)),
                terms_start - length_terms_and_privacy, terms_start, 0);
        termsBtn.setText(termsAndPrivacy);

        setPageContent();

        // Enter on a key-down moves focus name to email to password, and Enter on the password
        // submits; returning true consumes the key so the field gets no newline.
        signupName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    signupName.clearFocus();
                    signupEmail.requestFocus();
                    return true;
                }
                return false;
            }
        });

        signupEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    signupEmail.clearFocus();
                    signupPassword.requestFocus();
                    return true;
                }
                return false;
            }
        });

        signupPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    createAccount();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Converts the 148dp estimate to pixels with the display density, for example 296 px at a
     * density of 2.0; the child view is used only to reach the resources.
     */
    public int getKeyboardHeight()
    {
        ViewGroup mainContainer = findViewById(android.R.id.content);
        View b = mainContainer.getChildAt(0);

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                EstimatedKeyboardDP, b.getResources().getDisplayMetrics());
    }

    @Override
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_from_left);
    }

    /**
     * The soft keyboard is hidden before any of the three actions, so it does not cover the dialog
     * or the next screen.
     */
    @OnClick({R.id.backBtn, R.id.bt_terms, R.id.create_account_btn})
    public void onClick(View view) {

        hideSoftKeyboard();

        switch (view.getId()) {
            case R.id.backBtn:
                goBack();
                break;
            case R.id.bt_terms:
                viewTerms();
                break;
            case R.id.create_account_btn:
                createAccount();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        signupModel = new SignupModelImpl();
    }

    @Override
    protected void onDestroy() {

        signupModel = null;
        super.onDestroy();

        com.norsatia.common.utilities.Log.i(TAG, "onDestroy");
    }

    /**
     * Each invite count hides the image views beyond it: 0 shows only the first image and the page
     * title, 1 to 4 show that many images, and 5 or more leave all five visible; every case above
     * 0 swaps the title for the team-name sentence.
     */
    public void setPageContent() {

        switch (pendingInvites) {
            case 0:

                teamImage2.setVisibility(View.GONE);
                teamImage3.setVisibility(View.GONE);
                teamImage4.setVisibility(View.GONE);
                teamImage5.setVisibility(View.GONE);

                pageTitle.setVisibility(View.VISIBLE);
                teamNamesTV.setVisibility(View.GONE);

                break;
            case 1:

                teamImage2.setVisibility(View.GONE);
                teamImage3.setVisibility(View.GONE);
                teamImage4.setVisibility(View.GONE);
                teamImage5.setVisibility(View.GONE);

                pageTitle.setVisibility(View.GONE);
                teamNamesTV.setVisibility(View.VISIBLE);

                setTeamNameText();
                setTeamImages();

                break;
            case 2:

                teamImage3.setVisibility(View.GONE);
                teamImage4.setVisibility(View.GONE);
                teamImage5.setVisibility(View.GONE);

                pageTitle.setVisibility(View.GONE);
                teamNamesTV.setVisibility(View.VISIBLE);

                setTeamNameText();
                setTeamImages();

                break;
            case 3:

                teamImage4.setVisibility(View.GONE);
                teamImage5.setVisibility(View.GONE);

                pageTitle.setVisibility(View.GONE);
                teamNamesTV.setVisibility(View.VISIBLE);

                setTeamNameText();
                setTeamImages();

                break;
            case 4:

                teamImage5.setVisibility(View.GONE);

                pageTitle.setVisibility(View.GONE);
                teamNamesTV.setVisibility(View.VISIBLE);

                setTeamNameText();
                setTeamImages();

                break;
            default:

                pageTitle.setVisibility(View.GONE);
                teamNamesTV.setVisibility(View.VISIBLE);

                setTeamNameText();
                setTeamImages();

                break;
        }
    }

    /**
     * Loads each pending team's image as a 64x64 centre-cropped rounded picture into the image
     * view of the same position; only positions 0 to 3 have a case, so later teams get no image.
     */
    public void setTeamImages() {

        for (int i=0; i<pendingTeams.size(); i++) {

            TeamBean team = pendingTeams.get(i);
            switch (i) {
                case 0:
                    Picasso.get().load(team.getImageUrl())
                            .transform(new RoundedTransformation(32, 0))
                            .resize(64, 64)
                            .centerCrop()
                            .into(teamImage1);
                    break;
                case 1:
                    Picasso.get().load(team.getImageUrl())
                            .transform(new RoundedTransformation(32, 0))
                            .resize(64, 64)
                            .centerCrop()
                            .into(teamImage2);
                    break;
                case 2:
                    Picasso.get().load(team.getImageUrl())
                            .transform(new RoundedTransformation(32, 0))
                            .resize(64, 64)
                            .centerCrop()
                            .into(teamImage3);
                    break;
                case 3:
                    Picasso.get().load(team.getImageUrl())
                            .transform(new RoundedTransformation(32, 0))
                            .resize(64, 64)
                            .centerCrop()
                            .into(teamImage4);
                    break;
            }
        }
    }

    /**
     * Builds an intro string plus the team names in bold: one team is its name alone, two are "A"
     * plus the and-format string for B, three are "A, B" plus the and-format for C.
     */
    public void setTeamNameText() {

        String introText = "";
        String teamNames = "";

        switch (pendingInvites) {
            case 1:
                introText = getString(R.string.create_account_we_found_invites);
                TeamBean team = pendingTeams.get(0);
                teamNames = team.getName();
                break;
            case 2:

                introText = getString(R.string.create_account_we_found_the_following_invites);

                for (int i=0; i<pendingTeams.size(); i++) {
                    TeamBean pendingTeam = pendingTeams.get(i);
                    if (i == 0)
                        teamNames = pendingTeam.getName();
                    else
                        teamNames += getString(R.string.create_account_and_teamname, pendingTeam.getName());
                }
                break;

            case 3:

                introText = getString(R.string.create_account_we_found_the_following_invites);

                for (int i=0; i<pendingTeams.size(); i++) {
                    TeamBean pendingTeam = pendingTeams.get(i);
                    if (i == 0)
                        teamNames = pendingTeam.getName();
                    else if (i==1)
                        teamNames += ", " + pendingTeam.getName();
                    else
                        teamNames += getString(R.string.create_account_and_teamname, pendingTeam.getName());
                }
                break;

            case 4:

            // For five invites this yields the first two names followed by the others string
            // formatted with 3.
            default: // first two team names plus a count of the others

                introText = getString(R.string.create_account_we_found_the_following_invites);

                for (int i=0; i<2; i++) {
                    TeamBean pendingTeam = pendingTeams.get(i);
                    if (i == 0)
                        teamNames = pendingTeam.getName();
                    else
                        teamNames += ", " + pendingTeam.getName();
                }

                teamNames += getString(R.string.create_account_comma_and_xd_others, pendingInvites - 2);
                break;
        }

        // Only the names are bolded; the intro and the separating space stay in normal weight.
        SpannableString boldTeamNames = new SpannableString(teamNames);
        boldTeamNames.setSpan(new StyleSpan(Typeface.BOLD), 0, boldTeamNames.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        teamNamesTV.setText(TextUtils.concat(introText, " ", boldTeamNames));

    }

    public void showMessage(String msg) {
        showAlertDialog(null, msg, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    /**
     * Checks run in a fixed order and only the first failing one shows its message: password
     * complexity, then any empty field, then email format.
     */
    public boolean validateSignupForm() {

        boolean isValid = false;
        String password = signupPassword.getText().toString().trim();
        String email = signupEmail.getText().toString().trim();
        // This variable holds the account name field, not a team name.
        String teamName = signupName.getText().toString().trim();

        boolean isPasswordComplexed = EmailValidationUtil.checkPasswordComplexity(password);
        if (!isPasswordComplexed){
            showMessage(Constants.PASSWORD_COMPLEXITY_TIP);
        }
        else if (password.isEmpty() || email.isEmpty() || teamName.isEmpty()) {
            showMessage(Constants.SIGNUP_CHECK_TIP);
        }
        else if (!EmailValidationUtil.checkEmail(email)) {
            showMessage(Constants.EMAIL_VALIDATION_TIP);
        }
        else {
            isValid = true;
        }

        return isValid;
    }
}
