/*
 * Adds setActive as another name for the inherited setLocked, passing the flag and the key through
 * unchanged.
 */
package shared.app.device.common.control.api;

import lib.core.device.api.control.puppet.PuppetController;

/** The device controls under the names the views/controls set calls. */
public interface DeviceControls extends PuppetController {
   default void setActive(boolean locked, String key) {
      setLocked(locked, key);
   }
}
