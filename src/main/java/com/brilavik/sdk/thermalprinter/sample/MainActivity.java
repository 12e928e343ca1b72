/*
 * Sets up the sample's single activity. It inflates the layout, makes the toolbar the action bar,
 * and takes the NavController from the nav host fragment. On every screen change it updates the
 * title and shows the Up arrow everywhere but on the start screen. mPrinterType is a public field
 * that other screens read and write directly.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.R;
import com.brilavik.sdk.thermalprinter.SiiPsPrintClassLibrary.databinding.ActivityMainBinding;

/**
 * The sample's start: the toolbar as the action bar and the three screens of the navigation graph.
 */
public class MainActivity extends AppCompatActivity {
    /** The printer type chosen on the main screen (0 Bluetooth, 1 USB, 2 LAN), read by the device list. */
    public int mPrinterType = 0;

    private NavController mNavController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // The cast assumes that the layout holds a NavHostFragment with this id; otherwise it
        // fails at startup.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        mNavController = navHostFragment.getNavController();
        // The title follows the screen, and every screen but the main one has the Up arrow.
        mNavController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            setTitle(destination.getLabel());
            getSupportActionBar().setDisplayHomeAsUpEnabled(
                    destination.getId() != controller.getGraph().getStartDestinationId());
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // If the controller has nothing to go back to, the default handling of the activity runs
        // instead.
        return mNavController.navigateUp() || super.onSupportNavigateUp();
    }
}
