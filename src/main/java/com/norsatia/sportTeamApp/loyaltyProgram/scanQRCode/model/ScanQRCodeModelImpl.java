/*
 * Builds the data for the team's QR code screen by chaining two POST requests through HttpManager
 * and parsing their JSON by hand. getLoyaltyProgram wraps the work in an Observable: the first
 * request lists the team's programs, and only when one exists does its callback start the second
 * request for that program's code and point details. The parsed values are gathered into a
 * QRCodeBean and a list of point rows, which reach the subscriber together as one LoyaltyProgram.
 * Request failures reach the subscriber through onError, while JSON parse errors are only logged.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.model;

import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.PlayerPointBean;
import com.norsatia.sportTeamApp.bean.ProgramBean;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.bean.TeamPointBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.ProgramJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; each call to getLoyaltyProgram builds its own beans and lists, so one instance
 * can serve several calls.
 */
public class ScanQRCodeModelImpl {


    /**
     * 获取QRCode 页面数据
     */
    public Observable<LoyaltyProgram> getLoyaltyProgram(TeamBean team, boolean showLoading, boolean isCache) {

        // Observable.create defers both requests until subscription, so each subscriber triggers
        // its own chain; values are pushed from inside the HTTP callbacks, and only onNext or
        // onError is ever sent here, never onComplete.
        return Observable.create(new ObservableOnSubscribe<LoyaltyProgram>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<LoyaltyProgram> e) throws Exception {

                // First request, sent with the api key, the user_id kept in SharedPreferences and
                // the team id; its success callback drives everything below, and its fail callback
                // ends the stream with an error.
                HttpManager.getInstance().asyncPost(Conf.TEAM_PROGRAMS_URL, showLoading, isCache, team.getId(), new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean cache) {
                        try {
                            // A null or empty body falls through to return null without emitting
                            // anything.
                            if (result != null && result.length() > 0) {
                                // Created here so that both the no-program branch and the details
                                // callback can hand this same list to LoyaltyProgram.
                                ArrayList<Bean> pointList = new ArrayList<>();//store the point information
                                QRCodeBean qrCodeBean = null;

                                JSONObject jsonObject = new JSONObject(result);
                                // Expects a payload object holding a Programs array; a missing key
                                // throws JSONException, which is caught below and only logged.
                                JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONArray("Programs");
                                //if there is no loyalty program
                                if (jsonArray.length() == 0) {
                                    // With no program the subscriber still gets a result: an empty
                                    // point list and a QRCodeBean with nothing set, and the second
                                    // request is never made.
                                    qrCodeBean = new QRCodeBean();
                                    LoyaltyProgram lp = new LoyaltyProgram(pointList, qrCodeBean);
                                    e.onNext(lp);
                                    return null;
                                }

                                // Only the first entry of Programs is read; any further programs
                                // are ignored.
                                JSONObject programJsonObj = jsonArray.getJSONObject(0).getJSONObject("LoyaltyProgram");
                                ProgramJsonUtils programJsonUtils = new ProgramJsonUtils();
                                ProgramBean programBean = programJsonUtils.initFromJsonObject(programJsonObj);

                                JSONObject programTeamJsonObj = jsonArray.getJSONObject(0).getJSONObject("LoyaltyProgramTeam");
                                // The server sends these flags as strings, and only a value that
                                // parses to 1 maps to true, so "0" or "2" gives false.
                                boolean showBreakDown = Integer.parseInt(programTeamJsonObj.getString("player_breakdown")) == 1;
                                boolean autoRenew = Integer.parseInt(programTeamJsonObj.getString("auto_renew")) == 1;
                                String status = programTeamJsonObj.getString("status");
                                programBean.setStatus(status);
                                qrCodeBean = new QRCodeBean();
                                qrCodeBean.setShowBreakDown(showBreakDown);
                                qrCodeBean.setAutoRenew(autoRenew);
                                qrCodeBean.setInactiveReason(programTeamJsonObj.getString("inactive_reason"));

                                // This LoyaltyProgramTeam id keys the second request and later
                                // becomes the QRCodeBean id.
                                String loyaltyProgramTeamId = programTeamJsonObj.getString("id");

                                // qrCodeBean is reassigned above, so it is not effectively final;
                                // this final copy lets the anonymous callback below capture it.
                                QRCodeBean finalQrCodeBean = qrCodeBean;
                                // Nested in the first callback so it starts only once the program
                                // team id is known; it posts the api key, user_id and
                                // loyalty_program_team_id.
                                HttpManager.getInstance().asyncPost(Conf.TEAM_PROGRAM_DETAILS_URL, showLoading, isCache, loyaltyProgramTeamId, new HttpManager.SuccessCallback() {

                                            @Override
                                            public Observable<String> onSuccess(@Nullable String result, boolean cache) {
                                                try {
                                                    if (result != null && result.length() > 0) {
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        // Only the first element of LoyaltyProgramCode is
                                                        // read, and an empty array makes getJSONObject(0)
                                                        // throw JSONException, so nothing is emitted; the
                                                        // reads that follow walk the same path again for the
                                                        // text code, QR image URL and modified time.
                                                        JSONArray jsonArray = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode");
                                                        String formatCode = jsonArray.getJSONObject(0).getJSONObject("LoyaltyProgramCode").getString("formatted_code");
                                                        String codeString = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode").getJSONObject(0).getJSONObject("LoyaltyProgramCode").getString("text_code");
                                                        String qrCodeUrl = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode").getJSONObject(0).getJSONObject("LoyaltyProgramCode").getString("qr_code");
                                                        String modified = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode").getJSONObject(0).getJSONObject("LoyaltyProgramCode").getString("modified");

                                                        // The bean is filled in place; it is the object
                                                        // created in the first callback and already carries
                                                        // the program flags and inactive reason.
                                                        finalQrCodeBean.setId(loyaltyProgramTeamId);
                                                        finalQrCodeBean.setQrCodeStr(codeString);
                                                        finalQrCodeBean.setFormatQrCodeStr(formatCode);
                                                        finalQrCodeBean.setImageUrl(qrCodeUrl);
                                                        finalQrCodeBean.setTimeStamp(modified);
                                                        finalQrCodeBean.setProgramBean(programBean);
                                                        //set user name and return in qrcode
                                                        String userName = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode").getJSONObject(0).getJSONObject("User").getString("full_name");
                                                        // User and Player sit beside LoyaltyProgramCode
                                                        // inside that same first element.
                                                        String playerName = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("LoyaltyProgramCode").getJSONObject(0).getJSONObject("Player").getString("name");
                                                        finalQrCodeBean.setUserName(userName);
                                                        finalQrCodeBean.setPlayerName(playerName);

                                                        String totalPoints = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getString("TotalPoints");
                                                        // Total points over the program goal as a whole
                                                        // percentage, truncated by the int cast: TotalPoints
                                                        // "45" with goal "200" gives 45 / 200 * 100 = 22.5,
                                                        // shown as "22%". Float division by a goal of "0"
                                                        // gives Infinity, or NaN for 0/0, which the cast
                                                        // turns into Integer.MAX_VALUE or 0.
                                                        String progress = ((int) (Float.valueOf(totalPoints) / Float.valueOf(programBean.getGoal()) * 100)) + "%";
                                                        //set team point
                                                        ArrayList<Bean> teamPointList = new ArrayList<>();

                                                        // The team row always comes first in the list and
                                                        // carries the team name, total, progress string and
                                                        // goal.
                                                        TeamPointBean teamPoint = new TeamPointBean();
                                                        teamPoint.setTeamName(team.getName());
                                                        teamPoint.setPointEarned(totalPoints);
                                                        teamPoint.setProgress(progress);
                                                        teamPoint.setGoaldPoint(programBean.getGoal());

                                                        // The same total is also kept on the QR bean.
                                                        finalQrCodeBean.setPoints(totalPoints);

                                                        teamPointList.add(teamPoint);
                                                        ArrayList<Bean> playerPointList = new ArrayList<>();
                                                        JSONArray players = jsonObject.getJSONObject("payload").getJSONObject("ProgramDetails").getJSONArray("Players");
                                                        //set the player point information
                                                        for (int i = 0; i < players.length(); i++) {
                                                            // Each Players entry must carry id, name, points,
                                                            // picture and modified; a missing key throws
                                                            // JSONException and the whole result is dropped.
                                                            // Rows keep the server's order.
                                                            JSONObject player = players.getJSONObject(i);
                                                            PlayerPointBean playerPoint = new PlayerPointBean();
                                                            String playerId = player.getString("id");
                                                            String name = player.getString("name");
                                                            String point = player.getString("points");
                                                            String picture = player.getString("picture");
                                                            String timeStamp = player.getString("modified");

                                                            playerPoint.setId(playerId);
                                                            playerPoint.setName(name);
                                                            playerPoint.setPoint(point);
                                                            playerPoint.setImageUrl(picture);
                                                            playerPoint.setTimeStamp(timeStamp);

                                                            playerPointList.add(playerPoint);
                                                        }

                                                        // The list becomes team row, then a plain Bean as
                                                        // separator, then the player rows; the separator is
                                                        // added only when there are players, so with none
                                                        // the list holds the team row alone.
                                                        if (playerPointList.size() > 0) {
                                                            //add a blank point to divide the point between team and player point
                                                            teamPointList.add(new Bean());
                                                            teamPointList.addAll(playerPointList);
                                                        }

                                                        // pointList is the list created in the outer
                                                        // callback; it is cleared before refilling so it
                                                        // holds only this response's rows.
                                                        pointList.clear();
                                                        pointList.addAll(teamPointList);


                                                        // The emitter comes from the outer subscribe and is
                                                        // captured through both callbacks.
                                                        LoyaltyProgram lp = new LoyaltyProgram(pointList, finalQrCodeBean);
                                                        e.onNext(lp);

                                                    }
                                                } catch (JSONException exception) {
                                                    // Parse errors are logged and swallowed: the
                                                    // subscriber gets neither a value nor an error for
                                                    // this response.
                                                    Log.e("parse program detail ", exception.toString());
                                                    exception.printStackTrace();
                                                }

                                                // The callbacks return null rather than an
                                                // Observable; the parsed data travels only through
                                                // the emitter.
                                                return null;
                                            }
                                        },
                                        new HttpManager.FailCallback() {
                                            @Override
                                            public void onFail(@NonNull String result, boolean cache) {
                                                // A failed details request ends the stream with an
                                                // error carrying the result text; the QR bean
                                                // already filled from the first response is not
                                                // emitted.
                                                Log.e("onFail", "result=" + result);
                                                e.onError(new Throwable(result));
                                            }
                                        },
                                        "api_key", Conf.API_KEY,
                                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                                        "loyalty_program_team_id", loyaltyProgramTeamId
                                );
                            }
                        } catch (JSONException exception) {
                            // As in the inner callback, a parse error here sends no value and no
                            // error to the subscriber.
                            Log.e("parse loyalty program ", exception.toString());
                            exception.printStackTrace();
                        }

                        return null;
                    }
                }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean cache) {
                                // A failed program list request ends the stream before any details
                                // request is made.
                                Log.e("onFail", "result=" + result);
                                e.onError(new Throwable(result));
                            }
                        },
                        "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", team.getId()
                );

            }
        });

    }

    /**
     * Pairs the ordered point rows with the QR data so the screen gets both in one onNext. Being
     * an inner class, it is created through an instance of ScanQRCodeModelImpl, as
     * getLoyaltyProgram does.
     */
    public class LoyaltyProgram implements Serializable {
        private ArrayList<Bean> pointList;
        private QRCodeBean qrCodeBean;

        public LoyaltyProgram(ArrayList<Bean> pointList, QRCodeBean qrCodeBean) {
            this.pointList = pointList;
            this.qrCodeBean = qrCodeBean;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public ArrayList<Bean> getPointList() {
            return pointList;
        }


        public QRCodeBean getQrCodeBean() {
            return qrCodeBean;
        }

    }

}
