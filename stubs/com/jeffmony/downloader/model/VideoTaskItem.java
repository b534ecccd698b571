// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.model.VideoTaskItem) as the
// app's build of it has it: one download task (url, cover, name, request headers, file, state,
// progress), Parcelable so the offline player can receive it, with a selection flag for the lists.
package com.jeffmony.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's item also records the video type and, for M3U8 tasks, segment counts; here every
 * task is one plain file.
 */
public class VideoTaskItem implements Parcelable {
    private String mUrl;
    public String mName;
    private String mCoverUrl;
    private String mCoverPath;
    private String mFilePath;
    private Map<String, String> mHeader;
    private int mTaskState = VideoTaskState.DEFAULT;
    private float mPercent;
    private long mDownloadSize;
    private long mTotalSize;
    private float mSpeed;
    private long mCreateTime = System.currentTimeMillis();
    private boolean mIsSelect;

    public VideoTaskItem(String url, String coverUrl, String name, Map<String, String> header) {
        mUrl = url;
        mCoverUrl = coverUrl;
        mName = name;
        mHeader = header != null ? header : new HashMap<>();
    }

    public String getUrl() { return mUrl; }
    public String getCoverUrl() { return mCoverUrl; }
    public String getCoverPath() { return mCoverPath; }
    public void setCoverPath(String coverPath) { mCoverPath = coverPath; }
    public String getFilePath() { return mFilePath; }
    public void setFilePath(String filePath) { mFilePath = filePath; }
    public Map<String, String> getHeader() { return mHeader; }
    public void setHeader(Map<String, String> header) { mHeader = header; }
    public int getTaskState() { return mTaskState; }
    public void setTaskState(int taskState) { mTaskState = taskState; }
    public float getPercent() { return mPercent; }
    public void setPercent(float percent) { mPercent = percent; }
    public long getDownloadSize() { return mDownloadSize; }
    public void setDownloadSize(long downloadSize) { mDownloadSize = downloadSize; }
    public long getTotalSize() { return mTotalSize; }
    public void setTotalSize(long totalSize) { mTotalSize = totalSize; }
    public void setSpeed(float bytesPerSecond) { mSpeed = bytesPerSecond; }
    public long getCreateTime() { return mCreateTime; }
    public void setCreateTime(long createTime) { mCreateTime = createTime; }
    public boolean isSelect() { return mIsSelect; }
    public void setSelect(boolean select) { mIsSelect = select; }

    public String getSpeedString() { return VideoStorageUtils.getSizeStr((long) mSpeed) + "/s"; }
    public String getDownloadSizeString() { return VideoStorageUtils.getSizeStr(mDownloadSize); }
    public boolean isSuccessState() { return mTaskState == VideoTaskState.SUCCESS; }

    protected VideoTaskItem(Parcel in) {
        mUrl = in.readString();
        mName = in.readString();
        mCoverUrl = in.readString();
        mCoverPath = in.readString();
        mFilePath = in.readString();
        mHeader = new HashMap<>();
        for (int n = in.readInt(); n > 0; n--) mHeader.put(in.readString(), in.readString());
        mTaskState = in.readInt();
        mPercent = in.readFloat();
        mDownloadSize = in.readLong();
        mTotalSize = in.readLong();
        mCreateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mName);
        dest.writeString(mCoverUrl);
        dest.writeString(mCoverPath);
        dest.writeString(mFilePath);
        dest.writeInt(mHeader.size());
        for (Map.Entry<String, String> e : mHeader.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeInt(mTaskState);
        dest.writeFloat(mPercent);
        dest.writeLong(mDownloadSize);
        dest.writeLong(mTotalSize);
        dest.writeLong(mCreateTime);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<VideoTaskItem> CREATOR = new Creator<VideoTaskItem>() {
        @Override
        public VideoTaskItem createFromParcel(Parcel in) { return new VideoTaskItem(in); }

        @Override
        public VideoTaskItem[] newArray(int size) { return new VideoTaskItem[size]; }
    };
}
