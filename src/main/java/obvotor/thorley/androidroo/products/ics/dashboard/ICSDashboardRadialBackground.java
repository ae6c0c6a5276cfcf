/*
 * A layout whose background is a radial gradient chosen by the current dashboard state, rebuilt on
 * every state change.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ICSDashboardRadialBackground extends RelativeLayout implements ICSStateListener {
  private ICSDashboardStates state = ICSDashboardStates.NORMAL;
  
  private PaintDrawable buildBackground() {
    PaintDrawable background = new PaintDrawable();
    background.setShape(new RectShape());
    background.setShaderFactory(new ICSDashboardRadialBackgroundShader(getContext(), this.state));
    return background;
  }
  
  @Override
  public void setState(ICSDashboardStates state) {
    this.state = state;
    // The shader factory keeps the state it was made with, so a change only shows once a new
    // drawable is built.
    setBackground(buildBackground());
  }
  
  public ICSDashboardRadialBackground(Context context, AttributeSet attr) {
    super(context, attr);
    setBackground(buildBackground());
  }
}
