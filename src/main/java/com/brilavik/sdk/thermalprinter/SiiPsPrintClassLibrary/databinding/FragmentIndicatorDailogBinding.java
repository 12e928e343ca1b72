/*
 * Gives typed access to the progress bar in the fragment_indicator_dailog layout: inflate builds
 * the layout and passes its root to bind, which requires the progress bar to be present and wraps
 * it together with the root.
 */
package com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

public final class FragmentIndicatorDailogBinding implements ViewBinding {
    public final ProgressBar progressBar;
    private final LinearLayoutCompat rootView;

    private FragmentIndicatorDailogBinding(LinearLayoutCompat rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static FragmentIndicatorDailogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and only added to parent when attachToParent is true; in
     * that case parent must not be null.
     */
    public static FragmentIndicatorDailogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_indicator_dailog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIndicatorDailogBinding bind(View rootView) {
        // findChildViewById returns null when no descendant of rootView carries this id, which
        // leads to the NullPointerException below, whose message holds the id's resource name
        // rather than a bare number.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBar)));
        }
        // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
        return new FragmentIndicatorDailogBinding((LinearLayoutCompat) rootView, progressBar);
    }
}
