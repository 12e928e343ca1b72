package com.brilavik.sdk.thermalprinter;

/**
 * The listener interface for Barcode Scanner Activity <br>
 * バーコードスキャナのActivityのリスナーインターフェイス
 */
public interface BarcodeScannerListener {
    /**
     * Called when the barcode scanner is connected and ready for use
     * <p>
     * バーコードスキャナが接続されて使用できるようになったときに呼び出されます。
     */
    void onBarcodeScannerChangedOnline();

    /**
     * Called when the barcode scanner is disconnected and unable to be used
     * <p>
     * バーコードスキャナが接続されておらず使用できないときに呼び出されます。
     */
    void onBarcodeScannerChangedOffline();

    /**
     * Called when data is sent from the barcode scanner
     * <p>
     * バーコードスキャナからデータが送られてきたときに呼び出されます。
     *
     * @param data
     *            received data <br>
     *            受信したデータ
     */
    void onBarcodeScannerReadData(byte[] data);
}
