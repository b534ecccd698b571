// Stand-in for the app's outside services: the movie API (app/cms/public/?service=App.…), the event
// log (/log), the YouTube pages YoutubeSearch reads (results, youtubei/v1/search, watch) and the
// media and image files the data points at. Runs on the JDK's HttpServer; data in server/data/*.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's movie API, its /log events and YouTube-style search and watch pages from JSON
 * catalog and video data, and records events and media hits for tests to read. Unlike the services
 * it imitates, every /img/ path returns one generated PNG, every /media/ path returns bytes
 * computed from its path rather than a playable video, and API calls fail only through the
 * apiErrors countdown.
 */
public class StandInServer {
    /** One POST /log: its form fields eventid and txt. */
    public static final class Event {
        public final int id;
        public final String txt;

        Event(int id, String txt) { this.id = id; this.txt = txt; }

        @Override public String toString() { return id + " " + txt; }
    }

    /** One request for a media file: its path and request headers (referer, line headers, Range). */
    public static final class Hit {
        public final String path;
        public final Headers headers;

        Hit(String path, Headers headers) { this.path = path; this.headers = headers; }
    }

    /** The sort options of getRank/getFilter, in the order the app shows them. */
    public static final List<String> SELECT = List.of("Hot", "Newest", "Score");
    public static final int MEDIA_SIZE = 320 * 1024, SEARCH_PAGE = 10, YT_PAGE = 5, HOME_SECTIONS = 2;

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final List<Hit> mediaHits = new CopyOnWriteArrayList<>();
    /** device_id -> user_id, and every issued token -> user_id. */
    public final Map<String, String> users = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>();
    // Settable by tests: checkupdate's answer, two config switches, a pause between media chunks,
    // and how many of the next API requests fail with a 500 (each failure counts it down).
    public volatile int versionCode = 1;
    public volatile String versionName = "1.0", updateMsg = "A newer version is ready.";
    public volatile boolean forceUpdate, hallway, showComment;
    public volatile int mediaDelayMs;
    /**
     * getAndUpdate in serve returns the old count and clamps the stored value at zero. With
     * apiErrors set to 2, the next two API calls get a 500 and the third is answered normally;
     * requests outside /app/cms/public never count it down.
     */
    public final AtomicInteger apiErrors = new AtomicInteger();

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Only a single bytes=from-[to] range matches. A suffix range such as bytes=-500, or a list of
     * ranges, falls through to a full 200 answer, whereas HTTP reads bytes=-500 as the last 500
     * bytes.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final Catalog cat = load("catalog.json", Catalog.class);
    private final Tube tube = load("youtube.json", Tube.class);
    private final Map<String, Set<Integer>> favs = new HashMap<>();
    private String root;
    private byte[] png;

    static class Catalog { List<Type> types; List<String> lines; JsonObject config; Map<String, Module> modules; List<Title> titles; }
    static class Type { int id; String title; }
    static class Module { boolean utb; List<Integer> banner, sections; }
    static class Title { int id, type, hits, eps, lines; double score; String name, year, area, time, content, playlist; }
    static class Tube { List<Channel> channels; List<Video> videos; List<Playlist> playlists; }
    static class Channel { String id, url, name, subs; }
    static class Video { String id, ch, title; }
    static class Playlist { String id, ch, title; List<String> videos; }

    /** Starts on 127.0.0.1 at port (0: a free one); returns the root URL "http://127.0.0.1:PORT/". */
    public synchronized String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String url() { return root; }

