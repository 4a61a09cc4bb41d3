package com.pelveria.listenradio.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;

/**
 * Playback service. The player, handler and station are static so activities reach them directly,
 * since onBind returns null.
 */
public class RadiophonyService extends Service {
    public static SimpleExoPlayer exoPlayer;
    private static String station;
    private static Context context;
    private static RadiophonyService service;
    public static Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Must run before ACTION_PLAY_STICKING arrives: the play action streams the station set here.
     */
    public static void initialize(Context c, String station) {
        context = c;
        RadiophonyService.station = station;
    }

    /**
     * The running service once created; before that a bare instance, on which only pause and stop
     * (which touch the static player alone) may be called.
     */
    public static RadiophonyService getInstance() {
        if (service == null) {
            service = new RadiophonyService();
        }
        return service;
    }

    @Override
    public void onCreate() {
        service = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; then no branch runs.
        String action = (intent == null) ? null : intent.getAction();
        Log.d("APP", "service action:" + action);
        if (Constant.ACTION_PLAY_STICKING.equals(action)) {
            // The player is built on the first play and again after stop released it.
            if (exoPlayer == null) {
                exoPlayer = new SimpleExoPlayer.Builder(this).build();
                exoPlayer.addListener(listener);
            }
            // Every play prepares the station again, so a live stream resumes at its live point.
            exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, getString(R.string.app_name))))
                    .createMediaSource(MediaItem.fromUri(Uri.parse(station))));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
        } else if (Constant.ACTION_DIS_STICKING.equals(action)) {
            pause();
        } else if (Constant.ACTION_DISABLE_STICKING.equals(action)) {
            stop();
            stopSelf();
        }
        return START_STICKY;
    }

    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Releases the player; the next play action builds a new one.
     */
    public void stop() {
        myHandler.removeCallbacks(MainActivity.UpdateSongTime);
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
    }

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Once the stream is ready the 100 ms UI loop starts. Removing it first keeps one loop
            // when the player becomes ready again after a pause and resume.
            if (state == Player.STATE_READY) {
                myHandler.removeCallbacks(MainActivity.UpdateSongTime);
                myHandler.postDelayed(MainActivity.UpdateSongTime, 100);
            }
        }
    };
}
