/*
 * Declares the account operations: sign-in, sign-up, password recovery and reset, profile fetch
 * and save, image upload, notification clearing and account deletion. Each returns void and
 * reports its outcome only through the OnUserListener passed last.
 */
package com.norsatia.sportTeamApp.login.model;

import com.norsatia.sportTeamApp.bean.UserBean;

public interface UserModel {
    void signIn(final String userName, String password, OnUserListener listener);

    void signup(final String fullName, String email, String password, OnUserListener listener);

    void forgotPassword(final String email, OnUserListener listener);

    void getProfile(String userId, boolean preventDupe, boolean cancelable, OnUserListener listener);

    void deleteUserAccount(String userId, String typedPassword, String reasonForLeaving, OnUserListener listener);

    void clearUserNotifications(String userId, OnUserListener listener);

    void saveProfileImage(String id, OnUserListener listener);

    void saveProfile(UserBean user, OnUserListener listener);

    void resetPassword(String oldPassword, String newPassword, String retypePassword, OnUserListener listener);
}
