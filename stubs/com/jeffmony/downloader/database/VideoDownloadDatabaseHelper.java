// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.database.VideoDownloadDatabaseHelper):
// the task table in SQLite (one row per url), read by the download lists and the episode picker.
package com.jeffmony.downloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDownloadDatabaseHelper {
    private static final String TABLE = "video_download_info";
    private static SQLiteOpenHelper sOpenHelper;
    private static Context sAppContext;

    public VideoDownloadDatabaseHelper(Context context) {
        synchronized (VideoDownloadDatabaseHelper.class) {
            if (sOpenHelper == null || sAppContext != context.getApplicationContext()) {
                sAppContext = context.getApplicationContext();
                sOpenHelper = new SQLiteOpenHelper(sAppContext, "video_download_info.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, name TEXT, cover_url TEXT,"
                                + " cover_path TEXT, file_path TEXT, header TEXT, task_state INTEGER, percent REAL,"
                                + " download_size INTEGER, total_size INTEGER, create_time INTEGER)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
        }
    }

    /** Every task, oldest first. */
    public List<VideoTaskItem> getDownloadInfos() {
        List<VideoTaskItem> list = new ArrayList<>();
        try (Cursor c = sOpenHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "create_time")) {
            while (c.moveToNext()) list.add(read(c));
        }
        return list;
    }

    public VideoTaskItem getDownloadInfo(String url) {
        try (Cursor c = sOpenHelper.getReadableDatabase().query(TABLE, null, "url = ?", new String[]{url}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    /** The task state of url, VideoTaskState.DEFAULT when it was never downloaded. */
    public int getStatusByUrl(String url) {
        VideoTaskItem item = url == null ? null : getDownloadInfo(url);
        return item == null ? VideoTaskState.DEFAULT : item.getTaskState();
    }

    public void markDownloadInfo(VideoTaskItem item) {
        ContentValues v = new ContentValues();
        v.put("url", item.getUrl());
        v.put("name", item.mName);
        v.put("cover_url", item.getCoverUrl());
        v.put("cover_path", item.getCoverPath());
        v.put("file_path", item.getFilePath());
        JSONObject header = new JSONObject();
        for (Map.Entry<String, String> e : item.getHeader().entrySet()) {
            try {
                if (e.getKey() != null && e.getValue() != null) header.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
        v.put("header", header.toString());
        v.put("task_state", item.getTaskState());
        v.put("percent", item.getPercent());
        v.put("download_size", item.getDownloadSize());
        v.put("total_size", item.getTotalSize());
        v.put("create_time", item.getCreateTime());
        sOpenHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteDownloadInfo(String url) {
        sOpenHelper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    private static VideoTaskItem read(Cursor c) {
        Map<String, String> header = new HashMap<>();
        try {
            JSONObject json = new JSONObject(c.getString(c.getColumnIndexOrThrow("header")));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                header.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        VideoTaskItem item = new VideoTaskItem(c.getString(c.getColumnIndexOrThrow("url")),
                c.getString(c.getColumnIndexOrThrow("cover_url")), c.getString(c.getColumnIndexOrThrow("name")), header);
        item.setCoverPath(c.getString(c.getColumnIndexOrThrow("cover_path")));
        item.setFilePath(c.getString(c.getColumnIndexOrThrow("file_path")));
        item.setTaskState(c.getInt(c.getColumnIndexOrThrow("task_state")));
        item.setPercent(c.getFloat(c.getColumnIndexOrThrow("percent")));
        item.setDownloadSize(c.getLong(c.getColumnIndexOrThrow("download_size")));
        item.setTotalSize(c.getLong(c.getColumnIndexOrThrow("total_size")));
        item.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
        return item;
    }
}
