/*
 * An ImageView that is tinted when given a product name, using the same product colour lookup as
 * FmButton.
 */
package obvotor.thorley.androidroo.views.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import obvotor.thorley.androidroo.views.HelpImage;

/**
 * Help icon of a form, tinted in its product's colour.
 */
public class FmImageView extends ImageView implements HelpImage {
   public FmImageView(Context context) {
      super(context);
   }

   public FmImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override public void setProductName(String productName) {
      // setColorFilter applies the resolved colour over the whole image.
      setColorFilter(getResources().getColor(FmButton.productColor(productName)));
   }
}
