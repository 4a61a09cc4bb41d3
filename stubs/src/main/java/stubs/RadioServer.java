/*
 * Serves every outside endpoint the app reaches from one local HTTP handler. Each request's query
 * string, plus the form body on a POST, is merged into one parameter map. The path then picks the
 * JSON api, a solid-colour PNG, an endless audio stream or the song search, and anything unmatched
 * gets a 404. Api answers are built while holding the class lock, because users, favourites,
 * comments and messages live in shared static maps. Each stream takes the same lock to count a
 * play, which feeds the view counts and mostview order; it also stamps the play's turn for
 * RecentChannel and raises the listener count, lowering it again when the client leaves. Station
 * rows are read from the data file once, on the first start().
 */
package stubs;

/*
 * Stand-in for the outside servers that listenradio calls: its radio backend (Constant.BaseURL =
 * RadioImage + "appapis/api.php?"), the channel images under RadioImage, each station's stream, and
 * the album-art search of MainActivity.AlbumArtParsing. One server on 127.0.0.1 serves all of them;
 * answers are computed from radio-data.txt and from what earlier requests stored in memory (users,
 * favourites, comments, per-user messages, plays and open streams).
 *
 * GET|POST /appapis/api.php?set=... (parameters from the query or a form body; values decoded leniently):
 *   subcategory&popular=N -> {"status","popular":[station]} (category or sub-category N)
 *   subcategory&catname=C -> {"status","subcategory":[{"name"}]}
 *   mostview, RecentChannel, search&name=T -> {"status","channel":[station]}
 *   location -> {"status","countries":[{"country"}]}; location&country=C -> {"status","countries":[{"state"}]};
 *   location&state=S -> {"status","countries":[station]}
 *   register (name, email, password), login (email, password) -> {"status","id","name","email"} or message
 *   favorite&show=yes&uid, favorite&uid&channel_id, favorite&unfavorite=true&userid&channelid,
 *   isfavorite&uid&cid ({"status":"true"|"false"}), comment&show=yes&trackid -> {"status","comments":[
 *   {"name","comment","craeted_at"}]}, comment&uid&channel_id&comment, listeners -> {"status","number"},
 *   getpushmessage&uid -> {"status","messages":[{"title","message","created_at"}]}
 *   status is "success" or "fail" (fail with "message"); list answers always hold their array.
 * GET /images/<id>.png, /images/<id>-banner.png -> the station's colour; /art/<id>-<song>/<W>x<H>bb.png -> W x H.
 * GET /stream/<id> -> endless 8 kHz mono 16-bit PCM WAV, 3 s at once then in real time; with
 *   "Icy-MetaData: 1" also icy-metaint and StreamTitle='Artist - Title'; blocks (each song 60 s of audio).
 * GET /search?term=<artist>-<title>&limit=n -> {"resultCount","results":[{"artistName","trackName","artworkUrl30"}]}.
 */

