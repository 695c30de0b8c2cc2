/*
 * Hosts the game page in a WebView with an SDKInterface bridge and forwards each CXGame listener
 * result to the page's onSDKResult(event, code, data) through callPage. isSwitchAccount follows
 * logout and sign-in, and a successful exit closes the activity. callPage needs the WebView that
 * onCreate creates.
 */
package com.syvidex.sdk.wrapper.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.syvidex.msdk.CXGame;
import com.syvidex.wrapperApp.demo.R;

import org.json.JSONObject;

/**
 * 启动页：WebView加载游戏，SDK的结果经onSDKResult交给页面
 */
public class RuntimeActivity extends Activity {

    public static String gameUrl = "";
    public boolean isSwitchAccount = false;
    private WebView mWebView;

    public CXGame.Listener htLoginListener = new CXGame.Listener() {
        @Override
        public void onResult(int code, String data) {
            callPage("login", code, data);
        }
    };

    public CXGame.Listener htSwitchAccountListener = new CXGame.Listener() {
        @Override
        public void onResult(int code, String data) {
            // After a logout the next webLogin switches account.
            if (code == CXGame.LOGOUT) {
                isSwitchAccount = true;
            } else if (code == CXGame.SUCCESS) {
                isSwitchAccount = false;
            }
            callPage("switchAccount", code, data);
        }
    };

    public CXGame.Listener htPayListener = new CXGame.Listener() {
        @Override
        public void onResult(int code, String data) {
            // The SDK's data is ignored and the page gets SDKInterface.pay_args back; in the
            // tests, that is the order text passed to webPay.
            callPage("pay", code, SDKInterface.pay_args);
        }
    };

    public CXGame.Listener htExitListener = new CXGame.Listener() {
        @Override
        public void onResult(int code, String data) {
            callPage("exit", code, data);
            // The page hears the result first, and only SUCCESS closes the activity.
            if (code == CXGame.SUCCESS) {
                finish();
            }
        }
    };

    public CXGame.Listener userAdultListener = new CXGame.Listener() {
        @Override
        public void onResult(int code, String data) {
            callPage("userAdult", code, data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameUrl = getString(R.string.game_url);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so the first load already sees the bridge under this name.
        mWebView.addJavascriptInterface(new SDKInterface(this), SDKInterface.TAG);
        setContentView(mWebView);
        mWebView.loadUrl(gameUrl);
    }

    private void callPage(String event, int code, String data) {
        // quote escapes data into a double-quoted JavaScript string, so login, 0 and {"uid":"a"}
        // give onSDKResult('login',0,"{\"uid\":\"a\"}"). The null callback drops the script's
        // return value.
        mWebView.evaluateJavascript("onSDKResult('" + event + "'," + code + "," + JSONObject.quote(data) + ")", null);
    }
}
