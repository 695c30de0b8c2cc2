/*
 * Bridges JavaScript running in a WebView to the CXGame SDK and Reyun Tracking. Each method
 * exposed with @JavascriptInterface logs the call through sendLog, then posts the SDK work onto
 * the main thread with mDeliver, handing the SDK the RuntimeActivity given to the constructor and
 * one of its listener fields. Calls that carry a JSON string feed one field of it to Tracking and
 * pass the whole string through DataTransform before it reaches CXGame.
 */
package com.syvidex.sdk.wrapper.runtime;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.syvidex.msdk.CXGame;
import com.syvidex.sdk.wrapper.utils.LogUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

/**
 * 对外提供的方法都声明在这里
 * 外部如果要调用SDK的方法，首先需要调用这里提供的接口
 */
public class SDKInterface {

    public static final String TAG = "SDKInterface";
    private RuntimeActivity mActivity;
    /**
     * Raw JSON of the latest webPay call; being static, it is shared by every instance and
     * replaced on each payment.
     */
    public static String pay_args = "";
    //获取主线程handler
    private Handler mDeliver = new Handler(Looper.getMainLooper());

    public SDKInterface(RuntimeActivity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public String getGameUrl() {
        sendLog("call getGameUrl.");
        return RuntimeActivity.gameUrl;
    }

    @JavascriptInterface
    public void webLogin() {
        sendLog("call webLogin.");
        Log.e("mcl", "weblogin");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // isSwitchAccount is read when the Runnable runs, not when JavaScript called
                // webLogin, so a change made in between decides between account switch and fresh
                // login.
                if ( mActivity.isSwitchAccount){
                    //账号切换
                    CXGame.getInstance().changeAccount(mActivity, mActivity.htSwitchAccountListener);
                } else {
                    //游戏登入
                    CXGame.getInstance().login(mActivity, mActivity.htLoginListener);
                }
            }
        });
    }

    @JavascriptInterface
    public void webLoginout() {
        sendLog("call webLoginout.");
        mDeliver.post((new Runnable() {

            @Override
            public void run() {
                // Logging out reuses the same account-switch call and listener that webLogin uses
                // when isSwitchAccount is set.
                CXGame.getInstance().changeAccount(mActivity, mActivity.htSwitchAccountListener);
            }
        }));
    }


    @JavascriptInterface
    public void webPay(final String data) {
        sendLog("call webPay. -> data ->  " + data);
        //调用支付，参数经DataTransform转换后传给支付接口
        pay_args = data;
        // Tracking is fed here on the calling thread before posting; if the JSON lacks cpId or
        // price or fails to parse, the exception is only printed and the payment still goes ahead.
        // E.g. {"cpId":"a1","price":6} records order a1 at 6.0 CNY.
        try {
            JSONObject jo = new JSONObject(data);
            Tracking.setOrder(jo.getString("cpId"),
                    "CNY",(float) jo.getDouble("price"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDeliver.post((new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().pay(mActivity, DataTransform.transformPayData(data), mActivity.htPayListener);
            }
        }));
    }

    @JavascriptInterface
    public void webCreateInfo(final String data) {
        sendLog("call webCreateInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Unlike webPay, Tracking runs inside the posted Runnable; a parse failure is
                // printed and reportData with code 10 still follows.
                try {
                    JSONObject jo = new JSONObject(data);
                    Tracking.setRegisterWithAccountID(jo.getString("roleId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CXGame.getInstance().reportData(10, DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void webEnterInfo(final String data) {
        sendLog("call webEnterInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject(data);
                    Tracking.setLoginSuccessBusiness(jo.getString("roleId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CXGame.getInstance().reportData(11, DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void webUpInfo(final String data) {
        sendLog("call webUpInfo. data -> " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Only this report skips Tracking; the JSON goes straight through DataTransform
                // with code 12.
                CXGame.getInstance().reportData(12, DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void webExitGame() {
        sendLog("call webExitGame.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                CXGame.getInstance().exitGame(mActivity, mActivity.htExitListener);
                Tracking.exitSdk();
            }
        });

    }

    @JavascriptInterface
    public void getUserAdult() {
        sendLog("call get user adult" );
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                sendLog("mDeliver call get user adult" );
                // Nothing is returned to JavaScript; the SDK is given userAdultListener instead.
                CXGame.getInstance().getUserAgeLevel(mActivity, mActivity.userAdultListener);
            }
        });
    }


    private void sendLog(String msg) {
        LogUtils.log(TAG + " --> " + msg);
    }
}
