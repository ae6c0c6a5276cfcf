package obvotor.thorley.com.fmbluetooth.devices;

import lib.bluetooth.core.sdk.model.packets.types.ProfileEvent;
import lib.bluetooth.core.sdk.model.packets.types.ResetEvent;
import lib.bluetooth.core.sdk.model.packets.types.ScheduleEvent;
import lib.bluetooth.core.sdk.model.packets.types.StatusRequestEvent;
import lib.bluetooth.core.sdk.model.packets.types.TimerEvent;

import javax.inject.Inject;

/**
 * Wraps each request in a packet event and sends it through the controller's BleCommandManager. It
 * uses the controller's protected field, which is reachable from the same package.
 */
public class DeviceEventPublisher {
    private final DeviceController controller;

    public void sendProfile(Profile profile) {
        ProfileEvent profileEvent = new ProfileEvent(profile);
        controller.bleManager.send(profileEvent);
    }

    public void sendStatusRequest() {
        StatusRequestEvent statusRequestEvent = new StatusRequestEvent();
        controller.bleManager.send(statusRequestEvent);
    }

    public void sendSchedule(Schedule schedule) {
        ScheduleEvent scheduleEvent = new ScheduleEvent(schedule);
        controller.bleManager.send(scheduleEvent);
    }

    public void sendTimer(int minutes) {
        TimerEvent timerEvent = new TimerEvent(minutes);
        controller.bleManager.send(timerEvent);
    }

    public void sendReset() {
        ResetEvent resetEvent = new ResetEvent();
        controller.bleManager.send(resetEvent);
    }

    @Inject
    public DeviceEventPublisher(DeviceController controller) {
        this.controller = controller;
    }
}
