package stubs;

/*
 * Stand-in for the outside servers that emntv calls: the chart feeds (Api.BASE_URL), lookup by id
 * (Api.BASE_URL2), the blog posts (Api.BASE_URL1), artwork and post images, and preview media.
 * One server on 127.0.0.1 serves all of them; every answer is computed from emntv-data.txt.
 *
 * GET  /api/v1/us/<media>/<kind>/all/<N>/explicit.json -> {"feed":{"results":[...]}}: the data's
 *      albums, tracks and videos listed under <kind>, at most N. Item keys: id, name, artistName,
 *      releaseDate, copyright, url, artworkUrl100. Albums: url .../us/album/<slug>/<collectionId>;
 *      tracks: the same with "?i=<trackId>"; videos: .../us/<kind>/<slug>/<id>.
 * GET|POST /lookup?entity=song&id=<collectionId> -> {"resultCount":n,"results":[collection, tracks]}.
 *      Collection keys: wrapperType, collectionType, collectionId, collectionName, artistName,
 *      collectionPrice, currency, country, trackCount, primaryGenreName, releaseDate, copyright,
 *      artworkUrl100. Track keys: wrapperType, kind, trackId, collectionId, collectionName,
 *      artistName, trackName, trackPrice, currency, country, trackTimeMillis, primaryGenreName,
 *      previewUrl (/preview/<trackId>.wav), artworkUrl100.
 * GET|POST /lookup?entity=musicVideo&id=<id> -> the same envelope holding that video, movie or TV
 *      episode: wrapperType, kind, trackId, trackName, artistName, collectionPrice, trackPrice,
 *      currency, country, primaryGenreName, releaseDate, copyright, trackTimeMillis,
 *      previewUrl (/preview/<id>.m4v), artworkUrl100.
 * GET  /news/api/get_all_posts/ -> {"posts":[...]}, keys: id, title, content (HTML: the text in <p>
 *      and <img src> of the post image), user_name, medium_image (the post image).
 * GET  /image/<id>/<W>x<H>[bb].png -> a W x H PNG in the album's, video's or post's solid colour,
 *      so ".../100x100bb.png" and its "/600x600" variant both load.
 * GET  /preview/<id>.wav and /preview/<id>.m4v -> 30 s of 8 kHz mono 16-bit PCM WAV (a sine tone
 *      whose pitch follows the id), audio/wav, with Range answered by 206. The .m4v previews are
 *      WAV audio too: the host (Robolectric) has no video decoders, and ExoPlayer plays PCM WAV.
 * Anything else: 404.
 */

