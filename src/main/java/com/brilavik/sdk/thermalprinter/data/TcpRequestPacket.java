/*
 * Builds the fixed 13-byte request frame sent to the printer for one command byte. The constructor
 * stores the command and picks a two-byte response-length field for the four known commands.
 * getPacketData then copies every field, in a fixed order, into a new array.
 */
package com.brilavik.sdk.thermalprinter.data;

public class TcpRequestPacket {


    /**
     * Command of printer status
     */
    public static final byte COMMAND_PRINTER_STATUS = 0x00;

    /**
     * Command of printer reset
     */
    public static final byte COMMAND_PRINTER_RESET = 0x40;
    /**
     * Command of receive buffer data
     */
    public static final byte COMMAND_RECEIVE_BUFFER_DATA = (byte)0x80;

    /**
     * Command of base information
     */
    public static final byte COMMAND_BASE_INFO = (byte)0x88;

    /**
     * 13 is the sum of the field lengths: 3 identification + 2 reserve + 1 fixed + 1 command + 2
     * reserve + 2 reserve + 2 response length.
     */
    private static final int PACKET_SIZE = 13;
    private static final int REQUEST_COMMAND_SIZE = 1;

    /**
     * Each known command has its own two-byte response-length field, which the constructor selects
     * and getPacketData writes as the last two bytes.
     */
    private static final byte[] LENGTH_PRINTER_STATUS = {0x08, 0x00};
    private static final byte[] LENGTH_PRINTER_RESET = {0x08, 0x00};
    private static final byte[] LENGTH_RECEIVE_BUFFER_DATA = {0x00, 0x00};
    private static final byte[] LENGTH_BASE_INFO = {(byte)0x80, 0x00};

    private byte[] mIdentificationCode = {0x53, 0x49, 0x49}; // "SII"
    private byte[] mReserve1 = {0x00, 0x00};									// 予約：0x0000
    private byte[] mFixed = {(byte)0xc0};                                             // 固定：0xc0
    private byte[] mReserve2 = {0x00, 0x00};									// 予約：0x0000
    private byte[] mReserve3 = {0x00, 0x00};                                          // 予約：0x0000
    private byte[] mRequestCommand = new byte[REQUEST_COMMAND_SIZE];
    private byte[] mResponseDataLength;


    /**
     * Constructor
     *
     * @param command command
     */
    public TcpRequestPacket(byte command) {

        mRequestCommand[0] = command;

        // Any other command gets an empty length array, so getPacketData copies nothing there and
        // the last two bytes of the packet stay zero.
        if (command == COMMAND_PRINTER_STATUS) {
            mResponseDataLength = LENGTH_PRINTER_STATUS;
        } else if (command == COMMAND_PRINTER_RESET) {
            mResponseDataLength = LENGTH_PRINTER_RESET;
        } else if (command == COMMAND_RECEIVE_BUFFER_DATA) {
            mResponseDataLength = LENGTH_RECEIVE_BUFFER_DATA;
        } else if (command == COMMAND_BASE_INFO) {
            mResponseDataLength = LENGTH_BASE_INFO;
        } else {
            mResponseDataLength = new byte[0];
        }
    }

    /**
     * Gets data of packet.
     */
    public byte[] getPacketData() {

        // A new array is built on each call, and the copy order below fixes where each field sits
        // in the frame, so reordering these steps changes the bytes sent.
        byte[] packet = new byte[PACKET_SIZE];
        int position = 0;

        System.arraycopy(mIdentificationCode, 0, packet, position, mIdentificationCode.length);
        position += mIdentificationCode.length;

        System.arraycopy(mReserve1, 0, packet, position, mReserve1.length);
        position += mReserve1.length;

        System.arraycopy(mFixed, 0, packet, position, mFixed.length);
        position += mFixed.length;

        System.arraycopy(mRequestCommand, 0, packet, position, mRequestCommand.length);
        position += mRequestCommand.length;

        System.arraycopy(mReserve2, 0, packet, position, mReserve2.length);
        position += mReserve2.length;

        System.arraycopy(mReserve3, 0, packet, position, mReserve3.length);
        position += mReserve3.length;

        // With a known command, position reaches 13 here; with an unknown command it stops at 11.
        System.arraycopy(mResponseDataLength, 0, packet, position, mResponseDataLength.length);
        position += mResponseDataLength.length;

        return packet;
    }
}