    /** The live set of vod ids a user keeps: type "1" the form calls (favourites), "3" the type=3 calls. */
    public synchronized Set<Integer> favourites(String type, String uid) {
        return favs.computeIfAbsent(type + ":" + uid, k -> new LinkedHashSet<>());
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private static <T> T load(String name, Class<T> type) {
        InputStream res = StandInServer.class.getResourceAsStream("data/" + name);
        try (Reader in = new InputStreamReader(res != null ? res : new FileInputStream("stubs/server/data/" + name), UTF_8)) {
            return GSON.fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                media(ex, path);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) q.putAll(params(body));
            if (path.startsWith("/img/")) send(ex, 200, "image/png", png());
            else if (path.startsWith("/app/cms/public") && apiErrors.getAndUpdate(n -> Math.max(0, n - 1)) > 0)
                send(ex, 500, "text/plain", "server error");
            else if (path.startsWith("/app/cms/public")) send(ex, 200, "application/json", GSON.toJson(api(q)));
            else if (path.equals("/log")) {
                events.add(new Event(Integer.parseInt(q.get("eventid")), q.get("txt")));
                send(ex, 200, "application/json", GSON.toJson(ok(null)));
            } else if (path.equals("/results")) send(ex, 200, "text/html", page(obj("twoColumnSearchResultsRenderer",
                    obj("primaryContents", obj("sectionListRenderer", obj("contents", ytSection(q.getOrDefault("search_query", ""), 0)))))));
            else if (path.equals("/youtubei/v1/search")) send(ex, 200, "application/json", GSON.toJson(continuation(body)));
            else if (path.equals("/watch") && video(q.get("v")) != null) send(ex, 200, "text/html", watch(video(q.get("v")), q.get("list")));
            else send(ex, 404, "text/plain", "not found");
        } catch (Exception e) {
            if (!(e instanceof IOException)) { // IOException: the client went away (e.g. a paused download)
                e.printStackTrace();
                try { send(ex, 500, "text/plain", String.valueOf(e)); } catch (IOException ignored) { }
            }
        } finally {
            ex.close();
        }
    }

    // ---- the movie API -------------------------------------------------------------------------

    private synchronized Map<String, Object> api(Map<String, String> q) {
        String uid = q.getOrDefault("uid", ""), vod = q.getOrDefault("vod_id", ""), kind = q.getOrDefault("type", "1");
        int page = num(q.get("page"), 1), limit = num(q.get("limit"), 18), type = num(q.get("type"), 0);
        switch (q.getOrDefault("service", "").toLowerCase(Locale.ROOT)) {
            case "app.user_quicklogin.go": {
                String id = users.computeIfAbsent(q.getOrDefault("device_id", ""), k -> String.valueOf(10001 + users.size()));
                String token = "tk" + id + "-" + (tokens.size() + 1);
                tokens.put(token, id);
                return ok(obj("user_id", id, "user_name", "Guest" + id, "token", token));
            }
            case "app.mov.getconfig": {
                JsonObject c = cat.config.deepCopy();
                c.addProperty("hallway", hallway);
                c.addProperty("isShowComment", showComment);
                return ok(c);
            }
            case "app.mov.checkupdate":
                return ok(obj("versionCode", versionCode, "updateMsg", updateMsg, "downloadUr", "", "version", versionName, "isForce", forceUpdate));
            case "app.mov.gethomemodule":
                return ok(home(cat.modules.get(q.get("id")), page));
            case "app.mov.getrank":
                return ok(obj("type", cat.types.stream().filter(t -> titles(m -> m.type == t.id).count() > 0).collect(Collectors.toList()), "select", SELECT));
            case "app.mov.getfilter":
                return ok(obj("area", all(titles(t -> true).map(t -> t.area).distinct().sorted()),
                        "select", SELECT,
                        "type", Stream.concat(Stream.of(obj("id", 0, "title", "All")), cat.types.stream()).collect(Collectors.toList()),
                        "year", all(titles(t -> true).map(t -> t.year).distinct().sorted(Comparator.reverseOrder()))));
            case "app.mov.getcategory": {
                String year = q.getOrDefault("year", "All"), area = q.getOrDefault("area", "All");
                return ok(movies(page(titles(t -> (type == 0 || t.type == type) && any(year, t.year) && any(area, t.area))
                        .sorted(order(q.get("select"))), page, limit)));
            }
            case "app.mov.getonlinelist": {
                int typeId = num(q.get("type_id"), 0);
                return ok(movies(page(titles(t -> t.type == typeId).sorted(order("Newest")), page, limit)));
            }
            case "app.mov.searchvod": {
                String key = q.getOrDefault("key", "").toLowerCase(Locale.ROOT);
                return ok(movies(page(titles(t -> t.name.toLowerCase(Locale.ROOT).contains(key)).sorted(order("Hot")), page, SEARCH_PAGE)));
            }
            case "app.mov.getwatch": { // the most watched titles, those of the types the user keeps first
                Set<Integer> kept = favourites("1", uid), keptTypes = kept.stream().map(id -> title(id).type).collect(Collectors.toSet());
                return ok(movies(titles(t -> !kept.contains(t.id))
                        .sorted(Comparator.comparing((Title t) -> !keptTypes.contains(t.type)).thenComparing(order("Hot"))).limit(9)));
            }
            case "app.mov.getonlinemvbyid": {
                Title t = title(num(q.get("vodid"), 0));
                return ok(t == null ? null : List.of(detail(t)));
            }
            case "app.mov.addfavor":
                favourites(kind, uid).addAll(ids(vod));
                return ok(obj("code", 0));
            case "app.mov.cancelfavor":
                favourites(kind, uid).removeAll(ids(vod));
                return ok(obj("code", 0));
            case "app.mov.gethavefavor": // code 0: the user keeps this title
                return ok(obj("code", !ids(vod).isEmpty() && favourites(kind, uid).containsAll(ids(vod)) ? 0 : 1));
            case "app.mov.getfavor": {
                List<Integer> ids = new ArrayList<>(favourites(kind, uid));
                Collections.reverse(ids); // newest first
                return ok(movies(ids.stream().map(this::title)));
            }
            default:
                return obj("Code", 404, "Msg", "unknown service " + q.get("service"), "Data", null);
        }
    }

