/*
 * Looks up one downloaded Videos row by the "id" extra, synchronously in onCreate, through the DAO
 * of applicationDatabase. It fills the title, scheme, duration and HTML description, and loads the
 * thumbnail from the app's files folder. Tapping imageView3 opens VideoViewActivity with both the
 * remote URL and the local path.
 */
package com.melravo.ktuonlinestudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melravo.ktuonlinestudy.database.Videos;
import com.melravo.ktuonlinestudy.login.BaseActivity;

import java.io.File;

/**
 * Shows a downloaded video, found by the vid in extra "id"; play opens the player on its local
 * copy.
 */
public class OfflineVideoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_video_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must pass an id that has a row, because the code below reads video without a
        // null check.
        final Videos video = applicationDatabase.getApplicationDAO().getVideoById(getIntent().getStringExtra("id"));
        // The thumbnail name is relative to the app's files folder, as VideoOfflineAdapter loads it.
        Glide.with(this)
                .load(new File(getFilesDir(), video.getImagepath()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder))
                .into((ImageView) findViewById(R.id.backdrop));
        ((TextView) findViewById(R.id.text_title)).setText(video.getVideoname());
        ((TextView) findViewById(R.id.txt_cat)).setText("Scheme: " + video.getVideocatname());
        ((TextView) findViewById(R.id.txt_time)).setText("Duration: " + video.getVideoduration());
        // A null description shows empty text. Otherwise the HTML is rendered in legacy mode,
        // which separates block elements with blank lines.
        String desc = video.getVideodesc();
        ((TextView) findViewById(R.id.txt_desc)).setText(desc == null ? "" : HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY));

        findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoplayer = new Intent(OfflineVideoDetailActivity.this, VideoViewActivity.class);
                // VideoViewActivity must read the keys "imgUrl" and "imgLocalPath", which here
                // carry the video's URL and its local file path.
                videoplayer.putExtra("imgUrl", video.getVideourl());
                videoplayer.putExtra("imgLocalPath", video.getVideopath());
                startActivity(videoplayer);
            }
        });
    }
}
