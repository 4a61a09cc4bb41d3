/*
 * Launches MainActivity, polls until five home-screen lists each hold at least one row, then
 * prints the tab labels and each list's rows as text and renders the window's decor view into a
 * PNG. The lists are found by id in the decor view, and texts flattens each row into one line.
 */
package com.example.emntv;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs MainActivity against the stand-in server, waits until the
 * home screen has loaded, prints what it shows and writes target/emntv.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        MainActivity activity = Host.launch();
        View home = activity.getWindow().getDecorView();
        // rows and names are parallel: names[r] labels the list with id rows[r], so both arrays
        // need the same length and order.
        int[] rows = {R.id.banner, R.id.hot_traks, R.id.latest_posts, R.id.recent_posts, R.id.top_list};
        String[] names = {"Banner (new music)", "Hot tracks", "Latest posts", "Recent releases", "Top tab"};
        Host.until(() -> {
            for (int row : rows) {
                if (EmntvTest.count(home, row) == 0) return false;
            }
            return true;
        });
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int t = 0; t < tabs.getTabCount(); t++) {
            System.out.println("Tab: " + tabs.getTabAt(t).getText());
        }
        for (int r = 0; r < rows.length; r++) {
            RecyclerView list = home.findViewById(rows[r]);
            System.out.println(names[r] + ":");
            // getChildCount counts only the row views currently attached, so rows scrolled out of
            // view are not printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + texts(list.getChildAt(i)));
            }
        }
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888);
        home.draw(new android.graphics.Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/emntv.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to emntv/target/emntv.png");
    }

    /**
     * Walks the tree depth-first: a TextView yields its text plus one space, and other leaf views
     * yield nothing. For example, a row holding TextViews "A" and "B" gives "A B ".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
