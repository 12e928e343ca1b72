/*
 * Checks that logging follows a config.ini in the app's external files folder. With no file, or
 * with a LOGLEVEL that is not a number, nothing is written. LOGLEVEL=2 with LOGOUTPUT=1 writes
 * info lines but no debug lines to PrinterManager0.log.
 */
package com.brilavik.sdk.thermalprinter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Logging as config.ini sets it. */
public class LoggingTest extends StandInTest {

    private static void writeConfig(File folder, String text) throws Exception {
        try (FileWriter writer = new FileWriter(new File(folder, "config.ini"))) {
            writer.write(text);
        }
    }

    @Test
    public void configFileSetsTheLogLevelAndFile() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File log = new File(folder, "PrinterManager0.log");
        connect();
        manager.disconnect();
        assertFalse("no config.ini, no log file", log.exists());

        writeConfig(folder, "LOGLEVEL=two\nLOGOUTPUT=1\n");
        // A new PrinterManager follows every config.ini write, because the test expects the file
        // to be read when a manager is built.
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
        connect();
        manager.disconnect();
        assertFalse("a LOGLEVEL that is not a number leaves logging off", log.exists());

        writeConfig(folder, "LOGLEVEL=2\nLOGSIZEMAX=1MB\nLOGOUTPUT=1\n");
        manager = new PrinterManager(RuntimeEnvironment.getApplication());
        connect();
        // There is no disconnect before this read, so the log is read while the connection is
        // still open; StandInTest's teardown disconnects afterwards.
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.contains("[I]") && text.contains("PrinterManager.connect"));
        assertFalse(text.contains("[D]"));
    }
}
