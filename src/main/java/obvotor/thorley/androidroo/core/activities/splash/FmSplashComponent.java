/*
 * One call fills a splash activity's injected fields from this graph.
 */
package obvotor.thorley.androidroo.core.activities.splash;

/**
 * The splash screen's dependency graph: fills its injected fields, the recall service included.
 */
public interface FmSplashComponent {
   void inject(FmSplashActivity activity);
}
