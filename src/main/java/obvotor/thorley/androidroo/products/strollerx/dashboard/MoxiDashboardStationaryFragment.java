/*
 * Shows the stationary dashboard: trip totals by type, an animated reveal of history circles, and
 * the connection, lighting and battery indicators. create() injects the controller and the history
 * repository. loadHistory and setConnected may be called before or after the view exists: they
 * always store their state in fields, but touch views only once viewReady is set. onViewCreated
 * sets viewReady and replays the stored connection state and device address, so data given early
 * still appears. Circle reveals wait on the handler and are dropped in onPause.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import moxi.data.history.stroller.model.trips.circles.HistoryCircle;
import obvotor.thorley.androidroo.products.strollerx.history.HistoryRepository;
import obvotor.thorley.androidroo.products.strollerx.history.MoxiHistoryCirclesSurfaceView;
import obvotor.thorley.com.androidroo.R;

import java.util.List;

public class MoxiDashboardStationaryFragment extends Fragment {

    private DashboardController controller;
    protected HistoryRepository history;
    /**
     * Set in onViewCreated after ButterKnife has bound the views; until then the view fields are
     * null, and the setters only store state.
     */
    protected boolean viewReady;

    protected TextView totalTripsText;
    protected TextView totalJauntsText;
    protected TextView totalOutingsText;
    protected TextView totalAdventuresText;
    protected MoxiLightingView lightingView;
    protected MoxiBatteryView batteryView;
    protected MoxiHistoryCirclesSurfaceView circlesSurfaceView;
    protected View controlsBar;
    protected TextView connectionStatus;
    protected TextView lightLevelText;
    protected TextView batteryPercentageText;
    protected ImageView connectionHelpImage;

    /**
     * Created with no looper argument, so posted reveals run on the looper of the thread that
     * built the fragment.
     */
    protected Handler handler = new Handler();
    private int totalTripCount = 0;
    private int jauntCount = 0;
    private int outingCount = 0;
    private int adventureCount = 0;
    /**
     * Counted in the total and merged into jauntCount; it has no text view of its own.
     */
    private int otherTripCount = 0;
    /**
     * Last value given to setConnected, replayed by onViewCreated.
     */
    private boolean connected;

    private boolean connectionHelpEnabled;
    /**
     * Kept so onViewCreated can reload the same device's history once the views exist.
     */
    private String deviceAddress;

    /**
     * The controller receives help and lighting callbacks; the repository is read by loadHistory.
     */
    static public MoxiDashboardStationaryFragment create(DashboardController controller, HistoryRepository history) {
        MoxiDashboardStationaryFragment fragment = new MoxiDashboardStationaryFragment();
        fragment.controller = controller;
        fragment.history = history;
        return fragment;
    }

    /**
     * Runs one repository query per trip type. For example, 3 jaunts, 2 outings, 1 adventure and 4
     * other trips give a total of 10, with 7 shown as jaunts.
     */
    public void loadHistory(String address) {
        deviceAddress = address;

        jauntCount = history.getCirclesOfType(deviceAddress, HistoryCircle.TripType.JAUNT).size();
        this.outingCount = history.getCirclesOfType(deviceAddress, HistoryCircle.TripType.OUTING).size();
        this.adventureCount = history.getCirclesOfType(deviceAddress, HistoryCircle.TripType.ADVENTURE).size();
        otherTripCount = history.getCirclesOfType(deviceAddress, HistoryCircle.TripType.OTHER).size();

        // The total is summed before other trips are merged into jauntCount, so each trip is
        // counted once.
        this.totalTripCount = this.jauntCount + this.outingCount + this.adventureCount + otherTripCount;
        // Trips of other types are shown together with the jaunts
        jauntCount += otherTripCount;
        // Before the view exists, only the counts are kept; onViewCreated calls back here with the
        // stored address.
        if (viewReady) {
            updateTotals();
            // Cleared first so that circles from an earlier load do not stay on screen.
            circlesSurfaceView.clearCircles();

            final List<HistoryCircle> circles = history.getCircles(address);

            for (int i = 0; i < circles.size(); i++) {
                // Circle i is posted i × 300 ms after this call, so with 5 circles the last
                // appears after 1200 ms. The runnable holds the list and index and reads the
                // circle only when it runs.
                handler.postDelayed(new CircleRevealRunnable(this, circles, i), i * 300L);
            }
        }
    }

    private void updateTotals() {
        totalTripsText.setText(Integer.toString(totalTripCount));
        totalJauntsText.setText(Integer.toString(jauntCount));
        totalOutingsText.setText(Integer.toString(outingCount));
        totalAdventuresText.setText(Integer.toString(adventureCount));
    }

    /**
     * The state is stored even before the view exists. When disconnected, views are hidden with
     * INVISIBLE so they keep their layout space, and the help image shows only if help is enabled.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (this.viewReady) {
            if (connected) {
                connectionHelpImage.setVisibility(View.GONE);
                controlsBar.setVisibility(View.VISIBLE);
                connectionStatus.setText("Connected");
                lightingView.setVisibility(View.VISIBLE);
                batteryView.setVisibility(View.VISIBLE);
                lightLevelText.setVisibility(View.VISIBLE);
                batteryPercentageText.setVisibility(View.VISIBLE);
            } else {
                connectionHelpImage.setVisibility(connectionHelpEnabled ? View.VISIBLE : View.GONE);
                controlsBar.setVisibility(View.INVISIBLE);
                connectionStatus.setText("Not Connected");
                lightingView.setVisibility(View.INVISIBLE);
                batteryView.setVisibility(View.INVISIBLE);
                lightLevelText.setVisibility(View.INVISIBLE);
                batteryPercentageText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only stored here: the help image changes at the next setConnected call, and
     * onConnectionBarClick checks the flag on each tap.
     */
    public void setConnectionHelpEnabled(boolean connectionHelpEnabled) {
        this.connectionHelpEnabled = connectionHelpEnabled;
    }

    /**
     * Asks for help only while disconnected and with help enabled; the view binding calls this on
     * a tap on the connection bar.
     */
    protected void onConnectionBarClick() {
        if (!connected && connectionHelpEnabled) {
            controller.showConnectionHelp();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moxi_dashboard_stationary_fragment, container, false);
        // Fills every view field; the fields stay null until this runs.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onPause() {
        super.onPause();

        // Removes every pending callback and message, so circle reveals not yet shown are dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set first, because setConnected and loadHistory below touch views only when it is true.
        this.viewReady = true;
        
        lightingView.setController(controller);
        circlesSurfaceView.initialize();
        setConnected(connected);
        // Runs after setConnected, so the help image starts hidden even when disconnected with
        // help enabled, until the next setConnected call.
        connectionHelpImage.setVisibility(View.GONE);
        updateTotals();

        // Replays an address that loadHistory received before the view existed.
        if (deviceAddress != null) {
            loadHistory(deviceAddress);
        }
    }
}
