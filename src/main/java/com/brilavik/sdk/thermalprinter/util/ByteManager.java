package com.brilavik.sdk.thermalprinter.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ByteManager {
    private static final int BIT_FLAG_0 = 1;
    private static final int BIT_FLAG_1 = 2;
    private static final int BIT_FLAG_2 = 4;
    private static final int BIT_FLAG_3 = 8;
    private static final int BIT_FLAG_4 = 16;
    private static final int BIT_FLAG_5 = 32;
    private static final int BIT_FLAG_6 = 64;
    private static final int BIT_FLAG_7 = 128;

    /**
     * Merge byte arrays
     * @param arrays byte arrays, null entries are skipped
     * @return merged byte
     */
    public byte[] byteArrayAppend(byte[]... arrays){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (arrays != null) {
            for (byte[] array : arrays) {
                if (array != null) {
                    outputStream.write(array, 0, array.length);
                }
            }
        }
        return outputStream.toByteArray();
    }

    /**
     * Combine the bytes into a byte array
     */
    public byte[] byteArrayAppend(byte... values){
        ArrayList<Byte> list = new ArrayList<>();
        for (byte value : values) {
            list.add(value);
        }

        byte[] result = new byte[list.size()];

        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }

        return result;
    }

    /**
     * Append a byte to a byte array
     *
     * @param oldByte old byte array
     * @param newByte byte to append
     * @return new byte array after merging
     */
    public byte[] byteArrayAppend(byte[] oldByte, byte newByte){
        // A null oldByte throws NullPointerException, unlike the varargs overload, which skips
        // nulls.
        int byteLength = oldByte.length + 1;
        byte[] newBytes = new byte[byteLength];
        System.arraycopy(oldByte, 0, newBytes, 0, oldByte.length);
        newBytes[byteLength - 1] = newByte;
        return newBytes;
    }

    public static int[] toUnsignedIntArray(byte[] source) {
        // Null or empty input gives null, not an empty array, so callers must check for null.
        if (source == null || source.length == 0) return null;
        int len = source.length;
        int[] temp = new int[len];
        for (int i = 0; i < len; i++) {
            temp[i] = toUnsignedInt(source[i]);
        }
        return temp;
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }


    /**
     * Calculate the bits "AND" of the two parameters
     */
    public byte bit_AND(byte paramA, byte paramB){
        return (byte)(paramA & paramB);
    }

    /**
     * Calculate move the bits of the input parameters to the left
     */
    public byte bit_LeftShift(byte value, int shiftSize){
        // The shift happens on the sign-extended int and only the low 8 bits are kept, e.g. 0x81
        // << 1 gives 0x02.
        return (byte)(value << shiftSize);
    }

    /**
     * Calculate the bits of the "OR" of the two parameters
     */
    public byte bit_OR(byte paramA, byte paramB){
        return (byte)(paramA | paramB);
    }


    /**
     * Calculate move the bits of the input parameters to the right
     */
    public byte bit_RightShift(byte value, int shiftSize){
        // The byte is widened with sign extension before the shift, so a negative value brings 1s
        // in from the top, e.g. 0x80 >>> 1 gives 0xC0, not 0x40.
        return (byte)(value >>> shiftSize);
    }


    /**
     * Calculate the bits of the "XOR" of the two parameters
     */
    public byte bit_XOR(byte paramA, byte paramB){
        return (byte)(paramA ^ paramB);
    }


    /**
     * Gets an 8-bit value corresponding to the position of the specified bit, the other is 0
     *
     * @param bitNum Gets the location of the 8bit value
     */
    public byte getBIT_FLAG(int bitNum){
        byte result;

        switch (bitNum) {
            case 0:
                result = BIT_FLAG_0;
                break;
            case 1:
                result = BIT_FLAG_1;
                break;
            case 2:
                result = BIT_FLAG_2;
                break;
            case 3:
                result = BIT_FLAG_3;
                break;
            case 4:
                result = BIT_FLAG_4;
                break;
            case 5:
                result = BIT_FLAG_5;
                break;
            case 6:
                result = BIT_FLAG_6;
                break;
            case 7:
                // 128 does not fit a signed byte, so the cast is needed and gives -128 (bit
                // pattern 0x80).
                result = (byte) BIT_FLAG_7;
                break;
            // Positions outside 0-7 give 0 rather than an error.
            default:
                result = 0;
                break;
        }

        return result;
    }
}
