/*
 * Turns Android bitmaps and ARGB pixel arrays into black-and-white data for a thermal printer.
 * dither() takes the pixel array given to the constructor, converts it to brightness and packs an
 * error-diffused result into rows of bits, one bit per pixel, with 1 meaning dark. The Bitmap
 * methods work on their own argument instead: getErrorDiffusionImage and getMonoChromeImage
 * rewrite pixels to pure black or white, getCutWhitePixelImage crops trailing white, and
 * getRasterBitImage packs exactly black pixels into row bytes. Only dither() and the getters use
 * the instance fields.
 */
package com.brilavik.sdk.thermalprinter.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.brilavik.sdk.thermalprinter.PrinterException;

import java.util.Arrays;

public class DitheringTool {

    @SuppressWarnings("unused")
    private static final String TAG = "DitheringTool";

    private final int width;
    private final int height;
    private final int bitWidth;

    private int[] pixels;

    private final int PIXELS_BITS = 8;

    /**
     * Leaves pixels null, so dither() on this instance throws a NullPointerException; only the
     * Bitmap methods and the getters are usable.
     */
    public DitheringTool() {
        width = 0;
        bitWidth = 0;
        height = 0;
        pixels = null;
    }

    /**
     * pixels must hold at least pixelWidth * pixelHeight ARGB ints in row order, because dither()
     * reads index y * width + x. bitWidth is the width rounded up to whole bytes, e.g. 10 pixels
     * give (10 + 7) / 8 = 2.
     */
    public DitheringTool(final int pixelWidth, final int pixelHeight, final int[] pixels) {
        width = pixelWidth;
        bitWidth = ((pixelWidth + PIXELS_BITS - 1) / PIXELS_BITS);
        height = pixelHeight;
        this.pixels = pixels;
    }

    /**
     * Floyd–Steinberg error diffusion over the brightness values: each pixel plus its carried
     * error is thresholded at 128, and the error is spread 7/16 right, 3/16 below-left, 5/16 below
     * and 1/16 below-right. buffers[0] holds the error for the current row and buffers[1] the
     * error for the next.
     */
    public byte[] dither() throws OutOfMemoryError, RuntimeException {
        int x, y, idx;
        float newPixel, err;

        int height = this.height;
        int width = this.width;
        int bitWidth = this.bitWidth;

        int byteNumber = bitWidth * height;

        int[] temp = new int[this.pixels.length];

        generateBrightnessPixelsToByteArray(temp);

        // The extra slot lets the last column add its 7/16 and 1/16 shares at x + 1 without a
        // bounds check.
        float buffers[][] = new float[2][width + 1];
        byte dithered[] = new byte[byteNumber];

        Arrays.fill(buffers[0], 0.0f);
        Arrays.fill(buffers[1], 0.0f);

        Arrays.fill(dithered, (byte) 0);

        for (y = 0; y < height; y++) {
            for (x = 0; x < width; x++) {
                // Byte index is the row start plus x / 8; e.g. with bitWidth 2, pixel (10, 3)
                // lands in byte 3 * 2 + 1 = 7.
                idx = x / 8;
                idx = (y * bitWidth) + idx;
                newPixel = temp[y * width + x] + buffers[0][x];

                if (newPixel < 128) {
                    err = newPixel;
                    // Dark pixel: set its bit, most significant first, so x = 10 sets 128 >> 2 =
                    // 32; err is the brightness lost by printing black.
                    dithered[idx] |= 128 >> x % 8;
                } else {
                    // Light pixel: err is zero or negative, pushing the neighbours darker.
                    err = newPixel - 255;
                    dithered[idx] &= ~(128 >> x % 8);
                }

                buffers[0][x + 1] += 7 * err / 16;
                if (x > 0) {
                    buffers[1][x - 1] += 3 * err / 16;
                }
                buffers[1][x] += 5 * err / 16;
                buffers[1][x + 1] += err / 16;
            }

            // The next row's errors become current, and buffers[1] is cleared so errors from two
            // rows back are not added again.
            buffers[0] = Arrays.copyOf(buffers[1], buffers[1].length);
            Arrays.fill(buffers[1], 0.0f);
        }

        return dithered;
    }

