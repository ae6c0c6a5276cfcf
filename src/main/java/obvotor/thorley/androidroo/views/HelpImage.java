/*
 * Lets a view be told which product it belongs to.
 */
package obvotor.thorley.androidroo.views;

/**
 * A help image that opens a diagram for the product it is told about.
 */
public interface HelpImage {
   void setProductName(String productName);
}
