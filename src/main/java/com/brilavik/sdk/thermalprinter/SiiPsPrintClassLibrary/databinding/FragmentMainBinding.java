/*
 * Binds the fragment_main layout's 22 child views (ten buttons, two check boxes, four edit texts,
 * three linear layouts, two spinners and a text view) to public final fields so callers reach them
 * without repeated lookups. inflate builds the tree and calls bind; bind looks up each view in a
 * fixed order and either builds one binding holding all of them or throws for the first one
 * missing. The object keeps no other state and its references never change after construction.
 */
package com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;

/**
 * Each field is set once in the constructor and, because bind checks every lookup, none is null in
 * a constructed instance.
 */
public final class FragmentMainBinding implements ViewBinding {
    public final Button buttonConnect;
    public final Button buttonDisconnect;
    public final Button buttonDisplaySample;
    public final Button buttonOpenDrawer;
    public final Button buttonPageModeSample;
    public final Button buttonPrintPdf;
    public final Button buttonSearch;
    public final Button buttonSendDataFile;
    public final Button buttonSmartLabelSample;
    public final Button buttonStandardModeSample;
    /**
     * Typed as CheckBox, so callers can read and set the checked state without casting.
     */
    public final CheckBox checkBoxAsString;
    public final CheckBox checkBoxCallbackFunction;
    /**
     * Typed as EditText rather than TextView, so callers get the editable text API directly.
     */
    public final EditText editTextAddress;
    public final EditText editTextPrinterStatus;
    public final EditText editTextScannedData;
    public final EditText editTextScannerStatus;
    /**
     * Typed as plain LinearLayout, so any LinearLayout subclass under these ids passes the cast in
     * bind, while another container type raises ClassCastException.
     */
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final LinearLayout layoutC;
    public final Spinner spinnerPrintModel;
    public final Spinner spinnerPrintType;
    public final TextView textViewSdkVersion;
    /**
     * Kept private and reached through getRoot, which returns it as a ConstraintLayout rather than
     * the plain View the ViewBinding interface declares.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameters come in the order bind looks them up, rootView first; swapping two arguments of
     * the same type, such as two Buttons, would still compile, so call sites must keep this order.
     */
    private FragmentMainBinding(ConstraintLayout rootView, Button buttonConnect, Button buttonDisconnect, Button buttonDisplaySample, Button buttonOpenDrawer, Button buttonPageModeSample, Button buttonPrintPdf, Button buttonSearch, Button buttonSendDataFile, Button buttonSmartLabelSample, Button buttonStandardModeSample, CheckBox checkBoxAsString, CheckBox checkBoxCallbackFunction, EditText editTextAddress, EditText editTextPrinterStatus, EditText editTextScannedData, EditText editTextScannerStatus, LinearLayout layoutA, LinearLayout layoutB, LinearLayout layoutC, Spinner spinnerPrintModel, Spinner spinnerPrintType, TextView textViewSdkVersion) {
        this.rootView = rootView;
        this.buttonConnect = buttonConnect;
        this.buttonDisconnect = buttonDisconnect;
        this.buttonDisplaySample = buttonDisplaySample;
        this.buttonOpenDrawer = buttonOpenDrawer;
        this.buttonPageModeSample = buttonPageModeSample;
        this.buttonPrintPdf = buttonPrintPdf;
        this.buttonSearch = buttonSearch;
        this.buttonSendDataFile = buttonSendDataFile;
        this.buttonSmartLabelSample = buttonSmartLabelSample;
        this.buttonStandardModeSample = buttonStandardModeSample;
        this.checkBoxAsString = checkBoxAsString;
        this.checkBoxCallbackFunction = checkBoxCallbackFunction;
        this.editTextAddress = editTextAddress;
        this.editTextPrinterStatus = editTextPrinterStatus;
        this.editTextScannedData = editTextScannedData;
        this.editTextScannerStatus = editTextScannerStatus;
        this.layoutA = layoutA;
        this.layoutB = layoutB;
        this.layoutC = layoutC;
        this.spinnerPrintModel = spinnerPrintModel;
        this.spinnerPrintType = spinnerPrintType;
        this.textViewSdkVersion = textViewSdkVersion;
    }

