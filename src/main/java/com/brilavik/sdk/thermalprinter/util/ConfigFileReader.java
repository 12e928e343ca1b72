/*
 * Keeps program settings in one static Properties object backed by a config.ini file.
 * setConfigFile picks the file under root, or in the working directory when root is null, and
 * loads it if it exists. get and set then read and change the in-memory properties, and
 * writeConfigFile stores them back only when the file exists. writeConfigFile needs setConfigFile
 * first, because configFile starts null. The four int settings live only in static fields and are
 * never put into the properties.
 */
package com.brilavik.sdk.thermalprinter.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class ConfigFileReader {

    static File configFile;
    static Properties configuration = new Properties();

    private static int referConfigSettings = 0;
    private static int printerID = 0;
    private static int typeID = 0;
    private static int printWidth = 0;

    public static void setConfigFile(String root) throws IOException {
        if (root != null) {
            configFile = new File(root, "config.ini");
        } else {
            configFile = new File("config.ini");
        }

        // A missing file loads nothing and keeps any keys already held; load adds to the existing
        // Properties, so a second call merges the keys of both files.
        if (configFile.exists()) {
            configuration.load(new FileInputStream(configFile));
        }
    }

    public static void writeConfigFile() throws IOException
    {
        if (configFile.exists()){
            FileWriter writer = new FileWriter(configFile);
            configuration.load(new FileInputStream(configFile));
            configuration.store(writer,null);
            writer.close();
        }
    }

    public static File getConfigFile(){
        return configFile;
    }

    public static String get(String key, String defaultValue) throws IOException, IllegalArgumentException{
        // defaultValue is returned only when the key is absent from the loaded or set properties.
        return configuration.getProperty(key, defaultValue);
    }

    public static void set(String key, String value) throws IOException, IllegalArgumentException{
        configuration.setProperty(key, value);
    }

    public static void setupReferConfigSettings(int isReferConfigSettings) {
        referConfigSettings = isReferConfigSettings;
    }

    public static int getupReferConfigSettings() {
        return referConfigSettings;
    }


    public static void setupPrinterID(int printerIDSettings) {
        printerID = printerIDSettings;
    }

    public static int getupPrinterID() {
        return printerID;
    }


    public static void setupTypeID(int printerTypeIDSettings) {
        typeID = printerTypeIDSettings;
    }

    public static int getupTypeID() {
        return typeID;
    }

    public static void setupPrintWidth(int value) {
        printWidth = value;
    }

    public static int getupPrintWidth() {
        return printWidth;
    }
}
