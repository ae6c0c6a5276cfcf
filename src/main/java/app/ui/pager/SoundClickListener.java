/*
 * Click handler that PageIndicator puts on its sound icon. It moves the indicator's pager through
 * the package-level viewPager field.
 */
package app.ui.pager;

import android.view.View;

class SoundClickListener implements View.OnClickListener {

    final PageIndicator pageIndicator;

    SoundClickListener(PageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * Smooth-scrolls the indicator's pager to page 1.
     */
    @Override
    public void onClick(View v) {
        this.pageIndicator.viewPager.setCurrentItem(1, true);
    }

}
