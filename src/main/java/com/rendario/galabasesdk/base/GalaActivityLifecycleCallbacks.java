/*
 * Extends the empty lifecycle base without overriding any callback. It adds a static helper that
 * formats one activity's identity, task state and launching intent as multi-line text for error
 * reports.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Intent;

/**
 * SDK 的 Activity 生命周期回调
 */
public class GalaActivityLifecycleCallbacks extends AbstractActivityLifecycleCallbacks {

    /**
     * 收集 Activity 的必要信息（类、任务栈、启动 Intent），用于异常上报
     */
    public static String collectNecessaryInfo(Activity activity) {
        Intent intent = activity.getIntent();
        StringBuilder stringBuilder = new StringBuilder();
        // The first line is the class name, then '@' and the identity hash in hex, which tells
        // apart two instances of the same activity class.
        stringBuilder.append("activity: ").append(activity.getClass().getName())
                .append('@').append(Integer.toHexString(System.identityHashCode(activity)))
                .append("\ntaskId: ").append(activity.getTaskId())
                .append(", isTaskRoot: ").append(activity.isTaskRoot())
                .append(", isFinishing: ").append(activity.isFinishing())
                .append("\nintent: ").append(intent);
        // A null intent has already printed as "null" above, and the flags and extras are then
        // skipped.
        if (intent != null) {
            stringBuilder.append("\nintent flags: 0x").append(Integer.toHexString(intent.getFlags()))
                    .append(", extras: ").append(intent.getExtras());
        }
        return stringBuilder.toString();
    }
}
