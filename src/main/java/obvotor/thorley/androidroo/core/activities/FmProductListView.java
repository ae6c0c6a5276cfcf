/*
 * A tile tap ends in one of these two calls, each given the product's name.
 */
package obvotor.thorley.androidroo.core.activities;

/**
 * The screen side of the product tile list: the two places a tapped tile can lead.
 */
public interface FmProductListView {
   void openLandingPage(String productName);

   void openConnectFlow(String productName);
}
