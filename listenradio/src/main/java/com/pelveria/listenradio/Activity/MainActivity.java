/*
 * Runs the radio player screen. A navigation drawer swaps the content fragments, a search box
 * fills a result list, and a sliding panel shows the current station with play, next, previous,
 * favourite, comment, share, timer and record controls. Choosing a station goes through SetList.
 * SetList copies the chosen list into list and position, hands the stream URL to
 * RadiophonyService, fills the shared static Constant fields, and starts the metadata, favourite
 * and listener requests. Stream metadata then feeds the artist and album labels and an artwork
 * lookup. The notification's play, next, previous and close buttons arrive as broadcasts that call
 * the same methods as the on-screen buttons. Each server call builds its own Volley queue, which
 * stops once its single request finishes.
 */
package com.pelveria.listenradio.Activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pelveria.listenradio.Adapter.RecyclerviewPopupAdapter;
import com.pelveria.listenradio.Adapter.RecyclerviewStationAdapter;
import com.pelveria.listenradio.Fragments.CategoriesFragment;
import com.pelveria.listenradio.Fragments.FavouritesFragment;
import com.pelveria.listenradio.Fragments.HomeFragment;
import com.pelveria.listenradio.Fragments.LocationFragment;
import com.pelveria.listenradio.Fragments.NotificationFragment;
import com.pelveria.listenradio.Fragments.RecordingFragment;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Services.Notification_Service;
import com.pelveria.listenradio.Services.RadiophonyService;
import com.pelveria.listenradio.Utils.Constant;
import com.pelveria.listenradio.Utils.Pop_Item_Model;
import com.pelveria.listenradio.Utils.Popular_Model;
import com.pelveria.listenradio.Utils.RecentPreference;
import com.pelveria.listenradio.Utils.RecyclerItemClickListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vodyasov.amr.AudiostreamMetadataManager;
import com.vodyasov.amr.OnNewMetadataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements four callback interfaces itself. One onClick therefore serves every
 * shared button, one onProgressChanged serves the seek bar, and onAudioFocusChange receives the
 * focus changes requested in onCreate.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * These views are static so that the static UpdateSongTime runnable, which holds no activity
     * reference, can write to them. Each is reassigned in onCreate whenever the activity is
     * created again.
     */
    public static SeekBar seekBar;
    public static TextView Chanal_name, tv_title_small;
    public static TextView Artist_NAme;
    public static TextView Album_NAme;
    public static TextView Time;
    public static TextView Slogan;
    public static ImageView Chanle_Image;
    public static SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * search_list is the backing list of the search adapter. CallApiSearch clears and refills it
     * in place, and a tapped row plays from it through SetList.
     */
    public static List<Popular_Model> search_list = new ArrayList<>();
    /**
     * SLIDER_VALUE is 1 while the panel is fully expanded and 0 once it is fully collapsed. The
     * slide listener sets it and onBackPressed reads it, so Back collapses an open panel first.
     */
    public static int SLIDER_VALUE=0;
    /**
     * path is the recordings folder computed by CreatePath and read by RecordTask when it builds a
     * file name.
     */
    public static String path="";
    /**
     * record holds the record value of the station SetList last chose. A null value is what adds
     * that station to the recent list.
     */
    public static String record= "";
    /**
     * Refreshes the seek bar and time label from RadiophonyService.exoPlayer by posting itself on
     * RadiophonyService.myHandler every 100 ms. The repost sits inside the try, so any exception,
     * such as a null player or views not yet bound, is swallowed and ends the repeating loop.
     */
    public static Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                Constant.startTime = (int) RadiophonyService.exoPlayer.getCurrentPosition();
                seekBar.setProgress((int) Constant.startTime);
                seekBar.setSecondaryProgress((int) RadiophonyService.exoPlayer.getBufferedPosition());
                // The maximum is fixed at 6,000,000 ms, which is 100 minutes. A position past that
                // shows as a full bar, while the time label keeps counting.
                seekBar.setMax(6000000);
                Time.setText(millisecondsToTime(Constant.startTime));
                RadiophonyService.myHandler.postDelayed(this, 100);
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Player buttons. Play/pause exists twice, once in each panel layout, and every state change
     * updates both icons together.
     */
    ImageView P_Previous, P_Next, P_Play_pause, P_Play_pause_small;
    RecyclerviewStationAdapter Adapter;
    TextView name;
    NavigationView navigationView;
    SharedPreferences preflogin;
    /**
     * Comment rows shown in the popup. CallApi clears and refills this list on every load, and the
     * popup adapter wraps it.
     */
    List<Pop_Item_Model> comment_list = new ArrayList<>();
    SharedPreferences.Editor editor;
    String user_id, Name, title;
    SearchView searchView;
    FrameLayout frameLayout;
    RecyclerView recyclerView;
    String url;
    /**
     * Index into list of the station now playing. SetList sets it, and Next_song and Previous_song
     * move it by one.
     */
    int position;
    DrawerLayout drawer;
    ImageView Favorites, Comment, Back, Share, Set_Timer, iv_Record, iv_Record_stop;
    LinearLayout Linearlayout, Linearlayout1;
    ImageView iv_uparrow;
    /**
     * The list that Next and Previous walk. SetList replaces it with a fresh copy each time, so
     * later changes to the caller's list leave it untouched.
     */
    private ArrayList<Popular_Model> list = new ArrayList<>();
    /**
     * Set by the first Back press at the root and cleared again 2000 ms later by a delayed
     * runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * The receiver instances are kept so that onDestroy and Cross_Receiver can unregister exactly
     * the objects that onCreate registered.
     */
    Forward_Receiver receiver_forward;
    PlayPause_Receiver receiver_playpause;
    Cross_Receiver reciever_cross;
    Previous_Receiver receiver_previous;
    /**
     * Mirrors the server's favourite state for the current station. Only the favourite request
     * callbacks change it, and AddFavorite uses it to choose between adding and removing.
     */
    public boolean favourite = false;
    EditText text;
    RecyclerView recyclerview;
    String coment, image;


    /**
     * The comment popup. It is rebuilt every time the comment button opens it, and its Back button
     * dismisses it.
     */
    private PopupWindow pw;
    /**
     * Broadcast actions for the notification controls. Each one maps to the single receiver that
     * onCreate registers for it.
     */
    public static final String RECIEVER_NOTI_PLAYPAUSE1 = "Player";
    public static final String RECIEVER_NOTI_FORWARD1 = "Forward";
    public static final String RECEIVER_NOTI_PREVIOUS1 = "Previous";
    public static final String RECEIVER_NOTI_CROSS = "Cross";
    /**
     * Kept so that onDestroy can abandon the audio focus requested in onCreate.
     */
    private AudioManager mAudioManager;

    /**
     * Shared between RecordTask, which opens and fills them on a worker thread, and the stop
     * button, which closes them on the UI thread.
     */
    InputStream inputStream;
    FileOutputStream fileOutputStream;

    /**
     * Request code passed with the storage and phone-state permission request in checkPer.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;

    /**
     * Formats a millisecond position as minutes and two-digit seconds, without wrapping minutes
     * into hours. For example, 125000 ms is 2 minutes and 5 seconds, shown as "2:05". 3,725,000 ms
     * is 62 minutes and 5 seconds, shown as "62:05".
     */
    private static String millisecondsToTime(long milliseconds) {
        long minutes = (milliseconds / 1000) / 60;
        long seconds = (milliseconds / 1000) % 60;
        String secondsStr = Long.toString(seconds);
        String secs;
        // Seconds run from 0 to 59, so the string never has more than two characters and the
        // substring keeps it whole. A single digit gets a leading zero.
        if (secondsStr.length() >= 2) {
            secs = secondsStr.substring(0, 2);
        } else {
            secs = "0" + secondsStr;
        }

        return minutes + ":" + secs;
    }


    /**
     * Binds every view, wires the listeners and the four notification receivers, takes audio
     * focus, reads the login state and shows HomeFragment. Views are found before any receiver is
     * registered, so a broadcast that arrives early finds its buttons bound. user_id is read
     * before the login menu title is chosen from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.headerlogo);
        slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The player panel starts hidden. It only appears once something sets it to COLLAPSED,
        // such as tapping a search result.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the drawer icons in their own colors instead of one uniform tint.
        navigationView.setItemIconTintList(null);

        View headerview = navigationView.getHeaderView(0);
        name = headerview.findViewById(R.id.dr_user_name);
        Linearlayout = (LinearLayout) findViewById(R.id.linear);
        Linearlayout1 = (LinearLayout) findViewById(R.id.linear1);
        frameLayout = (FrameLayout) findViewById(R.id.frame_search);
        recyclerView = (RecyclerView) findViewById(R.id.listview_search);
        P_Previous = (ImageView) findViewById(R.id.p_previous);
        P_Next = (ImageView) findViewById(R.id.p_next);
        P_Play_pause = (ImageView) findViewById(R.id.p_play_pause);
        P_Play_pause_small = (ImageView) findViewById(R.id.iv_playpause_small);

        Back = (ImageView) findViewById(R.id.cross);
        Share = (ImageView) findViewById(R.id.share);
        Favorites = (ImageView) findViewById(R.id.favorte);
        Set_Timer = (ImageView) findViewById(R.id.timer);
        Comment = (ImageView) findViewById(R.id.comment);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        Time = (TextView) findViewById(R.id.time);
        tv_title_small = (TextView) findViewById(R.id.tv_title_small);
        iv_uparrow = (ImageView) findViewById(R.id.iv_up_arrow);
        iv_Record = (ImageView) findViewById(R.id.record);
        iv_Record_stop = (ImageView) findViewById(R.id.iv_record_stop);

        Chanal_name = (TextView) findViewById(R.id.staion_name1);
        Artist_NAme = (TextView) findViewById(R.id.artistname);
        Chanle_Image = (ImageView) findViewById(R.id.chanlimage);
        Album_NAme = (TextView) findViewById(R.id.album_name);
        Slogan = (TextView) findViewById(R.id.slogan);

        // Marquee scrolling only runs on a selected view, so selecting these labels lets long
        // station and song names scroll when their layout asks for a marquee.
        Chanal_name.setSelected(true);
        Artist_NAme.setSelected(true);
        Album_NAme.setSelected(true);
        Slogan.setSelected(true);


        // Most buttons share this activity's onClick, which branches on the view id. The record
        // button uses RecordClickListener instead, which starts RecordTask.
        P_Play_pause.setOnClickListener(this);
        P_Play_pause_small.setOnClickListener(this);
        Back.setOnClickListener(this);
        Share.setOnClickListener(this);
        Favorites.setOnClickListener(this);
        Set_Timer.setOnClickListener(this);
        P_Play_pause.setOnClickListener(this);
        P_Previous.setOnClickListener(this);
        P_Next.setOnClickListener(this);
        Comment.setOnClickListener(this);
        iv_Record_stop.setOnClickListener(this);
        iv_Record.setOnClickListener(new RecordClickListener());

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        seekBar.setOnSeekBarChangeListener(this);
        // This touch listener consumes every touch, so the user cannot drag the bar. Progress
        // changes only through UpdateSongTime, which sets it in code with fromUser false, so
        // onProgressChanged never seeks from those updates.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Permission is asked for before CreatePath tries to make the recordings folder under
        // external storage.
        checkPer();
        CreatePath();

        SetPagerFragemnt();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here; later gains and losses arrive in onAudioFocusChange, and
        // onDestroy gives it up.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


        // Vertical list for search results. Its adapter is set a few lines below, once search_list
        // is wired in.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Notification buttons reach the activity through these action strings. The senders must
        // use the exact constants above. Only senders holding the signature permission that the
        // manifest declares (this app) are heard.
        String permission = getPackageName() + ".PLAYER_CONTROL";
        receiver_playpause = new PlayPause_Receiver();
        registerReceiver(receiver_playpause, new IntentFilter(RECIEVER_NOTI_PLAYPAUSE1), permission, null);

        receiver_forward = new Forward_Receiver();
        registerReceiver(receiver_forward, new IntentFilter(RECIEVER_NOTI_FORWARD1), permission, null);

        receiver_previous = new Previous_Receiver();
        registerReceiver(receiver_previous, new IntentFilter(RECEIVER_NOTI_PREVIOUS1), permission, null);

        reciever_cross = new Cross_Receiver();
        registerReceiver(reciever_cross, new IntentFilter(RECEIVER_NOTI_CROSS), permission, null);


        // Login state comes from the "MyPref" preferences, where an empty "id" means no user.
        // onResume repeats this read so that a login done elsewhere shows on return.
        preflogin = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preflogin.edit();
        user_id = preflogin.getString("id", "");
        Name = preflogin.getString("name", "");
        Log.e("User_id", user_id);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        // The adapter holds search_list itself. Refilling that list and calling
        // notifyDataSetChanged is therefore enough to update the rows.
        Adapter = new RecyclerviewStationAdapter(getApplicationContext(), search_list);
        recyclerView.setAdapter(Adapter);


        // Home is shown first and added to the back stack. That first entry is why onBackPressed
        // pops only while more than one entry is present.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("Cat_name", "Home");
        Fragment fm = new HomeFragment();
        fm.setArguments(bundle);
        fragmentTransaction.replace(R.id.content_main, fm);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


        // The login item doubles as logout. Its title and Constant.isLoggedIn both follow whether
        // a user id is stored.
        if (user_id.equalsIgnoreCase("")) {
            Menu menuNav = navigationView.getMenu();
            MenuItem item = menuNav.findItem(R.id.nav_login);
            item.setTitle(getResources().getString(R.string.logint));
            Constant.isLoggedIn = false;

        } else {
            Menu menuNav = navigationView.getMenu();
            MenuItem item = menuNav.findItem(R.id.nav_login);
            item.setTitle(R.string.logout);
            Constant.isLoggedIn = true;
        }


        // A tapped search result plays from search_list at that index and collapses the panel to
        // show the mini player.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SetList((ArrayList<Popular_Model>) search_list, position);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        }));

        // Only the exact offsets 1.0 and 0.0, which mark the fully expanded and fully collapsed
        // panel, change anything. Expanding shows Linearlayout1 and hides Linearlayout. Collapsing
        // reverses that and reloads the round image from Constant.IMAGE, which AlbumArtParsing may
        // have switched to album art.
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("offset", "onPanelSlide, offset " + slideOffset);
                if (slideOffset == 1.0) {
                    Linearlayout1.setVisibility(View.VISIBLE);
                    Linearlayout.setVisibility(View.GONE);
                    SLIDER_VALUE=1;

                }

                if (slideOffset == 0.0) {
                    Glide.with(getApplicationContext()).load(Constant.IMAGE).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.appicon)).into(iv_uparrow);
                    Linearlayout.setVisibility(View.VISIBLE);
                    Linearlayout1.setVisibility(View.GONE);
                    SLIDER_VALUE=0;

                }

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });
    }


    /**
     * Dispatches on the clicked view's id. Favourite and comment need a stored user id. Without
     * one they show the login prompt instead of calling the server.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p_next:
                Next_song();
                break;

            case R.id.p_previous:
                Previous_song();
                break;

            case R.id.iv_playpause_small:
                HandlePlayPause();
                break;

            case R.id.p_play_pause:
                HandlePlayPause();
                break;

            // The cross button only collapses the panel back to its small form; playback
            // continues.
            case R.id.cross:
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                break;

            case R.id.share:
                _Share();
                break;
            case R.id.favorte:
                if (user_id.equalsIgnoreCase("")) {
                    CommentDialog();
                } else {
                    AddFavorite();
                }
                break;
            // The sleep timer lives in TimerActivity; this screen only opens it.
            case R.id.timer:
                startActivity(new Intent(getApplicationContext(), TimerActivity.class));
                break;
            case R.id.comment:
                if (user_id.equalsIgnoreCase("")) {
                    CommentDialog();
                } else {
                    initiatePopupWindow();
                }
                break;
            // The stop button ends a recording by closing both streams, which makes the blocking
            // read in RecordTask throw and leave its loop. The visibility swap and the flag come
            // first, so they still happen when the close below throws. An example is pressing stop
            // before any stream was opened; that exception is swallowed, and RecordTask, seeing the
            // flag, closes the streams once it has opened them.
            case R.id.iv_record_stop:
                try {
                    iv_Record.setVisibility(View.VISIBLE);
                    iv_Record_stop.setVisibility(View.INVISIBLE);
                    Constant.isrecording = false;
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    Toast.makeText(getApplicationContext(), R.string.recording_done, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                    break;
        }
    }


    /**
     * Asks the user to log in before a favourite or a comment. Yes opens LoginActivity and No only
     * cancels. After a login, onResume picks up the new user id.
     */
    private void CommentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.login_first).setMessage(R.string.you_want_to_login);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });

        // Set the Negative button that cancels the dialog
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();

        // Show the Alert Dialog box
        alertDialog.show();
    }


    /**
     * Adds fragment on top of R.id.container with a back-stack entry, running the transaction on a
     * newly started thread. Any exception from the transaction is only logged.
     */
    public void CreateFragment(final Fragment fragment) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
                    fragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
                    Log.e("CREATE_FRAGMENT", "CLICK");
                } catch (Exception e) {
                    Log.e("ERROR_CREATE_FRAGMENT", "" + e);
                }
            }
        }).start();
    }

    /**
     * Toggles the current station's favourite on the server. The favourite flag, as last set by
     * checkStationIsFav, CallAppFav or CallAppUnFav, decides between removing and adding. The flag
     * and icon change only when the reply arrives.
     */
    private void AddFavorite() {
        if (favourite) {
            CallAppUnFav();
        } else if (!favourite) {
            CallAppFav();
        }
    }

    /**
     * Focus loss codes are zero or negative and gain codes are positive. Every loss, transient and
     * ducking included, therefore pauses, and every gain resumes. Both branches act only once
     * RadiophonyService.exoPlayer exists, so focus changes before the first station plays do
     * nothing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange <= 0) {
            //PAUSE
            if (RadiophonyService.exoPlayer != null) {
                // The pause goes straight to the service instance. The DIS_STICKING action is also
                // sent to the player service, and the notification service receives PLAY_STICKING,
                // the action every state change in this class sends it.
                RadiophonyService.getInstance().pause();
                Intent intent4 = new Intent(MainActivity.this, RadiophonyService.class);
                intent4.setAction(Constant.ACTION_DIS_STICKING);
                startService(intent4);

                P_Play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                P_Play_pause_small.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                Intent intent5 = new Intent(this, Notification_Service.class);
                intent5.setAction(Constant.ACTION_PLAY_STICKING);
                startService(intent5);
                Constant.IS_PLAYING = false;
            }
        } else {
            //RESUME
            if (RadiophonyService.exoPlayer != null) {
                // Resuming goes through the service with PLAY_STICKING rather than a direct call,
                // the same way HandlePlayPause resumes.
                P_Play_pause.setImageResource(R.drawable.ic_pause_black_24dp);
                P_Play_pause_small.setImageResource(R.drawable.ic_pause_black_24dp);

                Intent intent4 = new Intent(MainActivity.this, RadiophonyService.class);
                intent4.setAction(Constant.ACTION_PLAY_STICKING);
                startService(intent4);

                Intent intent5 = new Intent(this, Notification_Service.class);
                intent5.setAction(Constant.ACTION_PLAY_STICKING);
                startService(intent5);

                Constant.IS_PLAYING = true;
            }
        }
    }

    /**
     * Moves to the next station in list and plays it through SetList. At the last index it only
     * disables Next. Previous is enabled afterwards in both cases. For example, with 3 stations at
     * position 1 it plays index 2; a second press at index 2 disables Next.
     */
    public void Next_song() {

        if (position == list.size() - 1) {
            P_Next.setEnabled(false);

        } else {

            position = position + 1;
            Chanal_name.setText(list.get(position).getChannel_name());
            tv_title_small.setText(list.get(position).getChannel_name());
            SetList(list, position);
            // The large image is cleared after SetList has started its loads, and the Glide load
            // started there fills it again.
            Chanle_Image.setImageDrawable(null);

        }

        P_Previous.setEnabled(true);
    }

    /**
     * The mirror of Next_song. At index 0 it disables Previous; otherwise it steps back one and
     * plays through SetList. Next is enabled afterwards.
     */
    public void Previous_song() {

        if (position == 0) {

            P_Previous.setEnabled(false);
        } else {
            position = position - 1;
            SetList(list, position);

            Constant.IMAGE_URL = list.get(position).getChannel_image();
            Chanal_name.setText(list.get(position).getChannel_name());
            tv_title_small.setText(list.get(position).getChannel_name());
        }

        P_Next.setEnabled(true);
    }


    /**
     * Plays entry position of model and makes a copy of model the list that Next and Previous walk,
     * so a later refill of model (a new search) leaves it as it was. A null model does nothing.
     * The stream URL is handed to the service before the PLAY action is sent, so the service starts
     * the new station rather than the old one.
     */
    public void SetList(ArrayList<Popular_Model> model, int position) {
        if (model != null) {
            list = new ArrayList<>(model);
            this.position = position;
            // A list starts with both steps open; Next_song and Previous_song close the one at an end.
            P_Next.setEnabled(true);
            P_Previous.setEnabled(true);
            // url is kept in the field because SetMetaData below reads the same stream address for
            // metadata.
            url = model.get(position).getStreaming_link();
            Log.e("url==",url);
            RadiophonyService.initialize(getApplicationContext(), this.url);
            // IS_PLAYING is set before anything else, so the metadata listener, which only updates
            // labels while this flag is true, accepts titles from the new stream.
            Constant.IS_PLAYING = true;
            Intent intent4 = new Intent(getApplicationContext(), RadiophonyService.class);
            intent4.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent4);

            // Constant.IMAGE joins the RadioImage prefix with the station's image name. Both Glide
            // loads below use it, and so does the panel's collapse handler.
            Constant.IMAGE_URL = model.get(position).getChannel_image();
            Constant.IMAGE = Constant.RadioImage + Constant.IMAGE_URL;
            SetMetaData(url);
            Glide.with(this).load(Constant.IMAGE).apply(RequestOptions.centerCropTransform().placeholder(R.drawable.appicon)).into(Chanle_Image);
            Glide.with(this).load(Constant.IMAGE).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.appicon)).into(iv_uparrow);

            // These shared fields describe the station now playing. They must be set before
            // checkStationIsFav runs at the end, because that request builds its URL from
            // Constant.Channel_ID.
            Constant.STREAMING_URL = model.get(position).getStreaming_link();
            Constant.Channel_ID = model.get(position).getChannel_id();
            Constant.IMAGE_URL = model.get(position).getChannel_image();
            Constant.RADIO_STATION_NAME = model.get(position).getChannel_name();
            Constant.SLOGAN = model.get(position).getChannel_slogan();
            record=model.get(position).getRecord();
            // Only models without a record value are added to the recent stations through
            // RecentPreference. The entry is rebuilt from the Constant fields just set, plus the
            // model's view value.
            if (record==null){
                Popular_Model pt = new Popular_Model();
                pt.streaming_link = Constant.STREAMING_URL;
                pt.channel_id = Constant.Channel_ID;
                pt.channel_image = Constant.IMAGE_URL;
                pt.channel_name = Constant.RADIO_STATION_NAME;
                pt.Channel_slogan = Constant.SLOGAN;
                pt.View = model.get(position).getView();

                RecentPreference productPreferences = RecentPreference.getInstance(MainActivity.this);
                productPreferences.addRecent(MainActivity.this, pt);
            }
            // The notification service is restarted after every Constant field is filled, so
            // whatever it reads already describes the new station.
            Intent intent5 = new Intent(getApplicationContext(), Notification_Service.class);
            intent5.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent5);
            P_Play_pause_small.setImageResource(R.drawable.ic_pause_black_24dp);
            P_Play_pause.setImageResource(R.drawable.ic_pause_black_24dp);
            tv_title_small.setText(model.get(position).getChannel_name());
            Chanal_name.setText(model.get(position).getChannel_name());
            Slogan.setText(model.get(position).getChannel_slogan());

            // Both requests run only after the shared fields above are set. Their replies arrive
            // later on the UI thread.
            checkStationIsFav();
            Calllisteners();


        }
    }


    /**
     * Reports a listener to the server after each station change. A success reply is parsed but
     * nothing on screen changes, and a failed request is ignored.
     */
    private void Calllisteners() {
        // Each call builds its own queue with a 1 MB disk cache in the app cache folder. The
        // finished listener stops that queue once its one request completes, so no queue outlives
        // its request. The other request methods below follow the same pattern.
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        StringRequest req = new StringRequest(Constant.BaseURL + "set=listeners",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("status").equalsIgnoreCase("success")) {
                                String listner_num = obj.getString("number");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        mRequestQueue.add(req);


    }


    /**
     * Asks the server whether user_id has Constant.Channel_ID as a favourite and sets favourite
     * and the heart icon from the reply. Status "true" fills the icon and "false" empties it. Any
     * other status, an unreadable reply or a network error leaves both as they were before the
     * station changed.
     */
    private void checkStationIsFav() {
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        StringRequest req = new StringRequest(Constant.Check_Favorite_Url + user_id + "&cid=" + Constant.Channel_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            String success = obj.getString("status");
                            if (success.equalsIgnoreCase("true")) {
                                favourite = true;
                                Favorites.setImageResource(R.drawable.ic_favorite_black_24dp);
                            } else if (success.equalsIgnoreCase("false")) {
                                Favorites.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                favourite = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);

    }


    /**
     * Removes the current station from the user's favourites. Only a "success" status empties the
     * icon and clears favourite; any other reply or an error changes nothing.
     */
    private void CallAppUnFav() {
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());

        StringRequest req = new StringRequest(Constant.Remove_Favorite_Url + user_id + "&channelid=" + Constant.Channel_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            String success = obj.getString("status");


                            if (success.equalsIgnoreCase("success")) {
                                Favorites.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                                favourite = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);
    }


    /**
     * Adds the current station to the user's favourites. "success" sets favourite and fills the
     * icon. "fail" fills the icon but leaves favourite unchanged. Any other reply changes nothing.
     */
    private void CallAppFav() {
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());


        StringRequest req = new StringRequest(Constant.Set_Favorite_Url + user_id + "&channel_id=" + Constant.Channel_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            String success = obj.getString("status");


                            if (success.equalsIgnoreCase("success")) {
                                favourite = true;
                                Favorites.setImageResource(R.drawable.ic_favorite_black_24dp);
                            } else if (success.equalsIgnoreCase("fail")) {
                                Favorites.setImageResource(R.drawable.ic_favorite_black_24dp);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);
    }

    /**
     * Builds the share text from whatever the station, artist and album labels show at that
     * moment. When both song labels are empty, the song part is just " - ". The chooser lets the
     * user pick the target app.
     */
    public void _Share() {
        String station_n = Chanal_name.getText().toString();
        String song_n = Artist_NAme.getText().toString() + " - " + Album_NAme.getText().toString();
        String Share_message = " I am Listening to " + song_n + " on " + station_n;

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Share_message + ". You too can listen by using this app: https://play.google.com/store/apps/details?id=com.tunerfm.net");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }


    /**
     * Shows the comment screen as a full-size popup, loads the station's comments and wires Back
     * and Post. text and recyclerview are fields because the callbacks in CallApi and CallApicont
     * write to them after this method returns. An exception while building the popup is only
     * printed.
     */
    private void initiatePopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.comment_popup, (ViewGroup) findViewById(R.id.popup_element));
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            pw = new PopupWindow(layout, width, height, false);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            TextView pop_post = (TextView) layout.findViewById(R.id.pop_post);
            text = (EditText) layout.findViewById(R.id.pop_comnt);
            recyclerview = (RecyclerView) layout.findViewById(R.id.com_list);
            ImageView back = layout.findViewById(R.id.back_pop);

            // The popup is created non-focusable, then made focusable after it is shown. update()
            // applies that change, so the comment field can take keyboard input.
            pw.setFocusable(true);
            pw.update();

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerview.setLayoutManager(mLayoutManager);


            CallApi();
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    pw.dismiss();
                }
            });

            pop_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Post copies the field text into coment, which CallApicont reads and encodes.
                    // An empty text is still sent.
                    coment = text.getText().toString();
                    CallApicont();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the current station's comments into comment_list and sets a fresh adapter on the popup
     * list. The list is cleared before parsing, so a "fail" status or an unreadable reply shows an
     * empty list. Each entry needs name, comment and craeted_at; a missing key stops the loop but
     * keeps the rows read before it.
     */
    private void CallApi() {
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue mRequestQueue = new RequestQueue(cache, network);

        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());


        StringRequest req = new StringRequest(Constant.Get_Comment_Url + Constant.Channel_ID,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Stataus", response);
                        comment_list.clear();

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            String success = obj.getString("status");


                            if (success.equalsIgnoreCase("success")) {

                                JSONArray array = obj.getJSONArray("comments");
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject jsonObject1 = array.getJSONObject(i);


                                    String name = jsonObject1.getString("name");
                                    String comment = jsonObject1.getString("comment");
                                    String c_d_t = jsonObject1.getString("craeted_at");

                                    comment_list.add(new Pop_Item_Model(name, comment, c_d_t));
                                }
                            } else if (success.equalsIgnoreCase("fail")) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        RecyclerviewPopupAdapter cat = new RecyclerviewPopupAdapter(comment_list);

                        recyclerview.setAdapter(cat);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);


    }

    /**
     * Posts coment for the current station as user_id, with a progress dialog that stays up until
     * a reply or an error dismisses it. Any reply clears the field and reloads the comments
     * through CallApi. The reply body itself is only logged.
     */
    private void CallApicont() {

        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue mRequestQueue = new RequestQueue(cache, network);

        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        final ProgressDialog progress = ProgressDialog.show(this, "", getString(R.string.please_wait));

        // The comment is URL-encoded so that spaces and symbols survive the query string; for
        // example, "nice song!" is sent as "nice+song%21". Every Java platform supports UTF-8, so
        // the catch keeps the raw text only if that lookup ever fails.
        String encodedComment;
        try {
            encodedComment = URLEncoder.encode(coment, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedComment = coment;
        }

        StringRequest req = new StringRequest(Constant.Post_Comment_Url + user_id + "&channel_id=" + Constant.Channel_ID + "&comment=" + encodedComment,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Stataus", response);
                        text.setText("");
                        CallApi();

                        progress.dismiss();

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                    }
                }
        );
        mRequestQueue.add(req);
    }


    /**
     * Searches stations by text and shows the results under the search box. It runs on every
     * change of the query text, each time with its own queue, and the query is encoded as in
     * CallApicont, so "jazz fm" becomes "jazz+fm".
     */
    private void CallApiSearch(final String search_txt) {
        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue mRequestQueue = new RequestQueue(cache, network);

        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());

        String encodedSearch;
        try {
            encodedSearch = URLEncoder.encode(search_txt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedSearch = search_txt;
        }

        StringRequest req = new StringRequest(Constant.SearchUrl + encodedSearch,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // search_list is the adapter's backing list, so it is cleared and refilled
                        // in place rather than replaced. Clearing happens only when a response
                        // arrives, so old results stay visible until then.
                        search_list.clear();
                        Log.d("CallApiSearch", response);

                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("channel");

                            // Exactly 20 entries are read. With fewer results, getJSONObject
                            // throws at the first missing index. The catch below then leaves the
                            // entries read so far; for example, 5 results leave 5 stations in
                            // search_list.
                            for (int i = 0; i < 20; i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String Channel_id = jsonObject.getString("channel_id");
                                String Channel_name = jsonObject.getString("channel_name");
                                String Channel_image = jsonObject.getString("channel_image");
                                String Channel_banner = jsonObject.getString("channel_banner");
                                String Country = jsonObject.getString("country");
                                String State = jsonObject.getString("state");
                                String City = jsonObject.getString("city");
                                String Facebook_page = jsonObject.getString("facebook_page");
                                String Twitter_page = jsonObject.getString("twitter_page");
                                String Streaming_link = jsonObject.getString("streaming_link");
                                String Description = jsonObject.getString("description");
                                String Category_id = jsonObject.getString("category_id");
                                String Language = jsonObject.getString("language");
                                String Contact_details = jsonObject.getString("contact_details");
                                String Playedtime_id = jsonObject.getString("playedtime");
                                String Created_at = jsonObject.getString("created_at");
                                String Slogan = jsonObject.getString("channel_slogan");
                                String view = jsonObject.getString("view");
                                search_list.add(new Popular_Model(Channel_id, Channel_name, Channel_image, Country, State, City, Contact_details, Streaming_link, Facebook_page, Twitter_page, Description, Category_id, Language, Playedtime_id, Created_at, Channel_banner, Slogan,view));

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The frame is shown and the adapter refreshed even when parsing failed,
                        // so an empty or partial result list is still displayed.
                        frameLayout.setVisibility(View.VISIBLE);
                        Adapter.notifyDataSetChanged();

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);
    }

    /**
     * Reloads the login state every time the activity returns. A login or logout done in
     * LoginActivity therefore shows here: the header name, the login menu title and
     * Constant.isLoggedIn all follow the stored id.
     */
    @Override
    protected void onResume() {
        super.onResume();


        preflogin = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = preflogin.edit();
        user_id = preflogin.getString("id", "");
        Name = preflogin.getString("name", "");
        Log.e("User_id", user_id);
        name.setText(Name);

        if (user_id.equalsIgnoreCase("")) {
            Menu menuNav = navigationView.getMenu();
            MenuItem item = menuNav.findItem(R.id.nav_login);
            item.setTitle(getResources().getString(R.string.logint));
            Constant.isLoggedIn = false;


        } else {
            Menu menuNav = navigationView.getMenu();
            MenuItem item = menuNav.findItem(R.id.nav_login);
            item.setTitle(getResources().getString(R.string.logout));
            Constant.isLoggedIn = true;
        }
        SetPagerFragemnt();

    }


    /**
     * Toggles playback according to Constant.IS_PLAYING and flips that flag itself. Pausing calls
     * the service instance directly, while resuming starts RadiophonyService with PLAY_STICKING.
     * Both paths send PLAY_STICKING to Notification_Service and change both play icons together.
     */
    public void HandlePlayPause() {

        if (Constant.IS_PLAYING) {
            P_Play_pause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            P_Play_pause_small.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            Constant.IS_PLAYING = false;
            RadiophonyService.getInstance().pause();

            Intent intent4 = new Intent(MainActivity.this, Notification_Service.class);
            intent4.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent4);


        } else {
            P_Play_pause_small.setImageResource(R.drawable.ic_pause_black_24dp);
            P_Play_pause.setImageResource(R.drawable.ic_pause_black_24dp);
            Constant.IS_PLAYING = true;
            Intent intent4 = new Intent(MainActivity.this, RadiophonyService.class);
            intent4.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent4);
            Intent intent5 = new Intent(this, Notification_Service.class);
            intent5.setAction(Constant.ACTION_PLAY_STICKING);
            startService(intent5);

        }

    }

    /**
     * Builds the recordings folder path from the external storage root and the app name, stores it
     * in the static path and creates any missing folders along it.
     */
    public void CreatePath() {
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
        File direct = new File(path);

        if (!direct.isDirectory()) {
            direct.mkdirs();
        }
    }

    /**
     * Asks for storage read and write and phone state together, under request code 102. It asks
     * only when write access is missing and the platform grants permissions at run time, which is
     * API 23 and up.
     */
    public void checkPer() {

        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    /**
     * Back undoes the outermost layer first: an open drawer, then an expanded panel, then extra
     * fragments. With only the first fragment left, the first press shows a hint and opens a
     * two-second window. A second press within that window opens the home screen without finishing
     * this activity.
     */
    @Override
    public void onBackPressed() {

        int count = getSupportFragmentManager().getBackStackEntryCount();

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (SLIDER_VALUE==1){
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                SLIDER_VALUE=0;

            }else if (count > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                if (doubleBackToExitPressedOnce) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                } else {
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(getApplicationContext(), R.string.click_back, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }

        }
    }

    public void SetPagerFragemnt() {


    }


    /**
     * Inflates the menu and ties the search view to this activity's searchable configuration. The
     * hint goes through a font tag so that it shows in black. The text listener is attached later,
     * in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(Html.fromHtml("<font color = #000000>" + "Search" + "</font>"));
        return true;
    }

    /**
     * The query listener is attached only when the search item is selected, so typing triggers
     * searches only from then on. An empty query hides the results frame, and any other text sends
     * one search request per change.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        System.out.println("search query submit");
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        System.out.println("tap");
                        if (newText.equalsIgnoreCase("")) {
                            frameLayout.setVisibility(View.GONE);
                        } else {
                            CallApiSearch(newText);
                        }
                        return true;
                    }
                });

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each drawer item either replaces content_main with a fragment on the back stack or starts an
     * action. The category items share CategoriesFragment and differ only in their Cat_name
     * argument. The drawer closes after any choice.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle;

        if (id == R.id.nav_home) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "Home");
            Fragment fm = new HomeFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        }  else if (id == R.id.nav_music) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "music");
            Fragment fm = new CategoriesFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (id == R.id.nav_sports) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "sports");
            Fragment fm = new CategoriesFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (id == R.id.nav_news) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "news");
            Fragment fm = new CategoriesFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        } else if (id == R.id.nav_talk) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "talk");
            Fragment fm = new CategoriesFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        } else if (id == R.id.nav_local_radio) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "local");
            Fragment fm = new CategoriesFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (id == R.id.nav_favorites) {
            Fragment fm = new FavouritesFragment();
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (id == R.id.nav_notify) {
            bundle = new Bundle();
            bundle.putString("user_id", user_id);
            Fragment fm = new NotificationFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        } else if (id == R.id.nav_setting) {
             // Settings opens as its own activity, so the transaction begun above is never
             // committed on this path.
             Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_record) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "Recording");
            Fragment fm = new RecordingFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if (id == R.id.nav_location) {
            bundle = new Bundle();
            bundle.putString("Cat_name", "location");
            Fragment fm = new LocationFragment();
            fm.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_main, fm);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }else if (id == R.id.nav_logout) {
            // Logout from this item is a full exit through the confirmation dialog. It is separate
            // from the login item below, which only clears the stored login.
            Exit();
        } else if (id == R.id.nav_login) {
            // isLoggedIn mirrors whether a user id is stored. Logging out clears every key in
            // "MyPref", not just the id. Choosing login sets isLoggedIn before the login finishes;
            // onResume recomputes it from the stored id.
            if (Constant.isLoggedIn) {
                item.setTitle(getResources().getString(R.string.logint));
                editor.clear();
                editor.apply();
                FirebaseAuth.getInstance().signOut();
                Constant.isLoggedIn = false;
                name.setText("");
                user_id = "";
                SetPagerFragemnt();
            } else {
                Constant.isLoggedIn = true;
                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(i);
            }
        }


        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Asks for confirmation and then shuts the app down. It stops the player, sends
     * DISABLE_STICKING to both services, cancels notification 1, finishes and kills the process.
     * No only cancels the dialog.
     */
    private void Exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exit).setMessage(R.string.you_want_to_exit);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                RadiophonyService.getInstance().stop();
                Intent intent5 = new Intent(getApplicationContext(), RadiophonyService.class);
                intent5.setAction(Constant.ACTION_DISABLE_STICKING);
                startService(intent5);
                Intent intent6 = new Intent(getApplicationContext(), Notification_Service.class);
                intent6.setAction(Constant.ACTION_DISABLE_STICKING);
                startService(intent6);

                clearNotification();
                finish();
                // The process is killed right after finish, so onDestroy may not get to run. That
                // is why the service and notification cleanup happens above, before this call.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);

            }
        });

        // Set the Negative button that cancels the dialog
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();

        // Show the Alert Dialog box
        alertDialog.show();

    }


    /**
     * Stops RadiophonyService, sends DISABLE_STICKING to Notification_Service, unregisters the
     * four receivers registered in onCreate, cancels notification 1 and gives up audio focus. The
     * receivers were registered against this activity, so they are unregistered here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent4 = new Intent(getApplicationContext(), RadiophonyService.class);
        intent4.setAction(Constant.ACTION_DISABLE_STICKING);
        stopService(intent4);

        Intent intent5 = new Intent(getApplicationContext(), Notification_Service.class);
        intent5.setAction(Constant.ACTION_DISABLE_STICKING);
        startService(intent5);

        unregisterReceiver(receiver_playpause);
        unregisterReceiver(receiver_forward);
        unregisterReceiver(receiver_previous);
        unregisterReceiver(reciever_cross);
        clearNotification();
        mAudioManager.abandonAudioFocus(this);

    }


    /**
     * Handles the notification close action. It closes system dialogs such as the notification
     * shade, stops both services, unregisters all four receivers and cancels notification 1, then
     * kills the process, so no later activity callback is relied on.
     */
    public class Cross_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("----cross Event-----");
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Intent intent4 = new Intent(getApplicationContext(), RadiophonyService.class);
            intent4.setAction(Constant.ACTION_DISABLE_STICKING);
            stopService(intent4);

            Intent intent5 = new Intent(getApplicationContext(), Notification_Service.class);
            intent5.setAction(Constant.ACTION_DISABLE_STICKING);
            stopService(intent5);
            unregisterReceiver(receiver_playpause);
            unregisterReceiver(receiver_forward);
            unregisterReceiver(receiver_previous);
            unregisterReceiver(reciever_cross);
            clearNotification();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    /**
     * The play/pause, forward and previous receivers each call the method behind the matching
     * on-screen button. Notification and screen controls therefore change the same state the same
     * way.
     */
    private class PlayPause_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            HandlePlayPause();
        }
    }


    private class Forward_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Next_song();
        }
    }


    private class Previous_Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Previous_song();
        }
    }


    // clear Notification
    public void clearNotification() {


        // Cancels the notification with id 1 and no tag. A notification posted under another id or
        // tag stays.
        NotificationManager nMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(1);

    }


    /**
     * Seeks the player only for changes the user made and only once a player exists. Because the
     * touch listener in onCreate consumes touches, changes from UpdateSongTime are the usual
     * source, and those never seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (RadiophonyService.exoPlayer != null && fromUser) {
            RadiophonyService.exoPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Starts reading in-stream metadata for url. On each new title it cleans the text, writes
     * artist and album into the labels and Constant fields, and starts an artwork lookup. The
     * listener only acts while IS_PLAYING is true; a title that arrives while paused is cleaned
     * into title but not shown.
     */
    private void SetMetaData(String url) {
        Uri uri = Uri.parse(url);

        OnNewMetadataListener listener = new OnNewMetadataListener() {
            @Override
            public void onNewStreamTitle(final String uri, String title1) {
                Log.d("title2", title1);

                // Cleaning removes every http or https address together with one following space,
                // and then any StreamUrl= marker. For example, "StreamUrl=Band - Tune" has no
                // address and becomes "Band - Tune".
                if (title1.contains("http")){
                    String r = title1.replaceAll("https?://\\S+\\s?", "");
                    Log.d("title",r);
                    title = r;
                    if (r.contains("StreamUrl=")){

                        String s = r.replace("StreamUrl=", "");
                        Log.d("title1",s);
                        title = s;
                    }


                } else if (title1.contains("StreamUrl=")){
                    String s = title1.replace("StreamUrl=", "");
                     title=s;
                } else{
                     title=title1;
                }

                if (Constant.IS_PLAYING) {

                    // Each new title resets the station label and restarts the notification
                    // service, so the notification follows the stream's title changes.
                    Chanal_name.setText(Constant.RADIO_STATION_NAME);
                    Album_NAme.setText(Constant.RADIO_STATION_NAME);


                    Intent intent5 = new Intent(MainActivity.this, Notification_Service.class);
                    intent5.setAction(Constant.ACTION_PLAY_STICKING);
                    startService(intent5);
                    try {
                        // The title splits at its first dash. "Band - Tune" gives artist "Band "
                        // and album " Tune"; the spaces are kept here and trimmed only in
                        // AlbumArtParsing. A later dash stays in the album part, and a title
                        // without any dash clears both labels.
                        if (title.contains("-")) {
                            final String artist = title.substring(0, title.indexOf('-'));
                            final String album = title.substring(title.indexOf('-') + 1, title.length());

                            Constant.ARTIST_NAME = artist;
                            Constant.ALBUM_NAME = album;

                            Artist_NAme.setText(artist);
                            Album_NAme.setText(album);
                            try {
                                AlbumArtParsing(artist, album);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Artist_NAme.setText("");
                            Album_NAme.setText("");
                        }
                    } catch (NullPointerException e) {
                    }

                }

            }

            @Override
            public void onNewHeaders(String s, List<String> names, List<String> values, List<String> types, List<String> genres, List<String> descs) {

            }
        };
        AudiostreamMetadataManager.getInstance()
                .setUri(uri)
                .setOnNewMetadataListener(listener)
                .setUserAgent(Util.getUserAgent(this, "PlayerActivity"))
                .start();
    }

    /**
     * Looks up artwork for artist and album on a music search service. It shows the result in the
     * large image and the round panel image, then restarts the notification service with
     * PLAY_STICKING.
     */
    private void AlbumArtParsing(String artist, String album_name) throws UnsupportedEncodingException {

        artist = artist.trim();
        album_name = album_name.trim();

        // The base address can be replaced through the listenradio.search_url system property.
        // Artist and album are trimmed, URL-encoded separately and joined by a dash, and limit=1
        // asks for a single match.
        final String url = System.getProperty("listenradio.search_url", "http://itunes.apple.com/search") + "?media=music&limit=1&term=" + URLEncoder.encode(artist, "UTF-8") + "-" + URLEncoder.encode(album_name, "UTF-8");

        System.out.println("---apiUrl----" + url);
        Log.d("apiUrl", url);

        Cache cache = new DiskBasedCache(this.getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue mRequestQueue = new RequestQueue(cache, network);
        mRequestQueue.start();
        mRequestQueue.addRequestFinishedListener(request -> mRequestQueue.stop());
        StringRequest req = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("----response album art 111----" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String send_count = jsonObject.getString("resultCount");

                            // resultCount is compared as text and must be exactly "1". With zero
                            // matches, or an unreadable reply, the image already on screen stays.
                            if (send_count.equalsIgnoreCase("1")) {
                                JSONArray arr = jsonObject.getJSONArray("results");
                                JSONObject jsonObject_ = arr.getJSONObject(0);

                                String arr_images = jsonObject_.getString("artworkUrl30");
                                Log.e("RESULT artworkUrl30", "" + arr_images);
                                // Every "30x30" in the artwork address becomes "350x350", which
                                // asks for a larger image from the same address. An address
                                // without that text is used unchanged.
                                String album_image = arr_images.replace("30x30", "350x350");

                                Log.e("RESULT artworkUrl30", "" + album_image);
                                if (album_image.equalsIgnoreCase("")) {
                                    Glide.with(MainActivity.this).load(Constant.IMAGE).into(Chanle_Image);

                                } else {
                                    System.out.println("----arr_images inside---" + album_image);
                                    if (album_image.isEmpty()) {
                                        try {
                                            Glide.with(MainActivity.this).load(Constant.RadioImage + Constant.IMAGE_URL).into(Chanle_Image);
                                        } catch (OutOfMemoryError e) {
                                            System.out.println(e);
                                        }
                                    } else {
                                        // Constant.IMAGE now points at the album art. A later
                                        // collapse of the panel reloads this art into the round
                                        // image, until the next SetList sets it back to the
                                        // station image.
                                        Constant.IMAGE=album_image;
                                        System.out.println("---album_image----" + album_image);
                                        if (album_image==null){
                                            try {
                                                Glide.with(MainActivity.this).load(Constant.RadioImage + Constant.IMAGE_URL).into(Chanle_Image);
                                            } catch (OutOfMemoryError e) {
                                                System.out.println(e);
                                            }
                                        }else{

                                            try {
                                                Glide.with(MainActivity.this).load(album_image).into(Chanle_Image);
                                                Glide.with(MainActivity.this).load(album_image).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.appicon)).into(iv_uparrow);

                                                Intent intent5 = new Intent(MainActivity.this, Notification_Service.class);
                                                intent5.setAction(Constant.ACTION_PLAY_STICKING);
                                                startService(intent5);

                                            } catch (OutOfMemoryError e) {
                                                System.out.println(e);
                                            }
                                        }


                                    }

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        mRequestQueue.add(req);
    }
    /**
     * Starts a recording only while IS_PLAYING is true. It swaps the record and stop buttons, sets
     * Constant.isrecording and runs RecordTask; otherwise it only shows a hint to play first.
     */
    class RecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (Constant.IS_PLAYING) {
                Toast.makeText(MainActivity.this, R.string.recording_start, Toast.LENGTH_SHORT).show();
                iv_Record.setVisibility(View.GONE);
                iv_Record_stop.setVisibility(View.VISIBLE);
                Constant.isrecording= true;
                new RecordTask().execute();
            } else {
                Toast.makeText(MainActivity.this, R.string.play_music_first, Toast.LENGTH_SHORT).show();
            }
        }
        /**
         * Copies the raw bytes of the current station's stream into an .mp3 file in the recordings
         * folder on a worker thread. It opens its own connection to the stream link, separate from
         * the player's.
         */
        class RecordTask extends AsyncTask<Void, Void, StringBuilder> {
            @Override
            protected StringBuilder doInBackground(Void... params) {
                String Direc = "";
                try {


                    File direct = new File(path);

                    // mkdir creates only the last folder level, which is enough once CreatePath
                    // has made the parent folders.
                    if (!direct.exists()) {
                        direct.mkdir();
                    }
                    File root = new File(direct.getPath());
                    Random rand = new Random();
                    // nextInt(1048) returns 0 to 1047, so n runs from 2048 to 3095 and repeated
                    // recordings of one song usually get different names. For example, album "
                    // Tune", artist "Band " and n 2500 give "/ Tune Band 2500.mp3". A name clash
                    // overwrites the earlier file.
                    int n = rand.nextInt(1048) + 2048;


                    String abPath = "/" + Constant.ALBUM_NAME + " " + Constant.ARTIST_NAME + n+".mp3";
                    Direc = String.valueOf(root) +abPath;
                    String rootCanonical = root.getCanonicalPath();
                    // Album and artist come from stream metadata, so a name holding "/" or ".."
                    // could resolve outside the recordings folder. The canonical-path check
                    // refuses such a name with an IOException, which ends the task through the
                    // catch below before any file is written.
                    if (!new File(Direc).getCanonicalPath().startsWith(rootCanonical + File.separator)) {
                        throw new IOException("Recording path outside of " + rootCanonical);
                    }
                    // list and position are read once, when the task runs, so the recording keeps
                    // following the station that was playing then, even if the user switches
                    // stations afterwards.
                    inputStream = new URL(list.get(position).getStreaming_link()).openStream();
                    Log.d("TAG_ofcurrentdata", "url.openStream()");
                    fileOutputStream = new FileOutputStream(Direc);
                    Log.d("TAG_ofcurrentdata", "FileOutputStream: " + Direc);

                    // Copies the stream until the stop button closes it and a read fails, or
                    // until the stream ends or stop came before it was opened; then closes both.
                    byte[] buffer = new byte[256];
                    Log.d("buffer.print", "" + buffer);
                    int bufferLength;
                    // isrecording is checked before each read, so once stop clears it the loop
                    // ends at the next iteration even if the stream is still open.
                    while (Constant.isrecording && (bufferLength = inputStream.read(buffer)) != -1) {
                        Log.d("TAG_ofcurrentdata", "in while" + buffer);
                        Log.d("TAG_ofcurrentdata", "in while" + bufferLength);
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    return new StringBuilder(Direc);
                } catch (Exception e) {
                    // Every other exit from the try lands here, including the one caused by
                    // pressing stop. The result is the recording's path.
                    StringBuilder stringbuilder = new StringBuilder();
                    Log.d("TAG_ofcurrentdata", "in catch" + e);
                    return stringbuilder.append(Direc);

                }
            }

            /**
             * Runs on the UI thread after either return path, so it also reports a recording that
             * ended through an exception. The scan request asks the system to index the file at
             * that path so that media apps can list it.
             */
            @Override
            protected void onPostExecute(StringBuilder res) {
                super.onPostExecute(res);
                // res is the recording's path, so the toast reads "Done" and the path.
                Toast.makeText(MainActivity.this, "Done" + res, Toast.LENGTH_LONG).show();

                // Broadcast to Media Scanner
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(String.valueOf(res)))));
            }
        }
    }

}
