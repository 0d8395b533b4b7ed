/*
 * Declares the two sides of this feature's flow: Presenter requests, each scoped by a team id, and
 * View callbacks that report their outcome. Only the three loaders take showLoading and isRetry.
 * The View receives a single bean, a list with the status it was asked for, templates, a save
 * signal, or the id of a closed or deleted challenge. showFailed carries error text.
 */
package com.norsatia.sportTeamApp.challenges.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;

import java.util.List;

public interface RalmeVoContract {
    interface Presenter extends BasePresenter {
        void getRalmeVo(final String teamId, final String challengeId, final boolean showLoading, final boolean isRetry);
        void getTeamChallenges(final String teamId, final String status, final boolean showLoading, final boolean isRetry);
        /**
         * minAge and maxAge bound the templates requested, and sports limits them by sport.
         */
        void getRalmeVoTemplates(final String teamId, final int minAge, final int maxAge, final List<SportBean> sports, final boolean showLoading, final boolean isRetry);
        void editRalmeVo(final String teamId, final RalmeVoBean ralmeVoBean);
        void addRalmeVo(final String teamId, final RalmeVoBean ralmeVoBean);
        void closeRalmeVo(final String teamId, final String challengeId);
        void deleteRalmeVo(final String teamId, final String challengeId);
    }

    interface View extends BaseView {
        void showRalmeVo(RalmeVoBean ralmeVoBean);
        void showRalmeVoList(List<RalmeVoBean> ralmeVoBeans, String status);
        void showRalmeVoTemplateList(List<ChallengeTemplateBean> ralmeVoTemplateBeans);
        void saveRalmeVoSuccess();
        void closeRalmeVoSuccess(String challengeId);
        void deleteRalmeVoSuccess(String challengeId);
        void showFailed(String msg);
    }
}
