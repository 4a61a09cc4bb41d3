/*
 * Posts or removes the ongoing playback notification, which has id 1, according to the action of
 * each start intent. A play-sticking start creates a low-importance channel on Android O and
 * later. It then builds the notification from Constant's static station, artist, album and playing
 * fields, with four buttons that each fire a broadcast PendingIntent. A disable-sticking start
 * cancels the notification and stops the service.
 */
package com.pelveria.listenradio.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;

/**
 * Keeps notification 1 (the id MainActivity.clearNotification cancels) showing the station and
 * song from Constant. Its buttons send the broadcasts MainActivity registers receivers for.
 */
public class Notification_Service extends Service {
    /**
     * The same id is used both to create the channel and to build the notification, so the two
     * must match.
     */
    private static final String CHANNEL_ID = "playback";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart delivers a null intent. The action is then null and neither
        // branch runs.
        String action = (intent == null) ? null : intent.getAction();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Constant.ACTION_PLAY_STICKING.equals(action)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created again on every play; the channel id stays the same.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.noti_channel), NotificationManager.IMPORTANCE_LOW));
            }
            // The text shows the slogan while ARTIST_NAME is empty. The play/pause label is chosen
            // from IS_PLAYING only when the notification is built, so it changes only when the
            // service is started again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.appicon)
                    .setContentTitle(Constant.RADIO_STATION_NAME)
                    // ARTIST_NAME and ALBUM_NAME keep the spaces around the title's '-'.
                    .setContentText(Constant.ARTIST_NAME.isEmpty() ? Constant.SLOGAN : Constant.ARTIST_NAME + "-" + Constant.ALBUM_NAME)
                    .addAction(0, getString(R.string.noti_previous), broadcast(MainActivity.RECEIVER_NOTI_PREVIOUS1))
                    .addAction(0, getString(Constant.IS_PLAYING ? R.string.noti_pause : R.string.noti_play),
                            broadcast(MainActivity.RECIEVER_NOTI_PLAYPAUSE1))
                    .addAction(0, getString(R.string.noti_next), broadcast(MainActivity.RECIEVER_NOTI_FORWARD1))
                    .addAction(0, getString(R.string.noti_close), broadcast(MainActivity.RECEIVER_NOTI_CROSS));
            // Notifying with id 1 again replaces the shown notification rather than adding a
            // second one.
            manager.notify(1, builder.build());
        } else if (Constant.ACTION_DISABLE_STICKING.equals(action)) {
            manager.cancel(1);
            stopSelf();
        }
        // START_STICKY asks the system to restart the service after it is killed. The restart
        // arrives with the null intent handled above.
        return START_STICKY;
    }

    /**
     * The action's hashCode is the request code, so each of the four buttons gets its own
     * PendingIntent. FLAG_IMMUTABLE is required from Android 12 on.
     */
    private PendingIntent broadcast(String action) {
        return PendingIntent.getBroadcast(this, action.hashCode(), new Intent(action),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
