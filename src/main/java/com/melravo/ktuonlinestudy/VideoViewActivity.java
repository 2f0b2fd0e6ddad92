/*
 * Builds one ExoPlayer in onCreate, gives it a single progressive media source and starts playback
 * at once; onStop pauses it and onDestroy releases it. The branch at the start only chooses which
 * DataSource.Factory reads the bytes, so the player code is the same for local and streamed video.
 */
package com.melravo.ktuonlinestudy;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.melravo.ktuonlinestudy.login.BaseActivity;
import com.melravo.ktuonlinestudy.util.DownloadAndEncryptFileTask;
import com.melravo.ktuonlinestudy.util.VideoCache;

import java.io.File;

/**
 * Plays the video of extra "imgLocalPath", the encrypted copy DownloadAndEncryptFileTask saved,
 * decrypting while it reads; without that file it streams extra "imgUrl" through VideoCache.
 */
public class VideoViewActivity extends BaseActivity {

    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        String localPath = getIntent().getStringExtra("imgLocalPath");
        DataSource.Factory dataSourceFactory;
        Uri uri;
        // The file must actually exist, not just be named; a missing or deleted copy falls through
        // to streaming.
        if (localPath != null && new File(localPath).exists()) {
            dataSourceFactory = () -> new AesCipherDataSource(DownloadAndEncryptFileTask.KEY, new FileDataSource());
            uri = Uri.fromFile(new File(localPath));
        } else {
            // Caches in the app's cache dir under "video" and evicts the least recently used data
            // beyond 100 × 1024 × 1024 = 104,857,600 bytes; cache misses go to
            // DefaultHttpDataSource.
            dataSourceFactory = new CacheDataSource.Factory()
                    .setCache(VideoCache.getInstance(new File(getCacheDir(), "video"), new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024)))
                    .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
            // Uri.parse throws NullPointerException if the "imgUrl" extra is missing.
            uri = Uri.parse(getIntent().getStringExtra("imgUrl"));
        }
        player = new ExoPlayer.Builder(this).build();
        ((StyledPlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused, not released, so the same player and its position remain while the
        // screen is hidden.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; it must not be used afterwards.
        player.release();
    }
}
