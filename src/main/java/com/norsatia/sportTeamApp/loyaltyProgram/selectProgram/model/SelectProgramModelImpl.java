/*
 * Wraps two POST requests made through the shared HttpManager in RxJava Observables: one fetches a
 * team's loyalty programs and the other joins one. Each Observable sends its request only when
 * subscribed. The success callback parses the JSON "payload" into beans with ProgramJsonUtils, and
 * both parse failures and HTTP failures reach the subscriber through onError. Request parameters
 * go to asyncPost as alternating key and value strings, and both calls add the API key and the
 * user_id stored in shared preferences.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ProgramBean;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.ProgramJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectProgramModelImpl {


    /**
     * The stream emits at most once and never completes; a parse failure is reported as an error,
     * while an empty result leaves a subscriber waiting with neither data nor an error.
     */
    public Observable<List<ProgramBean>> getPrograms(String teamId, final boolean isShowError, final boolean isHasCache) {
        // Observable.create defers the work, so every subscription sends a fresh POST, and nothing
        // is sent until something subscribes.
        return Observable.create(new ObservableOnSubscribe<List<ProgramBean>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<ProgramBean>> emitter) throws Exception {
                // The two flags are passed straight to HttpManager. teamId goes in twice, once as
                // a positional argument and once as the "team_id" request parameter.
                HttpManager.getInstance().asyncPost(Conf.GET_PROGRAMS_URL, isShowError, isHasCache, teamId, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean hasMode) {
                        try {
                            // A null or empty body falls through without an emission or an error.
                            if (null != result && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject file = jsonObject.getJSONObject("payload");
                                JSONArray loyalityPrograms = file.getJSONArray("LoyaltyPrograms");
                                // The capacity is the full array length, but inactive entries are
                                // skipped, so the emitted list can be shorter or even empty. An
                                // empty list is still emitted.
                                List<ProgramBean> programBeanList = new ArrayList<>(loyalityPrograms.length());
                                for (int i=0 ; i<loyalityPrograms.length() ; i++) {
                                    // Each array element wraps its program under "LoyaltyProgram".
                                    // A missing key, or a missing "status" on the next line,
                                    // throws JSONException, which drops the whole list and goes to
                                    // onError.
                                    JSONObject jsonObject1 = loyalityPrograms.getJSONObject(i).getJSONObject("LoyaltyProgram");
                                    // The match ignores case. For example, statuses "active",
                                    // "inactive" and "ACTIVE" produce a list of two programs.
                                    if (!jsonObject1.getString("status").equalsIgnoreCase("active")) {
                                        continue;
                                    }
                                    ProgramJsonUtils programJsonUtils = new ProgramJsonUtils();
                                    ProgramBean programBean1 = programJsonUtils.initFromJsonObject(jsonObject1);
                                    programBeanList.add(programBean1);
                                }
                                emitter.onNext(programBeanList);
                            }
                        } catch (JSONException e) {
                            Log.e("parse program list ", e.toString());
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                        // The returned Observable is null because the result is delivered through
                        // the emitter, not through this return value.
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@io.reactivex.annotations.NonNull String result, boolean showTip) {
                        Log.e("onFail", "result=" + result);
                        // The failure text is wrapped in a plain Throwable, so the subscriber's
                        // error message is the result string handed to onFail.
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"), "team_id", teamId);
            }
        });
    }

    /**
     * Joins a program and emits one QRCodeBean, then completes; a parse failure emits an error,
     * and an empty result emits nothing at all.
     */
    public Observable<QRCodeBean> setProgram(String teamId, String programId, String oldLoyaytyProgramTeamId, String playerBreakdown, String autoRenew) {
        return Observable.create(new ObservableOnSubscribe<QRCodeBean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<QRCodeBean> emitter) throws Exception {
                // This overload gets no show-error or cache flags, unlike the one in getPrograms.
                HttpManager.getInstance().asyncPost(Conf.JOINT_PROGRAMS_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean hasMode) {
                        try {
                            if (null != result && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                QRCodeBean codeBean = new QRCodeBean();
                                JSONObject program = jsonObject.getJSONObject("payload").getJSONObject("LoyaltyProgram");
                                ProgramJsonUtils utils = new ProgramJsonUtils();
                                ProgramBean programBean = utils.initFromJsonObject(program);
                                // The id stored on the bean comes from payload.LoyaltyProgramTeam,
                                // not from the LoyaltyProgram object parsed above.
                                codeBean.setId(jsonObject.getJSONObject("payload").getJSONObject("LoyaltyProgramTeam").getString("id"));
                                codeBean.setProgramBean(programBean);
                                // A flag is turned on only when its argument equals "1", ignoring
                                // case. Any other value, such as "0", leaves the bean's default.
                                // Both arguments must be non-null, because a null here throws
                                // NullPointerException, which the JSONException handler does not
                                // catch.
                                if (playerBreakdown.equalsIgnoreCase("1")) {
                                    codeBean.setShowBreakDown(true);
                                }
                                if (autoRenew.equalsIgnoreCase("1")) {
                                    codeBean.setAutoRenew(true);
                                }
                                emitter.onNext(codeBean);
                                emitter.onComplete();
                            }
                        } catch (JSONException e) {
                            Log.e("parse program ", e.toString());
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@io.reactivex.annotations.NonNull String result, boolean showTip) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                    }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", teamId, "program_id", programId, "player_breakdown", playerBreakdown, "auto_renew", autoRenew,
                        "old_loyalty_program_team_id", oldLoyaytyProgramTeamId);
            }
        });
    }
}
