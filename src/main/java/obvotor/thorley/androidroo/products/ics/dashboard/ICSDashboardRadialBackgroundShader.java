/*
 * Supplies the shader for the dashboard background: each time the drawable's size changes, resize
 * returns a radial gradient whose two colours come from the state given at construction.
 */
package obvotor.thorley.androidroo.products.ics.dashboard;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;


import obvotor.thorley.com.androidroo.R;

public class ICSDashboardRadialBackgroundShader extends ShapeDrawable.ShaderFactory {
  private ICSDashboardStates state = ICSDashboardStates.NORMAL;
  
  private Context context;
  
  /**
   * The gradient is centred horizontally and moved down by UiUtils.dpToPx(context, 20). Its radius is 65%
   * of the width, e.g. width 1000 gives radius 650.
   */
  @Override
  public Shader resize(int width, int height) {
    // width / 2 is integer division done before the float conversion, so a width of 1001 gives cx
    // 500.0, not 500.5; the same holds for the height.
    float cx = (width / 2);
    float cy = (height / 2) + UiUtils.dpToPx(this.context, 20);
    float radius = width * 0.65F;
    int ordinal = this.state.ordinal();
    int[] colors;
    // Ordinals pick colour pairs from resources, 0 normal, 1 warning, 2 error and 3 disabled, each
    // given as a start and an end colour.
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          if (ordinal != 3) {
            colors = null;
          } else {
            colors = new int[] {
                context.getResources().getColor(R.color.car_seat_dashboard_background_radial_disabled_start),
                context.getResources().getColor(R.color.car_seat_dashboard_background_radial_disabled_end) };
          } 
        } else {
          colors = new int[] {
              context.getResources().getColor(R.color.car_seat_dashboard_background_radial_error_start),
              context.getResources().getColor(R.color.car_seat_dashboard_background_radial_error_end) };
        } 
      } else {
        colors = new int[] {
            context.getResources().getColor(R.color.car_seat_dashboard_background_radial_warning_start),
            context.getResources().getColor(R.color.car_seat_dashboard_background_radial_warning_end) };
      } 
    } else {
      colors = new int[] {
          context.getResources().getColor(R.color.car_seat_dashboard_background_radial_normal_start),
          context.getResources().getColor(R.color.car_seat_dashboard_background_radial_normal_end) };
    } 
    // Null positions spread the two colours evenly from the centre to the radius, and CLAMP fills
    // everything beyond the radius with the end colour.
    return new RadialGradient(cx, cy, radius, colors, null, Shader.TileMode.CLAMP);
  }
  
  public ICSDashboardRadialBackgroundShader(Context context, ICSDashboardStates state) {
    this.context = context;
    this.state = state;
  }
}
