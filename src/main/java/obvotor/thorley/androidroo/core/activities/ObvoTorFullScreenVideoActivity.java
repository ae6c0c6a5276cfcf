/*
 * Plays one looping video full screen, from either a URL or a resource in the app package.
 * onCreate binds the views, reads the source from the intent extras, installs the prepared
 * listener, sets the video URI and seeks to any saved position. Playback starts in onResume and
 * pauses in onPause. onSaveInstanceState stores the current position so that a recreated activity
 * continues where it left off.
 */
package obvotor.thorley.androidroo.core.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import util.text.TextUtil;

import app.ui.pager.VideoSizeListener;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorFullScreenVideoActivity extends MamaRooPuppetMasterActivity {

    protected VideoView videoView;
    protected ProgressBar progressIndicator;

    protected MediaController mediaController;
    protected int videoResourceId;
    protected String videoUrl;
    /**
     * Last position, in milliseconds, saved in or restored from the instance state bundle.
     */
    protected int playbackPosition;

    protected void setupVideoView() {
        videoView.setMediaController(mediaController);
        String path =
                this.videoUrl == null ? TextUtil.newBuilder("android.resource://").append(this.getPackageName()).append("/").append(this.videoResourceId).toString() : this.videoUrl;
        videoView.setVideoURI(Uri.parse(path));
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra leaves the resource id at 0 and the URL null.
        videoResourceId = intent.getIntExtra("videoResourceId", 0);
        videoUrl = intent.getStringExtra("videoUrl");
    }

    public void setupPreparedListener() {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                // The progress indicator is handed to a VideoSizeListener, which the player calls
                // when the video size changes.
                mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(progressIndicator));
            }
        });
    }

    public void restorePlaybackPosition(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getInt("playbackPosition", 0);
            // This runs after the URI is set in onCreate, so the seek applies to the loaded video;
            // a fresh start with a null bundle plays from the beginning.
            videoView.seekTo(playbackPosition);
        }
    }

    public void savePlaybackPosition(Bundle outState) {
        playbackPosition = videoView.getCurrentPosition();
        outState.putInt("playbackPosition", playbackPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streaming_full_screen_video_activity);
        ButterKnife.bind(this);

        // Created before setupVideoView attaches it to the view.
        mediaController = new MediaController(this);

        readIntentExtras();
        setupPreparedListener();
        setupVideoView();
        restorePlaybackPosition(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback also first starts here, since onResume follows onCreate.
        videoView.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savePlaybackPosition(outState);
    }
}
