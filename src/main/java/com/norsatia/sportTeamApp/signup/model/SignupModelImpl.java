/*
 * Implements SignupModel by posting form fields to server endpoints through the HttpManager
 * singleton and turning each reply into an OnSignupListener callback. Each request built here
 * sends the API key first, then its own fields as alternating name and value arguments. Parsed
 * replies are read with org.json from a top-level payload object. Login and signup store session
 * tokens in SharedPreferencesUtil and publish the parsed UserBean to Global before notifying the
 * listener. In the handlers that parse, a JSONException becomes onFailure carrying the exception
 * text.
 */
package com.norsatia.sportTeamApp.signup.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.UserJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupModelImpl implements SignupModel {

    @Override
    public void signIn(String email, String password, OnSignupListener listener) {
        // Logs in with email, password and the device's language code, for example "en" from
        // Locale.getDefault().getLanguage().
        HttpManager.getInstance().asyncPost(
                Conf.LOGIN_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result,
                                                        boolean fromCache) {
                        try {
                            // A null or empty body calls neither listener method, so the caller
                            // receives no callback in that case.
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                // getJSONObject throws JSONException when payload or User is
                                // missing, and the catch below turns that into onFailure.
                                JSONObject userJsonObject = jsonObject.getJSONObject("payload").getJSONObject("User");
                                // Tokens are optional in the reply. When AppSessionToken is
                                // absent, no preference is written and earlier stored values stay
                                // as they were.
                                if( jsonObject.getJSONObject("payload").has("AppSessionToken") ){
                                    JSONObject appSessionTokenJsonObject = jsonObject.getJSONObject("payload").getJSONObject("AppSessionToken");
                                    // Stores the access code, refresh token and both timestamps
                                    // under fixed preference keys; the two timestamps are read and
                                    // kept as ints.
                                    SharedPreferencesUtil.getInstance().putString("access_code", appSessionTokenJsonObject.getString("access_code"));
                                    SharedPreferencesUtil.getInstance().putString("refresh_token", appSessionTokenJsonObject.getString("refresh_token"));
                                    SharedPreferencesUtil.getInstance().putInt("expires_ts", appSessionTokenJsonObject.getInt("expires_ts"));
                                    SharedPreferencesUtil.getInstance().putInt("refresh_ts", appSessionTokenJsonObject.getInt("refresh_ts"));
                                }
                                UserBean bean = new UserJsonUtils().initFromJsonObject(userJsonObject);

                                // Global is updated before the callback, so code reacting to
                                // onSuccess can already read the new user from it.
                                Global.getInstance().setUserBean(bean);

                                listener.onSuccess(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The listener receives the exception's toString, which includes its
                            // class name as well as the message.
                            listener.onFailure(e.toString());
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);

                        // The server's failure text is only logged here; the listener gets the
                        // fixed Constants.LOGIN_FAIL message instead, unlike signup, which
                        // forwards the raw reply.
                        listener.onFailure(Constants.LOGIN_FAIL);
                    }
                },
                "api_key", Conf.API_KEY,
                "email", email,
                "password", password,
                "language", Locale.getDefault().getLanguage());
    }

    /**
     * Creates an account with the given join code. On success it stores tokens and the UserBean
     * exactly as signIn does, so the new user ends up signed in.
     */
    @Override
    public void signup(final String full_name, String email, String password, String join_code, final OnSignupListener listener) {
        HttpManager.getInstance().asyncPost(
                Conf.SIGNUP_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result,
                                                        boolean fromCache) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject userJsonObject = jsonObject.getJSONObject("payload").getJSONObject("User");
                                if( jsonObject.getJSONObject("payload").has("AppSessionToken") ){
                                    JSONObject appSessionTokenJsonObject = jsonObject.getJSONObject("payload").getJSONObject("AppSessionToken");
                                    SharedPreferencesUtil.getInstance().putString("access_code", appSessionTokenJsonObject.getString("access_code"));
                                    SharedPreferencesUtil.getInstance().putString("refresh_token", appSessionTokenJsonObject.getString("refresh_token"));
                                    SharedPreferencesUtil.getInstance().putInt("expires_ts", appSessionTokenJsonObject.getInt("expires_ts"));
                                    SharedPreferencesUtil.getInstance().putInt("refresh_ts", appSessionTokenJsonObject.getInt("refresh_ts"));
                                }
                                UserBean userBean = new UserJsonUtils().initFromJsonObject(userJsonObject);

                                Global.getInstance().setUserBean(userBean);

                                // Users who arrived through a campaign deep link get an ad conversion logged
                                if( Global.getInstance().getDeepLink("campaign") != null
                                        && !Global.getInstance().getDeepLink("campaign").equalsIgnoreCase("") ){
                                    String deepLink = Global.getInstance().getDeepLink("campaign");
                                    // This second post runs on its own. The onSuccess(userBean)
                                    // below fires at once, and the no-argument onSuccess() only
                                    // arrives later if the conversion post succeeds. A campaign
                                    // signup can therefore produce two success callbacks, while a
                                    // failed conversion is only logged. The campaign value is sent
                                    // as both campaign_id and campaign_name.
                                    HttpManager.getInstance().asyncPost(
                                            Conf.LOG_AD_CONVERSION_URL,
                                            new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String result,
                                                                                    boolean fromCache) {
                                                    listener.onSuccess();
                                                    return null;
                                                }
                                            },
                                            new HttpManager.FailCallback() {
                                                @Override
                                                public void onFail(@NonNull String result, boolean fromCache) {
                                                    Log.e("onFail", "result=" + result);
                                                }
                                            },
                                            "api_key", Conf.API_KEY,
                                            "user_id", userBean.getId(),
                                            "team_id", "0",
                                            "type", "Create User",
                                            "platform", "Android",
                                            "campaign_id", deepLink,
                                            "campaign_name", deepLink,
                                            "conversion_type", "DeepLink",
                                            "json_data", "",
                                            "campaign_type", "Facebook"
                                    );
                                }

                                listener.onSuccess(userBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(e.toString());
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);

                        // Unlike signIn, the server's raw failure text reaches the listener
                        // unchanged.
                        listener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "full_name", full_name,
                "email", email,
                "password", password,
                "join_code", join_code,
                "language", Locale.getDefault().getLanguage());
    }

    @Override
    public void resetPassword(String token, String email, String password, OnSignupListener listener) {

    }

    /**
     * Looks up an email and reports three things: whether an account exists, the team_invites
     * count and the teams listed in the payload.
     */
    @Override
    public void findUser(String email, final OnSignupListener listener) {
        HttpManager.getInstance().asyncPost(
                Conf.FIND_USER_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result,
                                                        boolean fromCache) {
                        try {
                            if (result != null && result.length() > 0)  {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject payloadObject = jsonObject.getJSONObject("payload");
                                // has_account is an integer flag; only 1 counts as true, so 0 or
                                // any other number gives false.
                                boolean hasAccount = payloadObject.getInt("has_account") == 1;
                                // The invite count is what reaches the listener as team_count.
                                int team_count = payloadObject.getInt("team_invites");
                                ArrayList<TeamBean> teams = new ArrayList<>();
                                // teams must be present as an array, even if it is empty; a
                                // missing key throws and ends in onFailure.
                                JSONArray teamArray = jsonObject.getJSONObject("payload")
                                        .getJSONArray("teams");
                                for (int i = 0; i < teamArray.length(); i ++) {
                                    TeamBean team = TeamJsonUtils.initFromJsonObject(teamArray
                                            .getJSONObject(i));

                                    // Entries the parser returns null for are dropped, so the list
                                    // can be shorter than the array. For example, three entries
                                    // with one unparsable give two teams.
                                    if(team != null){
                                        teams.add(team);
                                    }
                                }

                                listener.onSuccess(hasAccount, team_count, teams);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(e.toString());
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);

                        listener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "email", email);
    }

    /**
     * Asks the server to start a password reset. Any successful reply, whatever its body, maps to
     * Constants.RESET_PASSWORD_SUCCESS, and any failure maps to RESET_PASSWORD_FAIL, so the
     * listener only ever sees those fixed messages.
     */
    @Override
    public void forgotPassword(String email, OnSignupListener listener) {
        HttpManager.getInstance().asyncPost(
                Conf.FORGOT_PASSWORD_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result,
                                                        boolean fromCache) {
                        listener.onSuccess(Constants.RESET_PASSWORD_SUCCESS);
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);

                        listener.onFailure(Constants.RESET_PASSWORD_FAIL);
                    }
                },
                "api_key", Conf.API_KEY,
                "email", email);
    }

    /**
     * Fetches the user's team totals and stores them in Global instead of passing them on. The
     * listener gets only the no-argument onSuccess() and reads the counts from Global afterwards.
     */
    @Override
    public void getUserTeamCounts(String user_id, OnSignupListener listener) {

        HttpManager.getInstance().asyncPost(
                Conf.GET_USER_TEAM_COUNTS_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result,
                                                        boolean fromCache) {
                        try {
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject payloadObject = jsonObject.getJSONObject("payload");
                                // Both counts arrive as JSON strings and are converted with
                                // Integer.parseInt; for example "3" becomes 3.
                                int hiddenTeamCount = Integer.parseInt(payloadObject.getString("user_hidden_teams_count"));
                                Global.getInstance().setUserHiddenTeams(hiddenTeamCount);

                                int teamCount = Integer.parseInt(payloadObject.getString("user_teams_count"));
                                // Both Global values are set before onSuccess(), so the listener
                                // already sees the new counts.
                                Global.getInstance().setUserTeamsCount(teamCount);
                                listener.onSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(e.toString());
                        }

                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);

                        listener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", user_id);
    }
}
