/*
 * Callback contract for the share requests, with three success forms (a rendered image, a template
 * list, or a bare acknowledgement) and two failure forms.
 */
package com.norsatia.sportTeamApp.share.model;

import com.norsatia.sportTeamApp.bean.MediaTemplateBean;
import com.norsatia.sportTeamApp.bean.ShareMediaBean;

import java.util.List;

public interface OnShareListener {
    void onSuccess(ShareMediaBean shareBean);
    void onSuccess(List<MediaTemplateBean> templateBeans);
    void onSuccess();
    void onFailure(String message);
    void onFailureException(String message);
}
