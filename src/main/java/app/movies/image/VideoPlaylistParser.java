/*
 * Parses a playlist string into episode lists, one per source, keyed by the source's position in
 * the string. Each source takes a branch by what it contains, tested in order: "m3u8" anywhere,
 * then "html", then "#", then a lone "$". Every branch turns "title$url" pieces into VideoVo items
 * and keeps only pieces that split into exactly two parts.
 */
package app.movies.image;

import android.text.TextUtils;
import android.util.SparseArray;

import com.shuyu.gsyvideoplayer.xdkj.VideoVo;

import java.util.ArrayList;

public class VideoPlaylistParser {

    /**
     * Returns an empty SparseArray, never null, for null or empty input. Example:
     * "A$a.m3u8#B$b.m3u8$$$C$c.html" gives key 0 with episodes A and B, and key 1 with episode C.
     */
    public static SparseArray<ArrayList<VideoVo>> parseVideos(String originPlaylistUrl) {
        SparseArray<ArrayList<VideoVo>> results = new SparseArray<>();
        if (TextUtils.isEmpty(originPlaylistUrl)) {
            return results;
        }
        // Sources are separated by "$$$", episodes by "#", and each episode is "title$url".
        String[] origins = originPlaylistUrl.split("[$][$][$]");
        for (int i = 0; i < origins.length; i++) {
            ArrayList<VideoVo> displays = new ArrayList<>();
            String subjectUrl = origins[i];
            // The test looks at the whole source, so a source that mixes m3u8 and html episodes
            // takes this branch and keeps only the m3u8 ones.
            if (subjectUrl.contains("m3u8")) {
                if (subjectUrl.contains("#")) {
                    String[] videos = subjectUrl.split("#");
                    for (int j = 0; j < videos.length; j++) {
                        // Pieces whose text does not end exactly in m3u8, such as a URL followed
                        // by a query string, are dropped.
                        if (!videos[j].endsWith("m3u8")) {
                            continue;
                        }
                        String[] infos = null;
                        if (videos[j].contains("$")) {
                            infos = videos[j].split("[$]");
                            // A piece with two or more "$" is dropped. So is a piece with a
                            // trailing "$", because Java drops trailing empty split parts and "A$"
                            // gives one part. "$u" keeps an empty title.
                            if (infos.length == 2) {
                                VideoVo video = new VideoVo();
                                video.setPlayUrl(infos[1]);
                                video.setTitle(infos[0]);
                                displays.add(video);
                            }
                        }
                    }
                } else if (subjectUrl.contains("$")) {
                    String[] videos = subjectUrl.split("[$]");
                    if (videos.length == 2) {
                        VideoVo video = new VideoVo();
                        video.setPlayUrl(videos[1]);
                        video.setTitle(videos[0]);
                        displays.add(video);
                    }
                }
            } else if (subjectUrl.contains("html")) {
                if (subjectUrl.contains("#")) {
                	String[] videos = subjectUrl.split("#");
                    for (int j = 0; j < videos.length; j++) {
                    	String[] infos = null;
                        if (videos[j].contains("$")) {
                            infos = videos[j].split("[$]");
                            if (infos.length == 2) {
                                VideoVo video = new VideoVo();
                                video.setPlayUrl(infos[1]);
                                video.setTitle(infos[0]);
                                displays.add(video);
                            }
                        }
                    }
                } else if (subjectUrl.contains("$")) {
                    String[] videos = subjectUrl.split("[$]");
                    if (videos.length == 2) {
                        VideoVo video = new VideoVo();
                        video.setPlayUrl(videos[1]);
                        video.setTitle(videos[0]);
                        displays.add(video);
                    }
                }
            } else if (subjectUrl.contains("#")) {
                String[] videos = subjectUrl.split("#");
                for (int j = 0; j < videos.length; j++) {
                    String subject = null;
                    String[] infos = null;
                    if (videos[j].contains("$")) {
                    	subject = videos[j];
                    	// Replacing "$" with "bbb" and splitting on "bbb" works like splitting on
                    	// "$", except that text already containing "bbb" also splits there.
                    	subject = subject.replace("$", "bbb");
                        infos = subject.split("bbb");
                        if (infos.length == 2) {
                            VideoVo video = new VideoVo();
                            video.setPlayUrl(infos[1]);
                            video.setTitle(infos[0]);
                            displays.add(video);
                        }
                    }
                }
            } else if (subjectUrl.contains("$")) {
                String[] videos = subjectUrl.replace("$", "bbb").split("bbb");
                if (videos.length == 2) {
                    VideoVo video = new VideoVo();
                    video.setPlayUrl(videos[1]);
                    video.setTitle(videos[0]);
                    displays.add(video);
                }
            }
            // A source with no usable episode still gets an empty list, so the keys run from 0 to
            // n-1 without gaps; append stays cheap because the keys only increase.
            results.append(i, displays);
        }
        return results;
    }
}
