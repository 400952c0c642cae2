/*
 * Reads /proc/meminfo line by line, picking out the kB figures for total, available and free
 * memory, and returns the used share as a whole-number percentage string.
 */
package com.rendario.galabasesdk.base.functions;

import com.rendario.galabasesdk.utils.io.IoUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 系统资源使用情况
 */
public class GetSystemUsageInfoFunction {

    /**
     * 内存使用百分比，取自 /proc/meminfo：(MemTotal - MemAvailable) * 100 / MemTotal，
     * 取整，不带 "%"，例如 "63"。没有 MemAvailable 时用 MemFree；读取失败返回 ""。
     */
    public static String getUsedPercentValue() {
        // -1 marks a field that was not found, so the checks after the loop can tell a missing
        // value from zero.
        long total = -1;
        long available = -1;
        long free = -1;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // 每行形如 "MemTotal:        8056740 kB"
                String[] parts = line.split("\\s+");
                if (parts.length < 2) {
                    continue;
                }
                if ("MemTotal:".equals(parts[0])) {
                    total = Long.parseLong(parts[1]);
                } else if ("MemAvailable:".equals(parts[0])) {
                    available = Long.parseLong(parts[1]);
                } else if ("MemFree:".equals(parts[0])) {
                    free = Long.parseLong(parts[1]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A number that fails to parse also ends up here, giving the same empty result as a
            // read error.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            return "";
        } finally {
            IoUtil.closeQuietly(reader);
        }
        if (available < 0) {
            available = free;
        }
        if (total <= 0 || available < 0) {
            return "";
        }
        // Example: total 8000000 and available 3000000 give 5000000*100/8000000 = 62, since
        // integer division drops the .5.
        return String.valueOf((total - available) * 100 / total);
    }
}
