/*
 * Builds the dark radial gradient shader for a ShapeDrawable. ShapeDrawable calls resize when its
 * bounds change, and the gradient is rebuilt to the new size each time.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import app.common.UiUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class RadialBackgroundShaderFactory extends ShapeDrawable.ShaderFactory {
    private Context context;
    public RadialBackgroundShaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public Shader resize(int width, int height) {
        // The int division happens before the value is widened to float, so an odd width of 301
        // puts the center at 150, not 150.5.
        float x = width / 2;
        float y = height / 2;
        float offset = UiUtils.dpToPx(context, 20);
        // The center sits 20 dp below the middle, converted to pixels for the current screen
        // density.
        float centerY = y + offset;
        int[] colors = new int[]{
                Color.parseColor("#76413F"),
                Color.parseColor("#6C3C3A"),
                Color.parseColor("#552F2E"),
                Color.parseColor("#452726"),
                Color.parseColor("#351E1D"),
                Color.parseColor("#291716"),
                Color.parseColor("#1A0F0E"),
                Color.parseColor("#101010"),
                Color.parseColor("#000000")
        };

        // The radius is 65% of the width, so 400 px gives 260 px. With null positions the nine
        // colors are spaced evenly out to the radius, and CLAMP paints beyond it in the last
        // color.
        return new RadialGradient(x, centerY, width * 0.65f, colors, null, Shader.TileMode.CLAMP);
    }
}
