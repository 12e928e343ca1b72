/*
 * Holds one row of the device list as three fixed strings: a name, an address and a second address
 * or state. They are set once in the constructor and only read back through the getters.
 */
package com.brilavik.sdk.thermalprinter.sample;

/**
 * A row of the device list: the device's name, its address (Bluetooth or MAC address, or USB
 * device path) and its IP address or pairing state.
 */
public class DeviceListItem {
    private final String mName;
    private final String mMacAddress;
    private final String mIpAddress;

    /**
     * Nothing is checked here, so any of the three strings can be null or empty, exactly as the
     * caller passed it.
     */
    public DeviceListItem(String name, String macAddress, String ipAddress) {
        mName = name;
        mMacAddress = macAddress;
        mIpAddress = ipAddress;
    }

    public String getName() {
        return mName;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public String getIpAddress() {
        return mIpAddress;
    }
}
