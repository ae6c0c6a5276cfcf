package app.ui.pager;

import android.view.View;

class SoundClickListener implements View.OnClickListener {

    final PageIndicator owner;

    SoundClickListener(PageIndicator outerInstance) {
        this.owner = outerInstance;
    }

    /**
     * Smooth-scrolls the owner's pager to page 1.
     */
    @Override
    public void onClick(View paramView) {
        this.owner.viewPager.setCurrentItem(1, true);
    }

}
