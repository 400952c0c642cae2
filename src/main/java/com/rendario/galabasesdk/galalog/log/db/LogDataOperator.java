package com.rendario.galabasesdk.galalog.log.db;

import java.util.List;

/**
 * 日志数据的存取接口
 */
public interface LogDataOperator {

    /** 新记录（id 为 0）插入并回填 id，已有记录按 id 更新 */
    void insertOrUpdate(LogBean logBean);

    /** 删除 startTime 早于 timeStamp 的已上传记录 */
    void deleteUploadedRecordBeforeDate(long timeStamp);

    List<LogBean> queryAllByUploadStatus(int uploadStatus);

    void updateAll(List<LogBean> logBeans);

    void clear();
}
