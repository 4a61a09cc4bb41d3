/*
 * Checks the form, builds a GET URL by appending URL-encoded fields to a base URL from Constant,
 * and sends it through CallApi, whose response handler either stores the account or shows the
 * server's message. Login needs email and password, and registering also needs a name.
 * MainActivity re-reads the stored keys in onResume, which is how a finished login reaches the
 * main screen.
 */
package com.pelveria.listenradio.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.pelveria.listenradio.R;
import com.pelveria.listenradio.Utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user in with email and password, or registers a new one with name, email and password
 * and logs in as that user. The user's id and name are stored under "id" and "name" in "MyPref".
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; both click handlers and encode read their current text at click time.
     */
    EditText Name, Email, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Name = findViewById(R.id.login_name);
        Email = findViewById(R.id.login_email);
        Password = findViewById(R.id.login_password);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is refused, so input made of spaces passes and is
                // sent.
                if (Email.getText().toString().equals("") || Password.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                } else {
                    // The parameters begin with "&", so the base URLs are expected to already
                    // carry a query string.
                    CallApi(Constant.Login_Url + "&email=" + encode(Email) + "&password=" + encode(Password));
                }
            }
        });

        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Name.getText().toString().equals("") || Email.getText().toString().equals("") || Password.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
                } else {
                    CallApi(Constant.SignUp_URL + "&name=" + encode(Name) + "&email=" + encode(Email) + "&password=" + encode(Password));
                }
            }
        });
    }

    private String encode(EditText field) {
        try {
            return URLEncoder.encode(field.getText().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return field.getText().toString();
        }
    }

    /**
     * Login and register both answer the user's id and name on success: they are stored and the
     * screen closes. Any other status shows the server's message.
     */
    private void CallApi(String url) {
        // Each call builds its own queue with a disk cache in the app cache directory.
        DiskBasedCache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue requestQueue = new RequestQueue(cache, network);
        requestQueue.start();
        // The queue is started, then stopped by this listener once its request finishes, so each
        // call's worker threads end after one request.
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // A missing "status", "message", "id" or "name" key throws
                            // JSONException, which is only printed, so the screen stays open.
                            if (!res.getString("status").equalsIgnoreCase("success")) {
                                Toast.makeText(getApplicationContext(), res.getString("message"), Toast.LENGTH_LONG).show();
                            } else {
                                SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                                editor.putString("id", res.getString("id"));
                                editor.putString("name", res.getString("name"));
                                // apply writes to disk asynchronously but updates the in-memory
                                // preferences at once, so MainActivity's onResume after finish
                                // already sees the new id.
                                editor.apply();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed request leaves the form as it is and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        );
        requestQueue.add(stringRequest);
    }
}
