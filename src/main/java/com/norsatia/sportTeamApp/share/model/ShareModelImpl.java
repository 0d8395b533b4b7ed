/*
 * Wraps three share-related POST requests sent through the HttpManager singleton, and each request
 * reports its outcome to an OnShareListener. Every method builds a success callback and a fail
 * callback, then sends the API key and selected entries of the caller's params map as alternating
 * name and value arguments. The two parsing success callbacks read the response's "payload" object
 * and turn it into beans. Failures reported by HttpManager reach onFailure with the raw result
 * text, and JSON errors reach onFailureException. The class keeps no state, so calls are
 * independent of each other.
 */
package com.norsatia.sportTeamApp.share.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.MediaTemplateBean;
import com.norsatia.sportTeamApp.bean.ShareMediaBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareModelImpl {

    /**
     * Asks the server to render an image for the chosen template and delivers it as a
     * ShareMediaBean; it reads media_template_id in addition to the keys getTemplates sends.
     */
    public void generateShareImage(HashMap<String, String> params, OnShareListener listener) {

        HttpManager.SuccessCallback successCallback = new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String value, boolean success) {

                try {
                    // A null or empty body calls no listener method at all, so the caller gets
                    // neither success nor failure for it.
                    if (value != null && value.length() > 0) {

                        JSONObject mainObject = new JSONObject(value);
                        // getJSONObject throws JSONException when "payload" is missing or is not
                        // an object, and the catch below turns that into onFailureException.
                        JSONObject payload = mainObject.getJSONObject("payload");
                        ShareMediaBean bean = new ShareMediaBean();

                        if (payload.has("ShareMedia")) {

                            JSONObject obj = payload.getJSONObject("ShareMedia");

                            // The bean is delivered only when setData returns true; otherwise the
                            // listener gets the generic retry message.
                            if (bean.setData(obj)) {
                                listener.onSuccess(bean);
                            }else{
                                String error = BaseApplication.applicationContext.getString(R.string.common_something_went_wrong_please_stop_and_retry_again);
                                listener.onFailure(error);
                            }
                        }else{
                            // A payload without a ShareMedia entry is handled the same way as one
                            // whose entry setData rejects.
                            String error = BaseApplication.applicationContext.getString(R.string.common_something_went_wrong_please_stop_and_retry_again);
                            listener.onFailure(error);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    // The exception's message goes to onFailureException, which keeps parse
                    // problems apart from the onFailure path.
                    listener.onFailureException(e.getMessage());
                }
                // No follow-up Observable is supplied; the result reaches the caller only through
                // the listener.
                return null;
            }
        };
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean canceled) {
                Log.e("onFail","result="+result);
                if (listener != null) {
                    listener.onFailure(result);
                }
            }
        };

        String endpoint = Conf.GENERATE_SHARE_IMAGE_URL;
        // Arguments after the two callbacks alternate name and value; HashMap.get returns null for
        // any key the caller left out, so that name is passed to asyncPost with null as its value.
        HttpManager.getInstance().asyncPost(endpoint, successCallback, failCallback, "api_key", Conf.API_KEY, "team_id", params.get("team_id"), "user_id", params.get("user_id"), "template_action", params.get("template_action"), "model_id", params.get("model_id"), "model", params.get("model"), "media_template_id", params.get("media_template_id"));
    }

    /**
     * Fetches the template choices for the model named in params and delivers the entries that
     * parse, as a list.
     */
    public void getTemplates(HashMap<String, String> params, OnShareListener listener) {

        HttpManager.SuccessCallback successCallback = new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String value, boolean success) {

                try {
                    if (value != null && value.length() > 0) {

                        JSONObject mainObject = new JSONObject(value);
                        JSONObject payload = mainObject.getJSONObject("payload");
                        List<MediaTemplateBean> templateBeans = new ArrayList<>();

                        if (payload.has("MediaTemplates")) {
                            JSONArray templateArray = payload.getJSONArray("MediaTemplates");
                            // An empty array and an array in which no entry parses both end in the
                            // same "no media templates" failure, so onSuccess always gets at least
                            // one bean. Example: three entries with one rejected by setData yield
                            // a list of two, which goes to onSuccess.
                            if(templateArray.length() == 0) {
                                listener.onFailure(BaseApplication.applicationContext.getString(R.string.common_no_media_templates_found));
                            }else{
                                for (int i = 0; i < templateArray.length(); i++) {
                                    MediaTemplateBean bean = new MediaTemplateBean();
                                    JSONObject obj = templateArray.getJSONObject(i);
                                    // An entry whose setData returns false is skipped without
                                    // failing the whole list.
                                    if (bean.setData(obj)) {
                                        templateBeans.add(bean);
                                    }
                                }
                                if(templateBeans.isEmpty()) {
                                    listener.onFailure(BaseApplication.applicationContext.getString(R.string.common_no_media_templates_found));
                                }else {
                                    listener.onSuccess(templateBeans);
                                }
                            }
                        } else {
                            String error = BaseApplication.applicationContext.getString(R.string.common_no_media_templates_found);
                            listener.onFailure(error);
                        }
                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.getMessage().toString());
                }
                return null;
            }
        };
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean canceled) {
                Log.e("onFail","result="+result);
                if (listener != null) {
                    listener.onFailure(result);
                }
            }
        };

        HttpManager.getInstance().asyncPost(Conf.GET_TEMPLATES_URL, successCallback, failCallback, "api_key", Conf.API_KEY, "team_id", params.get("team_id"), "user_id", params.get("user_id"), "template_action", params.get("template_action"), "model_id", params.get("model_id"), "model", params.get("model"));
    }

    /**
     * Reports a completed share to the server, sending share_url and destination in addition to
     * the template keys.
     */
    public void recordShare(HashMap<String, String> params, OnShareListener listener) {

        HttpManager.SuccessCallback successCallback = new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String value, boolean success) {
                // The response body is ignored: any success callback, even one with a null body,
                // becomes onSuccess().
                listener.onSuccess();
                return null;
            }
        };
        HttpManager.FailCallback failCallback = new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String result, boolean canceled) {
                Log.e("onFail","result="+result);
                if (listener != null) {
                    listener.onFailure(result);
                }
            }
        };
        String endpoint = Conf.RECORD_SHARE_URL;
        HttpManager.getInstance().asyncPost(endpoint, successCallback, failCallback, "api_key", Conf.API_KEY, "team_id", params.get("team_id"), "user_id", params.get("user_id"), "template_action", params.get("template_action"), "model_id", params.get("model_id"), "model", params.get("model"), "media_template_id", params.get("media_template_id"), "share_url", params.get("share_url"), "destination", params.get("destination"));
    }
}
