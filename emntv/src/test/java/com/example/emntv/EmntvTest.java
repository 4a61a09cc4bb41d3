/*
 * Robolectric tests drive MainActivity through its screens, player controls, services, carousel
 * and blog detail against the local server that Host.launch starts on port 18080 before each test.
 * Most steps poll with Host.until, which idles the main looper frame by frame until a condition
 * holds, and read list sizes through count. The shown screen is taken from the nav host's primary
 * navigation fragment, while track detail is found by its class-name tag. Tests that play audio
 * hand queued service starts to ExoService through Host.deliverServices and then check the static
 * ExoService.exoPlayer and MainActivity views.
 */
package com.example.emntv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.emntv.Model.Result_Model;
import com.example.emntv.transactions.CarouselLayoutManager;
import com.example.emntv.ui.album.AlbumFragment;
import com.example.emntv.ui.blog.BlogDetailsFragment;
import com.example.emntv.ui.blog.BlogFragment;
import com.example.emntv.ui.home.HomeFragment;
import com.example.emntv.ui.home.TopVideosFragment;
import com.example.emntv.ui.movies.MoviesFragment;
import com.example.emntv.ui.newmusic.NewMusicFragment;
import com.example.emntv.ui.recentreleases.RecentReleasesFragment;
import com.example.emntv.ui.songs.SongsFragment;
import com.example.emntv.ui.trackdetail.TrackDetailFragment;
import com.example.emntv.ui.tvshow.TvShowFragment;
import com.example.emntv.ui.videodetails.VideoFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.EmntvServer;

@RunWith(RobolectricTestRunner.class)
public class EmntvTest {
    /**
     * Set fresh by launch before each test; the server-down test swaps in its own build, so
     * screen() reads whichever activity is stored here.
     */
    private MainActivity activity;

    @Before
    public void launch() {
        // Host.launch also releases any player left by an earlier test in this JVM and clears
        // Constant.playpause_mess, so each test starts with no playback.
        activity = Host.launch();
    }

