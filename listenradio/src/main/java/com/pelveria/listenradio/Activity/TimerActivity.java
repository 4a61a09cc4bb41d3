package com.pelveria.listenradio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;

/**
 * Sleep timer. Starting it waits the chosen minutes and then pauses playback through the same
 * broadcast as the notification's play/pause button, which MainActivity turns into
 * HandlePlayPause. Constant.time is true while a timer is waiting.
 */
public class TimerActivity extends AppCompatActivity {

    /**
     * Static so a later TimerActivity can cancel the timer an earlier one started.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    NumberPicker Minutes;
    Button Start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        Minutes = findViewById(R.id.timer_minutes);
        Start = findViewById(R.id.timer_start);
        Minutes.setMinValue(1);
        Minutes.setMaxValue(120);
        Start.setText(Constant.time ? R.string.timer_cancel : R.string.timer_start);

        Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                if (Constant.time) {
                    Constant.time = false;
                    Start.setText(R.string.timer_start);
                } else {
                    final Context context = getApplicationContext();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constant.time = false;
                            // The broadcast toggles, so it is sent only while playing.
                            if (Constant.IS_PLAYING) {
                                context.sendBroadcast(new Intent(MainActivity.RECIEVER_NOTI_PLAYPAUSE1));
                            }
                        }
                    }, Minutes.getValue() * 60 * 1000L);
                    Constant.time = true;
                    finish();
                }
            }
        });
    }
}
