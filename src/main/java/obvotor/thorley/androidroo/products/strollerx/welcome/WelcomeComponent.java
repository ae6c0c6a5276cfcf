/*
 * Declares no methods, so callers cast to DaggerWelcomeComponent to reach inject.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

public interface WelcomeComponent {
}
