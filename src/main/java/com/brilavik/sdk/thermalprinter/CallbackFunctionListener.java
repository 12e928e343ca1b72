package com.brilavik.sdk.thermalprinter;

/**
 * The listener interface for the printer status callback <br>
 * プリンターステータスのコールバックのリスナーインターフェイス
 */
public interface CallbackFunctionListener {
    /**
     * Called when the status of the printer has changed
     * <p>
     * プリンターのステータスが変化したときに呼び出されます。
     *
     * @param status
     *            the new status of the printer <br>
     *            新しいプリンターのステータス
     */
    void onStatusChanged(int status);
}
