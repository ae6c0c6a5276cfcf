/*
 * When the player reports the video size, hides the view it was built with and starts playback.
 * Playback therefore begins only after a size is known, and any later size report repeats both
 * steps.
 */
package app.ui.pager;

import android.media.MediaPlayer;
import android.view.View;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    private View view;

    public VideoSizeListener(View view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        view.setVisibility(View.GONE);
        mediaPlayer.start();
    }

}