    /**
     * Returning the root typed as ConstraintLayout lets callers use its layout-specific API
     * without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the inflated tree sits in no
     * container and the caller must add getRoot() itself.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so parent only supplies layout
        // parameters here and addView below is the only attaching step; with attachToParent true,
        // parent has to be non-null.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a view missing from the layout surfaces as bind's
        // NullPointerException after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Checks views in a fixed sequence, button_connect first and textView_sdk_version last, and
     * stops at the first lookup that returns null.
     */
    public static FragmentMainBinding bind(View rootView) {
        // id is updated before every lookup so it always holds the id being searched; when a
        // lookup fails, the nested ifs fall through to the single throw at the end with that id.
        int id = R.id.button_connect;
        // findChildViewById searches the descendants of rootView for the id and returns null when
        // none carries it; the cast then fixes the type, throwing ClassCastException if the layout
        // gives that id to a different kind of widget.
        Button buttonConnect = (Button) ViewBindings.findChildViewById(rootView, R.id.button_connect);
        if (buttonConnect != null) {
            id = R.id.button_disconnect;
            Button buttonDisconnect = (Button) ViewBindings.findChildViewById(rootView, R.id.button_disconnect);
            if (buttonDisconnect != null) {
                id = R.id.button_display_sample;
                Button buttonDisplaySample = (Button) ViewBindings.findChildViewById(rootView, R.id.button_display_sample);
                if (buttonDisplaySample != null) {
                    id = R.id.button_open_drawer;
                    Button buttonOpenDrawer = (Button) ViewBindings.findChildViewById(rootView, R.id.button_open_drawer);
                    if (buttonOpenDrawer != null) {
                        id = R.id.button_page_mode_sample;
                        Button buttonPageModeSample = (Button) ViewBindings.findChildViewById(rootView, R.id.button_page_mode_sample);
                        if (buttonPageModeSample != null) {
                            id = R.id.button_print_pdf;
                            Button buttonPrintPdf = (Button) ViewBindings.findChildViewById(rootView, R.id.button_print_pdf);
                            if (buttonPrintPdf != null) {
                                id = R.id.button_search;
                                Button buttonSearch = (Button) ViewBindings.findChildViewById(rootView, R.id.button_search);
                                if (buttonSearch != null) {
                                    id = R.id.button_send_data_file;
                                    Button buttonSendDataFile = (Button) ViewBindings.findChildViewById(rootView, R.id.button_send_data_file);
                                    if (buttonSendDataFile != null) {
                                        id = R.id.button_smart_label_sample;
                                        Button buttonSmartLabelSample = (Button) ViewBindings.findChildViewById(rootView, R.id.button_smart_label_sample);
                                        if (buttonSmartLabelSample != null) {
                                            id = R.id.button_standard_mode_sample;
                                            Button buttonStandardModeSample = (Button) ViewBindings.findChildViewById(rootView, R.id.button_standard_mode_sample);
                                            if (buttonStandardModeSample != null) {
                                                // Example: if all ten buttons are present but
                                                // checkBox_as_string is not, id was just set here,
                                                // the check below fails, and the message names
                                                // checkBox_as_string rather than the last button
                                                // found.
                                                id = R.id.checkBox_as_string;
                                                CheckBox checkBoxAsString = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkBox_as_string);
                                                if (checkBoxAsString != null) {
                                                    id = R.id.checkBox_callback_function;
                                                    CheckBox checkBoxCallbackFunction = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.checkBox_callback_function);
                                                    if (checkBoxCallbackFunction != null) {
                                                        id = R.id.editText_address;
                                                        EditText editTextAddress = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText_address);
                                                        if (editTextAddress != null) {
                                                            id = R.id.editText_printer_status;
                                                            EditText editTextPrinterStatus = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText_printer_status);
                                                            if (editTextPrinterStatus != null) {
                                                                id = R.id.editText_scanned_data;
                                                                EditText editTextScannedData = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText_scanned_data);
                                                                if (editTextScannedData != null) {
                                                                    id = R.id.editText_scanner_status;
                                                                    EditText editTextScannerStatus = (EditText) ViewBindings.findChildViewById(rootView, R.id.editText_scanner_status);
                                                                    if (editTextScannerStatus != null) {
                                                                        // The three containers are required like every other
                                                                        // view; removing any of them from the layout makes
                                                                        // bind throw.
                                                                        id = R.id.layout_a;
                                                                        LinearLayout layoutA = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_a);
                                                                        if (layoutA != null) {
                                                                            id = R.id.layout_b;
                                                                            LinearLayout layoutB = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_b);
                                                                            if (layoutB != null) {
                                                                                id = R.id.layout_c;
                                                                                LinearLayout layoutC = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_c);
                                                                                if (layoutC != null) {
                                                                                    // Reordering these blocks changes which view an
                                                                                    // error names when several are missing, but not
                                                                                    // which layouts bind accepts.
                                                                                    id = R.id.spinner_print_model;
                                                                                    Spinner spinnerPrintModel = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_print_model);
                                                                                    if (spinnerPrintModel != null) {
                                                                                        id = R.id.spinner_print_type;
                                                                                        Spinner spinnerPrintType = (Spinner) ViewBindings.findChildViewById(rootView, R.id.spinner_print_type);
                                                                                        if (spinnerPrintType != null) {
                                                                                            id = R.id.textView_sdk_version;
                                                                                            TextView textViewSdkVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_sdk_version);
                                                                                            // This is the only return: reaching it means all 22
                                                                                            // lookups returned non-null views.
                                                                                            if (textViewSdkVersion != null) {
                                                                                                // The root cast requires fragment_main's top-level
                                                                                                // view to be a ConstraintLayout; the arguments
                                                                                                // follow the constructor's parameter order exactly.
                                                                                                return new FragmentMainBinding((ConstraintLayout) rootView, buttonConnect, buttonDisconnect, buttonDisplaySample, buttonOpenDrawer, buttonPageModeSample, buttonPrintPdf, buttonSearch, buttonSendDataFile, buttonSmartLabelSample, buttonStandardModeSample, checkBoxAsString, checkBoxCallbackFunction, editTextAddress, editTextPrinterStatus, editTextScannedData, editTextScannerStatus, layoutA, layoutB, layoutC, spinnerPrintModel, spinnerPrintType, textViewSdkVersion);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; getResourceName turns the numeric id into its
        // full resource name for the message, and the exception is a NullPointerException even
        // though the cause is a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
