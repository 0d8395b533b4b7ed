package com.norsatia.sportTeamApp.menu.profile.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.UserBean;

/**
 * Screen and presenter pair for viewing and editing the signed-in user's profile.
 */
public interface UserContract {
    /**
     * Callbacks the presenter drives; implementations may be detached, so the presenter
     * null-checks before most calls.
     */
    interface View extends BaseView {
        /**
         * Show message.
         *
         * @param message the message
         */
        void showMessage(String message);

        /**
         * Show profile.
         *
         * @param user the user
         */
        void showProfile(UserBean user);

        /**
         * Save success.
         */
        void saveSuccess();

    }

    /**
     * Operations the profile screen asks for; results come back through the View callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
         * Upload image.
         *
         * @param imagePath the image path
         */
        void uploadImage(String imagePath);

        /**
         * Save profile.
         *
         * @param userBean the user bean
         */
        void saveProfile(UserBean userBean);

        /**
         * Clear user notifications.
         *
         * @param id the id
         */
        void clearUserNotifications(String id);

        /**
         * Gets profile.
         *
         * @param userId      the user id
         * @param isSyn       the is syn
         * @param showLoading the show loading
         */
        void getProfile(String userId,boolean isSyn, boolean showLoading);

    }
}
