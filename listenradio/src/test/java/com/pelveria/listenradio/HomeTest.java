/*
 * Robolectric tests of MainActivity's home screen, run against the local radio server that
 * Host.start launches on port 18090: toolbar and drawer, the rows filled from the server, the
 * locally stored recently played row, pull to refresh, a logged-in user's favourites, and search.
 * Most tests begin with Host.start, which waits until every server row is filled. Tests that store
 * preferences before the app starts call Host.fresh first. Checks read the static lists in
 * HomeFragment and MainActivity.search_list. get and API let a test call the server directly, for
 * example to register a user.
 */
package com.pelveria.listenradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;

import com.google.android.material.navigation.NavigationView;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Fragments.HomeFragment;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Id_Model;
import com.pelveria.listenradio.Utils.MyPreference;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecentPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base of the server's API; callers append query parameters such as "set=register&...".
     */
    static final String API = "http://127.0.0.1:18090/appapis/api.php?";

    static String get(String url) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // response as one token; an empty response makes next() throw.
            return s.useDelimiter("\\A").next();
        }
    }

    static int shown(MainActivity a, int row) {
        RecyclerView list = a.findViewById(row);
        // A row with no adapter yet counts as 0 shown items rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void startShowsDrawerToolbarAndHome() {
        MainActivity a = Host.start();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
        ArrayList<View> toggle = new ArrayList<>();
        // The drawer toggle has no id, so it is found by its content description; get(0) throws if
        // the toolbar has no such view.
        toolbar.findViewsWithText(toggle, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        // The drawer animation moves only when the window is drawn, so 30 frames of 16 ms (about
        // 480 ms) are run before its state is checked.
        Host.frames(a, 30);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = a.findViewById(R.id.nav_view);
        // No user id is stored in this fresh run, so the drawer offers the login entry.
        assertEquals("Log in", nav.getMenu().findItem(R.id.nav_login).getTitle().toString());
    }

    @Test
    public void homeRowsFillFromServer() {
        MainActivity a = Host.start();
        for (int row : Host.HOME_ROWS) assertTrue(shown(a, row) > 0);
        // The counts and names match the server's station data: 2 sports stations and 11 most
        // viewed.
        assertEquals(2, HomeFragment.sports_list.size());
        assertEquals("Goal Line", HomeFragment.sports_list.get(0).getChannel_name());
        assertEquals(11, HomeFragment.most_viewed_list.size());
        assertEquals("Harbour Rock", HomeFragment.rock_list.get(0).getChannel_name());
        // No local history is stored here, so the recently played section stays hidden; the next
        // test stores one entry and expects it shown.
        assertEquals(View.GONE, a.findViewById(R.id.rect_trending).getVisibility());
    }

    @Test
    public void recentlyPlayedRowShowsLocalHistory() {
        // fresh runs before storing, so RecentPreference is built on this run's application; start
        // calls fresh again, which drops only the singletons and keeps the stored entry.
        Context app = Host.fresh();
        Popular_Model played = new Popular_Model();
        played.channel_id = "9";
        played.channel_name = "Open Line";
        RecentPreference.getInstance(app).addRecent(app, played);
        MainActivity a = Host.start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rect_trending).getVisibility());
        // The single stored entry gives exactly one item in the recently played row.
        assertEquals(1, shown(a, R.id.lv_trending));
        assertEquals("Open Line", HomeFragment._history.get(0).getChannel_name());
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        MainActivity a = Host.start();
        // Captures the station at the end of the recent row; after a refresh it is expected at the
        // front.
        Popular_Model last = HomeFragment.recent_list.get(HomeFragment.recent_list.size() - 1);
        try (InputStream listen = new URL(last.getStreaming_link()).openStream()) {
            // Reads one byte of that station's stream before the refresh that must move it first.
            listen.read();
        }
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Counts Volley network threads before the refresh so a leftover request queue would show
        // as a higher count.
        long before = dispatchers();
        home.onRefresh();
        assertTrue(Host.until(() -> last.getChannel_id().equals(HomeFragment.recent_list.get(0).getChannel_id())));
        // Each running queue holds four dispatcher threads, so a refresh that left a new queue
        // running would stay 4 above the earlier count and fail here.
        assertTrue(Host.until(() -> dispatchers() <= before));

        SwipeRefreshLayout swipe = a.findViewById(R.id.main_swipe);
        // With the server stopped the reload fails, and the spinner must still be turned off.
        stubs.RadioServer.stop();
        try {
            swipe.setRefreshing(true);
            home.onRefresh();
            assertTrue(Host.until(() -> !swipe.isRefreshing()));
        } finally {
            // Restarts on the same port in finally so later tests find the server even when an
            // assertion above fails.
            stubs.RadioServer.start(18090);
        }
    }

    /** Live Volley network threads: each started request queue runs four until it is stopped. */
    static long dispatchers() {
        // Counts across the whole JVM, so threads of earlier tests may still be included; this is
        // why the check above uses <= before.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void favouritesOfLoggedInUserAreStored() throws Exception {
        // Registers a user through the API, keeps the id from the JSON answer, and marks channel 5
        // as that user's favourite.
        String id = new JSONObject(get(API + "set=register&name=Fay&email=fay.home@example.org&password=pw")).getString("id");
        get(API + "set=favorite&uid=" + id + "&channel_id=5");
        Context app = Host.fresh();
        // Storing an id and name in "MyPref" before start makes the app start as that logged-in
        // user.
        app.getSharedPreferences("MyPref", 0).edit().putString("id", id).putString("name", "Fay").commit();
        Host.start();
        Id_Model five = new Id_Model();
        five.c_id = "5";
        // Favourites arrive from the server asynchronously, so the check polls until channel 5 is
        // stored locally.
        assertTrue(Host.until(() -> MyPreference.getInstance(app).isFavorite(five)));
    }

    @Test
    public void searchListsMatchingStations() {
        MainActivity a = Host.start();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Expanding the search item first is what makes getActionView return the attached
        // SearchView.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        View results = a.findViewById(R.id.frame_search);
        search.setQuery("line", false);
        // "line" matches two stations, and the results arrive asynchronously, hence the poll.
        assertTrue(Host.until(() -> shown(a, R.id.listview_search) == 2));
        assertEquals("Goal Line", MainActivity.search_list.get(0).getChannel_name());
        assertEquals(View.VISIBLE, results.getVisibility());
        // Taps the second result (index 1), which starts it playing with the search results as the
        // player's list.
        ScreensTest.tap(results, R.id.listview_search, 1);
        search.setQuery("", false);
        // An empty query hides the results frame again.
        assertEquals(View.GONE, results.getVisibility());
        search.setQuery("zzz", false);
        // A query with no match still shows the frame, only with zero rows.
        assertTrue(Host.until(() -> results.getVisibility() == View.VISIBLE));
        assertEquals(0, shown(a, R.id.listview_search));
        // Previous steps from index 1 to index 0 of the list set at the tap, not of the later
        // empty results, so the first match plays.
        a.findViewById(R.id.p_previous).performClick();
        assertEquals("Goal Line", Constant.RADIO_STATION_NAME);
        // Stops the player held by the service so that playback does not carry into later tests.
        RadiophonyService.getInstance().stop();
    }
}
