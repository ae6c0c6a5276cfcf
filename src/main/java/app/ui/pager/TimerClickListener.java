package app.ui.pager;

import android.view.View;

class TimerClickListener implements View.OnClickListener {

    final PageIndicator owner;

    TimerClickListener(PageIndicator outerInstance) {
        this.owner = outerInstance;
    }

    /**
     * Smooth-scrolls the owner's pager to page 2.
     */
    @Override
    public void onClick(View paramView) {
        this.owner.viewPager.setCurrentItem(2, true);
    }

}
