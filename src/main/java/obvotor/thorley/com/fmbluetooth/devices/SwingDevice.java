/*
 * Keeps a local copy of a swing device's state as an AlertPayload and mirrors user changes to the
 * device. Each setter compares the requested value with the state, updates it, writes one 'C'
 * command packet per differing field, and then reports the result through sendState. Every packet
 * written raises expectedAckCount. onDataReceived lowers that count on each ack and holds back
 * status packets while acks are outstanding, so a device report cannot overwrite local changes
 * still in flight. Received state is applied in onStateUpdate, and registration with the manager
 * happens in attach, not in the constructor.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.content.Context;

import lib.bluetooth.core.sdk.interfaces.DeviceDataHandler;
import lib.bluetooth.core.sdk.interfaces.DeviceReadiness;
import lib.bluetooth.core.sdk.interfaces.device.SwingCallback;
import lib.bluetooth.core.sdk.interfaces.device.SwingControls;
import lib.bluetooth.core.sdk.logging.BleLogger;
import lib.bluetooth.core.sdk.model.AlertPayload;
import lib.bluetooth.core.sdk.model.DeviceEvent;
import lib.bluetooth.core.sdk.model.StatusListener;

import java.io.Serializable;

public class SwingDevice extends BluetoothDevice implements Serializable, SwingControls, DeviceDataHandler, DeviceReadiness {
    private final static String TAG = SwingDevice.class.getSimpleName();

    protected SwingCallback callback;
    /**
     * The local view of the device. Setters change it in place, and onStateUpdate replaces it with
     * the received packet object.
     */
    protected AlertPayload state;
    /**
     * Set only when setPoweredAndRestore powers off with an address, and read when it powers on
     * again.
     */
    protected AlertPayload lastState;

    /**
     * setMotionSpeed clears this flag and setReady sets it. Nothing else in this class changes it.
     */
    private boolean ready;

    public SwingDevice(Context context, CommunicationLink communicationLink, SwingCallback callback) {
        super(context, communicationLink);

        // These checks run after super(), so the superclass constructor has already seen the
        // arguments.
        if (context == null || communicationLink == null || callback == null) {
            throw new NullPointerException();
        }

        this.callback = callback;

        // Initial status packet
        state = new AlertPayload(
            new byte[]{
                (byte) 'S',
                (byte) 1,
                (byte) 1,
                (byte) 1,
                (byte) 1,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0
            }
        );
    }

    /**
     * Each packet raises expectedAckCount once, so every command written is matched against one
     * ack in onDataReceived.
     */
    protected void sendCommand(byte command, byte parameter) {
        byte[] data = {'C', command, parameter};

        expectedAckCount++;
        ((FmBluetoothManager) communicationLink).write(getContext(), data);
    }
    /**
     * Uses the same ack accounting as sendCommand, but the caller builds the bytes, such as the
     * two-byte report request.
     */
    protected void sendPacket(byte[] packet) {
      expectedAckCount++;
      ((FmBluetoothManager) communicationLink).write(getContext(), packet);
    }

    @Override
    public void requestStatus() {
        // CMD: Get report
        byte[] data = {'C', 9};
        sendPacket(data);
    }

    /**
     * Sends up to three commands. Example: on=true, speed field 0, motion 3 changed to 5, and
     * motion off sends (6,1), then (4,5), then (2,1), raising expectedAckCount by 3.
     */
    @Override
    public void setMotionSpeed(int speed, boolean on) {

        // A user change clears the ready flag
        if (ready) {
            ready = false;
        }

        // The old values are read before any setter runs, because each comparison below must see
        // the state as it was.
        Boolean isMotionOn = state.isMotionOn();
        int oldSpeed = state.getMotion();

        // Assume false
        Boolean isNewMotionChange = false;

        if (on && state.getSpeed() == 0) {
            state.setSpeed(1);
            sendCommand((byte) 6, (byte) 1);
            isNewMotionChange = true;
        }

        if (oldSpeed != speed) {
            state.setMotion(speed);
            sendCommand((byte) 4, (byte) speed);
            isNewMotionChange = true;
        }

        if (isMotionOn != on) {
            state.setMotionOn(on);
            // The conditional has type byte because the int constant 1 fits in a byte, so no cast
            // is needed on the whole expression.
            sendCommand((byte) 2, (on ? 1 : (byte) 0));
            isNewMotionChange = true;
        }

        // If any changes were made to the state by the user inform all listeners
        sendState(state, isNewMotionChange);
    }

    /**
     * Replaces the constructor's callback, creates a fresh StatusListener for this device, and
     * registers it with the manager, which must be an FmBluetoothManager.
     */
    public void attach(SwingCallback callback) {
        this.callback = callback;
        statusListener = new StatusListener(this, null);
        ((FmBluetoothManager) communicationLink).registerDevice(this);
    }

    @Override
    public void onDataReceived(byte[] data) {
        final AlertPayload response = new AlertPayload(data);

        if (response.isStatus()) {
            // If more than 5 statuses were held back, or stray acks drove the count below 0, the
            // counter is zeroed. Example: a count of 2 with 6 held statuses resets to 0, so this
            // status falls through to the else branch and is applied.
            if (statusesReceivedPriorToAck > 5 || expectedAckCount < 0) {
                expectedAckCount = 0;
                BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib: ", " Resetting expectedAckCount..." + expectedAckCount);
            }

            // While acks are outstanding the status is counted and dropped, so it cannot undo
            // local changes the device has not confirmed.
            if (expectedAckCount > 0) {
                statusesReceivedPriorToAck++;
                BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib: ", " statusesReceivedPriorToAckPacketCount: " + statusesReceivedPriorToAck);
            } else {
                statusesReceivedPriorToAck = 0;
                onStateUpdate(response);
            }
        } else if (response.isAck()) {
            // Each ack cancels one written packet and ends the run of held-back statuses.
            expectedAckCount--;
            statusesReceivedPriorToAck = 0;

            logState(state, "ACK: expectedAckCount = " + expectedAckCount);

            // Only the ack that brings the count to 0 or below applies its payload, through the
            // same path as a status packet.
            if (expectedAckCount <= 0) {
                onStateUpdate(response);
            }
        }
    }

    /**
     * onAlert fires for any positive alert code even when the state is unchanged. onStateChanged
     * fires only when the payload differs by equals, and onStateUpdated fires every time. All
     * three pass true to mark a received state.
     */
    protected void onStateUpdate(AlertPayload response) {
        // Clone the response variable so modifications to that do not effect this.state
        final AlertPayload incomingState = (AlertPayload) response.clone();
        if (incomingState.getAlertCode() > 0) {
            callback.onAlert(incomingState.getAlertCode());
        }

        if (!state.equals(response)) {
            // The state takes the received object itself, while the callbacks get the clone.
            state = response;
            callback.onStateChanged(incomingState, true);
            logState(state, "RECEIVED");
        }

        callback.onStateUpdated(incomingState, true);
    }

    private void logState(AlertPayload state, String packetState) {
        BleLogger.getInstance().log(TAG, "Acme BTLE Lib:  Rx/Tx:");
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", packetState);
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", "PoweredOn: " + state.isPoweredOn());
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", "Sound: " + state.getSound() + ", Is On: " + state.isSoundOn() + ", Volume: " + state.getVolume());
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", "Motion: " + state.getMotion() + ", Is On: " + state.isMotionOn() + ", Speed: " + state.getSpeed());
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", "CountDownTimer: " + state.getCountDownTimer() + ", User Timer Is On: " + state.isUserTimerOn());
        BleLogger.getInstance().logMessage(TAG, "Acme BTLE Lib:  Rx/Tx:", "Vibration: " + state.getVibration());
        BleLogger.getInstance().log(TAG, "Acme BTLE Lib:  Rx/Tx:");
    }

    @Override
    public void forwardEvent(DeviceEvent event) {
        callback.onEvent(event);
    }

    /**
     * onStateUpdated is called for every setter call, whether anything changed or not.
     * onStateChanged and the SENT log run only when newChange is true. The false flag marks
     * locally made state, as opposed to the true used for received state.
     */
    protected void sendState(AlertPayload changedState, Boolean newChange) {
      callback.onStateUpdated(changedState, false);
      if (newChange) {
        // Modified the state inform all listeners
        callback.onStateChanged(changedState, false);
        logState(changedState, "SENT");
      }
    }

    /**
     * Drives the sound-on field, which is set to powered on every call. When that field flips,
     * volume is reset to 1 (command 7) before command 3 toggles the sound.
     */
    @Override
    public void setPowered(boolean powered) {
        boolean isSoundOn = state.isSoundOn();
        Boolean isNewMotionChange = false;

        state.setSoundOn(powered);

        if (isSoundOn != powered) {
            state.setVolume(1);
            sendCommand((byte) 7, (byte) 1);
            sendCommand((byte) 3, (powered ? 1 : (byte) 0));
            isNewMotionChange = true;
        }

        sendState(state, isNewMotionChange);
    }

    /**
     * Does nothing unless the power flag actually changes. With a non-null address, powering off
     * keeps the current state object in lastState. Powering on replays from it the motion, the
     * motion-on flag, speed field 1, the sound type and sound off, six packets counting the power
     * command. A null address only toggles power.
     */
    @Override
    public void setPoweredAndRestore(boolean powered, String bluetoothAddress) {
        boolean isPowerOn = state.isPoweredOn();

        Boolean isNewMotionChange = false;

        if (isPowerOn != powered) {
            // Set powered
            state.setPoweredOn(powered);
            sendCommand((byte) 1, (powered ? 1 : (byte) 0));

            // Restore the motion and sound settings
            if (bluetoothAddress != null) {
              if (!powered) {
                lastState = state;
              } else {
            	  if (lastState != null) {
	                  state.setMotion(lastState.getMotion());
	                  sendCommand((byte) 4, (byte) lastState.getMotion());
	
	                  state.setMotionOn(lastState.isMotionOn());
	                  sendCommand((byte) 2, (lastState.isMotionOn() ? 1 : (byte) 0));
	
	                  state.setSpeed(1);
	                  sendCommand((byte) 6, (byte) 1);

	                  state.setSound(lastState.getSound());
	                  sendCommand((byte) 5, (byte) lastState.getSound());

	                  state.setSoundOn(false);
	                  sendCommand((byte) 3, (byte) 0);
            	  }
              }
            }
            isNewMotionChange = true;
        }

        sendState(state, isNewMotionChange);
    }

    @Override
    public void setSound(int soundType, boolean enabled) {
        final Boolean oldPowerState= state.isSoundOn();
        final int oldSoundType = state.getSound();
        Boolean isNewChange = false;

        // The state is written before the comparisons, which use the values saved above.
        state.setSound(soundType);
        state.setSoundOn(enabled);

        // True only when the sound flag flips. The volume is then reset to 1 ahead of the sound
        // commands, but that alone does not mark a change.
        if (oldPowerState && !enabled || !oldPowerState && enabled) {
            state.setVolume(1);
            sendCommand((byte) 7, (byte) 1);
        }

        if (oldSoundType != soundType) {
            // This will set the type of sound being played
            sendCommand((byte) 5, (byte) soundType);
            isNewChange = true;
        }

        if (oldPowerState != enabled) {
            // This will turn the sound on/off
            sendCommand((byte) 3, (enabled ? 1 : (byte) 0));
            isNewChange = true;
        }

        sendState(state, isNewChange);
    }

    @Override
    public void setMotionOn(boolean motionOn) {
        boolean oldMotionState = state.isMotionOn();
        Boolean isNewChange = false;

        // Turning the swing on/off
        if (oldMotionState != motionOn) {
            state.setMotionOn(motionOn);
            sendCommand((byte) 2, (motionOn ? 1 : (byte) 0));
            isNewChange = true;
        }

        sendState(state, isNewChange);
    }

    /**
     * The mode is stored in the speed field. Example: going from mode 0 to 2 sends (6,2), then
     * resends the current motion with command 4 and sends (2,1), even if motion was already on.
     */
    @Override
    public void setMotionMode(int motionMode) {
        int oldMotionMode = state.getSpeed();
        Boolean isNewChange = false;

        // Setting the swing mode
        if (oldMotionMode != motionMode) {
            isNewChange = true;
            state.setSpeed(motionMode);
            sendCommand((byte) 6, (byte) motionMode);
        }

        // Leaving mode 0 also turns the motion on
        if (motionMode != 0 && oldMotionMode == 0) {
            sendCommand((byte) 4, (byte) state.getMotion());

            state.setMotionOn(true);
            sendCommand((byte) 2, (byte) 1);
            isNewChange = true;
        }

        sendState(state, isNewChange);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setVibration(int vibration) {
        int oldVibrationState = state.getVibration();
        Boolean isNewChange = false;

        if (oldVibrationState != vibration) {
            isNewChange = true;
            state.setVibration(vibration);
            // The (byte) cast keeps only the low 8 bits, so a value of 300 goes out as 44. The
            // same holds for volume and timer.
            sendCommand((byte) 11, (byte) vibration);
        }

        sendState(state, isNewChange);
    }

    @Override
    public void setVolume(int volume) {
        int oldVolume = state.getVolume();
        Boolean isNewChange = false;

        if (oldVolume != volume) {
            state.setVolume(volume);
            sendCommand((byte) 7, (byte) volume);
            isNewChange = true;
        }

        sendState(state, isNewChange);
    }

    public void setCountDownTimer(int time) {
        int oldTimer = state.getCountDownTimer();
        Boolean isNewChange = false;

        if (oldTimer != time) {
            state.setCountDownTimer(time);
            // The timer uses the same compare, set, send and report pattern as volume and
            // vibration. sendState still runs when nothing changed.
            sendCommand((byte) 10, (byte) time);
            isNewChange = true;
        }

        sendState(state, isNewChange);
    }
}
