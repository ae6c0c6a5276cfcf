package app.ui.pager;

import android.view.View;

class MotionClickListener implements View.OnClickListener {

    final PageIndicator owner;

    MotionClickListener(PageIndicator outerInstance) {
        this.owner = outerInstance;
    }

    /**
     * Smooth-scrolls the owner's pager to page 0.
     */
    @Override
    public void onClick(View paramView) {
        this.owner.viewPager.setCurrentItem(0, true);
    }

}
