/*
 * Decodes little-endian integers, floats and flags from a byte stream. It reads exact byte counts
 * through one DataInputStream and builds each value by hand, because DataInputStream's own typed
 * readers are big-endian. Every typed reader goes through readBytes, so a short stream or a read
 * error always surfaces as UncheckedIOException.
 */
package com.brilavik.sdk.thermalprinter.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Reads little-endian binary values from a stream, as the label files are written.<br>
 * The end of the stream or a read error throws {@link UncheckedIOException}, which ends the parse.
 */
public class BinaryReader {
    private final DataInputStream mStream;

    /**
     * Constructor
     *
     * @param inputStream stream to read from
     */
    public BinaryReader(InputStream inputStream) {
        mStream = new DataInputStream(inputStream);
    }

    /**
     * Reads the given number of bytes.
     */
    public byte[] readBytes(int count) {
        // A negative count throws NegativeArraySizeException here, before anything is read, and a
        // count of zero returns an empty array.
        byte[] bytes = new byte[count];
        try {
            // readFully blocks until all count bytes have arrived, so a stream that ends early
            // throws EOFException instead of leaving the array partly filled.
            mStream.readFully(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes;
    }

    /**
     * Reads one byte as an unsigned value (0 to 255).
     */
    public int read() {
        // The mask turns the signed byte into the range 0 to 255, so the byte 0xFF reads as 255
        // and not -1.
        return readBytes(1)[0] & 0xFF;
    }

    public byte readByte() {
        return readBytes(1)[0];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readInt16() {
        byte[] b = readBytes(2);
        // The low byte comes first, so the bytes 0x34 then 0x12 give 0x1234; the cast keeps the
        // sign, so 0xFF, 0xFF gives -1.
        return (short) ((b[0] & 0xFF) | (b[1] & 0xFF) << 8);
    }

    public int readInt32() {
        byte[] b = readBytes(4);
        // Least significant byte first, and the last shift fills the sign bit, so the bytes 0x00,
        // 0x00, 0x80, 0x3F give 0x3F800000.
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /**
     * Reads a 4-byte IEEE 754 float.
     */
    public float readSingle() {
        // The bits are reinterpreted, not converted, so 0x3F800000 becomes 1.0f.
        return Float.intBitsToFloat(readInt32());
    }

    /**
     * Same as {@link #readSingle()}.
     */
    public float readFloat() {
        return readSingle();
    }
}
