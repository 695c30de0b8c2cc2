/*
 * Stand-in for Reyun's Tracking SDK, which no registry serves: each call logs its event and
 * arguments under the tag "Tracking".
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {

    private static final String TAG = "Tracking";

    public static void setOrder(String orderId, String currency, float amount) {
        Log.i(TAG, "setOrder " + orderId + " " + currency + " " + amount);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
