/*
 * Sends the offer requests through HttpManager and turns each JSON reply into beans handed to an
 * OnNorsatiaOfferListener. Each method posts the API key, the user id read from shared preferences
 * when the request is built, and its own parameters, then parses the reply's payload object in the
 * success callback. A parsed reply ends in one onSuccess overload, a JSON or runtime error in
 * onFailureException, and an HTTP failure in onFailure. getAvailableOffers yields the category
 * strip and grouped offer lists, getOffer a single offer bean, redeemOffer a redemption type with
 * its data, and updateUserOfferLastAccess a user bean.
 */
package com.norsatia.sportTeamApp.offers.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.LocalApplication;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;
import com.norsatia.sportTeamApp.bean.UserBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.NorsatiaOfferCategoryJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.NorsatiaOfferJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.UserJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method builds its request and callbacks anew, so calls share no state.
 */
public class  NorsatiaOfferImpl implements NorsatiaOfferModel{

    /**
     * Requests offers with the given category id; a parsed reply yields the category strip, four
     * offer collections each grouped by offer id, a flag telling whether any offer arrived, and
     * the submit link.
     */
    @Override
    public void getAvailableOffers(String categoryId, boolean showProgress, boolean isTab, final OnNorsatiaOfferListener offerListener) {


        // The four redemption types this client handles; redeemOffer accepts exactly these, and
        // the array goes out as its JSON text in valid_redemption_types.
        JSONArray redemption_types=new JSONArray();
        redemption_types.put("url");
        redemption_types.put("url_code");
        redemption_types.put("coupon_code");
        redemption_types.put("qr_code");

        // Trailing arguments alternate parameter name and value: api_key, category_id,
        // valid_redemption_types and user_id. The listener is called only from the two callbacks.
        HttpManager.getInstance().asyncPost(Conf.GET_AVAILABLE_OFFERS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String jsonString, boolean isSecondSaveLogin) {
                try {
                    // A null or empty reply body ends the callback without calling any listener
                    // method.
                    if (jsonString != null && jsonString.length() > 0) {
                        // A missing payload object, or any other required key below, throws
                        // JSONException, which the catch reports through onFailureException.
                        JSONObject payload = new JSONObject(jsonString).getJSONObject("payload");

                        // Becomes the categoryList argument: the synthetic All entry first, then
                        // the Categories array in order.
                        ArrayList myTeamsDataArr = new ArrayList();
                        // One map per entry of Offers.categories, holding the category bean under
                        // "category" and its grouped offers under "offers".
                        ArrayList<HashMap<String, Object>> scoreMap = new ArrayList<HashMap<String, Object>>();

                        ArrayList<HashMap<String, Object>> scoreMapLatest = new ArrayList<HashMap<String, Object>>();

                        ArrayList<HashMap<String, Object>> scoreMapRecommended = new ArrayList<HashMap<String, Object>>();

                        ArrayList<HashMap<String, Object>> scoreMapExpiring = new ArrayList<HashMap<String, Object>>();

                        // Set true when any category's offers array, or the expiring, latest or
                        // recommended array, is non-empty; stays false when all are empty.
                        Boolean hasOffers=false;


                        // Required: getString throws when submit_offer_url is absent, failing the
                        // whole parse.
                        String submitNewOfferLink=payload.getString("submit_offer_url");
                        JSONArray categories;
                        // get throws when the key is missing, so this check only replaces a
                        // present non-array value, such as null or an object, with an empty array.
                        if (payload.get("Categories")instanceof  JSONArray){
                            categories=payload.getJSONArray("Categories");
                        }else {
                            categories=new JSONArray();
                        }

                        // Offers must be an object and its latest, recommended, expiring and
                        // categories keys must exist, though each may hold a value of another type
                        // that is then read as empty.
                        JSONObject offers=payload.getJSONObject("Offers");

                        JSONArray latest;
                        if (offers.get("latest")instanceof  JSONArray){
                            latest=offers.getJSONArray("latest");
                        }else {
                            latest=new JSONArray();
                        }

                        JSONArray recommended;
                        if (offers.get("recommended")instanceof  JSONArray){
                            recommended=offers.getJSONArray("recommended");

                        }else {
                            recommended=new JSONArray();
                        }

                        JSONArray expiring;
                        if (offers.get("expiring") instanceof  JSONArray){
                            expiring=offers.getJSONArray("expiring");

                        }else {
                            expiring=new JSONArray();
                        }

                        JSONObject categoryMap;
                        if (offers.get("categories") instanceof  JSONObject){
                            categoryMap=offers.getJSONObject("categories");

                        }else {
                            categoryMap=new JSONObject();
                        }

                        // Walks the category keys in the JSON object's iteration order; each value
                        // needs a details object with id, name and icon_url, plus an offers array.
                        Iterator<String> keys = categoryMap.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();

                            HashMap<String, Object> map=new HashMap<>();

                            JSONObject jsonObject1=categoryMap.getJSONObject(key);
                            JSONObject details=jsonObject1.getJSONObject("details");

                            NorsatiaOfferCategoryBean categoryBean=new NorsatiaOfferCategoryBean();
                            categoryBean.setId(details.getString("id"));
                            categoryBean.setName(details.getString("name"));
                            categoryBean.setImageUrl(details.getString("icon_url"));

                            map.put("category",categoryBean);

                            JSONArray offerDetail=jsonObject1.getJSONArray("offers");
                            if (offerDetail.length()>0){
                                hasOffers=true;
                            }


                            // offerList gets at most one element: a map from offer id to every
                            // offer with that id in this category. Offers with ids [A, B, A] give
                            // {A: [a1, a2], B: [b1]}, and HashMap keeps no order between ids. An
                            // empty offers array leaves offerList empty, yet the category's map is
                            // still added.
                            ArrayList offerList = new ArrayList();
                            HashMap<String, ArrayList<Bean>> categoryOfferMap=new HashMap<String, ArrayList<Bean>>();

                            for (int i=0;i<offerDetail.length();i++){
                               Bean norsatiaOfferBean = new NorsatiaOfferJsonUtils().initFromJsonObject(offerDetail.getJSONObject(i));
                                ArrayList categoryOfferBeenArrList =new ArrayList<Bean>();
                                // A repeated id appends to the list already stored for it instead
                                // of replacing it.
                                if (categoryOfferMap.containsKey(norsatiaOfferBean.getId())){
                                    categoryOfferBeenArrList=categoryOfferMap.get(norsatiaOfferBean.getId());
                                }
                                categoryOfferBeenArrList.add(norsatiaOfferBean);
                                categoryOfferMap.remove(norsatiaOfferBean.getId());
                                categoryOfferMap.put(norsatiaOfferBean.getId(),categoryOfferBeenArrList);

                            }
                            if (categoryOfferMap.size()>0){
                                offerList.add(categoryOfferMap);
                            }

                            // The "offers" entry is set for every category, as a list that may be
                            // empty.
                            map.put("offers",offerList);
                            scoreMap.add(map);
                            Log.e("Testing Obj","");
                        }

                        if (expiring.length()>0){
                            hasOffers=true;
                        }
                        // The expiring, latest and recommended arrays are grouped the same way,
                        // each into at most one map that becomes the single element of its list;
                        // an empty array leaves its list empty.
                        HashMap<String, Object> expiringOfferMap=new HashMap<String, Object>();
                        for (int i=0;i<expiring.length();i++){
                            Bean norsatiaOfferBean = new NorsatiaOfferJsonUtils().initFromJsonObject(expiring.getJSONObject(i));
                            ArrayList categoryOfferBeenArrList =new ArrayList<Bean>();
                            if (expiringOfferMap.containsKey(norsatiaOfferBean.getId())){
                                // The map is Object-valued, so the stored list is cast back before
                                // appending.
                                categoryOfferBeenArrList=(ArrayList) expiringOfferMap.get(norsatiaOfferBean.getId());
                            }
                            categoryOfferBeenArrList.add(norsatiaOfferBean);
                            expiringOfferMap.remove(norsatiaOfferBean.getId());
                            expiringOfferMap.put(norsatiaOfferBean.getId(),categoryOfferBeenArrList);
                        }
                        if (expiringOfferMap.size()>0){
                            scoreMapExpiring.add(expiringOfferMap);
                        }


                        if (latest.length()>0){
                            hasOffers=true;
                        }
                        HashMap<String, Object> latestOfferMap=new HashMap<String, Object>();
                        for (int i=0;i<latest.length();i++){
                            Bean norsatiaOfferBean = new NorsatiaOfferJsonUtils().initFromJsonObject(latest.getJSONObject(i));
                            ArrayList categoryOfferBeenArrList =new ArrayList<Bean>();
                            if (latestOfferMap.containsKey(norsatiaOfferBean.getId())){
                                categoryOfferBeenArrList=(ArrayList) latestOfferMap.get(norsatiaOfferBean.getId());
                            }
                            categoryOfferBeenArrList.add(norsatiaOfferBean);
                            latestOfferMap.remove(norsatiaOfferBean.getId());
                            latestOfferMap.put(norsatiaOfferBean.getId(),categoryOfferBeenArrList);
                        }
                        if (latestOfferMap.size()>0){
                            scoreMapLatest.add(latestOfferMap);
                        }

                        if (recommended.length()>0){
                            hasOffers=true;
                        }
                        HashMap<String, Object> recommendedOfferMap=new HashMap<String, Object>();
                        for (int i=0;i<recommended.length();i++){
                            Bean norsatiaOfferBean = new NorsatiaOfferJsonUtils().initFromJsonObject(recommended.getJSONObject(i));
                            ArrayList categoryOfferBeenArrList =new ArrayList<Bean>();
                            if (recommendedOfferMap.containsKey(norsatiaOfferBean.getId())){
                                categoryOfferBeenArrList=(ArrayList) recommendedOfferMap.get(norsatiaOfferBean.getId());
                            }
                            categoryOfferBeenArrList.add(norsatiaOfferBean);
                            recommendedOfferMap.remove(norsatiaOfferBean.getId());
                            recommendedOfferMap.put(norsatiaOfferBean.getId(),categoryOfferBeenArrList);
                        }
                        if (recommendedOfferMap.size()>0){
                            scoreMapRecommended.add(recommendedOfferMap);
                        }

                        // Synthetic first category with id 0 and the localized common_all name; no
                        // image URL is set for it.
                        NorsatiaOfferCategoryBean norsatiaOfferCategoryBean=new NorsatiaOfferCategoryBean();
                        norsatiaOfferCategoryBean.setId("0");
                        norsatiaOfferCategoryBean.setName(LocalApplication.getInstance().getResources().getString(R.string.common_all));
                        myTeamsDataArr.add(norsatiaOfferCategoryBean);

                        for (int i=0;i<categories.length();i++){
                            // Each element is cast to JSONObject; a non-object element throws
                            // ClassCastException, which the RuntimeException catch reports.
                            NorsatiaOfferCategoryBean norsatiaOfferCategoryBean1=new NorsatiaOfferCategoryJsonUtils().initFromJsonObject((JSONObject) categories.get(i));

                            myTeamsDataArr.add(norsatiaOfferCategoryBean1);

                        }


                        // A RuntimeException thrown inside the listener's onSuccess is caught
                        // below as well and reported through onFailureException.
                        offerListener.onSuccess(myTeamsDataArr,scoreMap,scoreMapLatest, scoreMapRecommended,scoreMapExpiring,hasOffers,submitNewOfferLink);



                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    offerListener.onFailureException(e.getMessage().toString());

                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failReason, boolean isSecondSaveLogin) {
                // HTTP-level failures skip the JSON parsing and reach onFailure with HttpManager's
                // reason text, when a listener was given.
                Log.e("onFail", "result=" + failReason);
                if (offerListener!=null){
                    offerListener.onFailure(failReason);

                }

            }
        }, "api_key", Conf.API_KEY, "category_id",categoryId,"valid_redemption_types",redemption_types.toString(),"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * The whole payload is parsed as the offer. The request sends offer_id and
     * norsatia_offer_connection_id.
     */
    @Override
    public void getOffer(String offerId, String connectionId, boolean isCheckIn, boolean showProgress, final OnNorsatiaOfferListener offerListener) {
        // Posts to the single-offer endpoint; a successful parse ends in
        // onSuccess(NorsatiaOfferBean).
        HttpManager.getInstance().asyncPost(Conf.GET_OFFER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String jsonString, boolean isSecondSaveLogin) {
                try {
                    if (jsonString != null && jsonString.length() > 0) {
                        JSONObject payload = new JSONObject(jsonString).getJSONObject("payload");


                        NorsatiaOfferBean norsatiaOfferBean=new NorsatiaOfferJsonUtils().initFromJsonObject(payload);

                        offerListener.onSuccess(norsatiaOfferBean);



                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    offerListener.onFailureException(e.getMessage().toString());

                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failReason, boolean isSecondSaveLogin) {
                Log.e("onFail", "result=" + failReason);
                if (offerListener!=null){
                    offerListener.onFailure(failReason);
                }



            }
        }, "api_key", Conf.API_KEY, "offer_id",offerId,"norsatia_offer_connection_id",connectionId,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * This request names the offer "norsatia_offer_id", while getOffer sends "offer_id".
     */
    @Override
    public void redeemOffer(String offerId, String connectionId, final OnNorsatiaOfferListener offerListener) {
        // A parsed reply ends in onSuccess(type, data) for a known redemption type, or in
        // onFailure with a fixed message for any other type.
        HttpManager.getInstance().asyncPost(Conf.REDEEM_OFFER_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String jsonString, boolean isSecondSaveLogin) {
                try {
                    if (jsonString != null && jsonString.length() > 0) {
                        JSONObject payload = new JSONObject(jsonString).getJSONObject("payload");

                        String redemptionType="";
                        // redemption_type is required; its absence throws and reaches
                        // onFailureException.
                        redemptionType=payload.getString("redemption_type");
                        // Matched case-insensitively against the four types getAvailableOffers
                        // advertises, so "QR_CODE" passes as qr_code; data is read only for these
                        // and is required then.
                        if (redemptionType.equalsIgnoreCase("url")||redemptionType.equalsIgnoreCase("coupon_code")||redemptionType.equalsIgnoreCase("qr_code")||redemptionType.equalsIgnoreCase("url_code")){
                            String data=payload.getString("data");
                            offerListener.onSuccess(redemptionType,data);
                        }else {
                            // An unknown type uses onFailure, the same callback as HTTP failures,
                            // so the listener can tell them apart only by the message.
                            offerListener.onFailure("We have not implemented this redemption type yet.");

                        }


                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    offerListener.onFailureException(e.getMessage().toString());

                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failReason, boolean isSecondSaveLogin) {
                Log.e("onFail", "result=" + failReason);
                if (offerListener!=null){
                    offerListener.onFailure(failReason);
                }



            }
        }, "api_key", Conf.API_KEY, "norsatia_offer_id",offerId,"norsatia_offer_connection_id",connectionId,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override
    public void updateUserOfferLastAccess(String key, final OnNorsatiaOfferListener offerListener) {
        // Sends only api_key and user_id; the reply's payload.User object is parsed into a user
        // bean.
        HttpManager.getInstance().asyncPost(Conf.UPDATE_USER_OFFER_LAST_ACCESS_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String jsonString, boolean isSecondSaveLogin) {
                try {
                    if (jsonString != null && jsonString.length() > 0) {
                        JSONObject payload = new JSONObject(jsonString).getJSONObject("payload");

                        // A missing User object throws and is reported through onFailureException.
                        JSONObject userJsonObject=payload.getJSONObject("User");

                        UserBean userBean=new UserJsonUtils().initFromJsonObject(userJsonObject);

                        // A null bean from the parser falls back to the no-argument onSuccess, so
                        // the listener still learns the call succeeded.
                        if (userBean != null) {
                            offerListener.onSuccess(userBean);
                        } else {
                            offerListener.onSuccess();
                        }


                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    offerListener.onFailureException(e.getMessage().toString());

                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failReason, boolean isSecondSaveLogin) {
                Log.e("onFail", "result=" + failReason);
                if (offerListener!=null){
                    offerListener.onFailure(failReason);

                }


            }
        }, "api_key", Conf.API_KEY,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));

    }
}
