/*
 * Implements the checklist model by posting form parameters to server endpoints through the shared
 * HttpManager and turning each reply into a call on the supplied OnChecklistListener. Every
 * request sends the API key and the stored user id, followed by operation-specific name/value
 * pairs. The four read methods parse the JSON payload into beans and send parse errors to
 * onFailureException and most server failures to onFailure. The write methods ignore the reply
 * body and fire one success callback each. Results arrive asynchronously, so callers learn the
 * outcome only through the listener.
 */
package com.norsatia.sportTeamApp.checklists.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.ChecklistJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.PlayerJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every call builds its own anonymous success and fail callbacks that capture
 * only the listener.
 */
public class ChecklistModelImpl implements ChecklistModel {

    /**
     * 得到所有的CheckList
     *
     * @param team_id
     * @param onChecklistListener
     */
    @Override
    public void getAllChecklists(String team_id, boolean show_progressbar, boolean allow_using_cache, final OnChecklistListener onChecklistListener) {
        // Uses the asyncPost overload that takes the progress-bar and cache flags and team_id
        // before the callbacks. The arguments after the callbacks are alternating parameter names
        // and values.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_GET_ALL_URL, show_progressbar, allow_using_cache, team_id, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                // A null or empty body counts as no checklists: the listener gets null for both
                // the list and the extra data, not empty collections, so receivers must
                // null-check.
                if (result == null || result.length() == 0) {
                    onChecklistListener.onChecklistsSuccess(null, null);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Throws JSONException when payload or checklists is missing, which jumps
                        // to the catch below and reports onFailureException instead of success.
                        JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("checklists");
                        List checklistBeans = new ChecklistJsonUtils().initFromJsonArray(jsonArray);
                        // Extra values the view needs beside the list, filled with three keys
                        // below.
                        HashMap<String, Object> returned_data = new HashMap<String, Object>();
                        Log.e("getting the checklist data", "");

                        // get the values for the setup button
                        returned_data.put("connect_stripe_url", jsonObject.getJSONObject("payload").getString("connect_stripe_url").toString());
                        // The server sends integers, and only exactly 1 maps to true:
                        // banking_connected 1 gives true, while 0 or 2 gives false. The same rule
                        // turns banking_show_connect_button into the shorter key
                        // show_connect_button. connect_stripe_url, read just above, is required
                        // too, so any of the three missing aborts the whole result.
                        returned_data.put("banking_connected", (jsonObject.getJSONObject("payload").getInt("banking_connected") == 1 ? true : false));
                        returned_data.put("show_connect_button", (jsonObject.getJSONObject("payload").getInt("banking_show_connect_button") == 1 ? true : false));
                        onChecklistListener.onChecklistsSuccess(checklistBeans, returned_data);
                    } catch (JSONException e) {
                        Log.e("parse challenge list", e.toString());
                        e.printStackTrace();
                        // Parse errors use onFailureException rather than onFailure, so the
                        // receiver can tell an unreadable reply from a message the server sent.
                        onChecklistListener.onFailureException(e.toString());
                    }
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                // The server's no-data message, compared ignoring case, is treated as an empty
                // result exactly like the empty-body branch. Any other message goes to onFailure.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    onChecklistListener.onChecklistsSuccess(null, null);
                } else {
                    onChecklistListener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", team_id);
    }


