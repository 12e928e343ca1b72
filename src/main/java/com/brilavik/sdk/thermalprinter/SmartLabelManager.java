/*
 * Loads a smart label file from a file path or a URI, lets callers overwrite text, image and
 * barcode objects by map ID, renders the label into a monochrome bitmap sized for printing, and
 * supplies feed values per printer name. selectSmartLabelFile must run first: it validates the
 * file, parses it into mSmartLabelFile and caches its object list, which the replace methods edit
 * in place and getSmartLabelImage draws. Rendering allocates a white base bitmap, draws each
 * object onto it, trims blank area for liner-free labels, rotates by 90 degrees when the
 * orientation needs it, and converts the result to monochrome. Feed lookups read the parsed file's
 * per-printer maps when a companion label data file was found, and otherwise use a lazily built
 * static table or fixed values.
 */
package com.brilavik.sdk.thermalprinter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.brilavik.sdk.thermalprinter.label.SmartLabelEnum.SmartLabelId;
import com.brilavik.sdk.thermalprinter.label.SmartLabelEnum.SmartLabelObjectType;
import com.brilavik.sdk.thermalprinter.label.SmartLabelFile;
import com.brilavik.sdk.thermalprinter.label.SmartLabelObject;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;
import com.brilavik.sdk.thermalprinter.util.DitheringTool;
import com.brilavik.sdk.thermalprinter.util.DrawingTool;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SmartLabelManager class
 */
public class SmartLabelManager {

    //!< smartlabel file name extension (.sl)
    protected static final String FILE_EXTENSION_SL = "sl";
    //!< smartlabel file name extension (.slex)
    protected static final String FILE_EXTENSION_SLEX = "slex";
    //!< Max database file size
    protected static final int MAX_FILE_SIZE = 1024 * 1024;

    /**
     * Prefix for every log tag; the method name is appended to it, for example
     * "SmartLabelManager.selectSmartLabelFile".
     */
    private static final String CLASS_NAME = "SmartLabelManager";

    /**
     * Maps a label ID to a feed adjustment. The field is static, so all instances share one copy.
     * createLabelIdTable fills it once, and getLabelFeedValueFromTable reads it.
     */
    protected static Map<Integer, Integer> labelIdTable;

    /**
     * Set by the private selectSmartLabelFile overload when the companion label data bytes are
     * non-null. It keeps its value until the next selection and decides whether feed lookups use
     * the parsed file's maps or the static table and fixed values.
     */
    private boolean mIsLabelDataFileExist = false; //!< check label data file exist
    /**
     * Object list of the selected file. Null means no label is usable: the replace methods then
     * throw -521 and getSmartLabelImage returns null. Replacements edit these objects in place, so
     * they stay in effect for later renders until another file is selected.
     */
    private ArrayList<SmartLabelObject> mSmartLabelObjectsArray; //!< smartlabel object
    /**
     * Handed to FileUtil so that URI paths and file names can be resolved.
     */
    private Context mContext;

    /**
     * Canvas that getSmartLabelImage allocates and drawObjects draws onto. Each drawing call
     * returns the bitmap to use next, so this field is reassigned once per object.
     */
    private Bitmap mBaseLabel = null;

    // parsed smart label file
    private SmartLabelFile mSmartLabelFile = null;

    /**
     * SmartLabelManager Class
     *
     * @param context - Application Context
     */
    public SmartLabelManager(Context context) {
        // Only the context is stored here; nothing is read or parsed until selectSmartLabelFile is
        // called.
        mContext = context;
    }

