/*
 * Supplies the welcome screen's pages as a list of fragments, one per layout, in display order.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import com.google.common.collect.Lists;

import obvotor.thorley.com.androidroo.R;

import java.util.List;

import javax.inject.Named;

public class MoxiWelcomeModule {
    @Named("moxi_welcome_pages")
    List<WelcomePageFragment> providePages() {
        return Lists.newArrayList(new WelcomePageFragment[]{
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_intro_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_power_stroller_intro_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_trip_types_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_jaunt_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_outing_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_adventure_fragment),
                WelcomePageFragment.newInstance(R.layout.moxi_welcome_history_fragment)
        });
    }
}