import static stubs.Serving.obj;
import static stubs.Serving.png;
import static stubs.Serving.quote;
import static stubs.Serving.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmntvServer {
    private static final int PREVIEW_MS = 30000, RATE = 8000;
    private static final Pattern CHART = Pattern.compile("/api/v1/us/[^/]+/([^/]+)/all/(\\d+)/explicit\\.json"),
            IMAGE = Pattern.compile("/image/(\\d+)/(\\d+)x(\\d+)(bb)?\\.png"),
            PREVIEW = Pattern.compile("/preview/(\\d+)\\.(wav|m4v)"),
            RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static HttpServer server;
    private static List<String[]> rows;

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** Starts the server once per JVM; a port already bound (by this server) is left as it is. */
    public static synchronized void start(int port) {
        if (server != null) return;
        rows = Serving.rows("/emntv-data.txt");
        server = Serving.start(port, EmntvServer::handle);
    }

    /** Stops the server, so that the app's requests fail as with no network; start() serves again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> q = new HashMap<>();
        for (String p : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
            q.put(URLDecoder.decode(p.split("=", 2)[0], "UTF-8"), p.contains("=") ? URLDecoder.decode(p.split("=", 2)[1], "UTF-8") : "");
        List<String> items = new ArrayList<>();
        Matcher m;
        String[] r;
        try {
            if ((m = CHART.matcher(path)).matches()) {
                for (String[] t : rows)
                    if (t[0].matches("album|track|video") && items.size() < Integer.parseInt(m.group(2))
                            && Arrays.asList(t[t.length - 1].split(",")).contains(m.group(1)))
                        items.add(chartItem(t, base));
                if (!items.isEmpty()) json(ex, "{\"feed\":{\"results\":[" + String.join(",", items) + "]}}");
            } else if (path.equals("/lookup") && String.valueOf(q.get("entity")).matches("song|musicVideo")) {
                String id = q.get("id");
                for (String[] t : rows)
                    if (q.get("entity").equals("song") && t[0].equals("album") && t[1].equals(id))
                        items.add(0, collection(t, base));
                    else if (q.get("entity").equals("song") && t[0].equals("track") && t[2].equals(id))
                        items.add(track(t, base));
                    else if (q.get("entity").equals("musicVideo") && t[0].equals("video") && t[1].equals(id))
                        items.add(video(t, base));
                json(ex, "{\"resultCount\":" + items.size() + ",\"results\":[" + String.join(",", items) + "]}");
            } else if (path.equals("/news/api/get_all_posts/")) {
                for (String[] t : rows)
                    if (t[0].equals("post")) {
                        String img = base + "image/" + t[1] + "/600x400.png";
                        items.add(obj("id", num(t[1]), "title", t[2], "content", "<p>" + t[5] + "</p><p><img src=\"" + img + "\"></p>",
                                "user_name", t[3], "medium_image", img));
                    }
                json(ex, "{\"posts\":[" + String.join(",", items) + "]}");
            } else if ((m = IMAGE.matcher(path)).matches() && (r = row("album|video|post", m.group(1))) != null) {
                int w = Integer.parseInt(m.group(2)), h = Integer.parseInt(m.group(3));
                png(ex, w, h, Integer.parseInt(r[r[0].equals("album") ? 8 : r[0].equals("video") ? 9 : 4], 16));
            } else if ((m = PREVIEW.matcher(path)).matches() && row(m.group(2).equals("wav") ? "track" : "video", m.group(1)) != null) {
                byte[] wav = wav(Long.parseLong(m.group(1)));
                String range = ex.getRequestHeaders().getFirst("Range");
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                if (range == null || !(m = RANGE.matcher(range)).matches()) {
                    send(ex, 200, "audio/wav", wav);
                } else if (Integer.parseInt(m.group(1)) >= wav.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
                    ex.sendResponseHeaders(416, -1);
                } else {
                    int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? wav.length - 1 : Math.min(Integer.parseInt(m.group(2)), wav.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + wav.length);
                    send(ex, 206, "audio/wav", Arrays.copyOfRange(wav, from, to + 1));
                }
            }
            if (ex.getResponseCode() == -1) ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    private static String chartItem(String[] r, String base) {
        if (r[0].equals("album"))
            return obj("id", r[1], "name", r[2], "artistName", r[3], "releaseDate", r[5], "copyright", r[6],
                    "url", base + "us/album/" + slug(r[2]) + "/" + r[1], "artworkUrl100", art(base, r[1]));
        if (r[0].equals("track")) {
            String[] a = row("album", r[2]);
            return obj("id", r[1], "name", r[3], "artistName", a[3], "releaseDate", a[5], "copyright", a[6],
                    "url", base + "us/album/" + slug(a[2]) + "/" + a[1] + "?i=" + r[1], "artworkUrl100", art(base, a[1]));
        }
        return obj("id", r[1], "name", r[3], "artistName", r[4], "releaseDate", r[6], "copyright", r[7],
                "url", base + "us/" + r[2] + "/" + slug(r[3]) + "/" + r[1], "artworkUrl100", art(base, r[1]));
    }

    private static String collection(String[] r, String base) {
        int tracks = 0;
        for (String[] t : rows) if (t[0].equals("track") && t[2].equals(r[1])) tracks++;
        String[] s = row("store", null);
        return obj("wrapperType", "collection", "collectionType", "Album", "collectionId", num(r[1]), "collectionName", r[2],
                "artistName", r[3], "collectionPrice", num(r[7]), "currency", s[2], "country", s[1], "trackCount", tracks,
                "primaryGenreName", r[4], "releaseDate", r[5], "copyright", r[6], "artworkUrl100", art(base, r[1]));
    }

    private static String track(String[] r, String base) {
        String[] a = row("album", r[2]), s = row("store", null);
        return obj("wrapperType", "track", "kind", "song", "trackId", num(r[1]), "collectionId", num(a[1]), "collectionName", a[2],
                "artistName", a[3], "trackName", r[3], "trackPrice", num(r[4]), "currency", s[2], "country", s[1],
                "trackTimeMillis", num(r[5]), "primaryGenreName", a[4], "previewUrl", base + "preview/" + r[1] + ".wav",
                "artworkUrl100", art(base, a[1]));
    }

    private static String video(String[] r, String base) {
        String[] s = row("store", null);
        return obj("wrapperType", "track", "kind", r[2], "trackId", num(r[1]), "trackName", r[3], "artistName", r[4],
                "collectionPrice", num(r[8]), "trackPrice", num(r[8]), "currency", s[2], "country", s[1],
                "primaryGenreName", r[5], "releaseDate", r[6], "copyright", r[7], "trackTimeMillis", num(r[10]),
                "previewUrl", base + "preview/" + r[1] + ".m4v", "artworkUrl100", art(base, r[1]));
    }

    /** PREVIEW_MS of a sine tone, 8 kHz mono 16-bit PCM in a WAV header. */
    private static byte[] wav(long id) {
        int n = RATE * PREVIEW_MS / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        double f = 220 + 55 * (id % 8);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * f * i / RATE)));
        return b.array();
    }

    /** The first row of a type matching types whose id column equals id (any such row for a null id). */
    private static String[] row(String types, String id) {
        for (String[] r : rows) if (r[0].matches(types) && (id == null || r[1].equals(id))) return r;
        return null;
    }

    private static String art(String base, String id) {
        return base + "image/" + id + "/100x100bb.png";
    }

    private static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static BigDecimal num(String s) {
        return new BigDecimal(s);
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
