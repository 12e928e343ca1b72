package com.brilavik.sdk.thermalprinter.printer;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterBold;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterFont;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterScale;
import com.brilavik.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.brilavik.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.brilavik.sdk.thermalprinter.printerenum.ModuleSize;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.QrDataMode;
import com.brilavik.sdk.thermalprinter.printerenum.QrQuietZone;
import com.brilavik.sdk.thermalprinter.printerenum.RegisteredFont;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class PrinterBase {

  ByteArrayOutputStream mDisplayTemplateBufferStream;
  protected boolean mDisplayMacroMode;
  protected int mInternationalCharacter;
  protected int mCodePage;

  public void selectTemplate(int templateID, int slideID)
      throws PrinterException {

    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((templateID < 0) || (127 < templateID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: templateID = %d", templateID));

    if ((slideID < -1) || (91 < slideID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: slideID = %d", slideID));

    byte[] buf = null;

    mDisplayTemplateBufferStream = new ByteArrayOutputStream();

    try {
      if (mDisplayMacroMode) {
        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        if (slideID != -1) {
          buf = new byte[]{};
          mDisplayTemplateBufferStream.write(buf);
        }

      } else {
        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        if (slideID != -1) {
          buf = new byte[]{};
          mDisplayTemplateBufferStream.write(buf);
        }
      }
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

  public void setTemplateImageData(int bitmapID, int imageID)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((bitmapID < 0) || (63 < bitmapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", bitmapID));

    if ((imageID < 0) || (63 < imageID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: imageID = %d", imageID));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x49, 0x4D, 0x52, (byte) bitmapID, (byte) imageID
      };
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }


  // Select the text object to use in template mode.
  public void selectTemplateTextObject(int objectID)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((objectID < 0) || (63 < objectID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", objectID));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Specifies the display position of the characters in object mode of the template.

  public void setTemplateTextAlignment(PrintAlignment alignment)
      throws PrinterException {
    if (isConnect() == false) {
      throw new PrinterException(-12, "Port is closed.");
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the left margin value of the character object of the template.

  public void setTemplateTextLeftMargin(int left)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((left < 0) || (479 < left))
      throw new PrinterException(-9999, String.format("Parameter is invalid: margin = %d", left));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x54, 0x4C, 0x4D, (byte) (left % 256), (byte) (left / 256)
      };
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Specify the line spacing when writing with two or more lines of characters in the template character object mode.

  public void setTemplateTextLineSpacing(int spacing)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((spacing < 0) || (255 < spacing))
      throw new PrinterException(-9999, String.format("Parameter is invalid: spacing = %d", spacing));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the thickness of the character in the template character object. (Template character only)

  public void setTemplateTextBold(CharacterBold thickness)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte boldLineWidth = (byte) (thickness.getValue() ? 1 : 0);

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Sets the underline of the character in the template character object. (Template character only)

  public void setTemplateTextUnderline(CharacterUnderline underline)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if (underline == CharacterUnderline.UNDERLINE_2)
      throw new PrinterException(-9999, String.format("Parameter is invalid."));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }
  }

// Sets the magnification of characters in the template character object mode. (Template characters only)

  public void setTemplateTextSize(CharacterScale scale)
      throws PrinterException {
    if (isConnect() == false) {
      throw new PrinterException(-12, "Port is closed.");
    }
    int horizontalScale = 0;
    switch (scale) {
      case VARTICAL_1_HORIZONTAL_1:
      case VERTICAL_1_HORIZONTAL_1:
        horizontalScale = 0x00;
        break;
      case VARTICAL_1_HORIZONTAL_2:
      case VERTICAL_1_HORIZONTAL_2:
        horizontalScale = 0x10;
        break;
      case VARTICAL_1_HORIZONTAL_3:
      case VERTICAL_1_HORIZONTAL_3:
        horizontalScale = 0x20;
        break;
      case VARTICAL_1_HORIZONTAL_4:
      case VERTICAL_1_HORIZONTAL_4:
        horizontalScale = 0x30;
        break;
      case VARTICAL_2_HORIZONTAL_1:
      case VERTICAL_2_HORIZONTAL_1:
        horizontalScale = 0x01;
        break;
      case VARTICAL_2_HORIZONTAL_2:
      case VERTICAL_2_HORIZONTAL_2:
        horizontalScale = 0x11;
        break;
      case VARTICAL_2_HORIZONTAL_3:
      case VERTICAL_2_HORIZONTAL_3:
        horizontalScale = 0x21;
        break;
      case VARTICAL_2_HORIZONTAL_4:
      case VERTICAL_2_HORIZONTAL_4:
        horizontalScale = 0x31;
        break;
      case VARTICAL_3_HORIZONTAL_1:
      case VERTICAL_3_HORIZONTAL_1:
        horizontalScale = 0x02;
        break;
      case VARTICAL_3_HORIZONTAL_2:
      case VERTICAL_3_HORIZONTAL_2:
        horizontalScale = 0x12;
        break;
      case VARTICAL_3_HORIZONTAL_3:
      case VERTICAL_3_HORIZONTAL_3:
        horizontalScale = 0x22;
        break;
      case VARTICAL_3_HORIZONTAL_4:
      case VERTICAL_3_HORIZONTAL_4:
        horizontalScale = 0x32;
        break;
      case VARTICAL_4_HORIZONTAL_1:
      case VERTICAL_4_HORIZONTAL_1:
        horizontalScale = 0x03;
        break;
      case VARTICAL_4_HORIZONTAL_2:
      case VERTICAL_4_HORIZONTAL_2:
        horizontalScale = 0x13;
        break;
      case VARTICAL_4_HORIZONTAL_3:
      case VERTICAL_4_HORIZONTAL_3:
        horizontalScale = 0x23;
        break;
      case VARTICAL_4_HORIZONTAL_4:
      case VERTICAL_4_HORIZONTAL_4:
        horizontalScale = 0x33;
        break;
      default:
        throw new PrinterException(-9999, String.format("Parameter is invalid: scale = %d", scale.getValue()));
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Sets the font of the character in the template character object mode. (Template character only)

  public void setTemplateTextFont(CharacterFont font)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the registered font to be used.

  public void setTemplateTextRegisteredFont(RegisteredFont font)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the spacing to the right character.

  public void setTemplateTextRightSpacing(int spacing)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((spacing < 0) || (255 < spacing))
      throw new PrinterException(-9999, String.format("Parameter is invalid: spacing = %d", spacing));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{};
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Specifies the color of characters as a 24-bit RGB value (0xRRGGBB).
// It is reduced to 5 bits per channel and sent as 32768 + R * 1024 + G * 32 + B.

  public void setTemplateTextColor(int color)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((color < 0) || (16777215 < color))
      throw new PrinterException(-9999, String.format("Parameter is invalid: color = %d", color));

    int R = ((color / 65536) % 256) / 8;
    int G = ((color / 256) % 256) / 8;
    int B = (color % 256) / 8;
    int value = 1024 * R + 32 * G + B + 32768;

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          0x05, 0x00, 0x54, 0x43, 0x4C, (byte) (value % 256), (byte) (value / 256)
      };
    } else {
      buf = new byte[]{};
    }

    try {
      mDisplayTemplateBufferStream.write(buf);
    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Writes text data into the template character object.

  public void setTemplateTextData(String text)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    byte[] charaByte = getTextBinaryData(text);

    if (charaByte.length > (1020)) {
      throw new PrinterException(-102, "Data size is over 16KB.");
    }

    byte[] buf = null;

    try {
      if (mDisplayMacroMode) {
        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{
            (byte) ((charaByte.length + 3) % 256), (byte) ((charaByte.length + 3) / 256),
            0x54, 0x58, 0x57
        };
        mDisplayTemplateBufferStream.write(buf);
      } else {
        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{};
        mDisplayTemplateBufferStream.write(buf);

        buf = new byte[]{
            0x1F, 0x4C, 0x44, 0x31, (byte) ((charaByte.length + 3) % 256), (byte) ((charaByte.length + 3) / 256),
            0x00, 0x00, 0x54, 0x58, 0x57
        };
        mDisplayTemplateBufferStream.write(buf);
      }

      mDisplayTemplateBufferStream.write(charaByte);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

// Download the barcode data for embedded printing in template mode.

  public void setTemplateBarcodeData(int mapID, String text)
      throws PrinterException {

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    if (mCodePage == 1) {
      text = text.replaceAll("", "\\\\");
    }

    for (int i = 0; i < text.length(); i++) {
      char buf = text.charAt(i);
      if (buf < 0x20 || buf > 0x7E) {
        throw new PrinterException(-9999, "Parameter is invalid.");
      }
    }
    byte[] charaByte = getTextBinaryData(text);
    setTemplateBarcodeData(mapID, charaByte);
  }

  public void setTemplateBarcodeData(int mapID, byte[] barcodeBytes)
      throws PrinterException {
    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((mapID < 0) || (7 < mapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", mapID));

    if (barcodeBytes == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (barcodeBytes.length == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (barcodeBytes.length > 150)
      throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 150));

    for (int i = 0; i < barcodeBytes.length; i = i + 1) {
      byte buf = barcodeBytes[i];

      if ((buf < 0x00) || (0x7F < buf))
        throw new PrinterException(-9999, String.format("Parameter is invalid: index = %d", i));
    }

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          (byte) ((barcodeBytes.length + 5) % 256), (byte) ((barcodeBytes.length + 5) / 256),
          0x42, 0x43, 0x57, (byte) mapID, 0x00
      };
    } else {
      buf = new byte[]{
          0x1F, 0x4C, 0x44, 0x31,
          (byte) ((barcodeBytes.length + 5) % 256), (byte) ((barcodeBytes.length + 5) / 256),
          0x00, 0x00,
          0x42, 0x43, 0x57, (byte) mapID, 0x00
      };
    }

    try {
      mDisplayTemplateBufferStream.write(buf);

      mDisplayTemplateBufferStream.write(barcodeBytes);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }

  public void setTemplateQrCodeData(int mapID, ModuleSize moduleSize, ErrorCorrection correction, QrDataMode dataMode, QrQuietZone quietZone, String text)
      throws PrinterException {
    if ((text == null))
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (mCodePage == 1) {
      text = text.replaceAll("", "\\\\");
    }

    byte[] charaByte = getTextBinaryData(text, 1);

    setTemplateQrCodeData(mapID, moduleSize, correction, dataMode, quietZone, charaByte);

  }

  public void setTemplateQrCodeData(int mapID, String text)
      throws PrinterException {

    if (text == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "text"));
    if (text.length() == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "text"));

    if (mCodePage == 1) {
      text = text.replaceAll("", "\\\\");
    }

    byte[] charaByte = getTextBinaryData(text, 1);

    setTemplateQrCodeData(mapID, charaByte);

  }

  // Download the qrcode data for embedded printing in template mode.
  public void setTemplateQrCodeData(int mapID, ModuleSize moduleSize, ErrorCorrection correction, QrDataMode dataMode, QrQuietZone quietZone, byte[] qrCodeBytes)
      throws PrinterException {

    if (isConnect() == false)
      throw new PrinterException(-12, "Port is closed.");

    if ((mapID < 0) || (7 < mapID))
      throw new PrinterException(-9999, String.format("Parameter is invalid: mapID = %d", mapID));

    if ((moduleSize.getValue() == ModuleSize.QR_MODULE_SIZE_12.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_13.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_14.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_15.getValue()) || (moduleSize.getValue() == ModuleSize.DATAMATRIX_MODULE_SIZE_16.getValue())) {
      throw new PrinterException(-9999, String.format("Parameter is invalid: moduleSize = %d", moduleSize.getValue()));
    }

    if (qrCodeBytes == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (qrCodeBytes.length == 0)
      throw new PrinterException(-101, String.format("Parameter is invalid.:%s is null or 0.", "bytes"));
    if (qrCodeBytes.length > 3909)
      throw new PrinterException(-102, String.format("Barcode data size is over %d bytes.", 3909));

    byte[] buf = null;

    if (mDisplayMacroMode) {
      buf = new byte[]{
          (byte) ((qrCodeBytes.length + 8) % 256), (byte) ((qrCodeBytes.length + 8) / 256),
          0x51, 0x52, 0x57, (byte) mapID,
          (byte) moduleSize.getValue(), (byte) correction.getValue(), (byte) dataMode.getValue(), (byte) quietZone.getValue()
      };
    } else {
      buf = new byte[]{
          0x1F, 0x4C, 0x44, 0x31,
          (byte) ((qrCodeBytes.length + 8) % 256), (byte) ((qrCodeBytes.length + 8) / 256),
          0x00, 0x00,
          0x51, 0x52, 0x57, (byte) mapID,
          (byte) moduleSize.getValue(), (byte) correction.getValue(), (byte) dataMode.getValue(), (byte) quietZone.getValue()
      };
    }

    try {

      mDisplayTemplateBufferStream.write(buf);

      mDisplayTemplateBufferStream.write(qrCodeBytes);

    } catch (IOException e) {
      mDisplayTemplateBufferStream = new ByteArrayOutputStream();
      throw new PrinterException(-102, "Template data size is over.");
    }

  }


}
