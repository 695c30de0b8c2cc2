/*
 * Stand-in for the CXGame channel SDK, which can't be had here: guest accounts held in memory,
 * pay always answers unpaid.
 */
package com.syvidex.msdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class CXGame {

    /** Signed in, exit confirmed, or the age level answered (a guest's: 0, not verified). */
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int LOGOUT = 2;
    public static final int UNPAID = 3;

    public interface Listener {
        void onResult(int code, String data);
    }

    private static final String TAG = "CXGame";
    private static final CXGame INSTANCE = new CXGame();
    private String uid;

    public static CXGame getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, Listener listener) {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        listener.onResult(SUCCESS, "{\"uid\":\"" + uid + "\",\"guest\":true}");
    }

    public void changeAccount(Activity activity, Listener listener) {
        if (uid == null) {
            login(activity, listener);
        } else {
            uid = null;
            listener.onResult(LOGOUT, "");
        }
    }

    public void pay(Activity activity, HashMap<String, String> order, Listener listener) {
        listener.onResult(UNPAID, "");
    }

    public void reportData(int type, HashMap<String, String> data) {
        Log.i(TAG, "reportData " + type + " " + data);
    }

    public void exitGame(Activity activity, Listener listener) {
        listener.onResult(SUCCESS, "");
    }

    public void getUserAgeLevel(Activity activity, Listener listener) {
        if (uid == null) {
            listener.onResult(FAIL, "not signed in");
        } else {
            listener.onResult(SUCCESS, "0");
        }
    }
}