import static stubs.Serving.obj;
import static stubs.Serving.png;
import static stubs.Serving.quote;
import static stubs.Serving.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RadioServer {
    private static final int RATE = 8000, METAINT = 16000, SONG_S = 60, BURST_MS = 3000;
    private static final Pattern IMAGE = Pattern.compile("/images/(\\d+)(-banner)?\\.png"),
            ART = Pattern.compile("/art/((\\d+)-\\d+)/(\\d+)x(\\d+)bb\\.png"), STREAM = Pattern.compile("/stream/(\\d+)");
    private static HttpServer server;
    private static List<String[]> rows;
    // users (id, name, email, password); comments (name, text, time) by station; messages (time, title, text) by user
    private static final List<String[]> users = new ArrayList<>();
    private static final Map<String, List<String>> favourites = new HashMap<>();
    private static final Map<String, List<String[]>> comments = new HashMap<>(), messages = new HashMap<>();
    private static final Map<String, Integer> plays = new HashMap<>();
    private static final Map<String, Long> lastPlay = new HashMap<>();
    private static long playCount;
    private static int listeners;

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
    }

    /** Starts the server once per JVM; a port already bound (by this server) is left as it is. */
    public static synchronized void start(int port) {
        if (server != null) return;
        rows = Serving.rows("/radio-data.txt");
        server = Serving.start(port, RadioServer::handle);
    }

    /** Stops the server, so that the apps' requests fail as with no network; start() serves again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> q = new HashMap<>();
        params(ex.getRequestURI().getRawQuery(), q);
        if (ex.getRequestMethod().equals("POST"))
            params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        Matcher m;
        String[] r;
        try {
            if (path.equals("/appapis/api.php")) {
                String body;
                synchronized (RadioServer.class) {
                    body = api(q, base);
                }
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if ((m = IMAGE.matcher(path)).matches() && (r = station(m.group(1))) != null) {
                png(ex, m.group(2) == null ? 96 : 192, 96, Integer.parseInt(r[12], 16));
            } else if ((m = ART.matcher(path)).matches() && station(m.group(2)) != null) {
                png(ex, Math.min(Integer.parseInt(m.group(3)), 600), Math.min(Integer.parseInt(m.group(4)), 600),
                        java.awt.Color.HSBtoRGB((m.group(1).hashCode() & 0xffff) / 65536f, 0.6f, 0.8f) & 0xffffff);
            } else if ((m = STREAM.matcher(path)).matches() && (r = station(m.group(1))) != null) {
                stream(ex, r);
            } else if (path.equals("/search")) {
                List<String> items = new ArrayList<>();
                String term = norm(String.valueOf(q.get("term")));
                int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 50;
                for (String[] t : rows)
                    if (t[0].equals("station"))
                        for (int i = 0; i < t[13].split(";").length; i++) {
                            String[] song = t[13].split(";")[i].split(" - ", 2);
                            if (items.size() < limit && norm(song[0] + song[1]).equals(term))
                                items.add(obj("artistName", song[0], "trackName", song[1], "artworkUrl30", base + "art/" + t[1] + "-" + i + "/30x30bb.png"));
                        }
                send(ex, 200, "application/json; charset=utf-8", ("{\"resultCount\":" + items.size() + ",\"results\":["
                        + String.join(",", items) + "]}").getBytes(StandardCharsets.UTF_8));
            }
            if (ex.getResponseCode() == -1) ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    /** Answers one api.php request; the caller holds the class lock for the in-memory state. */
    private static String api(Map<String, String> q, String base) {
        String set = q.getOrDefault("set", ""), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> items = new ArrayList<>();
        List<String[]> list = new ArrayList<>();
        for (String[] t : rows) if (t[0].equals("station")) list.add(t);
        String[] user = user(q.getOrDefault("uid", q.getOrDefault("userid", ""))), st;
        switch (set) {
            case "subcategory":
                if (q.containsKey("catname")) {
                    for (String[] t : list)
                        if (t[4].equalsIgnoreCase(q.get("catname")) && !items.contains(obj("name", t[5]))) items.add(obj("name", t[5]));
                    return answer("subcategory", items, "No sub-categories");
                }
                for (String[] t : list)
                    if (t[4].equalsIgnoreCase(q.get("popular")) || t[5].equalsIgnoreCase(q.get("popular"))) items.add(station(t, base));
                return answer("popular", items, "No stations");
            case "mostview":
            case "RecentChannel":
                list.sort(set.equals("mostview") ? Comparator.comparingInt(t -> -views(t))
                        : Comparator.comparing((String[] t) -> -lastPlay.getOrDefault(t[1], 0L)).thenComparing(t -> t[11], Comparator.reverseOrder()));
                for (String[] t : list) items.add(station(t, base));
                return answer("channel", items, "No stations");
            case "search":
                for (String[] t : list)
                    if (!q.getOrDefault("name", "").isEmpty() && t[2].toLowerCase().contains(q.get("name").toLowerCase()))
                        items.add(station(t, base));
                return answer("channel", items, "No stations");
            case "location":
                for (String[] t : list) {
                    String item = q.containsKey("state") ? (t[7].equalsIgnoreCase(q.get("state")) ? station(t, base) : null)
                            : q.containsKey("country") ? (t[6].equalsIgnoreCase(q.get("country")) ? obj("state", t[7]) : null)
                            : obj("country", t[6]);
                    if (item != null && !items.contains(item)) items.add(item);
                }
                return answer("countries", items, "Nothing found");
            case "register":
                String name = q.getOrDefault("name", ""), email = q.getOrDefault("email", ""), pass = q.getOrDefault("password", "");
                if (name.isEmpty() || email.isEmpty() || pass.isEmpty()) return fail("Please fill in name, email and password");
                for (String[] u : users) if (u[2].equalsIgnoreCase(email)) return fail("Email already registered");
                user = new String[]{String.valueOf(users.size() + 1), name, email, pass};
                users.add(user);
                message(user[0], now, "Welcome", "Hello " + name + ", your account is ready.");
                return obj("status", "success", "id", user[0], "name", name, "email", email, "message", "Registered");
            case "login":
                for (String[] u : users)
                    if (u[2].equalsIgnoreCase(q.getOrDefault("email", "")) && u[3].equals(q.get("password")))
                        return obj("status", "success", "id", u[0], "name", u[1], "email", u[2]);
                return fail("Wrong email or password");
            case "favorite":
                List<String> fav = user == null ? new ArrayList<>() : favourites.computeIfAbsent(user[0], k -> new ArrayList<>());
                if ("yes".equals(q.get("show"))) {
                    for (String id : fav) items.add(station(station(id), base));
                    return answer("favorite-list", items, "No favourites");
                }
                String cid = q.getOrDefault("channel_id", q.getOrDefault("channelid", ""));
                if ("true".equals(q.get("unfavorite")))
                    return fav.remove(cid) ? obj("status", "success", "message", "Removed from favourites") : fail("Not in favourites");
                if (user == null || (st = station(cid)) == null) return fail("Unknown user or station");
                if (fav.contains(cid)) return fail("Already in favourites");
                fav.add(cid);
                message(user[0], now, st[2], "Added to your favourites.");
                return obj("status", "success", "message", "Added to favourites");
            case "isfavorite":
                return obj("status", String.valueOf(user != null && favourites.getOrDefault(user[0], List.of()).contains(q.get("cid"))));
            case "comment":
                if ("yes".equals(q.get("show"))) {
                    for (String[] c : comments.getOrDefault(q.get("trackid"), List.of()))
                        items.add(obj("name", c[0], "comment", c[1], "craeted_at", c[2]));
                    return answer("comments", items, "No comments");
                }
                if (user == null || station(q.get("channel_id")) == null || q.getOrDefault("comment", "").trim().isEmpty())
                    return fail("Unknown user or station, or empty comment");
                comments.computeIfAbsent(q.get("channel_id"), k -> new ArrayList<>()).add(new String[]{user[1], q.get("comment"), now});
                return obj("status", "success", "message", "Comment posted");
            case "listeners":
                return obj("status", "success", "number", String.valueOf(listeners));
            case "getpushmessage":
                List<String[]> all = new ArrayList<>(user == null ? List.of() : messages.getOrDefault(user[0], List.of()));
                for (String[] t : rows) if (t[0].equals("message")) all.add(new String[]{t[1], t[2], t[3]});
                for (String[] t : all) items.add(obj("title", t[1], "message", t[2], "created_at", t[0]));
                return answer("messages", items, "No messages");
            default:
                return fail("Unknown request");
        }
    }

    /** The endless stream of a station, with ICY metadata when asked; ends when the client goes. */
    private static void stream(HttpExchange ex, String[] r) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        String[] songs = r[13].split(";");
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        if (icy) {
            ex.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
            ex.getResponseHeaders().set("icy-name", r[2]);
            ex.getResponseHeaders().set("icy-genre", r[5]);
            ex.getResponseHeaders().set("icy-description", r[3]);
        }
        synchronized (RadioServer.class) {
            plays.merge(r[1], 1, Integer::sum);
            lastPlay.put(r[1], ++playCount);
            listeners++;
        }
        ex.sendResponseHeaders(200, 0);
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(-1).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(2 * RATE).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(-1);
        byte[] chunk = b.array();
        long pos = 0, sample = 0, start = System.currentTimeMillis();
        double f = 220 + 55 * (Integer.parseInt(r[1]) % 8);
        String last = null;
        try (OutputStream out = ex.getResponseBody()) {
            while (true) {
                for (int off = 0; off < chunk.length; ) {
                    int n = icy ? (int) Math.min(chunk.length - off, METAINT - pos % METAINT) : chunk.length - off;
                    out.write(chunk, off, n);
                    off += n;
                    pos += n;
                    if (icy && pos % METAINT == 0) {
                        String title = songs[(int) (pos / (2 * RATE) / SONG_S % songs.length)];
                        byte[] t = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
                        byte[] meta = new byte[title.equals(last) ? 1 : 1 + (t.length + 15) / 16 * 16];
                        if (meta.length > 1) System.arraycopy(t, 0, meta, 1, t.length);
                        meta[0] = (byte) ((meta.length - 1) / 16);
                        out.write(meta);
                        last = title;
                    }
                }
                out.flush();
                ByteBuffer pcm = ByteBuffer.allocate(RATE / 5).order(ByteOrder.LITTLE_ENDIAN);
                while (pcm.hasRemaining()) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * f * sample++ / RATE)));
                chunk = pcm.array();
                long wait = start + sample * 1000 / RATE - BURST_MS - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
            }
        } catch (IOException | InterruptedException e) { // the client went away
        } finally {
            synchronized (RadioServer.class) {
                listeners--;
            }
        }
    }

    private static String station(String[] t, String base) {
        return obj("channel_id", t[1], "channel_name", t[2], "channel_image", "images/" + t[1] + ".png",
                "channel_banner", "images/" + t[1] + "-banner.png", "channel_slogan", t[3], "country", t[6], "state", t[7],
                "city", t[8], "facebook_page", "", "twitter_page", "", "streaming_link", base + "stream/" + t[1],
                "description", t[5] + " from " + t[8] + ", " + t[6], "category_id", t[4], "language", t[9],
                "contact_details", "", "playedtime", String.valueOf(plays.getOrDefault(t[1], 0)), "created_at", t[11],
                "view", String.valueOf(views(t)));
    }

    private static int views(String[] t) {
        return Integer.parseInt(t[10]) + plays.getOrDefault(t[1], 0);
    }

    private static String[] station(String id) {
        for (String[] r : rows) if (r[0].equals("station") && r[1].equals(id)) return r;
        return null;
    }

    private static String[] user(String id) {
        for (String[] u : users) if (u[0].equals(id)) return u;
        return null;
    }

    private static void message(String uid, String time, String title, String text) {
        messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, new String[]{time, title, text});
    }

    private static String answer(String key, List<String> items, String failMessage) {
        return "{\"status\":\"" + (items.isEmpty() ? "fail\",\"message\":" + quote(failMessage) : "success\"")
                + ",\"" + key + "\":[" + String.join(",", items) + "]}";
    }

    private static String fail(String message) {
        return obj("status", "fail", "message", message);
    }

    /** Adds the pairs of a query or form body to q, each value decoded leniently. */
    private static void params(String raw, Map<String, String> q) {
        if (raw != null)
            for (String p : raw.split("&"))
                if (!p.isEmpty()) q.put(decode(p.split("=", 2)[0]), p.contains("=") ? decode(p.split("=", 2)[1]) : "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s.replace('+', ' ');
        }
    }

    /** Letters and digits in lower case: "Volt Parade-Night Engine" meets "Volt Parade - Night Engine". */
    private static String norm(String s) {
        return s.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
