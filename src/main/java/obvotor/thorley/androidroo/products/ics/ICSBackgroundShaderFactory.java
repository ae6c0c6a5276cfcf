/*
 * A shader whose constructor fixes the radial background's state to NORMAL. Callers supply only a
 * Context, and all drawing comes from ICSDashboardRadialBackgroundShader.
 */
package obvotor.thorley.androidroo.products.ics;

import android.content.Context;

import obvotor.thorley.androidroo.products.ics.dashboard.ICSDashboardRadialBackgroundShader;
import obvotor.thorley.androidroo.products.ics.dashboard.ICSDashboardStates;

/**
 * The car seat's radial background in its normal state, for screens outside the dashboard.
 */
public class ICSBackgroundShaderFactory extends ICSDashboardRadialBackgroundShader {
   public ICSBackgroundShaderFactory(Context context) {
      // The state is set once here, so every instance shows the normal look.
      super(context, ICSDashboardStates.NORMAL);
   }
}
