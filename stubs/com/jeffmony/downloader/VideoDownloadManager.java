// Stand-in for the JeffMony VideoDownloader (com.jeffmony.downloader.VideoDownloadManager) as the
// app's build of it is called: fetches each task's url with OkHttp (with the task's headers) into
// <cacheRoot>/<md5 of url>/ on a pool of background threads, keeps the tasks in SQLite
// (VideoDownloadDatabaseHelper) and reports state, progress and speed to the global listener on the
// main thread.
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jeffmony.downloader.database.VideoDownloadDatabaseHelper;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;
import com.jeffmony.downloader.utils.ContextUtils;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads each task's url as one plain file named video plus its extension, whereas the library
 * also recognises M3U8 playlists and fetches every segment they list. setIgnoreCertErrors and
 * setShouldM3U8Merged ignore their argument, though in the library true turns off certificate
 * checks or joins the segments into one file.
 */
public class VideoDownloadManager {
    private static final VideoDownloadManager sInstance = new VideoDownloadManager();
    private static final long TICK_MS = 500;

    private final Map<String, VideoTaskItem> mItems = new ConcurrentHashMap<>();
    private final Map<String, Job> mJobs = new ConcurrentHashMap<>();
    private VideoDownloadConfig mConfig;
    private OkHttpClient mClient;
    private ExecutorService mExecutor;
    private Handler mMainHandler;
    private VideoDownloadDatabaseHelper mDb;
    private volatile DownloadListener mGlobalListener;

    public static VideoDownloadManager getInstance() {
        return sInstance;
    }

    public static class Build {
        private String mCacheRoot;
        private int mReadTimeOut = 60000;
        private int mConnTimeOut = 60000;
        private int mConcurrentCount = 3;

        public Build(Context context) {
            ContextUtils.initApplicationContext(context);
            mCacheRoot = VideoStorageUtils.getVideoCacheDir(context).getAbsolutePath();
        }

        public Build setCacheRoot(String cacheRoot) { mCacheRoot = cacheRoot; return this; }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int count) { mConcurrentCount = count; return this; }

        /** The app passes false: certificates are checked as usual. */
        public Build setIgnoreCertErrors(boolean ignore) { return this; }

        /** The app passes false; the stand-in merges nothing. */
        public Build setShouldM3U8Merged(boolean merged) { return this; }