    /**
     * Select SmartLabel File
     * <p>
     * Determines whether the specified label file can be used as a smartlabel. <br>
     * When the data is available, data analysis process is performed.
     *
     * @param filePath
     * @throws PrinterException
     */
    public void selectSmartLabelFile(String filePath) throws PrinterException {

        // A PrinterException raised inside this block is logged and rethrown unchanged. Any other
        // exception, for example a parse failure inside SmartLabelFile, is logged and replaced by
        // -303 "File is invalid."
        try {
            LogCatUtil.info(CLASS_NAME + ".selectSmartLabelFile",
                    LogCatUtil.methodInfo(), 0);
            LogCatUtil.debug(CLASS_NAME + ".selectSmartLabelFile",
                    LogCatUtil.methodInfo(), 3, "path = " + filePath);

            // clear label object
            mSmartLabelObjectsArray = null;
            // The object list is nulled just above, before any check runs, so a failed check or
            // parse leaves no label selected. isUri records which branch validated the path, so
            // that the file bytes are later read in the same mode.
            Boolean isUri = false;

            // URI must be start with "(scheme):/" 
            if (FileUtil.isUriFileName(filePath)) {
                // A URI path goes through checkUriFile. A zero-size file throws -101 from inside
                // that method, and a false result (wrong extension or bad format) becomes -303
                // here.
                isUri = true;
                if (!checkUriFile(filePath)) {
                    LogCatUtil.error(CLASS_NAME + ".selectSmartLabelFile",
                            LogCatUtil.methodInfo(), 8, "Invalid URI file: " + filePath);
                    throw new PrinterException(-303,
                            "File is invalid.");
                }
            } else {
                // A plain path goes through checkFile. That method throws its own codes for an
                // empty path, a missing file, a zero-length file or denied access, and returns
                // false for a wrong extension or bad format, which is mapped to -303 here.
                if (!checkFile(filePath)) {
                    LogCatUtil.error(CLASS_NAME + ".selectSmartLabelFile",
                            LogCatUtil.methodInfo(), 8, "Invalid absolute path for file: " + filePath);
                    throw new PrinterException(-303,
                            "File is invalid.");
                }
            }

            // create smart label file instance
            selectSmartLabelFile(filePath, isUri);

            // init print area and label data
            mSmartLabelObjectsArray = mSmartLabelFile.getLabelObjects();

            // At this point mSmartLabelObjectsArray holds the newly parsed file's objects, and
            // that is the state every replace call and render call checks first.
            LogCatUtil.info(CLASS_NAME + ".selectSmartLabelFile",
                    LogCatUtil.methodInfo(), 1);

            return;
        } catch (PrinterException e) {
            LogCatUtil.error(CLASS_NAME + ".selectSmartLabelFile",
                    LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error(CLASS_NAME + ".selectSmartLabelFile",
                    LogCatUtil.methodInfo(), 8, "File is invalid.");
            throw new PrinterException(
                    -303,
                    "File is invalid.");
        }
    }

    /**
     * Acquisition of SmartLabel
     * <p>
     * <dl>
     * <dd>This method gets an image of SmartLabel using the function of the SDK. <br>
     * The dispersal of image is performed before the image acquisition,<br>
     * and the image of monochrome printing can be utilized for the printing.<br>
     * If the replacement data exists in the label, it is possible to reflect the data by specifiying the ID.<br>
     * </dd>
     * </dl>
     *
     * @return bitmap
     * @throws PrinterException
     */
    public Bitmap getSmartLabelImage() throws PrinterException {
        // Errors follow the same pattern as selectSmartLabelFile: a PrinterException is logged and
        // rethrown as is, and any other exception becomes -522.
        try {
            LogCatUtil.info(CLASS_NAME + ".getSmartLabelImage",
                    LogCatUtil.methodInfo(), 0);

            Boolean result = true;
            DitheringTool ditheringTool = new DitheringTool();
            DrawingTool drawingTool = new DrawingTool();

            // When no file has been selected, this method returns null instead of throwing, unlike
            // the replace methods, which throw -521.
            if (mSmartLabelObjectsArray == null) {
                return null;
            }

            int baseLabelWidth;
            int baseLabelHeight;
            Boolean isPortrait;
            // A portrait label keeps the print area's width as the bitmap width, while a landscape
            // label swaps the two axes. Each side is scaled from SLC_BASE_DPI to PRINT_DPI and
            // rounded up; for example, an area of 720 with a source DPI of 360 and a print DPI of
            // 203 gives ceil(720 / 360 * 203) = 406 pixels.
            isPortrait = mSmartLabelFile.getLabelPortrait();
            if (isPortrait) {
                baseLabelWidth = (int) Math.ceil(mSmartLabelFile.getLabelPrintAreaWidth()
                        / PrinterBase.SLC_BASE_DPI
                        * PrinterBase.PRINT_DPI);
                baseLabelHeight = (int) Math.ceil(mSmartLabelFile.getLabelPrintAreaHeight()
                        / PrinterBase.SLC_BASE_DPI
                        * PrinterBase.PRINT_DPI);
            } else {
                baseLabelHeight = (int) Math.ceil(mSmartLabelFile.getLabelPrintAreaWidth()
                        / PrinterBase.SLC_BASE_DPI
                        * PrinterBase.PRINT_DPI);
                baseLabelWidth = (int) Math.ceil(mSmartLabelFile.getLabelPrintAreaHeight()
                        / PrinterBase.SLC_BASE_DPI
                        * PrinterBase.PRINT_DPI);
            }

            // A fresh bitmap is created on every call, so objects from an earlier render never
            // carry over. Filling it with white makes undrawn areas white instead of the
            // transparent pixels a new ARGB_8888 bitmap starts with.
            mBaseLabel = Bitmap.createBitmap(baseLabelWidth, baseLabelHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBaseLabel);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, baseLabelWidth, baseLabelHeight, paint);

            // draw smart label
            Bitmap labelBitmap = drawObjects();
            // drawObjects returns null when any object's box falls outside the canvas, and that
            // case surfaces here as -522.
            if (labelBitmap == null) {
                throw new PrinterException(
                        -522,
                        "Failed to get label image.");
            }

            // linerfree label: cut blank area
            if (isLinerFreeLabel()) {
                // For liner-free labels, the trimming is done before rotation, and the orientation
                // flag is passed along with the image.
                labelBitmap = ditheringTool.getCutWhitePixelImage(labelBitmap, isPortrait);
            }

            // calculate label rotate
            if (isRotatedLabel()) {
                // Net effect: the image is rotated 90 degrees when the label is rotated and
                // portrait, or when it is not rotated and landscape. In the other two combinations
                // the drawn image is kept as is.
                if (isPortrait) {
                    labelBitmap = drawingTool.rotateImage(labelBitmap, 90);
                }
            } else {
                if (!isPortrait) {
                    labelBitmap = drawingTool.rotateImage(labelBitmap, 90);
                }
            }

            // get finally image
            labelBitmap = ditheringTool.getMonoChromeImage(labelBitmap);

            LogCatUtil.info(CLASS_NAME + ".getSmartLabelImage",
                    LogCatUtil.methodInfo(), 1);

            return labelBitmap;

        } catch (PrinterException e) {
            LogCatUtil.error(CLASS_NAME + ".getSmartLabelImage",
                    LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error(CLASS_NAME + ".getSmartLabelImage",
                    LogCatUtil.methodInfo(), 8,
                    "Failed to get label image.");
            throw new PrinterException(
                    -522,
                    "Failed to get label image.");
        }
    }

    /**
     * Replacement of SmartLabel object of text type
     *
     * @param mapId    - replaced mapId
     * @param textData - replaced text data
     * @throws PrinterException
     */
    public void replaceSmartLabelTextData(int mapId, String textData) throws PrinterException {
        // Checks run in this order: a file must be selected (-521), mapId must be non-negative
        // (-9999), the text must be non-null (-9999), and the text must pass the length limit
        // (-102).
        try {
            LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 0);
            LogCatUtil.debug(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 3, "ID = " + mapId);
            LogCatUtil.debug(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 3, "text = " + textData);

            if (mSmartLabelObjectsArray == null) {
                throw new PrinterException(
                        -521,
                        "No label file selected.");
            }

            if (mapId < 0) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(mapID < 0).");
            }

            if (textData == null) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(text = null).");
            }

