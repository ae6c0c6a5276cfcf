/*
 * Contract for playback tied to a Device, with bind, start, pause and release steps.
 */
package app.ui.pager;

import app.main.core.device.Device;

public interface PlaybackController {
    public void bind(Device device);

    public void start();

    public void pause();

    public void release();

}
