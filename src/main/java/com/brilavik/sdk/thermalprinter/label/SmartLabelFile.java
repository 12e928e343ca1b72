/*
 * Reads a smart-label file through SlAnalyzer and turns the resulting label tree into a flat list
 * of SmartLabelObject entries, plus label-wide settings. Each constructor builds the analyzer,
 * rejects input that yields no label, then calls setAnalyzerResult. That method works out the
 * print area, orientation, base resolution, type id and the per-model feed maps, then passes every
 * root object to selectObject. selectObject converts one object by its type, recursing into
 * groups, scales its geometry from the label's base resolution to the printer DPI and appends it
 * to the shared list. All state is filled during construction; the public methods only return it.
 */
package com.brilavik.sdk.thermalprinter.label;

import android.graphics.Bitmap;

import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlAnalyzer;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpAddressLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpBarcodeLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpDateTimeLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpEnums;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpGroupLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpIllustLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpLabel;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpPictureLabelObject;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpString;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpStringAttribute;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpTextLabelObject;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Every field is set while the constructor runs and is only read afterwards, but the list and maps
 * are handed out by reference, so callers that change them change this object's state.
 */
public class SmartLabelFile {

	// --------------------------------------
	// ** member objects **
	private ArrayList<SmartLabelObject> mSmartLabelObjectArray;
	/**
	 * Usable width: label width minus the left and right margins, in the label's own units; for
	 * example width 100 with margins 5 and 3 gives 92.
	 */
	private float mLabelPrintAreaWidth;
	private float mLabelPrintAreaHeight;
	/**
	 * True only when the label orientation is Vertical; every other orientation value counts as
	 * landscape.
	 */
	private boolean isLabelPortrait;
	/**
	 * Resolution that the label's object coordinates are expressed in; starts at 96 and is
	 * replaced by the label's value before any object is scaled.
	 */
	private int mBaseResolution;
	/**
	 * Taken from LabelTypeID1; stays -1 only if construction never reaches setAnalyzerResult.
	 */
	private int mLabelId;
	private SlpLabel mLabel;
	private SlAnalyzer mSlAnalyzer;
	/**
	 * Maps model name to back feed. It stays null when the label has no labelData, so callers must
	 * check for null before using it.
	 */
	protected Map<String, Integer> mLabelBackFeedMap;
	protected Map<String, Integer> mLabelInitialFeedMap;
	/**
	 * Copied from labelData.rotation; -1 means the label carried no labelData.
	 */
	private int mLabelRotation;
	/**
	 * Lowest bit of labelData.labelInfo, so 0 or 1 when labelData exists (labelInfo 5 gives 1,
	 * labelInfo 4 gives 0), and -1 when it does not.
	 */
	private int mLabelLinerFree;
	// --------------------------------------

	// --------------------------------------
	// ** Constructor **
	public SmartLabelFile(ByteArrayInputStream ls_bis) throws PrinterException {
		this.mLabelPrintAreaWidth = 0;
		this.mLabelPrintAreaHeight = 0;
		this.isLabelPortrait = true;
		this.mBaseResolution = 96;
		this.mLabelId = -1;
		this.mLabel = null;
		this.mSlAnalyzer = null;
		this.mLabelBackFeedMap = null;
		this.mLabelInitialFeedMap = null;
		this.mLabelRotation = -1;
		this.mLabelLinerFree = -1;
		this.mSmartLabelObjectArray = null;
		// All parsing happens inside SlAnalyzer. A null label is treated as invalid input, and
		// construction fails with code -303 rather than returning an object with no label behind
		// it.
		this.mSlAnalyzer = new SlAnalyzer(ls_bis);
		if (this.mSlAnalyzer.getSlpLabel() == null) {
			this.mSmartLabelObjectArray = null;
			throw new PrinterException(-303, "File is invalid.");
		}
		// Must run only after the null check, because setAnalyzerResult dereferences the label and
		// its size, margin and property fields without checking them.
		setAnalyzerResult();
	}

	/**
	 * Same path as the one-stream constructor. The only difference is that the analyzer also
	 * receives the second stream; the -303 rejection and setAnalyzerResult call are identical.
	 */
	public SmartLabelFile(ByteArrayInputStream ls_bis, ByteArrayInputStream ld_bis) throws PrinterException {
		this.mLabelPrintAreaWidth = 0;
		this.mLabelPrintAreaHeight = 0;
		this.isLabelPortrait = true;
		this.mBaseResolution = 96;
		this.mLabelId = -1;
		this.mLabel = null;
		this.mSlAnalyzer = null;
		this.mLabelBackFeedMap = null;
		this.mLabelInitialFeedMap = null;
		this.mLabelRotation = -1;
		this.mLabelLinerFree = -1;
		this.mSmartLabelObjectArray = null;
		this.mSlAnalyzer = new SlAnalyzer(ls_bis, ld_bis);
		if (this.mSlAnalyzer.getSlpLabel() == null) {
			this.mSmartLabelObjectArray = null;
			throw new PrinterException(-303, "File is invalid.");
		}
		setAnalyzerResult();
	}
	// --------------------------------------
	// --------------------------------------
	// ** Analyze **
	
