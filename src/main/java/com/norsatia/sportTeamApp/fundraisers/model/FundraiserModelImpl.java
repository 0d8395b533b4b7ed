/*
 * Sends requests to the fundraiser server endpoints through HttpManager. Every request method
 * posts the API key, the team id and the user_id stored in SharedPreferencesUtil, and reports its
 * outcome to an OnFundraiserListener instead of returning it. The create methods first turn items
 * or events into a JSON array string and then send the fundraiser's shared fields. getAll and the
 * detail methods parse the response's payload object with FundraiserJsonUtils or
 * AssociationJsonUtils. Exceptions while handling a response become onFailureException, and
 * HttpManager's fail callback becomes onFailure; toMap and toList turn nested JSON into HashMaps
 * and Lists.
 */
package com.norsatia.sportTeamApp.fundraisers.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;
import com.norsatia.sportTeamApp.bean.FundraiserEventBean;
import com.norsatia.sportTeamApp.bean.FundraiserItemBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.AssociationJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.FundraiserJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so calls share no state; each request fetches HttpManager and the stored user_id
 * at the moment it is made.
 */
public class FundraiserModelImpl implements FundraiserModel {
    
    /**
     * Creates a custom item sale fundraiser together with its items, which travel as one JSON
     * string under "items". If put throws JSONException for an item, only that item is left out
     * and the rest are still sent. An empty list sends "[]", and a null list throws before any
     * request. team_goal and player_goal are formatted to two decimals using the default locale.
     * The created fundraiser returned by the server reaches onSuccess(FundraiserBean).
     */
    public void createCustomItemSaleFundraiser(String team_id, FundraiserBean fundraiser, ArrayList<FundraiserItemBean> fundraiserItems, OnFundraiserListener fundraiserListener) {
        JSONArray fundraiser_item_array = new JSONArray();
        Log.e("testing", "testing");
        for (FundraiserItemBean fundraiserItem : fundraiserItems) {
            try {
                JSONObject fundraiser_item = new JSONObject();
                fundraiser_item.put("name", fundraiserItem.getName());
                fundraiser_item.put("description", fundraiserItem.getItemDescription());
                // Prices go as two-decimal strings with a dot, e.g. 12.5 becomes "12.50".
                fundraiser_item.put("price", String.format(Locale.US, "%.2f", fundraiserItem.getPrice()));
                fundraiser_item.put("available_count", fundraiserItem.getAvailableCount());
                fundraiser_item.put("image", fundraiserItem.getImageString());
                fundraiser_item_array.put(fundraiser_item);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // Serialised once so the whole list is sent as a single string parameter, for example
        // [{"name":"Hat","description":"Wool","price":"12.50","available_count":20,"image":"..."}].
        String fundraiser_items_string = fundraiser_item_array.toString();
        
        // asyncPost takes the URL, a success callback and a fail callback, followed by the request
        // parameters as alternating name and value strings. The listener is reached only from
        // those two callbacks.
        HttpManager.getInstance().asyncPost(Conf.CREATE_FUNDRAISER_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        // A null or empty body calls no listener method at
                                                        // all, so the caller hears neither success nor
                                                        // failure.
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            // The created fundraiser is read from the "payload"
                                                            // object. A body that is not JSON, or that has no
                                                            // payload object, throws JSONException and goes to
                                                            // the catch below.
                                                            FundraiserBean fundraiser_out = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            // Unlike the fail callback, this path does not check
                                                            // for null, so it needs a non-null listener.
                                                            fundraiserListener.onSuccess(fundraiser_out);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        // Reports JSON errors as onFailureException with the
                                                        // exception message, together with any
                                                        // RuntimeException thrown while building the bean or
                                                        // inside the listener's own onSuccess.
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    // Returns null, so no Observable comes out of this
                                                    // response.
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        // Passes HttpManager's result text to onFailure and does not read the
                        // timeout flag, so a timeout and other failures look the same to the
                        // listener.
                        Log.e("onFail", "result=" + result);
                        // Only this fail path skips a null listener.
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "source", "android",
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "parent_fundraiser_id", fundraiser.getPartnerFundraiserId(),
                "fundraiser_type", fundraiser.getFundraiserType(),
                "name", fundraiser.getName(),
                "description", fundraiser.getFundraiserDescription(),
                "start_datetime", fundraiser.getStartDate(),
                "close_datetime", fundraiser.getCloseDate(),
                "team_goal", String.format("%.2f", fundraiser.getTeamGoal()),
                "player_goal", String.format("%.2f", fundraiser.getPlayerGoal()),
                "items", fundraiser_items_string
        );
    }

    /**
     * Uses the same request and response handling as createCustomItemSaleFundraiser but has no
     * items parameter. Only the fundraiser's own fields and its two goals are sent, and the
     * created fundraiser comes back through onSuccess(FundraiserBean).
     */
    public void createDonationFundraiser(String team_id, FundraiserBean fundraiser, OnFundraiserListener fundraiserListener) {
        
        HttpManager.getInstance().asyncPost(Conf.CREATE_FUNDRAISER_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        // As in the other create calls, an empty or null
                                                        // body ends here without any callback.
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            FundraiserBean fundraiser_out = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            fundraiserListener.onSuccess(fundraiser_out);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        // Both parse failures and runtime exceptions end up
                                                        // here as onFailureException.
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "source", "android",
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "parent_fundraiser_id", fundraiser.getPartnerFundraiserId(),
                "fundraiser_type", fundraiser.getFundraiserType(),
                "name", fundraiser.getName(),
                "description", fundraiser.getFundraiserDescription(),
                "start_datetime", fundraiser.getStartDate(),
                "close_datetime", fundraiser.getCloseDate(),
                "team_goal", String.format("%.2f", fundraiser.getTeamGoal()),
                "player_goal", String.format("%.2f", fundraiser.getPlayerGoal())
        );
    }

    /**
     * Creates an event fundraiser; each event becomes a JSON object, and the list is sent as one
     * string under "events". A JSONException drops only the event it came from. An empty list
     * sends "[]".
     */
    public void createEventFundraiser(String team_id, FundraiserBean fundraiser, ArrayList<FundraiserEventBean> fundraiserEvents, OnFundraiserListener fundraiserListener) {
        JSONArray fundraiser_events_array = new JSONArray();
        Log.e("testing", "testing");
        for (FundraiserEventBean fundraiserEvent : fundraiserEvents) {
            try {
                JSONObject fundraiser_event = new JSONObject();
                fundraiser_event.put("name", fundraiserEvent.getName());
                fundraiser_event.put("description", fundraiserEvent.getEventDescription());
                // Event prices use Locale.US with two decimals, the same as item prices, so 8 is
                // sent as "8.00".
                fundraiser_event.put("price", String.format(Locale.US, "%.2f", fundraiserEvent.getPrice()));
                fundraiser_event.put("available_count", fundraiserEvent.getAvailableCount());
                // The location and the event date-time are sent exactly as the bean returns them,
                // under the keys location_address and start_datetime.
                fundraiser_event.put("location_address", fundraiserEvent.getEventLocation());
                fundraiser_event.put("start_datetime", fundraiserEvent.getEventDateTime());
                fundraiser_events_array.put(fundraiser_event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For example,
        // [{"name":"Gala","price":"8.00","available_count":50,"location_address":"...","start_datetime":"..."}],
        // with one object per event that built without error.
        String fundraiser_events_string = fundraiser_events_array.toString();

        // Response handling matches the other create calls: the payload becomes a FundraiserBean
        // for onSuccess(FundraiserBean), and a null or empty body reports nothing.
        HttpManager.getInstance().asyncPost(Conf.CREATE_FUNDRAISER_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            FundraiserBean fundraiser_out = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            fundraiserListener.onSuccess(fundraiser_out);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "source", "android",
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "parent_fundraiser_id", fundraiser.getPartnerFundraiserId(),
                "fundraiser_type", fundraiser.getFundraiserType(),
                "name", fundraiser.getName(),
                "description", fundraiser.getFundraiserDescription(),
                "start_datetime", fundraiser.getStartDate(),
                "close_datetime", fundraiser.getCloseDate(),
                "team_goal", String.format("%.2f", fundraiser.getTeamGoal()),
                "player_goal", String.format("%.2f", fundraiser.getPlayerGoal()),
                "events", fundraiser_events_string
        );
    }

    /**
     * Creates a fundraiser that carries a delivery radius. Unlike the other create calls, it sends
     * no name and no item or event list. delivery_radius is formatted with %d, so
     * getDeliveryDistance must return an integral type; otherwise String.format throws
     * IllegalFormatConversionException before any request goes out.
     */
    public void createRTGFundraiser(String team_id, FundraiserBean fundraiser, OnFundraiserListener fundraiserListener) {
        Log.e("testing", "testing");
        HttpManager.getInstance().asyncPost(Conf.CREATE_FUNDRAISER_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        // An empty or null body reports nothing to the
                                                        // listener.
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            FundraiserBean fundraiser_out = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            fundraiserListener.onSuccess(fundraiser_out);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        // Exceptions from parsing or from the listener's
                                                        // onSuccess come out as onFailureException.
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "source", "android",
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "parent_fundraiser_id", fundraiser.getPartnerFundraiserId(),
                "fundraiser_type", fundraiser.getFundraiserType(),
                "description", fundraiser.getFundraiserDescription(),
                "start_datetime", fundraiser.getStartDate(),
                "close_datetime", fundraiser.getCloseDate(),
                "team_goal", String.format("%.2f", fundraiser.getTeamGoal()),
                "player_goal", String.format("%.2f", fundraiser.getPlayerGoal()),
                "delivery_radius", String.format("%d", fundraiser.getDeliveryDistance())
        );
    }

    /**
     * Fetches all of the team's fundraisers, with association fundraisers and drafts included,
     * plus the side data that goes with the list. generate_new_token is "1" only when is_manager
     * is true and "0" otherwise. Everything parsed is delivered in one call to the seven-argument
     * onSuccess.
     */
    @Override
    public void getAll(String team_id, boolean is_manager, boolean is_player, boolean is_observer, OnFundraiserListener fundraiserListener) {
        HttpManager.getInstance().asyncPost(Conf.GET_TEAM_FUNDRAISERS_URL, new HttpManager.SuccessCallback() {
                 @Override
                 public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                     try {
                         if (response != null && response.length() > 0) {
                             JSONObject json = new JSONObject(response);
                             List<FundraiserBean> fundraisers = new ArrayList<FundraiserBean>();
                             // Each of these maps stays null unless its section appears in the
                             // payload.
                             HashMap<String, Object> suggested_content_message = null;
                             HashMap<String, Object> suggested_content_host = null;
                             HashMap<String, Object> suggested_content_accept = null;
                             HashMap<String, Object> suggested_content_sell = null;
                             // Starts as an empty map and is delivered even when no banking keys
                             // arrive, so it is never null.
                             HashMap<String, Object> banking_info = new HashMap<String, Object>();
                             HashMap<String, Object> flipgive_info = null;
                             // payload.fundraisers is required: if it is missing, getJSONArray
                             // throws and the listener gets onFailureException instead of a list.
                             // An empty array gives an empty list.
                             JSONArray fundraisers_array = json.getJSONObject("payload").getJSONArray("fundraisers");
                             for (int i = 0; i < fundraisers_array.length(); i++) {
                                 // Each element must be a JSON object, and each one is parsed by a
                                 // fresh FundraiserJsonUtils, with the list keeping the server's
                                 // order.
                                 JSONObject fundraiser = fundraisers_array.getJSONObject(i);
                                 fundraisers.add(new FundraiserJsonUtils().initFromJsonObject(fundraiser));
                             }

                             // flip_give is converted only when it is present and not JSON null,
                             // so an absent key and an explicit null both leave flipgive_info
                             // null.
                             if (json.getJSONObject("payload").has("flip_give") && !json.getJSONObject("payload").isNull("flip_give")) {
                                 flipgive_info = toMap(json.getJSONObject("payload").getJSONObject("flip_give"));
                                 Log.e("testing", "testing");
                             }

                             if (json.getJSONObject("payload").has("suggested_content")) {
                                 JSONObject suggested_content = json.getJSONObject("payload").getJSONObject("suggested_content");
                                 // Whenever suggested_content is present, message is required: a
                                 // missing message throws and fails the whole call. sell, host and
                                 // accept are optional and stay null when absent.
                                 suggested_content_message = toMap(suggested_content.getJSONObject("message"));
                                 if (suggested_content.has("sell")) suggested_content_sell = toMap(suggested_content.getJSONObject("sell"));
                                 if (suggested_content.has("host")) suggested_content_host = toMap(suggested_content.getJSONObject("host"));
                                 if (suggested_content.has("accept")) suggested_content_accept = toMap(suggested_content.getJSONObject("accept"));
                             }

                             if (json.getJSONObject("payload").has("connect_stripe_url")) {
                                 // connect_stripe_url is stored in banking_info under the shorter
                                 // key "url".
                                 banking_info.put("url", json.getJSONObject("payload").getString("connect_stripe_url"));
                             }
                             if (json.getJSONObject("payload").has("banking_connected")) {
                                 // Integer flags become Booleans that are true only for 1, so 1
                                 // gives true and 0 or 2 give false. A non-numeric value makes
                                 // getInt throw and fails the whole call.
                                 banking_info.put("banking_connected", json.getJSONObject("payload").getInt("banking_connected") == 1);
                             }
                             if (json.getJSONObject("payload").has("banking_show_connect_button")) {
                                 // Stored under show_connect_button, without the banking_ prefix
                                 // the server uses.
                                 banking_info.put("show_connect_button", json.getJSONObject("payload").getInt("banking_show_connect_button") == 1);
                             }

                             Log.e("parsing suggested content", "");
                             // Consumers get a non-null list and banking_info, and any of the
                             // other five maps may be null.
                             fundraiserListener.onSuccess(fundraisers, suggested_content_message, suggested_content_sell, suggested_content_host, suggested_content_accept, banking_info, flipgive_info);
                         }
                     } catch (RuntimeException | JSONException e) {
                         Log.e("parse scorer list ", e.toString());
                         e.printStackTrace();
                         // Any exception here means no partial list is delivered; only
                         // onFailureException runs.
                         fundraiserListener.onFailureException(e.getMessage().toString());
                     }
                     return null;
                 }
             },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                "include_association_fundraisers", "1",
                "include_drafts", "1",
                "generate_new_token", is_manager ? "1" : "0"
        );
    }

    /**
     * Fetches one association fundraiser. The FundraiserBean and the AssociationBean are both read
     * from the same payload object and delivered together through onSuccess(FundraiserBean,
     * AssociationBean). The request sends only the key, team, fundraiser and user ids.
     */
    @Override
    public void getAssociationFundraiserDetails(String team_id, String fundraiser_id, boolean is_manager, boolean is_player, OnFundraiserListener fundraiserListener) {
        HttpManager.getInstance().asyncPost(Conf.GET_ASSOCIATION_FUNDRAISER_DETAILS_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            FundraiserBean fundraiser = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            // Reads the same payload again as an association; if
                                                            // either parser throws, no success callback runs.
                                                            AssociationBean association = new AssociationJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            fundraiserListener.onSuccess(fundraiser, association);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        // Parse failures go to onFailureException, the same
                                                        // as in the other detail calls.
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "fundraiser_id", fundraiser_id,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );
    }

    /**
     * Posts a more-info request for the team. The response body is never read, so any call to the
     * success callback, even with an empty body, triggers the no-argument onSuccess(). Here the
     * listener is null-checked on both paths.
     */
    @Override
    public void getMoreInfo(String team_id, OnFundraiserListener fundraiserListener) {
        HttpManager.getInstance().asyncPost(Conf.FUNDRAISER_MORE_INFO_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    if (fundraiserListener != null) {
                                                        fundraiserListener.onSuccess();
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );
    }

    /**
     * Fetches one fundraiser for a given player, sending both fundraiser_id and player_id. The
     * payload is parsed into a single FundraiserBean for onSuccess(FundraiserBean).
     */
    @Override
    public void getPlayerFundraiserDetails(String team_id, String fundraiser_id, String player_id, boolean is_manager, boolean is_player, OnFundraiserListener fundraiserListener) {
        HttpManager.getInstance().asyncPost(Conf.GET_PLAYER_FUNDRAISER_DETAILS_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    try {
                                                        // A null or empty body sends no callback.
                                                        if (response != null && response.length() > 0) {
                                                            JSONObject json = new JSONObject(response);
                                                            FundraiserBean fundraiser = new FundraiserJsonUtils().initFromJsonObject(json.getJSONObject("payload"));
                                                            fundraiserListener.onSuccess(fundraiser);
                                                        }
                                                    } catch (RuntimeException | JSONException e) {
                                                        Log.e("parse scorer list ", e.toString());
                                                        e.printStackTrace();
                                                        // Exceptions from parsing or from the listener
                                                        // become onFailureException.
                                                        fundraiserListener.onFailureException(e.getMessage().toString());
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "fundraiser_id", fundraiser_id,
                "player_id", player_id,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );
    }

    /**
     * Turns a JSONArray into a List, in order, recursing into nested arrays as Lists and into
     * objects through toMap as HashMaps, so no org.json container remains at any depth.
     * Primitives, strings and JSONObject.NULL entries are added unchanged. For example,
     * [1,[2],{"a":3}] becomes [1, [2], {a=3}]. An empty array gives an empty list.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            out.add(value);
        }
        return out;
    }

    /**
     * Turns a JSONObject into a HashMap; it and toList call each other, and the recursion goes as
     * deep as the JSON nesting. The HashMap does not keep key order. For example,
     * {"text":"Hi","links":[{"url":"x"}]} becomes {text=Hi, links=[{url=x}]}, and an empty object
     * gives an empty map.
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            // JSONObject keys are always strings, so this cast holds.
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Asks the server to launch a fundraiser and marks the request with source "android", as the
     * create calls do. As in getMoreInfo, the response body is ignored and any call to the success
     * callback gives onSuccess(), with a null listener skipped on both paths.
     */
    public void launchFundraiser(String team_id, String fundraiser_id, OnFundraiserListener fundraiserListener) {
        HttpManager.getInstance().asyncPost(Conf.LAUNCH_FUNDRAISER_URL, new HttpManager.SuccessCallback() {
                                                @Override
                                                public Observable<String> onSuccess(@Nullable String response, boolean forceCache) {
                                                    if (fundraiserListener != null) {
                                                        fundraiserListener.onSuccess();
                                                    }
                                                    return null;
                                                }
                                            },
                new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String result, boolean timeout) {
                        Log.e("onFail", "result=" + result);
                        if (fundraiserListener != null) {
                            fundraiserListener.onFailure(result);
                        }
                    }
                },
                "api_key", Conf.API_KEY,
                "team_id", team_id,
                "fundraiser_id", fundraiser_id,
                "source", "android",
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
        );
    }
}
