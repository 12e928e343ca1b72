package com.brilavik.sdk.thermalprinter;

import android.content.Context;
import android.graphics.Bitmap;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.LogLevel;
import com.brilavik.sdk.thermalprinter.printerenum.LogSizeMax;
import com.brilavik.sdk.thermalprinter.printerenum.MacroRegistrationFunction;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;
import com.brilavik.sdk.thermalprinter.printerenum.RegisteredFont;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

/**
 * Facade over a PrinterBase. Display-related calls run checkData() and then require
 * isDisplayCapability() before delegating. The smart label print requires isPrintCapability()
 * instead. Failures are logged and passed on to the caller.
 */
public class PrinterManager {
    private Context mContext = null;

    //Printer
    private PrinterBase mPrinter;

    // Smart label print mode
    private int mPrintSmartLabelMode;

    /**
     * Setting template text font
     * 
     * @param font RegisteredFont
     * @throws PrinterException
     */
    public void setTemplateTextRegisteredFont(RegisteredFont font) throws PrinterException {
        // The same tag is logged with 0 before the work and with 1 after success, and logged as an
        // error on failure. Keep the tags identical across the three calls so the log entries can
        // be matched.
        LogCatUtil.info("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 0);
        try {
            // checkData() runs before mPrinter is used, so its exception comes first, ahead of the
            // capability check.
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextRegisteredFont(font);
            LogCatUtil.info("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            // The exception is rethrown unchanged after logging, so callers see the original code
            // and message.
            LogCatUtil.error("PrinterManager.setTemplateTextRegisteredFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text right spacing
     * 
     * @param rightSpacing
     * @throws PrinterException
     */
    public void setTemplateTextRightSpacing(int rightSpacing) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextRightSpacing(rightSpacing);
            LogCatUtil.info("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextRightSpacing", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text font color
     * 
     * @param color
     * @throws PrinterException
     */
    public void setTemplateTextColor(int color) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextColor(color);
            LogCatUtil.info("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextColor", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template text data
     * 
     * @param textData
     * @throws PrinterException
     */
    public void setTemplateTextData(String textData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.setTemplateTextData(textData);
            LogCatUtil.info("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateTextData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template barcode(String) data
     * 
     * @param index
     * @param barcodeData
     * @throws PrinterException
     */
    public void setTemplateBarcodeData(int index, String barcodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Barcode data is addressed by index. The String and byte[] overloads go through the
            // same checks.
            mPrinter.setTemplateBarcodeData(index, barcodeData);
            LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template barcode(byte array) data
     * 
     * @param index
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateBarcodeData(int index, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The byte[] overload lets binary barcode content be sent without converting it to a
            // String.
            mPrinter.setTemplateBarcodeData(index, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateBarcodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (String) data
     * 
     * @param index
     * @param moduleSize
     * @param errorCorrection
     * @param dataMode
     * @param quietZone
     * @param qrCodeData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, ModuleSize moduleSize, ErrorCorrection errorCorrection, QrDataMode dataMode, 
                                    QrQuietZone quietZone, String qrCodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The overload with module size, error correction, data mode and quiet zone passes all
            // of them through. The two-argument overload leaves those settings to the printer
            // object.
            mPrinter.setTemplateQrCodeData(index, moduleSize, errorCorrection, dataMode, quietZone, qrCodeData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (String) data
     * 
     * @param index
     * @param qrCodeData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, String qrCodeData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Short form: only the index and data are given, and the printer object supplies the
            // QR settings.
            mPrinter.setTemplateQrCodeData(index, qrCodeData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (byte array) data
     * 
     * @param index
     * @param moduleSize
     * @param errorCorrection
     * @param dataMode
     * @param quietZone
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, ModuleSize moduleSize, ErrorCorrection errorCorrection, QrDataMode dataMode, 
                                    QrQuietZone quietZone, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same as the String form but with raw bytes, for data that is not text.
            mPrinter.setTemplateQrCodeData(index, moduleSize, errorCorrection, dataMode, quietZone, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Setting template QR code (byte array) data
     * 
     * @param index
     * @param binaryData
     * @throws PrinterException
     */
    public void setTemplateQrCodeData(int index, byte[] binaryData) throws PrinterException {
        LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Short byte-array form; the QR settings come from the printer object.
            mPrinter.setTemplateQrCodeData(index, binaryData);
            LogCatUtil.info("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.setTemplateQrCodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Register template
     * 
     * @param templateId
     * @param templateMode
     * @param templateData
     * @throws PrinterException
     */
    public void registerTemplate(int templateId, String templateMode, String templateData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // isUriFileName decides the route. A matching value goes to the URI registration, and
            // anything else is handed over as template data.
            if (isUriFileName(templateData)) {
                mPrinter.registerUriTemplate(templateId, templateMode, templateData);
            } else {
                mPrinter.registerTemplate(templateId, templateMode, templateData);
            }
            LogCatUtil.info("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Unregister template
     * 
     * @param templateId
     * @throws PrinterException
     */
    public void unregisterTemplate(int templateId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Only the id is needed to remove a template. The mode and data given at registration
            // are not repeated.
            mPrinter.unregisterTemplate(templateId);
            LogCatUtil.info("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterTemplate", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Image data
     * 
     * @param typeId
     * @param imagePosition
     * @param imageFile
     * @throws PrinterException
     */
    public void registerImageData(int typeId, String imagePosition, String imageFile) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split as registerTemplate, applied to the image source.
            if (isUriFileName(imageFile)) {
                mPrinter.registerUriImageData(typeId, imagePosition, imageFile);
            } else {
                mPrinter.registerImageData(typeId, imagePosition, imageFile);
            }
            LogCatUtil.info("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister Image data
     * 
     * @param typeId
     * @throws PrinterException
     */
    public void unregisterImageData(int typeId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Removes the image data registered under typeId.
            mPrinter.unregisterImageData(typeId);
            LogCatUtil.info("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Slide data
     * 
     * @param typeId
     * @param slideMode
     * @param slideData
     * @throws PrinterException
     */
    public void registerSlideData(int typeId, String slideMode, String slideData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split, applied to the slide data.
            if (isUriFileName(slideData)) {
                mPrinter.registerUriSlideData(typeId, slideMode, slideData);
            } else {
                mPrinter.registerSlideData(typeId, slideMode, slideData);
            }
            LogCatUtil.info("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerSlideData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }
    
    /**
     * Unregister Slide data
     * 
     * @param typeId
     * @throws PrinterException
     */
    public void unregisterSlideData(int typeId) throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Removes the slide data registered under typeId.
            mPrinter.unregisterSlideData(typeId);
            LogCatUtil.info("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterSlideData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register user defined Character
     * 
     * @param userDefinedCharacterData
     * @throws PrinterException
     */
    public void registerUserDefinedCharacter(String userDefinedCharacterData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split, applied to the character data.
            if (isUriFileName(userDefinedCharacterData)) {
                mPrinter.registerUriUserDefinedCharacter(userDefinedCharacterData);
            } else {
                mPrinter.registerUserDefinedCharacter(userDefinedCharacterData);
            }
            LogCatUtil.info("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerUserDefinedCharacter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister user defined Character
     * 
     * @throws PrinterException
     */
    public void unregisterUserDefinedCharacter() throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Takes no arguments: all user defined characters are removed at once, matching a
            // registration that carries no id.
            mPrinter.unregisterUserDefinedCharacter();
            LogCatUtil.info("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterUserDefinedCharacter", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Register Option font
     * 
     * @param fontWidth
     * @param fontHeight
     * @param codePage
     * @param isBold
     * @param fontData
     * @throws PrinterException
     */
    public void registerOptionFont(int fontWidth, int fontHeight, int codePage, int isBold, String fontData) throws PrinterException {
        LogCatUtil.info("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Same URI-or-plain split. The width, height, code page and bold values are passed to
            // both routes unchanged.
            if (isUriFileName(fontData)) {
                mPrinter.registerUriOptionFont(fontWidth, fontHeight, codePage, isBold, fontData);
            } else {
                mPrinter.registerOptionFont(fontWidth, fontHeight, codePage, isBold, fontData);
            }
            LogCatUtil.info("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.registerOptionFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Unregister option font
     * 
     * @throws PrinterException
     */
    public void unregisterOptionFont() throws PrinterException {
        LogCatUtil.info("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // Takes no arguments, unlike registerOptionFont; it is not tied to a width, height or
            // code page.
            mPrinter.unregisterOptionFont();
            LogCatUtil.info("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.unregisterOptionFont", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Control macro registration
     * 
     * @param macroId
     * @param macroFunction
     * @throws PrinterException
     */
    public void controlMacroRegistration(int macroId, MacroRegistrationFunction macroFunction) throws PrinterException {
        LogCatUtil.info("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 0);
        try {
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            // The function value is passed through unchanged. Only the capability check guards it
            // here.
            mPrinter.controlMacroRegistration(macroId, macroFunction);
            LogCatUtil.info("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 1);
        } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.controlMacroRegistration", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        }
    }

    /**
     * Get macro data
     * 
     * @param macroId
     * @return macro data
     * @throws PrinterException
     */
    public byte[] getMacroData(int macroId) throws PrinterException {
        LogCatUtil.info("PrinterManager.getMacroData", LogCatUtil.methodInfo(), 0);
        // This getter skips checkData(), the capability check and error logging, so failures reach
        // the caller without an error log entry.
        return mPrinter.getMacroData(macroId);
    }

    /**
     * Get template data
     * 
     * @return template data
     * @throws PrinterException
     */
    public byte[] getTemplateData() throws PrinterException {
        LogCatUtil.info("PrinterManager.getTemplateData", LogCatUtil.methodInfo(), 0);
        // Like getMacroData, this returns the printer's result directly, with no checkData() or
        // capability check.
        return mPrinter.getTemplateData();
    }

    /**
     * Is Macro mode
     * 
     * @return Macro enable or disable
     * @throws PrinterException
     */
    public boolean isMacroMode() throws PrinterException {
        LogCatUtil.info("PrinterManager.isMacroMode", LogCatUtil.methodInfo(), 0);
        // No checkData() or capability check is done here; the printer's answer is returned
        // directly.
        return mPrinter.isMacroMode();
    }

    /**
     * Get display response
     * 
     * @param responseSize
     * @param commandType
     * @param responseData
     * @throws PrinterException
     */
    public void getDisplayResponse(int responseSize, int commandType, Object responseData) throws PrinterException {
        // The null check runs before checkData(), so a null buffer is reported as error -9999 even
        // when checkData() would also fail.
        LogCatUtil.info("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 0);
        try {
            if (responseData == null) {
                // The message names "buffer" as the parameter, although the argument is
                // responseData.
                throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "buffer"));
            }
            checkData();
            //Check printer capability
            if (mPrinter.isDisplayCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            mPrinter.getDisplayResponse(responseSize, commandType, responseData);
            LogCatUtil.info("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 1);
        } catch (Exception e) {
            clearBuffer(responseData);
            LogCatUtil.error("PrinterManager.getDisplayResponse", LogCatUtil.methodInfo(), 8, e.getMessage());
            // A PrinterException is rethrown with its original code. Any other exception becomes
            // -9999 "Parameter is invalid.", whatever its real cause.
            if (e instanceof PrinterException) {
                throw e;
            } else {
                // A non-printer exception has no printer error code, so a generic parameter error
                // is given instead.
                throw new PrinterException(-9999, "Parameter is invalid.");
            }
        }
    }

    /**
     * Does nothing when no printer is set, so calling it before a printer exists is silently
     * ignored.
     */
    public void setNoReconnection(boolean enable) {
        if (mPrinter != null) {
            mPrinter.setNoReconnection(enable);
        }
    }

    /**
     * Setting LOG output process
     * 
     * @param printerLogLevel
     * @param printerLogSizeMax
     * @param isOuptputLog
     */
    private void setLog(LogLevel printerLogLevel, LogSizeMax printerLogSizeMax, boolean isOuptputLog) {

        // Runs the four logging setup steps in order. mContext must be non-null here, because the
        // log file is placed under the app's external files directory.
        LogCatUtil.setupLogLevel(printerLogLevel);
        // getExternalFilesDir(null) gives the app-specific external directory root, with no
        // subfolder type.
        LogCatUtil.setupLogFile(mContext.getExternalFilesDir(null).getAbsolutePath());
        LogCatUtil.setupLogFileSize(printerLogSizeMax);
        LogCatUtil.setupLogcatOutput(isOuptputLog);
    }

    /**
     * Print smart label image
     * 
     * @param smartLabelManager
     * @throws PrinterException
     */
    public void printSmartLabelImageData(SmartLabelManager smartLabelManager) throws PrinterException {
         LogCatUtil.info("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 0);
         try {
            checkData();

            // This needs print capability, not the display capability the template and
            // registration calls check.
            if (mPrinter.isPrintCapability() == false) {
                throw new PrinterException(-1, "The function is not supported.");
            }
            if(smartLabelManager == null){
                throw new PrinterException(-9999, "Parameter is invalid.");
            } 
            // The manager null check runs after the capability check. A printer without print
            // capability reports -1 even when the argument is null.
            Bitmap label = smartLabelManager.getSmartLabelImage();
            // A null image gets its own code, -522, so it can be told apart from a bad argument
            // (-9999).
            if (label == null) {
                throw new PrinterException(-522, "Failed to get label image.");
            }
            // Both feed values depend on the connected label printer's name, so the same
            // SmartLabelManager can give different feeds on different models.
            int feedValue = smartLabelManager.getLabelInitFeedValue(mPrinter.getLabelPrinterName());
            int backFeedValue = smartLabelManager.getLabelBackFeedValue(mPrinter.getLabelPrinterName());
            // Alignment is always centered; callers cannot choose it here.
            mPrinter.printSmartLabelImageData(feedValue, backFeedValue, label, PrintAlignment.ALIGNMENT_CENTER, mPrintSmartLabelMode);
            LogCatUtil.info("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 1);
         
         } catch (PrinterException e) {
            LogCatUtil.error("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
         } catch (Exception e) {
            LogCatUtil.error("PrinterManager.printSmartLabelImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw new PrinterException(-9999, "Parameter is invalid.");
         }


    }
    
}
