package com.vodyasov.amr;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for AudiostreamMetadataManager of the com.vodyasov.amr stream-metadata library, which no
 * registry serves. start() opens the stream set by setUri on a background thread asking for ICY
 * metadata ("Icy-MetaData: 1"), skips icy-metaint bytes of audio at a time, and passes each
 * StreamTitle of the metadata blocks to the listener's onNewStreamTitle on the main thread. A new
 * start() stops the reader of the previous one. A stream without icy-metaint gives no titles.
 */
public class AudiostreamMetadataManager {
    private static final Pattern TITLE = Pattern.compile("StreamTitle='(.*?)';");
    private static AudiostreamMetadataManager instance;
    private Uri uri;
    private OnNewMetadataListener listener;
    private String userAgent;
    private Reader reader;

    public static synchronized AudiostreamMetadataManager getInstance() {
        if (instance == null) instance = new AudiostreamMetadataManager();
        return instance;
    }

    public AudiostreamMetadataManager setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public synchronized void start() {
        if (reader != null) reader.quit();
        reader = new Reader(uri.toString(), listener, userAgent);
        reader.start();
    }

    private static class Reader extends Thread {
        private final String url, userAgent;
        private final OnNewMetadataListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean stopped;
        private volatile HttpURLConnection connection;

        Reader(String url, OnNewMetadataListener listener, String userAgent) {
            this.url = url;
            this.listener = listener;
            this.userAgent = userAgent;
            setDaemon(true);
        }

        void quit() {
            stopped = true;
            if (connection != null) connection.disconnect();
        }

        @Override
        public void run() {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
                if (stopped) return;
                DataInputStream in = new DataInputStream(connection.getInputStream());
                byte[] audio = new byte[Integer.parseInt(connection.getHeaderField("icy-metaint"))], meta = new byte[255 * 16];
                while (!stopped) {
                    in.readFully(audio);
                    int length = in.readUnsignedByte() * 16;
                    in.readFully(meta, 0, length);
                    Matcher m = TITLE.matcher(new String(meta, 0, length, StandardCharsets.UTF_8));
                    if (m.find()) {
                        final String title = m.group(1);
                        main.post(() -> {
                            if (!stopped) listener.onNewStreamTitle(url, title);
                        });
                    }
                }
            } catch (IOException | RuntimeException e) {
                // stream ended, was stopped, or carries no ICY metadata
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}