    @Override
    public void getAllPlayers(String team_id, final OnChecklistListener onChecklistListener) {
        Log.e("getAllPlayers", "");
        // Uses the shorter asyncPost overload, with no progress or cache flags.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_GET_ALL_PLAYERS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (result == null || result.length() == 0) {
                    // Unlike the checklist list, an empty body here is reported as a failure with
                    // a fixed message.
                    onChecklistListener.onFailure("No Players Found");
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("players");
                    List playerBeanList = new ArrayList<>();

                    // A synthetic first entry with id "everyone" lets the view offer all players
                    // as one choice. On success the list size is the player count plus one: 3
                    // players give 4 entries, and an empty players array still gives 1.
                    Bean everyone = new PlayerBean();
                    everyone.setName("Everyone");
                    everyone.setId("everyone");
                    playerBeanList.add(everyone);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Players keep server order after the synthetic entry; a non-object
                        // element throws JSONException and the whole list is dropped.
                        playerBeanList.add(PlayerJsonUtils.initFromKeyValue(jsonArray.getJSONObject(i)));
                    }
                    onChecklistListener.onAllPlayersSuccess(playerBeanList);
                } catch (JSONException e) {
                    Log.e("parse challenge list", e.toString());
                    e.printStackTrace();
                    onChecklistListener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                // Every failure message is forwarded here; there is no no-data special case as in
                // getAllChecklists.
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", team_id);
    }

    /**
     * 得到 Checklist 的详细记录
     *
     * @param checklist_id        Checklist ID
     * @param onChecklistListener 处理接口
     */
    @Override
    public void getChecklist(String checklist_id, boolean show_progressbar, boolean allow_using_cache, final OnChecklistListener onChecklistListener) {
        Log.e("getChecklist", "");
        // Passes checklist_id in the slot where getAllChecklists passes team_id, along with the
        // same two flags.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_GET_URL, show_progressbar, allow_using_cache, checklist_id, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (result == null || result.length() == 0) {
                    // A null or empty body gives three nulls, so onChecklistSuccess must handle a
                    // missing checklist as well as missing lists.
                    onChecklistListener.onChecklistSuccess(null, null, null);
                } else {
                    try {
                        // Descends to payload.checklist. Permissions, ChecklistTypes and
                        // AvailablePlayers are all read from this same object, and a missing
                        // Permissions or ChecklistTypes aborts with onFailureException.
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("payload").getJSONObject("checklist");
                        JSONObject Permissions = jsonObject.getJSONObject("Permissions");
                        Log.e("getChecklist", "");
                        ChecklistBean checklistBean = new ChecklistJsonUtils().initFromJsonObject(jsonObject);
                        // Editing is allowed only when is_owner_admin is exactly 1; any other
                        // integer, such as 0, sets canEdit to false.
                        if (Permissions.getInt("is_owner_admin") == 1) {
                            checklistBean.setCanEdit(true);
                        } else {
                            checklistBean.setCanEdit(false);
                        }


                        List<ChecklistTypeBean> checklistTypeBeanList = new ArrayList<ChecklistTypeBean>();
                        JSONObject ChecklistTypes = jsonObject.getJSONObject("ChecklistTypes");
                        Iterator<String> keyiterator = ChecklistTypes.keys();
                        // Ids are positions in key iteration order, not server values. For
                        // example, types {"dues":"Team dues","gear":"Gear"} yield ids "0" and "1",
                        // with the key as type and the label as name, in whatever order keys()
                        // returns them.
                        int index = 0;
                        while (keyiterator.hasNext()) {
                            String key = keyiterator.next();
                            String type_str = ChecklistTypes.getString(key);
                            ChecklistTypeBean checklistTypeBean = new ChecklistTypeBean();
                            checklistTypeBean.setId(Integer.toString(index));
                            checklistTypeBean.setType(key);
                            checklistTypeBean.setName(type_str);
                            checklistTypeBeanList.add(checklistTypeBean);
                            index++;
                        }

                        List<Bean> available_players_array = new ArrayList<Bean>();

                        // AvailablePlayers is read only when it is a JSON array; any other value
                        // leaves the list empty rather than failing. A missing key still throws
                        // from get and reports onFailureException.
                        if (jsonObject.get("AvailablePlayers") instanceof JSONArray) {
                            JSONArray AvailablePlayers_json_array = jsonObject.getJSONArray("AvailablePlayers");
                            for (int i = 0; i < AvailablePlayers_json_array.length(); i++) {
                                JSONObject checklistObj = AvailablePlayers_json_array.getJSONObject(i);
                                // A plain Bean rather than a PlayerBean, holding just id and name;
                                // both fields are required in every element or the whole reply
                                // fails.
                                Bean availablePlayerBean = new Bean();
                                availablePlayerBean.setId(checklistObj.getString("id"));
                                availablePlayerBean.setName(checklistObj.getString("name"));
                                available_players_array.add(availablePlayerBean);
                            }
                        }
                        onChecklistListener.onChecklistSuccess(checklistBean, checklistTypeBeanList, available_players_array);
                    } catch (JSONException e) {
                        Log.e("parse challenge list", e.toString());
                        e.printStackTrace();
                        onChecklistListener.onFailureException(e.toString());
                    }
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                // Same no-data rule as getAllChecklists, delivering three nulls instead of an
                // error.
                if (result.equalsIgnoreCase(Constants.NO_DATA_TIP)) {
                    onChecklistListener.onChecklistSuccess(null, null, null);
                } else {
                    onChecklistListener.onFailure(result);
                }
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_id", checklist_id);

    }

    /**
     * 得到 Checklist 的类型
     *
     * @param team_id             队伍ID
     * @param onChecklistListener 处理接口
     */
    @Override
    public void getChecklistTypes(String team_id, boolean show_progressbar, boolean allow_using_cache, final OnChecklistListener onChecklistListener) {
        Log.e("getChecklistTypes", "");
        // Builds the same index-based type beans as getChecklist, but from payload.types, and
        // calls the shorter asyncPost overload.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_GET_TYPES_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (result == null || result.length() == 0) {
                    // An empty body is a failure here, with a fixed message, rather than an empty
                    // list.
                    onChecklistListener.onFailure("No Types Found Found");
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("payload").getJSONObject("types");
                    Iterator<String> keyiterator = jsonObject.keys();
                    List<ChecklistTypeBean> checklistTypeBeanList = new ArrayList<ChecklistTypeBean>();
                    int index = 0;
                    while (keyiterator.hasNext()) {
                        String key = keyiterator.next();
                        String type_str = jsonObject.getString(key);
                        ChecklistTypeBean checklistTypeBean = new ChecklistTypeBean();
                        checklistTypeBean.setId(Integer.toString(index));
                        checklistTypeBean.setType(key);
                        checklistTypeBean.setName(type_str);
                        checklistTypeBeanList.add(checklistTypeBean);
                        index++;
                    }
                    onChecklistListener.onChecklistTypesSuccess(checklistTypeBeanList);
                } catch (JSONException e) {
                    Log.e("parse challenge list", e.toString());
                    e.printStackTrace();
                    onChecklistListener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", team_id);

    }


    @Override
    public void requestPayout(String team_id, final OnChecklistListener onChecklistListener) {
        // The reply body is never inspected: any response routed to the success callback counts as
        // a payout request success.
        HttpManager.getInstance().asyncPost(Conf.REQUEST_CHECKLIST_PAYOUT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                // The notification is skipped when no listener was given.
                if (onChecklistListener != null) {
                    onChecklistListener.onRequestPayoutSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", team_id);
    }

    /**
     * 删除 Checklist
     *
     * @param checklist_id        Checklist
     * @param onChecklistListener 处理接口
     */
    @Override
    public void deleteChecklist(String checklist_id, final OnChecklistListener onChecklistListener) {
        // Identifies the checklist only by checklist_id; success fires onDeleteChecklistSuccess
        // without reading the reply.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_DELETE_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onDeleteChecklistSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_id", checklist_id);
    }

    /**
     * Removes user from the checklist
     *
     * @param assignement_id      assignement_id     assignement id
     * @param onChecklistListener 处理接口
     */
    @Override
    public void deletePlayer(String assignement_id, final OnChecklistListener onChecklistListener) {
        Log.e("deletePlayer", "");
        // The id is sent as checklist_assignment_id, so callers must pass an assignment id, not a
        // player id.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_DELETE_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onPlayerDeleteSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_assignment_id", assignement_id);
    }


    /**
     * Changes the user status from owed to paid or vise versa the checklist
     *
     * @param assignement_id      assignement_id     assignement id
     * @param onChecklistListener 处理接口
     */
    @Override
    public void changePlayerStatus(String assignement_id, final OnChecklistListener onChecklistListener) {
        Log.e("changePlayerStatus", "");
        // Sends only the assignment id and no target status; onPlayerStatusChangeSuccess fires
        // without reading the reply.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_CHANGE_PLAYER_STATUS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onPlayerStatusChangeSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_assignment_id", assignement_id);
    }

    /**
     * Creates a new checklist
     *
     * @param checklistBean       checklist
     * @param onChecklistListener 处理接口
     */
    @Override
    public void createChecklist(ChecklistBean checklistBean, final OnChecklistListener onChecklistListener) {
        Log.e("createChecklist", "");
        // Sends players and team_id, which editChecklist does not send. is_public is encoded as
        // "1" or "0". Success fires onSaveSuccess, the same callback as an edit, so the listener
        // cannot tell create from edit.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_CREATE_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                        if (onChecklistListener != null) {
                            onChecklistListener.onSaveSuccess();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromcache) {
                        Log.e("onFail", "result=" + result);
                        onChecklistListener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "name", checklistBean.getName(),
                "type", checklistBean.getType(),
                "amount", checklistBean.getAmount(),
                "players", checklistBean.getPlayers(),
                "team_id", checklistBean.getTeamId(),
                "is_public", (checklistBean.isPublic() ? "1" : "0"),
                "due_date", checklistBean.getDueDate(),
                "description", checklistBean.getDescription(),
                "payment_type", checklistBean.getPaymentType());

    }

    /**
     * Edits a checklist
     *
     * @param checklistBean       checklist
     * @param onChecklistListener 处理接口
     */
    @Override
    public void editChecklist(ChecklistBean checklistBean, final OnChecklistListener onChecklistListener) {
        Log.e("editChecklist", "");
        // Identifies the checklist by checklist_id and sends the editable fields. Players and
        // team_id are not sent, so assignments change only through addPlayer and deletePlayer.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_EDIT_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                        if (onChecklistListener != null) {
                            onChecklistListener.onSaveSuccess();
                        }
                        return null;
                    }
                },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean fromcache) {
                        Log.e("onFail", "result=" + result);
                        onChecklistListener.onFailure(result);
                    }
                },
                "api_key", Conf.API_KEY,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_id", checklistBean.getId(),
                "name", checklistBean.getName(),
                "type", checklistBean.getType(),
                "payment_type", checklistBean.getPaymentType(),
                "amount", checklistBean.getAmount(),
                "is_public", (checklistBean.isPublic() ? "1" : "0"),
                "due_date", checklistBean.getDueDate(),
                "description", checklistBean.getDescription());

    }

    /**
     * Adds a player for an existing checklist
     *
     * @param checklistAssignmentBean checklistAssignmentBean
     * @param onChecklistListener     处理接口
     */
    @Override
    public void addPlayer(final ChecklistAssignmentBean checklistAssignmentBean, final OnChecklistListener onChecklistListener) {
        Log.e("addPlayer", "");
        // Sends the checklist id and player id taken from the assignment bean. Removal and
        // reminders, by contrast, take an assignment id.
        HttpManager.getInstance().asyncPost(Conf.CHECKLIST_ADD_PLAYER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onPlayerAddSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_id", checklistAssignmentBean.getChecklistId(),
                "player_id", checklistAssignmentBean.getPlayerId());
    }

    /**
     * Cancels the checklist payout request
     *
     * @param team_id             team_id
     * @param onChecklistListener 处理接口
     */
    @Override
    public void cancelPayout(String team_id, final OnChecklistListener onChecklistListener) {
        // Sends team_id, as requestPayout does; success fires onCancelPayoutSuccess without
        // reading the reply.
        HttpManager.getInstance().asyncPost(Conf.CANCEL_CHECKLIST_PAYOUT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onCancelPayoutSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "team_id", team_id);
    }

    /***
     * Sends a reminder to a player of the assignemtn
     * @param assignement_id      assignement_id     assignement id
     * @param onChecklistListener 处理接口
     */
    @Override
    public void sendChecklistReminder(String assignement_id, final OnChecklistListener onChecklistListener) {
        // Targets one assignment by checklist_assignment_id; success fires
        // onChecklistReminderSuccess without reading the reply.
        HttpManager.getInstance().asyncPost(Conf.SEND_CHECKLIST_REMINDER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean fromcache) {
                if (onChecklistListener != null) {
                    onChecklistListener.onChecklistReminderSuccess();
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean fromcache) {
                Log.e("onFail", "result=" + result);
                onChecklistListener.onFailure(result);
            }
        }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "checklist_assignment_id", assignement_id);
    }
}
