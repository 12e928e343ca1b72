package com.brilavik.sdk.thermalprinter.printer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.port.ManagerBase;
import com.brilavik.sdk.thermalprinter.printerenum.Direction;
import com.brilavik.sdk.thermalprinter.printerenum.Dithering;
import com.brilavik.sdk.thermalprinter.printerenum.ImageScale;
import com.brilavik.sdk.thermalprinter.printerenum.LineStyle;
import com.brilavik.sdk.thermalprinter.printerenum.PrintAlignment;
import com.brilavik.sdk.thermalprinter.printerenum.Rotate;
import com.brilavik.sdk.thermalprinter.util.DitheringTool;
import com.brilavik.sdk.thermalprinter.util.FileUtil;
import com.brilavik.sdk.thermalprinter.util.LogCatUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;

public abstract class PrinterBase {

  protected void printPdfPage(Bitmap inputImage, Rotate rotate, ImageScale scale, int feedSpan, PrintAlignment alignment,
      Dithering dithering) throws PrinterException {

    try {
      Bitmap orgImage = inputImage;
      int iwidth = orgImage.getWidth();
      int iheight = orgImage.getHeight();

      Bitmap xImage = null;
      if (rotate == Rotate.ROTATE_180) {
        Matrix mat = new Matrix();
        mat.postRotate(180);
        orgImage = Bitmap.createBitmap(orgImage, 0, 0, orgImage.getWidth(), orgImage.getHeight(), mat, true);
      }

      if (scale == ImageScale.IMAGE_SCALE_WIDTH_FIT) {
        // Scale to the full print width and keep the aspect ratio, using the original size, since
        // a 180° turn does not change it. A 1000x1400 image with a 576-dot span becomes 576x806
        // (1400*576/1000, truncated).
        iheight = iheight * mMaxPrintSpan / iwidth;
        iwidth = mMaxPrintSpan;
        // Integer division gives 0 for very wide, flat images, and a bitmap needs at least one
        // row.
        if (iheight < 1)
          iheight = 1;
        xImage = Bitmap.createScaledBitmap(orgImage, iwidth, iheight, false);
        orgImage = xImage;
      }

      // Without width fitting, an image wider than the span is refused rather than clipped.
      if (iwidth > mMaxPrintSpan) {
        throw new PrinterException(-312, "Image data exceeds width and height limits.");
      }

      DitheringTool dt = new DitheringTool();
      Bitmap output = null;
      if (dithering == Dithering.DITHERING_ERRORDIFFUSION)
        output = dt.getErrorDiffusionImage(orgImage);
      else
        output = dt.getMonoChromeImage(orgImage);

      int pixels[] = new int[iwidth * iheight];
      output.getPixels(pixels, 0, iwidth, 0, 0, iwidth, iheight);

      // Trim blank rows; nothing is printed if the image is entirely white
      if (feedSpan >= 0) {
        boolean isPrint = false;

        // After a 180° turn the blank tail of the page is at the top, so the scan runs downward
        // from row 0. The crop keeps one row above the first row holding ink.
        if (rotate == Rotate.ROTATE_180) {
          feedtrim: for (int y = 0; y < iheight; y++) {
            for (int x = 0; x < iwidth; x++) {
              // Only RGB is compared; the alpha byte is masked off.
              if ((pixels[y * iwidth + x] & 0xffffff) != 0xffffff) {
                if (y != 0)
                  output = Bitmap.createBitmap(output, 0, y - 1, iwidth, iheight - (y - 1), null, true);
                isPrint = true;
                break feedtrim;
              }
            }
          }
        } else {
          // y counts rows, so the index walks row y-1 from right to left. Rows 0..y-1 are kept,
          // which drops the white rows at the bottom.
          feedtrim: for (int y = iheight; y > 0; y--) {
            for (int x = 0; x < iwidth; x++) {
              if ((pixels[y * iwidth - 1 - x] & 0xffffff) != 0xffffff) {
                if (y != iheight)
                  output = Bitmap.createBitmap(output, 0, 0, iwidth, y, null, true);
                isPrint = true;
                break feedtrim;
              }
            }
          }
        }
        // The page is all white, so nothing is sent and no feed happens.
        if (isPrint == false)
          return;
      }

      sendPdfFile(output, rotate, feedSpan, alignment);

    } catch (OutOfMemoryError e) {
      LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
      throw new PrinterException(-311, "Out of memory.");
    }
  }

