/*
 * Renders DeviceListItem entries as two-line rows in the platform's simple_list_item_2 layout. The
 * first line is the item name. The second is its MAC address alone, or the MAC and IP joined
 * through a format string when an IP is present. Text is forced to white when the night UI mode is
 * on.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

import java.util.Objects;

public class DeviceListArrayAdapter extends ArrayAdapter<DeviceListItem> {

    // LayoutInflater.
    private LayoutInflater mLayoutInflater = null;
    private Context mContext;

    /**
     * constructor.
     *
     * @param context Context
     * @param resource int
     */
    public DeviceListArrayAdapter(Context context, int resource) {
        super(context, resource);

        // The inflater is fetched once here. The stored context is used later for the dark-mode
        // check.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * get View.
     *
     * @param position int
     * @param convertView View
     * @param parent ViewGroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled convertView is reused as is, and a new row is inflated only when none is
        // supplied. Inflating with a null root means no parent layout params are applied.
        if (null == convertView) {
            if (null != mLayoutInflater) {
                Integer listLayout = android.R.layout.simple_list_item_2;
                view = mLayoutInflater.inflate(listLayout, null);
            }
        }

        DeviceListItem listItem = getItem(position);
        if (null != listItem) {
            TextView textName = Objects.requireNonNull(view).findViewById(android.R.id.text1);
            textName.setText(listItem.getName());
            TextView textAddress = view.findViewById(android.R.id.text2);
            // A null or empty IP falls through to showing the MAC alone. Otherwise, both values go
            // through device_address_format.
            if (listItem.getIpAddress() != null && !listItem.getIpAddress().isEmpty()) {
                String addresses = getContext().getResources().getString(R.string.device_address_format, listItem.getMacAddress(), listItem.getIpAddress());
                textAddress.setText(addresses);
            } else {
                textAddress.setText(listItem.getMacAddress());
            }
            // In light mode the text colour is not touched, so the layout's own colour applies.
            if (isDarkModeEnabled()) {
                textName.setTextColor(Color.WHITE);
                textAddress.setTextColor(Color.WHITE);
            }
        }
        return Objects.requireNonNull(view);
    }

    private boolean isDarkModeEnabled() {
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Only UI_MODE_NIGHT_YES
        // counts as dark, so both NO and UNDEFINED read as light.
        int nightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
