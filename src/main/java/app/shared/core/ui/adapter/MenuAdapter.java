/*
 * Binds an array of MenuItem rows to a ListView and serves as that list's click listener,
 * registering itself in the constructor. getView inflates or reuses a row and fills in its icon
 * and title. onItemClick first checks the internet requirement through the hosting activity, then
 * builds either a view intent for the URL or an explicit intent for the screen with the extras
 * copied in.
 */
package app.shared.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.menu.MenuItem;

import obvotor.thorley.androidroo.core.activities.MamaRooPuppetMasterActivity;
import obvotor.thorley.com.androidroo.R;

import java.io.Serializable;
import java.util.Map;

/**
 * Rows of the menu screen (icon and title). A tap opens the item's URL, or starts its screen with
 * its extras; an item that needs the internet shows its message instead while offline.
 */
public class MenuAdapter extends ArrayAdapter<MenuItem> implements AdapterView.OnItemClickListener {
   private final int itemLayout;
   private final MamaRooPuppetMasterActivity activity;

   public MenuAdapter(Context context, int itemLayout, MenuItem[] items, ListView listView, MamaRooPuppetMasterActivity activity) {
      super(context, itemLayout, items);
      this.itemLayout = itemLayout;
      this.activity = activity;
      // The adapter registers itself here, so the ListView passed in must be the one that shows
      // this adapter.
      listView.setOnItemClickListener(this);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused; only a null convertView is inflated, with attachToRoot false so
      // the list attaches the row itself.
      if (convertView == null) {
         convertView = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
      }
      MenuItem item = getItem(position);
      ((ImageView) convertView.findViewById(R.id.menu_item_icon)).setImageResource(item.getIcon());
      ((TextView) convertView.findViewById(R.id.menu_item_title)).setText(item.getTitle());
      return convertView;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      MenuItem item = getItem(position);
      // The offline check comes first, so no intent is built for a row that cannot be used right
      // now.
      if (item.isInternetRequired() && !activity.isNetworkAvailable()) {
         // The title and close label come from resources; the body is the item's own message,
         // which is null when none was set.
         activity.showAlert(activity.getString(R.string.no_internet_connection_title), item.getRequirementMessage(),
               activity.getString(R.string.four_moms_alert_dialog_close));
         return;
      }
      Intent intent;
      // A URL takes precedence: when both a URL and an activity are set, the activity and extras
      // are ignored.
      if (item.getUrl() != null) {
         intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
      } else {
         intent = new Intent(activity, item.getActivity());
         if (item.getExtras() != null) {
            for (Map.Entry<String, Object> extra : item.getExtras().entrySet()) {
               // Each value is cast to Serializable so that the putExtra(String, Serializable)
               // overload is chosen.
               intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
            }
         }
      }
      // Started from the hosting activity rather than from the adapter's context.
      activity.startActivity(intent);
   }
}
