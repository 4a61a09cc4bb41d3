/*
 * An activity that shows one blog post from values stored in Constant: title, HTML body and a
 * category image loaded with Glide. Inline images in the HTML are fetched by background tasks;
 * each starts as an empty placeholder drawable that is filled and sized once its bitmap arrives,
 * then the text is set again so it redraws.
 */
package com.example.emntv.ui.blog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.emntv.Constant;
import com.example.emntv.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class BlogDetailsFragment extends AppCompatActivity implements Html.ImageGetter {


    ImageView Back,Cat_Image;
    TextView Title,Disp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blog_details);



        Back = findViewById(R.id.back);
        Title = findViewById(R.id.title);
        Disp = findViewById(R.id.discription);
        Cat_Image = findViewById(R.id.dis_image);


        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Title.setText(Constant.Title);

        // Passing this as the image getter makes fromHtml call getDrawable for each img tag while
        // parsing.
        Spanned spanned = Html.fromHtml(Constant.Content, this, null);
        Disp.setText(spanned);

        Glide.with(getApplicationContext()).load(Constant.CATEGORIES_IMAGE).placeholder(R.drawable.appicon).into(Cat_Image);


    }


    @Override
    public Drawable getDrawable(String url) {
        // Returned empty right away; at level 0 it draws nothing until LoadImage adds the bitmap.
        LevelListDrawable d = new LevelListDrawable();
        new LoadImage().execute(url, d);

        return d;
    }
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;


        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            mDrawable = (LevelListDrawable) args[1];
            try {
                // Runs off the main thread; the stream closes on exit, and null from an
                // undecodable or failed load makes onPostExecute skip its work.
                try (InputStream is = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(is);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                try {
                    BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                    mDrawable.addLevel(1, 1, d);
                    int width;
                    // Caps width at the text view's width and keeps the aspect ratio: a 1200x800
                    // bitmap in a 600-wide view gets 600x400, using integer division.
                    if (Disp.getWidth() < bitmap.getWidth()) {
                        width = Disp.getWidth();
                    } else {
                        width = bitmap.getWidth();
                    }
                    mDrawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                    mDrawable.setLevel(1);
                    // Setting the same text again makes the view lay out and draw the image at its
                    // new bounds.
                    CharSequence t = Disp.getText();
                    Disp.setText(t);

                } catch (IllegalStateException ignored) {
                }
            }

        }
    }
}