	// ---- get SLP result ----
	private void setAnalyzerResult() {
		
		// --------------
		// ** label **
		this.mLabel = this.mSlAnalyzer.getSlpLabel();
		
		// ---- label size ----
		this.mLabelPrintAreaWidth = this.mLabel.size.Width - this.mLabel.margin.Right - this.mLabel.margin.Left;
		this.mLabelPrintAreaHeight = this.mLabel.size.Height - this.mLabel.margin.Top - this.mLabel.margin.Bottom;
		if (this.mLabel.labelProperty.Orientation == SlpEnums.LabelOrientation.Vertical) {
			this.isLabelPortrait = true;
		} else {
			this.isLabelPortrait = false;
		}
		// Must be set before the object loop below, because selectObject scales every position and
		// size from this resolution to PrinterBase.PRINT_DPI.
		this.mBaseResolution = this.mLabel.baseResolution;
		// -------------------
		
		// ---- label type ----
		this.mLabelId = this.mLabel.labelProperty.LabelTypeID1;
		// --------------------
		
		// ---- label Data ----
		if (this.mLabel.labelData != null) {
			// BackFeed
			createBackFeedMap();
			// InitialFeed
			createInitialFeedMap();
			// rotation
			this.mLabelRotation = this.mLabel.labelData.rotation;
			// labelPitchFreeFlag
			this.mLabelLinerFree = (this.mLabel.labelData.labelInfo & 0x00000001);
		}
		// -------------------
		
		// end **label**
		// --------------
		
		// --------------------------------------
		// ** label objects**
		int object_count = this.mLabel.slpRootLabelObject.objectCount;
		// A fresh list is created here and filled by selectObject. Group children are appended as
		// separate entries, so the final size can be larger than object_count.
		this.mSmartLabelObjectArray = new ArrayList<SmartLabelObject>();
		for (int i = 0; i < object_count; i++) {
			// The loop is bounded by objectCount, not by the array length, so the two must agree
			// in the parsed label.
			selectObject(this.mLabel.slpRootLabelObject.labelObjects[i]);
		}
	}
	// ------------------------

