/*
 * Carries out each RalmeVo operation as one asynchronous POST through the HttpManager singleton
 * and answers only through the OnRalmeVoListener passed in. All seven requests send api_key, the
 * user_id read from SharedPreferencesUtil and team_id, then the operation's own fields, as
 * alternating name and value arguments. The three loaders parse the reply's payload with the
 * JsonUtils helpers and treat a NO_DATA_TIP failure as a null result. The four writers ignore the
 * reply body and pass failure messages straight to onFailure. No state is kept between calls.
 */
package com.norsatia.sportTeamApp.challenges.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.RalmeVoJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.RalmeVoTemplateJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RalmeVoModelImpl implements RalmeVoModel {
    public RalmeVoModelImpl() {}

    @Override
    public void getRalmeVoTemplates(final String seasonId, final int minAge, final int maxAge, final List<SportBean> sports, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener) {
        // sports must not be null. Each sport's id is collected into one JSON array and sent as
        // the single sport_ids string: numeric ids 3 and 7 give [3,7], and an empty list sends [].
        JSONArray sportIds = new JSONArray();
        for(SportBean sport: sports) {
            sportIds.put(sport.getId());
        }
        HttpManager httpManager = HttpManager.getInstance();
        // The argument after the two flags is seasonId here. getRalmeVo passes the challenge id in
        // that slot and getTeamChallenges a season and status pair.
        httpManager.asyncPost(Conf.CHALLENGE_GET_ALL_TEMPLATES_URL, showLoading, isRetry, seasonId,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A payload without challenge_templates counts as a failure,
                                // unlike getTeamChallenges, where a missing list key yields a null
                                // list. A missing payload throws JSONException and reaches
                                // onFailureException.
                                if (jsonObject.getJSONObject("payload").has("challenge_templates")) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("challenge_templates");
                                    List<ChallengeTemplateBean> challengeTemplates = new RalmeVoTemplateJsonUtils().initFromJsonArray(jsonArray);
                                    listener.onRalmeVoTemplateListSuccess(challengeTemplates);
                                } else {
                                    listener.onFailure("No Challenge Templates included");
                                }
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                        }
                        else {
                            // An empty or null reply is a failure for templates, while the other
                            // two loaders report it as a null result.
                            listener.onFailure("Invalid Response");
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        // NO_DATA_TIP, compared ignoring case, is reported as success with a null
                        // list, so onRalmeVoTemplateListSuccess must accept null.
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onRalmeVoTemplateListSuccess(null);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "sport_ids", sportIds.toString(),
                "min_age", String.valueOf(minAge),
                "max_age", String.valueOf(maxAge),
                "team_id", seasonId
        );
    }

    @Override
    public void addRalmeVo(final RalmeVoBean ralmeVo, final String seasonId, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        // This overload takes no showLoading, isRetry or extra argument, unlike the loaders.
        httpManager.asyncPost(Conf.CHALLENGE_ADD_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        // Neither the reply body nor isCacheData is read, so any response routed
                        // to this callback counts as a saved record.
                        listener.onSaveSuccess();
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        // Failures pass HttpManager's message through untouched, with no
                        // NO_DATA_TIP case as in the loaders.
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "title", ralmeVo.getName(),
                "description", ralmeVo.getDescription(),
                "recurring_type", ralmeVo.getRecurringType(),
                "recurrences", String.valueOf(ralmeVo.getRecurrences()),
                "validation_type", ralmeVo.getValidationType(),
                "video_link", ralmeVo.getVideoUrl()!=null ? ralmeVo.getVideoUrl(): "",
                "deadline", ralmeVo.getDeadlineDateAsString()!=null ? ralmeVo.getDeadlineDateAsString(): "",
                "badge_id", String.valueOf(ralmeVo.getBadgeId()),
                "template_id", String.valueOf(ralmeVo.getSourceTemplateId())
        );
    }

    @Override
    public void editRalmeVo(final RalmeVoBean ralmeVo, final String seasonId, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        // Same fields as addRalmeVo plus challenge_id and without template_id.
        httpManager.asyncPost(Conf.CHALLENGE_EDIT_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        listener.onSaveSuccess();
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "challenge_id", ralmeVo.getId(),
                "title", ralmeVo.getName(),
                "description", ralmeVo.getDescription(),
                "recurring_type", ralmeVo.getRecurringType(),
                "recurrences", String.valueOf(ralmeVo.getRecurrences()),
                "validation_type", ralmeVo.getValidationType(),
                "video_link", ralmeVo.getVideoUrl()!=null ? ralmeVo.getVideoUrl(): "",
                "deadline", ralmeVo.getDeadlineDateAsString()!=null ? ralmeVo.getDeadlineDateAsString(): "",
                "badge_id", String.valueOf(ralmeVo.getBadgeId())
        );
    }

    @Override
    public void closeRalmeVo(String seasonId, final String challengeId, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.asyncPost(Conf.CHALLENGE_CLOSE_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        listener.onRalmeVoCloseSuccess(challengeId);
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "challenge_id", challengeId);
    }

    @Override
    public void deleteRalmeVo(String seasonId, final String challengeId, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.asyncPost(Conf.CHALLENGE_DELETE_URL,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        listener.onRalmeVoDeleteSuccess(challengeId);
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        listener.onFailure(result);
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "challenge_id", challengeId);
    }

    @Override
    public void getRalmeVo(String seasonId, final String challengeId, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        // challengeId fills the slot after the flags, where the list and template loaders pass
        // seasonId-based values.
        httpManager.asyncPost(Conf.CHALLENGE_GET_URL, showLoading, isRetry, challengeId,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Unlike the list loaders, payload is tested with has and isNull
                                // first, so a missing or JSON-null payload gives a null bean
                                // instead of an exception. A payload of another type still throws
                                // in getJSONObject.
                                if (jsonObject.has("payload") && !jsonObject.isNull("payload")) {
                                    RalmeVoBean list = new RalmeVoJsonUtils().initFromJsonObject(jsonObject.getJSONObject("payload"));
                                    listener.onRalmeVoSuccess(list);
                                } else {
                                    listener.onRalmeVoSuccess(null);
                                }
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                        }
                        else {
                            // An empty or null reply is reported as a null bean, not as a failure.
                            listener.onRalmeVoSuccess(null);
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            listener.onRalmeVoSuccess(null);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "challenge_id", challengeId
        );
    }

    @Override
    public void getTeamChallenges(String seasonId, final String status, final boolean showLoading, final boolean isRetry, final OnRalmeVoListener listener) {
        HttpManager httpManager = HttpManager.getInstance();
        // The slot after the flags joins seasonId and status with an underscore: seasonId "42" and
        // status "s1" give "42_s1", so each status gets its own value.
        httpManager.asyncPost(Conf.CHALLENGE_GET_ALL_URL, showLoading, isRetry, seasonId + "_" + status,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean isCacheData) {
                        if (result != null && result.length() != 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing challenges key is not a failure; the listener gets a
                                // null list with the requested status. Only a missing or wrongly
                                // shaped payload throws and reaches onFailureException.
                                if (jsonObject.getJSONObject("payload").has("challenges")) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("challenges");
                                    List<RalmeVoBean> challenges = new RalmeVoJsonUtils().initFromJsonArray(jsonArray);
                                    // status is echoed unchanged so the receiver can tell which
                                    // filtered list arrived.
                                    listener.onRalmeVoListSuccess(challenges, status);
                                } else {
                                    listener.onRalmeVoListSuccess(null, status);
                                }
                            } catch (JSONException e) {
                                Log.e("parse challenge list", e.toString());
                                e.printStackTrace();
                                listener.onFailureException(e.toString());
                            }
                        }
                        else {
                            listener.onRalmeVoListSuccess(null, status);
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean isCacheData) {
                        Log.e("onFail", "result=" + result);
                        if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                            // NO_DATA_TIP also yields a null list, so onRalmeVoListSuccess sees
                            // null in three cases: no challenges key, an empty reply, and this
                            // message.
                            listener.onRalmeVoListSuccess(null, status);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }, "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", seasonId,
                "status", status
        );
    }
}
