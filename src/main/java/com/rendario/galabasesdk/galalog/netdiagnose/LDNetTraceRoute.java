/*
 * Runs the system traceroute for a host through LDNetPing.exec, with at most 15 hops, one probe
 * and one second of waiting per hop; lines reach the callback on the calling thread.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

/**
 * 调用系统 traceroute 命令，逐行输出每一跳
 */
public class LDNetTraceRoute {

    private static final String MAX_HOPS = "15"; // 最大跳数
    private static final String WAIT_IN_SECONDS = "1"; // 每跳等待时间
    private static final String QUERIES = "1"; // 每跳探测次数

    private final ExecutionCallback<String> callback;

    public LDNetTraceRoute(ExecutionCallback<String> callback) {
        this.callback = callback;
    }

    public void traceRoute(String host) {
        LDNetPing.exec(callback, "traceroute", "-m", MAX_HOPS, "-w", WAIT_IN_SECONDS, "-q", QUERIES, host);
    }
}
