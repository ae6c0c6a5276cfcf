/*
 * Click handler that PageIndicator adds to its timer icon, and only when that icon exists. It
 * moves the pager through the package-level viewPager field.
 */
package app.ui.pager;

import android.view.View;

class TimerClickListener implements View.OnClickListener {

    final PageIndicator pageIndicator;

    TimerClickListener(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * Smooth-scrolls the indicator's pager to page 2.
     */
    @Override
    public void onClick(View v) {
        this.pageIndicator.viewPager.setCurrentItem(2, true);
    }

}
