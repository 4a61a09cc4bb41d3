/*
 * Robolectric tests for login and registration, the drawer's login, logout and exit prompt, the
 * favourite heart, and the comments popup. The tests run against a local server on port 18090,
 * reached through HomeTest.get, and use the Host and ScreensTest helpers. The login state they
 * share is the "MyPref" preferences holding "id" and "name". The @After hook releases the static
 * player so the next test starts without one.
 */
package com.pelveria.listenradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.pelveria.listenradio.Activity.LoginActivity;
import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void release() {
        // stop works on the static player alone, so the bare instance that getInstance may return
        // is enough here.
        if (RadiophonyService.exoPlayer != null) RadiophonyService.getInstance().stop();
    }

    /**
     * Mode 0 is MODE_PRIVATE. The assertions below read the login from this file.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    /** Fills the login screen and presses a button. */
    static void send(Activity l, String name, String email, String password, int button) {
        ((EditText) l.findViewById(R.id.login_name)).setText(name);
        ((EditText) l.findViewById(R.id.login_email)).setText(email);
        ((EditText) l.findViewById(R.id.login_password)).setText(password);
        l.findViewById(button).performClick();
    }

    /** Plays the first station of home's music row, Harbour Rock. */
    static MainActivity play() {
        MainActivity a = Host.start();
        ScreensTest.tap(a.findViewById(R.id.content_main), R.id.lv_popmusic, 0);
        ScreensTest.playing(a, "Harbour Rock");
        return a;
    }

    /** Registers a user at the stand-in and stores it as logged in, as LoginActivity does. */
    static String user(String name) throws Exception {
        stubs.RadioServer.start(18090);
        // The register call answers with JSON carrying the new user's id.
        String id = new JSONObject(HomeTest.get(HomeTest.API + "set=register&name=" + name + "&email=" + name + "@acc.example.org&password=pw")).getString("id");
        Host.fresh();
        // commit writes synchronously, so the stored login is visible at once to the activity
        // started next.
        prefs().edit().putString("id", id).putString("name", name).commit();
        return id;
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPasswordShowsServerMessage() {
        stubs.RadioServer.start(18090);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty name is rejected with a toast before any request is sent.
        send(l, "", "kim@acc.example.org", "pw", R.id.register_button);
        assertEquals("Fill in every field", ShadowToast.getTextOfLatestToast());
        send(l, "Kim", "kim@acc.example.org", "pw", R.id.register_button);
        assertTrue(Host.until(l::isFinishing));
        String id = prefs().getString("id", "");
        assertEquals("Kim", prefs().getString("name", ""));

        // The preferences are cleared so that the second LoginActivity starts logged out.
        prefs().edit().clear().commit();
        l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login path ignores the name field, but it still needs the email and the password.
        send(l, "", "kim@acc.example.org", "", R.id.login_button);
        assertEquals("Fill in every field", ShadowToast.getTextOfLatestToast());
        send(l, "", "kim@acc.example.org", "bad", R.id.login_button);
        // A wrong password shows the server's message, and the activity stays open.
        assertTrue(Host.until(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(l.isFinishing());
        send(l, "", "kim@acc.example.org", "pw", R.id.login_button);
        assertTrue(Host.until(l::isFinishing));
        // Logging in stores the same id that registration produced.
        assertEquals(id, prefs().getString("id", ""));
    }

    @Test
    public void drawerLogsInShowsNameLogsOutAndAsksBeforeExit() {
        MainActivity a = Host.start();
        // Clearing the queue makes getNextStartedActivity return the intent fired by nav_login.
        shadowOf(a).clearNextStartedActivities();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_login));
        Activity l = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        send(l, "Lee", "lee@acc.example.org", "pw", R.id.register_button);
        assertTrue(Host.until(l::isFinishing));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The pause and resume cycle lets MainActivity refresh the drawer from the stored login
        // before the header is read.
        host.callActivityOnPause(a);
        host.callActivityOnResume(a);
        TextView name = nav.getHeaderView(0).findViewById(R.id.dr_user_name);
        assertEquals("Lee", name.getText().toString());
        assertEquals("Log out", nav.getMenu().findItem(R.id.nav_login).getTitle().toString());

        // Choosing nav_login while logged in logs out: the title flips, the name is cleared and
        // the id is removed.
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_login));
        assertEquals("Log in", nav.getMenu().findItem(R.id.nav_login).getTitle().toString());
        assertEquals("", name.getText().toString());
        assertFalse(prefs().contains("id"));
        // While logged out, both the heart and the comment button ask first, and the positive
        // answer opens LoginActivity.
        for (int button : new int[]{R.id.favorte, R.id.comment}) {
            a.findViewById(button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        // Yes ends the process, which would end the test run: only the question is checked.
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative answer only dismisses the dialog.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(exit.isShowing());
    }

    @Test
    public void heartFavouritesThePlayingStationAndFavouritesScreenListsIt() throws Exception {
        user("Fin");
        MainActivity a = play();
        a.findViewById(R.id.favorte).performClick();
        // Favouriting goes through the server, so the test waits for the flag to flip and then
        // checks the filled heart icon.
        assertTrue(Host.until(() -> a.favourite));
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(((android.widget.ImageView) a.findViewById(R.id.favorte)).getDrawable()).getCreatedFromResId());
        // The next station is not a favourite, so the flag drops.
        a.findViewById(R.id.p_next).performClick();
        assertTrue(Host.until(() -> !a.favourite));

        View favourites = ScreensTest.open(a, R.id.nav_favorites);
        assertEquals(List.of("Harbour Rock"), ScreensTest.rows(favourites, R.id.loc_list, R.id.staion_name));
        // Tapping the favourite row plays that station again and restores the flag.
        ScreensTest.tap(favourites, R.id.loc_list, 0);
        assertTrue(Host.until(() -> a.favourite));
        assertEquals("Harbour Rock", Constant.RADIO_STATION_NAME);

        // A second press on the heart removes the favourite, after which the favourites screen
        // shows only its no-data label.
        a.findViewById(R.id.favorte).performClick();
        assertTrue(Host.until(() -> !a.favourite));
        favourites = ScreensTest.open(a, R.id.nav_favorites);
        View none = favourites.findViewById(R.id.no_data);
        assertTrue(Host.until(() -> none.getVisibility() == View.VISIBLE));
    }

    @Test
    public void commentsPopupListsAndPosts() throws Exception {
        String id = user("Cal");
        // The comment is posted through the API before the station plays, so the popup opens with
        // it already listed.
        HomeTest.get(HomeTest.API + "set=comment&uid=" + id + "&channel_id=1&comment=First");
        MainActivity a = play();
        a.findViewById(R.id.comment).performClick();
        PopupWindow pw = shadowOf(a.getApplication()).getLatestPopupWindow();
        View popup = pw.getContentView();
        RecyclerView list = popup.findViewById(R.id.com_list);
        assertEquals(List.of("First"), ScreensTest.rows(popup, R.id.com_list, R.id.pop_commnt));
        ((EditText) popup.findViewById(R.id.pop_comnt)).setText("Second one");
        popup.findViewById(R.id.pop_post).performClick();
        // Posting reloads the list, and the new comment appears as the second row under the
        // logged-in name.
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(List.of("First", "Second one"), ScreensTest.rows(popup, R.id.com_list, R.id.pop_commnt));
        assertEquals("Cal", ((TextView) list.getChildAt(1).findViewById(R.id.pop_name)).getText().toString());

        // With the server down the post fails, and only the closing of the progress dialog is
        // checked. The finally block restarts the server for the tests that follow.
        stubs.RadioServer.stop();
        try {
            popup.findViewById(R.id.pop_post).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(Host.until(() -> !progress.isShowing()));
        } finally {
            stubs.RadioServer.start(18090);
        }
    }
}
