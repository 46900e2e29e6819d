/*
 * Keeps the process-wide application instance, a lazily created analytics tracker and one private
 * preferences store. onCreate must run before get() or any load or save method, since it sets both
 * the static instance and the preferences. Plain flags and integers are written synchronously with
 * commit. The drawables map is written as JSON with apply and also held in memory, so later loads
 * return that same map object without reading storage again.
 */
package com.torradex.whatanimalami;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WhatApp extends Application {

    private static final String USERDATA = "user_data";
    public static final String KEY_SHOW_CHARTBOOST = "key_new_event";
    public static final String KEY_LAST_DRAWABLE_INDEX = "key_last_drawable_index";
    public static final String KEY_DRAWABLES = "key_drawables";

    private Tracker mTracker;
    private static WhatApp sInstance;

    private SharedPreferences prefs;
    private Map<String, Boolean> drawablesMap;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        prefs = getSharedPreferences(USERDATA, Context.MODE_PRIVATE);
    }

    public static WhatApp get() {
        return sInstance;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker; every later call
     * returns the cached one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public boolean loadBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Defaults to true when the key was never saved, unlike loadBoolean, which defaults to false.
     */
    public boolean isTimeToShowChartBoost() {
        return prefs.getBoolean(KEY_SHOW_CHARTBOOST, true);
    }

    public void saveInt(String key, int number) {
        prefs.edit().putInt(key, number).commit();
    }

    public int loadInt(String key) {
        // A missing key yields Integer.MIN_VALUE, so callers can tell "never saved" apart from a
        // stored 0.
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    /**
     * The key chooses where the JSON is stored, while loadDrawablesMap reads only KEY_DRAWABLES.
     */
    public void saveDrawablesMap(String key, Map<String, Boolean> inputMap){
        drawablesMap = inputMap;
        //convert MAP to JSON String
        JSONObject jsonObject = new JSONObject(inputMap);
        String jsonString = jsonObject.toString();
        //save in shared prefs
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, jsonString);
        editor.apply();
    }

    public Map<String, Boolean> loadDrawablesMap(){
        // Parsed only on the first call; after that the cached map is returned.
        if (drawablesMap == null) {
            drawablesMap = new HashMap<>();
            try {
                //get from shared prefs
                String jsonString = prefs.getString(KEY_DRAWABLES, (new JSONObject()).toString());
                //convert JSON string to Map
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    boolean discovered = jsonObject.getBoolean(key);
                    drawablesMap.put(key, discovered);

                }
            } catch (Exception e) {
                // If parsing fails partway, the entries read so far stay in the map and the error
                // is only printed.
                e.printStackTrace();
            }
        }
        return drawablesMap;
    }

    public int getDiscoveredDrawablesCount() {
        int discovered = 0;
        // Counts the true values, so {a:true, b:false, c:true} gives 2.
        for (boolean drawableDiscovered : loadDrawablesMap().values()) {
            if (drawableDiscovered) {
                discovered += 1;
            }
        }
        return discovered;
    }


}