    /**
     * Converts each pixel to a 0-255 brightness value, the square root of the
     * weighted sum of the squared red, green and blue values.
     * @param pixelArray receives the brightness values
     */
    private void generateBrightnessPixelsToByteArray(int[] pixelArray) {
        int red;
        int green;
        int blue;
        double Y;
        int length = pixelArray.length;

        for (int idx = 0; idx < length; idx++) {
            int color = pixels[idx];
            // Weights go by bit position: 0.299 to the lowest byte, 0.587 to bits 8–15 and 0.114
            // to bits 16–23. The weights sum to 1, so equal channels give back their value, e.g.
            // all three at 200 give sqrt(40000) = 200.
            red = color & 0xff;
            green = color >> 8 & 0xff;
            blue = color >> 16 & 0xff;
            // Y*Y
            Y = 0.299 * red * red + 0.587 * green * green + 0.114 * blue * blue;
            pixelArray[idx] = (int) Math.sqrt(Y) & 0xff;
        }
    }

    /**
     * Output gray byte unit
     * @return bytes per row
     */
    public int getBitWidth() {
        return bitWidth;
    }

    /**
     * Output of gray scale pixel
     * @return gray scale pixel width
     */
    public int getPixelWidth() {
        return width;
    }

    /**
     * Output of the pixel height
     * @return pixel height
     */
    public int getPixelHeight() {
        return height;
    }

    /**
     * Returns a copy of the image data.
     */
    public static byte[] generatePrintImageCommand(byte[] dataArray, int width, int height) {
        int wL = width % 256;
        int wH = width / 256;
        int hL = height % 256;
        int hH = height / 256;
        byte[] result = new byte[dataArray.length];
        System.arraycopy(dataArray, 0, result, 0, dataArray.length);

        int idx = result.length;

        return result;
    }

