/*
 * Plays one media URL at a time through a single static ExoPlayer that the service, its background
 * task, the event listener and the UI loop all share. initialize stores the context and the
 * station URL. A play-action intent then runs ProgressTask, which builds a progressive source,
 * prepares the player, attaches it to VideoFragment's view for .m4v URLs, and takes a wifi lock.
 * When the player is ready, the listener shows the duration on MainActivity and starts a 100 ms
 * loop that moves the seekbar and the elapsed time. On end or error it calls MainActivity's
 * Next_song, or seeks back to 0 while MainActivity.clicked is set.
 */
package com.example.emntv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.example.emntv.ui.videodetails.VideoFragment;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoService extends Service {
    /**
     * Static, so every instance sees the same player; onCreate replaces it and stop sets it to
     * null, after which pause, start and isPlaying do nothing or report false.
     */
    public static SimpleExoPlayer exoPlayer;
    /**
     * Set only by initialize; ProgressTask reads it instead of its execute argument.
     */
    private static String station;
    private static Context context;
    private WifiManager.WifiLock wifiLock;
    /**
     * Each play action overwrites this with a new task, and an earlier task is not cancelled.
     */
    static ProgressTask task;
    private static ExoService service;
    /**
     * All UI updates go through this handler: the video view attach and every UpdateSongTime tick.
     */
    public static Handler myHandler = new Handler();


    /**
     * Must run before a play action. doInBackground calls station.replace, which throws
     * NullPointerException on a null station, and the catch clause does not list that exception.
     */
    public static void initialize(Context c, String station){
        context = c;
        ExoService.station = station;
    }

    /**
     * The running service once it has been created; before that, an instance of its own whose
     * pause and start reach only the static player.
     */
    public static ExoService getInstance(){
        if (service == null) {
            service = new ExoService();
        }
        return service;
    }

    @Override
    public void onCreate() {
        // From here on getInstance returns this live service and no longer a bare instance.
        service = this;
        try {
            // A new player is built every time the service is created, replacing the static one,
            // which is released first.
            if (exoPlayer != null) {
                exoPlayer.release();
            }
            exoPlayer = new SimpleExoPlayer.Builder(ExoService.this)
                    .setTrackSelector(new DefaultTrackSelector(ExoService.this))
                    .setLoadControl(new DefaultLoadControl()).build();
            // ProgressTask prepares the player from its background thread.
            exoPlayer.setThrowsWhenUsingWrongThread(false);

            exoPlayer.addListener(onCompletionListener);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives no interface; the service is driven only through onStartCommand actions.
        return  null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent. Its null action matches neither branch, so
        // nothing happens.
        String action = (intent == null) ? null : intent.getAction();
        Log.d("APP", "service action:" + action);
        if (Constant.ACTION_PLAY_STICKING.equals(action)) {

            task = new ProgressTask();
            // The argument is ignored, because doInBackground reads the static station field.
            task.execute(station);

        } else if (Constant.ACTION_PAUSE_STICKING.equals(action)) {
            stopForeground(true);
            // stopSelf leads to onDestroy, which stops the player; the pause action therefore ends
            // playback and does not just pause it.
            stopSelf();

            myHandler.removeCallbacks(UpdateSongTime);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    /**
     * Keeps the prepared media and the position, so start resumes from the same point.
     */
    public void pause() {

        if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
        }
    }

    public void start() {

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }


    @Override
    public void onDestroy() {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
                exoPlayer.stop();

                myHandler.removeCallbacks(UpdateSongTime);
                Log.e("Destroyed","Called");
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
    }

    /**
     * Acts only while playWhenReady is true, so a paused player is neither released nor cleared
     * here. After release a new player exists only once onCreate runs again.
     */
    public void stop() {
        if(exoPlayer != null)
        {
            if(exoPlayer.getPlayWhenReady())
            {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
                myHandler.removeCallbacks(UpdateSongTime);
                wifiLock.release();

                stopForeground(true);
            }
        }
    }

    /**
     * Reports the intent to play, not actual output, so it is also true while buffering.
     */
    public boolean isPlaying() {
        if (exoPlayer == null)
        {
            return false;
        }
        else
        {
            return exoPlayer.getPlayWhenReady();
        }
    }




    public String getPlayingRadioStation() {
        return station;
    }

    private class ProgressTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {

                Log.e("stationnnn", station.replace("m4v", "mp4"));

                Uri uri = Uri.parse(station);

                DataSource.Factory dataSourceFactory =
                        new DefaultDataSourceFactory(context,
                                Util.getUserAgent(context, getString(R.string.app_name)));

                ExtractorsFactory extractorsFactory =
                        new DefaultExtractorsFactory();

                // A progressive source reads a single media file by URL; the extractors factory
                // picks the container parser.
                MediaSource mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);

                // Stations ending in .m4v are video. The player is attached to VideoFragment's
                // view after 1000 ms, waited out on a separate thread and set on the main thread. Other stations are only prepared.
                if (station.endsWith(".m4v")) {
                    exoPlayer.prepare(mediaSource);

                    Log.e("stationnnn", "text");

                    // Initialize a new Thread
                    new Thread() {
                        public void run() {
                            try {
                                // Wait one second before attaching the player to the video view
                                sleep(1000);
                                myHandler.post(() -> VideoFragment.PlayerView.setPlayer(exoPlayer));

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();


                }else{
                    exoPlayer.prepare(mediaSource);
                }
                // Set again in onPostExecute; both calls happen after prepare.
                exoPlayer.setPlayWhenReady(true);
            } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {

            }
            // The listed exceptions are swallowed and true is always returned, so onPostExecute
            // always takes the wifi lock (and lets go of the one it held before).
            return true;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            // res is always true, because doInBackground returns true on every path that does not
            // throw.
            if (res) {
                // The lock of the track before is let go before a new one is taken.
                if (wifiLock != null && wifiLock.isHeld()) {
                    wifiLock.release();
                }
                // WIFI_MODE_FULL keeps the radio fully active while streaming; the lock is
                // released in onDestroy, in stop, or before the next one is taken here.
                wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "RadiophonyLock");
                wifiLock.acquire();
                exoPlayer.setPlayWhenReady(true);
            }
        }
    }


    public Player.EventListener onCompletionListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // STATE_ENDED fires once the whole track has played.
            if (playbackState == Player.STATE_ENDED) {
                Log.e("---state----", "get" + exoPlayer.getPlaybackState());
                Log.e("---current pos----", "get" + exoPlayer.getCurrentPosition());

                MainActivity main = MainActivity.instance();
                // While clicked is set the same track restarts from 0. seekTo alone does not
                // change playWhenReady, so playback continues.
                if (MainActivity.clicked) {
                    exoPlayer.seekTo(0);

                    Log.e("click", "true");
                }else {
                        try {
                            // Only ArrayIndexOutOfBoundsException from Next_song is caught, which
                            // covers moving past the last item of the list.
                            main.Next_song();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Log.e("OUT OF BOUNDS", "" + e);
                        }
                    }
                }else if(playbackState == Player.STATE_READY){

                // STATE_READY can be reached again after a seek or after buffering, and each time
                // the duration label is redrawn and another loop tick is posted.
                Log.e("---Duration pos----", ""+exoPlayer.getDuration());
                Log.e("---current pos----", ""+exoPlayer.getCurrentPosition());

                // For example, 215000 ms shows 3:35. Seconds are zero-padded, so 62000 ms
                // shows 1:02.
                long milliseconds = exoPlayer.getDuration();
                long min =  (milliseconds/1000)/60;
                long sec =  (milliseconds/1000)%60;
                MainActivity.Final_Time.setText( min + ":" + (sec < 10 ? "0" : "") + sec);

                // Starts the 100 ms UI loop, which runs until removeCallbacks in the pause action,
                // onDestroy or stop.
                myHandler.postDelayed(UpdateSongTime,100);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.e("ExoplayerExcption",""+error);

            // Uses the static context from initialize, not the service itself.
            Toast.makeText(context, "No Track Found", Toast.LENGTH_SHORT).show();

            MainActivity main = MainActivity.instance();
            try {
                // On any playback error, such as an unreachable URL, the player skips to the next
                // song the same way a finished track does.
                main.Next_song();
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e("OUT OF BOUNDS", ""+e);
            }

        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    /**
     * Uses the player's positions in milliseconds, so the seekbar's progress, secondary progress
     * and max all share that unit.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

                //-------Update seekbar and elapsed time-------
                MainActivity.seekbar.setProgress((int) exoPlayer.getCurrentPosition());
                MainActivity.seekbar.setSecondaryProgress((int) exoPlayer.getBufferedPosition());


                // The max is set after the progress; the duration is in milliseconds, so the same
                // integer scale holds.
                MainActivity.seekbar.setMax((int) exoPlayer.getDuration());
                Log.e("---current pos----", ""+exoPlayer.getCurrentPosition());

                // For example, 95000 ms gives 95 s, so min 1 and sec 35, shown as 1:35; 7000 ms
                // gives 0:07.
                long milliseconds = exoPlayer.getCurrentPosition();
                long min =  (milliseconds/1000)/60;
                long sec =  (milliseconds/1000)%60;
                MainActivity.Start_Time.setText( min + ":" + (sec < 10 ? "0" : "") + sec);
                // Reposts itself every 100 ms; only removeCallbacks (pause action, onDestroy, stop)
                // stops it.
                myHandler.postDelayed(this, 100);

            }
    };

}
