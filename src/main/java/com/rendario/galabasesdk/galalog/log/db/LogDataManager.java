/*
 * Stores log rows in one SQLite table; SQLiteOpenHelper creates the table on first open. Callers
 * save LogBean objects with insertOrUpdate, which picks insert or update by id, read batches by
 * upload status in id order, write batches back with updateAll inside one transaction, and prune
 * uploaded rows by start time. toValues and queryAllByUploadStatus are the two places that map
 * bean fields to columns, and both must stay in step with the CREATE TABLE statement.
 */
package com.rendario.galabasesdk.galalog.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志数据库（SQLite），一张表保存所有日志记录
 */
public class LogDataManager extends SQLiteOpenHelper implements LogDataOperator {

    private static final String DB_NAME = "gala_log.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "log";

    public LogDataManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so stored ids start at 1 and are never reused; insertOrUpdate
        // relies on an id of 0 meaning not yet stored.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, log_info TEXT, extra_info TEXT,"
                + " start_time INTEGER, end_time INTEGER, tag INTEGER, log_level INTEGER, network_type INTEGER,"
                + " ip TEXT, user_id TEXT, system_version TEXT, game_version TEXT, server_id TEXT, server_name TEXT,"
                + " package_tag TEXT, upload_status INTEGER, upload_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void insertOrUpdate(LogBean logBean) {
        SQLiteDatabase db = getWritableDatabase();
        // id > 0 means the row already exists; update matches on _id and changes nothing if that
        // row has since been deleted.
        if (logBean.id > 0) {
            db.update(TABLE, toValues(logBean), "_id = ?", new String[]{String.valueOf(logBean.id)});
        } else {
            // insert returns the new row id, or -1 on error; with -1 the bean keeps an id that is
            // not positive, so a later call tries to insert it again.
            logBean.id = db.insert(TABLE, null, toValues(logBean));
        }
    }

    @Override
    public void deleteUploadedRecordBeforeDate(long timeStamp) {
        // Only rows already marked uploaded (status 1) are removed; pending (0) and uploading (-1)
        // rows stay whatever their age. Example: timeStamp 1000 deletes an uploaded row with
        // start_time 999 but keeps one with 1000.
        getWritableDatabase().delete(TABLE, "upload_status = 1 AND start_time < ?", new String[]{String.valueOf(timeStamp)});
    }

    @Override
    public List<LogBean> queryAllByUploadStatus(int uploadStatus) {
        List<LogBean> list = new ArrayList<>();
        // Ordering by _id returns rows in insertion order; no match gives an empty list, never
        // null.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "upload_status = ?",
                new String[]{String.valueOf(uploadStatus)}, null, null, "_id");
        // finally closes the cursor even if a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                LogBean bean = new LogBean();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column name here no
                // longer matches the schema.
                bean.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                bean.logInfo = cursor.getString(cursor.getColumnIndexOrThrow("log_info"));
                bean.extraInfo = cursor.getString(cursor.getColumnIndexOrThrow("extra_info"));
                bean.startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                bean.endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
                bean.tag = cursor.getInt(cursor.getColumnIndexOrThrow("tag"));
                bean.logLevel = cursor.getInt(cursor.getColumnIndexOrThrow("log_level"));
                bean.networkType = cursor.getInt(cursor.getColumnIndexOrThrow("network_type"));
                bean.ip = cursor.getString(cursor.getColumnIndexOrThrow("ip"));
                bean.userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
                bean.systemVersion = cursor.getString(cursor.getColumnIndexOrThrow("system_version"));
                bean.gameVersion = cursor.getString(cursor.getColumnIndexOrThrow("game_version"));
                bean.serverId = cursor.getString(cursor.getColumnIndexOrThrow("server_id"));
                bean.serverName = cursor.getString(cursor.getColumnIndexOrThrow("server_name"));
                bean.packageTag = cursor.getString(cursor.getColumnIndexOrThrow("package_tag"));
                bean.uploadStatus = cursor.getInt(cursor.getColumnIndexOrThrow("upload_status"));
                bean.uploadTime = cursor.getLong(cursor.getColumnIndexOrThrow("upload_time"));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void updateAll(List<LogBean> logBeans) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes the batch all-or-nothing: if any insertOrUpdate throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row.
        // insertOrUpdate opens the same writable database, so its writes join this transaction.
        db.beginTransaction();
        try {
            for (LogBean logBean : logBeans) {
                insertOrUpdate(logBean);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // Deletes every row, pending ones included.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * id is not put, so SQLite assigns _id on insert and leaves it unchanged on update.
     */
    private static ContentValues toValues(LogBean logBean) {
        ContentValues values = new ContentValues();
        values.put("log_info", logBean.logInfo);
        values.put("extra_info", logBean.extraInfo);
        values.put("start_time", logBean.startTime);
        values.put("end_time", logBean.endTime);
        values.put("tag", logBean.tag);
        values.put("log_level", logBean.logLevel);
        values.put("network_type", logBean.networkType);
        values.put("ip", logBean.ip);
        values.put("user_id", logBean.userId);
        values.put("system_version", logBean.systemVersion);
        values.put("game_version", logBean.gameVersion);
        values.put("server_id", logBean.serverId);
        values.put("server_name", logBean.serverName);
        values.put("package_tag", logBean.packageTag);
        values.put("upload_status", logBean.uploadStatus);
        values.put("upload_time", logBean.uploadTime);
        return values;
    }
}
