/*
 * Serves a given fragment list to a ViewPager, one page per list entry, in list order.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomePagerAdapter extends FragmentPagerAdapter {

    private List<WelcomePageFragment> pages = new ArrayList<>();

    public WelcomePagerAdapter(FragmentManager fm, List<WelcomePageFragment> pages) {
        super(fm);
        // The caller's list itself replaces the empty default; no copy is made.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored fragment instance rather than a new one. FragmentPagerAdapter calls
        // this only when it has no fragment for that position yet.
        return pages.get(i);
    }
}
