package obvotor.thorley.androidroo.products.strollerx.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class WelcomePageFragment extends Fragment {

    /**
     * Set only by newInstance, in a plain field. An instance made through the no-arg constructor
     * keeps 0.
     */
    private int layoutResId;

    public static WelcomePageFragment newInstance(int layoutResId) {
        WelcomePageFragment page = new WelcomePageFragment();
        page.layoutResId = layoutResId;
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view itself.
        View view = inflater.inflate(layoutResId, container, false);
        return view;
    }
}
