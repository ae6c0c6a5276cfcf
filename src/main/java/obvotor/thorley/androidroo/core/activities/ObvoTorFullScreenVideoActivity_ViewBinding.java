/*
 * Fills the video activity's view fields from the inflated layout when ButterKnife.bind runs in
 * onCreate. Each lookup is required, so a layout without the video_player or progress_indicator id
 * fails at bind time, and the quoted text names the field in that error. unbind does nothing, so
 * the fields keep their views.
 */
package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class ObvoTorFullScreenVideoActivity_ViewBinding implements Unbinder {
    public ObvoTorFullScreenVideoActivity_ViewBinding(ObvoTorFullScreenVideoActivity target,
                                                       View source) {
        target.videoView =
                Utils.findRequiredViewAsType(source, R.id.video_player, "field \'videoView\'", VideoView.class);
        target.progressIndicator =
                Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field \'progressIndicator\'",
                        ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
