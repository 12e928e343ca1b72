package com.brilavik.sdk.thermalprinter;

/**
 * The listener interface for the printer search <br>
 * プリンター検索のリスナーインターフェイス
 */
public interface PrinterListener {
    /**
     * Called when the search for printers has finished or has been cancelled
     * <p>
     * プリンターの検索が終了またはキャンセルされたときに呼び出されます。
     *
     * @param event
     *            the event that tells how the search ended <br>
     *            検索の終了を知らせるイベント
     */
    void finishEvent(PrinterEvent event);
}
