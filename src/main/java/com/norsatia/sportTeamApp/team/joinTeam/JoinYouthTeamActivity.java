/*
 * Shows the roster of the team named in a join code and lets the user pick who they are connected
 * to, add or edit their own members, then submit the chosen ones. onFirstResume reads the
 * joinCodeDict extra, builds the list and calls getTeamData, which fills listData, rolesList and
 * relationshipsList. showRosterMemberModal and teamMemberSelected change listData and then call
 * sortMembers, which reorders it and hands it to the adapter. The continue button runs
 * preJoinTeam, which fills userPlayers and asks for confirmation, and joinTeam then sends them.
 * The inherited dialogDismissed flag stops a second submission while one is running.
 */
package com.norsatia.sportTeamApp.team.joinTeam;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.activity.BaseActivity;
import com.norsatia.sportTeamApp.adapter.OnItemClickListener;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.JoinTeamMemberBean;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.sportTeamApp.team.model.TeamListDispatcher;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.view.DialogMaker;
import com.norsatia.util.DisplayUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinYouthTeamActivity extends BaseActivity
{

    @BindView(R.id.team_name_tv)
    TextView teamNameTv;
    @BindView(R.id.team_members_rv)
    RecyclerView recycleView;
    TeamModelImpl teamModel;
    /**
     * Filled from the launching intent's extra, and this class reads its team_name, team_id and
     * join_code keys. It stays null when the extra is absent, and onFirstResume then stops before
     * any key is read.
     */
    public HashMap<String, String> joinCodeDict;
    private RecyclerView.LayoutManager mLayoutManager;
    private RosterMemberAdapter adapter;
    /**
     * Members picked for submission. Each preJoinTeam call rebuilds this from listData and
     * joinTeam reads it, so joinTeam relies on preJoinTeam having run first.
     */
    public List<JoinTeamMemberBean> userPlayers = new ArrayList<>();

    /**
     * The roster the adapter shows and the one list that every add, edit and removal works on.
     * getTeamData swaps in a new instance, and sortMembers hands whichever instance is current
     * back to the adapter.
     */
    public List<JoinTeamMemberBean> listData = new ArrayList<>();
    /**
     * Choices for the role and relationship pickers in the member dialog, both replaced by the
     * roster load. A new member's default role is the first entry of rolesList.
     */
    public List<Bean> rolesList = new ArrayList<>();
    public List<Bean> relationshipsList = new ArrayList<>();
    /**
     * Counter behind the local ids of added members: the first gets "-1", the second "-2", and so
     * on, so they stay distinct for the id lookups used by edits and removals. It never goes down,
     * even after a removal.
     */
    int newMemberCount=0;

    @Override
    protected int getLayoutId()
    {
        return R.layout.join_youth_team_activity;
    }

    @Override
    protected void onFirstResume()
    {
        teamModel = new TeamModelImpl();
        // Without the join-code map there is nothing to load, so the alert below closes the screen
        // whether the user taps its button or cancels it.
        if(getIntent().getSerializableExtra("joinCodeDict") != null)
        {
            joinCodeDict = (HashMap<String, String>) getIntent().getSerializableExtra("joinCodeDict");
            Log.e("testing", "");
        }else{
            showAlertDialog(null, getString(R.string.constants_bad_request_try_again), new String[]{getString(R.string.common_try_again)}, new DialogMaker.DialogCallBack()
            {
                @Override
                public void onButtonClicked(Dialog dialog, int position, Object tag)
                {
                    dismissDialog();
                    goBack();
                }

                @Override
                public void onCancelDialog(Dialog dialog, Object tag)
                {
                    dismissDialog();
                goBack();
                }
            }, true, true, null);
            // Returning here skips the list setup and the roster request, both of which read
            // joinCodeDict.
            return;
        }
        mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        teamNameTv.setText(joinCodeDict.get("team_name"));

        DisplayUtil.dip2px(this, 0);
        OverScrollDecoratorHelper.setUpOverScroll(recycleView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // The adapter starts on the current listData instance. When the roster arrives a new list
        // replaces it, and sortMembers passes that new list to refreshDatas.
        adapter = new RosterMemberAdapter(listData, this, R.layout.roster_member_cell);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener()
        {
            @UiThread
            @Override
            public void onItemClick(@NonNull View view, int position)
            {
                    // Only rows for members added on this screen open the edit form from a plain
                    // tap. Relationships on roster members go through teamMemberSelected.
                    JoinTeamMemberBean bean = listData.get(position);
                    if (bean.isUserCreated()) {
                        showRosterMemberModal(bean);
                    }
            }
        });
        // The roster is requested last, once the adapter exists, because the success path calls
        // sortMembers, which refreshes the adapter.
        getTeamData();
    }

    /**
     * Loads the roster, relationship choices and role choices for the team_id held in
     * joinCodeDict.
     */
    public void getTeamData(){
        // The progress dialog stays up until dismissDialog runs in the three-list success callback
        // or in onFailure.
        showSaveDialog(getString(R.string.common_saving), true, 1);
        // The listener has many callbacks. Only the three-list success and onFailure act on this
        // screen, and each other callback is passed on to the matching TeamListDispatcher method.
        teamModel.getTeamData(joinCodeDict.get("team_id"),new OnTeamListListener()
        {
            @Override
            public void onSuccessGetTeams(List result)
            {
                TeamListDispatcher.notifySuccessWithBeans(this, result);
            }

            @Override
            public void onSuccess(List result, HashMap teams, int canCreateNewTeam)
            {
                TeamListDispatcher.notifySuccessWithPlayers(this, result,teams,canCreateNewTeam);
            }
            @Override
            public void onSuccess(List list)
            {
                TeamListDispatcher.notifySuccessWithTeamGuides(this, list);
            }

            @Override
            public void onSuccess(HashMap result)
            {
                TeamListDispatcher.notifySuccessWithMap(this, result);

            }

            @Override
            public void onSuccess(EventWaiverBean eventWaiverBean)
            {
                TeamListDispatcher.notifySuccessWithWaiver(this, eventWaiverBean);
            }

            @Override
            public void onWaiverSaveSuccess()
            {
                TeamListDispatcher.notifyWaiverSaveSuccess(this);
            }

            @Override
            public void onSuccess(List<JoinTeamMemberBean> result, List<Bean> relationshipsList, List<Bean> rolesList)
            {
                dismissDialog();
                // All three lists are assigned before sorting, because sortMembers reads listData
                // and the member dialog reads the two choice lists.
                listData = result;
                JoinYouthTeamActivity.this.relationshipsList = relationshipsList;
                JoinYouthTeamActivity.this.rolesList = rolesList;

                sortMembers();
            }

            @Override
            public void onFailureException(String message)
            {
                TeamListDispatcher.notifyFailureException(this, message);
            }

            @Override
            public void onFailure(String message)
            {
                // A failed load leaves nothing to show, so either the button or cancel closes the
                // screen.
                showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, new DialogMaker.DialogCallBack()
                {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag)
                    {
                        dismissDialog();
                        goBack();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag)
                    {
                        dismissDialog();
                        goBack();
                    }
                }, true, true, null);
            }

            @Override
            public void onSuccess(String type)
            {
                TeamListDispatcher.notifySuccessWithString(this, type);
            }

            @Override
            public void onSuccess(String type, String type1, String s2)
            {
                TeamListDispatcher.notifySuccessWithStrings(this, type, type1, s2);
            }

            @Override
            public void onUploadSuccess()
            {
                TeamListDispatcher.notifyUploadSuccess(this);
            }

            @Override
            public void onSuccess()
            {
                TeamListDispatcher.notifySuccess(this);
            }
        });
    }

    /**
     * Builds the payload from userPlayers and posts it with the join code. On success the screen
     * closes; on error the message is shown and submission is allowed again.
     */
    public void joinTeam()
    {
        Log.e("joinTeam","");
        // dialogDismissed works as an in-flight flag. It is set before the request and cleared on
        // error, on completion or by showMessage, so taps on Yes while a request runs send
        // nothing.
        if (!dialogDismissed)
        {
            JSONArray membersToJoinArray = new JSONArray();
            // Each member becomes one JSON object. Members added on this screen have no server id,
            // so they are sent by name, email, relationship id and role id; roster members are
            // sent by id and relationship id only.
            for (int i = 0; i < userPlayers.size(); i++)
            {
                JSONObject bean = new JSONObject();
                JoinTeamMemberBean teamBeanUserPlayer = userPlayers.get(i);
                try
                {
                    if (teamBeanUserPlayer.isUserCreated()) {
                        bean.put("name", teamBeanUserPlayer.getName());
                        bean.put("email", teamBeanUserPlayer.getEmail());
                        bean.put("relationship_id", teamBeanUserPlayer.getRelationshipId());
                        bean.put("role", teamBeanUserPlayer.getPositionId());
                    }
                    else {
                        bean.put("id", teamBeanUserPlayer.getId());
                        bean.put("relationship_id", teamBeanUserPlayer.getRelationshipId());
                    }

                    // The object is added inside the try, so a member whose put throws is left out
                    // of the array while the others are still sent.
                    membersToJoinArray.put(bean);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            String membersToJoinStr = membersToJoinArray.toString();

            dialogDismissed = true;
            showSaveDialog(getString(R.string.common_saving), true, 1);

            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // the callbacks can change dialogs and navigate.
            teamModel.joinYouthTeam(joinCodeDict.get("join_code"), membersToJoinArray.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>()
            {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d)
                {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull String response)
                {
                    // YOUTH_TEAM_ADDED is posted before the screen closes so that listeners
                    // registered with NotificationCenter learn the join went through.
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.YOUTH_TEAM_ADDED, null);

                    dismissDialog();
                    goBack();
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e)
                {
                    dismissDialog();
                    // Clearing the flag lets the user retry after reading the error.
                    dialogDismissed = false;
                    showMessage(e.getMessage());
                    com.norsatia.common.utilities.Log.e(TAG, "onError " + e.getMessage());
                }

                @Override
                public void onComplete()
                {
                    // On success onComplete follows onNext. Clearing the flag here also covers a
                    // stream that completes without emitting.
                    dialogDismissed = false;
                }
            });

        }


    }


    @OnClick({R.id.backBtn, R.id.add_roster_member_btn, R.id.continue_btn, R.id.info_btn})
    public void onClick(View v)
    {
        // The keyboard is hidden first for every button.
        hideSoftKeyboard();
        switch (v.getId())
        {
            case R.id.backBtn:
                goBack();
                break;
            case R.id.add_roster_member_btn:
                showRosterMemberModal(null);
                break;
            case R.id.info_btn:
                showMessage(getString(R.string.select_responsibility_page_help_text));
                break;
            case R.id.continue_btn:
                preJoinTeam();
                break;
        }
    }

    /**
     * Collects the members to submit and asks for confirmation. joinTeam runs only from the Yes
     * button.
     */
    public void preJoinTeam() {
        StringBuilder youllBeConnected = new StringBuilder();
        userPlayers = new ArrayList<>();
        for (int c = 0; c < listData.size(); c++) {
            JoinTeamMemberBean teamBeanUserPlayer = listData.get(c);

            // A member is chosen when it has a relationship and is not already connected. Example:
            // with A (relationship "2", not connected), B (no relationship) and C (relationship
            // "3", already connected), only A is chosen and the list text becomes "\n• A\n".
            if (!teamBeanUserPlayer.getRelationshipId().isEmpty() && !teamBeanUserPlayer.isAlreadyConnected()) {
                userPlayers.add(teamBeanUserPlayer);

                youllBeConnected.append("\n");
                youllBeConnected.append("• ");
                youllBeConnected.append(teamBeanUserPlayer.getName());
            }
        }
        youllBeConnected.append("\n");
        // With nothing chosen, a warning naming the team is shown and no request is made.
        if (userPlayers.size() == 0) {
            showMessage(getString(R.string.common_select_at_least_one_player_warning, joinCodeDict.get("team_name")));
            return;
        }

        String confirmationMessage = getString(R.string.select_responsibility_page_youll_be_connected_xs, youllBeConnected.toString());

        new AlertDialog.Builder(JoinYouthTeamActivity.this)
                .setTitle(getString(R.string.join_team_join_team))
                .setMessage(confirmationMessage)
                .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        joinTeam();
                    }
                })
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }


    /**
     * Returns the first listData member whose name matches compareBean's name ignoring case, or
     * null when none does. Only names are compared, so two people with the same name count as one
     * member.
     */
    public JoinTeamMemberBean searchExistingMembers(JoinTeamMemberBean compareBean)
    {
        for (int i = 0; i < listData.size(); i++)
        {
           JoinTeamMemberBean bean = listData.get(i);

            if(bean.getName().equalsIgnoreCase(compareBean.getName()))
            {
               return bean;
            }
        }
        return null;
    }


    public void showMessage(String message)
    {
        // Clearing dialogDismissed here means any message, including the no-selection warning,
        // lets joinTeam run again.
        dialogDismissed = false;
        showAlertDialog(null, message, new String[]{getString(R.string.common_ok)}, true, true, null);
    }


    /**
     * One dialog serves three modes: a null bean adds a member, a roster member only gets a
     * relationship set, and a user-created member gets the full edit form. Edits go to the copy in
     * member, which replaces the matching listData entry by id only when the action button
     * validates, so closing the dialog leaves the list unchanged.
     */
    public void showRosterMemberModal(final JoinTeamMemberBean bean)
    {
        final JoinTeamMemberBean member = new JoinTeamMemberBean();
        final Dialog dialog = new Dialog(JoinYouthTeamActivity.this);
        dialog.setContentView(R.layout.dialog_join_team_add_roster_member);
        TextView title = (TextView) dialog.findViewById(R.id.title_tv);
        TextView message = (TextView) dialog.findViewById(R.id.select_relationship_message_tv);


        dialog.setTitle("");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both close controls dismiss without saving, hide the keyboard and refresh the adapter
        // from listData.
        View closeBtn = (ImageView) dialog.findViewById(R.id.iv_close);
        View closeButton = (Button) dialog.findViewById(R.id.btn_close);


        // The dialog can only be left through a close control or a successful action.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            adapter.refreshDatas(listData);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            adapter.refreshDatas(listData);
            }
        });

        TextInputLayout nameTextWrapper = (TextInputLayout) dialog.findViewById(R.id.player_name_wrapper);
        TextInputEditText nameEditText = (TextInputEditText) dialog.findViewById(R.id.player_name_et);
        nameEditText.setText("");
        // Name and email errors appear when a field loses focus. The action buttons check the same
        // rules again, so saving does not depend on focus having moved.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    if (nameEditText.getText().toString().trim().isEmpty())
                    {
                        nameTextWrapper.setError(getString(R.string.common_please_enter_name));
                    }
                    else
                    {
                        nameTextWrapper.setError(null);
                    }
                }
            }
        });

        TextInputLayout emailTextWrapper = (TextInputLayout) dialog.findViewById(R.id.player_email_wrapper);
        TextInputEditText emailEditText = (TextInputEditText) dialog.findViewById(R.id.player_email_et);
        emailEditText.setText("");
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    // An empty email is accepted. Only a non-empty one has to pass
                    // EmailValidationUtil.checkEmail.
                    if (!emailEditText.getText().toString().trim().isEmpty() && !EmailValidationUtil.checkEmail(emailEditText.getText().toString().trim()))
                    {
                        emailTextWrapper.setError(getString(R.string.common_please_enter_valid_email));
                    }
                    else
                    {
                        emailTextWrapper.setError(null);
                    }

                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        TextInputLayout roleTextWrapper = (TextInputLayout) dialog.findViewById(R.id.player_role_wrapper);
        TextInputEditText roleEditText = (TextInputEditText) dialog.findViewById(R.id.player_role_et);
        roleEditText.setText("");
        TextInputLayout relationshipTextWrapper = (TextInputLayout) dialog.findViewById(R.id.player_relationship_wrapper);
        TextInputEditText relationshipEditText = (TextInputEditText) dialog.findViewById(R.id.player_relationship_et);
        relationshipEditText.setText("");
        Button actionButton = (Button) dialog.findViewById(R.id.action_button);

        boolean isNewMember = false;

        // A new member starts with an empty relationship, so the form forces a choice. Its
        // position text is "Player", while the role field and positionId come from the first entry
        // of rolesList, which must therefore hold at least one entry.
        if (bean == null)
        {
            isNewMember = true;

            member.setId("");
            member.setName("");
            member.setImageUrl("");
            member.setPosition("Player");
            member.setPositionId(rolesList.get(0).getId());
            roleEditText.setText(rolesList.get(0).getName());
            member.setRelationshipId("");
            member.setRelationship("");
            member.setAlreadyConnected(false);
            // userCreated marks the member as added on this screen. It decides the dialog mode on
            // later taps and how joinTeam sends the member.
            member.setUserCreated(true);
        }
        else
        {
            // isAlreadyConnected is not copied; it keeps its JoinTeamMemberBean default on this
            // copy when it replaces the original.
            member.setId(bean.getId());
            member.setUserCreated(bean.isUserCreated());
            member.setImageUrl(bean.getImageUrl());
            member.setName(bean.getName());
            member.setPosition(bean.getPosition());
            member.setPositionId(bean.getPositionId());
            member.setEmail(bean.getEmail());
            member.setPhone(bean.getPhone());
            member.setRelationship(bean.getRelationship());
            member.setRelationshipId(bean.getRelationshipId());
        }

        // Reusing the same dialog for both Add and Edit. The following sets the dialog title, button text and behavior
        if (isNewMember)
        {
            title.setText(getString(R.string.common_add_roster_member));
            message.setVisibility(View.GONE);
            actionButton.setText(getString(R.string.common_create));
            actionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Every check runs even after one fails, so all field errors show at once. The
                    // relationship is checked on member, which only the picker updates, while
                    // name, role and email are checked from the fields.
                    boolean validated = true;
                    if (nameEditText.getText().toString().trim().isEmpty())
                    {
                        validated = false;
                        nameTextWrapper.setError(getString(R.string.common_please_enter_name));
                    }
                    else
                    {
                        nameTextWrapper.setError(null);
                    }

                    if (member.getRelationshipId().isEmpty())
                    {
                        validated = false;
                        relationshipTextWrapper.setError(getString(R.string.common_please_select_relationship));
                    }
                    else
                    {
                        relationshipTextWrapper.setError(null);
                    }

                    if (roleEditText.getText().toString().trim().isEmpty())
                    {
                        validated = false;
                        roleTextWrapper.setError(getString(R.string.common_please_select_a_role));
                    }
                    else
                    {
                        roleTextWrapper.setError(null);
                    }

                    if (!emailEditText.getText().toString().trim().isEmpty() && !EmailValidationUtil.checkEmail(emailEditText.getText().toString().trim()))
                    {
                        validated = false;
                        emailTextWrapper.setError(getString(R.string.common_please_enter_valid_email));
                    }
                    else
                    {
                        emailTextWrapper.setError(null);
                    }


                    if (validated)
                    {
                        member.setName(nameEditText.getText().toString().trim());
                        member.setEmail(emailEditText.getText().toString().trim());

                        // Before a member is added, a roster member with the same name is offered
                        // instead of creating a duplicate.
                        JoinTeamMemberBean existingMember = searchExistingMembers(member);

                        if (existingMember != null) {
                            //Bring up alert
                            new AlertDialog.Builder(JoinYouthTeamActivity.this)
                                    .setTitle("")
                                    .setMessage(getString(R.string.select_responsibility_xs_already_exists_on_xs, member.getName(), joinCodeDict.get("team_name")))
                                    .setPositiveButton(getString(R.string.select_responsibility_use_existing), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int which) {

                                            // Use existing moves the relationship picked in this
                                            // form onto the existing member, replaces the listData
                                            // entry whose id matches, resorts and closes the add
                                            // form. Cancel closes only the alert and leaves the
                                            // add form open for changes.
                                            for (int i = 0; i < listData.size(); i++)
                                            {
                                                Bean bean  = listData.get(i);
                                                existingMember.setRelationship(member.getRelationship());
                                                existingMember.setRelationshipId(member.getRelationshipId());
                                                if(bean.getId().equalsIgnoreCase(existingMember.getId()))
                                                {
                                                    listData.set(i,existingMember);
                                                    break;
                                                }
                                            }
                                            sortMembers();

                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Do nothing
                                        }
                                    }).show();
                        }else{

                            // A new member gets the next local id, is appended and the list is
                            // resorted. The id only serves lookups on this screen, because
                            // joinTeam sends user-created members without it.
                            newMemberCount ++;
                            member.setId("-"+Integer.toString(newMemberCount));
                            listData.add(member);
                            sortMembers();

                            dialog.dismiss();
                        }
                    }
                }
            });
        }
        else
        {
            // Roster members keep their server details, so only the relationship field stays
            // visible. The Set button requires a relationship before it writes the copy back.
            if (!bean.isUserCreated()) {
                title.setText(getString(R.string.common_set_relationship));
                actionButton.setText(getString(R.string.common_set));
                message.setVisibility(View.VISIBLE);
                nameTextWrapper.setVisibility(View.GONE);
                emailTextWrapper.setVisibility(View.GONE);
                roleTextWrapper.setVisibility(View.GONE);

                actionButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The id comes from the picker's name lookup, so an empty id also covers a
                        // picked name that matched no entry.
                        if (!member.getRelationshipId().equalsIgnoreCase(""))
                        {
                            relationshipTextWrapper.setError(null);
                            for (int i = 0; i < listData.size(); i++)
                            {
                                JoinTeamMemberBean bean = listData.get(i);
                                if(bean.getId().equalsIgnoreCase(member.getId()))
                                {
                                    listData.set(i,member);
                                break;
                                }
                            }
                            sortMembers();
                            dialog.dismiss();
                        }
                        else
                        {
                            relationshipTextWrapper.setError(getString(R.string.common_please_select_relationship));
                        }
                    }
                });
            } else {
                title.setText(getString(R.string.common_edit_roster_member));
                actionButton.setText(getString(R.string.common_update));
                message.setVisibility(View.GONE);

                // The fields are prefilled from the original, and the copy already holds its
                // relationship and role ids, so an update that changes nothing keeps those ids.
                nameEditText.setText(bean.getName());
                emailEditText.setText(bean.getEmail());
                roleEditText.setText(bean.getPosition());
                relationshipEditText.setText(bean.getRelationship());

                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean validated = true;
                        if (nameEditText.getText().toString().trim().isEmpty()) {
                            validated = false;
                            nameTextWrapper.setError(getString(R.string.common_please_enter_name));
                        } else {
                            nameTextWrapper.setError(null);
                        }

                        if (member.getRelationshipId().isEmpty()) {
                            validated = false;
                            relationshipTextWrapper.setError(getString(R.string.common_please_select_relationship));
                        } else {
                            relationshipTextWrapper.setError(null);
                        }

                        if (roleEditText.getText().toString().trim().isEmpty()) {
                            validated = false;
                            roleTextWrapper.setError(getString(R.string.common_please_select_a_role));
                        } else {
                            roleTextWrapper.setError(null);
                        }

                        if (!emailEditText.getText().toString().trim().isEmpty() && !EmailValidationUtil.checkEmail(emailEditText.getText().toString().trim())) {
                            validated = false;
                            emailTextWrapper.setError(getString(R.string.common_please_enter_valid_email));
                        } else {
                            emailTextWrapper.setError(null);
                        }


                        if (validated) {
                            // Only name and email are read from the fields here. Role and
                            // relationship reach member through the pickers.
                            member.setName(nameEditText.getText().toString().trim());
                            member.setEmail(emailEditText.getText().toString().trim());

                            for (int i = 0; i < listData.size(); i++)
                            {
                                JoinTeamMemberBean tempBean = listData.get(i);
                                if(tempBean.getId().equalsIgnoreCase(member.getId()))
                                {
                                    listData.set(i,member);
                                    break;
                                }
                            }
                            sortMembers();

                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        relationshipEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The picker reports the chosen name, and its id is found by matching that name
                // against relationshipsList, ignoring case. The id stays empty when nothing
                // matches, which then fails validation.
                SelectionAdapterInstance.showList(JoinYouthTeamActivity.this, selectionDialog, 4, relationshipsList, new SelectionAdapterInstance.ListListener()
                {
                    @Override
                    public void selectItem(int position, String item, int id)
                    {
                        relationshipEditText.setText(item);
                        String relationshipId = "";
                        for (int i = 0; i < relationshipsList.size(); i++)
                        {
                            if (item.equalsIgnoreCase(relationshipsList.get(i).getName()))
                            {
                                relationshipId = relationshipsList.get(i).getId();
                                break;
                            }
                        }
                        member.setRelationship(item);
                        member.setRelationshipId(relationshipId);
                        relationshipTextWrapper.setError(null);
                    }
                });
            }
        });

        roleEditText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Unlike relationships, the role id is taken from the id the picker reports rather
                // than looked up by name. The role text goes into both the field and the member's
                // position.
                SelectionAdapterInstance.showList(JoinYouthTeamActivity.this, selectionDialog, 12, rolesList, new SelectionAdapterInstance.ListListener()
                {
                    @Override
                    public void selectItem(int position, String item, int id)
                    {
                        roleEditText.setText(item);
                        member.setPosition(item);
                        member.setPositionId(Integer.toString(id));
                        roleTextWrapper.setError(null);
                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * Sorts listData in place and then hands it to the adapter, so every path that changes the
     * list calls this to redraw it.
     */
    public void sortMembers() {
        Collections.sort(listData, new Comparator<JoinTeamMemberBean>()
        {
            @Override
            public int compare(JoinTeamMemberBean m1, JoinTeamMemberBean m2)
            {
                // The order is:
                // 1. Members with relationship
                // 2. Members not yet connected
                // 3. Already connected members
                // Ties are ordered by name
                int r1 = -1;
                int r2 = -1;
                // r and e are only markers: r is 0 when a member has a relationship, and e is 0
                // when it is already connected.
                if (!m1.getRelationshipId().equalsIgnoreCase(""))
                {
                    r1 = 0;
                }
                if (!m2.getRelationshipId().equalsIgnoreCase(""))
                {
                    r2 = 0;
                }

                // Example: if m1 has relationship "2" and m2 has none, r1 is 0 and r2 is -1, so -1
                // is returned and m1 sorts first. If both have one and only m2 is connected, e1 is
                // -1 and e2 is 0, so -1 again puts m1 first.
                if (Boolean.compare((r1 == 0), (r2 == 0)) == 0)
                {
                    int e1 = 0;
                    int e2 = 0;
                    if (!m1.isAlreadyConnected())
                    {
                        e1 = -1;
                    }
                    if (!m2.isAlreadyConnected())
                    {
                        e2 = -1;
                    }
                    if (Boolean.compare((e1 == 0), (e2 == 0)) == 0)
                    {
                        // Names compare case-sensitively, so uppercase initials come before
                        // lowercase ones; for example "Zoe" sorts before "adam".
                        return m1.getName().compareTo(m2.getName());
                    }
                    else if (e1 == 0)
                    {
                        return 1;
                    }
                    else
                    {
                        return -1;
                    }

                }
                else if (r1 == 0)
                {
                    return -1;
                }
                else
                {
                    return 1;
                }

            }
        });
        adapter.refreshDatas(listData);
    }

    /**
     * Toggles whether a member is included. Without a relationship the member dialog opens so one
     * can be chosen. With one, a roster member simply has it cleared, while a user-created member
     * is offered for removal, because it exists only in listData. The selected flag is not read.
     */
    public void teamMemberSelected(JoinTeamMemberBean bean,boolean selected) {
        if (bean.getRelationshipId().equalsIgnoreCase(""))
        {
            showRosterMemberModal(bean);
        }
        else
        {
            if (!bean.isUserCreated()) {
                // Clearing the relationship takes the member out of preJoinTeam's selection and
                // moves it below the members that have one.
                bean.setRelationship("");
                bean.setRelationshipId("");
                for(int i=0;i<listData.size();i++)
                {
                   JoinTeamMemberBean tempBean = listData.get(i);
                    if(tempBean.getId().equalsIgnoreCase(bean.getId()))
                    {
                        listData.set(i,bean);
                        break;
                    }
                }
                sortMembers();
            } else {
                new AlertDialog.Builder(JoinYouthTeamActivity.this)
                        .setTitle(getString(R.string.select_responsibility_remove_player))
                        .setMessage(getString(R.string.select_responsibility_player_will_be_removed, bean.getName(), bean.getName()))
                        .setPositiveButton(getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              // Yes removes the entry with the matching id. No removes nothing but
                              // still resorts, which refreshes the adapter from listData.
                              for(int i=0;i<listData.size();i++)
                              {
                                  JoinTeamMemberBean tempBean = listData.get(i);
                                  if(tempBean.getId().equalsIgnoreCase(bean.getId()))
                                  {
                                      listData.remove(i);
                                      break;
                                  }
                              }
                                sortMembers();
                            }
                        })
                        .setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sortMembers();
                            }
                        })

                        .show();
            }
        }
    }

}
