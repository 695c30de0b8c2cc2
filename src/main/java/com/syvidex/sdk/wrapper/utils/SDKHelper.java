/*
 * Reports whether the current process is anything other than the ":bgservice" one, by finding this
 * pid among ActivityManager's running processes and checking its name suffix; the first answer is
 * kept in a static field and returned on every later call.
 */
package com.syvidex.sdk.wrapper.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * SDK辅助类
 */

public class SDKHelper {

    private static final String PROCESS_SUFFIX = ":bgservice";
    private static Boolean cachedIsBackground = null;

    /**
     * 判断当前进程是否不是":bgservice"进程，结果会被缓存
     *
     * @param context 上下文
     * @return 当前进程名以":bgservice"结尾时返回false，否则返回true
     */
    public static boolean isBackground(Context context) {
        if (cachedIsBackground != null) {
            return cachedIsBackground;
        }
        // Defaults to true, so a null process list or no entry for this pid also yields true,
        // which is cached too. E.g. "com.app:bgservice" gives false, "com.app" gives true.
        boolean background = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (null != processInfos) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    if (appProcess.processName != null
                            && appProcess.processName.endsWith(PROCESS_SUFFIX)) {
                        background = false;
                    }
                    break;
                }
            }
        }
        cachedIsBackground = background;
        return background;
    }
}
