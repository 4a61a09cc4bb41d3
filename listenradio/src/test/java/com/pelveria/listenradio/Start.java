/*
 * Starts MainActivity, prints the stations of each home row as they stand right after start-up,
 * then keeps the main looper running for a while and draws the whole window into a PNG. The native
 * graphics mode and the fixed 400 by 760 dp screen make the drawing produce real pixels at a known
 * size.
 */
package com.pelveria.listenradio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelveria.listenradio.Activity.MainActivity;
import com.pelveria.listenradio.Fragments.HomeFragment;
import com.pelveria.listenradio.Utils.Popular_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (not part of the test run): MainActivity against the stand-in, idled until
 * home has loaded; prints each home row with its stations and writes target/listenradio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity a = Host.start();
        // The recently played row is printed only when its view is visible; otherwise null is
        // passed, which print reports as hidden.
        print("Recently played", a.findViewById(R.id.rect_trending).getVisibility() == View.VISIBLE ? HomeFragment._history : null);
        // These static lists are read right after start-up and before the idling below, so they
        // hold whatever has loaded by then.
        print("Most viewed", HomeFragment.most_viewed_list);
        print("Sports", HomeFragment.sports_list);
        print("Music", HomeFragment.music_list);
        print("Rock", HomeFragment.rock_list);
        print("Talk", HomeFragment.talk_list);
        print("Recent", HomeFragment.recent_list);
        // Forty rounds of idling plus a 50 ms sleep give about two seconds for background loads to
        // post their results before the window is drawn.
        for (int i = 0; i < 40; i++) {
            Host.idle();
            Thread.sleep(50);
        }
        View decor = a.getWindow().getDecorView();
        // Sized from the laid-out decor view; a window that was never laid out has width 0, and
        // createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or opening the file throws.
        try (FileOutputStream png = new FileOutputStream("target/listenradio.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen: listenradio/target/listenradio.png");
    }

    static void print(String row, List<Popular_Model> stations) {
        StringBuilder names = new StringBuilder();
        // A separator is added only once a name is already in the builder, so "A, B" never starts
        // with a comma.
        if (stations != null) for (Popular_Model s : stations) names.append(names.length() > 0 ? ", " : "").append(s.getChannel_name());
        // Null prints the hidden note, while an empty list prints nothing after the colon.
        System.out.println(row + ": " + (stations == null ? "(hidden: nothing played yet)" : names));
    }
}
