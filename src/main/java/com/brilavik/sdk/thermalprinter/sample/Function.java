/*
 * Runs the sample's SDK calls through one static PrinterManager. The manager is created by the
 * first Function built and shared by every later one, so a connection and the settings made on one
 * screen remain on the others. Each sample method wraps its SDK calls in a try and turns a
 * PrinterException into "Error <code>: <message>" through message. Printer samples return a status
 * sentence, while display samples return "" on success. applySettings stores the secure Bluetooth
 * flag in a static field that connectSample reads when it runs, so the flag only affects
 * connections opened after it has been set.
 */
package com.brilavik.sdk.thermalprinter.sample;

import android.content.Context;

import com.brilavik.sdk.thermalprinter.BarcodeScannerListener;
import com.brilavik.sdk.thermalprinter.CallbackFunctionListener;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.PrinterInfo;
import com.brilavik.sdk.thermalprinter.PrinterListener;
import com.brilavik.sdk.thermalprinter.PrinterManager;
import com.brilavik.sdk.thermalprinter.SmartLabelManager;
import com.brilavik.sdk.thermalprinter.printerenum.BarcodeSymbol;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterReverse;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.CuttingMethod;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.DrawerNum;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.HriPosition;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.PulseWidth;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sample's use of the SDK. The screens share one PrinterManager, so a connection and the
 * settings stay while the user moves between them. Each sample returns the message the main
 * screen shows; the display samples return "" on success.
 */
public class Function {
    /** The label file the smart label sample prints, in the app's assets. */
    private static final String SAMPLE_LABEL = "sample.sl";

    /**
     * Built with the Context of whichever Function is constructed first; Contexts passed to later
     * Functions never reach it.
     */
    private static PrinterManager sPrinterManager;
    /**
     * Starts true, so Bluetooth uses the secure socket until applySettings passes a value other
     * than 0.
     */
    private static boolean sSecureConnection = true;

    private final Context mContext;
    /**
     * Only the exact value "ja" switches the display texts to Japanese; any other value, including
     * null, gives English.
     */
    private final String mLanguage;

    public Function(Context context) {
        this(context, "en");
    }

    public Function(Context context, String language) {
        mContext = context;
        mLanguage = language;
        // The null check sits inside the class lock, so two Functions created on different threads
        // still share one manager.
        synchronized (Function.class) {
            if (sPrinterManager == null) {
                sPrinterManager = new PrinterManager(context);
            }
        }
    }

    public PrinterManager getPrinterManager() {
        return sPrinterManager;
    }

    public String getSdkVersion() {
        return sPrinterManager.getVersion();
    }

    /** True when Bluetooth connects with the secure socket (setting value 0). */
    public boolean getSecureConnection() {
        return sSecureConnection;
    }

    /**
     * The values go to the manager without any checks. For the secure flag, 0 gives true, and any
     * other value, including -1, gives false.
     */
    public void applySettings(int socketKeepingTime, int sendTimeout, int receiveTimeout,
                              int codePage, int internationalChar, int secureConnection) {
        sPrinterManager.setSocketKeepingTime(socketKeepingTime);
        sPrinterManager.setSendTimeout(sendTimeout);
        sPrinterManager.setReceiveTimeout(receiveTimeout);
        sPrinterManager.setCodePage(codePage);
        sPrinterManager.setInternationalCharacter(internationalChar);
        sSecureConnection = (secureConnection == 0);
    }

    /**
     * For example, an exception with code 1001 and message "Timeout" becomes "Error 1001:
     * Timeout".
     */
    private static String message(PrinterException e) {
        return "Error " + e.getErrorCode() + ": " + e.getMessage();
    }

