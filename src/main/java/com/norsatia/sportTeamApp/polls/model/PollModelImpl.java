/*
 * Implements the poll model on the shared HttpManager. Each method posts to one endpoint with the
 * API key, the stored user_id and its own fields. Where the method parses a reply, its success
 * callback turns the JSON payload into beans and calls the matching OnPollListener method. Parse
 * errors go to onFailureException and HTTP errors to onFailure, except that the two fetch methods
 * turn the no-data message into an empty result. Creating and deleting report success without
 * reading the body, and no state is kept between calls.
 */
package com.norsatia.sportTeamApp.polls.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.PollBean;
import com.norsatia.sportTeamApp.bean.PollOptionBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.PollJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PollOptionJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollModelImpl implements PollModel{
    @Override
    public void addOption(String pollId, String optionText, final OnPollListener listener) {
        // Trailing arguments alternate field name and value. user_id is read from shared
        // preferences on every call rather than passed in by the caller.
        HttpManager.getInstance().asyncPost(Conf.ADD_POLL_OPTION, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {

                try {
                    // A null or empty body ends the callback without calling the listener, so the
                    // caller gets no success or failure for this request.
                    if (content != null && content.length() > 0) {
                        JSONObject jsonContent = new JSONObject(content);
                        Log.i("info", content);
                        // Expects the body shaped as payload.PollOption. A missing key throws
                        // JSONException, which the catch below reports through onFailureException.
                        PollOptionBean message = (new PollOptionJsonUtils()).initFromJsonObject(jsonContent.getJSONObject("payload").getJSONObject("PollOption"));
                        Log.i("info", "Option Bean");
                        listener.onOptionSuccess(message);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                // Returns null, so no follow-up Observable is chained onto the response.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
                listener.onFailure(err);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),"poll_id",pollId,"option_text",optionText);

    }

    @Override
    public void addPoll(PollBean poll, String teamId, String options, final OnPollListener listener) {
        Log.i("info","Testing");
        // options is sent as the one string the caller built. The flags become "1" or "0": a poll
        // allowing multiple selection but not added options sends allow_multiple_selection=1 and
        // allow_adding_options=0.
        HttpManager.getInstance().asyncPost(Conf.ADD_POLL, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {
            // Any response the HTTP layer delivers here counts as saved, because the body is never
            // inspected.
            listener.onSaveSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
               listener.onFailure(err);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", teamId,
                "question",poll.getQuestion(),
                "options",options,
                "close_date",poll.getCloseDateFull(),
                "allow_adding_options",poll.isAllowAddingOptions()? "1" : "0",
                "allow_multiple_selection",poll.isAllowMultipleSelection()? "1" : "0",
                "who_can_vote",poll.getWhoCanVote(),
                "result_visibility",poll.getResultVisibility()
                );

    }

    @Override
    public void addResult(String pollId, final OnPollListener listener) {
        // Posts to the same endpoint as submitVote, sending the given id under poll_option_id. The
        // returned payload goes out through onAddSuccess, the callback submitVote also uses.
        HttpManager.getInstance().asyncPost(Conf.SUBMIT_VOTE, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {

                try {
                    if (content != null && content.length() > 0) {
                        JSONObject jsonContent = new JSONObject(content);
                        Log.i("info", content);
                        // The whole payload object is parsed as the poll, whereas addOption
                        // descends one level further into PollOption.
                        PollBean message = (new PollJsonUtils()).initFromJsonObject(jsonContent.getJSONObject("payload"));
                        Log.i("info", "Poll Bean");
                        listener.onAddSuccess(message);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
                listener.onFailure(err);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),"poll_option_id",pollId);
    }

    @Override
    public void deletePoll(String pollId, final OnPollListener listener) {

        HttpManager.getInstance().asyncPost(Conf.DELETE_POLL, false,false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {
            // Deletion is reported on any delivered response, without reading its content.
            listener.onPollDeleteSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
               listener.onFailure(err);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),"poll_id",pollId);
    }


    @Override
    public void getPoll(String pollId, String playerId, boolean isPull, boolean state, final OnPollListener listener) {
        // Unlike the write requests, this passes the caller's isPull and state flags, plus the
        // poll id as an extra argument ahead of the callbacks. How those are used is decided
        // inside HttpManager.
        HttpManager.getInstance().asyncPost(Conf.GET_POLL, isPull, state,pollId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {

                try {
                    if (content != null && content.length() > 0) {
                        JSONObject jsonContent = new JSONObject(content);
                        Log.i("info", content);
                        // The payload object is read as a complete PollBean, which reaches the
                        // view through onPollSuccess and showPoll.
                        PollBean message = (new PollJsonUtils()).initFromJsonObject(jsonContent.getJSONObject("payload"));
                        Log.i("info", "Poll Bean");
                        listener.onPollSuccess(message);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
                // A failure whose text equals NO_DATA_TIP, ignoring case, becomes a success
                // carrying an empty PollBean, so the view still receives showPoll instead of an
                // error message.
                if (err.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                     listener.onPollSuccess(new PollBean());
                } else{
                    listener.onFailure(err);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "poll_id",pollId,"player_id",playerId);
    }

    @Override
    public void getPolls(String teamId, boolean isPull, boolean state, final OnPollListener listener) {
        // Passes teamId in the same extra position where getPoll passes the poll id.
        HttpManager.getInstance().asyncPost(Conf.GET_POLLS, isPull, state,teamId, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {

                try {
                    if (content != null && content.length() > 0) {
                        JSONObject jsonContent = new JSONObject(content);
                        Log.i("info", content);
                        // A fresh list is built per response. An array of three poll objects under
                        // payload.Polls yields three beans in the same order. One malformed
                        // element throws and discards the whole list.
                        List<PollBean> list = new ArrayList<>();
                        JSONArray pollList = jsonContent.getJSONObject("payload").getJSONArray("Polls");
                        for (int i = 0; i < pollList.length(); i++) {
                            list.add(new PollJsonUtils().initFromJsonObject(pollList.getJSONObject(i)));
                        }
                        listener.onPollListSuccess(list);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
                // No data maps to an empty list, so the view shows an empty list rather than an
                // error.
                if (err.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                     listener.onPollListSuccess(new ArrayList<>());
                } else{
                   listener.onFailure(err);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id",teamId);
    }

    @Override
    public void submitVote(String pollId, String optionIds, String playerId, final OnPollListener listener) {
        // optionIds goes out as a single string in poll_option_ids. The reply's payload is parsed
        // as the updated poll and reported through onAddSuccess.
        HttpManager.getInstance().asyncPost(Conf.SUBMIT_VOTE, false, false, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String content, boolean isFromCache) {

                try {
                    if (content != null && content.length() > 0) {
                        JSONObject jsonContent = new JSONObject(content);
                        Log.i("info", content);
                        PollBean message = (new PollJsonUtils()).initFromJsonObject(jsonContent.getJSONObject("payload"));
                        Log.i("info", "Poll Bean");
                        listener.onAddSuccess(message);
                    }
                } catch (JSONException e) {
                    Log.e("parse message list", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String err, boolean isFromCache) {
                Log.e("onFail", "result=" + err);
                // Any HTTP failure here, including a no-data reply, is passed on as an error
                // message.
                listener.onFailure(err);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "poll_id",pollId,"player_id",playerId,
                "poll_option_ids",optionIds);
    }

}
