/*
 * Robolectric tests that launch RuntimeActivity from the app's launch intent and drive the bridge
 * found on its WebView. They check the script the page was given, the messages the stub SDKs log
 * under the Tracking and CXGame tags, and the activity's state. @Before builds a fresh activity
 * for each test.
 */
package com.syvidex.sdk.wrapper.runtime;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvidex.sdk.wrapper.utils.SDKHelper;
import com.syvidex.wrapperApp.demo.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WrapperAppTest {

    private RuntimeActivity activity;
    private ShadowWebView page;
    private SDKInterface bridge;

    @Before
    public void startFromManifest() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Fails if the manifest's launcher activity is no longer RuntimeActivity.
        assertEquals(RuntimeActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(RuntimeActivity.class, launch).setup().get();
        // setContentView put the WebView into the content frame, so child 0 is the game page.
        page = shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        bridge = (SDKInterface) page.getJavascriptInterface(SDKInterface.TAG);
    }

    /** Runs a bridge call and what it posted; returns what the page was given. */
    private String call(Runnable js) {
        js.run();
        // Runs whatever the call posted to the main looper, so the script read next is not stale.
        // Only the last evaluated script is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page.getLastEvaluatedJavascript();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startLoadsGameUrl() {
        String url = activity.getString(R.string.game_url);
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(url, bridge.getGameUrl());
    }

    @Test
    public void loginLogoutSwitchAndAge() {
        // Before any login, the CXGame stub answers FAIL, code 1, with "not signed in".
        assertEquals("onSDKResult('userAdult',1,\"not signed in\")", call(bridge::getUserAdult));
        String first = call(bridge::webLogin);
        // Only the prefix is checked because the stub's uid is a random UUID.
        assertTrue(first, first.startsWith("onSDKResult('login',0,\"{\\\"uid\\\":"));
        assertEquals("onSDKResult('userAdult',0,\"0\")", call(bridge::getUserAdult));

        // With a uid held, changeAccount clears it and answers LOGOUT, code 2, with empty data,
        // quoted as "".
        assertEquals("onSDKResult('switchAccount',2,\"\")", call(bridge::webLoginout));
        assertTrue(activity.isSwitchAccount);
        String second = call(bridge::webLogin);
        assertTrue(second, second.startsWith("onSDKResult('switchAccount',0,\"{\\\"uid\\\":"));
        // Compares the quoted payloads from the first double quote on: the logout dropped the uid,
        // so the new login made a different one.
        assertNotEquals(first.substring(first.indexOf('"')), second.substring(second.indexOf('"')));
        assertFalse(activity.isSwitchAccount);
    }

    @Test
    public void payTracksOrderAndHandsBackPayload() {
        String order = "{\"cpId\":\"o1\",\"price\":6}";
        // The stub answers UNPAID, code 3, with empty data, yet the page gets the order text back.
        assertEquals("onSDKResult('pay',3," + JSONObject.quote(order) + ")", call(() -> bridge.webPay(order)));
        // The Tracking stub takes a float, so price 6 is logged as 6.0.
        assertEquals(asList("setOrder o1 CNY 6.0"), logs("Tracking"));
        assertEquals("onSDKResult('pay',3,\"bad\")", call(() -> bridge.webPay("bad")));
    }

    @Test
    public void roleReports() {
        String role = "{\"roleId\":\"r9\"}";
        call(() -> bridge.webCreateInfo(role));
        call(() -> bridge.webEnterInfo(role));
        call(() -> bridge.webUpInfo(role));
        // Three reports give only two Tracking events; the update sends none.
        assertEquals(asList("setRegisterWithAccountID r9", "setLoginSuccessBusiness r9"), logs("Tracking"));
        assertEquals(asList("reportData 10 {roleId=r9}", "reportData 11 {roleId=r9}", "reportData 12 {roleId=r9}"),
                logs("CXGame"));
    }

    @Test
    public void exitFinishesAndStopsTracking() {
        call(bridge::webExitGame);
        // The stub's exitGame answers SUCCESS, so the exit listener finishes the activity.
        assertTrue(activity.isFinishing());
        assertEquals(asList("exitSdk"), logs("Tracking"));
    }

    @Test
    public void bgserviceProcessIsNotBackgroundAndTheAnswerIsKept() {
        RunningAppProcessInfo process = new RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.processName = activity.getPackageName() + ":bgservice";
        // The only running process has this pid and is named as the bgservice process.
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(asList(process));
        assertFalse(SDKHelper.isBackground(activity));
        // Renaming the same entry to the main package must leave the answer false.
        process.processName = activity.getPackageName();
        assertFalse(SDKHelper.isBackground(activity));
    }
}
