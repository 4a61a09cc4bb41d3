package com.pelveria.listenradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Utils.MyPreference;
import com.pelveria.listenradio.Utils.RecentPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Host for the tests and the start command: the stand-in backend, MainActivity under Robolectric,
 * and the device's part that Robolectric leaves out (running started services).
 */
public class Host {
    public static final int[] HOME_ROWS = {R.id.lv_news, R.id.lv_sports, R.id.lv_popmusic,
            R.id.lv_rock_music, R.id.lv_talk, R.id.lv_recents};
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * A fresh process: drops the preference singletons, which would otherwise keep an earlier
     * test's storage. Call it before storing anything ahead of start(). Returns the application.
     */
    public static Context fresh() {
        try {
            for (Class<?> c : new Class<?>[]{MyPreference.class, RecentPreference.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in and MainActivity, and idles until every server row of home is filled. */
    public static MainActivity start() {
        stubs.RadioServer.start(18090);
        services.clear();
        fresh();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> homeLoaded(a));
        return a;
    }

    public static boolean homeLoaded(MainActivity a) {
        for (int id : HOME_ROWS) {
            RecyclerView row = a.findViewById(id);
            if (row == null || row.getAdapter() == null || row.getAdapter().getItemCount() == 0) return false;
        }
        return a.findViewById(R.id.rect_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Lets animations that move on drawing (the drawer, the sliding panel) run: n frames of 16 ms,
     * each followed by drawing the window.
     */
    public static void frames(Activity a, int n) {
        View decor = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        idle();
    }

    /**
     * Idles the main looper and runs started services, with short sleeps so that answers from
     * background threads (Volley, Glide, the player) arrive, until the condition holds or about
     * 15 s have passed. Each round lets 50 ms pass on the host's clock, which the player's own
     * thread waits on. Returns the condition.
     */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
        return condition.getAsBoolean();
    }

    /**
     * Idles the main looper; then, as the device would, creates each started service once and
     * hands it every start intent, and destroys stopped ones. Broadcasts the app sends reach its
     * registered receivers in the idle.
     */
    @SuppressWarnings("unchecked")
    public static void idle() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean more = true;
        while (more) {
            shadowOf(Looper.getMainLooper()).idle();
            more = false;
            Intent intent;
            while ((intent = app.getNextStartedService()) != null) {
                more = true;
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> c = services.get(name);
                if (c == null) {
                    try {
                        c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    } catch (ClassNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    services.put(name, c);
                }
                c.withIntent(intent).startCommand(0, 1);
            }
            while ((intent = app.getNextStoppedService()) != null) {
                ServiceController<? extends Service> c = services.remove(intent.getComponent().getClassName());
                if (c != null) {
                    more = true;
                    c.destroy();
                }
            }
        }
    }
}