  protected void sendPdfFile(Bitmap printImage, Rotate rotate, int feedSpan, PrintAlignment align) throws PrinterException {
    try {
      try {
        boolean isReconnect = false;
        // Every exit after this call must reach postprocessor(122, ...). The outer catch does this
        // on failure and the last line does it on success.
        isReconnect = preprocessor(122);

        byte byteStreamBf[] = null;

        ByteArrayOutputStream feedBuf = null;
        if (feedSpan > 0) {
          feedBuf = new ByteArrayOutputStream();
          // The feed count is the third byte of command 120, so it carries at most 255 lines.
          // Longer feeds are split into repeated commands: 600 becomes 255, 255, 90.
          byte byteFeedBf[] = getPrinterCommand(120, 0);
          int lines = feedSpan;
          while (lines > 0) {
            if (lines < 255)
              byteFeedBf[2] = (byte) (lines);
            else
              byteFeedBf[2] = (byte) 0xff;
            feedBuf.write(byteFeedBf, 0, byteFeedBf.length);
            lines -= 255;
          }
        }

        int iwidth = printImage.getWidth();
        int iheight = printImage.getHeight();

        byte bitImage[] = getRasterBitImage(printImage, iwidth, iheight);
        // Drops this method's reference to the bitmap before the large raster and joined buffers
        // are built.
        printImage = null;
        byte rasterBf[] = getCommandSendRasterBitImage(bitImage, align, iwidth, iheight, 0);

        byte footerBf[] = getPrinterCommand(805);

        // The feed goes on the side where blank rows were trimmed. That is before the image when
        // it is turned 180° and after it otherwise.
        if (rotate == Rotate.ROTATE_180) {
          if (feedBuf == null)
            byteStreamBf = joinByteArrays(byteStreamBf, rasterBf);
          else
            byteStreamBf = joinByteArrays(joinByteArrays(byteStreamBf, feedBuf.toByteArray()), rasterBf);
        } else {
          byteStreamBf = joinByteArrays(byteStreamBf, rasterBf);
          if (feedBuf != null)
            byteStreamBf = joinByteArrays(byteStreamBf, feedBuf.toByteArray());
        }
        // Command 805 always ends the stream, whatever the order above.
        byteStreamBf = joinByteArrays(byteStreamBf, footerBf);

        sendAndReconnect(122, isReconnect, byteStreamBf, mSendTimeout);
      } catch (OutOfMemoryError e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Out of memory.");
        throw new PrinterException(-311, "Out of memory.");
      } catch (PrinterException e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, e.getMessage());
        throw e;
      } catch (Exception e) {
        LogCatUtil.error(CLASS_NAME, LogCatUtil.methodInfo(), 8, "Failed to send PDF file.");
        throw new PrinterException(-299, "Failed to send PDF file.");
      }
    } catch (Throwable e) {
      postprocessor(122, false);
      throw e;
    }
    postprocessor(122, true);
  }

  public void printPageModeRectangle(int startX, int startY, int endX, int endY, LineStyle lineStyle)
      throws PrinterException {
    if (!isConnect()) {
      throw new PrinterException(-12, "Port is closed.");
    }
    if (!mIsPageMode) {
      throw new PrinterException(-512, "Page mode area is not set.");
    }
    // All four coordinates must lie in 0..2399. The page-area limits are checked later, and only
    // for the start corner.
    if (startX < 0 || 2400 <= startX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
    if (startY < 0 || 2400 <= startY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
    if (endX < 0 || 2400 <= endX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endX"));
    if (endY < 0 || 2400 <= endY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endY"));
    if (lineStyle == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "lineStyle"));

    // Normalize so that start is the top-left corner
    int minX = Math.min(endX, startX);
    int maxX = Math.max(endX, startX);
    int minY = Math.min(endY, startY);
    int maxY = Math.max(endY, startY);
    startX = minX;
    endX = maxX;
    startY = minY;
    endY = maxY;

    checkAbsolutePositionIsWithinRange(startX, startY);

    // Line thickness is capped by the rectangle's size, so a 3-dot-high box with style value 8
    // draws 3-dot bars.
    int verticalLineHeight = Math.min(endY - startY + 1, lineStyle.getValue());
    int horizontalLineHeight = Math.min(endX - startX + 1, lineStyle.getValue());

    // Buffer starts with byte 10, ahead of the drawing blocks.
    byte byteBf[] = { 10 };

    // Each block sets the vertical position with GS $ and then draws
    byte setAbsoluteAreaLeftBf[] = { 29, '$', (byte) (startY % 256), (byte) (startY / 256),
        19, '(', '+', 'A', 67, 76,
        (byte) (startX % 256), (byte) (startX / 256), (byte) (endX % 256), (byte) (endX / 256),
        'p', (byte) (verticalLineHeight % 256), (byte) (verticalLineHeight / 256), 45, 41 };

    byteBf = joinByteArrays(joinByteArrays(new byte[0], byteBf), setAbsoluteAreaLeftBf);

    // Second horizontal bar, placed so its last row is endY.
    byte setAbsoluteAreaTopBf[] = { 29, '$', (byte) ((endY - verticalLineHeight + 1) % 256), (byte) ((endY - verticalLineHeight + 1) / 256),
        19, '(', '+', 'A', 'p',
        (byte) (verticalLineHeight % 256), (byte) (verticalLineHeight / 256),
        67, 45, 41 };

    // That bar is dropped when its start row lies outside the current page area.
    if (checkStartYpositionIsWithinRange(endY - verticalLineHeight + 1)) {
      byteBf = joinByteArrays(byteBf, setAbsoluteAreaTopBf);
    }

    // Vertical sides span the full height. The left side covers startX..writeRight and the right
    // side covers writeLeft..endX.
    int writeRight = startX + horizontalLineHeight - 1;
    int writeLeft = endX - horizontalLineHeight + 1;
    int writeHeight = endY - startY + 1;
    byte writeRectangleBf[] = { 29, '$', (byte) (startY % 256), (byte) (startY / 256),
        19, '(', '+', 'B', 67, 76,
        (byte) (startX % 256), (byte) (startX / 256), (byte) (writeRight % 256), (byte) (writeRight / 256), 76, (byte) (writeLeft % 256),
        (byte) (writeLeft / 256), (byte) (endX % 256), (byte) (endX / 256), 'p', (byte) (writeHeight % 256),
        (byte) (writeHeight / 256), 67, 45, 41 };

    byteBf = joinByteArrays(byteBf, writeRectangleBf);
    addPageData(byteBf);
  }

  public void checkAbsolutePositionIsWithinRange(int startX, int startY) throws PrinterException {
    if (!checkStartXpositionIsWithinRange(startX))
      throw new PrinterException(-9999, "startX is out of range.");
    if (!checkStartYpositionIsWithinRange(startY))
      throw new PrinterException(-9999, "startY is out of range.");
  }

  /**
   * The limit follows the page direction. For left/right directions X runs across the page width,
   * capped at mMaxPrintSpan-1. Otherwise it runs along the height, capped at 2399. With left=100,
   * right=700 and a span of 576, the largest start X is 475. Only the upper bound is tested.
   */
  public boolean checkStartXpositionIsWithinRange(int startX) {
    int x = 0;
    if (mCurrentPageDirection == Direction.DIRECTION_LEFT_TO_RIGHT ||
        mCurrentPageDirection == Direction.DIRECTION_RIGHT_TO_LEFT) {
      if ((mCurrentPageRect.right - 1) >= mMaxPrintSpan)
        x = (mMaxPrintSpan - 1) - mCurrentPageRect.left;
      else
        x = mCurrentPageRect.width() - 1;
    } else {
      if ((mCurrentPageRect.bottom - 1) >= 2400)
        x = (2400 - 1) - mCurrentPageRect.top;
      else
        x = mCurrentPageRect.height() - 1;
    }
    if (startX <= x)
      return true;
    else
      return false;
  }

  /**
   * Mirror of the X check: the width and height limits swap with the direction.
   */
  public boolean checkStartYpositionIsWithinRange(int startY) {
    int y = 0;
    if (mCurrentPageDirection == Direction.DIRECTION_LEFT_TO_RIGHT ||
        mCurrentPageDirection == Direction.DIRECTION_RIGHT_TO_LEFT) {
      if ((mCurrentPageRect.bottom - 1) >= 2400)
        y = (2400 - 1) - mCurrentPageRect.top;
      else
        y = mCurrentPageRect.height() - 1;

    } else {
      if ((mCurrentPageRect.right - 1) >= mMaxPrintSpan)
        y = (mMaxPrintSpan - 1) - mCurrentPageRect.left;
      else
        y = mCurrentPageRect.width() - 1;
    }

    if (startY <= y)
      return true;
    else
      return false;
  }

  public void printPageModeLine(int startX, int startY, int endX, int endY, LineStyle lineStyle)
      throws PrinterException {
    if (!isConnect()) {
      throw new PrinterException(-12, "Port is closed.");
    }
    if (!mIsPageMode) {
      throw new PrinterException(-512, "Page mode area is not set.");
    }
    if (startX < 0 || 2400 <= startX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startX"));
    if (startY < 0 || 2400 <= startY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "startY"));
    if (endX < 0 || 2400 <= endX)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endX"));
    if (endY < 0 || 2400 <= endY)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "endY"));
    if (lineStyle == null)
      throw new PrinterException(-9999, String.format("Parameter is invalid.:%s is invalid.", "lineStyle"));
    // Only axis-parallel lines with nonzero length are accepted.
    if (startX != endX && startY != endY) {
      throw new PrinterException(-9999, "Diagonal line is not supported.");
    }
    if (startX == endX && startY == endY) {
      throw new PrinterException(-9999, "Line is neither vertical nor horizontal.");
    }

    // A vertical line becomes a rectangle lineStyle.getValue() dots wide, clamped to the 2400-dot
    // limit: startX=10 with value 3 gives endX=12. The rectangle then caps its bars at that width,
    // so the box is filled solid.
    if (startX == endX) {
      endX = startX + lineStyle.getValue() - 1;
      if (endX >= 2400)
        endX = 2400 - 1;
    }

    if (startY == endY) {
      endY = startY + lineStyle.getValue() - 1;
      if (endY >= 2400)
        endY = 2400 - 1;
    }

    printPageModeRectangle(startX, startY, endX, endY, lineStyle);
  }

  protected boolean checkFiles(String fileName, boolean isEot) throws PrinterException {
    // The file must exist and be 1..1048576 bytes before its type is checked.
    if (fileName == null || fileName.length() == 0) {
      throw new PrinterException(-9999, "Parameter is invalid.:fileName is null or 0.");
    }

    File file = new File(fileName);
    try {
      if (!file.exists()) {
        throw new PrinterException(-301, "File does not exist.");
      }
      if (file.length() == 0) {
        throw new PrinterException(-101, "The data with a data size of 0 bytes was specified.");
      }
      if (file.length() > 1024 * 1024) {
        throw new PrinterException(-102, "File size is over %d bytes.");
      }
    } catch (SecurityException e) {
      throw new PrinterException(-303, "File is invalid.");
    }

    // The extension is compared in lower case. Unknown types return false rather than throw.
    String extension = getFileExtension(file.getName());
    if ("bmp".equals(extension)) {
      return FileUtil.checkBmpFile(file);
    } else if ("jpg".equals(extension) || "jpeg".equals(extension)) {
      return FileUtil.checkJpegFile(file);
    } else if ("png".equals(extension)) {
      return FileUtil.checkPngFile(file);
    } else if ("txt".equals(extension)) {
      return true;
    } else if ("bin".equals(extension) || "dat".equals(extension)) {
      return true;
    } else if (isEot && ("htm".equals(extension) || "html".equals(extension))) {
      return FileUtil.checkHtmlFile(file);
    } else if ("pdf".equals(extension)) {
      return true;
    }
    return false;
  }

  /**
   * Text after the last dot, lower-cased: "a.tar.GZ" gives "gz". A name without a dot is returned
   * whole.
   */
  protected String getFileExtension(String fileName) {
    int idx = fileName.lastIndexOf(".");
    if (idx != -1) {
      fileName = fileName.substring(idx + 1);
    }
    return fileName.toLowerCase();
  }

  protected void sendImageFile(String fileName, PrintAlignment alignment, Dithering dithering) throws PrinterException {
    try {
      // decodeFile returns null for undecodable files. The resulting NullPointerException is
      // reported as -299.
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      byte rasterBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      sendRasterBitImage(rasterBitImage, alignment, bitmapWidth, bitmapHeight, 0);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to decode image file.");
    }
  }

  protected void sendImageFile(Bitmap bitmap, PrintAlignment alignment, Dithering dithering) throws PrinterException {
    try {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      byte rasterBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      sendRasterBitImage(rasterBitImage, alignment, bitmapWidth, bitmapHeight, 0);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to send image file.");
    }
  }

  /**
   * startY is the bottom row of the image, so its top is startY - height + 1.
   */
  protected void addImageFileOnPageModeBuffer(int startX, int startY, String fileName, Dithering dithering)
      throws PrinterException {
    try {
      Bitmap bitmap = BitmapFactory.decodeFile(fileName);
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();

      // Top of the image area; the image is cropped if it would start above the page
      int areaTop = startY - bitmapHeight + 1;
      // Keeps only the bottom startY+1 rows when the image would start above row 0. With startY=99
      // and height 150, rows 50..149 are kept.
      if (areaTop < 0) {
        areaTop = 0;
        bitmap = Bitmap.createBitmap(bitmap, 0, bitmapHeight - startY - 1, bitmapWidth, startY + 1);
        bitmapHeight = bitmap.getHeight();
      }

      // Set Absolute Position
      byte byteBf[] = getPrinterCommandSetAbsolutePosition(startX, areaTop - 1);
      byte byteOriginBf[] = getPrinterCommand(400);
      byteBf = joinByteArrays(byteBf, byteOriginBf);
      // Rectangle Specify
      byte byteRectangleBf[] = getPrinterCommand(200, bitmapWidth, bitmapHeight, 0x80);
      byteBf = joinByteArrays(byteBf, byteRectangleBf);
      // PrintImage
      byte byteBitImage[] = getRasterBitImage(dithering, bitmap, bitmapWidth, bitmapHeight);
      byteBf = joinByteArrays(byteBf, byteBitImage);
      addPageData(byteBf);
    } catch (PrinterException e) {
      throw e;
    } catch (Exception e) {
      throw new PrinterException(-299, "Failed to decode image file.");
    }
  }

  protected byte[] getRasterBitImage(Dithering dithering, Bitmap bitmap, int bitmapWidth, int bitmapHeight)
      throws PrinterException {
    try {
      byte outputBina[] = null;
      // Size limits come from checkImageFileSize for command 200 and are checked before any pixel
      // work.
      if (!checkImageFileSize(200, bitmapWidth, bitmapHeight))
        throw new PrinterException(-312, "Image data exceeds width and height limits.");

      // Flatten transparency onto a white background
      if (bitmap.hasAlpha() == true) {
        int cropimageWidth = bitmap.getWidth();
        int cropimageHeight = bitmap.getHeight();
        Bitmap cropImage = Bitmap.createBitmap(cropimageWidth, cropimageHeight, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(cropImage);
        Paint pnt = new Paint();
        pnt.setColor(Color.WHITE);
        cv.drawRect(0, 0, cropimageWidth, cropimageHeight, pnt);
        cv.drawBitmap(bitmap, 0, 0, null);
        bitmap = cropImage;
      }

      if (dithering == Dithering.DITHERING_ERRORDIFFUSION) {
        // Error Diffusion
        int pixels[] = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        DitheringTool dt = new DitheringTool(bitmapWidth, bitmapHeight, pixels);
        outputBina = dt.dither();
      } else {
        // ThresHold
        Bitmap threshold = FileUtil.getMonoChromeImage(bitmap);
        outputBina = FileUtil.getRasterBitImage(threshold);
      }

      return outputBina;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (RuntimeException e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }

  protected byte[] getRasterBitImage(Bitmap bitmap, int bitmapWidth, int bitmapHeight) throws PrinterException {
    try {
      byte outputBina[] = null;
      if (!checkImageFileSize(200, bitmapWidth, bitmapHeight))
        throw new PrinterException(-312, "Image data exceeds width and height limits.");
      outputBina = FileUtil.getRasterBitImage(bitmap);

      return outputBina;
    } catch (PrinterException e) {
      throw e;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (Exception e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }

  protected void sendRasterBitImage(byte[] rasterBitBuf, PrintAlignment alignment, int width, int height, int brushIndex)
      throws PrinterException {

    try {
      try {
        boolean isReconnect = false;
        isReconnect = preprocessor(5);

        byte header[] = null;
        byte byteBf[] = null;

        // mLastImageSize/mSendImageSize describe the image in progress. On a join failure
        // mSendImageSize takes the port's last send size. After a successful join both are reset
        // to 0.
        mLastImageSize = rasterBitBuf.length;
        mSendImageSize = 0;

        if (alignment != null) {
          byte alignmentBf[] = getPrinterCommand(503, alignment.getValue());
          header = joinByteArrays(header, alignmentBf);
        }

        byte originBf[] = getPrinterCommand(400);
        header = joinByteArrays(header, originBf);

        byte rectangleBf[] = getPrinterCommand(200, width, height, brushIndex);
        header = joinByteArrays(header, rectangleBf);

        byte rasterBf[] = null;
        try {
          rasterBf = joinByteArrays(header, rasterBitBuf);
        } catch (PrinterException e) {
          mSendImageSize = mPortManager.getLastSendSize();
          throw e;
        }

        mLastImageSize = 0;
        mSendImageSize = 0;

        byteBf = rasterBf;

        // Alignment is set back to left after the image, so later output is not affected by this
        // image's alignment.
        if (alignment != null) {
          byte footerBf[] = getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue());
          byteBf = joinByteArrays(byteBf, footerBf);
        }

        sendAndReconnect(5, isReconnect, byteBf, mSendTimeout);
      } catch (OutOfMemoryError e) {
        throw new PrinterException(-311, "Out of memory.");
      }
    } catch (Throwable e) {
      // postprocessor(5, ...) runs on every exit, with false on any failure.
      postprocessor(5, false);
      throw e;
    }
    postprocessor(5, true);
  }

  /**
   * Builds the same bytes as sendRasterBitImage without sending them, for callers that add feed or
   * footer data around the image.
   */
  protected byte[] getCommandSendRasterBitImage(byte[] rasterBitBuf, PrintAlignment alignment, int width, int height,
                                                int brushIndex) throws PrinterException {

    try {
      byte header[] = null;
      byte byteBf[] = null;

      mLastImageSize = rasterBitBuf.length;
      mSendImageSize = 0;

      if (alignment != null) {
        byte alignmentBf[] = getPrinterCommand(503, alignment.getValue());
        header = joinByteArrays(header, alignmentBf);
      }

      byte originBf[] = getPrinterCommand(400);
      header = joinByteArrays(header, originBf);

      byte rectangleBf[] = getPrinterCommand(200, width, height, brushIndex);
      header = joinByteArrays(header, rectangleBf);

      byte rasterBf[] = null;
      try {
        rasterBf = joinByteArrays(header, rasterBitBuf);
      } catch (PrinterException e) {
        mSendImageSize = mPortManager.getLastSendSize();
        throw e;
      }

      mLastImageSize = 0;
      mSendImageSize = 0;

      byteBf = rasterBf;

      if (alignment != null) {
        byte footerBf[] = getPrinterCommand(503, PrintAlignment.ALIGNMENT_LEFT.getValue());
        byteBf = joinByteArrays(byteBf, footerBf);
      }

      return byteBf;
    } catch (OutOfMemoryError e) {
      throw new PrinterException(-311, "Out of memory.");
    } catch (Exception e) {
      throw new PrinterException(-303, "File is invalid.");
    }
  }

  private static final String CLASS_NAME = PrinterBase.class.getSimpleName();

  protected ManagerBase mPortManager;
  protected Boolean mIsPageMode;
  protected Rect mCurrentPageRect;
  protected int mSendTimeout;
  protected int mMaxPrintSpan;
  protected Direction mCurrentPageDirection;
  protected int mLastImageSize;

  protected int mSendImageSize;
}
