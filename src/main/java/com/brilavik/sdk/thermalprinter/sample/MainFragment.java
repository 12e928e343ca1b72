/*
 * Main screen of a sample app for a thermal printer SDK: it picks a printer type, model and
 * address, connects, and runs print, display, drawer and file samples through a Function helper
 * created once per fragment instance. Each action button checks and sets the isRunning flag, shows
 * a non-cancelable indicator dialog and runs the SDK call on a new thread. The result string is
 * then posted back to the main-looper handler, which dismisses the dialog, shows the message and
 * clears the flag. Searching for Bluetooth printers first runs a chain of permission and
 * location-settings checks, whose steps end in activity-result launchers or a settings task
 * callback before reaching the device list. Printer status and barcode scanner events arrive off
 * the UI thread and are posted through the same handler.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.PrinterManager;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding.FragmentMainBinding;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class MainFragment extends Fragment implements CallbackFunctionListener , BarcodeScannerListener {
    /**
     * Request code passed to startResolutionForResult when the location settings need a resolution
     * dialog; the dialog is started on the host activity, so its result goes to the activity and
     * not to this fragment.
     */
    public final static int REQUEST_LOCATION_SETTING_RESOLUTION = 1004;
    private FragmentMainBinding binding;
    /**
     * Main-looper handler shared by the worker threads and the SDK callbacks; it is the only path
     * by which they touch views or dialogs.
     */
    private Handler mHandler = null;
    /**
     * Created only when null, so it outlives view recreation; both the connection state and the
     * settings applied from the settings screen live in this one instance.
     */
    private Function mSdkFunction = null;
    /**
     * Holds only the most recently shown indicator; dismissIndicatorDialog dismisses whatever this
     * field points to.
     */
    private IndicatorDialogFragment mIndicatorDialog = null;
    /**
     * Busy flag: each button returns at once while it is true, so a second action cannot start
     * before the first one's result is shown.
     */
    private boolean isRunning = false;
    /**
     * Replaced in onViewCreated by the first system locale's language; the display sample compares
     * it with "ja" to choose item names.
     */
    private String mLanguage = "en"; //Default is English
    /**
     * Adds the toolbar menu; onResume registers it against the view lifecycle at RESUMED, so it is
     * dropped whenever the fragment leaves the resumed state.
     */
    private MenuProvider menuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.tool_bar_menu, menu);
        }

        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            // Validate and handle the selected menu item
            if (menuItem.getItemId() == R.id.menu_setting) {
                // Settings ボタン処理
                requireActivity().removeMenuProvider(this);
                showSettingFragment();
                return true;
            }
            // Returning false leaves any other menu items to other providers.
            return false;
        }
    };

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Reuses the handler and binding when they already exist; onDestroyView clears the binding, so
     * a new layout is inflated each time the view is recreated.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        //Prepare Handler for GUI
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Inflate the layout for this fragment
        if (binding == null) {
            binding = FragmentMainBinding.inflate(inflater, container, false);
        }
        return binding.getRoot();
    }

    /**
     * Wires the screen once its view exists: it creates the SDK helper if needed, registers the
     * result listeners for the search and settings screens, fills the spinners and sets every
     * button handler.
     */
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Get language code of system
        mLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();

        // These value arrays run parallel to the display arrays loaded below; a spinner position
        // indexes both, and the connect thread parses the value entry with Integer.parseInt.
        String[] mPrinterTypeValues = getResources().getStringArray(R.array.printer_type_values_list);
        String[] mPrinterModelValues = getResources().getStringArray(R.array.printer_model_values_list);

        if (mSdkFunction == null) {
            //Prepare SDK
            mSdkFunction = new Function(requireActivity().getApplicationContext(), mLanguage);
        }

        // Stops before any listener is registered if the fragment has already been detached.
        if( !isAdded()){
            return;
        }

        //Fragment callback settings.
        getParentFragmentManager().setFragmentResultListener("request_key_search", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, Bundle result) {
                //Set the address information of the provider.
                binding.editTextAddress.setText(result.getString("key_address"));
            }
        });
        // The keys match the bundle built in showSettingFragment; key_secureConnection arrives
        // encoded there as 0 for on and 1 for off and is handed to applySettings as it is.
        getParentFragmentManager().setFragmentResultListener("request_key_settings", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, Bundle result) {
                // Guards the listener body, which may run after the helper has been set up,
                // against a helper that was never created.
                if (mSdkFunction != null){
                    //Settings screen return value processing
                    mSdkFunction.applySettings(
                            result.getInt("key_socketKeepingTime"),
                            result.getInt("key_sendTimeout"),
                            result.getInt("key_receiveTimeout"),
                            result.getInt("key_codePage"),
                            result.getInt("key_internationalChar"),
                            result.getInt("key_secureConnection"));
                }
            }
        });
        //Set control
        initializeUI();
        // The version label comes from the SDK helper, which is why the helper must exist before
        // this point.
        binding.textViewSdkVersion.setText("SDK Version: " + mSdkFunction.getSdkVersion());
        String[] mPrinterType = getResources().getStringArray(R.array.printer_type_list);
        // Spinner positions map onto mPrinterTypeValues and mPrinterModelValues by index, so both
        // array pairs must keep the same order.
        ArrayAdapter adpPrinterType = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, mPrinterType);
        binding.spinnerPrintType.setAdapter(adpPrinterType);
        String[] mPrinterModel = getResources().getStringArray(R.array.printer_model_list);
        ArrayAdapter adpPrinterModel = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, mPrinterModel);
        binding.spinnerPrintModel.setAdapter(adpPrinterModel);

        // Search button: the selected printer type position is copied to MainActivity, and
        // position 0, commented as Bluetooth, walks a permission chain before the device list
        // opens.
        binding.buttonSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);

                    int mPrinterTypePosition = binding.spinnerPrintType.getSelectedItemPosition();
                    ((MainActivity) requireActivity()).mPrinterType = mPrinterTypePosition;
                    //Permission checking and request handling for Android Ver.10 or higher
                    if (mPrinterTypePosition == 0) { //Required only for Type is Bluetooth
                        // Without fine location the request is launched and this click ends;
                        // fragmentResultLauncher_permissionRequest continues the chain if the user
                        // grants it.
                        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
                            fragmentResultLauncher_permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION);
                            setRunningState(false);
                            return;
                        }
                        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN exist only from Android 12 (API
                        // 31), so they are checked only there; both are requested together if
                        // either is missing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            //Permission checking and request handling for Android Ver.12 or higher
                            if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PermissionChecker.PERMISSION_GRANTED
                                    || PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PermissionChecker.PERMISSION_GRANTED) {
                                fragResultLauncher_PermsAndroid12.launch(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN});
                                setRunningState(false);
                                return;
                            }
                        }
                        // From Android 10 the device list opens only from checkLocationRequest's
                        // completion listener, so the busy flag is cleared here and navigation
                        // happens later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            checkLocationRequest();
                            setRunningState(false);
                            return;
                        }
                    }
                    // Reached for non-Bluetooth types, or for Bluetooth below Android 10 with fine
                    // location granted.
                    NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_MainFragment_to_DeviceFragment);
                    setRunningState(false);
                }
            }
        });

        // Connect runs on a worker thread; the selected spinner positions are turned into the
        // SDK's type and model codes by parsing the matching value-array strings.
        binding.buttonConnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Connect to printer.
                            String mResultMsg = mSdkFunction.connectSample(
                                    Integer.parseInt(mPrinterTypeValues[binding.spinnerPrintType.getSelectedItemPosition()]),
                                    Integer.parseInt(mPrinterModelValues[binding.spinnerPrintModel.getSelectedItemPosition()]),
                                    binding.editTextAddress.getText().toString()
                            );
                            // With the box checked, this fragment is registered for status and
                            // scanner events only if the helper allows callbacks; unchecked passes
                            // null to both calls, and checked but not allowed calls neither.
                            if (binding.checkBoxCallbackFunction.isChecked()){
                                if (mSdkFunction.isAllowCallback()) {
                                    mSdkFunction.statusCallbackSample(MainFragment.this);
                                    mSdkFunction.barcodeScannerCallbackSample(MainFragment.this);
                                }
                            }else {
                                mSdkFunction.statusCallbackSample(null);
                                mSdkFunction.barcodeScannerCallbackSample(null);
                            }
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                }
            }
        });

        // Disconnect uses the same busy-flag, indicator and worker-thread pattern as the other
        // buttons.
        binding.buttonDisconnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Disconnect to printer.
                            String mResultMsg = mSdkFunction.disconnectSample();
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                    // Runs on the main thread right after the thread starts, so the status and
                    // scanned-data fields reset to "-" without waiting for the disconnect result.
                    initializeUI();
                }
            }
        });

        // Standard-mode sample: the whole print job runs in the helper on a worker thread, and its
        // returned string is shown as the result.
        binding.buttonStandardModeSample.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Standard mode printing sample
                            String mResultMsg = mSdkFunction.standardModePrintSample();
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                }
            }
        });

        // Page-mode sample, same pattern as the standard-mode button.
        binding.buttonPageModeSample.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Page mode printing sample
                            String mResultMsg = mSdkFunction.pageModePrintSample();
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                }
            }
        });

        // Smart label sample, same pattern as the standard-mode button.
        binding.buttonSmartLabelSample.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Smart label printing sample
                            String mResultMsg = mSdkFunction.smartLabelSample();
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                }
            }
        });

        // Customer display demo: begin payment, register five items, show change, then standby,
        // with pauses between steps; any step that returns a non-empty string ends the run and
        // shows that string.
        binding.buttonDisplaySample.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The Japanese and English arrays must keep the same length and order,
                            // because both are indexed with the same j into itemPrice.
                            String[] itemNameJp = {"ブロッコリー", "バナナ", "ジャガイモ", "ブドウ", "エンドウ"};
                            String[] itemNameEn = {"BROCCOLI", "BANANA", "POTATO", "GRAPES", "PEAS"};
                            String[] itemName;

                            // Any language other than "ja" falls back to the English names.
                            if (mLanguage.equals("ja"))
                                itemName = itemNameJp;
                            else
                                itemName = itemNameEn;

                            int[] itemPrice = {132, 186, 391, 116, 100};
                            int cartPrice = 0;
                            int tendered;
                            int change;
                            int j;

                            //Beginning of payment（begin-payment display）
                            String mResultMsg = mSdkFunction.beginPaymentSample(0);
                            if(!mResultMsg.isEmpty()){
                                //Dismiss progress dialog, and show result message on the dialog.
                                dismissProgressDialogAndShowResult(mResultMsg);
                                return;
                            }
                            try {
                                // A one-second pause keeps the begin-payment screen visible before
                                // the first item appears.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                setRunningState(false);
                                throw new RuntimeException(e);
                            }

                            //Item registration（register-item display）
                            for (int i = 0, k = 0; i < 5; i++) {
                                j = k % itemName.length;
                                cartPrice += itemPrice[j];
                                // Each call sends the running cart total together with the current
                                // item's name and price.
                                mResultMsg = mSdkFunction.registerItemSample(cartPrice, itemName[j], itemPrice[j]);
                                if(!mResultMsg.isEmpty()){
                                    //Dismiss progress dialog, and show result message on the dialog.
                                    dismissProgressDialogAndShowResult(mResultMsg);
                                    return;
                                }
                                k++;
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }

                            //Conclusion of payment（change-display）
                            tendered = (int) (Math.ceil((double) cartPrice / 1000) * 1000);
                            change = tendered - cartPrice;
                            mResultMsg = mSdkFunction.finishPaymentSample(cartPrice, tendered, change);
                            if(!mResultMsg.isEmpty()){
                                //Dismiss progress dialog, and show result message on the dialog.
                                dismissProgressDialogAndShowResult(mResultMsg);
                                return;
                            }

                            try {
                                // Leaves the change screen up for three seconds before the standby
                                // display.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            //Standby display.（standby display）
                            mResultMsg = mSdkFunction.standbySample();
                            if(!mResultMsg.isEmpty()){
                                //Dismiss progress dialog, and show result message on the dialog.
                                dismissProgressDialogAndShowResult(mResultMsg);
                                return;
                            }
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult("Display Sample success");
                        }
                    });
                    executeThread.start();
                }
            }
        });

        // Opens the system document picker for any MIME type; the busy flag stays set until
        // fragmentResultLauncher_sendDataFileSample receives the picker's result.
        binding.buttonSendDataFile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    mIntent.setType("*/*");
                    fragmentResultLauncher_sendDataFileSample.launch(mIntent);
                }
            }
        });

        // Same picker flow restricted to PDF files; fragmentResultLauncher_printPdfSample handles
        // the result.
        binding.buttonPrintPdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    mIntent.setType("application/pdf");
                    fragmentResultLauncher_printPdfSample.launch(mIntent);
                }
            }
        });

        // Drawer-open sample, same worker-thread pattern as the print samples.
        binding.buttonOpenDrawer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isRunning()) {
                    setRunningState(true);
                    showIndicatorDialog();
                    Thread executeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String mResultMsg = mSdkFunction.openDrawerSample();
                            //Dismiss progress dialog, and show result message on the dialog.
                            dismissProgressDialogAndShowResult(mResultMsg);
                        }
                    });
                    executeThread.start();
                }
            }
        });
    }

    /**
     * Worker threads call this, so everything that touches dialogs or the busy flag is posted to
     * the main looper; the flag clears only after the result dialog is added.
     */
    private void dismissProgressDialogAndShowResult(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //Progress dialog dismiss.
                dismissIndicatorDialog();
                //Show a message dialog for results.
                MessageDialogFragment messageFragment = new MessageDialogFragment(msg);
                //Use getChildFragmentManager if showing the dialog from a fragment.
                getChildFragmentManager().beginTransaction().add(messageFragment, "message_dialog").commitAllowingStateLoss();
                setRunningState(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tied to the view lifecycle owner with RESUMED, the provider is removed automatically on
        // pause and on view destruction and is added again on each resume.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view tree; callbacks that arrive later are expected to check isAdded or the
        // binding before touching views.
        binding = null;
    }

    /**
     * "-" is the placeholder for no status or data yet, used at first layout and after disconnect.
     */
    private void initializeUI(){
        binding.editTextPrinterStatus.setText("-");
        binding.editTextScannerStatus.setText("-");
        binding.editTextScannedData.setText("-");
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy location request;
     * setAlwaysShow(true) asks for the resolution dialog to be shown when a change is needed.
     */
    private void checkLocationRequest(){
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);

        SettingsClient client = LocationServices.getSettingsClient(requireActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    task.getResult(ApiException.class);
                    // getResult(ApiException.class) rethrows a settings failure as ApiException,
                    // so navigation runs only when the settings already satisfy the request.
                    NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_MainFragment_to_DeviceFragment);
                }catch (ApiException e){
                    switch (e.getStatusCode()){
                        // Only RESOLUTION_REQUIRED is handled, by starting the system dialog on
                        // the activity; any other status code leaves the user on this screen.
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // The cast fails with ClassCastException if the exception is not
                                // resolvable, and that, like a failed intent send, is swallowed.
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                resolvable.startResolutionForResult(requireActivity(), REQUEST_LOCATION_SETTING_RESOLUTION);
                            } catch (IntentSender.SendIntentException | ClassCastException ex) {
                                //ignore
                            }
                            break;
                    }
                }
            }
        });
    }

    // Define Indicator dialog
    private void showIndicatorDialog() {
        // A new dialog is built for every action; setCancelable(false) keeps the user from closing
        // it before the result arrives.
        mIndicatorDialog = new IndicatorDialogFragment(null);
        mIndicatorDialog.setCancelable(false);
        mIndicatorDialog.show(getChildFragmentManager(), "indicator_dialog");
    }

    private void dismissIndicatorDialog() {
        // Allowing state loss lets the dismiss go through when it runs after the activity saved
        // its state.
        mIndicatorDialog.dismissAllowingStateLoss();
    }
    /**
     * Written from main-thread click handlers and posted runnables, and from the display sample's
     * worker thread in one error path.
     */
    private void setRunningState(boolean run){
        isRunning = run;
    }

    private boolean isRunning(){
        return isRunning;
    }

    /**
     * Status event from the SDK, delivered off the UI thread; the value is captured so the posted
     * runnable can read it.
     */
    @Override
    public void onStatusChanged(int shortStatus) {
        int printStatus =  shortStatus;
        //The event is non-use-GUI, so must use handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the fragment is detached, when getString and the
                // views can no longer be used.
                if(!isAdded()){ //Need to use isAdded(). Fragment may not be attached.(Same as isAttachedToWindow at Activity.)
                    return;
                }

                // The DPU-S245 and DPU-S445 models use their own status format string; all other
                // models share msg_status.
                if (mSdkFunction.getPrinterManager().getPrinterModel() == PrinterManager.PRINTER_MODEL_DPU_S245
                        || mSdkFunction.getPrinterManager().getPrinterModel() == PrinterManager.PRINTER_MODEL_DPU_S445) {
                    binding.editTextPrinterStatus.setText(getString(R.string.msg_status_dpu, printStatus));
                } else {
                    binding.editTextPrinterStatus.setText(getString(R.string.msg_status, printStatus));
                }
            }
        });
    }

    //implement BarcodeScannerListener
    @Override
    public void onBarcodeScannerReadData(byte[] barcodeData) {
        // Reads the binding field once on the callback thread, so the check below and the checkbox
        // read use the same reference even if onDestroyView clears the field meanwhile.
        FragmentMainBinding currentBinding = binding;
        if( !isAdded() || currentBinding == null){
            return;
        }
        String tmpData;

        ////Converter conversion for bar code data
        if(currentBinding.checkBoxAsString.isChecked()) {
            try {
                tmpData = new String(barcodeData, "SJIS");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                tmpData = "Encoding failed!!";
            }
        }else {
            // Hex form uses two characters per byte, so the builder is sized to 2 times the
            // length; masking with 0xff makes negative bytes print as two digits, e.g. byte -96
            // gives "a0", so {0x1B, -96} becomes "1ba0".
            StringBuilder sb = new StringBuilder(2 * barcodeData.length);
            for (byte b : barcodeData) {
                sb.append(String.format("%02x", b & 0xff));
            }
            tmpData = sb.toString();
        }
        final String finalBarcodeData = tmpData;
        //The event is non-use-GUI, so must use handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable checks isAdded again but uses the binding field, not the
                // earlier local copy.
                if(!isAdded()){ //Need to use isAdded(). Fragment may not be attached.(Same as isAttachedToWindow at Activity.)
                    return;
                }
                //Setting received barcode data to Edittext Text property
                binding.editTextScannedData.setText(finalBarcodeData);
            }
        });
    }

    /**
     * Scanner connection events only update the status text; like the other SDK callbacks they
     * arrive off the UI thread.
     */
    @Override
    public void onBarcodeScannerChangedOnline() {
        //The event is non-use-GUI, so must use handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) { //Need to use isAdded(). Fragment may not be attached.(Same as isAttachedToWindow at Activity.)
                    return;
                }
                // Shown until an offline event or initializeUI replaces it.
                binding.editTextScannerStatus.setText("Online");
            }
        });
    }

    @Override
    public void onBarcodeScannerChangedOffline() {
        //The event is non-use-GUI, so must use handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) { //Need to use isAdded(). Fragment may not be attached.(Same as isAttachedToWindow at Activity.)
                    return;
                }
                // Mirrors the online handler with the opposite text.
                binding.editTextScannerStatus.setText("Offline");
            }
        });
    }

    //Define activity result launcher
    //Activity result launcher for SendDataSample
    final ActivityResultLauncher<Intent> fragmentResultLauncher_sendDataFileSample = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Registered as a field initializer because activity-result launchers must be
                // registered before the fragment is created; the callback runs on the main thread
                // when the picker closes.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker gives a non-OK code, so no send starts and only the busy
                    // flag is cleared.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        showIndicatorDialog();
                        Thread executeThread = new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //Send data file sample.
                                        Intent resultIntent = result.getData();
                                        // getDataString passes the picked document's URI as a
                                        // string; requireNonNull throws on the worker thread if
                                        // the result carries no intent.
                                        String mResultMsg = mSdkFunction.sendDataFileSample(Objects.requireNonNull(resultIntent).getDataString());
                                        dismissProgressDialogAndShowResult(mResultMsg);
                                    }
                                }
                        );
                        executeThread.start();
                    }
                    // Runs on both paths right after the thread starts; a started send clears the
                    // flag again when its result is posted.
                    setRunningState(false);
                }
            });

    //Activity result launcher for PrintPdfSample
    final ActivityResultLauncher<Intent> fragmentResultLauncher_printPdfSample = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Same result handling as the data-file launcher, with the chosen URI passed
                    // to the PDF sample instead.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        showIndicatorDialog();
                        Thread executeThread = new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        //Print PDF sample.
                                        Intent resultIntent = result.getData();
                                        String mResultMsg = mSdkFunction.printPdfSample(Objects.requireNonNull(resultIntent).getDataString());
                                        dismissProgressDialogAndShowResult(mResultMsg);
                                    }
                                }
                        );
                        executeThread.start();
                    }
                    setRunningState(false);
                }
            });

    //Activity result launcher for permission
    final ActivityResultLauncher<String> fragmentResultLauncher_permissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // On grant the chain continues on the main looper with the same Android 12
                // Bluetooth and Android 10 location steps as the search button; a denial does
                // nothing, since the busy flag was already cleared.
                if (isGranted) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                //Permission checking and request handling for Android Ver.12 or higher
                                if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PermissionChecker.PERMISSION_GRANTED
                                        || PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PermissionChecker.PERMISSION_GRANTED) {
                                    // The Bluetooth permission request replaces navigation here;
                                    // fragResultLauncher_PermsAndroid12 picks the chain up from
                                    // its own result.
                                    fragResultLauncher_PermsAndroid12.launch(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN});
                                    return;
                                }
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                checkLocationRequest();
                                return;
                            }
                            NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_MainFragment_to_DeviceFragment);
                        }
                    });
                }
            });

    //Activity result launcher for permission (BT:Android12 or higher)
    final ActivityResultLauncher<String[]> fragResultLauncher_PermsAndroid12 = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // A missing key gives null, and Boolean.TRUE.equals treats null as not granted;
                // both permissions must be granted for the chain to go on.
                Boolean approveBTConnect = result.get(Manifest.permission.BLUETOOTH_CONNECT);
                Boolean approveScan = result.get(Manifest.permission.BLUETOOTH_SCAN);
                if (Boolean.TRUE.equals(approveBTConnect) && Boolean.TRUE.equals(approveScan)) {
                    mHandler.post(() -> {
                        // Same ending as the search button: from Android 10 the location settings
                        // check decides navigation, below it the device list opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            checkLocationRequest();
                            return;
                        }
                        NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_MainFragment_to_DeviceFragment);
                    });
                }
            }
    );

    /**
     * Packs the current SDK settings under the keys read back by the request_key_settings
     * listener, so the settings screen opens pre-filled.
     */
    private void showSettingFragment(){
        //Setting transition data
        Bundle mData = new Bundle();
        mData.putInt("key_socketKeepingTime", mSdkFunction.getPrinterManager().getSocketKeepingTime());
        mData.putInt("key_sendTimeout", mSdkFunction.getPrinterManager().getSendTimeout());
        mData.putInt("key_receiveTimeout", mSdkFunction.getPrinterManager().getReceiveTimeout());
        mData.putInt("key_codePage", mSdkFunction.getPrinterManager().getCodePage());
        mData.putInt("key_internationalChar", mSdkFunction.getPrinterManager().getInternationalCharacter());
        // The boolean is encoded inverted: a secure connection becomes 0 and a plain one 1,
        // matching the value fed back into applySettings.
        mData.putInt("key_secureConnection", mSdkFunction.getSecureConnection() ? 0 : 1);
        NavHostFragment.findNavController(MainFragment.this).navigate(R.id.action_MainFragment_to_SettingsFragment, mData);
    }

}
