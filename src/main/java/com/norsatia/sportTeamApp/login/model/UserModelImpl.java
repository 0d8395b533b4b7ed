/*
 * Sends user-related requests through the shared HttpManager and turns each JSON response into
 * listener callbacks. Every request posts trailing strings that alternate keys and values,
 * starting with api_key, and the success callback reads payload.User, Teams or Partners with the
 * JSON utilities. Sign-in, sign-up and the logged-in user's profile fetch store the
 * AppSessionToken fields in SharedPreferencesUtil, and several calls then replace the global
 * UserBean, tag Crashlytics and post PROFILE_UPDATE. Every success callback returns null, so
 * results reach callers only through the listener, or through the Observable that getPartners
 * returns.
 */
package com.norsatia.sportTeamApp.login.model;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PartnerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.PartnerJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.TeamJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.UserJsonUtils;
import com.norsatia.sportTeamApp.util.NotificationCenter;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own; the shared state is SharedPreferencesUtil (stored user_id and session
 * tokens) and Global (current user, team list, advertising metadata), which several callbacks read
 * or overwrite.
 */
public class UserModelImpl implements UserModel {

    /**
     * Every outcome of this request, including a failed request or unparsable JSON, ends in
     * onGetPartnerSuccess, with null whenever no partner was parsed; the listener must therefore
     * accept a null PartnerBean.
     */
    public void getSplashPartner(String userId, boolean preventDuplicates, boolean showCancelable, final OnUserListener listener) {
        Log.e("getSplashPartner", "in the get splash partner");

        HttpManager.getInstance().asyncPost(Conf.GET_SPLASH_PARTNER_URL, preventDuplicates, showCancelable, userId, true, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                try {
                    // A null or empty body ends the callback without calling the listener at all,
                    // so in that case the caller never hears back.
                    if (jsonResult == null || jsonResult.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(jsonResult);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject partnerObject = payloadObject.getJSONObject("Partner");

                    // An empty Partner object (length 0) is treated as no partner and is not
                    // handed to the parser.
                    if (partnerObject.length() > 0) {
                        PartnerBean partner = new PartnerJsonUtils().initFromJsonObject(partnerObject);

                        listener.onGetPartnerSuccess(partner);
                    } else {
                        listener.onGetPartnerSuccess(null);
                    }

                } catch (JSONException je) {
                    // A missing payload or Partner key makes getJSONObject throw, so a malformed
                    // response also lands here and is reported as a null partner.
                    listener.onGetPartnerSuccess(null);
                }

                return null;
            }

        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                listener.onGetPartnerSuccess(null);
            }
        }, "api_key", Conf.API_KEY, "user_id", userId);
    }

    public void getUserProfile(String userId, boolean preventDuplicates, boolean showCancelable, final boolean getAppSessionToken, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = userId;
        // userId must be non-null because equalsIgnoreCase is called on it. The match against the
        // stored user_id decides whether the response may overwrite the session tokens,
        // advertising metadata, Crashlytics keys and the global user.
        final boolean isCurrentUser = userId.equalsIgnoreCase(SharedPreferencesUtil.getInstance().getString("user_id"));      // true if the requested user is the one currently logged in

        // The last pair sends get_access_code, which by operator precedence is
        // (contains(access_code) || !isCurrentUser) ? "0" : "1": the logged-in user with no stored
        // access_code sends "1", while a stored code or any other user's id sends "0".
        mgr.asyncPost(Conf.GET_USER_URL, preventDuplicates, showCancelable, id, getAppSessionToken, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                try {
                    if (jsonResult == null || jsonResult.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(jsonResult);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject userObject = payloadObject.getJSONObject("User");
                    JSONObject adMetaData;

                    // Tokens are saved only for the logged-in user, so fetching someone else's
                    // profile never replaces the session. A missing or non-numeric field throws
                    // into the catch after earlier keys were written, e.g. access_code and
                    // refresh_token saved but expires_ts left at its old value.
                    if (responseObject.getJSONObject("payload").has("AppSessionToken") && isCurrentUser) {
                        JSONObject appSessionToken = responseObject.getJSONObject("payload").getJSONObject("AppSessionToken");
                        SharedPreferencesUtil.getInstance().putString("access_code", appSessionToken.getString("access_code"));
                        SharedPreferencesUtil.getInstance().putString("refresh_token", appSessionToken.getString("refresh_token"));
                        SharedPreferencesUtil.getInstance().putInt("expires_ts", appSessionToken.getInt("expires_ts"));
                        SharedPreferencesUtil.getInstance().putInt("refresh_ts", appSessionToken.getInt("refresh_ts"));
                    }

                    // Advertising metadata, like the tokens, is taken only when the profile
                    // belongs to the logged-in user.
                    if (responseObject.getJSONObject("payload").has("user_advertising_metadata") && isCurrentUser) {
                        adMetaData = responseObject.getJSONObject("payload").getJSONObject("user_advertising_metadata");
                        Global.getInstance().setUserAdvertisingMetadata(adMetaData);
                    }

                    UserBean user = new UserJsonUtils().initFromJsonObject(userObject);

                    // A null from the parser reaches onFailure with an empty message, while a JSON
                    // error reaches onFailureException with the exception text, so the two failure
                    // kinds come through different callbacks.
                    if (user == null) {
                        listener.onFailure("");
                    } else {
                        // Crashlytics keys and the global user change only for the logged-in user;
                        // other profiles are just handed to the listener.
                        if (isCurrentUser) {
                            // if we are initializing this user as the current user, flag Crashlytics with data for use in debugging
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setUserId(user.getId());
                            crashlytics.setCustomKey("email", user.getEmail());
                            crashlytics.setCustomKey("name", user.getName());

                            // if we are initializing this user as the current user, make him/her the user
                            Global.getInstance().setUserBean(user);
                            // Posted after setUserBean, so anything that reacts by reading Global
                            // already finds the new user.
                            NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
                        }
                        // Called for every parsed user, current or not, after any global updates
                        // above.
                        listener.onSuccess(user);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    listener.onFailureException(je.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // The server's failure text is passed to the listener unchanged.
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", id, "get_access_code", SharedPreferencesUtil.getInstance().contains("access_code")
                || !isCurrentUser ? "0" : "1");
    }

    /**
     * The response body is ignored; the listener hears only about a failed request, never about
     * success.
     */
    public void logSplashView(String userId, String partnerId, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = userId;
        final String partner_id = partnerId;
        Log.e("getSplashPartner", "out of memory");

        mgr.asyncPost(Conf.LOG_SPLASH_ACTIVITY_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", id, "partner_id", partner_id);
    }

    @Override
    public void resetPassword(String currentPassword, String newPassword, String confirmNewPassword, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = SharedPreferencesUtil.getInstance().getString("user_id");
        final String current_password = currentPassword;
        final String password = newPassword;
        final String confirm_password = confirmNewPassword;

        mgr.asyncPost(Conf.RESET_PASSWORD_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "id", id, "current_password", current_password, "password", password, "confirm_password", confirm_password);
    }

    @Override
    public void saveProfile(UserBean user, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = SharedPreferencesUtil.getInstance().getString("user_id");
        final String first_name = user.getFirstName();
        final String last_name = user.getLastName();
        final String email = user.getEmail();
        final String phone = user.getPhone();
        final String address = user.getAddress();
        final String city = user.getCity();
        final String zip = user.getZip();
        // Country and state ids are sent as decimal strings, e.g. a country id of 38 becomes "38".
        final String country = String.valueOf(user.getCountryId());
        final String state = String.valueOf(user.getStateId());

        mgr.asyncPost(Conf.EDIT_USER_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                try {
                    if (jsonResult == null || jsonResult.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(jsonResult);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject userObject = payloadObject.getJSONObject("User");
                    // The user returned by the server, not the argument, becomes the global user.
                    UserBean user = new UserJsonUtils().initFromJsonObject(userObject);

                    // A null from the parser gives onFailure with a fixed user-facing message
                    // instead of the empty string the sign-in path uses.
                    if (user == null) {
                        listener.onFailure("Something went wrong please try again.");
                    } else {
                        // if we are initializing this user as the current user, flag Crashlytics with data for use in debugging
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setUserId(user.getId());
                        crashlytics.setCustomKey("email", user.getEmail());
                        crashlytics.setCustomKey("name", user.getName());

                        // if we are initializing this user as the current user, make him/her the user
                        Global.getInstance().setUserBean(user);
                        NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    listener.onFailureException(je.toString());
                }

                listener.onSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "id", id, "first_name", first_name, "last_name", last_name, "email", email, "phone", phone, "address", address, "city", city, "zip", zip, "country", country, "state", state);
    }

    @Override
    public void saveProfileImage(String id, final OnUserListener listener) {

        String key = "UserIcon_" + id;
        String fileName = key + ".png";
        File file = new File(Global.getInstance().getCacheImagePath(), fileName);
        // The bitmap is looked up by the same file name the existence check uses, so both refer to
        // the one cached icon.
        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(fileName);
        String type = "user";

        if (file.exists()) {
            try {

                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // The bitmap is re-encoded as PNG at quality 100 and those bytes are written back
                // over the cached file before being uploaded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                FileOutputStream stream = new FileOutputStream(file);
                byte[] imageInByte = bao.toByteArray();
                stream.write(imageInByte);
                stream.close();

                // Base64.DEFAULT wraps the encoded text with line breaks, and that text is sent as
                // the image value.
                String image = Base64.encodeToString(imageInByte, Base64.DEFAULT);

                // The upload is keyed by type "user" and the stored user_id as type_id, not by the
                // id argument that chose the file.
                HttpManager.getInstance().asyncPost(Conf.IMAGE_UPLOAD_URL, new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                        try {
                            if (jsonResult == null || jsonResult.length() <= 0)
                                return null;

                            JSONObject responseObject = new JSONObject(jsonResult);
                            JSONObject payloadObject = responseObject.getJSONObject("payload");
                            JSONObject userObject = payloadObject.getJSONObject("User");
                            UserBean user = new UserJsonUtils().initFromJsonObject(userObject);

                            if (user == null) {
                                listener.onFailure("Something went wrong please try again.");
                            } else {
                                // if we are initializing this user as the current user, flag Crashlytics with data for use in debugging
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.setUserId(user.getId());
                                crashlytics.setCustomKey("email", user.getEmail());
                                crashlytics.setCustomKey("name", user.getName());

                                // if we are initializing this user as the current user, make him/her the user
                                Global.getInstance().setUserBean(user);
                                NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            listener.onFailureException(je.toString());
                        }

                        listener.onSaveSuccess();
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY, "type", type, "type_id", SharedPreferencesUtil.getInstance().getString("user_id"), "image", image);
            } catch (OutOfMemoryError e) {
                // Errors while compressing, writing or posting are only logged; the listener gets
                // no callback in these cases.
                Log.e("error", "out of memory");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void clearUserNotifications(String userId, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = userId;

        mgr.asyncPost(Conf.CLEAR_USER_NOTIFICATION_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                try {
                    if (jsonResult == null || jsonResult.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(jsonResult);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject userObject = payloadObject.getJSONObject("User");
                    // A missing Teams array throws JSONException, so the listener gets
                    // onFailureException and the user part of the response is not used either.
                    JSONArray jsonteams = payloadObject.getJSONArray("Teams");
                    List<Bean> list = new ArrayList<Bean>(jsonteams.length());

                    for (int i = 0; i < jsonteams.length(); i++) {
                        JSONObject jobj = jsonteams.getJSONObject(i);
                        TeamBean item = TeamJsonUtils.initFromJsonObject(jobj);
                        if (item != null)
                            list.add(item);
                    }

                    // Teams the parser returns as null are dropped, and the global list is
                    // replaced only if at least one remains, so an empty Teams array keeps the
                    // previous list.
                    if (list.size() > 0) {
                        Global.getInstance().setTeamList(list);
                    }

                    UserBean user = new UserJsonUtils().initFromJsonObject(userObject);
                    // Posted before the user is checked, so observers are notified even when the
                    // parser returns null.
                    NotificationCenter.singelton().postNotification(null, NotificationCenter.NotificationID.PROFILE_UPDATE, null);

                    if (user != null) {
                        listener.onSuccess(user);
                    } else {
                        listener.onSuccess();
                    }
                } catch (RuntimeException | JSONException je) {
                    Log.e("parse scorer list ", je.toString());
                    je.printStackTrace();
                    listener.onFailureException(je.getMessage().toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", id);
    }

    @Override
    public void deleteUserAccount(String userId, String typedPassword, String reasonForLeaving, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String id = userId;
        final String password = typedPassword;
        final String reason_for_leaving = reasonForLeaving;
        final String location = "Android App";

        mgr.asyncPost(Conf.DELETE_USER_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {
                // Any successful response calls onSuccess() before the body is looked at, even a
                // null or empty one.
                listener.onSuccess();

                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", id, "typed_password", password, "reason_for_leaving", reason_for_leaving, "location", location);
    }

    @Override
    public void forgotPassword(String email, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String userEmail = email;

        mgr.asyncPost(Conf.FORGOT_PASSWORD_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                listener.onFailure(Constants.RESET_PASSWORD_SUCCESS);
                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // The server's failure text is only logged; the listener always gets the fixed
                // LOGIN_FAIL constant.
                listener.onFailure(Constants.LOGIN_FAIL);
            }
        }, "api_key", Conf.API_KEY, "email", userEmail);
    }

    @Override
    public void signup(String fullName, String email, String password, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        final String user_name = fullName;
        final String user_email = email;
        final String user_password = password;

        mgr.asyncPost(Conf.SIGNUP_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                try {
                    if (jsonResult == null || jsonResult.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(jsonResult);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject userObject = payloadObject.getJSONObject("User");

                    // Tokens are stored without the isCurrentUser check used by getUserProfile,
                    // since the response is for the account just created.
                    if (responseObject.getJSONObject("payload").has("AppSessionToken")) {
                        JSONObject appSessionToken = responseObject.getJSONObject("payload").getJSONObject("AppSessionToken");
                        SharedPreferencesUtil.getInstance().putString("access_code", appSessionToken.getString("access_code"));
                        SharedPreferencesUtil.getInstance().putString("refresh_token", appSessionToken.getString("refresh_token"));
                        SharedPreferencesUtil.getInstance().putInt("expires_ts", appSessionToken.getInt("expires_ts"));
                        SharedPreferencesUtil.getInstance().putInt("refresh_ts", appSessionToken.getInt("refresh_ts"));
                    }

                    UserBean user = new UserJsonUtils().initFromJsonObject(userObject);

                    // The tokens above are already saved when the parser returns null, so
                    // onFailure can follow a session that was stored.
                    if (user == null) {
                        listener.onFailure("");
                    } else {
                        // if we are initializing this user as the current user, flag Crashlytics with data for use in debugging
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setUserId(user.getId());
                        crashlytics.setCustomKey("email", user.getEmail());
                        crashlytics.setCustomKey("name", user.getName());

                        // if we are initializing this user as the current user, make him/her the user
                        Global.getInstance().setUserBean(user);

                        // Unlike saveProfile and getUserProfile, no PROFILE_UPDATE is posted here;
                        // only the listener learns of the new user.
                        listener.onSuccess(user);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    listener.onFailureException(je.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "full_name", user_name, "email", user_email, "password", user_password);
    }

    /**
     * Observable.create defers the request until subscription, so each subscribe sends a new
     * request and reads user_id at that moment.
     */
    public Observable<List<PartnerBean>> getPartners(final boolean preventDuplicates, final boolean showCancelable) {
        return Observable.create(new ObservableOnSubscribe<List<PartnerBean>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<PartnerBean>> emitter) throws Exception {
                // The pairs go as an explicit String array, which the varargs parameter takes the
                // same way the other calls' inline strings are taken.
                HttpManager.getInstance().asyncPost(Conf.GET_PARTNER_URL, preventDuplicates, showCancelable, new HttpManager.SuccessCallback() {

                    @Override
                    public Observable<String> onSuccess(@Nullable String jsonResult, boolean fromCache) {

                        try {
                            if (jsonResult == null || jsonResult.length() <= 0)
                                return null;

                            JSONObject responseObject = new JSONObject(jsonResult);
                            JSONObject payloadObject = responseObject.getJSONObject("payload");
                            JSONArray jsonPartners = payloadObject.getJSONArray("Partners");
                            List<PartnerBean> list = new PartnerJsonUtils().initFromJsonArray(jsonPartners);

                            // Exactly one list is emitted per successful parse, with no onComplete
                            // after it.
                            emitter.onNext(list);
                        } catch (JSONException je) {
                            // A JSON error is only logged, and a null or empty body returns early,
                            // so in both cases the subscriber receives neither a value nor an
                            // error.
                            Log.e("parse partner list", je.toString());
                            je.printStackTrace();
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromCache) {
                        Log.e("onFail", "result=" + result);
                        // An HTTP failure ends the stream with onError, carrying the server's text
                        // as the Throwable message.
                        emitter.onError(new Throwable(result));
                    }
                }, new String[]{"api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
            }
        });
    }

    @Override
    public void getProfile(String userId, boolean preventDupe, boolean cancelable, OnUserListener listener) {
        getUserProfile(userId, preventDupe, cancelable, true, listener);
    }

    @Override
    public void signIn(String userName, String password, final OnUserListener listener) {
        HttpManager mgr = HttpManager.getInstance();
        // The userName argument is sent under the email key.
        final String user_name = userName;
        final String user_password = password;

        mgr.asyncPost(Conf.LOGIN_URL, new HttpManager.SuccessCallback() {

            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromCacheFlag) {

                try {
                    if (result == null || result.length() <= 0)
                        return null;

                    JSONObject responseObject = new JSONObject(result);
                    JSONObject payloadObject = responseObject.getJSONObject("payload");
                    JSONObject userObject = payloadObject.getJSONObject("User");

                    // Tokens are stored before the user is parsed, so they remain saved even if
                    // the parser returns null and onFailure follows.
                    if (responseObject.getJSONObject("payload").has("AppSessionToken")) {
                        JSONObject appSessionToken = responseObject.getJSONObject("payload").getJSONObject("AppSessionToken");
                        SharedPreferencesUtil.getInstance().putString("access_code", appSessionToken.getString("access_code"));
                        SharedPreferencesUtil.getInstance().putString("refresh_token", appSessionToken.getString("refresh_token"));
                        SharedPreferencesUtil.getInstance().putInt("expires_ts", appSessionToken.getInt("expires_ts"));
                        SharedPreferencesUtil.getInstance().putInt("refresh_ts", appSessionToken.getInt("refresh_ts"));
                    }

                    UserBean user = new UserJsonUtils().initFromJsonObject(userObject);

                    // Parse problems go to onFailure or onFailureException, while a failed request
                    // goes to onSignInFailure, so a sign-in listener needs all three to cover
                    // every failure.
                    if (user == null) {
                        listener.onFailure("");
                    } else {
                        // if we are initializing this user as the current user, flag Crashlytics with data for use in debugging
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setUserId(user.getId());
                        crashlytics.setCustomKey("email", user.getEmail());
                        crashlytics.setCustomKey("name", user.getName());

                        // if we are initializing this user as the current user, make him/her the user
                        Global.getInstance().setUserBean(user);
                        listener.onSuccess(user);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    listener.onFailureException(je.toString());
                }

                return null;
            }
        }, new HttpManager.FailCallback() {

            @Override
            public void onFail(@NonNull String result, boolean fromCache) {
                Log.e("onFail", "result=" + result);
                // The server's failure text is only logged; the listener receives the fixed
                // LOGIN_FAIL constant through onSignInFailure.
                listener.onSignInFailure(Constants.LOGIN_FAIL);
            }
        }, "api_key", Conf.API_KEY, "email", user_name, "password", user_password);
    }
}
