/*
 * Fetches search and watch pages from a configured host or the public YouTube site with OkHttp,
 * and turns the JSON embedded in them into YoutubeDto lists that reach callers through callbacks.
 * searchYoutube loads a results page and pulls out the embedded response JSON, a continuation
 * token and the client context. parseSearchResultsJson then delivers the parsed items together
 * with a JSON request body for the next page. A caller can page by passing that body to
 * searchVideos, whose parseContinuationJson step returns more items and a fresh body, until an
 * empty string comes back. fetchWatchPage loads a watch path, such as a playlistId built here, and
 * parseWatchNextJson reports related videos and the channel owner. openYoutube hands an id to the
 * installed YouTube app.
 */
package app.movies.image;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeIntents;
import com.zalterel.mylibrary.utils.MAPP;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.network.AppEnv;

import quavabex.movies.hanju.dto.YoutubeDto;
import quavabex.movies.hanju.dto.YoutubeOwnerInfoDto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and keeps no shared state. Each request builds its own OkHttpClient,
 * and results reach the caller only through the callback interfaces below, never as return values.
 */
public class YoutubeSearch {

    /**
     * Receives parsed items plus a continuation string. For search results that string is the JSON
     * body for searchVideos, and an empty string means there is no further page. The list is null
     * when parseContinuationJson finds no commands or cannot parse the response.
     */
    public interface VideoListCallback {
        void onVideoList(List<YoutubeDto> list, String continuation);
    }

    /**
     * Receives the channel owner read from a watch page. parseWatchNextJson calls it at most once
     * per parsed response, and before the video list when both are delivered.
     */
    public interface OwnerInfoCallback {
        void onOwnerInfo(YoutubeOwnerInfoDto owner);
    }

    /**
     * The site root without a trailing slash: the configured server (AppEnv.serverUrl) if set.
     */
    private static String youtubeHost() {
        // Trailing slashes are stripped so that the paths callers append, which start with '/',
        // don't produce a double slash; a server value ending in '//' loses both. A null server
        // falls back to the public site.
        String server = AppEnv.INSTANCE.getServerUrl();
        return server != null ? server.replaceAll("/+$", "") : "https://www.youtube.com";
    }

