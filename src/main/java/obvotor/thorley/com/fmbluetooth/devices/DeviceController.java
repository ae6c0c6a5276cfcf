/*
 * Routes traffic for a device reached through a CommunicationLink. Incoming packets are sorted by
 * their first byte and passed to the injected StatusHandler, and forwarded events reach the same
 * handler as their payloads. Outgoing commands go through the BleCommandManager built in the
 * constructor, which DeviceEventPublisher uses directly.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.content.Context;

import lib.bluetooth.core.sdk.interfaces.device.StatusHandler;
import lib.bluetooth.core.sdk.manager.BleCommandManager;
import lib.bluetooth.core.sdk.model.DeviceEvent;
import lib.bluetooth.core.sdk.model.StatusResponse;
import lib.bluetooth.core.sdk.model.packets.types.AckResponse;

import javax.inject.Inject;

public class DeviceController extends BluetoothDevice {
    protected BleCommandManager bleManager;
    private StatusHandler statusHandler;

    @Inject
    public DeviceController(Context context, CommunicationLink communicationLink, StatusHandler statusHandler) {
        super(context, communicationLink);
        this.statusHandler = statusHandler;
        // Built over the same link and context as the superclass, and protected so that senders in
        // this package can reach it.
        bleManager = new BleCommandManager(communicationLink, context);
    }

    @Override
    public void forwardEvent(DeviceEvent event) {
        statusHandler.onEvent(event.getPayload());
    }

    /**
     * The cast requires the injected link to be an FmBluetoothManager.
     */
    @Override
    public void connect() {
        ((FmBluetoothManager) communicationLink).registerDevice(this);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Only a first byte of 2 or 7 is acted on. A null, empty or any other packet is dropped
        // silently.
        if (data != null && data.length >= 1 && data[0] == 2) {
            StatusResponse statusResponse = new StatusResponse(data);
            statusHandler.onStatus(statusResponse, true);
        } else if (data != null && data.length >= 1 && data[0] == 7) {
            AckResponse ackResponse = new AckResponse(data);
            statusHandler.onResponse(ackResponse);
        }
    }
}
