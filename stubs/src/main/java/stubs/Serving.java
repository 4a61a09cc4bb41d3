package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** What the stand-in servers share: the records of their data file and a server on 127.0.0.1. */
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
}
