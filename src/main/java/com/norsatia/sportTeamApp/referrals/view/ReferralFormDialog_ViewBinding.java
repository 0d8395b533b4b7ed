/*
 * Binds ReferralFormDialog's annotated fields to views under a given root and routes clicks on
 * five views to its onClick. Each click goes through a DebouncingOnClickListener, which ignores
 * further clicks until the main thread re-enables it, so a rapid double tap is delivered once. The
 * five clickable views are kept in fields so unbind can detach their listeners. unbind also nulls
 * the dialog's view fields and may succeed only once.
 */
package com.norsatia.sportTeamApp.referrals.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsatia.sportTeamApp.R;

public class ReferralFormDialog_ViewBinding implements Unbinder {
        private ReferralFormDialog target;

        private View view7f0a0a45;
        private View view7f0a0391;
        private View view7f0a018c;
        private View view7f0a05cc;
        private View view7f0a0199;

        /**
         * Uses the dialog window's decor view as the root, so the views are found only once
         * content has been set.
         */
        @UiThread
        public ReferralFormDialog_ViewBinding(ReferralFormDialog target) {
            this(target, target.getWindow().getDecorView());
        }

        /**
         * findRequiredView throws when an id is absent under source, and castView or
         * findRequiredViewAsType throw when the type differs. The quoted string names the field or
         * method in that error.
         */
        @UiThread
        public ReferralFormDialog_ViewBinding(final ReferralFormDialog target, View source) {
            this.target = target;

            View view;
            target.organizationNameEt = Utils.findRequiredViewAsType(source, R.id.et_organization_name, "field 'organizationNameEt'", EditText.class);
            // The dropdown and the type field each serve as both a bound field and a click source,
            // so one lookup covers both.
            view = Utils.findRequiredView(source, R.id.rlyt_type_dropdown, "field 'typeDropdownRlyt' and method 'onClick'");
            target.typeDropdownRlyt = Utils.castView(view, R.id.rlyt_type_dropdown, "field 'typeDropdownRlyt'", RelativeLayout.class);
            view7f0a0a45 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.et_organization_type, "field 'organizationType' and method 'onClick'");
            target.organizationType = Utils.castView(view, R.id.et_organization_type, "field 'organizationType'", EditText.class);
            view7f0a0391 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.contactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'contactName'", EditText.class);
            target.contactRole = Utils.findRequiredViewAsType(source, R.id.et_contact_role, "field 'contactRole'", EditText.class);
            target.contactEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_email, "field 'contactEmail'", EditText.class);
            target.contactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'contactPhone'", EditText.class);
            target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
            // The close, iv_close and send views have no field on the dialog; only these local
            // fields keep them for unbind.
            view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
            view7f0a018c = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
            view7f0a05cc = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
            view7f0a0199 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        @CallSuper
        public void unbind() {
            ReferralFormDialog target = this.target;
            // target is nulled on the first call, so a second unbind throws here before touching
            // any field.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.organizationNameEt = null;
            target.typeDropdownRlyt = null;
            target.organizationType = null;
            target.contactName = null;
            target.contactRole = null;
            target.contactEmail = null;
            target.contactPhone = null;
            target.loadingLayout = null;

            // Clearing the listeners drops the views' references to the dialog held through the
            // anonymous listeners.
            view7f0a0a45.setOnClickListener(null);
            view7f0a0a45 = null;
            view7f0a0391.setOnClickListener(null);
            view7f0a0391 = null;
            view7f0a018c.setOnClickListener(null);
            view7f0a018c = null;
            view7f0a05cc.setOnClickListener(null);
            view7f0a05cc = null;
            view7f0a0199.setOnClickListener(null);
            view7f0a0199 = null;
        }
    }
