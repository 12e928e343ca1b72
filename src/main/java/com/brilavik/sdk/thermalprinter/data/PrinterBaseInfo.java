/*
 * Decodes the fixed-layout data of a discovery reply once, in the constructor, into three strings
 * that the getters return unchanged. The model name is read up to its first zero byte, the MAC
 * address is written as colon-separated uppercase hex pairs, and the IPv4 address as dotted
 * decimal.
 */
package com.brilavik.sdk.thermalprinter.data;

import java.nio.charset.StandardCharsets;

/**
 * Parses the data part of the base information reply that a printer sends to the discovery
 * request (command 0x88); the data follows the 13-byte reply header.
 */
public class PrinterBaseInfo {

    /**
     * The data is laid out in order: model name 32 (ASCII, padded with 0x00), MAC address 6,
     * IPv4 address 4; the rest of the 128 bytes is reserved.
     */
    private static final int MODEL_NAME_OFFSET = 0;
    private static final int MODEL_NAME_SIZE = 32;
    private static final int MAC_ADDRESS_OFFSET = MODEL_NAME_OFFSET + MODEL_NAME_SIZE;
    private static final int MAC_ADDRESS_SIZE = 6;
    private static final int IP_ADDRESS_OFFSET = MAC_ADDRESS_OFFSET + MAC_ADDRESS_SIZE;
    private static final int IP_ADDRESS_SIZE = 4;

    private String mModelName;
    private String mMacAddress;
    private String mIpAddress;

    /**
     * Constructor
     *
     * @param parseData data part of the base information reply
     */
    public PrinterBaseInfo(byte[] parseData) {

        int length = 0;
        // The array must hold at least 42 bytes (32 + 6 + 4), or indexing fails. The name ends at
        // the first 0x00, so bytes 'T','M',0x00,... give "TM"; a name with no zero byte keeps all
        // 32 bytes.
        while (length < MODEL_NAME_SIZE && parseData[MODEL_NAME_OFFSET + length] != 0x00) {
            length++;
        }
        mModelName = new String(parseData, MODEL_NAME_OFFSET, length, StandardCharsets.US_ASCII);

        StringBuilder macAddress = new StringBuilder();
        for (int i = 0; i < MAC_ADDRESS_SIZE; i++) {
            if (i > 0) {
                macAddress.append(':');
            }
            // Without the mask, byte 0xAB would be the int -85 and format as FFFFFFAB; masked, it
            // is 171 and gives "AB".
            macAddress.append(String.format("%02X", parseData[MAC_ADDRESS_OFFSET + i] & 0xff));
        }
        mMacAddress = macAddress.toString();

        StringBuilder ipAddress = new StringBuilder();
        for (int i = 0; i < IP_ADDRESS_SIZE; i++) {
            if (i > 0) {
                ipAddress.append('.');
            }
            // The mask prints byte 0xC0 as 192 rather than -64, so each part stays in 0 to 255.
            ipAddress.append(parseData[IP_ADDRESS_OFFSET + i] & 0xff);
        }
        mIpAddress = ipAddress.toString();
    }

    /**
     * Gets the model name.
     */
    public String getModelName() {
        return mModelName;
    }

    /**
     * Gets the MAC address, as "XX:XX:XX:XX:XX:XX".
     */
    public String getMacAddress() {
        return mMacAddress;
    }

    /**
     * Gets the IP address, as dotted decimal.
     */
    public String getIpAddress() {
        return mIpAddress;
    }
}