    /**
     * Returns the adapter's item count for the RecyclerView with that id under root, or 0 when the
     * view is absent or has no adapter yet, so polling conditions can call it before a list is
     * built without throwing.
     */
    static int count(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Waits until the row at that position is bound, since findViewHolderForAdapterPosition
     * returns null for rows not yet laid out, then clicks its item view; if the row never appears
     * within Host.until's limit the click line throws a NullPointerException.
     */
    static void tap(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        Host.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Fragment screen() {
        // The nav host's child manager holds the drawer screens; its primary navigation fragment
        // is the one currently shown.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Taps the first item of the given list, waits for TrackDetailFragment to be added under its
     * class name as tag, then waits for its rvToDoList list to fill, so callers can tap row 0 of
     * it.
     */
    private TrackDetailFragment openTrackDetail(int list) {
        Host.until(() -> count(activity.getWindow().getDecorView(), list) > 0);
        tap(activity.getWindow().getDecorView(), list, 0);
        Host.until(() -> activity.getSupportFragmentManager().findFragmentByTag(TrackDetailFragment.class.getName()) != null);
        TrackDetailFragment detail = (TrackDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(TrackDetailFragment.class.getName());
        Host.until(() -> count(detail.getView(), R.id.rvToDoList) > 0);
        return detail;
    }

    @Test
    public void startsWithDrawerAndHiddenPlayerPanel() {
        // The player panel must start hidden; the drawer is checked only after idling because it
        // opens with an animation.
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, MainActivity.slidingUpPanelLayout.getPanelState());
        activity.findViewById(R.id.open_dra).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Host.until(() -> drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeFillsEveryRowAndTheTopTabs() {
        View home = screen().getView();
        int[] rows = {R.id.banner, R.id.hot_traks, R.id.latest_posts, R.id.recent_posts};
        // One wait covers all four rows together, so the loop below asserts only after every row
        // has loaded.
        Host.until(() -> count(home, R.id.banner) > 0 && count(home, R.id.hot_traks) > 0
                && count(home, R.id.latest_posts) > 0 && count(home, R.id.recent_posts) > 0);
        for (int row : rows) {
            assertTrue(count(home, row) > 0);
        }
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Only tabs 0 and 2 are checked by title.
        assertEquals("Top Songs", tabs.getTabAt(0).getText().toString());
        assertEquals("Top Videos", tabs.getTabAt(2).getText().toString());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // top_list is looked up under the ViewPager, so this counts the list inside the page the
        // pager has built.
        Host.until(() -> count(pager, R.id.top_list) > 0);
        assertTrue(count(pager, R.id.top_list) > 0);
    }

    @Test
    public void eachDrawerEntryOpensItsFilledScreen() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Each row holds the menu item id, the fragment class it must show and the id of the list
        // that must fill; most screens reuse the new_music list id, while Top Videos uses
        // top_list.
        Object[][] entries = {{R.id.nav_newmusic, NewMusicFragment.class, R.id.new_music},
                {R.id.nav_videos, TopVideosFragment.class, R.id.top_list}, {R.id.nav_movies, MoviesFragment.class, R.id.new_music},
                {R.id.nav_tv_show, TvShowFragment.class, R.id.new_music}, {R.id.nav_recent_releases, RecentReleasesFragment.class, R.id.new_music},
                {R.id.nav_songs, SongsFragment.class, R.id.new_music}, {R.id.nav_album, AlbumFragment.class, R.id.new_music},
                {R.id.nav_blog, BlogFragment.class, R.id.new_music}};
        for (Object[] entry : entries) {
            // Selects the entry without opening the drawer; the ids are cast back to int because
            // they sit in an Object array.
            drawer.getMenu().performIdentifierAction((int) entry[0], 0);
            Host.until(() -> entry[1].equals(screen().getClass()) && count(screen().getView(), (int) entry[2]) > 0);
            assertEquals(entry[1], screen().getClass());
            int items = count(screen().getView(), (int) entry[2]);
            assertTrue(items > 0);
            // Its view made again, as on a return from the back stack, shows the same items.
            Fragment shown = screen();
            // Detach then attach with commitNow destroys and rebuilds the view at once; primary
            // navigation is set again so screen() keeps finding the fragment.
            shown.getParentFragmentManager().beginTransaction().detach(shown).commitNow();
            shown.getParentFragmentManager().beginTransaction().attach(shown).setPrimaryNavigationFragment(shown).commitNow();
            // Equality with the count from before the rebuild catches both an emptied list and one
            // filled twice.
            assertEquals(items, count(shown.getView(), (int) entry[2]));
        }
    }

    /** Idles while answers (here, failures) from the client's threads arrive. */
    static void settle() throws InterruptedException {
        // The sleep gives the client's threads time to fail on the closed port; idling then runs
        // what they posted to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutTheServerHomeAndEachDrawerScreenStopWaitingAndStayUp() throws InterruptedException {
        // Every request now fails; the finally block restarts the server on 18080 so later tests
        // find it running.
        EmntvServer.stop();
        try {
            // A new activity is built after the stop so that all its requests meet the closed
            // port.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // Once the failures arrive the home spinner must be gone rather than left turning.
            assertEquals(View.GONE, screen().getView().findViewById(R.id.progress_bar).getVisibility());
            NavigationView drawer = activity.findViewById(R.id.nav_view);
            for (int entry : new int[]{R.id.nav_newmusic, R.id.nav_videos, R.id.nav_movies, R.id.nav_tv_show,
                    R.id.nav_recent_releases, R.id.nav_songs, R.id.nav_album, R.id.nav_blog}) {
                drawer.getMenu().performIdentifierAction(entry, 0);
                settle();
                View spinner = screen().getView().findViewById(R.id.progress_bar);
                // A screen with no progress_bar passes as well.
                assertTrue(spinner == null || spinner.getVisibility() == View.GONE);
            }
        } finally {
            EmntvServer.start(18080);
        }
    }

    @Test
    public void homeRowsKeepTheirItemsAfterAnotherScreen() {
        int[] rows = {R.id.banner, R.id.hot_traks, R.id.latest_posts, R.id.recent_posts};
        Host.until(() -> Arrays.stream(rows).allMatch(row -> count(screen().getView(), row) > 0));
        // Counts are kept before leaving home and compared after Back, so rows must neither empty
        // nor grow on return.
        int[] items = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            items[i] = count(screen().getView(), rows[i]);
        }
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_songs, 0);
        Host.until(() -> screen() instanceof SongsFragment);
        activity.onBackPressed();
        Host.until(() -> screen() instanceof HomeFragment && Arrays.stream(rows).allMatch(row -> count(screen().getView(), row) > 0));
        for (int i = 0; i < rows.length; i++) {
            assertEquals(items[i], count(screen().getView(), rows[i]));
        }
    }

    @Test
    public void songTileOpensTrackDetailAndOneBackReturnsToSongs() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_songs, 0);
        Host.until(() -> screen() instanceof SongsFragment);
        TrackDetailFragment detail = openTrackDetail(R.id.new_music);
        String header = ((TextView) detail.getView().findViewById(R.id.genre_and_all)).getText().toString();
        // The header must carry all three labels, and the next check rejects any field printed as
        // the text null.
        assertTrue(header, header.startsWith("Genre: ") && header.contains("Release Date: ") && header.contains("Track Count: "));
        assertFalse(header.contains("null"));
        assertTrue(((TextView) detail.getView().findViewById(R.id.price)).getText().toString().startsWith("USD "));
        // The first Back must pop only the detail fragment, leaving Songs shown; the second Back
        // returns to home.
        activity.onBackPressed();
        // A null view shows the detail fragment's view has been torn down before its tag is
        // checked.
        Host.until(() -> detail.getView() == null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TrackDetailFragment.class.getName()));
        assertEquals(SongsFragment.class, screen().getClass());
        activity.onBackPressed();
        Host.until(() -> screen() instanceof HomeFragment);
        assertEquals(HomeFragment.class, screen().getClass());
    }

    @Test
    public void trackPreviewPlaysPausesSeeksStepsAndMovesOnAtTheEnd() throws InterruptedException {
        TrackDetailFragment detail = openTrackDetail(R.id.hot_traks);
        // Plays the first track of the detail list; deliverServices below runs whatever service
        // start that queued.
        tap(detail.getView(), R.id.rvToDoList, 0);
        TextView title = activity.findViewById(R.id.tv_title_small);
        String first = title.getText().toString();
        Host.deliverServices();
        // The host's audio output takes a whole preview at once, so the controls are tried while
        // the player is still buffering, before the main looper hands on its later states.
        for (int i = 0; i < 500 && !(ExoService.exoPlayer.getPlayWhenReady()
                && ExoService.exoPlayer.getPlaybackState() == Player.STATE_BUFFERING); i++) {
            Thread.sleep(10);
        }
        // The large and small play/pause buttons must toggle the same player: the first turns it
        // off, the second on again.
        activity.findViewById(R.id.iv_playpause).performClick();
        assertFalse(ExoService.exoPlayer.getPlayWhenReady());
        activity.findViewById(R.id.iv_playpause_small).performClick();
        assertTrue(ExoService.exoPlayer.getPlayWhenReady());
        // Calling onProgressChanged with fromUser true acts as a drag of the seekbar to 1500 ms
        // and must seek the player there.
        activity.onProgressChanged(MainActivity.seekbar, 1500, true);
        assertEquals(1500, ExoService.exoPlayer.getCurrentPosition());

        // Progress past 1500 shows the seekbar is being updated from the player; Final_Time must
        // read 0:30 for the served preview, with elapsed time under a minute.
        Host.until(() -> MainActivity.seekbar.getProgress() > 1500);
        assertEquals("0:30", MainActivity.Final_Time.getText().toString());
        assertTrue(MainActivity.Start_Time.getText().toString().startsWith("0:"));

        // At the end of the first track the second one plays.
        Host.until(() -> !title.getText().toString().equals(first));
        String second = title.getText().toString();
        assertFalse(second.isEmpty());

        // Previous from the second track must bring back the first and then be disabled; two Nexts
        // must then reach an entry where Next is disabled and Previous enabled.
        activity.findViewById(R.id.previous).performClick();
        Host.deliverServices();
        assertEquals(first, title.getText().toString());
        assertFalse(activity.findViewById(R.id.previous).isEnabled());
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.next).performClick();
        Host.deliverServices();
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        assertTrue(activity.findViewById(R.id.previous).isEnabled());
    }

    @Test
    public void aPreviewThatFailsShowsTheToastAndMovesOn() {
        // Two tracks are given, the first with a preview URL that is expected to fail and the
        // second with one the server plays.
        List<Result_Model> tracks = new Gson().fromJson("[{'trackName':'Gone','artworkUrl100':'',"
                + "'previewUrl':'http://127.0.0.1:18080/preview/gone.wav'},{'trackName':'Next one','artworkUrl100':'',"
                + "'previewUrl':'http://127.0.0.1:18080/preview/1102.wav'}]", new TypeToken<List<Result_Model>>() {}.getType());
        // Starts at index 0; deliverServices runs the service start this queues.
        activity.SetList(tracks, 0);
        Host.deliverServices();
        TextView title = activity.findViewById(R.id.tv_title_small);
        Host.until(() -> title.getText().toString().equals("Next one"));
        // The failure must show the No Track Found toast and move to the next entry without any
        // tap.
        assertEquals("No Track Found", ShadowToast.getTextOfLatestToast());
        assertEquals("Next one", title.getText().toString());
    }

    @Test
    public void previousOnTheFirstTrackAndNextOnTheLastKeepTheirPlace() {
        // No preview URLs are given; the title and button states are asserted right after each
        // click, with no services delivered.
        List<Result_Model> tracks = new Gson().fromJson("[{'trackName':'One','artworkUrl100':''},"
                + "{'trackName':'Two','artworkUrl100':''},{'trackName':'Three','artworkUrl100':''}]",
                new TypeToken<List<Result_Model>>() {}.getType());
        TextView title = activity.findViewById(R.id.tv_title_small);
        activity.SetList(tracks, 0);
        // If Previous at index 0 moved anywhere, the following Next would not land on Two.
        activity.findViewById(R.id.previous).performClick();
        activity.findViewById(R.id.next).performClick();
        assertEquals("Two", title.getText().toString());
        activity.SetList(tracks, 2);
        // Likewise Next at index 2 must keep the place, so Previous lands on Two.
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(R.id.previous).performClick();
        assertEquals("Two", title.getText().toString());
        // At the last entry Next closes; another list opens it again.
        activity.findViewById(R.id.next).performClick();
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        activity.SetList(tracks, 0);
        assertTrue(activity.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void theServiceHoldsOneWifiLockStopsCleanlyAndReleasesAnOldPlayer() throws InterruptedException {
        List<Result_Model> tracks = new Gson().fromJson("[{'trackName':'One','artworkUrl100':'',"
                + "'previewUrl':'http://127.0.0.1:18080/preview/1102.wav'}]", new TypeToken<List<Result_Model>>() {}.getType());
        // The shadow WifiManager counts the wifi locks currently held.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Played twice, the track holds one wifi lock.
        for (int played = 0; played < 2; played++) {
            activity.SetList(tracks, 0);
            Host.deliverServices();
            // Each pass waits for the service's task to finish and the player to reach READY or
            // later, so the second start comes after the first has taken its lock.
            Host.until(() -> ((AsyncTask<?, ?, ?>) ExoService.task).getStatus() == AsyncTask.Status.FINISHED
                    && ExoService.exoPlayer.getPlaybackState() >= Player.STATE_READY);
        }
        assertEquals(1, shadowOf(wifi).getActiveLockCount());

        // Stopped while its progress loop runs, the service lets go of the player and the lock.
        ExoService.getInstance().stop();
        // Idling 500 ms of looper time runs the posted steps that complete the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ExoService.exoPlayer);
        assertEquals(0, shadowOf(wifi).getActiveLockCount());

        // A service made again releases the player that the one before it built.
        ServiceController<ExoService> before = Robolectric.buildService(ExoService.class).create();
        // The first service's player thread is kept so its end can be checked after a second
        // service is created.
        Thread playback = ExoService.exoPlayer.getPlaybackLooper().getThread();
        before.destroy();
        Robolectric.buildService(ExoService.class).create();
        // The join waits at most 2000 ms; the thread must have ended, as releasing an ExoPlayer
        // ends its playback thread.
        playback.join(2000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void bannerCarouselCentresTheNearestItemAndGoesRound() {
        RecyclerView banner = activity.findViewById(R.id.banner);
        Host.until(() -> banner.getChildCount() > 0);
        CarouselLayoutManager carousel = (CarouselLayoutManager) banner.getLayoutManager();
        // The width of the last laid-out child is taken as one item's step.
        int size = banner.getChildAt(banner.getChildCount() - 1).getWidth();
        banner.scrollBy(size / 4, 0);
        // With a size of 400, scrolling 100 leaves the centre 100 past the nearest item, offset
        // -100; another 200, 300 in all, makes the next item nearest, so the offset is 400 - 100 -
        // 200 = 100.
        assertEquals(-(size / 4), carousel.getOffsetCenterView());
        banner.scrollBy(size / 2, 0);
        assertEquals(size - size / 4 - size / 2, carousel.getOffsetCenterView());

        // Back past the first item, the last one comes round into the centre.
        banner.scrollBy(-(size / 4 + size / 2) - size, 0);
        assertEquals(0, carousel.getOffsetCenterView());
        View centre = banner.getChildAt(banner.getChildCount() - 1);
        assertEquals(banner.getAdapter().getItemCount() - 1, banner.getChildAdapterPosition(centre));
        // The centred item is drawn at full scale, within 0.01.
        assertEquals(1f, centre.getScaleX(), 0.01f);
    }

    @Test
    public void videoTilePlaysIntoThePlayerViewAndResizes() {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_movies, 0);
        Host.until(() -> screen() instanceof MoviesFragment && count(screen().getView(), R.id.new_music) > 0);
        tap(screen().getView(), R.id.new_music, 0);
        // Robolectric only records the started activity, so the test builds VideoFragment itself
        // from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFragment.class.getName(), started.getComponent().getClassName());

        VideoFragment video = Robolectric.buildActivity(VideoFragment.class, started).setup().get();
        Host.until(() -> ((TextView) video.findViewById(R.id.genre_and_all)).getText().length() > 0);
        Host.deliverServices();
        // The player view must show the shared ExoService player, the same object.
        Host.until(() -> VideoFragment.PlayerView.getPlayer() != null && ExoService.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertSame(ExoService.exoPlayer, VideoFragment.PlayerView.getPlayer());

        // The resize button switches the player height between MATCH_PARENT and a fixed positive
        // height.
        video.findViewById(R.id.resize).performClick();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, VideoFragment.PlayerView.getLayoutParams().height);
        video.findViewById(R.id.resize).performClick();
        assertTrue(VideoFragment.PlayerView.getLayoutParams().height > 0);

        Toolbar toolbar = video.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; clicking it must stop the
        // player and finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(Player.STATE_IDLE, ExoService.exoPlayer.getPlaybackState());
        // The back button ends the running service's loop and lets go of its wifi lock.
        assertEquals(0, shadowOf((WifiManager) video.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getActiveLockCount());
        assertTrue(video.isFinishing());
    }

    @Test
    public void postOpensBlogDetailWithItsInlineImage() {
        Host.until(() -> count(activity.getWindow().getDecorView(), R.id.latest_posts) > 0);
        tap(activity.getWindow().getDecorView(), R.id.latest_posts, 0);
        // Blog detail is an activity started by the tap and is built here from the recorded
        // intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        BlogDetailsFragment blog = Robolectric.buildActivity(BlogDetailsFragment.class, started).setup().get();
        TextView text = blog.findViewById(R.id.discription);
        // The shown title must equal Constant.Title.
        assertEquals(Constant.Title, ((TextView) blog.findViewById(R.id.title)).getText().toString());
        // Waits until the description holds an ImageSpan whose drawable has switched to level 1.
        Host.until(() -> {
            android.text.Spanned shown = (android.text.Spanned) text.getText();
            android.text.style.ImageSpan[] images = shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class);
            return images.length > 0 && images[0].getDrawable().getLevel() == 1;
        });
        // Level 1 holds the downloaded bitmap.
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), android.text.style.ImageSpan.class)[0].getDrawable().getLevel());
    }
}
