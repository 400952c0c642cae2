/*
 * Mutable row holder that LogDataManager maps field by field to and from the log table, and that
 * LogRecord copies into an upload record.
 */
package com.rendario.galabasesdk.galalog.log.db;

/**
 * 一条日志记录（数据库中的一行）。id 为 0 表示还未写入数据库。
 * uploadStatus: 0 准备上传，-1 正在上传，1 已上传。
 */
public class LogBean {
    public long id;
    public String logInfo;
    public String extraInfo;
    public long startTime;
    public long endTime;
    public int tag;
    public int logLevel;
    public int networkType;
    public String ip;
    public String userId;
    public String systemVersion;
    public String gameVersion;
    public String serverId;
    public String serverName;
    public String packageTag;
    public int uploadStatus;
    public long uploadTime;
}
