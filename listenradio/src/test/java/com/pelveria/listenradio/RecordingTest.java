/*
 * Robolectric tests of recording the playing stream into files under MainActivity.path, of the
 * recordings screen (list, rename, play, delete) and of the sleep timer opened from settings. play
 * starts the first most viewed station through SetList and waits until the player position moves
 * past 0. recordings lists the directory, so each check sees files as the app writes them. A
 * finished recording shows up as the toast "Done" followed by the file path. release stops the
 * player after each test so no playback reaches the next one.
 */
package com.pelveria.listenradio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Activity.SettingsActivity;
import com.pelveria.listenradio.Activity.TimerActivity;
import com.pelveria.listenradio.Fragments.HomeFragment;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecentPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    static MainActivity play() {
        MainActivity a = Host.start();
        // SetList plays index 0 of a copy of the most viewed list, so the player does not hold
        // HomeFragment's list itself.
        a.SetList(new ArrayList<>(HomeFragment.most_viewed_list), 0);
        assertTrue(Host.until(() -> RadiophonyService.exoPlayer != null
                && RadiophonyService.exoPlayer.getCurrentPosition() > 0));
        return a;
    }

    @After
    public void release() {
        RadiophonyService.getInstance().stop();
    }

    static File[] recordings() {
        File[] files = new File(MainActivity.path).listFiles();
        // listFiles returns null when the directory is missing, which counts here as no
        // recordings.
        return files == null ? new File[0] : files;
    }

    @Test
    public void recordCopiesThePlayingStream() throws Exception {
        // Constant.IS_PLAYING is static and outlives earlier tests in the JVM, so it is reset for
        // the record button to see nothing playing.
        Constant.IS_PLAYING = false; // as in a new process: nothing plays yet
        MainActivity a = Host.start();
        a.findViewById(R.id.record).performClick();
        assertEquals(a.getString(R.string.play_music_first), ShadowToast.getTextOfLatestToast());

        a.SetList(new ArrayList<>(HomeFragment.most_viewed_list), 0);
        a.findViewById(R.id.record).performClick();
        // Waits until one file has grown past 16000 bytes, so the recording has real data before
        // it is stopped.
        assertTrue(Host.until(() -> recordings().length == 1 && recordings()[0].length() > 16000));
        a.findViewById(R.id.iv_record_stop).performClick();
        File first = recordings()[0];
        // The toast text is "Done" joined directly to the file path, with no separator.
        assertTrue(Host.until(() -> ("Done" + first.getPath()).equals(ShadowToast.getTextOfLatestToast())));
        byte[] saved = Files.readAllBytes(first.toPath());
        try (InputStream in = new URL(Constant.STREAMING_URL).openStream()) {
            // The file must equal the same number of leading bytes read anew from STREAMING_URL,
            // so the recording starts at the stream's first byte and skips nothing.
            assertArrayEquals(in.readNBytes(saved.length), saved);
        }

        // A stream that ends: the recording ends with it.
        Path source = Files.createTempFile("stream", ".wav");
        // The first recording becomes a finite source, served through a file URI and ending after
        // saved.length bytes.
        Files.write(source, saved);
        Popular_Model ends = new Popular_Model();
        ends.channel_name = "Short";
        ends.streaming_link = source.toUri().toString();
        a.SetList(new ArrayList<>(List.of(ends)), 0);
        a.findViewById(R.id.record).performClick();
        // Waits for a second file and a new "Done" toast that does not name the first file, so the
        // stream's end closed the recording without a stop click.
        assertTrue(Host.until(() -> recordings().length == 2 && !ShadowToast.getTextOfLatestToast().endsWith(first.getPath())
                && ShadowToast.getTextOfLatestToast().startsWith("Done")));
        // The new file's path is the toast text after the "Done" prefix.
        File second = new File(ShadowToast.getTextOfLatestToast().substring("Done".length()));
        // The second recording holds the whole finite source, byte for byte.
        assertArrayEquals(saved, Files.readAllBytes(second.toPath()));
    }

    /** Long-presses the first row, lets a scroll rebind the second, confirms the name; returns the first row's text. */
    static String rename(RecyclerView list, String name) {
        // The long press opens the rename dialog for row 0; binding position 1 while it is open
        // acts like a scroll, and the rename must still apply to row 0.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Reads row 0's title after the rename, which shows the name with the .mp3 extension
        // added.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tital)).getText().toString();
    }

    @Test
    public void recordingsScreenPlaysRenamesAndDeletes() throws Exception {
        MainActivity a = Host.start();
        File file = new File(MainActivity.path, "Title Artist2345.mp3");
        try (InputStream in = new URL(HomeFragment.most_viewed_list.get(0).getStreaming_link()).openStream()) {
            Files.write(file.toPath(), in.readNBytes(32044));
        }
        // A second recording gives the list two rows, so the rename target can be told apart from
        // the rebound row.
        Files.copy(file.toPath(), new File(MainActivity.path, "Other Artist2346.mp3").toPath());
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Opens the recordings screen through the drawer handler, the same path as a menu tap.
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_record));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = a.findViewById(R.id.record_list);
        assertEquals(2, list.getAdapter().getItemCount());

        assertEquals("first.mp3", rename(list, "first"));
        assertEquals("second.mp3", rename(list, "second"));
        // A name containing a slash is not applied, so the row keeps "second.mp3".
        assertEquals("second.mp3", rename(list, "no/such"));
        assertTrue(new File(MainActivity.path, "second.mp3").isFile());
        // Renaming moves files and never copies them, so the directory still holds exactly two.
        assertEquals(2, recordings().length);

        // Tapping row 0 plays that file; the duration trace: 8000 samples/s at 2 bytes is 16000
        // bytes/s, so 32000 bytes last 2000 ms.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 32000 bytes of 8 kHz 16-bit mono: the player has opened the file.
        assertTrue(Host.until(() -> RadiophonyService.exoPlayer != null
                && RadiophonyService.exoPlayer.getDuration() == 2000));
        // Playing a recording sets STREAMING_URL to the file's path.
        assertEquals(new File(MainActivity.path, "second.mp3").getPath(), Constant.STREAMING_URL);
        // Recordings are not added to recently played, which stays empty and returns null.
        assertNull(RecentPreference.getInstance(a).getRecent(a));

        // The row's menu view deletes both the file and its row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        assertEquals(1, recordings().length);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsTimerStopsPlaybackAfterOneMinute() {
        MainActivity a = play();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_setting));
        // SettingsActivity is built from the intent MainActivity started, since Robolectric only
        // records started activities.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        s.findViewById(R.id.sleep_timer).performClick();
        // The sleep timer entry starts TimerActivity, built the same way from the recorded intent.
        TimerActivity t = Robolectric.buildActivity(TimerActivity.class,
                shadowOf(s).getNextStartedActivity()).setup().get();
        ((NumberPicker) t.findViewById(R.id.timer_minutes)).setValue(1);
        t.findViewById(R.id.timer_start).performClick();
        // Constant.time is true while a sleep timer is running.
        assertTrue(Constant.time);

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        Host.idle();
        // After 59 s of looper time the 1-minute timer has not fired, so playback continues.
        assertTrue(RadiophonyService.exoPlayer.getPlayWhenReady());
        // One more second reaches 60 s, so the timer fires, clears Constant.time and pauses the
        // player.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.idle();
        assertFalse(Constant.time);
        assertFalse(Constant.IS_PLAYING);
        assertFalse(RadiophonyService.exoPlayer.getPlayWhenReady());
    }
}
