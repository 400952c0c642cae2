/*
 * Callback pair for network diagnosis: onUpdate receives partial log output and onFinish the final
 * log; EMPTY ignores both so callers need no null checks.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

/**
 * 网络诊断的进度和结果回调（在主线程调用）
 */
public interface DiagnoseListener {

    /** 空实现，调用方未传监听时使用 */
    DiagnoseListener EMPTY = new DiagnoseListener() {
        @Override
        public void onUpdate(String log) {

        }

        @Override
        public void onFinish(String log) {

        }
    };

    void onUpdate(String log);

    void onFinish(String log);
}
