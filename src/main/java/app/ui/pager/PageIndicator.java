/*
 * Ties a ViewPager to a row of tab icons and a sliding dot. The constructor finds the views under
 * root and wires click listeners that jump the pager to pages 0, 1 and 2. The timer icon is
 * optional, and without it the dot follows a two-tab layout. As pages scroll, onPageScrolled
 * highlights the icon of the nearest page at full alpha and in bold, dims the others to 30%, then
 * moves the dot. The constructor does not register this object with the pager, so the caller must
 * add it as the page change listener.
 */
package app.ui.pager;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import obvotor.thorley.com.androidroo.R;

public class PageIndicator implements ViewPager.OnPageChangeListener {

    private View root;
    /**
     * Package-level field so the three click listeners can change the page.
     */
    ViewPager viewPager;
    public ImageView indicatorDot;
    private TextView motionIcon;
    private TextView soundIcon;
    private TextView timerIcon;
    private View dotIndicatorBar;


    public PageIndicator(ViewPager pager, View root) {
        this.viewPager = pager;
        this.root = root;


        dotIndicatorBar = root.findViewById(R.id.dot_indicator_bar);
        motionIcon = (TextView) root.findViewById(R.id.motion_icon);
        this.motionIcon.setOnClickListener(new MotionClickListener(this));
        soundIcon = (TextView) root.findViewById(R.id.sound_icon);
        this.soundIcon.setOnClickListener(new SoundClickListener(this));
        this.timerIcon = (TextView) root.findViewById(R.id.timer_icon);
        if (timerIcon != null) {
            this.timerIcon.setOnClickListener(new TimerClickListener(this));
        }

        indicatorDot = (ImageView) root.findViewById(R.id.indicator_dot);
        // The dot starts over the first tab.
        indicatorDot.setX(0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page index plus offset gives a continuous position. For example, position 0 and offset
        // 0.6 give 0.6, which rounds to 1, so the second icon is highlighted mid-swipe.
        float page_pos = position + positionOffset;
        int page_num = Math.round(page_pos);
        // A rounded page above 2 matches no case, so the icons keep their last styling.
        switch (page_num) {
            case 0:
                motionIcon.setAlpha(1f);
                motionIcon.setTypeface(motionIcon.getTypeface(), Typeface.BOLD);
                soundIcon.setAlpha(.3f);
                soundIcon.setTypeface(Typeface.create(motionIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                if (timerIcon != null) {
                    timerIcon.setAlpha(.3f);
                    timerIcon.setTypeface(Typeface.create(timerIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                break;
            case 1:
                motionIcon.setAlpha(.3f);
                motionIcon.setTypeface(Typeface.create(motionIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                soundIcon.setAlpha(1f);
                soundIcon.setTypeface(motionIcon.getTypeface(), Typeface.BOLD);
                if (timerIcon != null) {
                    timerIcon.setAlpha(.3f);
                    timerIcon.setTypeface(Typeface.create(timerIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                break;
            case 2:
                motionIcon.setAlpha(.3f);
                motionIcon.setTypeface(Typeface.create(motionIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                soundIcon.setAlpha(.3f);
                soundIcon.setTypeface(Typeface.create(motionIcon.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                if (timerIcon != null) {
                    timerIcon.setAlpha(1f);
                    timerIcon.setTypeface(timerIcon.getTypeface(), Typeface.BOLD);
                }
                break;
        }


        // Reads as 0 before layout, so early scroll events place the dot without its width.
        int dot_width = indicatorDot.getWidth();
        if (timerIcon != null) {
            float pos_adj = 1.5f;
            // For example, a 300 px bar and a 30 px dot give 300 + 20 = 320. Page position 1 then
            // puts the dot at about 106.7 and page position 2 at about 213.3.
            float navbar_width = dotIndicatorBar.getWidth() + dot_width / pos_adj;
            float dot_off_x = navbar_width * page_pos / 3f;
            // This runs for every offset, including 0 when a page settles, so the dot lands
            // exactly on that page's slot.
            indicatorDot.setX(dot_off_x);
        } else {
            // Skip offsets at the page edges
            if (positionOffset <= .99f && positionOffset >= .01f) {
                // With two tabs only the offset counts. For example, offset 0.5, bar 300 and dot 30
                // give x = 0.5 * 270 = 135.
                float dot_off_x = positionOffset * (dotIndicatorBar.getWidth() - dot_width);
                // Offsets at the edges are skipped, so when a swipe settles the dot keeps the last
                // position set mid-swipe.
                indicatorDot.setX(dot_off_x);
            }
        }

    }

    /**
     * Highlighting is driven only by scroll events, so nothing is done here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
