/*
 * Lets the user enter a two-part join code of four characters per box, looks it up through
 * TeamModelImpl.getJoinCodeData, and on success shows the team name and enables the continue
 * button. joinCodeDict is the shared state: a successful lookup sets it, and it is cleared when
 * either box drops below four characters or the lookup fails; joinTeam refuses to proceed without
 * it. Continue either joins directly through the Rx joinTeam call or hands the dictionary to
 * JoinYouthTeamActivity. The code can arrive prefilled from an intent extra or a pending deep link
 * in Global. Between onCreate and onDestroy the screen listens for YOUTH_TEAM_ADDED so it can
 * close once the youth flow finishes.
 */
package com.norsatia.sportTeamApp.team.joinTeam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class JoinTeamActivity extends BaseActivity implements NotificationCenter.Notifiable {
    @BindView(R.id.back)  ImageView backIv;
    @BindView(R.id.join_code_et_1)  EditText joinCodeEt1;
    @BindView(R.id.join_code_et_2)  EditText joinCodeEt2;
    @BindView(R.id.continue_btn) Button continueButton;
    @BindView(R.id.team_name_tv) TextView teamNameTv;
    @BindView(R.id.team_text_layout) LinearLayout teamTextLayout;
    /**
     * Result of the last successful lookup; the keys read here are team_id, team_name, team_type,
     * join_code_type and already_connected. Non-null means the codes currently in the boxes were
     * accepted.
     */
    public HashMap<String, Object> joinCodeDict;
    /**
     * Prefill source only; it starts empty and may be replaced by the intent extra and then by the
     * deep link.
     */
    public String join_code = "";
    TeamModelImpl teamModel;
    /**
     * Request code passed to startActivityForResult for the youth flow.
     */
    public final int JOIN_YOUTH_TEAM = 0;
    /**
     * When true, goBack closes without posting RELOAD_DASHBOARD.
     */
    public boolean fromNewUser = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team;
    }

    /**
     * Validation runs only once both boxes hold exactly four trimmed characters, so partial codes
     * typed on the way never reach the model.
     */
    public void checkJoinCode() {
        if (joinCodeEt1.getText().toString().trim().length()==4 && joinCodeEt2.getText().toString().trim().length() == 4) {
            String join_code = joinCodeEt1.getText().toString().trim() + joinCodeEt2.getText().toString().trim();
            validateJoinCode(join_code);
        }
    }

    /**
     * Splits a prefilled code into the two boxes, so it needs at least four characters after
     * dashes are removed; for example "AB12-CD34" becomes "AB12CD34", then "AB12" and "CD34".
     */
    public void fillTextFields() {
        join_code = join_code.replace("-", "");
        String code1 = join_code.substring(0,4);
        joinCodeEt1.setText(code1.toUpperCase());
        String code2 = join_code.substring(4);
        joinCodeEt2.setText(code2.toUpperCase());
        // Validates the cleaned prefill string itself, though validateJoinCode also rechecks both
        // box lengths.
        validateJoinCode(join_code);
    }

    @Override
    protected void onFirstResume() {
        teamModel = new TeamModelImpl();
        if (getIntent().getStringExtra("join_code") != null) {
            join_code = getIntent().getStringExtra("join_code");
        }
        fromNewUser = getIntent().getBooleanExtra("from_new_user", false);
        // The deep link is read after the extra, so it wins when both exist; it is then set to
        // null so a later open of this screen does not refill the same code.
        if (Global.getInstance().getDeepLink("join_code") != null) {
            join_code = Global.getInstance().getDeepLink("join_code");
            Global.getInstance().setDeepLink("join_code", null);
        }
        if (join_code != null && !join_code.isEmpty())
            fillTextFields();
        joinCodeEt1.setNextFocusForwardId(R.id.join_code_et_2);
        joinCodeEt1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // setText re-enters afterTextChanged, but on that second pass the text is already
                // upper case, so the branch is skipped and the recursion stops; setSelection puts
                // the cursor back at the end after setText.
                if (!text.equals(text.toUpperCase())) {
                    String new_text = text.toUpperCase();
                    joinCodeEt1.setText(new_text);
                    joinCodeEt1.setSelection(joinCodeEt1.length());
                }
                // A complete first part moves focus to the second box so the user can keep typing.
                if (joinCodeEt1.getText().toString().trim().length() == 4) {
                    joinCodeEt1.clearFocus();
                    joinCodeEt2.requestFocus();
                    joinCodeEt2.setCursorVisible(true);
                    joinCodeEt2.setSelection(joinCodeEt2.length());
                }
                checkJoinCode();
                // Dropping below four characters discards the previous lookup and disables
                // continue, so a team found for an older code cannot be joined.
                if (joinCodeEt1.getText().toString().trim().length() < 4) {
                    joinCodeDict = null;
                    continueButton.setEnabled(false);
                    continueButton.setTextColor(getResources().getColor(R.color.norsatia_light_grey_text_color));
                    teamTextLayout.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (joinCodeEt1.getText().toString().trim().length() < 4) {

                }
            }
        });
        joinCodeEt2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!text.equals(text.toUpperCase())) {
                    String new_text = text.toUpperCase();
                    joinCodeEt2.setText(new_text);
                    joinCodeEt2.setSelection(joinCodeEt2.length());
                }
                checkJoinCode();
                // Same reset as for the first box: an edited second part invalidates the stored
                // lookup.
                if (joinCodeEt2.getText().toString().trim().length() < 4) {
                    joinCodeDict = null;
                    continueButton.setEnabled(false);
                    continueButton.setTextColor(getResources().getColor(R.color.norsatia_light_grey_text_color));
                    teamTextLayout.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (joinCodeEt2.getText().toString().trim().length() < 4) {

                }
            }
        });
    }

    @Override
    public void goBack() {
        // A new user leaves without the dashboard reload that other users trigger.
        if (!fromNewUser)
            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.RELOAD_DASHBOARD, null);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_from_left);
    }

    public void joinTeam() {
        // checkDemoMode returning true stops the join before any request.
        if (checkDemoMode())
            return;
        if (joinCodeDict != null) {
            // The code is rebuilt from the boxes rather than read from the join_code field.
            String join_code = joinCodeEt1.getText().toString().trim() + joinCodeEt2.getText().toString().trim();
            String team_type = (String) joinCodeDict.get("team_type");
            String join_code_type = (String) joinCodeDict.get("join_code_type");
            // Contact codes and adult teams join right here; any other code opens the youth flow,
            // which needs the whole dictionary.
            if (join_code_type.equalsIgnoreCase("contact") || team_type.equalsIgnoreCase("adult")) {
                // joinInProgress blocks a second request while one is running; showMessage and
                // onComplete release it.
                if (joinInProgress)
                    return;
                joinInProgress = true;
                showSaveDialog(getString(R.string.common_saving), true, 1);
                // The network call runs on the io scheduler and its callbacks are delivered on the
                // main thread, where they update dialogs.
                teamModel.joinTeam(join_code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                    @Override
                    public void onError(@NonNull Throwable t) {
                        dismissDialog();
                        joinInProgress = false;
                        showMessage(t.getMessage());
                        Log.e(TAG, "onError " + t.getMessage());
                    }

                    @Override
                    public void onNext(@NonNull String string) {
                        // TEAM_ADDED is posted before the screen closes so listeners can refresh.
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, null);
                        dismissDialog();
                        goBack();
                    }

                    @Override
                    public void onComplete() {
                        joinInProgress = false;
                    }
                });
            } else {
                // The youth screen receives joinCodeDict as an extra; its completion arrives here
                // as a YOUTH_TEAM_ADDED notification rather than through onActivityResult.
                Intent activity_in = new Intent(this.getApplicationContext(), JoinYouthTeamActivity.class);
                activity_in.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                activity_in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity_in.putExtra("joinCodeDict", joinCodeDict);
                startActivityForResult(activity_in, JOIN_YOUTH_TEAM);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.stay);
            }
        } else
            showMessage(getString(R.string.join_team_page_enter_valid_code));
    }

    @OnClick({R.id.backBtn, R.id.continue_btn})
    public void onClick(View view) {

        // The keyboard is hidden before either action so it does not stay over the next screen or
        // dialog.
        hideSoftKeyboard();
        switch (view.getId()) {
            case R.id.backBtn:
                goBack();
                break;
            case R.id.continue_btn:
                joinTeam();
                break;
            default:
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removal in onDestroy, so the activity gets
        // notifications only while it exists.
        NotificationCenter.singelton().addObserver(NotificationCenter.NotificationID.YOUTH_TEAM_ADDED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.singelton().removeObserver(NotificationCenter.NotificationID.YOUTH_TEAM_ADDED, this);
    }

    @Override
    public void onNotification(NotificationCenter.Notification notification) {
        switch (notification.getId()) {
            case YOUTH_TEAM_ADDED:
                // A finished youth join is reported onward as TEAM_ADDED, then this screen closes
                // the same way a direct join does.
                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.TEAM_ADDED, null);
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Button 0 closes the screen; button 1 or cancelling empties both boxes, and the text watchers
     * then clear joinCodeDict and disable continue.
     */
    public void showAlreadyConnectedAlert() {
        DialogMaker.showCommonAlertDialog(this, getString(R.string.join_team_already_connected_title), getString(R.string.join_team_already_connected, (String) joinCodeDict.get("team_name")),
                new String[]{getString(R.string.join_team_view_team), getString(R.string.join_team_enter_new_code)}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonIndex, Object context) {
                        switch (buttonIndex) {
                            case 0:
                                goBack();
                                break;
                            case 1:
                                joinCodeEt1.setText("");
                                joinCodeEt2.setText("");
                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object context) {
                        joinCodeEt1.setText("");
                        joinCodeEt2.setText("");
                    }
                }, false, true, null, R.layout.dialog_alert_common_layout_vertical, true);
    }

    public void showMessage(String message) {
        // Every message shown through here also releases joinInProgress, so any error unlocks
        // another join attempt.
        joinInProgress = false;
        this.showAlertDialog(null, message, new String[]{this.getString(R.string.common_ok)}, true, true, null);
    }

    public void validateJoinCode(String join_code) {
        // Both boxes must hold four characters and the passed code at least eight; a
        // seven-character prefill such as "AB12CD3" leaves "CD3" in the second box and ends in the
        // invalid-code message.
        if (joinCodeEt1.getText().toString().trim().length() == 4 && joinCodeEt2.getText().toString().trim().length() == 4 && join_code.toString().trim().length() >= 8) {
            showSaveDialog(getString(R.string.common_saving), true, 1);
            OnTeamListListener listener = new OnTeamListListener() {
                @Override
                public void onSuccess(HashMap<String, Object> dict) {
                    Log.e("team_id", (String) dict.get("team_id"));
                    teamTextLayout.setVisibility(View.VISIBLE);
                    teamNameTv.setText((String) dict.get("team_name"));
                    joinCodeDict = dict;
                    continueButton.setEnabled(true);
                    continueButton.setTextColor(getResources().getColor(R.color.norsatia_blue));
                    // An already connected code shows the alert instead of relabelling the button,
                    // though continue has already been enabled above.
                    if ((Boolean) joinCodeDict.get("already_connected")) {
                        dismissDialog();
                        showAlreadyConnectedAlert();
                    } else {
                        // The label matches the branch in joinTeam: adult teams join at once,
                        // others continue to the youth screen.
                        if (((String) joinCodeDict.get("team_type")).equalsIgnoreCase("adult"))
                            continueButton.setText(R.string.common_join);
                        else
                            continueButton.setText(R.string.common_continue);
                        dismissDialog();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    showMessage(errorMessage);
                    teamTextLayout.setVisibility(View.GONE);
                    joinCodeDict = null;
                    continueButton.setEnabled(false);
                    continueButton.setTextColor(getResources().getColor(R.color.norsatia_light_grey_text_color));
                }
            };
            teamModel.getJoinCodeData(join_code, listener);
        } else
            showMessage(getString(R.string.common_invalid_join_code));
    }
}