    /** The HttpResult envelope; an empty list answers Data null, as the app's empty views expect. */
    private static Map<String, Object> ok(Object data) {
        if (data instanceof Collection && ((Collection<?>) data).isEmpty()) data = null;
        return obj("Code", 200, "Msg", "", "Data", data);
    }

    /** Page 1: banner, hot row and the first sections; later pages: the next sections. */
    private List<Object> home(Module m, int page) {
        List<Object> out = new ArrayList<>();
        if (m == null) return out;
        Predicate<Title> inModule = t -> (t.playlist != null) == m.utb;
        if (page == 1) {
            out.add(obj("isBanner", true, "tab", movies(m.banner.stream().map(this::title)), "tabId", 0, "tabName", "Banner"));
            out.add(obj("isBanner", false, "tab", movies(titles(inModule).sorted(order("Hot")).limit(10)), "tabId", 0, "tabName", "Hot"));
        }
        for (int type : page(m.sections.stream(), page, HOME_SECTIONS).collect(Collectors.toList())) {
            out.add(obj("isBanner", false, "tab", movies(titles(inModule.and(t -> t.type == type)).sorted(order("Newest"))),
                    "tabId", type, "tabName", typeName(type)));
        }
        return out;
    }

    private Stream<Title> titles(Predicate<Title> p) { return cat.titles.stream().filter(p); }

    private Title title(int id) { return titles(t -> t.id == id).findFirst().orElse(null); }

    private String typeName(int id) { return cat.types.stream().filter(t -> t.id == id).map(t -> t.title).findFirst().orElse(""); }

