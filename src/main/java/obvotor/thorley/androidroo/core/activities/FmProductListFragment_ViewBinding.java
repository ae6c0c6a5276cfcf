package obvotor.thorley.androidroo.core.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import obvotor.thorley.com.androidroo.R;

public class FmProductListFragment_ViewBinding implements Unbinder {
  public FmProductListFragment_ViewBinding(FmProductListFragment target, View source) {
    // Throws when the layout has no product_list_view, because ButterKnife treats this field as
    // required.
    target.listView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // The binding keeps no reference to its target, so there is nothing to release.
  }
}
