/*
 * Holds typed access to the activity_main layout: inflate builds the view tree and passes its root
 * to bind, which finds the toolbar under that root and wraps both in one object whose fields never
 * change.
 */
package com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final MaterialToolbar toolbar;

    /**
     * Private so that instances come only from bind, after the toolbar lookup has returned a
     * non-null view.
     */
    private ActivityMainBinding(CoordinatorLayout rootView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, and addView below is the only attaching step, so
        // passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.toolbar)));
        }
        // The cast requires the layout's root to be a CoordinatorLayout; any other root type
        // raises ClassCastException.
        return new ActivityMainBinding((CoordinatorLayout) rootView, toolbar);
    }
}