	// ---- label object ----
	private void selectObject(SlpLabelObject item){
		// Every case in the switch below assigns this, including Unknown and default, which
		// produce an unsupported placeholder.
		SmartLabelObject objectData = null;
		// Each case casts item to the subclass for its objectTypeID. The analyzer must pair type
		// id and class, or the cast throws ClassCastException.
		switch (item.commonProperty.objectTypeID) {
	    case Text:{
	    	SlpTextLabelObject textObject = (SlpTextLabelObject)item;
	    	SmartLabelFont tf;
	    	// ---- serialObject ----
	    	Boolean Flag = false;
	    	// A text object is replaced by an unsupported placeholder if any one of three
	    	// conditions holds: it is serialized, it contains a special-character attribute, or it
	    	// has a postal code field other than "NONE".
	    	if (textObject.textProperty.Serialization){
	    		Flag = true;
	    	}
	    	// ------------------------
	    	// ---- linkFlag ----
	    	if (getIncludeTextFieldLink(textObject.attributeText)){
	    		Flag = true;
	    	}
	    	// ------------------
	    	// ---- isPostal ----
	    	if (textObject.textProperty.PostalCodeFieldID.compareTo("NONE") != 0){
	    		Flag = true;
	    	}
	    	// ------------------
			if (Flag){
				// The placeholder keeps the object's sequence number and, through the shared code
				// after the switch, its position, size and rotation, so layout slots are
				// preserved.
				objectData = new SmartLabelObject(SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_UNSUPPORT, item.perObjectTypeSequence);
			}else{
				String text = textObject.attributeText.Strings;
				// When attributes exist, only the first one styles the whole string. Without
				// attributes, the text property's own font settings are used instead.
				if (textObject.attributeText.AttributeCount>0){
					// ---- attribtues ----
					SlpStringAttribute attributes = textObject.attributeText.Attributes[0];
					tf = getStringTextAttributes(
							attributes.FontName,
							attributes.FontSize,
							attributes.FontStyle_2,
							attributes.Reversed,
							attributes.Underline_2,
							attributes.CancelLine_2,
							attributes.CharDeco_2,
							attributes.PlacementH,
							attributes.PlacementV);
					// --------------------
				}else{
					// ---- property ----
					tf = getStringTextAttributes(
							textObject.textProperty.FontName,
							textObject.textProperty.FontSize,
							textObject.textProperty.FontStyle,
							textObject.textProperty.Reversed,
							textObject.textProperty.Underline,
							textObject.textProperty.CancelLine,
							textObject.textProperty.CharDeco,
							textObject.textProperty.PlacementH,
							textObject.textProperty.PlacementV);
					// ------------------
				}
				// ---- TextFit ----
				if (textObject.textProperty.TextOverflow == SlpEnums.TextOverFlow.Fit){
					// Only the Fit overflow mode turns fitting on; every other overflow mode
					// leaves the text unfitted.
					tf.setTextFit(true);
				}else {
					tf.setTextFit(false);
				}
				// -----------------
				SmartLabelText text1 = new SmartLabelText(text, tf, true);
				// The final true argument marks this as ordinary text. The address case below
				// passes the same value.
				objectData = new SmartLabelObject(text1, item.perObjectTypeSequence);
			}
			break;}
	    case Picture:{
	    	SlpPictureLabelObject pictureObject = (SlpPictureLabelObject)item;
	    	Bitmap bitmap = null;
	    	// Pictures sourced from a file reference or clip art get no bitmap, so SmartLabelImage
	    	// is built with a null bitmap for them.
	    	if ((pictureObject.PictureProperty.SourceType_2 != SlpEnums.SourceType.FileReference) && (pictureObject.PictureProperty.SourceType_2 != SlpEnums.SourceType.ClipArt)) {	    	
	    		byte[] values = new byte[pictureObject.ImageData.length];
		    	System.arraycopy(pictureObject.ImageData, 0, values, 0, pictureObject.ImageData.length);
		    	// Each byte of ImageData becomes one opaque gray pixel with equal red, green and
		    	// blue. For example 0x80 gives 0xFF808080; the & 0xFF stops the byte from
		    	// sign-extending to -128.
		    	int[] colorBuf = new int[pictureObject.ImageData.length];
				for (int j = 0; j < values.length; j++) {
					int r = ((int) values[j] & 0xFF);
					int g = ((int) values[j] & 0xFF);
					int b = ((int) values[j] & 0xFF);
					colorBuf[j] = ((int) 0xFF << 24) | (r << 16) | (g << 8) | b;
				}
				// The pixel buffer has one int per byte, laid out row by row using ImageWidth and
				// ImageHeight from the picture object.
				bitmap = Bitmap.createBitmap(colorBuf, pictureObject.ImageWidth, pictureObject.ImageHeight, Bitmap.Config.ARGB_8888);
	    	}
			SmartLabelEnum.SmartLabelDithering dithertype = SmartLabelEnum.SmartLabelDithering.SLM_DITHERING_ERRORDIFFUSION;
			// Only DitherType None turns dithering off; every other dither type maps to error
			// diffusion.
			if (pictureObject.PictureProperty.DitherType_2 == SlpEnums.DitherType.None) {
				dithertype = SmartLabelEnum.SmartLabelDithering.SLM_DITHERING_DISABLE;
			}

			SmartLabelEnum.SmartLabelImageScale imagescale = SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_FIT;
			// Original, Fit and BestFit map directly; any other scale value falls back to original
			// size.
			if (pictureObject.PictureProperty.Scale == SlpEnums.ImageScale.Original) {
				imagescale = SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_ORIGINAL;
			}
			else if (pictureObject.PictureProperty.Scale == SlpEnums.ImageScale.Fit) {
				imagescale =  SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_FIT;
			}
			else if (pictureObject.PictureProperty.Scale == SlpEnums.ImageScale.BestFit) {
				imagescale =  SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_BESTFIT;
			}
			else {
				imagescale =  SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_ORIGINAL;
			}

			SmartLabelEnum.SmartLabelPictureFrame frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;
			// When PictureSizeTruck is set, Thin and Thick frames use the IMAGESIZE variants.
			// Otherwise they use the plain variants. Any unknown frame value means no frame in
			// both branches.
			if (pictureObject.PictureProperty.PictureSizeTruck) {
				if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.None) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;
				}
				else if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.Thin) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THIN_IMAGESIZE;
				}
				else if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.Thick) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THICK_IMAGESIZE;
				}
				else {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;
				}
			}
			else {
				if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.None) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;
				}
				else if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.Thin) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THIN;
				}
				else if (pictureObject.PictureProperty.PictureFrame_2 == SlpEnums.PictureFrame.Thick) {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THICK;
				}
				else {
					frametype = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;
				}

			}
			SmartLabelImage image2 = new SmartLabelImage(bitmap, dithertype, imagescale, frametype);
			objectData = new SmartLabelObject(image2, item.perObjectTypeSequence);
			break; }
	    case Barcode:{
	    	SlpBarcodeLabelObject barcodeObject= (SlpBarcodeLabelObject)item;
	    	SmartLabelEnum.SmartLabelErrorCorrection errorCorrection = null;
	    	SmartLabelEnum.SmartLabelBarcodeSymbol symbol = null;
	    	// true while the barcode can be printed as it is
	    	Boolean enableFlag = true;
	    	// ---- serialObject ----
	    	if (barcodeObject.BarcodeProperty.Serialization){
	    		// The barcode is still built when disabled; enableFlag is passed into it rather
	    		// than producing an unsupported placeholder.
	    		enableFlag = false;
	    	}
	    	// ------------------------
	    	// ---- linkFlag ----
	    	if (barcodeObject.BarcodeProperty.DBFieldLocations.length!=0){
	    		// Any database field location marks the barcode as linked data, which is not
	    		// printed as it stands.
	    		enableFlag = false;
	    	}
	    	// ------------------
	    	// ---- barcodeText ----
	    	String barcodeText = barcodeObject.BarcodeProperty.Text;
	    	// Empty content disables the barcode but still keeps its slot and geometry.
	    	if (barcodeText.isEmpty()){
	    		enableFlag = false;
	    	}
	    	// ------------------
	    	// ---- barcodeSymbol ----
	    	switch (barcodeObject.BarcodeProperty.BarcodeType_2) {
			case CODEBAR:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_CODABAR;
				break;
			case CODE39:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_CODE39;
				break;
			case INTERLEAVED_2_OF_5:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_ITF;
				break;
			case CODE128:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_CODE128;
				break;
			case UPC_A:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_UPC_A;
				break;
			case UPC_E:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_UPC_E;
				break;
			case EAN8:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_EAN8;
				break;
			case EAN13:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_EAN13;
				break;
			case PDF417:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_PDF417;
				// Error correction is chosen by ordinal. PDF417 uses BarcodeSecurity directly, QR
				// adds 10 and DataMatrix adds 20; for example QR security 2 selects ordinal 12.
				// For one-dimensional symbologies it stays null.
				errorCorrection = SmartLabelEnum.SmartLabelErrorCorrection.fromOrdinal(barcodeObject.BarcodeProperty.BarcodeSecurity);
				break;
			case DATAMATRIX:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_DATAMATRIX;
				errorCorrection = SmartLabelEnum.SmartLabelErrorCorrection.fromOrdinal(barcodeObject.BarcodeProperty.BarcodeSecurity + 20);
				break;
			case QR_CODE:
				symbol = SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_QRCODE;
				errorCorrection = SmartLabelEnum.SmartLabelErrorCorrection.fromOrdinal(barcodeObject.BarcodeProperty.BarcodeSecurity + 10);
				break;
			default:
				// Symbologies without a mapping leave symbol null and disable the barcode.
				enableFlag = false;
				break;
	    	}
	    	// ------------------------
			SmartLabelBarcode barcode = new SmartLabelBarcode(barcodeText, symbol, errorCorrection,
					barcodeObject.BarcodeProperty.BarHeight, barcodeObject.BarcodeProperty.FontName,	barcodeObject.BarcodeProperty.FontSize,
					barcodeObject.BarcodeProperty.FontStyle_2, barcodeObject.BarcodeProperty.BarcodeMode, barcodeObject.BarcodeProperty.ReadableText,
					barcodeObject.BarcodeProperty.PlacementH, barcodeObject.BarcodeProperty.BarcodePlaceH, barcodeObject.BarcodeProperty.BarcodePlaceV, enableFlag);
			// Bar height and font size are rescaled from the point-to-inch factor and the printer
			// DPI, not from mBaseResolution, unlike the object geometry set after the switch.
			barcode.setBarHeight(PrinterBase.POINT_TO_INCH, PrinterBase.PRINT_DPI);
			barcode.setFontSize(PrinterBase.POINT_TO_INCH, PrinterBase.PRINT_DPI);
			SmartLabelObject barcode1 = new SmartLabelObject(barcode, item.perObjectTypeSequence);
			objectData = barcode1;
			break; }
	    case Illust:{
	    	SlpIllustLabelObject illustObject= (SlpIllustLabelObject)item;
	    	SmartLabelEnum.SmartLabelIllustType type = null;
	    	// Unmapped illustration types fall back to a line, unmapped line types to solid, and
	    	// unmapped thicknesses to the thinnest width.
	    	switch (illustObject.IllustType_2) {
	    	case Line:
	    		type = SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_LINE;
	    		break;
	    	case Rect:
	    		type = SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_RECT;
	    		break;
	    	case Circle:
	    		type = SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_CIRCLE;
	    		break;
	    	case FreeHand:
	    		type = SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_FREEHAND;
	    		break;
	    	default:
	    		type = SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_LINE;
	    		break;
	    	}
	    	SmartLabelEnum.SmartLabelIllustLineType lineType = null;
	    	switch (illustObject.IllustProperty.LineType_2) {
	    	case Solid:
	    		lineType = SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID;
	    		break;
	    	case Dotted:
	    		lineType = SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DOTTED;
	    		break;
	    	case Dashed:
	    		lineType = SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DASHED;
	    		break;
	    	case Double:
	    		lineType = SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DOUBLE;
	    		break;
	    	default:
	    		lineType = SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID;
	    		break;
	    	}
	    	SmartLabelEnum.SmartLabelIllustLineBold lineBold = null;
	    	switch (illustObject.IllustProperty.LineBold_2) {
	    	case Bold_025:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_025;
	    		break;
	    	case Bold_050:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_050;
	    		break;
	    	case Bold_075:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_075;
	    		break;
	    	case Bold_100:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_100;
	    		break;
	    	case Bold_150:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_150;
	    		break;
	    	case Bold_200:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_200;
	    		break;
	    	case Bold_250:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_250;
	    		break;
	    	case Bold_300:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_300;
	    		break;
	    	case Bold_350:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_350;
	    		break;
	    	case Bold_400:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_400;
	    		break;
	    	default:
	    		lineBold = SmartLabelEnum.SmartLabelIllustLineBold.SLM_ILLUST_LINEBOLD_025;
	    		break;
	    	}
	    	// The begin position is matched by its numeric value, so SmartLabelBeginPosition
	    	// ordinals must line up with the values the analyzer produces.
	    	SmartLabelEnum.SmartLabelBeginPosition beginPos = SmartLabelEnum.SmartLabelBeginPosition.fromOrdinal(illustObject.objectBeginPos.getValue());
	    	SmartLabelIllust illust = new SmartLabelIllust(type, lineType, lineBold, beginPos, illustObject.IllustProperty.FixAspectRatio);
			SmartLabelObject illust1 = new SmartLabelObject(illust, item.perObjectTypeSequence);
			objectData = illust1;
			break; }
	    case Group:{
	    	SlpGroupLabelObject groupObject = (SlpGroupLabelObject)item;
	    	int groupObjectCount = groupObject.ObjectCount;
	    	// Children are converted and appended before the group marker itself. A group of 3
	    	// therefore adds 3 child entries followed by 1 SLM_OBJECT_GROUP entry.
	    	for (int j = 0; j < groupObjectCount; j++){
				selectObject(groupObject.LabelObjects[j]);
			}
			// The group entry carries no content; it only records the group's own sequence number
			// and geometry.
			SmartLabelObject group1 = new SmartLabelObject(SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_GROUP, item.perObjectTypeSequence);
			objectData = group1;	    	
	    	break;}
	    case DateTime:
	    	SlpDateTimeLabelObject datetimeObject = (SlpDateTimeLabelObject)item;
	    	SmartLabelEnum.SmartLabelDateTimeSetting Setting = SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_NOW;
	    	SmartLabelEnum.SmartLabelDateTimeFormat Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_DATEONLY;
	    	SmartLabelEnum.SmartLabelDisplayDateFormat DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_YYYYMMDD;
	    	int[] Offset = {0,0};
	    	// Starts as the current time. The Print and PrintAddTime cases leave it unchanged;
	    	// only User and default overwrite it.
	    	Calendar userDateTime = Calendar.getInstance();
			switch(datetimeObject.DateTimeProperty.DateTimeSetting_2){
			case Print:
				Setting = SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_PRINT;
				break;
			case User:
				Setting = SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_USER;
				// Calendar months are zero-based, so the stored month is reduced by one; month 3
				// becomes Calendar value 2, which is March.
				userDateTime.set(
						datetimeObject.DateTimeProperty.UserDateTime.Year,
						datetimeObject.DateTimeProperty.UserDateTime.Month - 1,
						datetimeObject.DateTimeProperty.UserDateTime.Day,
						datetimeObject.DateTimeProperty.UserDateTime.Hour,
						datetimeObject.DateTimeProperty.UserDateTime.Minute);
				break;
			case PrintAddTime:
				Setting = SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_PRINTADDTIME;
				// Day and hour from SettingDateTime become the offset applied to print time; for
				// example Day 1 and Hour 6 give {1, 6}.
				Offset[0] = datetimeObject.DateTimeProperty.SettingDateTime.Day;
				Offset[1] = datetimeObject.DateTimeProperty.SettingDateTime.Hour;
				break;
			default:
				Setting = SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_NOW;
				// Any setting other than Print, User or PrintAddTime is treated as NOW, and the
				// calendar is filled from SettingDateTime rather than kept at the current time.
				userDateTime.set(
						datetimeObject.DateTimeProperty.SettingDateTime.Year,
						datetimeObject.DateTimeProperty.SettingDateTime.Month - 1,
						datetimeObject.DateTimeProperty.SettingDateTime.Day,
						datetimeObject.DateTimeProperty.SettingDateTime.Hour,
						datetimeObject.DateTimeProperty.SettingDateTime.Minute);
				break;
			}

			// There is no default here, so an unmatched format keeps the date-only value set
			// above.
			switch(datetimeObject.DateTimeProperty.DateTimeFormat_2){
			case DateOnly:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_DATEONLY;
				break;
			// Each New variant shares its branch with the older value of the same name, so both
			// map to one output format.
			case DateAndTimeNew:
			case DateAndTime:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_DATEANDTIME;
				break;
			case TimeOnlyNew:
			case TimeOnly:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_TIMEONLY;
				break;
			case TimeOnlyOmitMinAmPmL:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINAMPML;
				break;
			case DateAndTimeOmitMinAmPmL:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINAMPML;
				break;
			case TimeOnlyOmitMinJp:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINJP;
				break;
			case DateAndTimeOmitMinJp:
				Format = SmartLabelEnum.SmartLabelDateTimeFormat.SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINJP;
				break;
			}
			
			// An unmatched display format keeps YYYYMMDD from the initial assignment.
			switch(datetimeObject.DateTimeProperty.DispDateFormat){
			case MMDDYYYY:
			case MMDDYYYY_NEW:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY;
				break;
			case DDMMYYYY:
			case DDMMYYYY_NEW:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY;
				break;
			case YYYYMMDD:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_YYYYMMDD;
				break;
			case PERIODYYYYMMDD:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD;
				break;
			case PERIODMMDDYYYY:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY;
				break;
			case PERIODDDMMYYYY:
				DispDateFormat = SmartLabelEnum.SmartLabelDisplayDateFormat.SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY;
				break;
			}

			SmartLabelFont textfont = new SmartLabelFont();
			textfont.setFontName(datetimeObject.DateTimeProperty.FontName);
			textfont.setTextSize(datetimeObject.DateTimeProperty.FontSize);
			// Each style sets both flags explicitly, so a style other than the three named ones
			// ends up neither bold nor italic.
			if (datetimeObject.DateTimeProperty.FontStyle_2 == SlpEnums.FontStyle.Italic) {
				textfont.setItalic(true);
				textfont.setBold(false);
			}
			else if(datetimeObject.DateTimeProperty.FontStyle_2 == SlpEnums.FontStyle.BoldItalic){
				textfont.setItalic(true);
				textfont.setBold(true);
			}
			else if(datetimeObject.DateTimeProperty.FontStyle_2 == SlpEnums.FontStyle.Bold){
				textfont.setItalic(false);
				textfont.setBold(true);
			}
			else{
				textfont.setItalic(false);
				textfont.setBold(false);
			}
			// Date and time text is always fitted, regardless of any overflow setting.
			textfont.setTextFit(true);
			textfont.setTextAlignment(datetimeObject.DateTimeProperty.PlacementH.getValue() << 8 + datetimeObject.DateTimeProperty.PlacementV.getValue());
			SmartLabelDateTime datetime1 = new SmartLabelDateTime(Setting, Format, DispDateFormat,
					datetimeObject.DateTimeProperty.DateFormat, datetimeObject.DateTimeProperty.DateCulture,
					datetimeObject.DateTimeProperty.TimeFormat, datetimeObject.DateTimeProperty.TimeCulture,
					Offset, userDateTime, textfont);
			SmartLabelObject datetime = new SmartLabelObject(datetime1, item.perObjectTypeSequence);
	    	objectData = datetime;
	    	break;
	    case Address:
	    	// The address object is printed as plain text from its return address string, with its
	    	// font built from the address property.
	    	SlpAddressLabelObject addressObject = (SlpAddressLabelObject)item;
	    	// ---- text ----
	    	String text = addressObject.AddressProperty.ReturnAddress.ReturnAddressText.Strings;
	    	// --------------
	    	// ---- font ----
	    	SmartLabelFont addfont = new SmartLabelFont();
	    	addfont.setFontName(addressObject.AddressProperty.FontName);
	    	addfont.setTextSize(addressObject.AddressProperty.FontSize);
			if (addressObject.AddressProperty.FontStyle_2 == SlpEnums.FontStyle.Italic) {
				addfont.setItalic(true);
				addfont.setBold(false);
			}
			else if(addressObject.AddressProperty.FontStyle_2 == SlpEnums.FontStyle.BoldItalic){
				addfont.setItalic(true);
				addfont.setBold(true);
			}
			else if(addressObject.AddressProperty.FontStyle_2 == SlpEnums.FontStyle.Bold){
				addfont.setItalic(false);
				addfont.setBold(true);
			}
			else{
				addfont.setItalic(false);
				addfont.setBold(false);
			}
			addfont.setTextFit(true);
			addfont.setTextAlignment(addressObject.AddressProperty.PlacementH.getValue() << 8 + addressObject.AddressProperty.PlacementV.getValue());
			// --------------
			// ---- address ----
			Boolean addFlag = true;
			// Passes the same true flag that ordinary text uses.
			SmartLabelText address1 = new SmartLabelText(text, addfont, addFlag);
			SmartLabelObject address = new SmartLabelObject(address1, item.perObjectTypeSequence);
			objectData = address;
			break;
		case Unknown:
		default:
			// Unknown or unmapped object types become unsupported placeholders that still receive
			// geometry below.
			objectData = new SmartLabelObject(SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_UNSUPPORT, item.perObjectTypeSequence);
	 		break;
		}
		if (objectData != null){
			// Coordinates and sizes are scaled from the label's base resolution to
			// PrinterBase.PRINT_DPI, the same way for every object type.
			objectData.setPositionX(item.commonProperty.positionX, this.mBaseResolution, PrinterBase.PRINT_DPI);
			objectData.setPositionY(item.commonProperty.positionY, this.mBaseResolution, PrinterBase.PRINT_DPI);
			objectData.setWidth(item.size.Width, this.mBaseResolution, PrinterBase.PRINT_DPI);
			objectData.setHeight(item.size.Height, this.mBaseResolution, PrinterBase.PRINT_DPI);
			// Rotation is matched by its numeric value, so SmartLabelRotation ordinals must line
			// up with the analyzer's rotation values.
			objectData.mRotate = SmartLabelEnum.SmartLabelRotation.fromOrdinal(item.commonProperty.objectRotate.getValue());
			// Appends in traversal order, which is file order with each group's children placed
			// before the group entry.
			this.mSmartLabelObjectArray.add(objectData);
		}
	}
	// ----------------------

	// ---- getattibutes ----
	// get font attribute
	private SmartLabelFont getStringTextAttributes(String fontName, float fontSize, SlpEnums.FontStyle fontStyle, Boolean reversed, SlpEnums.Underline underline, SlpEnums.CancelLine cancelline, SlpEnums.CharDeco chardeco, SlpEnums.FontPlaceHorizen placeHorizen, SlpEnums.FontPlaceVertical placeVertical){
		
		// The method only switches styling flags on and never switches them off, so values not
		// named here are left to the new SmartLabelFont.
		SmartLabelFont textAttributes = new SmartLabelFont();
		
		// ---- font name ----
		textAttributes.setFontName(fontName);
		// -------------------
		
		// ---- font style ----
		textAttributes.setTextSize(fontSize);
		// BoldItalic is checked separately and sets both flags; because the style is a single enum
		// value, at most one of these three branches runs.
		if (fontStyle == SlpEnums.FontStyle.Italic){
			textAttributes.setItalic(true);
		}
		if (fontStyle == SlpEnums.FontStyle.BoldItalic){
			textAttributes.setItalic(true);
			textAttributes.setBold(true);
		}
		if (fontStyle == SlpEnums.FontStyle.Bold){
			textAttributes.setBold(true);
		}
		//----- font Reversed -----
		textAttributes.setReversed(reversed);
		// -------------------------
		// ---- font Underline ----
		if (underline != SlpEnums.Underline.None) {
			textAttributes.setUnderline(true);
		}
		// ------------------------
		// ---- font Strike ----
		if (cancelline != SlpEnums.CancelLine.None) {
			// As with underline, every cancel-line style other than None collapses to strike on.
			textAttributes.setStrike(true);
		}
		// ---------------------
		// ---- CharDeco ----
		if (chardeco == SlpEnums.CharDeco.Shadow) {
			// CharDeco holds one value, so shadow, frame and hollow stroke are mutually exclusive
			// here.
			textAttributes.setShadow(true);
		}
		if (chardeco == SlpEnums.CharDeco.Frame) {
			textAttributes.setFrame(true);
		}
		if (chardeco == SlpEnums.CharDeco.Hollow) {
			textAttributes.setStroke(true);
		}
		// ------------------
		// ---- text alignment ----
		textAttributes.setTextAlignment(placeHorizen.getValue() << 8 + placeVertical.getValue());
		// ------------------------
		return textAttributes;
	}
	// ----------------------
	// ------------------------------
	
	// ---- get labelObjectArray ----
	public ArrayList<SmartLabelObject> getLabelObjects () {
		// Returns the internal list itself; it is empty when the label has no objects.
		return this.mSmartLabelObjectArray;
	}
	// ------------------------------
	
	// ---- get printArea ----
	public float getLabelPrintAreaWidth(){
		// Width and height stay 0 only if setAnalyzerResult never ran, which construction
		// prevents.
		return this.mLabelPrintAreaWidth;
	}
	
	public float getLabelPrintAreaHeight(){
		return this.mLabelPrintAreaHeight;
	}
	// -----------------------
	
	// ---- get isPortrait ----
	public Boolean getLabelPortrait(){
		// Boxes the primitive field, so the result is never null.
		return this.isLabelPortrait;
	}
	// ------------------------
	
	// ---- get labelId ----
	public int getLabelId(){
		return this.mLabelId;
	}
	// ---------------------
	
	// ---- get backFeed ----
	public Map<String, Integer> getLabelBackFeedMap(){
		// Null when the label has no labelData; otherwise holds up to five entries, fewer if model
		// names repeat.
		return this.mLabelBackFeedMap;
	}
	// ----------------------
	
	// ---- get initialFeed ----
	public Map<String, Integer> getLabelInitialFeedMap(){
		// Built from the same five density offsets as the back feed map, so both maps have the
		// same keys.
		return this.mLabelInitialFeedMap;
	}
	// -------------------------
	
	// ---- get LabelRotation ----
	public int getLabelRotation(){
		// -1 when the label has no labelData.
		return this.mLabelRotation;
	}
	// ---------------------------
	
	// ---- get LabelLinerFree ----
	public int getLabelLinerFree(){
		// 0 or 1 when labelData exists, otherwise -1.
		return this.mLabelLinerFree;
	}
	// ---------------------------
		
	// ====== End Analyze ======
	// -------------------------
	
	// -------------------------
	// ** privateFunc **
	
	// ---- linkFlag ----
	private Boolean getIncludeTextFieldLink(SlpString item){
		Boolean flag = false;
		int attributeCount = item.AttributeCount;
		// Stops at the first attribute marked ISCHARACTOR_SPECIAL and returns true; zero
		// attributes returns false.
		for (int i = 0; i < attributeCount; i++){
			if (item.Attributes[i].IsCharactor == SlpEnums.ISCHARACTOR.ISCHARACTOR_SPECIAL) {
				flag = true;
				return flag;
			}
		}
		return flag;
	}
	// ------------------
	
	// ---- make backFeedMap ----
	private void createBackFeedMap(){
		// The clear happens on a map that is replaced on the next line anyway. Each call therefore
		// starts from an empty new map.
		if (mLabelBackFeedMap != null) {
			mLabelBackFeedMap.clear();
		}
		mLabelBackFeedMap = new HashMap<String, Integer>();
		// HashMap put keeps the last value for a repeated key, so if two density offsets share a
		// model name, the later one's back feed wins.
		mLabelBackFeedMap.put(this.mLabel.labelData.densityOffset1.modelName, this.mLabel.labelData.densityOffset1.backFeed);
		mLabelBackFeedMap.put(this.mLabel.labelData.densityOffset2.modelName, this.mLabel.labelData.densityOffset2.backFeed);
		mLabelBackFeedMap.put(this.mLabel.labelData.densityOffset3.modelName, this.mLabel.labelData.densityOffset3.backFeed);
		mLabelBackFeedMap.put(this.mLabel.labelData.densityOffset4.modelName, this.mLabel.labelData.densityOffset4.backFeed);
		mLabelBackFeedMap.put(this.mLabel.labelData.densityOffset5.modelName, this.mLabel.labelData.densityOffset5.backFeed);
	}
	// --------------------------
	
	// ---- make initialFeedMap ----
	private void createInitialFeedMap(){
		if (mLabelInitialFeedMap != null) {
			mLabelInitialFeedMap.clear();
		}
		mLabelInitialFeedMap = new HashMap<String, Integer>();
		// Uses the same five entries and the same rule as the back feed map: for a duplicate model
		// name, the later initial feed overwrites the earlier one.
		mLabelInitialFeedMap.put(this.mLabel.labelData.densityOffset1.modelName, this.mLabel.labelData.densityOffset1.initialFeed);
		mLabelInitialFeedMap.put(this.mLabel.labelData.densityOffset2.modelName, this.mLabel.labelData.densityOffset2.initialFeed);
		mLabelInitialFeedMap.put(this.mLabel.labelData.densityOffset3.modelName, this.mLabel.labelData.densityOffset3.initialFeed);
		mLabelInitialFeedMap.put(this.mLabel.labelData.densityOffset4.modelName, this.mLabel.labelData.densityOffset4.initialFeed);
		mLabelInitialFeedMap.put(this.mLabel.labelData.densityOffset5.modelName, this.mLabel.labelData.densityOffset5.initialFeed);
	}
	// -----------------------------
	// -------------------------
}
