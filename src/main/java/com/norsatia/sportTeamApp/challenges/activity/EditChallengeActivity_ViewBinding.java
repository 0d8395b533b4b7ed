/*
 * Binds EditChallengeActivity's edit form to its layout. The constructor finds every required view
 * by id and assigns it to the activity's field. It puts a debounced click listener on twelve
 * views, each forwarding to the activity's single onClick, which has to branch on the clicked
 * view's id. Those twelve views are also held in this object's fields, so unbind can remove their
 * listeners after it has nulled all twenty-two activity references. The binding must be created
 * after the layout exists, and unbind may be called only once.
 */
package com.norsatia.sportTeamApp.challenges.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class EditChallengeActivity_ViewBinding implements Unbinder {
    private EditChallengeActivity target;

    /**
     * Holds one reference per view that has a listener, used only by unbind; rows and fields
     * without listeners are not kept here.
     */
    private View saveView;
    private View recurringTypeLyView;
    private View dueDateLyView;
    private View validationTypeLyView;
    private View recurringTypeEtView;
    private View dueDateEtView;
    private View validationTypeEtView;
    private View badgeView;
    private View previewVideoUrlView;
    private View closeChallengeView;
    private View deleteChallengeView;
    private View backView;

    @UiThread
    public EditChallengeActivity_ViewBinding(EditChallengeActivity target) {
        // The decor view serves as the lookup root, which requires the activity's content view to
        // be set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditChallengeActivity_ViewBinding(final EditChallengeActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        // If tv_save is missing or is not a TextView, IllegalStateException is thrown with this
        // description, so construction stops instead of leaving saveTv null.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onClick'");
        target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The editable message gets a plain typed lookup with no handler.
        target.editableMessageTv = Utils.findRequiredViewAsType(source, R.id.tv_editable_message, "field 'editableMessageTv'", TextView.class);
        // The recurring-type row and its EditText (bound below) each get a listener, so a tap on
        // either reaches onClick, but with different view ids. The due-date and validation-type
        // pairs work the same way, so onClick must accept both ids of each pair.
        view = Utils.findRequiredView(source, R.id.llyt_recurring_type, "field 'recurringTypeLy' and method 'onClick'");
        target.recurringTypeLy = Utils.castView(view, R.id.llyt_recurring_type, "field 'recurringTypeLy'", LinearLayout.class);
        recurringTypeLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_due_date, "field 'dueDateLy' and method 'onClick'");
        target.dueDateLy = Utils.castView(view, R.id.llyt_due_date, "field 'dueDateLy'", LinearLayout.class);
        dueDateLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The recurrences row, unlike the other three rows, gets no listener.
        target.recurrencesLy = Utils.findRequiredViewAsType(source, R.id.llyt_recurrences, "field 'recurrencesLy'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llyt_validation_type, "field 'validationTypeLy' and method 'onClick'");
        target.validationTypeLy = Utils.castView(view, R.id.llyt_validation_type, "field 'validationTypeLy'", LinearLayout.class);
        validationTypeLyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close, delete and clone rows are only looked up and get no click handling here;
        // close and delete clicks come through their buttons bound further down.
        target.closeChallengeLy = Utils.findRequiredViewAsType(source, R.id.llyt_close_challenge, "field 'closeChallengeLy'", LinearLayout.class);
        target.deleteChallengeLy = Utils.findRequiredViewAsType(source, R.id.llyt_delete_challenge, "field 'deleteChallengeLy'", LinearLayout.class);
        target.cloneChallengeLy = Utils.findRequiredViewAsType(source, R.id.llyt_clone_challenge, "field 'cloneChallengeLy'", LinearLayout.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEt'", EditText.class);
        target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEt'", EditText.class);
        target.videoUrlEt = Utils.findRequiredViewAsType(source, R.id.et_video_url, "field 'videoUrlEt'", EditText.class);
        // This EditText is made clickable through onClick, like the due-date and validation-type
        // fields below it.
        view = Utils.findRequiredView(source, R.id.et_recurring_type, "field 'recurringTypeEt' and method 'onClick'");
        target.recurringTypeEt = Utils.castView(view, R.id.et_recurring_type, "field 'recurringTypeEt'", EditText.class);
        recurringTypeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // recurrencesEt gets no listener, unlike the three picker fields around it.
        target.recurrencesEt = Utils.findRequiredViewAsType(source, R.id.et_recurrences, "field 'recurrencesEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_due_date, "field 'dueDateEt' and method 'onClick'");
        target.dueDateEt = Utils.castView(view, R.id.et_due_date, "field 'dueDateEt'", EditText.class);
        dueDateEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_validation_type, "field 'validationTypeEt' and method 'onClick'");
        target.validationTypeEt = Utils.castView(view, R.id.et_validation_type, "field 'validationTypeEt'", EditText.class);
        validationTypeEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The badge image and the video-preview icon both forward taps to onClick, distinguished
        // by R.id.iv_badge and R.id.iv_preview_video_url.
        view = Utils.findRequiredView(source, R.id.iv_badge, "field 'badgeIv' and method 'onClick'");
        target.badgeIv = Utils.castView(view, R.id.iv_badge, "field 'badgeIv'", ImageView.class);
        badgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_preview_video_url, "field 'previewVideoUrlIv' and method 'onClick'");
        target.previewVideoUrlIv = Utils.castView(view, R.id.iv_preview_video_url, "field 'previewVideoUrlIv'", ImageView.class);
        previewVideoUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close and delete buttons are both stored on the activity and given listeners; each
        // listener view is kept in its own field for unbind.
        view = Utils.findRequiredView(source, R.id.bt_close_challenge, "field 'closeChallengeBt' and method 'onClick'");
        target.closeChallengeBt = Utils.castView(view, R.id.bt_close_challenge, "field 'closeChallengeBt'", Button.class);
        closeChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_delete_challenge, "field 'deleteChallengeBt' and method 'onClick'");
        target.deleteChallengeBt = Utils.castView(view, R.id.bt_delete_challenge, "field 'deleteChallengeBt'", Button.class);
        deleteChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // cloneChallengeBt is assigned to the activity but gets no listener from this binding.
        target.cloneChallengeBt = Utils.findRequiredViewAsType(source, R.id.bt_clone_challenge, "field 'cloneChallengeBt'", Button.class);
        // Back is found only to attach the handler, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditChallengeActivity target = this.target;
        // The target is read into a local and the field cleared before any other work, so a
        // repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field keeps the activity from holding views after unbind; code that
        // reads these fields afterwards sees null.
        target.titleTv = null;
        target.saveTv = null;
        target.editableMessageTv = null;
        target.recurringTypeLy = null;
        target.dueDateLy = null;
        target.recurrencesLy = null;
        target.validationTypeLy = null;
        target.closeChallengeLy = null;
        target.deleteChallengeLy = null;
        target.cloneChallengeLy = null;
        target.titleEt = null;
        target.descriptionEt = null;
        target.videoUrlEt = null;
        target.recurringTypeEt = null;
        target.recurrencesEt = null;
        target.dueDateEt = null;
        target.validationTypeEt = null;
        target.badgeIv = null;
        target.previewVideoUrlIv = null;
        target.closeChallengeBt = null;
        target.deleteChallengeBt = null;
        target.cloneChallengeBt = null;

        // Each of the twelve saved views has its listener removed and its reference dropped,
        // mirroring the order in which the constructor attached them.
        saveView.setOnClickListener(null);
        saveView = null;
        recurringTypeLyView.setOnClickListener(null);
        recurringTypeLyView = null;
        dueDateLyView.setOnClickListener(null);
        dueDateLyView = null;
        validationTypeLyView.setOnClickListener(null);
        validationTypeLyView = null;
        recurringTypeEtView.setOnClickListener(null);
        recurringTypeEtView = null;
        dueDateEtView.setOnClickListener(null);
        dueDateEtView = null;
        validationTypeEtView.setOnClickListener(null);
        validationTypeEtView = null;
        badgeView.setOnClickListener(null);
        badgeView = null;
        previewVideoUrlView.setOnClickListener(null);
        previewVideoUrlView = null;
        closeChallengeView.setOnClickListener(null);
        closeChallengeView = null;
        deleteChallengeView.setOnClickListener(null);
        deleteChallengeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
