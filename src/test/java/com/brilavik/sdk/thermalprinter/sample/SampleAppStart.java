/*
 * Starts MainActivity with a PrinterStandIn listening on TCP, draws the whole decor view into a
 * Bitmap and saves it as a PNG of the main screen. It asserts nothing: the test passes unless
 * startup, drawing or writing throws.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.PrinterStandIn;
import standin.ShadowLocationServices;

/**
 * Starts the sample app as its host does (Robolectric is the device), with the printer stand-in
 * on 127.0.0.1, and writes what the main screen shows to target/sample-app.png.
 * Run: mvn -B test -Dtest=SampleAppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = ShadowLocationServices.class,
        instrumentedPackages = "com.google.android.gms.location")
public class SampleAppStart {
    @Test
    public void start() throws Exception {
        // try-with-resources closes standIn even if the activity fails to start or draw.
        try (PrinterStandIn standIn = new PrinterStandIn(PrinterStandIn.ID_RP_F10).startTcp()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // The fixed w411dp-h891dp qualifier gives the decor view its size after setup();
            // createBitmap rejects a zero width or height.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/sample-app.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The sample app's main screen: " + file.getAbsolutePath());
        }
    }
}
