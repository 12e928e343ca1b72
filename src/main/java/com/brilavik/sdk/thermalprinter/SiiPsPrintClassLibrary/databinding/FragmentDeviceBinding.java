/*
 * Wraps the fragment_device layout in typed fields for its re-search button and printer list.
 * inflate creates the tree and defers to bind, which looks up both views in turn and either
 * returns a binding holding them or throws, so no instance exists with a missing view.
 */
package com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

public final class FragmentDeviceBinding implements ViewBinding {
    public final Button buttonReSearch;
    public final ListView listViewPrinter;
    private final LinearLayoutCompat rootView;

    /**
     * Only bind calls this, after both lookups have returned non-null views.
     */
    private FragmentDeviceBinding(LinearLayoutCompat rootView, Button buttonReSearch, ListView listViewPrinter) {
        this.rootView = rootView;
        this.buttonReSearch = buttonReSearch;
        this.listViewPrinter = listViewPrinter;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the caller must place
     * getRoot() in a container itself.
     */
    public static FragmentDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceBinding bind(View rootView) {
        // id always names the view about to be looked up, so the single throw below reports the
        // first one missing; e.g. if the button is found but the list is not, id is
        // listView_printer when the exception is built.
        int id = R.id.button_re_search;
        Button buttonReSearch = (Button) ViewBindings.findChildViewById(rootView, R.id.button_re_search);
        if (buttonReSearch != null) {
            id = R.id.listView_printer;
            ListView listViewPrinter = (ListView) ViewBindings.findChildViewById(rootView, R.id.listView_printer);
            if (listViewPrinter != null) {
                return new FragmentDeviceBinding((LinearLayoutCompat) rootView, buttonReSearch, listViewPrinter);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
