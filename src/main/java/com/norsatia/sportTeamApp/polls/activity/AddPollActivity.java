/*
 * Screen for composing a new team poll: a question with a running /300 character count, a growing
 * list of answer options, toggles for adding options and multiple selection, a close date, result
 * visibility and who can vote. onFirstResume reads the team from the intent and the user id from
 * shared preferences, gives a PollBean its defaults, creates two fixed options and wires the
 * RecyclerView adapter. Clicks are routed through onClick. The pickers write their choices into
 * pollBean and closeDate, and savePoll validates the form, turns the options into JSON and passes
 * everything to PollPresenter. Most PollContract.View callbacks other than save success and
 * messages are handed to PollViewRouter.
 */
package com.norsatia.sportTeamApp.polls.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import pollview.PollViewRouter;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.polls.adapter.AddPollOptionListAdapter;
import com.norsatia.sportTeamApp.polls.contract.PollContract;
import com.norsatia.sportTeamApp.polls.presenter.PollPresenter;
import com.norsatia.sportTeamApp.util.DateUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.sportTeamApp.view.CustomDateTimePicker;
import com.norsatia.util.DisplayUtil;
import com.norsatia.util.StringUtil;
import com.norsatia.view.GridSpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPollActivity extends BaseActivity implements PollContract.View {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_question_character_count)
    TextView questionCharCountTv;

    @BindView(R.id.tv_save)
    TextView saveTv;

    @BindView(R.id.et_question)
    EditText questionEt;

    @BindView(R.id.add_option_btn)
    TextView addOptionBtn;

    @BindView(R.id.tgl_add_options)
    ToggleButton addOptionsTgl;

    @BindView(R.id.tgl_mutltiple_options)
    ToggleButton multipleOptionsTgl;

    @BindView(R.id.et_close_date)
    EditText closeDateEt;

    @BindView(R.id.calendar_iv)
    ImageView calendarIv;

    @BindView(R.id.rlyt_close_date)
    RelativeLayout closeDateLayout;

    @BindView(R.id.iv_who_can_vote_arrow)
    ImageView whoCanVoteArrow;

    @BindView(R.id.et_who_can_vote)
    EditText whoCanVoteEt;

    @BindView(R.id.rlyt_who_can_vote)
    RelativeLayout whoCanVoteLayout;

    @BindView(R.id.iv_result_visibility_arrow)
    ImageView resultVisibilityArrow;

    @BindView(R.id.et_result_visibility)
    EditText resultVisibilityEt;

    @BindView(R.id.rlyt_result_visibility)
    RelativeLayout resultVisibilityLayout;

    @BindView(R.id.iv_back)
    ImageView backIv;

    private AddPollOptionListAdapter adapter;

    @BindView(R.id.lv_options)
    RecyclerView optionsLv;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Holds PollOptionBean rows shown by the adapter. addOption and deletePollOption change it and
     * then notify the adapter at the same index, so the list and the RecyclerView stay in step.
     */
    List options = new ArrayList<PollOptionBean>();

    /**
     * Filled on the first opening of the picker. The position picked in the dialog indexes back
     * into this list to find the option's id.
     */
    List resultVisibilityOptions = new ArrayList<Bean>();

    List whoCanVoteOptions = new ArrayList<Bean>();

    private PollContract.Presenter mPresenter;

    CustomDateTimePicker dateTimePicker;

    private TeamBean teamBean;

    private PollBean pollBean;

    boolean isSubmitting;

    /**
     * Close time in "yyyy-MM-dd HH:mm:00" form, set only by the date picker. It stays empty until
     * a date is picked, and both validateForm and showDateTimePicker test for that.
     */
    String closeDate = "";

    /**
     * Position of the most recently added option; addOption sets it to the list size before
     * appending.
     */
    int optionIndex = 0;

    int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_poll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before onFirstResume builds the form that uses it.
        mPresenter = new PollPresenter(this);
    }

    /**
     * Appends an empty, deletable option at the end. Its id is its position at creation: with
     * options "0" and "1" present, the new one gets id "2".
     */
    public void addOption(){
        optionIndex = options.size();
        PollOptionBean pollOption = new PollOptionBean();
        pollOption.setId(String.valueOf(optionIndex));
        pollOption.setCanDelete(true);
        pollOption.setOptionText("");

        options.add(optionIndex, pollOption);
        adapter.notifyItemInserted(optionIndex);
    }

    /**
     * Called from the adapter's delete listener with the row position. Removing and notifying at
     * the same index keeps the RecyclerView matched to the list.
     */
    public void deletePollOption(int index) {
        options.remove(index);
        adapter.notifyItemRemoved(index);
    }

    TextWatcher questionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the whole text on every change, so 12 characters show "12/300". The 300
            // appears only in the label.
            int questionLength = questionEt.getText().toString().length();
            questionCharCountTv.setText(String.valueOf(questionLength) + "/300");
        }
    };

    @Override
    public void onDestroy() {
        // The presenter is released before the base class finishes tearing down the activity.
        mPresenter.onDestroy();
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onFirstResume() {
        Bundle bundle = getIntent().getExtras();
        // teamBean must be present in the intent, and "user_id" must be stored as an integer
        // string. Otherwise the parse below, or getId on a null team, throws.
        teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
        userId = Integer.parseInt(SharedPreferencesUtil.getInstance().getString("user_id"));
        pollBean = new PollBean();
        pollBean.setTeamId(Integer.parseInt(teamBean.getId()));
        pollBean.setUserId(userId);
        // The defaults are ids that the picker lists also offer, with the same label strings, so
        // the form can pass validation without the pickers being opened.
        pollBean.setResultVisibility("anonymous");
        resultVisibilityEt.setText(R.string.common_anonymous);
        pollBean.setWhoCanVote("players");
        whoCanVoteEt.setText(R.string.polls_who_can_vote_only_players);

        isSubmitting = false;
        titleTv.setText(R.string.poll_new_poll);
        saveTv.setText(R.string.common_save);
        questionCharCountTv.setText("0/300");
        questionEt.addTextChangedListener(questionTextWatcher);
        // The two starting options cannot be deleted, so the list never drops below the two filled
        // options that validateForm requires.
        PollOptionBean pollOption = new PollOptionBean();
        pollOption.setId("0");
        pollOption.setCanDelete(false);
        pollOption.setOptionText("");

        options.add(0, pollOption);

        PollOptionBean pollOption2 = new PollOptionBean();
        pollOption2.setId("1");
        pollOption2.setCanDelete(false);
        pollOption2.setOptionText("");

        options.add(1, pollOption2);

        mLayoutManager = new LinearLayoutManager(this);
        optionsLv.setLayoutManager(mLayoutManager);
        // A 1dp gap converted to pixels, used below as the spacing between option rows in a
        // one-column grid decoration.
        int dividerHeight = DisplayUtil.dip2px(this, 1);
        optionsLv.setNestedScrollingEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(optionsLv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Delete taps come back through deletePollOption, so the list and the adapter are updated
        // together.
        adapter = new AddPollOptionListAdapter(options, this, R.layout.poll_option_view, new AddPollOptionListAdapter.DeleteListener() {
            @Override
            public void deleteOption(int position) {
                deletePollOption(position);
            }
        });
        optionsLv.setAdapter(adapter);
        optionsLv.addItemDecoration(new GridSpacingItemDecoration(1, dividerHeight, false));
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        adapter.refreshDatas(options);
    }

    @OnClick({R.id.add_option_btn, R.id.tv_save, R.id.iv_back, R.id.et_close_date, R.id.rlyt_close_date, R.id.calendar_iv, R.id.et_result_visibility, R.id.rlyt_result_visibility, R.id.iv_result_visibility_arrow, R.id.et_who_can_vote, R.id.rlyt_who_can_vote, R.id.iv_who_can_vote_arrow})
    public void onClick(View v) {
        // Several views share a case so that tapping the field, its row layout or its icon all
        // open the same picker.
        switch (v.getId()) {
            case R.id.add_option_btn:
                addOption();
                break;
            case R.id.calendar_iv:
            case R.id.et_close_date:
            case R.id.rlyt_close_date:
                showDateTimePicker();
                break;
            case R.id.et_result_visibility:
            case R.id.rlyt_result_visibility:
            case R.id.iv_result_visibility_arrow:
                showResultVisibilityOptions();
                break;
            case R.id.et_who_can_vote:
            case R.id.rlyt_who_can_vote:
            case R.id.iv_who_can_vote_arrow:
                showWhoCanVoteOptions();
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_save:
                savePoll();
                break;
        }
    }

    public void savePoll() {
        // Nothing is written to pollBean or sent unless every check in validateForm passes.
        if (validateForm()) {
            String question = questionEt.getEditableText().toString();
            pollBean.setQuestion(question);
            pollBean.setCloseDateFull(closeDate);
            boolean allowAddingOption = addOptionsTgl.isChecked();
            pollBean.setAllowAddingOptions(allowAddingOption);
            boolean allowAddingMultipleSelection = multipleOptionsTgl.isChecked();
            pollBean.setAllowMultipleSelection(allowAddingMultipleSelection);

            // Options are sent as a JSON object keyed by position. For example, texts "Yes", ""
            // and "No" give keys "0", "1" and "2" with those values. Empty options are kept,
            // because validateForm only requires at least two non-empty ones.
            JSONObject optionsJsonObj = new JSONObject();
            int index = 0;
            for (PollOptionBean poptions : (List<PollOptionBean>) options) {
                try {
                    optionsJsonObj.put(Integer.toString(index), poptions.getOptionText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                index++;
            }

            String optionsJson = optionsJsonObj.toString();
            // The progress dialog stays up until savePollSuccess dismisses it.
            showSaveDialog("Saving...", true, 1);
            mPresenter.addPoll(pollBean, teamBean.getId(), optionsJson);
        }
    }

    @Override
    public void savePollSuccess() {
        dismissDialog();
        isSubmitting = false;
        // Posts POLL_UPDATED with the team so that listeners can refresh before this screen
        // closes.
        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.POLL_UPDATED, teamBean);
        goBack();
    }

    /**
     * The callbacks below pass their result straight to PollViewRouter together with this
     * activity.
     */
    @Override
    public void deletePollSuccess() {
        PollViewRouter.navigateDeleted(this);
    }

    @Override
    public void updateOption(PollOptionBean poptions1) {
        PollViewRouter.navigateUpdateOption(this, poptions1);
    }

    @Override
    public void showPoll(PollBean pollBean) {
        PollViewRouter.navigatePoll(this, pollBean);
    }

    /**
     * Opens the picker at the close time already chosen, parsed back from the field text with the
     * same pattern used to write it. If no time is chosen yet, it opens at this time tomorrow.
     */
    public void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        if (closeDate != "") {
            calendar = DateUtil.getCalendarByDateTimeString(closeDateEt.getEditableText().toString(), "yyyy-MM-dd h:mma");

        } else {
            calendar.add(Calendar.DATE, 1);
        }
        dateTimePicker = new CustomDateTimePicker(this,
                new CustomDateTimePicker.ICustomDateTimeListener() {
                    @Override
                    public void onSet(
                            Dialog dialog,
                            Calendar calendarSelected,
                            Date dateSelected,
                            int year,
                            String monthFullName,
                            String monthShortName,
                            int monthNumber,
                            int date,
                            String weekDayFullName,
                            String weekDayShortName,
                            int hour24,
                            int hour12,
                            int min,
                            int sec,
                            String AM_PM) {

                        // Two formats are kept. The field shows 12-hour text such as "4:30PM",
                        // while closeDate gets 24-hour "16:30" plus ":00", giving "16:30:00".
                        // Locale.ENGLISH keeps the AM/PM marker parseable by the pattern used when
                        // the picker reopens.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd h:mma", Locale.ENGLISH
                        );
                        String dateStr = sdf.format(dateSelected);
                        closeDateEt.setText(dateStr);


                        SimpleDateFormat sdf2 = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm", Locale.ENGLISH
                        );

                        Log.e("testing Datetime picker", "");
                        closeDate = sdf2.format(dateSelected) + ":00";
                    }

                    @Override
                    public void onCancel() {
                    }

                });
        /**
         * Pass Directly current data and time to show when it pop up
         */
        dateTimePicker.setDate(calendar);
        // Calendar.HOUR runs 0 to 11, and AM_PM is 0 before noon, so the flag passed is true for
        // morning times.
        dateTimePicker.setTimeIn12HourFormat(calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE), calendar.get(Calendar.AM_PM) == 0 ? true : false);

        dateTimePicker.set24HourFormat(false);
        dateTimePicker.showDialog();
    }

    /**
     * Built once with fixed ids and localized labels. The picker returns the label and its
     * position, and the id at that position is stored on pollBean.
     */
    public void showResultVisibilityOptions() {
        if (resultVisibilityOptions.size() == 0) {
            Bean option = new Bean();
            option.setId("anonymous");
            option.setName(getResources().getString(R.string.common_anonymous));
            resultVisibilityOptions.add(option);

            option = new Bean();
            option.setId("creator_only");
            option.setName(getResources().getString(R.string.common_only_me));
            resultVisibilityOptions.add(option);

            option = new Bean();
            option.setId("creator_team_admins");
            option.setName(getResources().getString(R.string.common_me_and_team_admins));
            resultVisibilityOptions.add(option);

            option = new Bean();
            option.setId("everyone_once_closed");
            option.setName(getResources().getString(R.string.common_everyone_when_closed));
            resultVisibilityOptions.add(option);

            option = new Bean();
            option.setId("everyone_always");
            option.setName(getResources().getString(R.string.common_everyone_all_the_time));
            resultVisibilityOptions.add(option);
        }

        SelectionAdapterInstance.showList(this, selectionDialog, 31, resultVisibilityOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int requestCode, String selection, int position) {
                resultVisibilityEt.setText(selection);
                Bean option = (Bean) resultVisibilityOptions.get(position);
                pollBean.setResultVisibility(option.getId());
            }
        });
    }

    /**
     * Works like the result-visibility picker: the chosen position selects the id stored as
     * whoCanVote, and the label is shown in the field.
     */
    public void showWhoCanVoteOptions() {
        if (whoCanVoteOptions.size() == 0) {
            Bean option = new Bean();
            option.setId("all");
            option.setName(getResources().getString(R.string.polls_who_can_vote_all));
            whoCanVoteOptions.add(option);

            option = new Bean();
            option.setId("players");
            option.setName(getResources().getString(R.string.polls_who_can_vote_only_players));
            whoCanVoteOptions.add(option);

            option = new Bean();
            option.setId("non_players");
            option.setName(getResources().getString(R.string.polls_who_can_vote_only_non_players));
            whoCanVoteOptions.add(option);
        }

        SelectionAdapterInstance.showList(this, selectionDialog, 32, whoCanVoteOptions, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int requestCode, String selection, int position) {
                whoCanVoteEt.setText(selection);
                Bean option = (Bean) whoCanVoteOptions.get(position);
                pollBean.setWhoCanVote(option.getId());
            }
        });
    }

    @Override
    public void showPollList(List<PollBean> pollList) {
        PollViewRouter.navigatePollList(this, pollList);
    }

    /**
     * Used both for presenter errors and for local validation failures. In both cases it shows an
     * OK alert and clears isSubmitting.
     */
    @Override
    public void showMessage(String message) {
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
        isSubmitting = false;
    }

    @Override
    public void resultSucess(PollBean pollBean1) {
        PollViewRouter.navigateResult(this, pollBean1);
    }

    /**
     * Checks stop at the first problem, in this order: question, close date, option count, result
     * visibility, who can vote. Only one alert is shown.
     */
    public boolean validateForm() {
        boolean isValidated = true;
        String question = questionEt.getEditableText().toString();

        if (StringUtil.isEmpty(question)) {
            showMessage(getString(R.string.please_enter_a_question_tip));
            isValidated = false;
        } else if (StringUtil.isEmpty(closeDate)) {
            showMessage(getString(R.string.poll_set_when_poll_closes));
            isValidated = false;
        } else {
            // An option counts only when its text is non-empty. For example, texts "A", "" and "B"
            // count 2, which passes.
            int optionCount = 0;
            for (PollOptionBean poptions : (List<PollOptionBean>) options) {
                Log.e("testing", "testing");
                if (!StringUtil.isEmpty(poptions.getOptionText())) {
                    optionCount++;
                }
            }

            if (optionCount < 2) {
                showMessage(getString(R.string.please_add_2_options_tip));
                isValidated = false;
            } else if (StringUtil.isEmpty(pollBean.getResultVisibility())) {
                showMessage(getString(R.string.poll_select_result_visibility));
                isValidated = false;
            } else if (StringUtil.isEmpty(pollBean.getWhoCanVote())) {
                showMessage(getString(R.string.poll_select_who_can_view));
                isValidated = false;
            }
        }

        return isValidated;
    }
}