    /**
     * Loads the HTML results page for a free-text query and scrapes its embedded JSON. The items
     * and the first continuation body arrive together in one callback call, after this method has
     * already returned.
     */
    public static void searchYoutube(String search, VideoListCallback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();

        try {
            // The query is URL-encoded as UTF-8 so spaces and symbols survive in the query string;
            // for example 'a b' becomes 'a+b'. The catch only logs the error, leaving the
            // unencoded text in place.
            search = URLEncoder.encode(search, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = youtubeHost() + "/results?search_query=" + search;
        Request.Builder builder = new Request.Builder()
                .url(url);

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own background thread, so the VideoListCallback is
        // invoked off the main thread. A network failure is only printed, and the callback is not
        // called.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Collects the continuation token and the client context into one object. Its
                // string form becomes the request body for searchVideos.
                JSONObject jsonObject = new JSONObject();
                // A non-success status closes the response and returns without calling the
                // callback.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                // body().string() reads the whole body and closes it, so it can be called only
                // once per response.
                String resp = response.body().string();
                // The lazy group ends at the first ';' after each '{"responseContext":' opening,
                // and the loop keeps only the last match. If nothing matches, the empty string
                // fails to parse in parseSearchResultsJson and the callback is skipped.
                Pattern responsePattern = Pattern.compile("(\\{\"responseContext\":)(.*?)(;)");
                Matcher matcher = responsePattern.matcher(resp);
                String responseContext = "";
                while (matcher.find()) {
                    responseContext = matcher.group();
                }

                // Each match runs from '{"token"' up to the first '}'. The first match that parses
                // as JSON supplies the continuation token and ends the loop; matches that don't
                // parse are skipped.
                Pattern continuation = Pattern.compile("(\\{\"token\")(.*?)(\\})");
                Matcher contMatcher = continuation.matcher(resp);
                while (contMatcher.find()) {
                    String token = contMatcher.group();
                    JSONObject tokenTxt = null;
                    try {
                        tokenTxt = new JSONObject(token);
                        jsonObject.put("continuation", tokenTxt.getString("token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    break;
                }

                // Captures the client context object up to a '}}},' run and strips the key prefix.
                // Each match that parses overwrites 'context', so the last good one is kept.
                Pattern innertubeContext = Pattern.compile("(\"INNERTUBE_CONTEXT\":)(.*?)(\\}\\}\\},)");
                Matcher innermatcher = innertubeContext.matcher(resp);
                while (innermatcher.find()) {
                    String innerJson = innermatcher.group();
                    innerJson = innerJson.replace("\"INNERTUBE_CONTEXT\":", "");
                    try {
                        jsonObject.put("context", new JSONObject(innerJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The assembled object is passed as the continuation argument and reaches the
                // VideoListCallback unchanged, as the request body for page two. It lacks
                // 'continuation' or 'context' when the matching pattern found nothing.
                parseSearchResults(responseContext, jsonObject.toString(), callback);
            }
        });


    }

    /**
     * Launches the installed app through the player library's intents: createChannelIntent when
     * isPlayList is false, createUserIntent when it is true. Without the app, a short toast built
     * from a string resource is shown instead.
     */
    public static void openYoutube(boolean isPlayList, String id) {
        if (YouTubeIntents.isYouTubeInstalled(MAPP.context)) {
            if (!isPlayList) {
                Intent intent = YouTubeIntents.createChannelIntent(MAPP.context, id);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that isn't an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MAPP.context.startActivity(intent);
            } else {
                Intent intent = YouTubeIntents.createUserIntent(MAPP.context, id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MAPP.context.startActivity(intent);
            }
        } else {
           Toast.makeText(MAPP.context, MAPP.context.getString(2131689730), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes straight through to parseSearchResultsJson with the responseContext JSON text and the
     * continuation body prepared by searchYoutube.
     */
    public static void parseSearchResults(String responseContext, String continuation, VideoListCallback callback) {
        parseSearchResultsJson(responseContext, continuation, callback);
    }

    /**
     * Walks contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer.contents.
     * It skips sections without itemSectionRenderer and any item that is neither a
     * playlistRenderer nor a videoRenderer. Any JSONException, even a missing key in a single
     * item, aborts the whole page, and the callback is not called. The continuation string is
     * passed on unchanged.
     */
    public static void parseSearchResultsJson(String responseContext, String strContinuation, VideoListCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(responseContext);
            JSONArray contents = jsonObject.getJSONObject("contents").getJSONObject(
                    "twoColumnSearchResultsRenderer").getJSONObject("primaryContents").getJSONObject("sectionListRenderer").getJSONArray("contents");
            List<YoutubeDto> mediaList = new ArrayList<>();

            YoutubeDto youtubeDto;
            for (int i = 0; i < contents.length(); i++) {
                if (!contents.getJSONObject(i).has("itemSectionRenderer")) {
                    continue;
                }
                JSONArray items = contents.getJSONObject(i).getJSONObject("itemSectionRenderer").getJSONArray("contents");

                for (int j = 0; j < items.length(); j++) {
                    if (items.getJSONObject(j).has("playlistRenderer")) {
                        JSONObject playlistRenderer = items.getJSONObject(j).getJSONObject("playlistRenderer");
                        // Playlist entries take the first thumbnail of the first thumbnail group,
                        // or an empty image when there are no groups.
                        String details = playlistRenderer.getJSONObject("title").getString("simpleText");
                        String image = "";
                        if (playlistRenderer.has("thumbnails")) {
                            if (playlistRenderer.getJSONArray("thumbnails").length() > 0) {
                                image = playlistRenderer.getJSONArray("thumbnails").getJSONObject(0).getJSONArray("thumbnails").getJSONObject(0).getString("url");
                            }
                        }

                        // searchUrl is stored in playlistId, and videoId is derived from it below.
                        // When the url yields no id, watchEndpoint.videoId is used instead.
                        String searchUrl = "";
                        String videoId = "";
                        if (playlistRenderer.has("navigationEndpoint")) {
                            JSONObject navigationEndpoint = playlistRenderer.getJSONObject("navigationEndpoint");
                            if (navigationEndpoint.has("commandMetadata")) {
                                searchUrl = navigationEndpoint.getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                                // The video id sits between "=" and "&" in the watch url
                                Pattern pattern = Pattern.compile("(=)(.*?)(&)");
                                Matcher matcher = pattern.matcher(searchUrl);
                                // Every later match overwrites videoId, so the last '=...&' pair
                                // wins. For example, '/watch?v=ab1&list=X' matches '=ab1&', and
                                // trimming the first and last characters leaves 'ab1'.
                                while (matcher.find()) {
                                    videoId = matcher.group();
                                    videoId = videoId.substring(1, videoId.length() - 1);
                                }
                            }
                            // A url with no '=' followed later by '&' leaves videoId empty, so
                            // watchEndpoint is tried next. If neither gives an id, the entry keeps
                            // an empty id.
                            if (TextUtils.isEmpty(videoId) && navigationEndpoint.has("watchEndpoint")) {
                                JSONObject watchEndpoint = navigationEndpoint.getJSONObject("watchEndpoint");
                                videoId = watchEndpoint.getString("videoId");
                            }
                        }
                        youtubeDto = new YoutubeDto();
                        youtubeDto.picUrl = image;
                        youtubeDto.title = details;
                        youtubeDto.vedioId = videoId;
                        // isTv marks playlist entries; videoRenderer entries leave it at its
                        // default.
                        youtubeDto.isTv = true;
                        youtubeDto.playlistId = searchUrl;
                        mediaList.add(youtubeDto);


                    } else if (items.getJSONObject(j).has("videoRenderer")) {
                        JSONObject videoRenderer = items.getJSONObject(j).getJSONObject("videoRenderer");
                        String videoId = videoRenderer.getString("videoId");
                        // Only the first title run is used, and an empty runs array gives an empty
                        // title.
                        String details = videoRenderer.getJSONObject("title").getJSONArray("runs").length() > 0 ? videoRenderer.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text") : "";

                        String image = "";
                        JSONArray array = videoRenderer.getJSONObject("thumbnail").getJSONArray("thumbnails");
                        // Unlike playlist entries, video entries take the last thumbnail in the
                        // list.
                        if (array.length() > 0) {
                            image = videoRenderer.getJSONObject("thumbnail").getJSONArray("thumbnails").getJSONObject(array.length() - 1).getString("url");
                        }

                        youtubeDto = new YoutubeDto();
                        // playlistId holds the watch url path from the navigation endpoint, a form
                        // that fetchWatchPage can append to the host.
                        youtubeDto.playlistId = videoRenderer.getJSONObject("navigationEndpoint").getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                        youtubeDto.picUrl = image;
                        youtubeDto.title = details;
                        youtubeDto.vedioId = videoId;
                        mediaList.add(youtubeDto);

                    }


                }
            }

            // Called once with every collected item. The list may be empty if the page had no
            // matching items.
            callback.onVideoList(mediaList, strContinuation);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Passes straight through to parseWatchNextJson; fetchWatchPage calls it for each embedded
     * response block.
     */
    public static void parseWatchNext(String responseContext, VideoListCallback videoCallback, OwnerInfoCallback ownerCallback) {
        parseWatchNextJson(responseContext, videoCallback, ownerCallback);
    }

    /**
     * Builds the related list from the first source present: the playlist panel, then
     * secondaryResults, and otherwise the end-screen results. The owner is then read from the
     * first videoSecondaryInfoRenderer section and sent before the list, whose continuation is
     * always empty. If anything throws, the list is dropped and the catch block parses the text
     * again only to recover the owner.
     */
    public static void parseWatchNextJson(String result, VideoListCallback videoCallback, OwnerInfoCallback ownerCallback) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject contents = jsonObject.getJSONObject("contents").getJSONObject("twoColumnWatchNextResults");
            List<YoutubeDto> mediaList = new ArrayList<>();
            if (contents.has("playlist")) {
                JSONObject playlist = contents.getJSONObject("playlist").getJSONObject("playlist");
                JSONArray panelVideos = playlist.getJSONArray("contents");
                for (int i = 0; i < panelVideos.length(); i++) {
                    // Every panel entry must hold a playlistPanelVideoRenderer with a simpleText
                    // title and at least one thumbnail. A missing key throws and sends control to
                    // the catch block.
                    JSONObject panelVideo = panelVideos.getJSONObject(i).getJSONObject("playlistPanelVideoRenderer");
                    String details = panelVideo.getJSONObject("title").getString("simpleText");
                    String image = "";
                    JSONArray thumbnails = panelVideo.getJSONObject("thumbnail").getJSONArray("thumbnails");
                    // The last thumbnail is used, so an empty thumbnails array makes index -1
                    // throw.
                    image = panelVideo.getJSONObject("thumbnail").getJSONArray("thumbnails").getJSONObject(thumbnails.length() - 1).getString("url");
                    String url = panelVideo.getJSONObject("navigationEndpoint").getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                    String videoId = panelVideo.getString("videoId");
                    YoutubeDto youtubeDto = new YoutubeDto();
                    youtubeDto.picUrl = image;
                    youtubeDto.title = details;
                    youtubeDto.vedioId = videoId;
                    mediaList.add(youtubeDto);


                }
            } else if (contents.has("secondaryResults")) {
                JSONArray results = contents.getJSONObject("secondaryResults").getJSONObject("secondaryResults").getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject object = results.getJSONObject(i);
                    // An autoplay entry contributes only the first video in its contents. Result
                    // types other than the two handled here are skipped.
                    if (object.has("compactAutoplayRenderer")) {
                        object = object.getJSONObject("compactAutoplayRenderer").getJSONArray("contents").getJSONObject(0).getJSONObject("compactVideoRenderer");
                        String videoId = object.getString("videoId");
                        String title = object.getJSONObject("title").getString("simpleText");
                        String image = "";
                        JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                        image = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
                        YoutubeDto youtubeDto = new YoutubeDto();
                        youtubeDto.picUrl = image;
                        youtubeDto.title = title;
                        youtubeDto.vedioId = videoId;
                        mediaList.add(youtubeDto);
                    } else if (object.has("compactVideoRenderer")) {
                        // Same extraction as the autoplay case: videoId, the simpleText title and
                        // the last thumbnail.
                        object = object.getJSONObject("compactVideoRenderer");
                        String videoId = object.getString("videoId");
                        String title = object.getJSONObject("title").getString("simpleText");
                        String image = "";
                        JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                        image = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
                        YoutubeDto youtubeDto = new YoutubeDto();
                        youtubeDto.picUrl = image;
                        youtubeDto.title = title;
                        youtubeDto.vedioId = videoId;
                        mediaList.add(youtubeDto);
                    }
                }
            } else {
                // Without related results, take the videos shown on the end screen
                JSONArray results = jsonObject.getJSONObject("playerOverlays").getJSONObject("playerOverlayRenderer").getJSONObject("endScreen").getJSONObject("watchNextEndScreenRenderer").getJSONArray("results");
                // A missing playerOverlays path throws here and falls to the catch block, so no
                // list is delivered.
                for (int i = 0; i < results.length(); i++) {
                    JSONObject object = results.getJSONObject(i).getJSONObject("endScreenVideoRenderer");
                    String videoId = object.getString("videoId");
                    String title = object.getJSONObject("title").getString("simpleText");
                    JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                    String image = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
                    YoutubeDto youtubeDto = new YoutubeDto();
                    youtubeDto.picUrl = image;
                    youtubeDto.title = title;
                    youtubeDto.vedioId = videoId;
                    mediaList.add(youtubeDto);
                }
            }
            // The owner block is optional. Without 'results' no owner callback happens, but the
            // list is still delivered.
            if (contents.has("results")) {
                JSONObject results = contents.getJSONObject("results").getJSONObject("results");
                JSONArray sections = results.getJSONArray("contents");
                for (int i = 0; i < sections.length(); i++) {
                    if (sections.getJSONObject(i).has("videoSecondaryInfoRenderer")) {
                        JSONObject object = sections.getJSONObject(i).getJSONObject("videoSecondaryInfoRenderer");
                        object = object.getJSONObject("owner");
                        object = object.getJSONObject("videoOwnerRenderer");
                        JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                        String picUrl = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
                        String title = object.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");
                        String subscriberTxt = "";
                        String url = object.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getJSONObject("navigationEndpoint").getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                        // Here subscriberCountText must exist. If it is absent, getJSONObject
                        // throws, the video list is not delivered, and the catch block re-reads
                        // the owner with a check that allows the field to be missing.
                        if (object.getJSONObject("subscriberCountText").has("runs")) {
                            subscriberTxt = object.getJSONObject("subscriberCountText").getJSONArray("runs").getJSONObject(0).getString("text");
                        } else {
                            subscriberTxt = object.getJSONObject("subscriberCountText").getString("simpleText");
                        }
                        ownerCallback.onOwnerInfo(new YoutubeOwnerInfoDto(url, picUrl, title, subscriberTxt));
                        // Only the first owner section is reported.
                        break;
                    }
                }

            }
            // Reached only when every step above succeeded; watch-next results carry no
            // continuation.
            videoCallback.onVideoList(mediaList, "");
        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing failed: try to deliver at least the owner info
            try {
                // The whole string is parsed again because the first attempt's objects are out of
                // scope here. This path calls only ownerCallback, never videoCallback.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject contents = jsonObject.getJSONObject("contents").getJSONObject("twoColumnWatchNextResults");
                if (contents.has("results")) {
                    JSONObject results = contents.getJSONObject("results").getJSONObject("results");
                    JSONArray sections = results.getJSONArray("contents");
                    for (int i = 0; i < sections.length(); i++) {
                        if (sections.getJSONObject(i).has("videoSecondaryInfoRenderer")) {
                            JSONObject object = sections.getJSONObject(i).getJSONObject("videoSecondaryInfoRenderer");
                            object = object.getJSONObject("owner");
                            object = object.getJSONObject("videoOwnerRenderer");
                            JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                            String picUrl = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");
                            String title = object.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");
                            String subscriberTxt = "";
                            String url = object.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getJSONObject("navigationEndpoint").getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                            // The count comes as runs or as simpleText. A missing count leaves it empty.
                            if (object.has("subscriberCountText")) {
                                JSONObject count = object.getJSONObject("subscriberCountText");
                                subscriberTxt = count.has("runs") ? count.getJSONArray("runs").getJSONObject(0).getString("text") : count.getString("simpleText");
                            }
                            ownerCallback.onOwnerInfo(new YoutubeOwnerInfoDto(url, picUrl, title, subscriberTxt));
                            break;
                        }
                    }

                }

            } catch (JSONException ownerError) {
                // A failure at this point comes before any owner call, so neither callback fires.
                ownerError.printStackTrace();
            }
        }
    }

    /**
     * url is a path appended to the host, such as a playlistId value from the search parsers, for
     * example '/watch?v=a1&list=PL9'.
     */
    public static void fetchWatchPage(String url, VideoListCallback videoCallback, OwnerInfoCallback ownerCallback) {
        OkHttpClient okHttpClient = new OkHttpClient();

        url = youtubeHost() + url;
        Request.Builder builder = new Request.Builder()
                .url(url);

        Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status closes the response, and no callback fires.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String resp = response.body().string();
                // This pattern stops at the first '};' after each opening, so each block runs up
                // to a closing brace that is followed by a semicolon.
                Pattern responsePattern = Pattern.compile("(\\{\"responseContext\":)(.*?)(\\};)");

                Matcher matcher = responsePattern.matcher(resp);
                // Each match is parsed separately, so the callbacks can fire once per embedded
                // block. A page without a match fires none.
                while (matcher.find()) {
                    parseWatchNext(matcher.group(), videoCallback, ownerCallback);
                }
            }
        });
    }

    /**
     * post is a JSON request body: the continuation string produced by searchYoutube or by an
     * earlier parseContinuationJson call. It is posted to the search endpoint and then reused as
     * the template for the next page's body.
     */
    public static void searchVideos(String post, VideoListCallback callback) {
        OkHttpClient client = new OkHttpClient();
        MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        // The body is sent as JSON with a UTF-8 charset.
        RequestBody body = RequestBody.create(JSON, post);
        Request.Builder builder = new Request.Builder()
                .url(youtubeHost() + "/youtubei/v1/search?key=YOUR_API_KEY")
                .post(body);


        Request request = builder.build();
        // Using that client we make our request and attach an anonymous Callback interface
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is not checked: the body of any response goes to the parser, which
                // reports a null list if it isn't the expected JSON. The wrapper forwards list and
                // continuation unchanged.
                parseContinuation(response.body().string(), post, new VideoListCallback() {
                    @Override
                    public void onVideoList(List<YoutubeDto> list, String continuation) {
                        callback.onVideoList(list, continuation);
                    }
                });
            }
        });
    }

    /**
     * Passes straight through to parseContinuationJson. Here continuation is the request body that
     * was just posted.
     */
    public static void parseContinuation(String result, String continuation, VideoListCallback callback) {
        parseContinuationJson(result, continuation, callback);
    }

    /**
     * Reads the first entry of onResponseReceivedCommands as an appendContinuationItemsAction and
     * collects videoRenderer and playlistRenderer items. A continuationItemRenderer yields the
     * next request body; without one, the list comes with an empty string. An empty command array
     * or any JSONException delivers a null list instead.
     */
    public static void parseContinuationJson(String result, String continuation, VideoListCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray onResponseReceivedCommands = jsonObject.getJSONArray("onResponseReceivedCommands");
            // Never changes, so the no-commands branch always passes an empty string.
            String strContinuation = "";
            if (onResponseReceivedCommands.length() > 0) {
                JSONArray array = onResponseReceivedCommands.getJSONObject(0).getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
                boolean moreavailable = false;
                List<YoutubeDto> mediaList = new ArrayList<>();

                YoutubeDto youtubeDto;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject response = array.getJSONObject(i);
                    // Sections other than itemSectionRenderer and continuationItemRenderer, and
                    // items other than videoRenderer and playlistRenderer, add nothing.
                    if (response.has("itemSectionRenderer")) {
                        JSONObject itemSectionRenderer = response.getJSONObject("itemSectionRenderer");
                        JSONArray contents = itemSectionRenderer.getJSONArray("contents");
                        for (int j = 0; j < contents.length(); j++) {
                            JSONObject object = contents.getJSONObject(j);
                            String thumbnailUrl = "";
                            String title = "";
                            if (object.has("videoRenderer")) {

                                object = object.getJSONObject("videoRenderer");
                                String videoId = object.getString("videoId");
                                title = object.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");
                                JSONArray thumbnails = object.getJSONObject("thumbnail").getJSONArray("thumbnails");
                                thumbnailUrl = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");

                                youtubeDto = new YoutubeDto();
                                youtubeDto.vedioId = videoId;
                                youtubeDto.title = title;
                                youtubeDto.picUrl = thumbnailUrl;
                                youtubeDto.playlistId = object.getJSONObject("navigationEndpoint").getJSONObject("commandMetadata").getJSONObject("webCommandMetadata").getString("url");
                                mediaList.add(youtubeDto);

                            } else if (object.has("playlistRenderer")) {
                                object = object.getJSONObject("playlistRenderer");
                                String playlistId = object.getString("playlistId");
                                // The first child video becomes the entry's id, so a playlist
                                // without videos throws and the whole page is reported as null.
                                String videoId = object.getJSONArray("videos").getJSONObject(0).getJSONObject("childVideoRenderer").getString("videoId");
                                title = object.getJSONObject("title").getString("simpleText");
                                JSONArray thumbnails = object.getJSONArray("thumbnails").getJSONObject(0).getJSONArray("thumbnails");
                                thumbnailUrl = thumbnails.getJSONObject(thumbnails.length() - 1).getString("url");

                                youtubeDto = new YoutubeDto();
                                // The watch path of the playlist, the form fetchWatchPage expects.
                                youtubeDto.playlistId = "/watch?v=" + videoId + "&list=" + playlistId;
                                youtubeDto.vedioId = videoId;
                                youtubeDto.title = title;
                                youtubeDto.picUrl = thumbnailUrl;
                                mediaList.add(youtubeDto);

                            }
                        }
                    } else if (response.has("continuationItemRenderer")) {
                        // Build the request body for the next page from the given one
                        JSONObject continuationItemRenderer = response.getJSONObject("continuationItemRenderer");
                        // From here on, jsonObject holds a copy of the posted body rather than the
                        // response; only its string form is used afterwards. The posted body must
                        // contain context.clickTracking, or the put below throws and the page is
                        // reported as null.
                        jsonObject = new JSONObject(continuation);
                        // The new token and clickTrackingParams replace the old ones, so posting
                        // the result fetches the following page.
                        jsonObject.put("continuation", continuationItemRenderer.getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token"));
                        jsonObject.getJSONObject("context").getJSONObject("clickTracking").put("clickTrackingParams", continuationItemRenderer.getJSONObject("continuationEndpoint").getString("clickTrackingParams"));
                        moreavailable = true;
                    }
                }
                // If several continuationItemRenderer entries appear, each rebuilds from the
                // posted body, so only the last one's token ends up in the body.
                callback.onVideoList(mediaList, moreavailable ? jsonObject.toString() : "");

            } else {
                // An empty command array gives a null list, which callers must handle.
                callback.onVideoList(null, strContinuation);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures also deliver null with an empty continuation, which ends paging.
            callback.onVideoList(null, "");

        }
    }


}
