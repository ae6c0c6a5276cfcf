/*
 * Adds one history circle, chosen by index from a shared list, to the stationary fragment's circle
 * surface view when run; the fragment posts one of these per circle, with growing delays.
 */
package obvotor.thorley.androidroo.products.strollerx.dashboard;

import moxi.data.history.stroller.model.trips.circles.HistoryCircle;

import java.util.List;

class CircleRevealRunnable implements Runnable {
  final MoxiDashboardStationaryFragment fragment;

  final List<HistoryCircle> circles;

  final int index;

  CircleRevealRunnable(MoxiDashboardStationaryFragment fragment, List<HistoryCircle> list, int index) {
    this.fragment = fragment;
    this.circles = list;
    this.index = index;
  }

  @Override
  public void run() {
    fragment.circlesSurfaceView.addCircle(circles.get(index));
  }
}
