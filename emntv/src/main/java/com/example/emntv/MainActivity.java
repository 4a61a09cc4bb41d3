/*
 * Hosts the navigation drawer and a sliding-up player panel, and plays a list of Result_Model
 * tracks through ExoService. SetList is the entry point: it stores the list and index, starts the
 * service with the track's preview URL, and fills the panel's artwork and text. Next_song and
 * Previous_song move the index and call SetList again. play() switches between pause and start
 * using the shared flag Constant.playpause_mess, which SetList sets and onDestroy clears. The
 * public static fields let other code reach this activity's seek bar, time labels and panel; inst
 * is only assigned in onStart.
 */
package com.example.emntv;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.emntv.Model.Result_Model;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener
{
    private AppBarConfiguration mAppBarConfiguration;
    TextView Tv_Song_Name, Tv_Artist_Name,tv_title_small;
    ImageView iv_uparrow, iv_playpause,close,iv_playpause_small;

    /**
     * Progress values from this bar are passed unchanged to ExoService.exoPlayer.seekTo, so its
     * range has to be in the player's position units.
     */
    public static SeekBar seekbar;
    ImageView AlbumArt;
    public static TextView Start_Time, Final_Time;
    public static SlidingUpPanelLayout slidingUpPanelLayout;
    public static MainActivity inst;
    DrawerLayout drawer;
    FrameLayout fragment_container;
    /**
     * Starts empty rather than null. Next_song or Previous_song before any SetList therefore fails
     * inside get(), and the catch restores position to 0.
     */
    private List<Result_Model> list = new ArrayList<>();
    /**
     * Index into list of the entry now playing. Each stepping method puts it back when get()
     * throws, so it stays within the list.
     */
    int position;
    public static boolean clicked;
    ImageView Next,Previous;
    public static MainActivity instance()
    {
        return inst;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        inst = this;
    }
    /**
     * Preview URL of the current entry, handed to ExoService.initialize.
     */
    String url;

    double startTime = 0;
    double finalTime = 0;
    /**
     * 1 once the panel is fully expanded and 0 once fully collapsed. Offsets in between leave the
     * last value in place.
     */
    public static int SLIDER_VALUE;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        ImageView im = findViewById(R.id.open_dra);
        NavigationView navigationView = findViewById(R.id.nav_view);

        fragment_container = findViewById(R.id.container);

        slidingUpPanelLayout = findViewById(R.id.sliding_layout);
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        FrameLayout relativeLayout = findViewById(R.id.relative);
        iv_uparrow = findViewById(R.id.iv_up_arrow);

        close=findViewById(R.id.iv_up_arrow1);
        iv_playpause_small=findViewById(R.id.iv_playpause_small);
        tv_title_small=findViewById(R.id.tv_title_small);

        // Artwork and the large play button are looked up inside the relative FrameLayout; the
        // other views are looked up across the whole layout.
        AlbumArt = relativeLayout.findViewById(R.id.albumart);

        iv_playpause = relativeLayout.findViewById(R.id.iv_playpause);
        Tv_Song_Name = findViewById(R.id.song_name);
        Tv_Artist_Name = findViewById(R.id.artist_name);
        seekbar = findViewById(R.id.seekBar);

        Next=findViewById(R.id.next);
        Previous=findViewById(R.id.previous);

        Start_Time = findViewById(R.id.start_time);
        Final_Time = findViewById(R.id.final_time);
        // Registers this activity as the listener, so user drags reach onProgressChanged and from
        // there the player.
        seekbar.setOnSeekBarChangeListener(this);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home,R.id.nav_newmusic,R.id.nav_videos,R.id.nav_movies,R.id.nav_tv_show,R.id.nav_recent_releases,R.id.nav_songs,R.id.nav_album,R.id.nav_blog)
                .setDrawerLayout(drawer)
                .build();
        // Binds the drawer menu to the NavController, so choosing a drawer item navigates within
        // nav_host_fragment.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navigationView, navController);

        // The custom open_dra image opens the drawer from the start edge.
        im.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));

        // The collapsed-bar and full-panel buttons both call play(), so their icons always change
        // together.
        iv_playpause_small.setOnClickListener(v -> play());
        Previous.setOnClickListener(v -> Previous_song());
        iv_playpause.setOnClickListener(v -> play());
        Next.setOnClickListener(v -> Next_song());

        // set Panel slide listener for changing play_list icon to close icon
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

                Log.i("offset", "onPanelSlide, offset " + slideOffset);

                // Exact comparisons mean only the fully expanded (1.0) and fully collapsed (0.0)
                // positions swap views. Offsets in between are only logged.
                if (slideOffset == 1.0) {
                    close.setVisibility(View.VISIBLE);
                    iv_uparrow.setVisibility(View.GONE);
                    tv_title_small.setVisibility(View.GONE);
                    close.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black_24dp));
                    iv_playpause_small.setVisibility(View.GONE);
                    SLIDER_VALUE=1;
                }
                if (slideOffset == 0.0) {
                    close.setVisibility(View.GONE);
                    iv_uparrow.setVisibility(View.VISIBLE);
                    iv_playpause_small.setVisibility(View.VISIBLE);
                    tv_title_small.setVisibility(View.VISIBLE);
                    SLIDER_VALUE=0;
                }
            }
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            }
        });

    }

    /**
     * Plays the entry of comingList at index. A null list is ignored. An index outside the
     * list throws IndexOutOfBoundsException from get, after nothing has changed except list and
     * position. The flag is set to true before the icons show pause, so the next play() call
     * pauses.
     */
    public void SetList(List<Result_Model> comingList, int index) {
        if (comingList != null) {
            this.list = comingList;
            position = index;
            // A list starts with both steps open; Next_song and Previous_song close the one at an end.
            Next.setEnabled(true);
            Previous.setEnabled(true);
            url = comingList.get(index).getPreviewUrl();
            // Loads the new URL into the service before the play intent is sent.
            ExoService.initialize(getApplicationContext(), url);
            Constant.playpause_mess = true;
            Intent ii_play = new Intent(getApplicationContext(), ExoService.class);
            ii_play.setAction(Constant.ACTION_PLAY_STICKING);
            startService(ii_play);

            Constant.CATEGORIES_IMAGE = comingList.get(index).getArtworkUrl100();
            // Swaps the 100px artwork path segment for a 600px one for the large image. For
            // example ".../100x100bb.jpg" becomes ".../600x600.jpg"; a URL without that segment
            // loads unchanged.
            String set_img = Constant.CATEGORIES_IMAGE.replace("/100x100bb", "/600x600");

            Glide.with(this)
                    .load(set_img)
                    .into(AlbumArt);

            RequestOptions myOptions = RequestOptions.circleCropTransform();

            // The small circular thumbnail in the collapsed bar uses the original 100px URL.
            Glide.with(this)
                    .load(Constant.CATEGORIES_IMAGE)
                    .apply(myOptions)
                    .into(iv_uparrow);

            iv_playpause_small.setImageResource(R.drawable.ic_pause_button);
            iv_playpause.setImageResource(R.drawable.ic_pause_button);

            tv_title_small.setText(comingList.get(index).getTrackName());
            Tv_Song_Name.setText(comingList.get(index).getTrackName());
            Tv_Artist_Name.setText(comingList.get(index).getArtistName());
        }
    }


    /**
     * Steps back one entry. position is changed before the lookup, so the caught exception from an
     * out-of-range index skips the rest of the body and puts position back.
     */
    public void Previous_song()
    {
        try {
            position--;
            Tv_Song_Name.setText(list.get(position).getTrackName());

            tv_title_small.setText(list.get(position).getTrackName());

            SetList(list,position);

            // Has to come after SetList, which re-enables both buttons. At index 0 there is no
            // earlier entry.
            if (position == 0)
            {

                Previous.setEnabled(false);
            }
            Constant.CATEGORIES_IMAGE = list.get(position).getArtworkUrl100();
            String set_img = Constant.CATEGORIES_IMAGE.replace("/100x100bb", "/600x600");
            // Clears the old artwork first, so the previous cover is not shown while Glide loads
            // the new one.
            AlbumArt.setImageDrawable(null);
            Glide.with(this)
                    .load(set_img)
                    .into(AlbumArt);
            Next.setEnabled(true);
        }
        catch (IndexOutOfBoundsException ignored)
        {
            position++;
        }
    }
    /**
     * Steps forward one entry. Running past the end disables Next and keeps position on the last
     * entry.
     */
    public void Next_song()
    {
        try {
            position++;
            Tv_Song_Name.setText(list.get(position).getTrackName());

            tv_title_small.setText(list.get(position).getTrackName());

            SetList(list,position);

            // Like Previous_song, this runs after SetList has re-enabled both buttons. The last
            // index has no later entry.
            if (position == list.size()-1) {
                Next.setEnabled(false);
            }
            Constant.CATEGORIES_IMAGE = list.get(position).getArtworkUrl100();
            String set_img = Constant.CATEGORIES_IMAGE.replace("/100x100bb", "/600x600");
            AlbumArt.setImageDrawable(null);
            Glide.with(this)
                    .load(set_img)
                    .into(AlbumArt);

            Previous.setEnabled(true);
        }
        catch (IndexOutOfBoundsException ignored)
        {
            // Example: with 3 entries at position 2, the step makes position 3 and get() throws.
            // Next is disabled and position goes back to 2.
            Next.setEnabled(false);
            position--;
        }
    }

    /**
     * Constant.playpause_mess true means playing, so the call pauses and shows the play icon;
     * false starts playback again. This relies on ExoService.getInstance() returning the service
     * started by SetList.
     */
    private void play() {
        if (Constant.playpause_mess)
        {
            iv_playpause_small.setImageResource(R.drawable.ic_play_button);
            iv_playpause.setImageResource(R.drawable.ic_play_button);
            Constant.playpause_mess = false;
            ExoService.getInstance().pause();
        } else {
            iv_playpause_small.setImageResource(R.drawable.ic_pause_button);
            iv_playpause.setImageResource(R.drawable.ic_pause_button);
            Constant.playpause_mess = true;
            ExoService.getInstance().start();
        }
    }
    /**
     * Uses the fragment's class name as both back-stack name and tag. Popping with flags 0 removes
     * entries above an existing one and leaves it on top. A new transaction is committed only when
     * no entry was popped and no fragment has that tag, so each class is added once. While shown,
     * the fragment is the primary navigation fragment, so back pops it before the NavHostFragment.
     */
    public void CreateFragment(Fragment fragment)
    {
        String backStateName = fragment.getClass().getName(); FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate (backStateName, 0);
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null)
        { //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.container, fragment,backStateName);
            ft.setPrimaryNavigationFragment(fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }
    @Override
    public void onBackPressed()
    {
        // With exactly one back-stack entry (a fragment added by CreateFragment), back only pops
        // that entry and reveals the navigation content beneath it. With any other count the
        // default handling runs, which may finish the activity.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1)
        {
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // With the drawer set in mAppBarConfiguration, up from a top-level destination opens the
        // drawer; otherwise it navigates up. Falls back to the default when neither applies.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the playback service together with the activity.
        Intent ii_pause = new Intent(getApplicationContext(), ExoService.class);
        ii_pause.setAction(Constant.ACTION_PAUSE_STICKING);
        stopService(ii_pause);
        // Resets the flag, so a later play() call takes the start branch.
        Constant.playpause_mess=false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Changes made in code arrive with fromUser false and do not move
        // playback.
        if (null!= ExoService.exoPlayer && fromUser) {
            ExoService.exoPlayer.seekTo(progress);
        }
        if (Double.compare(startTime, finalTime) > 0) {

            iv_playpause_small.setImageResource(R.drawable.ic_pause_button);
            iv_playpause.setImageResource(R.drawable.ic_pause_button);
            Constant.playpause_mess = true;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
