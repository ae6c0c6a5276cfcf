/*
 * Shows the welcome pages in a ViewPager with seven progress dots, then goes to the dashboard
 * after the last page or on skip. onCreate binds the views, builds the welcome component from the
 * activity's NetComponent, injects the page list and records in app preferences that the welcome
 * has been seen. onStart attaches the adapter and the scroll listener. currentPage is shared by
 * the scroll callback, which moves the bright dot, and by advance, which steps the pager forward.
 */
package obvotor.thorley.androidroo.products.strollerx.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.androidroo.products.strollerx.dashboard.MoxiDashboardActivity;
import obvotor.thorley.com.androidroo.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class MoxiWelcomeActivity extends MamaRooPuppetMasterActivity
        implements ViewPager.OnPageChangeListener {

    protected ViewPager viewPager;

    @Inject
    @Named("moxi_welcome_pages")
    protected List<WelcomePageFragment> welcomePages;

    protected ImageView progressDot0;

    protected ImageView progressDot1;

    protected ImageView progressDot2;

    protected ImageView progressDot3;

    protected ImageView progressDot4;

    protected ImageView progressDot5;

    protected ImageView progressDot6;

    /**
     * Index of the page whose dot is bright. It starts at 0, matching the dot lit in onStart.
     */
    protected int currentPage;

    protected ImageView[] progressDots;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moxi_welcome_activity);

        // Must come after setContentView, because binding looks up the pager and the dots in the
        // inflated layout.
        ButterKnife.bind(this);

        DaggerWelcomeComponent.DaggerWelcomeComponentBuilder builder = new DaggerWelcomeComponent.DaggerWelcomeComponentBuilder(null);
        builder.setWelcomeModule(new MoxiWelcomeModule());
        // setNetComponent throws NullPointerException if getNetComponent returns null.
        builder.setNetComponent(getNetComponent());
        WelcomeComponent component = builder.build();
        ((DaggerWelcomeComponent) component).inject(this);
        // Runs as soon as the activity is created, so the flag is stored even if the user leaves
        // before the last page.
        markWelcomeSeen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        progressDots = new ImageView[] {
                progressDot0,
                progressDot1,
                progressDot2,
                progressDot3,
                progressDot4,
                progressDot5,
                progressDot6
        };
        // Pages and dots line up by index; the module supplies seven pages, one for each of the
        // seven dots.
        viewPager.setAdapter(new WelcomePagerAdapter(getSupportFragmentManager(), welcomePages));
        viewPager.setOnPageChangeListener(this);
        activateDot(progressDot0);
    }

    private void activateDot(ImageView dot) {
        dot.setAlpha(1.0f);
    }

    protected void markWelcomeSeen() {
        getAppPreferences()
                .edit()
                .putBoolean("WELCOME_HAS_BEEN_SEEN_BOOL_KEY", true)
                .commit();
    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
        // This callback fires many times during a drag, and the check repaints only when the
        // reported page changes. Dragging from page 2 toward 3 reports 2 until page 3 settles.
        // Then every dot drops to 0.3 alpha and dot 3 goes back to 1.0.
        if (pageIndex != currentPage) {
            for (ImageView dot : progressDots) {
                dot.setAlpha(.3f);
            }
            currentPage = pageIndex;
            progressDots[currentPage].setAlpha(1.0f);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void advance(View view) {
        // With seven pages, currentPage 0 through 5 moves on to the next page with a smooth
        // scroll, while page 6 goes to skipToDashboard instead.
        if (currentPage < welcomePages.size() - 1) {
            currentPage++;
            viewPager.setCurrentItem(currentPage, true);
        } else {
            skipToDashboard(null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void skipToDashboard(View view) {
        // The extra defaults to false, so a launch without it opens the dashboard before
        // finishing. When it is true, the activity only finishes.
        boolean onlyFinish=getIntent().getBooleanExtra("START_NEXT_ACTIVITY_ON_FINISH",false);
        if(!onlyFinish){
            Intent intent = new Intent(this, MoxiDashboardActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