    /**
     * Connects: over Bluetooth with the secure or insecure socket as set, else to the USB device
     * path or the IP address.
     */
    public String connectSample(int printerType, int printerModel, String address) {
        try {
            // Only Bluetooth uses the secure flag. USB and LAN both go through connect, with the
            // address being the device path or the IP address.
            if (printerType == PrinterManager.PRINTER_TYPE_BLUETOOTH) {
                sPrinterManager.openConnection(printerModel, address, sSecureConnection);
            } else {
                sPrinterManager.connect(printerModel, address);
            }
            return "Connected.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    public String disconnectSample() {
        try {
            sPrinterManager.disconnect();
            return "Disconnected.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    /** Callbacks are for connected printers; the display has none. */
    public boolean isAllowCallback() {
        // The && short-circuits, so getPrinterModel is only consulted once isConnect is true.
        return sPrinterManager.isConnect()
                && sPrinterManager.getPrinterModel() != PrinterManager.DISPLAY_MODEL_DSP_A01;
    }

    public void statusCallbackSample(CallbackFunctionListener listener) {
        try {
            // If registering throws, the exception is dropped and the caller gets no sign that the
            // listener was not set.
            sPrinterManager.setCallbackFunctionListener(listener);
        } catch (PrinterException e) {
            // not connected: there is nothing to call back
        }
    }

    public void barcodeScannerCallbackSample(BarcodeScannerListener listener) {
        try {
            sPrinterManager.setBarcodeScannerListener(listener);
        } catch (PrinterException e) {
            // not connected: there is nothing to call back
        }
    }

    /** Starts the search; its end (or a failure to start) reaches the listener. */
    public void searchDeviceSample(PrinterListener listener, int printerType) {
        try {
            // The search runs asynchronously, and its results are later read back through
            // getFoundPrinter.
            sPrinterManager.startDiscoveryPrinter(listener, printerType, mContext);
        } catch (PrinterException e) {
            // When the search cannot start, a finished-discovery event with this Function as its
            // source is sent anyway, so a caller waiting for the end of the search is not left
            // waiting.
            listener.finishEvent(new com.brilavik.sdk.thermalprinter.PrinterEvent(this,
                    com.brilavik.sdk.thermalprinter.PrinterEvent.EVENT_FINISHED_DISCOVERY));
        }
    }

    public void cancelSearchDeviceSample() {
        sPrinterManager.cancelDiscoveryPrinter();
    }

    /** The printers and devices the last search found; empty before any search. */
    public ArrayList<PrinterInfo> getFoundPrinter() {
        // Builds a new list on each call, with printers first and then other devices. A null list
        // from the manager is skipped, so the result is never null.
        ArrayList<PrinterInfo> found = new ArrayList<PrinterInfo>();
        if (sPrinterManager.getFoundPrinter() != null) {
            found.addAll(sPrinterManager.getFoundPrinter());
        }
        if (sPrinterManager.getFoundDevice() != null) {
            found.addAll(sPrinterManager.getFoundDevice());
        }
        return found;
    }

    /** A receipt: a title, items, a barcode, a QR code and a cut. */
    public String standardModePrintSample() {
        try {
            // The steps run in order: a bold title at double size, plain item lines, an underlined
            // total, a barcode, a QR code, then a cut. The first failure jumps to the catch, and
            // the steps before it have already been sent.
            sPrinterManager.sendTextEx("RECEIPT\n", CharacterBold.BOLD, CharacterUnderline.UNDERLINE_CANCEL,
                    CharacterReverse.REVERSE_CANCEL, CharacterFont.FONT_A,
                    CharacterScale.VERTICAL_2_HORIZONTAL_2, PrintAlignment.ALIGNMENT_CENTER);
            sPrinterManager.sendText("Coffee                 3.50\n");
            sPrinterManager.sendText("Sandwich               5.20\n");
            sPrinterManager.sendTextEx("TOTAL                  8.70\n", CharacterBold.BOLD,
                    CharacterUnderline.UNDERLINE_1, CharacterReverse.REVERSE_CANCEL, CharacterFont.FONT_A,
                    CharacterScale.VERTICAL_1_HORIZONTAL_1, PrintAlignment.ALIGNMENT_LEFT);
            sPrinterManager.printBarcode(BarcodeSymbol.BARCODE_SYMBOL_CODE39, "SAMPLE-123",
                    ModuleSize.BARCODE_MODULE_WIDTH_2, 60, HriPosition.HRI_POSITION_BELOW,
                    CharacterFont.FONT_A, PrintAlignment.ALIGNMENT_CENTER);
            sPrinterManager.printQRcode("https://www.example.com", ErrorCorrection.QR_ERROR_CORRECTION_M,
                    ModuleSize.QR_MODULE_SIZE_4, PrintAlignment.ALIGNMENT_CENTER);
            sPrinterManager.cutPaper(CuttingMethod.CUT_PARTIAL);
            return "Standard mode sample printed.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    /** The same receipt laid out in page mode. */
    public String pageModePrintSample() {
        try {
            // The order is enter page mode, set the area, draw, print, then exit. Everything is
            // drawn inside the 576 x 400 dot area set next.
            sPrinterManager.enterPageMode();
            sPrinterManager.setPageModeArea(0, 0, 576, 400);
            // The corner is at 575,399 and not 576,400 because the dots of a 576 dot wide area are
            // numbered 0 to 575.
            sPrinterManager.printPageModeRectangle(0, 0, 575, 399, LineStyle.LINE_STYLE_THIN);
            sPrinterManager.printPageModeText(20, 50, "RECEIPT");
            sPrinterManager.printPageModeText(20, 100, "Coffee   3.50  Sandwich   5.20");
            // The line runs from x 20 to x 555, which leaves 20 dots on each side: 575 - 20 = 555.
            sPrinterManager.printPageModeLine(20, 130, 555, 130, LineStyle.LINE_STYLE_THIN);
            sPrinterManager.printPageModeText(20, 170, "TOTAL    8.70");
            sPrinterManager.printPageModeBarcode(20, 300, BarcodeSymbol.BARCODE_SYMBOL_CODE39, "SAMPLE-123",
                    ModuleSize.BARCODE_MODULE_WIDTH_2, 60, HriPosition.HRI_POSITION_BELOW, CharacterFont.FONT_A);
            sPrinterManager.printPageMode(CuttingMethod.CUT_PARTIAL);
            sPrinterManager.exitPageMode();
            return "Page mode sample printed.";
        } catch (PrinterException e) {
            // Page mode is left even after a failure, so the next sample does not start in page
            // mode. If exitPageMode fails as well, that second error is ignored and the first one
            // is reported.
            try {
                sPrinterManager.exitPageMode();
            } catch (PrinterException ignored) {
                // page mode was not entered
            }
            return message(e);
        }
    }

    /** The label file of the assets, a field replaced, printed. */
    public String smartLabelSample() {
        try {
            // The asset is copied to a file in the cache directory because selectSmartLabelFile
            // takes a file path, and an asset has no path of its own. Each call overwrites the
            // previous copy.
            File label = new File(mContext.getCacheDir(), SAMPLE_LABEL);
            try (InputStream in = mContext.getAssets().open(SAMPLE_LABEL);
                 FileOutputStream out = new FileOutputStream(label)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop. The
                // try-with-resources closes both streams before the label is selected.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            SmartLabelManager labelManager = new SmartLabelManager(mContext);
            labelManager.selectSmartLabelFile(label.getAbsolutePath());
            // Text field 1 of the label is replaced with "SAMPLE" before printing.
            labelManager.replaceSmartLabelTextData(1, "SAMPLE");
            sPrinterManager.printSmartLabelImageData(labelManager);
            return "Smart label sample printed.";
        } catch (IOException e) {
            return "The label file can not be read.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    public String openDrawerSample() {
        try {
            // Opens drawer 1 with the shortest pulse, 100 ms.
            sPrinterManager.openDrawer(DrawerNum.DRAWER_1, PulseWidth.PULSE_WIDTH_100MS);
            return "Drawer opened.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    /** Sends the file the user picked (a content URI). */
    public String sendDataFileSample(String uriString) {
        try {
            sPrinterManager.sendDataFile(uriString);
            return "Data file sent.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    /** Prints every page of the PDF the user picked (a content URI). */
    public String printPdfSample(String uriString) {
        try {
            sPrinterManager.printPDF(uriString, 0, 0, Rotate.ROTATE_NONE, ImageScale.IMAGE_SCALE_NONE, -1,
                    Dithering.DITHERING_ERRORDIFFUSION, PrintAlignment.ALIGNMENT_CENTER);
            return "PDF printed.";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    private boolean isJapanese() {
        return "ja".equals(mLanguage);
    }

    /** Shows two lines on the display's template 0 and returns "" or the error. */
    private String showOnDisplay(String line1, String line2) {
        try {
            // The calls follow a fixed order: select the template, select text object 0 and set
            // its text, select object 1 and set its text, then show. Each setTemplateTextData
            // takes no object index, so it must follow the selection it is meant for.
            sPrinterManager.selectTemplate(0);
            sPrinterManager.selectTemplateTextObject(0);
            sPrinterManager.setTemplateTextData(line1);
            sPrinterManager.selectTemplateTextObject(1);
            sPrinterManager.setTemplateTextData(line2);
            sPrinterManager.showTemplate(0);
            return "";
        } catch (PrinterException e) {
            return message(e);
        }
    }

    public String beginPaymentSample(int total) {
        try {
            // The screen is turned on first; if that fails, the template is not touched and that
            // error is returned.
            sPrinterManager.turnOnScreen(true);
        } catch (PrinterException e) {
            return message(e);
        }
        return showOnDisplay(isJapanese() ? "いらっしゃいませ" : "WELCOME", String.valueOf(total));
    }

    public String registerItemSample(int cartTotal, String itemName, int itemPrice) {
        // For example, English with itemName "Coffee", itemPrice 350 and cartTotal 870 shows
        // "Coffee 350" and "TOTAL 870".
        return showOnDisplay(itemName + " " + itemPrice, (isJapanese() ? "合計 " : "TOTAL ") + cartTotal);
    }

    public String finishPaymentSample(int total, int tendered, int change) {
        // The change is passed in, not worked out here. For example, English with 870, 1000 and
        // 130 shows "TOTAL 870 PAID 1000" and "CHANGE 130".
        return showOnDisplay((isJapanese() ? "合計 " : "TOTAL ") + total + (isJapanese() ? " お預り " : " PAID ")
                + tendered, (isJapanese() ? "お釣り " : "CHANGE ") + change);
    }

    public String standbySample() {
        try {
            // Like the other display samples, this returns "" on success.
            sPrinterManager.enterStandbyMode();
            return "";
        } catch (PrinterException e) {
            return message(e);
        }
    }
}
