/*
 * Builds a dialog list from the fragment arguments and moves the dialog's window to the top of the
 * screen, shifted down by a given amount. onCreateView turns the DeviceInfo list into labels in
 * the same order, so a tapped row's position is that device's index in the argument list. onStart
 * runs once the dialog window exists and positions it there.
 */
package obvotor.thorley.androidroo.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.common.core.model.DeviceInfo;
import app.ui.pager.SelectionCallback;

/**
 * The device switcher under the remote's top bar ("connectableDeviceList", "startingPosition"):
 * choosing a device tells the host, a SelectionCallback.
 */
public class ConnectableDeviceListFragment extends DialogFragment {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The arguments must hold a List of DeviceInfo under this key; the cast is unchecked, so a
      // wrong element type surfaces only when the loop reads it.
      List<DeviceInfo> devices = (List<DeviceInfo>) getArguments().getSerializable("connectableDeviceList");
      List<String> names = new ArrayList<>();
      for (DeviceInfo device : devices) {
         // A device without a name is labelled by its product name instead.
         names.add(device.getName() != null ? device.getName() : device.getProductName());
      }
      ListView list = new ListView(getActivity());
      list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is dismissed before the host is told, and the host activity must
            // implement SelectionCallback or the cast throws.
            dismiss();
            ((SelectionCallback) getActivity()).onSelected(position);
         }
      });
      return list;
   }

   @Override
   public void onStart() {
      super.onStart();
      WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
      params.gravity = Gravity.TOP;
      // With TOP gravity, y is measured down from the top edge, so the list opens at
      // startingPosition pixels below it.
      params.y = getArguments().getInt("startingPosition");
      getDialog().getWindow().setAttributes(params);
   }
}