        public VideoDownloadConfig buildConfig() {
            return new VideoDownloadConfig(mCacheRoot, mReadTimeOut, mConnTimeOut, mConcurrentCount);
        }
    }

    /** Called once at app start: stops what an earlier start left running and begins afresh. */
    public synchronized void initConfig(VideoDownloadConfig config) {
        for (Job job : mJobs.values()) job.stopped = true;
        if (mExecutor != null) mExecutor.shutdownNow();
        mJobs.clear();
        mItems.clear();
        mConfig = config;
        mClient = new OkHttpClient.Builder()
                .connectTimeout(config.connTimeOut, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeOut, TimeUnit.MILLISECONDS)
                .build();
        mExecutor = Executors.newFixedThreadPool(config.concurrentCount, r -> {
            Thread t = new Thread(r, "video-download");
            t.setDaemon(true);
            return t;
        });
        mMainHandler = new Handler(Looper.getMainLooper());
        mDb = new VideoDownloadDatabaseHelper(ContextUtils.getApplicationContext());
    }

    /** null stops the reports; tasks go on and keep their state in the database. */
    public void setGlobalDownloadListener(DownloadListener listener) {
        mGlobalListener = listener;
    }

    /** The lists hand over the tasks they show: from now on the reports carry these objects. */
    public synchronized void updateMap(List<VideoTaskItem> items) {
        for (VideoTaskItem item : items) {
            Job job = mJobs.get(item.getUrl());
            if (job != null) {
                VideoTaskItem old = job.item;
                item.setFilePath(old.getFilePath());
                item.setTaskState(old.getTaskState());
                item.setPercent(old.getPercent());
                item.setDownloadSize(old.getDownloadSize());
                item.setTotalSize(old.getTotalSize());
                item.setHeader(old.getHeader());
                job.item = item;
            }
            mItems.put(item.getUrl(), item);
        }
    }

    public synchronized void startDownload(VideoTaskItem item, Map<String, String> headers) {
        if (item == null || item.getUrl() == null || mJobs.containsKey(item.getUrl())) return;
        if (headers != null) item.setHeader(headers);
        mItems.put(item.getUrl(), item);
        submit(item);
    }

    public void resumeDownload(String url, Map<String, String> headers) {
        resumeDownload(url, true, headers);
    }

    /** The app's downloader takes a flag here; both forms resume the task from where it stopped. */
    public synchronized void resumeDownload(String url, boolean flag, Map<String, String> headers) {
        if (url == null || mJobs.containsKey(url)) return;
        VideoTaskItem item = mItems.get(url);
        if (item == null) item = mDb.getDownloadInfo(url);
        if (item == null) return;
        if (headers != null) item.setHeader(headers);
        mItems.put(url, item);
        submit(item);
    }

    public synchronized void pauseDownloadTask(VideoTaskItem taskItem) {
        if (taskItem == null) return;
        Job job = mJobs.remove(taskItem.getUrl());
        if (job != null) job.stop();
        VideoTaskItem item = mItems.get(taskItem.getUrl());
        if (item == null) item = taskItem;
        item.setSpeed(0);
        report(item, VideoTaskState.PAUSE);
    }

    public synchronized void deleteVideoTask(String url, boolean deleteFile) {
        if (url == null) return;
        Job job = mJobs.remove(url);
        if (job != null) job.stop();
        mItems.remove(url);
        mDb.deleteDownloadInfo(url);
        if (deleteFile) deleteDir(taskDir(url));
    }

    private void submit(VideoTaskItem item) {
        Job job = new Job(item);
        mJobs.put(item.getUrl(), job);
        report(item, VideoTaskState.PENDING);
        mExecutor.execute(job);
    }

    /** Sets the state, stores the task and reports it (caller holds the lock). */
    private void report(VideoTaskItem item, int state) {
        item.setTaskState(state);
        mDb.markDownloadInfo(item);
        mMainHandler.post(() -> {
            DownloadListener l = mGlobalListener;
            if (l == null) return;
            switch (state) {
                case VideoTaskState.PENDING: l.onDownloadPending(item); break;
                case VideoTaskState.PREPARE: l.onDownloadPrepare(item); break;
                case VideoTaskState.START: l.onDownloadStart(item); break;
                case VideoTaskState.DOWNLOADING: l.onDownloadProgress(item); l.onDownloadSpeed(item); break;
                case VideoTaskState.PAUSE: l.onDownloadPause(item); break;
                case VideoTaskState.ERROR: l.onDownloadError(item); break;
                case VideoTaskState.SUCCESS: l.onDownloadSuccess(item); break;
            }
        });
    }

    private File taskDir(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(mConfig.cacheRoot, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }

    private class Job implements Runnable {
        volatile VideoTaskItem item;
        volatile boolean stopped;
        volatile Call call;
        long lastTick;
        long lastBytes;

        Job(VideoTaskItem item) {
            this.item = item;
        }

        void stop() {
            stopped = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        /** Reports a state unless the task was paused or deleted meanwhile. */
        boolean step(int state) {
            synchronized (VideoDownloadManager.this) {
                if (stopped) return false;
                if (state == VideoTaskState.SUCCESS || state == VideoTaskState.ERROR) {
                    mJobs.remove(item.getUrl(), this);
                    item.setSpeed(0);
                }
                if (state == VideoTaskState.SUCCESS) item.setPercent(100);
                report(item, state);
                return true;
            }
        }

        @Override
        public void run() {
            if (!step(VideoTaskState.PREPARE)) return;
            File dir = taskDir(item.getUrl());
            dir.mkdirs();
            try {
                List<String> segments = HttpUrl.get(item.getUrl()).pathSegments();
                String name = segments.get(segments.size() - 1);
                saveFile(dir, name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4");
                step(VideoTaskState.SUCCESS);
            } catch (IOException | IllegalArgumentException e) {
                step(VideoTaskState.ERROR);
            }
        }

        private Response fetch(String url, long from) throws IOException {
            Request.Builder b = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : item.getHeader().entrySet()) {
                if (h.getKey() != null && h.getValue() != null) b.header(h.getKey(), h.getValue());
            }
            if (from > 0) b.header("Range", "bytes=" + from + "-");
            if (stopped) throw new IOException("stopped");
            call = mClient.newCall(b.build());
            Response r = call.execute();
            if (!r.isSuccessful() && r.code() != 416) {
                r.close();
                throw new IOException("HTTP " + r.code());
            }
            return r;
        }

        private void saveFile(File dir, String ext) throws IOException {
            File file = new File(dir, "video" + ext);
            item.setFilePath(file.getAbsolutePath());
            long done = file.length();
            try (Response r = fetch(item.getUrl(), done)) {
                if (r.code() == 416) { // the whole file is already here
                    item.setDownloadSize(done);
                    item.setTotalSize(done);
                    return;
                }
                if (r.code() != 206) done = 0;
                long length = r.body().contentLength();
                long total = length < 0 ? -1 : done + length;
                if (!step(VideoTaskState.START)) return;
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (stopped) return;
                        out.write(buf, 0, n);
                        done += n;
                        tick(done, total > 0 ? done * 100f / total : 0, false);
                    }
                }
                tick(done, 100, true);
                item.setTotalSize(done);
            }
        }

        /** Progress and speed, at most every TICK_MS (and once at the end). */
        private void tick(long done, float percent, boolean last) {
            long now = System.currentTimeMillis();
            if (!last && now - lastTick < TICK_MS) return;
            if (lastTick > 0 && now > lastTick) item.setSpeed((done - lastBytes) * 1000f / (now - lastTick));
            lastTick = now;
            lastBytes = done;
            item.setDownloadSize(done);
            item.setPercent(percent);
            step(VideoTaskState.DOWNLOADING);
        }
    }
}
