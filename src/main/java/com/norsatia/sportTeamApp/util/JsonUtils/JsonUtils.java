/*
 * Base for the parsers: each subclass maps one JSONObject to a bean, and initFromJsonArray applies
 * that mapping to every element of an array and drops null results.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.common.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils<T> {

    public abstract T initFromJsonObject(JSONObject obj);

    public List<T> initFromJsonArray(JSONArray array) {
        List<T> list = new ArrayList<>(array.length());

        try {
            // A JSONException, such as an element that is not an object, ends the loop, and the
            // items parsed so far are returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                T item = initFromJsonObject(obj);

                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException cause) {
            Log.e("parse item json", cause.toString());
            cause.printStackTrace();
        }

        return list;
    }
}