    /**
     * Calculate the pixel color through Error Diffusion and return to the new Bitmap object.
     *
     * @param bmp the source image object.
     * @return the new image object.
     */
    public Bitmap getErrorDiffusionImage(Bitmap bmp) {
        // An immutable bitmap is copied as a mutable ARGB_8888 bitmap so setPixels can write; a
        // mutable input is changed in place and returned.
        if (!bmp.isMutable()) {
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];

            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            // Same brightness formula as dither(), written into a new array.
            int[] brightness = _generateBrightnessPixelsToByteArray(pixels);

            // Error rows as in dither(), but int: each += narrows the float share back to int, so
            // fractions of a level are dropped.
            int[][] buffers = new int[2][width + 1];

            Arrays.fill(buffers[0], 0);
            Arrays.fill(buffers[1], 0);

            int newPixel;
            float err;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    newPixel = brightness[x + y * width] + buffers[0][x];

                    if (newPixel < 128) {
                        err = newPixel;
                        newPixel = 0;
                    } else {
                        err = newPixel - 255;
                        newPixel = 255;
                    }

                    // Only the alpha byte of the source pixel is kept; red, green and blue all
                    // become 0 or all become 255.
                    pixels[x + y * width] = Color.argb(0xFF & (pixels[x + y * width] >> 24), newPixel, newPixel, newPixel);

                    buffers[0][x + 1] += 7 * err / 16;
                    if (x > 0) {
                        buffers[1][x - 1] += 3 * err / 16;
                    }
                    buffers[1][x] += 5 * err / 16;
                    buffers[1][x + 1] += err / 16;
                }
                buffers[0] = Arrays.copyOf(buffers[1], buffers[1].length);
                Arrays.fill(buffers[1], 0);
            }

            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (IllegalStateException | IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            // nop
        }
        // Exceptions from the bitmap calls are swallowed, so the returned bitmap may be unchanged.
        return bmp;
    }

    private int[] _generateBrightnessPixelsToByteArray(int[] pixels) {
        int red;
        int green;
        int blue;
        double Y;
        int length = pixels.length;
        int[] returnPixels = new int[length];
        for (int idx = 0; idx < length; idx++) {
            int color = pixels[idx];
            red = color & 0xFF;
            green = color >> 8 & 0xFF;
            blue = color >> 16 & 0xFF;
            // Y*Y
            Y = 0.299 * red * red + 0.587 * green * green + 0.114 * blue * blue;
            returnPixels[idx] = (int) Math.sqrt(Y) & 0xFF;
        }
        return returnPixels;
    }

    public Bitmap getMonoChromeImage(Bitmap bmp) {
        if (!bmp.isMutable()) {
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];

            bmp.getPixels(pixels, 0, width, 0, 0, width, height);

            int newPixel;
            int alpha, idx, red, green, blue, rgb;

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    idx = (y * width) + x;
                    newPixel = pixels[idx];
                    red = Color.red(newPixel);
                    green = Color.green(newPixel);
                    blue = Color.blue(newPixel);
                    // The alpha value is kept in the output pixel.
                    alpha = Color.alpha(newPixel);
                    // Plain average threshold with no error diffusion; e.g. (200, 100, 50)
                    // averages to 116 and turns black.
                    rgb = (red + green + blue) / 3;
                    if (rgb < 128) {
                        newPixel = 0;
                    } else {
                        newPixel = 255;
                    }

                    pixels[idx] = Color.argb(alpha, newPixel, newPixel, newPixel);
                }
            }

            bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (IllegalStateException | IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            // nop
        }
        return bmp;
    }

    /**
     * Crops trailing white columns when isHeight is false or trailing white rows when it is true,
     * keeping the origin at 0,0. isHeight must be non-null, since comparing it with false unboxes
     * it. A pixel counts as white only when it is exactly opaque 0xFFFFFFFF.
     */
    public Bitmap getCutWhitePixelImage(Bitmap bmp, Boolean isHeight) {
        Bitmap original = bmp;
        if (!bmp.isMutable()) {
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] pixels = new int[width * height];

            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            int w = 0;
            int h = 0;

            // Scans columns from the right and stops at the first with any non-white pixel; e.g.
            // if column 57 is the last with ink, w = 57 and the crop is 58 wide. An all-white
            // image leaves w at 0, giving a result 1 pixel wide; the row branch works the same way
            // on h.
            if (isHeight == false) {
                found_x:
                for (int x = width - 1; x >= 0; x--)
                    for (int y = 0; y < height; y++) {
                        if (bmp.getPixel(x, y) != 0xFFFFFFFF) {
                            w = x;
                            break found_x;
                        }
                    }
            } else {
                found_y:
                for (int y = height - 1; y >= 0; y--)
                    for (int x = 0; x < width; x++) {
                        if (bmp.getPixel(x, y) != 0xFFFFFFFF) {
                            h = y;
                            break found_y;
                        }
                    }
            }

            if (isHeight == false) {
                // Cropped from original, not from the mutable copy, which is only read for pixels.
                bmp = Bitmap.createBitmap(original, 0, 0, w + 1, original.getHeight());
            } else {
                bmp = Bitmap.createBitmap(original, 0, 0, original.getWidth(), h + 1);
            }
        } catch (IllegalStateException | IllegalArgumentException | ArrayIndexOutOfBoundsException e){
            // Errors from the bitmap calls give null here, unlike the other Bitmap methods, which
            // return the bitmap.
            bmp = null;
        }
        return bmp;
    }

    /**
     * Packs every row with createRowBitData into one buffer of whole bytes per row; e.g. a 10 x 2
     * bitmap gives 2 bytes per row and 4 bytes in all.
     */
    public byte[] getRasterBitImage(final Bitmap bmp) throws PrinterException {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        int pixels[] = new int[bmpWidth * bmpHeight];

        // If getPixels fails the array stays all zero, and zero pixels have alpha 0, so every bit
        // comes out 0.
        try {
            bmp.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // nop
        }

        int realByteNum = bmpWidth % 8 == 0 ? bmpWidth / 8 : bmpWidth / 8 + 1;
        byte[] data = new byte[realByteNum * bmpHeight];

        int destPos = 0;
        for (int y = 0; y < bmpHeight; y++) {
            byte[] bytes = createRowBitData(pixels, bmpWidth, y);
            System.arraycopy(bytes, 0, data, destPos, bytes.length);
            destPos += bytes.length;
        }

        return data;
    }

    /**
     * Returns one row as ceil(w / 8) bytes, most significant bit first, with 1 for a black pixel.
     */
    private byte[] createRowBitData(int[] pixels, int w, int y) {
        int indexSrc = y * w;
        // offset is the row end, clamped so a short pixels array is not read past its length.
        int offset = (y + 1) * w;
        if (pixels.length < offset) {
            offset = pixels.length;
        }

        int widthByte = w / 8;
        int remainderBit = w % 8;
        int size = widthByte;
        if (remainderBit != 0) {
            size = size + 1;
        }
        byte[] data = new byte[size];

        int idx, binCode = 0;
        byte bitCode;
        int shiftBit = remainderBit != 0 ? (8 - remainderBit) : 0;

        // Subtracting 7 from the end lets the loop run only while a whole group of 8 pixels
        // remains; for w = 10 and y = 0 the end drops from 10 to 3, so only idx 0 runs and idx
        // stops at 8.
        int shiftIdx;
        // full groups of 8 pixels, black pixels set the bit
        for (idx = indexSrc, shiftIdx = 0, offset -= 7; idx < offset; idx += 8, shiftIdx++) {
            bitCode = 0;
            // A pixel counts as black when RGB is zero and it is not fully transparent.
            if (isBlackPixel(pixels[idx + 0])) {
                bitCode += 128;
            }

            if (isBlackPixel(pixels[idx + 1])) {
                bitCode += 64;
            }

            if (isBlackPixel(pixels[idx + 2])) {
                bitCode += 32;
            }

            if (isBlackPixel(pixels[idx + 3])) {
                bitCode += 16;
            }

            if (isBlackPixel(pixels[idx + 4])) {
                bitCode += 8;
            }

            if (isBlackPixel(pixels[idx + 5])) {
                bitCode += 4;
            }

            if (isBlackPixel(pixels[idx + 6])) {
                bitCode += 2;
            }

            if (isBlackPixel(pixels[idx + 7])) {
                bitCode += 1;
            }

            data[shiftIdx] = bitCode;
        }

        // The leftover pixels from idx to the row end are shifted in one by one, then moved up by
        // shiftBit into the high bits; for w = 10, pixels 8 and 9 fill two bits and << 6 puts them
        // at 128 and 64 of byte 1.
        if (shiftBit > 0) {
            binCode = 0;
            for (int i = idx; i < offset + 7; i++) {
                binCode = binCode << 1;
                binCode += isBlackPixel(pixels[i]) ? 1 : 0;
            }
            binCode = binCode << shiftBit;
            data[shiftIdx] = (byte) (binCode & 0xFF);
        }

        return data;
    }

    /**
     * Only exact RGB 0 with nonzero alpha is black, so a near-black pixel like 0xFF010101 prints
     * white; getMonoChromeImage and getErrorDiffusionImage produce channels of exactly 0 or 255,
     * which fits this test.
     */
    private static boolean isBlackPixel(int pixel) {
        return (pixel & 0x00FFFFFF) == 0 && (pixel >>> 24) != 0;
    }
}
