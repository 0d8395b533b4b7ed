/*
 * Sends score and gamesheet changes for an event to the server through HttpManager.asyncPost.
 * Every request carries api_key and the user_id read from SharedPreferencesUtil, followed by
 * alternating parameter names and values. saveVolleyballScore reports through an OnScoreListener.
 * The other methods wrap the post in Observable.create, so nothing is sent until subscription,
 * each subscription posts again, and the result ends in either one onNext followed by onComplete
 * or one onError. The three score methods copy payload.unset_scores from the response into the
 * event they were given.
 */
package com.norsatia.sportTeamApp.score.model;

import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.EventBean;
import com.norsatia.sportTeamApp.bean.GameResultBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.DownloadImageManager;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.score.listener.OnScoreListener;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;
import com.norsatia.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreModelImpl {

  /**
   * Builds game_results from only the sets whose two scores are both non-empty. For example, sets
   * ("25","20"), ("","15") and ("25","23") give [{"us":"25","them":"20"},{"us":"25","them":"23"}],
   * so later sets shift down in the array.
   */
  public void saveVolleyballScore(@NonNull final EventBean event, final OnScoreListener listener) {
    JSONArray gameResultArray = new JSONArray();
    for (int i = 0; i < event.getGameResults().size(); i++) {
      GameResultBean gameResultBean = event.getGameResults().get(i);
      String ourSet = gameResultBean.getUsScore();
      String theirSet = gameResultBean.getTheirScore();
      if (StringUtil.isEmpty(ourSet) || StringUtil.isEmpty(theirSet))
        continue;
      JSONObject gameResultJson = null;
      try {
        gameResultJson = new JSONObject();
        gameResultJson.put("us", ourSet);
        gameResultJson.put("them", theirSet);
        gameResultArray.put(gameResultJson);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    String gameResultString = "";
    // With no complete set, game_results is sent as an empty string rather than "[]".
    if (gameResultArray.length() > 0) {
      gameResultString = gameResultArray.toString();
    }
    // include is "1" or "0" from isCountRecord, notify is always "1", and result_type is sent in
    // lower case.
    HttpManager.getInstance().asyncPost(Conf.UPDATE_SCORE_URL
            , new HttpManager.SuccessCallback() {
              @Override
              public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                // An empty or null response leaves the unset count untouched. A missing
                // unset_scores key sets it to 0. A missing payload or bad JSON is logged and also
                // leaves the count unchanged; the listener still gets onSuccess in all three
                // cases.
                try {
                  if (result != null && result.length() > 0) {
                    JSONObject dataObj = new JSONObject(result);
                    int unsetScoresCount = 0;
                    if (dataObj.getJSONObject("payload").has("unset_scores")) {
                      unsetScoresCount = dataObj.getJSONObject("payload").getInt("unset_scores");
                    }
                    event.setUnsetScoresCount(unsetScoresCount);
                  }
                } catch (JSONException e) {
                  Log.e("parse team and event json", e.toString());
                  e.printStackTrace();
                }
                listener.onSuccess(event);
                // Returns null instead of a follow-up Observable for HttpManager.
                return null;
              }
            }
            , new HttpManager.FailCallback() {
              @Override
              public final void onFail(@NonNull String result, boolean isDialogShow) {
                Log.e("onFail", "result=" + result);
                listener.onFailure(result);
              }
            }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
            , "event_id", event.getId(), "result_type", event.getResultType().toLowerCase()
            , "include", (event.isCountRecord() == true ? "1" : "0"), "notify", "1"
            , "us", event.getOurScore(), "them", event.getTheirScore(), "notes", event.getScoreNote()
            , "submit_to_league", event.getSubmitToLeague(), "game_results", gameResultString);
  }


  /**
   * Sends the same parameters as saveVolleyballScore except game_results, with the outcome
   * delivered through the Observable instead of a listener.
   */
  @AnyThread
  @Nullable
  public final Observable<EventBean> saveScore(@NonNull final EventBean event) {
    return Observable.create(new ObservableOnSubscribe<EventBean>() {
      @Override
      public final void subscribe(@NonNull final ObservableEmitter<EventBean> emitter) throws Exception {
        HttpManager.getInstance().asyncPost(Conf.UPDATE_SCORE_URL
                , new HttpManager.SuccessCallback() {
                  @Override
                  public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                    try {
                      if (result != null && result.length() > 0) {
                        JSONObject dataObj = new JSONObject(result);
                        int unsetScoresCount = 0;
                        if (dataObj.getJSONObject("payload").has("unset_scores")) {
                          unsetScoresCount = dataObj.getJSONObject("payload").getInt("unset_scores");
                        }
                        event.setUnsetScoresCount(unsetScoresCount);
                      }
                    } catch (JSONException e) {
                      Log.e("parse team and event json", e.toString());
                      e.printStackTrace();
                    }
                    // Emits the same event instance it was given, with its unset count updated in
                    // place.
                    emitter.onNext(event);
                    emitter.onComplete();
                    return null;
                  }
                }
                , new HttpManager.FailCallback() {
                  @Override
                  public final void onFail(@NonNull String result, boolean isDialogShow) {
                    Log.e("onFail", "result=" + result);
                    // The server's failure text becomes the Throwable's message, so subscribers
                    // can read it from getMessage.
                    emitter.onError(new Throwable(result));
                  }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "event_id", event.getId(), "result_type", event.getResultType().toLowerCase()
                , "include", (event.isCountRecord() == true ? "1" : "0"), "notify", "1"
                , "us", event.getOurScore(), "them", event.getTheirScore(), "notes", event.getScoreNote()
                , "submit_to_league", event.getSubmitToLeague());
      }
    });
  }

  /**
   * Reads the cached image named gameSheetId from the cache image path and re-encodes it as JPEG
   * at quality 100. It then overwrites that file with the new bytes and posts them Base64-encoded
   * as image. Success emits payload.CalendarEvent.gamesheet_url.
   */
  @AnyThread
  @NonNull
  public final Observable<String> uploadGameSheet(@NonNull final String eventId,@NonNull final String gameSheetId) {
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
        File bitmapFile = new File(Global.getInstance().getCacheImagePath(), gameSheetId);
        Bitmap bitmap = DownloadImageManager.getInstance().getBitmap(bitmapFile);
        //bitmap to byte array
        if (bitmapFile.exists()) {
          try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // After this write the cached file holds the re-encoded JPEG, whatever format it had
            // before.
            FileOutputStream fos = new FileOutputStream(bitmapFile);
            fos.write(baos.toByteArray());
            fos.close();
            // The bytes uploaded are the same ones just written to disk. Base64.DEFAULT inserts
            // line breaks in the encoded text.
            byte[] imageByteArray = baos.toByteArray();
            String encodedGamesheet = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
            HttpManager.getInstance().asyncPost(Conf.UPLOAD_GAME_SHEET_URL
                    , new HttpManager.SuccessCallback() {
                      @UiThread
                      @Override
                      public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                        try {
                          if (result != null && result.length() > 0) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject rootJsonObject = jsonParser.parse(result).getAsJsonObject();

                            JsonObject gamesheetJsonObject = rootJsonObject.getAsJsonObject("payload")
                                    .getAsJsonObject("CalendarEvent");
                            // A missing payload, CalendarEvent or gamesheet_url throws a
                            // RuntimeException that is logged and delivered as an error.
                            JsonElement gamesheetUrlJsonElement = gamesheetJsonObject.get("gamesheet_url");
                            String gamesheetUrl = gamesheetUrlJsonElement.getAsString();
                            // A null URL is emitted as an empty string, so subscribers always get
                            // a non-null value.
                            emitter.onNext(gamesheetUrl == null ? "" : gamesheetUrl);
                            emitter.onComplete();
                          } else {
                            // Here an empty response is an error, unlike the score methods, which
                            // still report success.
                            emitter.onError(new Throwable("empty response"));
                          }
                        } catch (RuntimeException e) {
                          Log.e("parse scorer list ", e.toString());
                          e.printStackTrace();
                          emitter.onError(e);
                        }
                        return null;
                      }
                    }
                    , new HttpManager.FailCallback() {
                      @UiThread
                      @Override
                      public void onFail(@NonNull String result, boolean isDialogShow) {
                        Log.e("onFail", "result=" + result);
                        emitter.onError(new Throwable(result));
                      }
                    }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                    , "event_id", eventId, "image", encodedGamesheet);

          } catch (OutOfMemoryError error) {
            Log.e("error", "out of memory");
            emitter.onError(error);
          } catch (Exception e) {
            e.printStackTrace();
            // Logs the emitter's description; the exception itself goes to the stack trace above
            // and to onError.
            Log.e("error", emitter.toString());
            emitter.onError(e);
          }
        } else {
          emitter.onError(new Throwable("gamesheet file not found"));
        }
      }
    });


  }

  /**
   * Asks the server to delete the event's gamesheet. Any success emits an empty string, and the
   * response body is ignored.
   */
  @AnyThread
  @Nullable
  public final Observable<String> removeGameSheet(@NonNull final String eventId) {
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
        HttpManager.getInstance().asyncPost(Conf.DELETE_GAME_SHEET_URL
                , new HttpManager.SuccessCallback() {
                  @UiThread
                  @Override
                  public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                    emitter.onNext("");
                    emitter.onComplete();
                    return null;
                  }
                }
                , new HttpManager.FailCallback() {
                  @UiThread
                  @Override
                  public void onFail(@NonNull String result, boolean isDialogShow) {
                    Log.e("onFail", "result=" + result);
                    emitter.onError(new Throwable(result));
                  }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "event_id", eventId);
      }
    });

  }

  /**
   * Posts the event's association score to the submit URL, sending home_score and away_score
   * instead of us and them. counts_toward_record is "1" or "0". The event's unset count is updated
   * the same way saveScore updates it.
   */
  @AnyThread
  @Nullable
  public final Observable<EventBean> submitScore(@NonNull final EventBean event) {
    return Observable.create(new ObservableOnSubscribe<EventBean>() {
      @Override
      public final void subscribe(@NonNull final ObservableEmitter<EventBean> emitter) throws Exception {
        HttpManager.getInstance().asyncPost(Conf.SUBMIT_SCORE_URL
                , new HttpManager.SuccessCallback() {
                  @Override
                  public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                    try {
                      if (result != null && result.length() > 0) {
                        JSONObject dataObj = new JSONObject(result);
                        int unsetScoresCount = 0;
                        if (dataObj.getJSONObject("payload").has("unset_scores")) {
                          unsetScoresCount = dataObj.getJSONObject("payload").getInt("unset_scores");
                        }
                        event.setUnsetScoresCount(unsetScoresCount);
                      }
                    } catch (JSONException e) {
                      Log.e("parse team and event json", e.toString());
                      e.printStackTrace();
                    }
                    emitter.onNext(event);
                    emitter.onComplete();
                    return null;
                  }
                }
                , new HttpManager.FailCallback() {
                  @Override
                  public final void onFail(@NonNull String result, boolean isDialogShow) {
                    Log.e("onFail", "result=" + result);
                    emitter.onError(new Throwable(result));
                  }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                , "association_event_id", event.getAssociationScore().getAssociationEventId()
                , "result_type", event.getAssociationScore().getResultType().toLowerCase()
                , "counts_toward_record", (event.getAssociationScore().isCountsTowardRecord()?"1":"0")
                , "home_score", event.getAssociationScore().getHomeScore()
                , "away_score", event.getAssociationScore().getAwayScore());
      }
    });
  }

  /**
   * Posts resultString unchanged as game_results, so the caller must already have formatted it.
   * Success emits an empty string, and the response body is ignored.
   */
  @AnyThread
  @Nullable
  public final Observable<String> saveVolleyballGameResult(@NonNull final String eventId,@NonNull final String resultString ) {
    return Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
        HttpManager.getInstance().asyncPost(Conf.UPDATE_GAME_RESULT_URL
                , new HttpManager.SuccessCallback() {
                  @UiThread
                  @Override
                  public Observable<String> onSuccess(@Nullable String result, boolean isDialogShow) {
                    emitter.onNext("");
                    emitter.onComplete();
                    return null;
                  }
                }
                , new HttpManager.FailCallback() {
                  @UiThread
                  @Override
                  public void onFail(@NonNull String result, boolean isDialogShow) {
                    Log.e("onFail", "result=" + result);
                    emitter.onError(new Throwable(result));
                  }
                }, "api_key", Conf.API_KEY, "user_id", SharedPreferencesUtil.getInstance().getString("user_id")
                ,"game_results",resultString
                ,"event_id",eventId);
      }
    });

  }
}
