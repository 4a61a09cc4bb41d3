/*
 * Robolectric tests of playing a station: a tap on the music row, the sliding panel, the
 * notification and its actions, previous and next limits, recently played order, the favourite
 * flag, audio focus, sharing, closing, and now-playing text taken from the stream. playMusicRow
 * taps the first item of the music row with a synthetic touch and waits until playing holds.
 * playing reads the static RadiophonyService.exoPlayer, and notification reads notification id 1
 * from the shadow NotificationManager. release stops the player after each test so the static
 * player state does not reach the next one.
 */
package com.pelveria.listenradio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Fragments.HomeFragment;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecentPreference;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @After
    public void release() {
        RadiophonyService.getInstance().stop();
    }

    /** Starts the app and taps the first station of the music row (Harbour Rock, Granite Riffs, ...). */
    static MainActivity playMusicRow() {
        MainActivity a = Host.start();
        RecyclerView row = a.findViewById(R.id.lv_popmusic);
        // Lets the row lay out so that findViewByPosition(0) returns a view.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = row.getLayoutManager().findViewByPosition(0);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share the same time and land 1 px inside the item's top-left corner,
            // which the row handles as a tap on the item.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, action, first.getLeft() + 1, first.getTop() + 1, 0));
        }
        assertTrue(Host.until(() -> playing()));
        return a;
    }

    /** Under the host the audio output takes samples at once, so the player renders its buffer and
     * waits for more from the live stream: having moved past 0 since prepare is what playing shows. */
    static boolean playing() {
        SimpleExoPlayer p = RadiophonyService.exoPlayer;
        // exoPlayer is null until the service has created it.
        return p != null && p.getPlayWhenReady() && p.getCurrentPosition() > 0;
    }

    static Notification notification() {
        // Returns null when notification 1 is not posted, which the close check relies on.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PanelState settle(MainActivity a) {
        // 60 frames of 16 ms (about 960 ms) let the panel animation finish before its state is
        // read.
        Host.frames(a, 60);
        return MainActivity.slidingUpPanelLayout.getPanelState();
    }

    @Test
    public void tappingAStationPlaysItWithPanelNotificationRecentAndFavourite() throws Exception {
        // The server is started here because this test registers a user before Host.start runs.
        stubs.RadioServer.start(18090);
        String id = new JSONObject(HomeTest.get(HomeTest.API + "set=register&name=Pia&email=pia.play@example.org&password=pw")).getString("id");
        HomeTest.get(HomeTest.API + "set=favorite&uid=" + id + "&channel_id=2");
        // Storing only the user id is enough for the player to look up that user's favourites.
        Host.fresh().getSharedPreferences("MyPref", 0).edit().putString("id", id).commit();
        MainActivity a = playMusicRow();
        assertEquals("Harbour Rock", text(a, R.id.staion_name1));
        assertEquals("Loud from the docks", text(a, R.id.slogan));
        assertEquals(PanelState.EXPANDED, settle(a));
        assertTrue(Host.until(() -> ((ImageView) a.findViewById(R.id.chanlimage)).getDrawable() instanceof BitmapDrawable));
        assertEquals(6000000, MainActivity.seekBar.getMax());
        Notification n = notification();
        assertEquals("Harbour Rock", n.extras.getString(Notification.EXTRA_TITLE));
        // The actions run previous (0), play/pause (1), next (2) and close (3); the second entry
        // reads "Pause" while playing and "Play" when paused.
        assertEquals("Pause", n.actions[1].title);
        // Channel 2 is the user's favourite, and the first station of the row is not it.
        assertFalse(a.favourite);

        a.findViewById(R.id.p_previous).performClick();
        // At index 0 of the list the previous button is left disabled.
        assertFalse(a.findViewById(R.id.p_previous).isEnabled());
        a.findViewById(R.id.p_next).performClick();
        // Next moves to the second station, which is the favourite channel 2, so the flag turns on
        // once the lookup returns.
        assertTrue(Host.until(() -> a.favourite));
        assertEquals("Granite Riffs", notification().extras.getString(Notification.EXTRA_TITLE));
        for (int i = 0; i < 3; i++) a.findViewById(R.id.p_next).performClick();
        // After three more clicks the last station of the row is shown and next is disabled.
        assertFalse(a.findViewById(R.id.p_next).isEnabled());
        assertEquals("Beat Street", text(a, R.id.tv_title_small));
        // The last station is not a favourite, so the flag must clear once it plays.
        assertTrue(Host.until(() -> playing() && !a.favourite));

        List<String> recent = new ArrayList<>();
        for (Popular_Model m : RecentPreference.getInstance(a).getRecent(a)) recent.add(m.getChannel_name());
        // Recently played lists each station once, newest first.
        assertEquals(List.of("Beat Street", "Coast Pop", "Granite Riffs", "Harbour Rock"), recent);
        // Removing index 1 drops only that entry, and the others keep their order.
        RecentPreference.getInstance(a).removeRecent(a, RecentPreference.getInstance(a).getRecent(a).get(1));
        recent.clear();
        for (Popular_Model m : RecentPreference.getInstance(a).getRecent(a)) recent.add(m.getChannel_name());
        assertEquals(List.of("Beat Street", "Granite Riffs", "Harbour Rock"), recent);
        a.SetList(new ArrayList<>(HomeFragment.most_viewed_list), 0);
        // A new list starting at index 0 with more stations after it enables next again.
        assertTrue(a.findViewById(R.id.p_next).isEnabled());
    }

    @Test
    public void controlsPauseResumeShareCollapseFocusAndClose() throws Exception {
        MainActivity a = playMusicRow();
        a.findViewById(R.id.p_play_pause).performClick();
        // Lets the service act on the pause before the player is checked.
        Host.idle();
        assertFalse(RadiophonyService.exoPlayer.getPlayWhenReady());
        assertEquals("Play", notification().actions[1].title);
        a.findViewById(R.id.iv_playpause_small).performClick();
        assertTrue(Host.until(() -> playing()));

        // Sends the notification's play/pause intent, which pauses the player and clears
        // Constant.IS_PLAYING.
        notification().actions[1].actionIntent.send();
        Host.idle();
        assertFalse(Constant.IS_PLAYING);
        assertFalse(RadiophonyService.exoPlayer.getPlayWhenReady());
        // Next from the notification moves from the first station to the second.
        notification().actions[2].actionIntent.send();
        assertTrue(Host.until(() -> playing()));
        assertEquals("Granite Riffs", text(a, R.id.staion_name1));
        // Previous from the notification goes back to the first station.
        notification().actions[0].actionIntent.send();
        Host.idle();
        assertEquals("Harbour Rock", text(a, R.id.staion_name1));

        // The listener is taken from the last focus request recorded by the shadow AudioManager,
        // so the test can send focus changes itself.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A transient loss pauses the player, and the later gain resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        Host.idle();
        assertFalse(RadiophonyService.exoPlayer.getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Host.until(() -> playing()));

        // The artist text keeps the trailing space left by the title split, and it appears only
        // after the stream's metadata arrives.
        assertTrue(Host.until(() -> text(a, R.id.artistname).equals("Volt Parade ")));
        a.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing shared as the message shows the full text if the check fails.
        assertTrue(shared, shared.contains("Volt Parade  -  Night Engine on Harbour Rock"));

        assertEquals(PanelState.EXPANDED, settle(a));
        // The cross button collapses the expanded panel.
        a.findViewById(R.id.cross).performClick();
        assertEquals(PanelState.COLLAPSED, settle(a));

        // The close action's receiver ends the process, which would end the test run: check the
        // wiring, then take the way out that stops both services as the device would.
        PendingIntent close = notification().actions[3].actionIntent;
        // Checks that the close action's intent carries RECEIVER_NOTI_CROSS and that a receiver is
        // registered for it, without sending it.
        assertEquals(MainActivity.RECEIVER_NOTI_CROSS, shadowOf(close).getSavedIntent().getAction());
        assertTrue(shadowOf(a.getApplication()).hasReceiverForIntent(new Intent(MainActivity.RECEIVER_NOTI_CROSS)));
        // Each receiver whose class is MainActivity or nested in it must require the
        // PLAYER_CONTROL permission, so only senders holding that permission reach it.
        for (ShadowApplication.Wrapper w : shadowOf(a.getApplication()).getRegisteredReceivers())
            if (w.getBroadcastReceiver().getClass().getName().startsWith(MainActivity.class.getName()))
                assertEquals(a.getPackageName() + ".PLAYER_CONTROL", w.broadcastPermission);
        // Destroying the activity stops both services, which must remove the notification and
        // release the player to null.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        Host.idle();
        assertEquals(null, notification());
        assertEquals(null, RadiophonyService.exoPlayer);
    }

    @Test
    public void nowPlayingTitleAndAlbumArtComeFromTheStream() {
        MainActivity a = playMusicRow();
        // The stream title "Volt Parade - Night Engine" is split at the dash into "Volt Parade "
        // and " Night Engine", each keeping its space.
        assertTrue(Host.until(() -> text(a, R.id.album_name).equals(" Night Engine")));
        assertEquals("Volt Parade ", text(a, R.id.artistname));
        // The artwork is looked up from the stream title, and its URL ends in the 350x350 image
        // size.
        assertTrue(Host.until(() -> Constant.IMAGE.endsWith("/350x350bb.png")));
        // The notification text shows the stream title unchanged.
        assertEquals("Volt Parade - Night Engine", notification().extras.getString(Notification.EXTRA_TEXT));
    }
}
