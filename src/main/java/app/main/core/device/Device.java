package app.main.core.device;

/** A device that a PlaybackController binds to. */
public interface Device {
}
