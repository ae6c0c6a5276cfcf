package obvotor.thorley.androidroo.products.strollerx.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WelcomePageFragment extends Fragment {

    /**
     * Kept in the arguments, so a page that the system recreates through the no-arg constructor
     * still knows its layout.
     */
    private static final String LAYOUT_RES_ID = "layoutResId";

    public static WelcomePageFragment newInstance(int layoutResId) {
        WelcomePageFragment page = new WelcomePageFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID, layoutResId);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view itself.
        return inflater.inflate(getArguments().getInt(LAYOUT_RES_ID), container, false);
    }
}
