package com.rendario.galabasesdk.galalog.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志系统的线程池
 */
public class LogExecutors {

    /** 日志数据读写：单个后台线程，按提交顺序执行 */
    public static final ExecutorService DATA_EXECUTOR = Executors.newSingleThreadExecutor();
}
