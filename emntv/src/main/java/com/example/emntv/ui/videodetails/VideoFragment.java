/*
 * Runs a video detail screen as an activity: header artwork and text from Constant, a player view,
 * and a button that toggles between a portrait layout and a full-screen landscape layout. The view
 * model fetches details by Constant.ID. The first result's preview URL is handed to ExoService,
 * MainActivity's sliding panel is hidden, and the service is started with a play action. The back
 * arrow tears down the player and clears Constant.playpause_mess before leaving. A
 * collapsing-title listener works the same way as on the track detail screen.
 */
package com.example.emntv.ui.videodetails;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.example.emntv.Constant;
import com.example.emntv.ExoService;
import com.example.emntv.MainActivity;
import com.example.emntv.Model.Result_Model;
import com.example.emntv.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends AppCompatActivity {
    /**
     * Static, so the player view can be reached without a reference to this activity; each
     * onCreate replaces it.
     */
    public static PlayerView PlayerView;
    private CollapsingToolbarLayout collapsingToolbar;
    private Button Price;
    private TextView genre_and_all;
    private ArrayList<Result_Model> result_list = new ArrayList<>();
    /**
     * false means portrait with a fixed-height player, and true means full-screen landscape; each
     * resize click flips it.
     */
    boolean rotation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video);
        result_list.clear();
        VideoDetailViewModel mViewModel =
                ViewModelProviders.of(this).get(VideoDetailViewModel.class);
        collapsingToolbar = findViewById(R.id.collapsing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backdrop = findViewById(R.id.backdrop);
        ImageView backdrop1 = findViewById(R.id.backdrop1);
        TextView songNameArtistName = findViewById(R.id.song_name_artist_name);
        genre_and_all = findViewById(R.id.genre_and_all);
        Price = findViewById(R.id.price);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        PlayerView = findViewById(R.id.video_view);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // init fetches only once per view model, so an id passed in a later call to the same view
        // model is ignored.
        mViewModel.init(Constant.ID);
        ImageButton resize=findViewById(R.id.resize);
        songNameArtistName.setText(Constant.Song_Name + "\n" + Constant.Artist_Name);
        System.out.println("xxxxxxxxxxxxxxxxx          " + Constant.ID);
        String newStr = Constant.CATEGORIES_IMAGE.replace("/200x200bb", "/600x600");
        Glide.with(getApplicationContext())
                .load(newStr)
                .placeholder(R.drawable.progress_animation)
                .into(backdrop);
        Glide.with(getApplicationContext())
                .load(newStr)
                .placeholder(R.drawable.progress_animation)
                .into(backdrop1);
        toolbar.setNavigationOnClickListener(v -> {
            // Back navigation tears down the player through the service instance and clears
            // playpause_mess, which the result observer sets to true.
            ExoService.getInstance().onDestroy();
            Constant.playpause_mess = false;
            onBackPressed();
        });
        mViewModel.getData().observe(this, response -> {
            // a failed request delivers null
            if (response == null) {
                return;
            }
            result_list.clear();
            List<Result_Model> res = response.getResults();
            result_list.addAll(res);
            // The preview URL and header fields come from the first result, so a response needs at
            // least one. Unlike the track screen, no entry is removed here.
            String url = result_list.get(0).getPreviewUrl();
            Constant.Genres = result_list.get(0).getPrimaryGenreName();
            String collection_price = result_list.get(0).getCollectionPrice();
            String currency = result_list.get(0).getCurrency();
            Constant.Country = result_list.get(0).getCountry();
            genre_and_all.setText("Genre: " + Constant.Genres + "\nRelease Date: " + Constant.Release_Date + "\nCountry: " + Constant.Country + "\n" + Constant.Copyright);
            Price.setText(currency + " " + collection_price);
            // The URL is given to ExoService first, and the service is then started with
            // ACTION_PLAY_STICKING; the sliding panel stays hidden while this screen plays.
            ExoService.initialize(getApplicationContext(), url);
            MainActivity.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            Constant.playpause_mess = true;
            Intent intent = new Intent(getApplicationContext(), ExoService.class);
            intent.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent);

        });
        resize.setOnClickListener(v -> {
                if (rotation) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    appBarLayout.setExpanded(true, true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) PlayerView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // Converts 200 dp to pixels: at density 2.0 the player becomes 400 px tall,
                    // and at density 3.0 it becomes 600 px.
                    float px = 200 * (getApplicationContext().getResources().getDisplayMetrics().density);
                    params.height = (int) px;
                    PlayerView.setLayoutParams(params);
                    rotation = false;
                } else {
                    // Hides the status and navigation bars while keeping the layout stable; with
                    // the sticky immersive flag, bars that a swipe reveals hide again on their
                    // own.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Collapsing the app bar and giving the player MATCH_PARENT in both directions
                    // lets it fill the landscape screen.
                    appBarLayout.setExpanded(false, true);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) PlayerView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    PlayerView.setLayoutParams(params);
                    rotation = true;
                }


        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Same collapse test as on the track screen: with a range of 300, the title
                // appears at offset -300 and is blanked once when the bar opens again.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(Constant.Song_Name + " " + Constant.Artist_Name);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }
}
