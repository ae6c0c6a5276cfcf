/*
 * Turns requests for a profile, a status report, a schedule, a timer in minutes or a reset into
 * event objects and passes each one to the injected DeviceController's BleCommandManager. It keeps
 * no state and neither waits for nor checks any reply, since replies come back through the
 * controller's onDataReceived.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import lib.bluetooth.core.sdk.model.packets.types.ProfileEvent;
import lib.bluetooth.core.sdk.model.packets.types.ResetEvent;
import lib.bluetooth.core.sdk.model.packets.types.ScheduleEvent;
import lib.bluetooth.core.sdk.model.packets.types.StatusRequestEvent;
import lib.bluetooth.core.sdk.model.packets.types.TimerEvent;

import javax.inject.Inject;

public class DeviceEventPublisher {
    private final DeviceController controller;

    /**
     * Reads the controller's protected bleManager field, which is reachable because both classes
     * share a package.
     */
    public void sendProfile(Profile profile) {
        controller.bleManager.send(new ProfileEvent(profile));
    }

    public void sendStatusRequest() {
        controller.bleManager.send(new StatusRequestEvent());
    }

    public void sendSchedule(Schedule schedule) {
        controller.bleManager.send(new ScheduleEvent(schedule));
    }

    public void sendTimer(int minutes) {
        controller.bleManager.send(new TimerEvent(minutes));
    }

    public void sendReset() {
        controller.bleManager.send(new ResetEvent());
    }

    @Inject
    public DeviceEventPublisher(DeviceController controller) {
        this.controller = controller;
    }
}
