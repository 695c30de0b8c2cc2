/*
 * Flattens a JSON object text from the page into a HashMap of top-level keys to string values. The
 * pay and report entry points both delegate to toMap, so they give the same result for the same
 * input.
 */
package com.syvidex.sdk.wrapper.runtime;

import com.syvidex.sdk.wrapper.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 把页面传来的JSON转换成SDK支付和上报接口需要的参数
 */
public class DataTransform {

    public static HashMap<String, String> transformPayData(String data) {
        return toMap(data);
    }

    public static HashMap<String, String> transformSubmitData(String data) {
        return toMap(data);
    }

    /** Malformed JSON is logged and gives an empty map. */
    private static HashMap<String, String> toMap(String data) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jo = new JSONObject(data);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The map is returned after the catch, so if reading a value fails partway, the
                // keys already put are kept.
                map.put(key, jo.getString(key));
            }
        } catch (JSONException e) {
            LogUtils.log("DataTransform: malformed JSON -> " + data);
        }
        return map;
    }
}
