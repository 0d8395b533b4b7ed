/*
 * Runs the sign-up, sign-in and forgot-password forms in one activity by switching which layout is
 * visible. Clicks go through onClick, which either changes the visible panel or shows a progress
 * dialog and asks the LoginPresenter to act. The presenter reads the trimmed field text back
 * through the getter methods. It reports back through showMessage, showSignInFailMessage or
 * toDashboard. Alert dialogs carry an integer tag so that onButtonClicked can tell the sign-in
 * failure dialog from the terms dialog. The presenter exists from onCreate until onDestroy.
 */
package com.norsatia.sportTeamApp.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.home.widget.HomeActivity;
import com.norsatia.sportTeamApp.login.contract.LoginContract;
import com.norsatia.sportTeamApp.login.presenter.LoginPresenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.signup_layout)
    RelativeLayout signupLayout;
    @BindView(R.id.sign_in_layout)
    LinearLayout signInLayout;
    @BindView(R.id.forgot_password_layout)
    LinearLayout forgotPasswordLayout;
    @BindView(R.id.signup_name)
    AppCompatEditText signupName;
    @BindView(R.id.signup_email)
    AppCompatEditText signupEmail;
    @BindView(R.id.signup_passowrd)
    AppCompatEditText signupPassowrd;
    @BindView(R.id.login_email)
    AppCompatEditText loginEmail;
    @BindView(R.id.login_passowrd)
    AppCompatEditText loginPassowrd;
    @BindView(R.id.forgot_password_email)
    AppCompatEditText forgotPasswordEmail;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.tv_sign_in)
    TextView signInTv;
    @BindView(R.id.back)
    ImageView back;
    private LoginContract.Presenter mPresenter;
    /**
     * Set to true just before a login request and to false just before a sign-up request.
     */
    private boolean isLogin = false;

    /**
     * On API 24 and above this uses the legacy parsing mode, which keeps the older behaviour.
     * Older devices fall back to the single-argument overload.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    // index: 0 = sign up, 1 = sign in, 2 = forgot password
    private void setVisibleView(int index){
        // Only the sign-up panel (index 0) hides the top bar. Every other index shows it.
        signupLayout.setVisibility(index==0 ?View.VISIBLE : View.GONE);
        topLayout.setVisibility(index==0 ?View.GONE : View.VISIBLE);
        signInLayout.setVisibility(index==1 ?View.VISIBLE : View.GONE);
        forgotPasswordLayout.setVisibility(index==2 ?View.VISIBLE : View.GONE);

        // Index 0 leaves the title text unchanged. Any index other than 0, 1 or 2 hides all three
        // panels and also leaves the title alone.
        if (index==1){
            titleText.setText(R.string.common_sign_in);
        }else if (index == 2){
            titleText.setText(R.string.common_forgot_password);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void viewTerm(){
        // The two buttons are terms (which 0) and privacy policy (which 1). Tag 2 lets
        // onButtonClicked open the matching web page.
        showAlertDialog(null, "", new String[]{getString(R.string.common_terms),getString(R.string.common_privacy_policy)}, true, true, 2);
    }

    @Override
    protected void onFirstResume() {
        SpannableString ss = new SpannableString("Already have an Account? SIGN IN");
        // Offset 25 is the length of "Already have an Account? ", so both spans cover exactly
        // "SIGN IN", which is enlarged 1.2 times and underlined.
        ss.setSpan(new RelativeSizeSpan(1.2f), 25, ss.length(), 0);
        ss.setSpan(new UnderlineSpan(), 25, ss.length(), 0);
        signInTv.setText(ss);
        // Tints the back arrow with the primary colour string stored in shared preferences.
        // Color.parseColor throws IllegalArgumentException if that string is not a valid colour.
        back.setColorFilter(Color.parseColor(SharedPreferencesUtil.getInstance().primaryColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown, and the field is cleared.
        // Any later callback that reaches mPresenter would hit a null reference.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    // tag 1: sign-in failure dialog, tag 2: terms / privacy dialog
    @Override
    public void onButtonClicked(Dialog dialog, int which, Object tag) {
        if (tag!=null){
            // The tag is unboxed as an Integer. A tag of any other type would throw
            // ClassCastException.
            int index = (int) tag;
            if (index == 1){
                // On the sign-in failure dialog, button 0 is "create account" (see
                // showSignInFailMessage), so it switches to the sign-up panel. "Try again" does
                // nothing.
                if (which == 0){
                    setVisibleView(0);
                }
            }else if (index==2){
                if (which==0){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.clubhub.example/terms.php"));
                    startActivity(browserIntent);
                }else if (which==1){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.clubhub.example/privacy.php"));
                    startActivity(browserIntent);
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // A null tag makes onButtonClicked ignore whichever button is pressed.
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }

    @Override
    public void showSignInFailMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_create_account),getString(R.string.common_try_again)}, true, true, 1);
    }

    @Override
    public void toDashboard() {
        Log.i(TAG, "toDashboard");
        // Closes the progress dialog opened by the login or sign-up click before leaving.
        dismissDialog();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        // Finishing removes this screen from the back stack, so Back from the home screen does not
        // return to login.
        finish();
    }

    @OnClick({R.id.back, R.id.viewTerms ,R.id.signup_btn, R.id.view_sign_in, R.id.login_btn, R.id.login_password_btn, R.id.forgot_password_btn})
    public void onClick(View view){
        // The keyboard is hidden for every bound click, including clicks that only change panels.
        hideSoftKeyboard();
        switch (view.getId()){
            case R.id.back:
                // Back steps from forgot password to sign in, and from sign in to sign up. On the
                // sign-up panel it does nothing.
                if (forgotPasswordLayout.isShown()){
                    setVisibleView(1);
                }else if (signInLayout.isShown()){
                    setVisibleView(0);
                }
                break;
            case R.id.viewTerms:
                viewTerm();
                break;
            case R.id.signup_btn:
                isLogin = false;
                // The progress dialog stays open until the presenter's reply arrives. toDashboard
                // dismisses it on success.
                showSaveDialog("Signing Up", true, 1);
                mPresenter.signUp();
                break;
            case R.id.view_sign_in:
                setVisibleView(1);
                break;
            case R.id.login_btn:
                isLogin = true;
                showSaveDialog("Logging In", true, 1);
                mPresenter.login();
                break;
            case R.id.login_password_btn:
                setVisibleView(2);
                break;
            case R.id.forgot_password_btn:
                // Unlike login and sign-up, a password reset shows no progress dialog first.
                mPresenter.resetPassword();
                break;

        }
    }

    @Override
    public String getSignupEmail() {
        // Every getter trims the text, so a value made only of spaces reaches the presenter as an
        // empty string.
        return signupEmail.getText().toString().trim();
    }

    @Override
    public String getSignupName() {
        return signupName.getText().toString().trim();
    }

    @Override
    public String getSignupPassword() {
        return signupPassowrd.getText().toString().trim();
    }

    @Override
    public String getForgotPasswordEmail() {
        return forgotPasswordEmail.getText().toString().trim();
    }

    @Override
    public String getSignInEmail() {
        return loginEmail.getText().toString().trim();
    }

    @Override
    public String getSignInPassword() {
        return loginPassowrd.getText().toString().trim();
    }

}
