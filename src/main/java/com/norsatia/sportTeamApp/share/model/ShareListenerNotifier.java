/*
 * Static hooks that the dialog's OnShareListener callbacks call first, passing themselves and
 * their own argument. Because every body is empty, all observable effects come from the statements
 * those callbacks run afterwards.
 */
package com.norsatia.sportTeamApp.share.model;

import com.norsatia.sportTeamApp.bean.MediaTemplateBean;
import com.norsatia.sportTeamApp.bean.ShareMediaBean;

import java.util.List;

// Notification hooks called from OnShareListener callbacks; they currently do nothing.
public abstract class ShareListenerNotifier {
    public static void notifyFailure(final OnShareListener listener, String message) {
    }
    public static void notifyFailureException(final OnShareListener listener, String message) {
    }
    public static void notifySuccessWithMedia(final OnShareListener listener, ShareMediaBean shareBean) {
    }
    public static void notifySuccessWithTemplates(final OnShareListener listener, List<MediaTemplateBean> templates) {
    }
    public static void notifySuccess(final OnShareListener listener) {
    }
}