            // The limit counts String.length(), that is, UTF-16 units: 16384 passes and 16385
            // throws -102.
            if (textData.length() > 16384) {
                throw new PrinterException(
                        -102,
                        "Data size is over 16KB.");
            }

            // Map IDs are one-based while mObjectID is zero-based, so mapId 3 matches the text
            // object whose mObjectID is 2. Only the first matching text object is replaced, and an
            // object of another type with the same ID is skipped. When nothing matches, the method
            // throws -9999.
            for (int i = 0, n = mSmartLabelObjectsArray.size(); i < n; i++) {
                if ((mSmartLabelObjectsArray.get(i).mObjectTypeID == SmartLabelObjectType.SLM_OBJECT_TEXT) &&
                        (mSmartLabelObjectsArray.get(i).mObjectID + 1 == mapId)) {
                    mSmartLabelObjectsArray.get(i).mSmartLabelText.replaceTextData(textData);
                    LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 1);
                    return;
                }
            }
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid(mapID not exist).");
        } catch (PrinterException e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelTextData", LogCatUtil.methodInfo(), 8, "Parameter is invalid.");
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid.");
        }
    }

    /**
     * Replacement of SmartLabel object of image type
     *
     * @param mapId - replaced mapId
     * @param image - replaced image
     * @throws PrinterException
     */
    public void replaceSmartLabelImageData(int mapId, Bitmap image) throws PrinterException {
        // Uses the same checks and the same one-based ID match as the text variant, but against
        // image objects and without a size limit. The new bitmap passed to replaceImageData shows
        // up on the next getSmartLabelImage call.
        try {
            LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelImageData", LogCatUtil.methodInfo(), 0);

            if (mSmartLabelObjectsArray == null) {
                throw new PrinterException(
                        -521,
                        "No label file selected.");
            }

            if (mapId < 0) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(mapID < 0).");
            }

            if (image == null) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(text = null).");
            }

            for (int i = 0, n = mSmartLabelObjectsArray.size(); i < n; i++) {
                if ((mSmartLabelObjectsArray.get(i).mObjectTypeID == SmartLabelObjectType.SLM_OBJECT_IMAGE) &&
                        (mSmartLabelObjectsArray.get(i).mObjectID + 1 == mapId)) {
                    mSmartLabelObjectsArray.get(i).mSmartLabelImage.replaceImageData(image);
                    LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelImageData", LogCatUtil.methodInfo(), 1);
                    return;
                }
            }
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid(mapID not exist).");
        } catch (PrinterException e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelImageData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelImageData", LogCatUtil.methodInfo(), 8, "Parameter is invalid.");
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid.");
        }
    }

    /**
     * Replacement of SmartLabel object of barcode type
     *
     * @param mapId       - replaced mapId
     * @param barcodeData - replaced barcode
     * @throws PrinterException
     */
    public void replaceSmartLabelBarcodeData(int mapId, String barcodeData) throws PrinterException {
        // Mirrors replaceSmartLabelTextData, including the 16384-unit limit, but matches barcode
        // objects. Barcode data that later fails to draw surfaces as an error from
        // getSmartLabelImage, not from this method.
        try {
            LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 0);
            LogCatUtil.debug(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 3, "ID = " + mapId);
            LogCatUtil.debug(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 3, "text = " + barcodeData);

            if (mSmartLabelObjectsArray == null) {
                throw new PrinterException(
                        -521,
                        "No label file selected.");
            }

            if (mapId < 0) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(mapID < 0).");
            }

            if (barcodeData == null) {
                throw new PrinterException(
                        -9999,
                        "Parameter is invalid(text = null).");
            }

            if (barcodeData.length() > 16384) {
                throw new PrinterException(
                        -102,
                        "Data size is over 16KB.");
            }

            for (int i = 0, n = mSmartLabelObjectsArray.size(); i < n; i++) {
                if ((mSmartLabelObjectsArray.get(i).mObjectTypeID == SmartLabelObjectType.SLM_OBJECT_BARCODE) &&
                        (mSmartLabelObjectsArray.get(i).mObjectID + 1 == mapId)) {
                    mSmartLabelObjectsArray.get(i).mSmartLabelBarcode.replaceBarcodeData(barcodeData);
                    LogCatUtil.info(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 1);
                    return;
                }
            }
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid(mapID not exist).");
        } catch (PrinterException e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 8, e.getMessage());
            throw e;
        } catch (Exception e) {
            LogCatUtil.error(CLASS_NAME + ".replaceSmartLabelBarcodeData", LogCatUtil.methodInfo(), 8, "Parameter is invalid.");
            throw new PrinterException(
                    -9999,
                    "Parameter is invalid.");
        }
    }

    /**
     * getLabelId
     * return labelId
     */
    protected int getLabelId() {
        // Valid only after a successful selectSmartLabelFile, because mSmartLabelFile is read here
        // without a null check.
        return mSmartLabelFile.getLabelId();
    }

    /**
     * isRotatedLabel()
     * return rotatedLabel label
     */
    private Boolean isRotatedLabel() {
        // The file's rotation flag decides the result. A value of 1 means rotated and 0 means not
        // rotated. A value of -1 defers to the label ID, where only the four listed IDs count as
        // rotated. Any other value is treated as not rotated.
        Boolean isRotatedLabel = false;

        switch (mSmartLabelFile.getLabelRotation()) {
            case -1:
                isRotatedLabel = (getLabelId() == SmartLabelId.SLP_35L.getValue()) ? true : isRotatedLabel;
                isRotatedLabel = (getLabelId() == SmartLabelId.SLP_JWL.getValue()) ? true : isRotatedLabel;
                isRotatedLabel = (getLabelId() == SmartLabelId.SLP_TP.getValue()) ? true : isRotatedLabel;
                isRotatedLabel = (getLabelId() == SmartLabelId.TL_S4028A.getValue()) ? true : isRotatedLabel;
                break;
            case 0:
                isRotatedLabel = false;
                break;
            case 1:
                isRotatedLabel = true;
                break;
            default:
                break;
        }
        return isRotatedLabel;
    }

    /**
     * isLinerFreeLabel()
     * return linerfree label
     */
    private Boolean isLinerFreeLabel() {
        Boolean isLinerFreeLabel = false;

        // A label counts as liner-free when its ID is one of the six listed here. Otherwise the
        // file's liner-free flag decides, and only the value 1 makes it liner-free.
        if (getLabelId() == SmartLabelId.SLP_LFPDB.getValue() ||
                getLabelId() == SmartLabelId.SLP_LFPDC.getValue() ||
                getLabelId() == SmartLabelId.SLP_LFPDP.getValue() ||
                getLabelId() == SmartLabelId.SLP_LFPDW.getValue() ||
                getLabelId() == SmartLabelId.SLP_Liner_free58.getValue() ||
                getLabelId() == SmartLabelId.SLP_Liner_free40.getValue()) {
            isLinerFreeLabel = true;
        } else if (mSmartLabelFile.getLabelLinerFree() == 1) {
            isLinerFreeLabel = true;
        }
        return isLinerFreeLabel;
    }


    /**
     * drawObjects
     * return BaseLabel
     * draw label object and update BASE LABEL
     */
    // =====================================================================================
    // private method
    // =====================================================================================
    private Bitmap drawObjects() throws PrinterException {

        // Objects are drawn in list order onto mBaseLabel, with later objects painted over earlier
        // ones. The canvas must already exist, or this call throws -513.
        ensureBaseLabel();

        // create drawingtool instance;
        DrawingTool drawingTool = new DrawingTool();

        // object rotation angle
        int objectRotType = 0;

        int countObject = mSmartLabelObjectsArray.size();
        // print all objects to the label
        for (int i = 0; i < countObject; i++) {

            // Each object's box must lie wholly inside the canvas. A negative origin, or x plus
            // width beyond the bitmap width (for example x = 300 and width = 120 on a 406-pixel
            // canvas), makes the whole render return null instead of clipping the object.
            float x = mSmartLabelObjectsArray.get(i).mX;
            float y = mSmartLabelObjectsArray.get(i).mY;
            float height = mSmartLabelObjectsArray.get(i).mHeight;
            float width = mSmartLabelObjectsArray.get(i).mWidth;

            if ((x < 0) || (y < 0) ||
                    (x + width > mBaseLabel.getWidth()) || (y + height > mBaseLabel.getHeight())) {
                return null;
            }

            // Rotation codes from the file are turned into degrees for DrawingTool: left 90
            // becomes 270, 180 stays 180, right 90 becomes 90, and any other code becomes 0. The
            // value is set for every object, so one object's rotation never carries over to the
            // next.
            switch (mSmartLabelObjectsArray.get(i).mRotate) {
                case SLM_ROTATION_LEFT90:
                    objectRotType = 270;
                    break;
                case SLM_ROTATION_ROTATE180:
                    objectRotType = 180;
                    break;
                case SLM_ROTATION_RIGHT90:
                    objectRotType = 90;
                    break;
                default:
                    objectRotType = 0;
                    break;
            }

            // Rotation Type
            drawingTool.setRotation(objectRotType);

            // Text and barcode objects are drawn only when getIsSupport returns true, and image
            // objects only when a bitmap is set. Illust, address and datetime objects are always
            // drawn, and unknown types are skipped. Each draw returns the bitmap that replaces
            // mBaseLabel.
            switch (mSmartLabelObjectsArray.get(i).mObjectTypeID) {

                case SLM_OBJECT_TEXT: {
                    if (mSmartLabelObjectsArray.get(i).mSmartLabelText.getIsSupport()) {
                        // print text
                        mBaseLabel = drawingTool.textImage(mBaseLabel, x, y, width, height,
                                mSmartLabelObjectsArray.get(i).mSmartLabelText);
                    }
                }
                break;

                case SLM_OBJECT_BARCODE: {
                    // A PrinterException from barcode drawing keeps its own code, and any other
                    // failure becomes -9999.
                    try {
                        if (mSmartLabelObjectsArray.get(i).mSmartLabelBarcode.getIsSupport()) {
                            // print barcode
                            mBaseLabel = drawingTool.barcodeImage(mBaseLabel, x, y, width, height,
                                    mSmartLabelObjectsArray.get(i).mSmartLabelBarcode);
                        }
                    } catch (PrinterException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new PrinterException(
                                -9999,
                                "Data is invalid.");
                    }
                }
                break;

                case SLM_OBJECT_ILLUST: {
                    // Any failure here is rethrown as -9999, including a PrinterException, since
                    // catching Exception also catches it.
                    try {
                        // draw illust
                        mBaseLabel = drawingTool.illustImage(mBaseLabel, x, y, width, height,
                                mSmartLabelObjectsArray.get(i).mSmartLabelIllust);
                    } catch (Exception e) {
                        throw new PrinterException(
                                -9999,
                                "Data is invalid.");
                    }
                }
                break;

                case SLM_OBJECT_ADDRESS: {
                    // Address objects reuse the text renderer with the object's mSmartLabelText,
                    // and no support check is made first.
                    try {
                        // draw address
                        mBaseLabel = drawingTool.textImage(mBaseLabel, x, y, width, height,
                                mSmartLabelObjectsArray.get(i).mSmartLabelText);
                    } catch (Exception e) {
                        throw new PrinterException(
                                -9999,
                                "Data is invalid.");
                    }
                }
                break;


                case SLM_OBJECT_DATETIME: {
                    try {
                        // draw date time
                        mBaseLabel = drawingTool.dateTimeImage(mBaseLabel, x, y, width, height,
                                mSmartLabelObjectsArray.get(i).mSmartLabelDateTime);
                    } catch (Exception e) {
                        throw new PrinterException(
                                -9999,
                                "Data is invalid.");
                    }
                }
                break;

                case SLM_OBJECT_IMAGE: {
                    try {
                        // draw image
                        if (mSmartLabelObjectsArray.get(i).mSmartLabelImage.getImage() != null) {
                            mBaseLabel = drawingTool.pictureImage(mBaseLabel, x, y, width, height,
                                    mSmartLabelObjectsArray.get(i).mSmartLabelImage);
                        }
                    } catch (Exception e) {
                        throw new PrinterException(
                                -9999,
                                "Data is invalid.");
                    }

                }
                break;

                default:
                    break;
            }

            // Drawing stops as soon as a call returns null; that null then reaches
            // getSmartLabelImage and becomes -522.
            if (mBaseLabel == null) break;
        }
        return mBaseLabel;
    }

    /**
     * ensureBaseLabel()
     */
    private void ensureBaseLabel() throws PrinterException {
        // check existing mBaseLabel
        if (mBaseLabel == null) {
            // Called at the start of drawObjects, which reads mBaseLabel's size and draws onto it.
            throw new PrinterException(
                    -513,
                    "ensureBaseLabel.");
        }
    }

    /**
     * selectSmartLabelFile(not externsion)
     */
    private void selectSmartLabelFile(String filePath, boolean uriFile) throws PrinterException {

        // Reads the main file's bytes and, separately, the companion label data bytes through
        // FileUtil, using the same path and the same URI flag for both.
        byte[] slData = FileUtil.getByteArrayFromSlFile(mContext, filePath, uriFile);
        // A null second array means there is no label data file. In that case SmartLabelFile gets
        // null as its second stream, and the flag set next switches feed lookups to the table and
        // fixed values.
        byte[] slDataSub = FileUtil.getLabelDataByteArrayFromSlFile(mContext, filePath, uriFile);

        // check label data file exist
        mIsLabelDataFileExist = (slDataSub == null) ? false : true;

        // create new smartlabel file instance
        mSmartLabelFile =
                new SmartLabelFile(new ByteArrayInputStream(slData),
                        (mIsLabelDataFileExist) ? new ByteArrayInputStream(slDataSub) : null);
    }

    /**
     * checkUriFile(not externsion)
     */
    protected boolean checkUriFile(String fileUri) throws PrinterException {

        // The size check comes first, so an empty file throws -101 whatever its extension. The
        // extension is then taken from the name that FileUtil resolves for the URI.
        Uri uri = Uri.parse(fileUri);
        if (FileUtil.getUriFileSize(mContext, fileUri) == 0) {
            throw new PrinterException(-101,
                    "The data with a data size of 0 bytes was specified.");
        }

        // check extension
        String fileExtension = FileUtil.getFileExtension(
                FileUtil.getUriFileName(mContext, fileUri));
        // The extension must equal "sl" or "slex" exactly, since the comparison uses equals.
        // Anything else returns false, which the caller maps to -303.
        if (!FILE_EXTENSION_SL.equals(fileExtension) &&
                !FILE_EXTENSION_SLEX.equals(fileExtension)) {
            return false;
        }

        // check file format
        return FileUtil.checkUriLabelFile(mContext, uri);
    }

    /**
     * checkFile(not externsion)
     */
    protected boolean checkFile(String filePath) throws PrinterException {

        // check filepath
        if (filePath == null || filePath.length() == 0) {
            // A null or empty path is rejected with -9999 before any File object is built.
            throw new PrinterException(-9999,
                    "Parameter is invalid: File path is empty or null.");
        }

        // create file instance
        File file = new File(filePath);

        // check file exist and permission
        try {
            // exists() and length() throw SecurityException when a security manager denies read
            // access, and that case becomes -303. A zero length is rejected with -101 before the
            // extension is looked at.
            if (!file.exists()) {
                throw new PrinterException(-301,
                        "File does not exist.");
            }

            if (file.length() == 0) {
                throw new PrinterException(-101,
                        "The data with a data size of 0 bytes was specified.");
            }
        } catch (SecurityException e) {
            throw new PrinterException(-303,
                    "File is invalid.");
        }

        // check extension
        String fileExtension = FileUtil.getFileExtension(file.getName());
        // Uses the same exact "sl" or "slex" rule as checkUriFile; a false result here becomes
        // -303 in the caller.
        if (!FILE_EXTENSION_SL.equals(fileExtension)
                && !FILE_EXTENSION_SLEX.equals(fileExtension)) {
            return false;
        }

        // check file format
        return FileUtil.checkLabelFile(file);
    }

    /**
     * getLabelInitFeedValue(not externsion)
     */
    protected int getLabelInitFeedValue(String printerName) {
        // With a label data file, the value comes from the file's per-printer map, or -1 when the
        // printer is not in it. Without that file, only the first named printer reads the static
        // table, and every other name returns 0. printerName must not be null, because a switch on
        // a String dereferences it.
        Integer initFeedValue = 0;
        if (mIsLabelDataFileExist) {//Is there LP file..?
            // Get initial feedvalue for specific printer name from LP file
            initFeedValue = getLabelFeedValueFromBinFile(printerName);
        } else {
            // Get initial feedvalue for specific printer name from static table
            switch (printerName) {
                case "SII SLP7x0":
                    initFeedValue = getLabelFeedValueFromTable();
                    break;
                case "SII MP-B21L":
                    break;
                case "SII MP-B30L":
                    break;
                case "":
                default:
                    break;
            }
        }

        return initFeedValue;
    }

    /**
     * getLabelFeedValueFromBinFile(not externsion)
     */
    protected int getLabelFeedValueFromBinFile(String printerName) {
        // Looks up printerName in the parsed file's initial feed map; a missing entry returns -1.
        Integer resultValue = 0;

        resultValue = (Integer) mSmartLabelFile.getLabelInitialFeedMap().get(printerName);
        if (null == resultValue)   //Can not find PrinterValue from LP file
        {
            resultValue = -1;//Get value error
            return resultValue;
        }
        return resultValue;
    }

    /**
     * getLabelFeedValueFromTable(not externsion)
     */
    protected int getLabelFeedValueFromTable() {
        // The static table is built lazily, so createLabelIdTable must run before the lookup
        // below.
        int initFeedValue = 0;

        // check table
        createLabelIdTable();

        // get label id
        Integer tempLabelId = labelIdTable.get(getLabelId());

        //Can not find labelID from static table
        if (null == tempLabelId) {
            initFeedValue = -1; //Get value error
            return initFeedValue;
        }

        // InitialFeed = 5 + FlgOfFeedAdjustment
        initFeedValue = tempLabelId + 5;

        // The result is the table value plus 5. A label mapped to 3 gives 8, a liner-free label
        // mapped to 0 gives 5, and an unlisted ID has already returned -1 before this point.
        return initFeedValue;
    }

    /**
     * getLabelBackFeedValue(not externsion)
     */
    protected int getLabelBackFeedValue(String printerName) {
        // Back feed by printer name. The first name reads the file's back feed map when a label
        // data file exists, and otherwise uses 68. The second name reads the map only when a file
        // exists, and otherwise gets 0. The third name, the empty string and any unknown name all
        // give 0.
        Integer backFeedValue = 0;

        switch (printerName) {
            case "SII SLP7x0":
                if (mIsLabelDataFileExist) {
                    backFeedValue = getLabelBackFeedValueFromBinFile(printerName);
                } else {
                    backFeedValue = 68;
                }
                break;
            case "SII MP-B21L":
                if (mIsLabelDataFileExist) {
                    backFeedValue = getLabelBackFeedValueFromBinFile(printerName);
                }
                break;
            case "SII MP-B30L":
            case "":
                backFeedValue = 0;
                break;
            default:
                break;
        }
        return backFeedValue;

    }

    /**
     * getLabelBackFeedValueFromBinFile(not externsion)
     */
    protected int getLabelBackFeedValueFromBinFile(String printerName) {
        Integer resultValue = 0;

        // Same lookup as getLabelFeedValueFromBinFile, but on the back feed map; it returns -1
        // when the printer is absent.
        resultValue = (Integer) mSmartLabelFile.getLabelBackFeedMap().get(printerName);
        if (null == resultValue)   //Can not find PrinterValue from LP file
        {
            resultValue = -1;
            return resultValue;
        }
        return resultValue;
    }

    /**
     * Builds the shared table only on first use; later calls stop at the null check. Many IDs
     * share the value 3, and the six liner-free IDs map to 0, which gives them an initial feed of
     * 5.
     */
    private void createLabelIdTable() {
        if (labelIdTable == null) {
            labelIdTable = new HashMap<>();
            labelIdTable.put(SmartLabelId.SLP_1.getValue(), 1);
            labelIdTable.put(SmartLabelId.SLP_2.getValue(), 2);
            labelIdTable.put(SmartLabelId.SLP_1BLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1GLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1OLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1PLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1RL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1RLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1RLC.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_1YLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_27210.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_2RLE.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_2RLH.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_35L.getValue(), 19);
            labelIdTable.put(SmartLabelId.SLP_DRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_FLB.getValue(), 12);
            labelIdTable.put(SmartLabelId.SLP_FLG.getValue(), 12);
            labelIdTable.put(SmartLabelId.SLP_FLR.getValue(), 12);
            labelIdTable.put(SmartLabelId.SLP_FLW.getValue(), 12);
            labelIdTable.put(SmartLabelId.SLP_FN.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_FW.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_JWL.getValue(), 5);
            labelIdTable.put(SmartLabelId.SLP_MRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_MRLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_MRLC.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_NB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_NR.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_OPMRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_R2RL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_RDO.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_RMRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_RSRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_RTL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_RTNC.getValue(), 7);
            labelIdTable.put(SmartLabelId.SLP_SRL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_SRLB.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_SRLC.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_TMRL.getValue(), 7);
            labelIdTable.put(SmartLabelId.SLP_TP.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_TRL.getValue(), 4);
            labelIdTable.put(SmartLabelId.SLP_VSL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_VTL.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_ZIP.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_4AFL.getValue(), 12);
            labelIdTable.put(SmartLabelId.SLP_4AST.getValue(), 3);
            labelIdTable.put(SmartLabelId.SLP_P150_TF62KS_E.getValue(), 15);
            labelIdTable.put(SmartLabelId.SLP_LFPDW.getValue(),  0);
            labelIdTable.put(SmartLabelId.SLP_LFPDB.getValue(),  0);
            labelIdTable.put(SmartLabelId.SLP_LFPDC.getValue(),  0);
            labelIdTable.put(SmartLabelId.SLP_LFPDP.getValue(),  0);
            labelIdTable.put(SmartLabelId.SLP_Liner_free58.getValue(),  0);
            labelIdTable.put(SmartLabelId.SLP_Liner_free40.getValue(),  0);
            labelIdTable.put(SmartLabelId.TL_S4046A.getValue(),  3);
            labelIdTable.put(SmartLabelId.TL_S4028A.getValue(),  3);
            labelIdTable.put(SmartLabelId.TL_S1RLA.getValue(),  3);
            labelIdTable.put(SmartLabelId.TL_SMRLA.getValue(),  3);
            labelIdTable.put(SmartLabelId.TL_SSRLA.getValue(),  3);
        }
    }
}
