/*
 * Upload form of a log entry. fromLogBean copies the stored row fields, mapping logInfo to msg,
 * logLevel to level and startTime to occurrenceTimeStamp. occurrenceTime, netState, channel, game
 * and the device fields stay null or 0 for the caller to fill.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import com.rendario.galabasesdk.galalog.log.db.LogBean;

/**
 * 上传到日志服务器的一条记录，由 Gson 序列化为 JSON
 */
public class LogRecord {

    public int level;
    public int tag;
    public String msg;
    public String extraInfo;
    public long occurrenceTimeStamp;
    public String occurrenceTime;
    public String netState;
    public String ip;
    public String userId;
    public String serverId;
    public String serverName;
    public String gameVersion;
    public String systemVersion;
    public String packageTag;
    public String channel;
    public int game;
    public String devBrand;
    public String devModel;
    public String devId;
    public String os;

    public static LogRecord fromLogBean(LogBean bean) {
        LogRecord record = new LogRecord();
        record.level = bean.logLevel;
        record.tag = bean.tag;
        record.msg = bean.logInfo;
        record.extraInfo = bean.extraInfo;
        // endTime, networkType and the upload fields are not carried over; only the start time is
        // sent.
        record.occurrenceTimeStamp = bean.startTime;
        record.ip = bean.ip;
        record.userId = bean.userId;
        record.serverId = bean.serverId;
        record.serverName = bean.serverName;
        record.gameVersion = bean.gameVersion;
        record.systemVersion = bean.systemVersion;
        record.packageTag = bean.packageTag;
        return record;
    }
}
