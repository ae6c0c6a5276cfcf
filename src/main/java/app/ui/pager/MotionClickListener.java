/*
 * Click handler that PageIndicator puts on its motion icon. It moves the indicator's pager through
 * the package-level viewPager field.
 */
package app.ui.pager;

import android.view.View;

class MotionClickListener implements View.OnClickListener {

    final PageIndicator pageIndicator;

    MotionClickListener(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * Smooth-scrolls the indicator's pager to page 0.
     */
    @Override
    public void onClick(View v) {
        this.pageIndicator.viewPager.setCurrentItem(0, true);
    }

}