    private List<Integer> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(s -> num(s.trim(), 0)).filter(id -> title(id) != null).collect(Collectors.toList());
    }

    private static Comparator<Title> order(String select) {
        Comparator<Title> c;
        if ("Hot".equals(select)) c = Comparator.comparingInt(t -> -t.hits);
        else if ("Newest".equals(select)) c = Comparator.comparing((Title t) -> t.time).reversed();
        else if ("Score".equals(select)) c = Comparator.comparingDouble(t -> -t.score);
        else c = (a, b) -> 0;
        return c.thenComparingInt(t -> t.id);
    }

    private static boolean any(String wanted, String value) { return wanted.isEmpty() || wanted.equals("All") || wanted.equals(value); }

    private static List<String> all(Stream<String> values) { return Stream.concat(Stream.of("All"), values).collect(Collectors.toList()); }

    private static <T> Stream<T> page(Stream<T> s, int page, int limit) { return s.skip((long) (Math.max(page, 1) - 1) * limit).limit(limit); }

    private List<Object> movies(Stream<Title> s) {
        return s.map(t -> obj("vod_id", t.id, "vod_name", t.name, "vod_pic", root + "img/vod/" + t.id + ".png", "vod_remarks", remarks(t),
                "vod_content", t.content, "type_id", t.type, "type_pid", 0, "vod_utb", t.playlist == null ? 0 : 1)).collect(Collectors.toList());
    }

    private String remarks(Title t) {
        int eps = t.playlist == null ? t.eps : playlist(t.playlist).videos.size();
        return eps == 1 ? "HD" : eps + " episodes";
    }

    /** DetailDto: lines are "name$$$name" (vod_play_from, vod_player), episodes "title$url#title$url$$$…". */
    private Map<String, Object> detail(Title t) {
        List<String> names = new ArrayList<>(), urls = new ArrayList<>();
        Playlist p = t.playlist == null ? null : playlist(t.playlist);
        if (p != null) { // a YouTube title: one line whose episodes are the playlist's video ids
            names.add("YouTube");
            urls.add(p.videos.stream().map(v -> video(v).title + "$" + v).collect(Collectors.joining("#")));
        } else for (int line = 0; line < t.lines; line++) {
            int l = line;
            names.add(cat.lines.get(line));
            urls.add(Stream.iterate(1, e -> e + 1).limit(t.eps)
                    .map(e -> (t.eps == 1 ? "HD" : "EP" + e) + "$" + root + "media/" + t.id + "/" + l + "/" + e + ".mp4").collect(Collectors.joining("#")));
        }
        Channel ch = p == null ? null : channel(p.ch);
        return obj("vod_id", String.valueOf(t.id), "type_id", String.valueOf(t.type), "type_pid", "0", "vod_class", typeName(t.type),
                "vod_name", t.name, "vod_pic", root + "img/vod/" + t.id + ".png", "vod_pic_slide", root + "img/slide/" + t.id + ".png",
                "vod_remarks", remarks(t), "vod_area", t.area, "vod_year", t.year, "vod_score", String.valueOf(t.score), "vod_time", t.time,
                "vod_content", t.content, "vod_play_from", String.join("$$$", names), "vod_player", String.join("$$$", names),
                "vod_play_url", String.join("$$$", urls), "vod_utb", p == null ? 0 : 1,
                "vod_chan_id", ch == null ? "" : ch.id, "vod_chan_name", ch == null ? "" : ch.name);
    }

    // ---- the YouTube pages -----------------------------------------------------------------------

    private Video video(String id) { return tube.videos.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null); }

    private Playlist playlist(String id) { return tube.playlists.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }

    private Channel channel(String id) { return tube.channels.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null); }

    /** Playlists, then videos, whose title and channel name hold every word of the query. */
    private List<Object> ytMatches(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        // A match must hold every query word as a case-insensitive substring of its title plus
        // channel name. There is no ranking as on YouTube: playlists always come before videos,
        // each in file order. An empty query splits to one empty word, so it matches everything.
        Predicate<String> hit = s -> Arrays.stream(words).allMatch(w -> s.toLowerCase(Locale.ROOT).contains(w));
        Stream<Object> lists = tube.playlists.stream().filter(p -> hit.test(p.title + " " + channel(p.ch).name)).map(p -> obj("playlistRenderer", obj(
                "playlistId", p.id, "title", obj("simpleText", p.title), "thumbnails", List.of(thumbs(p.videos.get(0))),
                "videos", List.of(obj("childVideoRenderer", obj("videoId", p.videos.get(0)))),
                "navigationEndpoint", nav("/watch?v=" + p.videos.get(0) + "&list=" + p.id))));
        Stream<Object> videos = tube.videos.stream().filter(v -> hit.test(v.title + " " + channel(v.ch).name)).map(v -> obj("videoRenderer", obj(
                "videoId", v.id, "title", runs(v.title, null), "thumbnail", thumbs(v.id), "navigationEndpoint", nav("/watch?v=" + v.id))));
        return Stream.concat(lists, videos).collect(Collectors.toList());
    }

    /** One page of matches from offset `from`, and a continuation item while more follow. */
    private List<Object> ytSection(String query, int from) {
        List<Object> all = ytMatches(query), out = new ArrayList<>();
        int to = Math.min(all.size(), from + YT_PAGE);
        out.add(obj("itemSectionRenderer", obj("contents", all.subList(Math.min(from, to), to))));
        if (to < all.size()) {
            // Unlike YouTube's tokens, which clients treat as opaque, this token is just the
            // base64url text offset:query, so continuation() can decode it and call ytSection
            // again. For example, 12 matches from offset 0 give items 0 to 4 and a token for
            // "5:query".
            String token = Base64.getUrlEncoder().encodeToString((to + ":" + query).getBytes(UTF_8));
            out.add(obj("continuationItemRenderer", obj("continuationEndpoint", obj("clickTrackingParams", "ct" + to,
                    "continuationCommand", obj("token", token, "request", "CONTINUATION_REQUEST_TYPE_SEARCH")))));
        }
        return out;
    }

    /** The youtubei/v1/search answer to a body {"context":…,"continuation":token}. */
    private Map<String, Object> continuation(String body) {
        JsonObject post = JsonParser.parseString(body).getAsJsonObject();
        if (!post.has("continuation")) return obj("onResponseReceivedCommands", List.of());
        String[] token = new String(Base64.getUrlDecoder().decode(post.get("continuation").getAsString()), UTF_8).split(":", 2);
        return obj("onResponseReceivedCommands", List.of(obj("appendContinuationItemsAction",
                obj("continuationItems", ytSection(token[1], num(token[0], 0))))));
    }

    /** The watch page: the playlist (with list=) or related videos, and the channel of the video. */
    private String watch(Video v, String list) {
        Playlist p = list == null ? null : playlist(list);
        Channel c = channel(v.ch);
        Map<String, Object> next = obj("results", obj("results", obj("contents", List.of(
                obj("videoPrimaryInfoRenderer", obj("title", runs(v.title, null))),
                obj("videoSecondaryInfoRenderer", obj("owner", obj("videoOwnerRenderer", obj("thumbnail", thumbs("ch/" + c.id),
                        "title", runs(c.name, nav(c.url)), "subscriberCountText", runs(c.subs, null)))))))));
        // With list= set, the playlist panel is built. Otherwise the related results are the same
        // channel's other videos first, then the rest in file order (the sort is stable), capped
        // at eight, rather than YouTube's recommendations.
        if (p != null) next.put("playlist", obj("playlist", obj("playlistId", p.id, "title", p.title, "contents",
                p.videos.stream().map(id -> obj("playlistPanelVideoRenderer", obj("videoId", id, "title", obj("simpleText", video(id).title),
                        "thumbnail", thumbs(id), "navigationEndpoint", nav("/watch?v=" + id + "&list=" + p.id)))).collect(Collectors.toList()))));
        else next.put("secondaryResults", obj("secondaryResults", obj("results", tube.videos.stream().filter(o -> o != v)
                .sorted(Comparator.comparing(o -> !o.ch.equals(v.ch))).limit(8)
                .map(o -> obj("compactVideoRenderer", obj("videoId", o.id, "title", obj("simpleText", o.title), "thumbnail", thumbs(o.id),
                        "navigationEndpoint", nav("/watch?v=" + o.id)))).collect(Collectors.toList()))));
        return page(obj("twoColumnWatchNextResults", next));
    }

    /** An HTML page whose scripts carry ytcfg's INNERTUBE_CONTEXT and `ytInitialData = {"responseContext":…};`. */
    private static String page(Map<String, Object> contents) {
        // Only the ytcfg.set call with INNERTUBE_CONTEXT and INNERTUBE_API_KEY and the
        // ytInitialData assignment are emitted, with fixed client values. A YouTube page holds far
        // more, so a reader that looks for anything else in the page finds nothing here.
        Map<String, Object> context = obj("client", obj("hl", "en", "clientName", "WEB", "clientVersion", "2.0"),
                "clickTracking", obj("clickTrackingParams", "start"), "request", obj("internalExperimentFlags", obj()));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in</title></head><body>\n"
                + "<script>ytcfg.set(" + GSON.toJson(obj("INNERTUBE_CONTEXT", context, "INNERTUBE_API_KEY", "local")) + ");</script>\n"
                + "<script>var ytInitialData = " + GSON.toJson(obj("responseContext", obj("visitorData", "local"), "contents", contents))
                + ";</script>\n</body></html>\n";
    }

    private Map<String, Object> thumbs(String name) {
        // The size stated here is 320 by 180, but every /img/ request gets the same 48 by 64
        // single-colour PNG from png(), unlike per-video thumbnails.
        return obj("thumbnails", List.of(obj("url", root + "img/yt/" + name + ".png", "width", 320, "height", 180)));
    }

    private static Map<String, Object> runs(String text, Object endpoint) {
        Map<String, Object> run = obj("text", text);
        if (endpoint != null) run.put("navigationEndpoint", endpoint);
        return obj("runs", List.of(run));
    }

    private static Map<String, Object> nav(String url) {
        return obj("commandMetadata", obj("webCommandMetadata", obj("url", url)));
    }

    // ---- files and plumbing ----------------------------------------------------------------------

    /** MEDIA_SIZE bytes made from the path, with Range support; mediaDelayMs pauses between 32 KB chunks. */
    private void media(HttpExchange ex, String path) throws IOException, InterruptedException {
        mediaHits.add(new Hit(path, ex.getRequestHeaders()));
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean partial = m.matches();
        int from = partial ? Integer.parseInt(m.group(1)) : 0;
        int to = partial && !m.group(2).isEmpty() ? Math.min(Integer.parseInt(m.group(2)), MEDIA_SIZE - 1) : MEDIA_SIZE - 1;
        Headers h = ex.getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        if (from > to) {
            h.set("Content-Range", "bytes */" + MEDIA_SIZE);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        h.set("Content-Type", "video/mp4");
        if (partial) h.set("Content-Range", "bytes " + from + "-" + to + "/" + MEDIA_SIZE);
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        byte[] buf = new byte[32 * 1024];
        int seed = path.hashCode();
        try (OutputStream out = ex.getResponseBody()) {
            for (int pos = from; pos <= to; pos += buf.length) {
                int n = Math.min(buf.length, to - pos + 1);
                // Each byte depends only on the path's hash and its absolute offset, so a ranged
                // or resumed read returns the same bytes a full download would at those offsets.
                // For example, offset 0 gives the low byte of seed, and offset 1 gives seed + 31.
                // The data has no MP4 structure, despite the video/mp4 type.
                for (int i = 0; i < n; i++) buf[i] = (byte) (seed + (pos + i) * 31);
                out.write(buf, 0, n);
                out.flush();
                if (mediaDelayMs > 0) Thread.sleep(mediaDelayMs);
            }
        }
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, new Color(0x5B6E8C).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return out;
    }

    private static int num(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    /** An ordered JSON object from key, value pairs. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
