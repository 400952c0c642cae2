/*
 * Finishes every activity in the task affinity, then kills the current process.
 */
package com.rendario.galabasesdk.utils.ui;

import android.app.Activity;
import android.os.Process;

/**
 * 退出应用
 */
public class GalaBaseExitActivity {

    /**
     * 结束当前任务中的所有 Activity 并结束进程。
     */
    public static void ExitApp(Activity activity) {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
