/*
 * Declares the account operations used by the signup screens. Every method returns nothing and
 * reports its result through the OnSignupListener passed as its last argument.
 */
package com.norsatia.sportTeamApp.signup.model;

public interface SignupModel {
    void signIn(String email, String password, OnSignupListener listener);
    void signup(String full_name, String email, String password, String join_code, OnSignupListener listsner);
    void resetPassword(String token, String email, String password, OnSignupListener listener);
    void findUser(String email, OnSignupListener listsener);
    void forgotPassword(String email, OnSignupListener listener);
    void getUserTeamCounts(String user_id, OnSignupListener listener);
}
