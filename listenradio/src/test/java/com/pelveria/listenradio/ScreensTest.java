/*
 * Robolectric tests that drive MainActivity's drawer screens and check what they list. open picks
 * a drawer entry, rows waits for a list to fill and reads its laid-out rows, tap sends a touch to
 * one row, and next taps and then waits for a new fragment in R.id.container. The list tests walk
 * from one screen to the next this way and end by checking which station was handed to the player.
 * badges binds adapters outside any RecyclerView to check the short letter badge each row shows.
 */
package com.pelveria.listenradio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Adapter.CategoriesAdapter;
import com.pelveria.listenradio.Adapter.NotifyAdapter;
import com.pelveria.listenradio.Adapter.RecyclerviewPopupAdapter;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Cat_Model;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Pop_Item_Model;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void release() {
        // Stops playback only in tests that created a player, so it does not keep running past the
        // test that started it.
        if (RadiophonyService.exoPlayer != null) RadiophonyService.getInstance().stop();
    }

    /** Chooses a drawer entry and returns the screen it shows. */
    static View open(MainActivity a, int item) {
        // Calls the activity's drawer handler directly rather than clicking the drawer, then idles
        // so the fragment transaction has committed before the view is read.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(item));
        Host.idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
    }

    /** Waits for the list to fill and returns the text of each row. */
    static List<String> rows(View screen, int list, int text) {
        RecyclerView r = screen.findViewById(list);
        // The lists are filled from server answers after the screen appears, so this waits until
        // the adapter holds at least one item and fails the test if it never does.
        assertTrue(Host.until(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0));
        // Gives the main looper time to lay the rows out, because an adapter with items has no
        // child views until layout runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> names = new ArrayList<>();
        // Only rows that are laid out as children are read, so rows scrolled off screen are not in
        // the result; the order is the on-screen order.
        for (int i = 0; i < r.getChildCount(); i++) names.add(((TextView) r.getChildAt(i).findViewById(text)).getText().toString());
        return names;
    }

    static void tap(View screen, int list, int position) {
        // Idles first so the row at this position has been laid out; if it has not,
        // findViewByPosition gives null and the next lines throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(position);
        // The down and the up share one time, so the pair reads as a tap and not as a long press.
        long t = SystemClock.uptimeMillis();
        // Both events go to the row's parent (the list) at one pixel inside the row's top-left
        // corner in the parent's coordinates, so the list's own touch handling resolves which row
        // was hit.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, row.getLeft() + 1, row.getTop() + 1, 0));
        }
    }

    /** Taps a row and returns the screen it opens through MainActivity.CreateFragment. */
    static View next(MainActivity a, View screen, int list, int position) {
        tap(screen, list, position);
        // A changed screen is detected by the container's fragment view no longer being the view
        // that was tapped, and the test fails if that never happens.
        assertTrue(Host.until(() -> top(a) != null && top(a).getView() != screen));
        return top(a).getView();
    }

    static Fragment top(MainActivity a) {
        // Screens opened from a list go into R.id.container, while drawer screens are read from
        // R.id.content_main in open.
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The tapped station went to MainActivity.SetList (playing itself is tested in PlaybackTest). */
    static void playing(MainActivity a, String name) {
        Host.idle();
        // Both the shared Constant field and the player bar's name view must show the tapped
        // station.
        assertEquals(name, Constant.RADIO_STATION_NAME);
        assertEquals(name, ((TextView) a.findViewById(R.id.staion_name1)).getText().toString());
    }

    @Test
    public void categoryListsSubCategoriesThenStationsThatPlay() {
        MainActivity a = Host.start();
        View music = open(a, R.id.nav_music);
        // Sub-categories come back in data order, and the first row, Rock, is tapped next.
        assertEquals(List.of("Rock", "Pop", "Hip-Hop"), rows(music, R.id.loc_list, R.id.textView));
        View rock = next(a, music, R.id.loc_list, 0);
        assertEquals(List.of("Harbour Rock", "Granite Riffs"), rows(rock, R.id.cat_liste, R.id.staion_name));
        // Index 1 of the Rock list is the second station, Granite Riffs, which is the one expected
        // to play.
        tap(rock, R.id.cat_liste, 1);
        playing(a, "Granite Riffs");
    }

    @Test
    public void locationListsCountriesThenStatesThenStationsThatPlay() {
        MainActivity a = Host.start();
        View countries = open(a, R.id.nav_location);
        assertEquals(List.of("Canada", "Ireland", "Kenya"), rows(countries, R.id.loc_list, R.id.textView));
        // Index 2 is Kenya, whose states are Coast and Nairobi; index 1 of those, Nairobi, is
        // opened next.
        View states = next(a, countries, R.id.loc_list, 2);
        assertEquals(List.of("Coast", "Nairobi"), rows(states, R.id.loc_list, R.id.textView));
        View stations = next(a, states, R.id.loc_list, 1);
        assertEquals(List.of("Morning Wire", "Book Hour"), rows(stations, R.id.cat_list, R.id.staion_name));
        tap(stations, R.id.cat_list, 0);
        playing(a, "Morning Wire");
    }

    @Test
    public void notificationsListTheUsersMessages() throws Exception {
        // Adding channel 3 as a favourite for Nia makes the server store a message titled with
        // that station's name, Coast Pop. Newer messages go first, so it comes ahead of the
        // Welcome message that registration stored, and the messages that every user sees follow
        // after them.
        HomeTest.get(HomeTest.API + "set=favorite&uid=" + AccountTest.user("Nia") + "&channel_id=3");
        View notes = open(Host.start(), R.id.nav_notify);
        assertEquals(List.of("Coast Pop", "Welcome", "New stations", "Welcome to the radio"), rows(notes, R.id.loc_list, R.id.not_staion_name));
        // The second row is the registration message, whose body is shown in the not_place view.
        assertEquals("Hello Nia, your account is ready.", ((TextView) ((RecyclerView) notes.findViewById(R.id.loc_list))
                .getChildAt(1).findViewById(R.id.not_place)).getText().toString());
    }

    /** The badge text each row of the adapter shows (its view with the given id). */
    static List<String> badges(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, int badge) {
        // The parent uses the app theme, so row layouts that refer to theme attributes can inflate
        // outside the activity.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item gets a fresh holder of view type 0, with no RecyclerView involved. The
            // adapter is cast to a raw holder type because a wildcard-typed adapter cannot accept
            // a holder in bindViewHolder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter).bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(badge)).getText().toString());
        }
        return texts;
    }

    @Test
    public void badgesOfOneLetterNamesAndOfNamesEndingInASeparator() {
        List<Cat_Model> names = List.of(new Cat_Model("A", ""), new Cat_Model("Rock-", ""), new Cat_Model("Hip-Hop", ""));
        // A one-letter name keeps its letter, "Rock-" gives only "R" because the trailing
        // separator adds no letter, and "Hip-Hop" gives one letter per part, "HH".
        assertEquals(List.of("A", "R", "HH"), badges(new CategoriesAdapter(names), R.id.substrig));
        assertEquals(List.of("A", "R", "HH"), badges(new NotifyAdapter(names), R.id.not_substrig));
        List<Pop_Item_Model> comments = List.of(new Pop_Item_Model("Ann ", "Hi", ""), new Pop_Item_Model("Bo-", "Yo", ""));
        // The comment adapter gives one letter for "Ann " despite its trailing space, and one for
        // "Bo-" despite its trailing separator.
        assertEquals(List.of("A", "B"), badges(new RecyclerviewPopupAdapter(comments), R.id.substrig));
    }
}
