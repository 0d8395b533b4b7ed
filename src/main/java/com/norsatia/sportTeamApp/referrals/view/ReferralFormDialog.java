/*
 * Full-screen form that collects an organization referral and submits it through
 * ReferralModelImpl. showDialog must run first: it inflates the layout, binds views with
 * ButterKnife, creates the LeagueReferralBean and builds the bottom-sheet picker that the other
 * methods rely on. The organization type is picked from a fixed five-item list and stored on the
 * bean as an id, while the text fields are copied into the bean only after validateForm passes.
 * Results come back through an OnReferralListener that hides the loading overlay and shows a
 * message dialog, closing the form only after a successful send.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.adapter.SelectionAdapterInstance;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.LeagueReferralBean;
import com.norsatia.sportTeamApp.bean.ReferralRewardBean;
import com.norsatia.sportTeamApp.referrals.model.OnReferralListener;
import com.norsatia.sportTeamApp.referrals.model.ReferralListenerHelper;
import com.norsatia.sportTeamApp.referrals.model.ReferralModelImpl;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;

import java.util.ArrayList;
import java.util.List;

public  class ReferralFormDialog extends Dialog {
    /**
     * Bottom sheet created in setupSelectionDialog and reused by every showOrganizationTypes call.
     */
    public BottomSheetDialog selectionDialog;
    /**
     * Created in showDialog with an empty organization type. The picker sets the type, and
     * sendReferral sets the other fields.
     */
    LeagueReferralBean leagueReferral;
    /**
     * Raw list of Bean options, filled on the first picker open and kept for the life of the
     * dialog; selectItem reads it by the index it receives.
     */
    List organizationTypes= new ArrayList();

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @BindView(R.id.et_organization_name)
    EditText organizationNameEt;
    @BindView(R.id.et_contact_name)
    EditText contactName;
    @BindView(R.id.et_organization_type)
    EditText organizationType;
    @BindView(R.id.et_contact_role)
    EditText contactRole;
    @BindView(R.id.et_contact_email)
    EditText contactEmail;
    @BindView(R.id.et_contact_phone)
    EditText contactPhone;
    @BindView(R.id.rlyt_type_dropdown)
    RelativeLayout typeDropdownRlyt;
    private Context context;
    private ReferralModelImpl referralModel;

    /**
     * Only stores the context and creates the model. The bound views stay null until showDialog
     * inflates and binds them.
     */
    public ReferralFormDialog( @NonNull Context context) {
        super(context, R.style.FullScreenDialogStyle);

        this.context = context;

        referralModel = new ReferralModelImpl();
    }

    /**
     * Builds the bottom sheet without showing it; showList later receives it to display the
     * options.
     */
    protected void setupSelectionDialog() {
        selectionDialog = new BottomSheetDialog(context);
        selectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectionDialog.setContentView(R.layout.multi_section_dialog);
        selectionDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        selectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectionDialog.setCanceledOnTouchOutside(true);
        selectionDialog.setCancelable(true);
        // design_bottom_sheet is the Material container that BottomSheetDialog wraps content in;
        // setHideable(false) keeps it from being dragged off screen.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) selectionDialog.getWindow().getDecorView().findViewById(R.id.design_bottom_sheet));
        behavior.setHideable(false);

        LinearLayout rootLayout = selectionDialog.findViewById(R.id.rlyt_dialog);

        // Touches that reach the root layout dismiss the sheet, and returning true consumes them.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() != R.id.listItems) {
                    Log.i("setOnTouchListener", "outside");
                    selectionDialog.dismiss();
                }
                return true;
            }
        });
    }


    /**
     * The organization type field and its surrounding dropdown both open the picker, so tapping
     * either one works.
     */
    @OnClick({R.id.btn_close, R.id.iv_close, R.id.btn_send, R.id.rlyt_type_dropdown, R.id.et_organization_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
            case R.id.iv_close:
                dismiss();

                break;

            case R.id.et_organization_type:
            case R.id.rlyt_type_dropdown:
                showOrganizationTypes();
                break;
            case R.id.btn_send:
                sendReferral();
                break;
        }
    }




    /**
     * Validation runs first and shows its own message on failure. Then the trimmed field values
     * are copied into the bean before the request reads them. The loading overlay stays visible
     * until one of the callbacks below hides it.
     */
    public void sendReferral() {

        if(!validateForm()) {
            return;
        }

            leagueReferral.setOrganizationName(organizationNameEt.getEditableText().toString().trim());

            leagueReferral.setContactName(contactName.getEditableText().toString().trim());
            leagueReferral.setOrganizationRole(contactRole.getEditableText().toString().trim());

            leagueReferral.setContactEmail(contactEmail.getEditableText().toString().trim());
            leagueReferral.setContactPhone(contactPhone.getEditableText().toString().trim());

            loadingLayout.setVisibility(View.VISIBLE);

            referralModel.sendLeagueReferral(leagueReferral, new OnReferralListener(){

                // sendLeagueReferral never calls this form of onSuccess, so it only forwards to
                // the helper and leaves the overlay as it is.
                @Override
                public void onSuccess(List<ReferralRewardBean> rewards, String referringLink, String leagueReferringLink) {
                    ReferralListenerHelper.notifySuccessWithRewards(this, rewards, referringLink, leagueReferringLink);
                }

                @Override
                public void onSuccess() {
                    ReferralListenerHelper.notifySuccess(this);

                    loadingLayout.setVisibility(View.GONE);
                    showMessage(context.getString(R.string.referral_sent_message), true);
                }

                @Override
                public void onFailure(String message) {
                    ReferralListenerHelper.notifyFailure(this, message);

                    loadingLayout.setVisibility(View.GONE);
                    showMessage(message, false);
                }

                @Override
                public void onFailureException(String message) {
                    ReferralListenerHelper.notifyFailureException(this, message);

                    loadingLayout.setVisibility(View.GONE);
                    showMessage(message, false);

                }

            });
    }

    /**
     * Each call inflates a fresh layout and a fresh bottom sheet, and resets the bean so the type
     * starts as an empty string. validateForm treats that empty string as no type chosen.
     */
    public void showDialog() {

        View view = getLayoutInflater().inflate(R.layout.dialog_referral_form, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Outside taps and back are both disabled. The form closes only through the two close
        // views or through OK after a successful send.
        setCanceledOnTouchOutside(false);
        setTitle("");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        leagueReferral = new LeagueReferralBean();
        leagueReferral.setOrganizationType("");
        loadingLayout.setVisibility(View.GONE);


        setupSelectionDialog();

        show();

    }
       /**
        * Shows a centred message with the title hidden. When finishActivity is true, pressing OK
        * dismisses both the message and this form.
        */
       public void showMessage(String errorMessage, boolean finishActivity) {
        Dialog logoutDialog = new Dialog(context, R.style.DialogNoTitleStyleTranslucentBg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_warning_alert_layout, null);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        Button okBtn = view.findViewById(R.id.dialog_ok_btn);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();

                if(finishActivity) {
                    ReferralFormDialog.this.dismiss();
                }
            }
        };
        titleTv.setVisibility(View.GONE);
        contentTv.setText(errorMessage);
        okBtn.setText(context.getString(R.string.common_ok));
        okBtn.setOnClickListener(listener);
        logoutDialog.setCanceledOnTouchOutside(true);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(view);
        Window window = logoutDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 150 less than LocalApplication's screenWidth; for example, a screenWidth of
        // 1080 gives 930.
        params.width = LocalApplication.getInstance().screenWidth - 150;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        logoutDialog.show();
    }

    /**
     * Builds the option list only while it is empty, so later opens reuse the same five Beans.
     * Each id is a fixed English value that ends up in association_type, while each name is the
     * localized label the user sees.
     */
    public void showOrganizationTypes() {



        if(organizationTypes.size()==0) {

            Bean league = new Bean();
            league.setId("League");
            league.setName(context.getResources().getString(R.string.refer_organization_form_organization_type_league));
            organizationTypes.add(league);

            Bean club = new Bean();
            club.setId("Club");
            club.setName(context.getResources().getString(R.string.refer_organization_form_organization_type_club));
            organizationTypes.add(club);

            Bean assoc = new Bean();
            assoc.setId("Association");
            assoc.setName(context.getResources().getString(R.string.refer_organization_form_organization_type_association));
            organizationTypes.add(assoc);

            Bean school = new Bean();
            school.setId("School");
            school.setName(context.getResources().getString(R.string.refer_organization_form_organization_type_school));
            organizationTypes.add(school);

            Bean other = new Bean();
            other.setId("Other");
            other.setName(context.getResources().getString(R.string.refer_organization_form_organization_type_other));
            organizationTypes.add(other);

        }


        SelectionAdapterInstance.showList(context, selectionDialog, 33, organizationTypes, new SelectionAdapterInstance.ListListener() {
            @Override
            public void selectItem(int position, final String choosedItem, int index) {

                // The field shows the chosen label, but the bean stores the option's id. For
                // example, picking the Club entry stores Club whatever the display language is.
                organizationType.setText(choosedItem);
                Bean type = (Bean) organizationTypes.get(index);
                leagueReferral.setOrganizationType(type.getId());
            }
        });

    }



    /**
     * Checks the fields from top to bottom and stops at the first failure, showing one message and
     * outlining that field in red. Fields that passed get the grey border back. Phone has no check
     * here, so it may be left empty.
     */
    public boolean validateForm() {

        String name = organizationNameEt.getEditableText().toString().trim();

        if(name.isEmpty()) {
            showMessage(context.getString(R.string.organization_name_error), false);
            organizationNameEt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            organizationNameEt.setBackgroundResource(R.drawable.border_grey_white_background);
        }



        // The type comes from the bean, not the text field, so only a picker selection makes it
        // non-empty. On failure the dropdown container is outlined rather than the field.
        String type = leagueReferral.getOrganizationType();

        if(type.isEmpty()) {
            showMessage(context.getString(R.string.organization_type_error), false);
            typeDropdownRlyt.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            typeDropdownRlyt.setBackgroundResource(R.drawable.border_grey_white_background);
        }



        String contactNameStr = contactName.getEditableText().toString().trim();

        if(contactNameStr.isEmpty()) {
            showMessage(context.getString(R.string.organization_contact_name_error), false);
            contactName.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            contactName.setBackgroundResource(R.drawable.border_grey_white_background);
        }


        String role = contactRole.getEditableText().toString().trim();

        if(role.isEmpty()) {
            showMessage(context.getString(R.string.organization_role_error), false);
            contactRole.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            contactRole.setBackgroundResource(R.drawable.border_grey_white_background);
        }





        String email = contactEmail.getEditableText().toString().trim();

        if(email.isEmpty()) {
            showMessage(context.getString(R.string.organization_contact_email_empty_error), false);
            contactEmail.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            contactEmail.setBackgroundResource(R.drawable.border_grey_white_background);
        }


        // Reached only for a non-empty email, so an empty email and a malformed one get different
        // messages.
        if(!EmailValidationUtil.checkEmail(email)) {
            showMessage(context.getString(R.string.organization_contact_email_invalid_error), false);
            contactEmail.setBackgroundResource(R.drawable.border_red_white_background);
            return false;
        } else {
            contactEmail.setBackgroundResource(R.drawable.border_grey_white_background);
        }




        return true;
    }


}
