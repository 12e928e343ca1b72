/*
 * Registers a CSS file as style sheet 2 on a PrinterStandIn answering as the RP-E10 and checks
 * that standIn stored it and saw DC2 s 2 2 0. It then unregisters the sheet and waits until none
 * is stored.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.PrinterStandIn;

/** Style sheets on the RP-E10, which keeps them. */
public class StyleSheetTest extends StandInTest {

    @Override
    protected PrinterStandIn createStandIn() {
        return new PrinterStandIn(0x1A, false, "RP-E10");
    }

    @Test
    public void registerAndUnregister() throws Exception {
        File css = new File(RuntimeEnvironment.getApplication().getCacheDir(), "style.css");
        Files.write(css.toPath(), "h1 { font-size: 2; }\np { margin: 0; }\n".getBytes());
        // Connects directly, since connect() is fixed to the RP-F10.
        manager.connect(PrinterManager.PRINTER_MODEL_RP_E10, "127.0.0.1");
        manager.registerStyleSheet(css.getAbsolutePath(), 2);
        Await.until(() -> standIn.styleSheets().containsKey(2));
        assertTrue(standIn.commands().contains("DC2 s 2 2 0"));
        // Number 9 is refused with -501 for the same file that was accepted as number 2.
        assertCode(-501, () -> manager.registerStyleSheet(css.getAbsolutePath(), 9));
        manager.unregisterStyleSheet(2);
        Await.until(() -> standIn.styleSheets().isEmpty());
    }
}
