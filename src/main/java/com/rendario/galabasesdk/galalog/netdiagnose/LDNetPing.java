/*
 * Runs the system ping for a host and streams each output line to the callback. The shared exec
 * helper, also used for traceroute, merges stderr into stdout, reads until end of stream, waits
 * for exit and destroys the process in every case. It blocks the calling thread for the whole run.
 */
package com.rendario.galabasesdk.galalog.netdiagnose;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 调用系统 ping 命令，逐行输出结果
 */
public class LDNetPing {

    private static final String PING_COUNT = "4"; // ping 次数
    private static final String PING_DEADLINE_IN_SECONDS = "5"; // 最长执行时间

    private final ExecutionCallback<String> callback;

    public LDNetPing(ExecutionCallback<String> callback) {
        this.callback = callback;
    }

    public void ping(String host) {
        // -c 4 sends four probes and -w 5 ends the run after five seconds even if replies are
        // missing.
        exec(callback, "ping", "-c", PING_COUNT, "-w", PING_DEADLINE_IN_SECONDS, host);
    }

    /**
     * 执行命令并把每行输出（含错误输出）交给 callback；命令不存在等 IO 错误也作为一行输出，不抛出
     */
    static void exec(ExecutionCallback<String> callback, String... command) {
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    callback.onUpdate(line);
                }
            }
            process.waitFor();
        } catch (IOException e) {
            callback.onUpdate(command[0] + " 执行失败：" + e.getMessage());
        } catch (InterruptedException e) {
            // On interruption the flag is restored and no final line is sent.
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
