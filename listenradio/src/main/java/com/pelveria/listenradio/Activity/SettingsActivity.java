/*
 * Shows the settings screen from activity_settings and wires its two controls: the back control
 * closes this activity, and the sleep-timer row opens TimerActivity on top of it.
 */
package com.pelveria.listenradio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveria.listenradio.R;

/**
 * The app's one user setting, the sleep timer, which opens TimerActivity.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity started this one.
                finish();
            }
        });
        findViewById(R.id.sleep_timer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimerActivity starts over this screen, so leaving it comes back here.
                startActivity(new Intent(getApplicationContext(), TimerActivity.class));
            }
        });
    }
}
