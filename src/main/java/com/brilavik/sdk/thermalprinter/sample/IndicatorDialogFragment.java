/*
 * Shows a progress dialog while a device search runs. If the user cancels the dialog, onCancel
 * stops that search through the Function the dialog was given, and does nothing more when it was
 * given none.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding.FragmentIndicatorDailogBinding;

/**
 * The progress dialog; cancelling it cancels the device search of the given Function, if any.
 */
public class IndicatorDialogFragment extends DialogFragment {
    private final Function mSdkFunction;

    /**
     * When Android recreates a fragment it uses this no-argument constructor, so a recreated
     * dialog has no Function and its cancel stops nothing.
     */
    public IndicatorDialogFragment() {
        this(null);
    }

    public IndicatorDialogFragment(Function sdkFunction) {
        mSdkFunction = sdkFunction;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        return FragmentIndicatorDailogBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mSdkFunction != null) {
            mSdkFunction.cancelSearchDeviceSample();
        }
    }
}
