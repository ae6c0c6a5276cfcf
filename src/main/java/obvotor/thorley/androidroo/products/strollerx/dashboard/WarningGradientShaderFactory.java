/*
 * Builds the vertical four-color warning gradient from color resources for a ShapeDrawable;
 * ShapeDrawable calls resize when its bounds change, and the shader is rebuilt to the new height.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import obvotor.thorley.com.androidroo.R;

public class WarningGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private Context context;

    public WarningGradientShaderFactory(Context context) {
        this.context = context;
    }

    private int resolveColor(int id) {
        // Looks the resource up on every call, so the colors follow the context's current
        // resources.
        return context.getResources().getColor(id);
    }

    @Override
    public Shader resize(int width, int height) {

        int[] colors = new int[4];
        colors[0] = resolveColor(R.color.moxi_warning_gradient_start);
        colors[1] = resolveColor(R.color.moxi_warning_gradient_middle_1);
        colors[2] = resolveColor(R.color.moxi_warning_gradient_middle_2);
        colors[3] = resolveColor(R.color.moxi_warning_gradient_end);

        // The gradient runs from the top edge to the full height with the colors evenly spaced, so
        // every column looks the same whatever the width. MIRROR tiling only matters outside that
        // span.
        return new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.MIRROR);
    }
}
