/*
 * Shows the printers found by a device search and passes the chosen one's address back to the
 * previous screen. When the view is created, it reads the printer type from the hosting
 * MainActivity and wires up the list and the re-search button. It then shows an indicator dialog
 * and starts a search through Function, with itself as the listener. finishEvent receives the
 * result and posts work to the main looper that turns each PrinterInfo into a DeviceListItem, adds
 * it to the adapter and dismisses the dialog. Tapping a row sets a fragment result and navigates
 * to MainFragment.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import com.brilavik.sdk.thermalprinter.PrinterEvent;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding.FragmentDeviceBinding;

import java.util.ArrayList;
import java.util.Objects;

public class DeviceFragment extends Fragment implements PrinterListener {
    // Objects of view
    private FragmentDeviceBinding binding;
    // Handler
    private Handler mHandler = null;
    // IndicatorDialogFragment
    private IndicatorDialogFragment mIndicatorDialog = null;
    // Printer type (0: Bluetooth, 2: WLAN, otherwise USB)
    private int mPrinterType = 0;
    // Sample code for SDK Service
    private Function mSdkFunction = null;
    // DeviceListArrayAdapter.
    private DeviceListArrayAdapter mDeviceListAdapter = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Bound to the main looper so that finishEvent can move list and dialog updates onto the
        // UI thread, whatever thread the listener callback runs on.
        mHandler = new Handler(Looper.getMainLooper());
        // Inflate the layout for this fragment
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get PrinterType at MainActivity.
        mPrinterType = Objects.requireNonNull((MainActivity) getActivity()).mPrinterType;

        // setup listViewPrinter.
        mDeviceListAdapter = new DeviceListArrayAdapter(getActivity().getApplicationContext(), 0);
        binding.listViewPrinter.setAdapter(mDeviceListAdapter);
        binding.listViewPrinter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceListItem item = (DeviceListItem) parent.getItemAtPosition(position);
                String deviceAddress;
                // For WLAN (type 2) the address handed back is the IP. Bluetooth and USB hand back
                // the item's MAC address field instead.
                if (mPrinterType == 2) {
                    deviceAddress = item.getIpAddress();
                } else {
                    deviceAddress = item.getMacAddress();
                }

                Bundle result = new Bundle();
                result.putString("key_address", deviceAddress);
                // The result is stored in the parent fragment manager under "request_key_search"
                // before navigating. That way it waits for whichever fragment listens for that
                // key.
                getParentFragmentManager().setFragmentResult("request_key_search", result);
                FragmentKt.findNavController(DeviceFragment.this)
                        .navigate(R.id.action_DeviceFragment_to_MainFragment);
            }
        });

        // setup buttonReSearch.
        binding.buttonReSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A re-search opens a fresh dialog and empties the list, so entries from the
                // earlier search are not shown twice alongside the new results.
                showIndicatorDialog();
                // clear device list.
                mDeviceListAdapter.clear();
                // search devices.
                mSdkFunction.searchDeviceSample(DeviceFragment.this, mPrinterType);
            }
        });

        // Created before showIndicatorDialog below, because that method hands mSdkFunction to the
        // dialog. The button listener reads the field only at click time.
        mSdkFunction = new Function(
                requireActivity().getApplicationContext()
        );
        showIndicatorDialog();
        // search devices.
        mSdkFunction.searchDeviceSample(this, mPrinterType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding once the view is gone. The posted list update relies on isAdded
        // rather than on the binding.
        binding = null;
    }

    /**
     * show Indicator Dialog.
     */
    private void showIndicatorDialog() {
        // Each call builds a new dialog and overwrites the field, so dismissIndicatorDialog only
        // ever reaches the most recently shown one.
        mIndicatorDialog = new IndicatorDialogFragment(mSdkFunction);
        mIndicatorDialog.setCancelable(true);
        mIndicatorDialog.show(getChildFragmentManager(), "indicator_dialog");
    }

    /**
     * dismiss Indicator Dialog.
     */
    private void dismissIndicatorDialog() {
        // dismissAllowingStateLoss works even after the fragment's state has been saved, where a
        // plain dismiss would throw.
        mIndicatorDialog.dismissAllowingStateLoss();
    }

    /**
     * override method for PrinterListener.
     *
     * @param event PrinterEvent
     */
    @Override
    public void finishEvent(final PrinterEvent event) {
        // Event types 1 and 2 both trigger the list update. Every other event type is ignored.
        switch (event.getEventType()) {
            case 1:
            case 2:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) { //Need to use isAdded(). Fragment may not be attached.(Same as isAttachedToWindow at Activity.)
                            return;
                        }
                        // get found printer devices.
                        ArrayList<PrinterInfo> listPrinter = mSdkFunction.getFoundPrinter();
                        // add found printer devices to mDeviceListAdapter.
                        for (int i = 0, size = listPrinter.size(); i < size; ++i) {
                            PrinterInfo info = listPrinter.get(i);
                            DeviceListItem item;
                            // For Bluetooth, the third value is a localized paired or unpaired
                            // label, chosen by getIsBonded.
                            if (mPrinterType == 0) {
                                item = new DeviceListItem(
                                        info.getPrinterModelName(),
                                        info.getBluetoothAddress(),
                                        getString(
                                                info.getIsBonded() ?
                                                        R.string.paired : R.string.unpaired
                                        )
                                );
                            } else if (mPrinterType == 2) {
                                // For WLAN, the item carries both the MAC and the IP address.
                                item = new DeviceListItem(
                                        info.getPrinterModelName(),
                                        info.getMacAddress(),
                                        info.getIpAddress()
                                );
                            } else {
                                // Case of USB, the model name is looked up from the printer model list.
                                int index = 0;
                                // The numeric model code is matched as a string against
                                // printer_model_values_list. The matching position then indexes
                                // printer_model_list, which relies on the two arrays being aligned
                                // by position. For example, a code whose string sits at position 2
                                // gets the name at printer_model_list[2]. If nothing matches,
                                // index stays 0 and the first name is used.
                                int printerModel = info.getPrinterModel();
                                String[] printerModels = getResources().getStringArray(R.array.printer_model_values_list);
                                for (int modelIndex = 0; modelIndex < printerModels.length; modelIndex++) {
                                    String printer = String.valueOf(printerModel);
                                    if (printerModels[modelIndex].equals(printer)) {
                                        index = modelIndex;
                                        break;
                                    }
                                }
                                String modelName = getResources().getStringArray(R.array.printer_model_list)[index];
                                // For USB, the device path fills the address slot and the third
                                // value is empty.
                                item = new DeviceListItem(modelName, info.getDevicePath(), "");
                            }
                            mDeviceListAdapter.add(item);
                        }
                        // dismiss Indicator Dialog.
                        dismissIndicatorDialog();
                    }
                });
                break;
            default:
                break;
        }
    }
}
