/*
 * A Button that styles itself from ProductBase: the product's background resource for the button
 * and its colour for the text. Each falls back to the app's default when the product defines none
 * (0).
 */
package obvotor.thorley.androidroo.views.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.common.ProductBase;
import obvotor.thorley.com.androidroo.R;

/**
 * Button that takes its product's colours.
 */
public class FmButton extends Button {
   public FmButton(Context context) {
      super(context);
   }

   public FmButton(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void applyProductColor(String productName) {
      int background = ProductBase.fromName(productName).getButtonBackground();
      // A resource id of zero means no drawable, so the blue default is used instead.
      setBackgroundResource(background != 0 ? background : R.drawable.blue_button_background);
   }

   /** The product's colour, or the app's own for a product that has none. */
   static int productColor(String productName) {
      int color = ProductBase.fromName(productName).getColor();
      return color != 0 ? color : R.color.mama_roo_product_color;
   }

   public void setTextColorToProductColor(String productName) {
      setTextColor(getResources().getColor(productColor(productName)));
   }
}
