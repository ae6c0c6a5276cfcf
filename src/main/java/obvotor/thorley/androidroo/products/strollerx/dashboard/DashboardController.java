/*
 * MoxiDashboardActivity implements this; dashboard pages call it to open help, cycle lights, close
 * pages or open links.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

/**
 * What the stroller dashboard's pages ask of their host.
 */
public interface DashboardController {
   void showConnectionHelp();

   void onLightingTouched();

   void closeTroubleshooting();

   void onStillNotWorking();

   void dismissWarning();

   void howToReplaceBatteries();

   void buyBatteries();
}
