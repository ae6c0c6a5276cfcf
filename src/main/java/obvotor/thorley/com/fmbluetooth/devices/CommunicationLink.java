/*
 * A single write of raw bytes; the context lets the implementation choose where they go.
 */
package obvotor.thorley.com.fmbluetooth.devices;

import android.content.Context;

/**
 * The link a device writes its packets through. FmBluetoothManager is the one implementation.
 */
public interface CommunicationLink {
   void write(Context context, byte[] data);
}
