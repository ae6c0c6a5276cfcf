/*
 * Gives a ShapeDrawable a vertical gradient of four color resources, which are looked up through
 * the stored Context each time the drawable is resized.
 */
package obvotor.thorley.androidroo.products.strollerx.views;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import obvotor.thorley.com.androidroo.R;

public class MoxiGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private Context context;

    public MoxiGradientShaderFactory(Context context) {
        this.context = context;
    }

    private int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    @Override
    public Shader resize(int width, int height) {
        // Runs from y 0 to y height at x 0, so the color changes only from top to bottom. The null
        // positions array spreads the four colors evenly at 0, 1/3, 2/3 and 1. MIRROR only affects
        // pixels outside that span.
        return new LinearGradient(0, 0, 0, height, new int[] {
                getColor(R.color.moxi_gradient_start),
                getColor(R.color.moxi_gradient_middle_1),
                getColor(R.color.moxi_gradient_middle_2),
                getColor(R.color.moxi_gradient_end)
        }, null, Shader.TileMode.MIRROR);
    }
}
