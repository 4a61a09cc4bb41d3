package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * What the stand-in servers share: the records of their data file, a server on 127.0.0.1, and
 * writing JSON, PNG and plain answers.
 */
final class Serving {

    /** The data file's records, fields split by "|"; blank lines and "#" comments skipped. */
    static List<String[]> rows(String resource) {
        List<String[]> data = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Serving.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String l; (l = in.readLine()) != null; )
                if (!l.isEmpty() && !l.startsWith("#")) data.add(l.split("\\|", -1));
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The started server, or null when the port is already bound (by this server, e.g. started from another class loader in this JVM). */
    static HttpServer start(int port, HttpHandler handler) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", handler);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            return s;
        } catch (BindException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A JSON object from key, value pairs: String values quoted, others (numbers) as they print. */
    static String obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
            b.append(i > 0 ? "," : "").append(quote(kv[i])).append(':').append(kv[i + 1] instanceof String ? quote(kv[i + 1]) : kv[i + 1]);
        return b.append('}').toString();
    }

    static String quote(Object o) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    /** A w x h PNG in one solid colour. */
    static void png(HttpExchange ex, int w, int h, int rgb) throws IOException {
        int[] px = new int[w * h];
        Arrays.fill(px, rgb);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
