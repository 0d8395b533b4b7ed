/*
 * Copies a flat game-day object into a GameDayBean. This covers the title text and colours, two
 * buttons each with text, URL and colours, the icon and banner images, and the "modified" value as
 * the timestamp.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.GameDayBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDayJsonUtils extends JsonUtils<GameDayBean> {
    @Override
    public GameDayBean initFromJsonObject(JSONObject jsonData) {
        // The bean is created outside the try block, so a missing key does not produce null. The
        // caller gets a bean whose fields up to the failing key are set and whose later fields are
        // unset.
        GameDayBean bean = new GameDayBean();

        try {
            // Every key is required and is read in the order shown, so the first absent key ends
            // the copy.
            bean.setId(jsonData.getString("gameday_id"));
            bean.setEventId(jsonData.getString("gameday_event_id"));
            bean.setTitleText(jsonData.getString("title_text"));
            bean.setTitleTextColor(jsonData.getString("title_text_color"));
            bean.setTitleBackgroundColor(jsonData.getString("title_bg_color"));
            bean.setButtonOneText(jsonData.getString("button1_text"));
            bean.setButtonOneUrl(jsonData.getString("button1_url"));
            bean.setButtonOneTextColor(jsonData.getString("button1_text_color"));
            bean.setButtonOneBackgroundColor(jsonData.getString("button1_bg_color"));
            bean.setButtonTwoText(jsonData.getString("button2_text"));
            bean.setButtonTwoUrl(jsonData.getString("button2_url"));
            bean.setButtonTwoTextColor(jsonData.getString("button2_text_color"));
            bean.setButtonTwoBackgroundColor(jsonData.getString("button2_bg_color"));

            bean.setIconImage(jsonData.getString("icon_image"));
            bean.setBannerImage(jsonData.getString("banner_image"));

            // The "modified" value is stored unchanged as the bean's timestamp, with no date
            // parsing.
            bean.setTimeStamp(jsonData.getString("modified"));
        } catch (JSONException e) {
            Log.e("fail to parse game day json", e.toString());
            e.printStackTrace();
        }

        return bean;
    }
}
