package com.brilavik.sdk.thermalprinter;

import com.brilavik.sdk.thermalprinter.util.LogCatUtil;

import java.util.EventObject;

/**
 * Event class for notifying printer discovery activity <br>
 * プリンター検出の状態を通知するためのイベントクラス
 */
public class PrinterEvent extends EventObject {
    /**
     * The unique id indicating that the discovery event is completed.<br>
     * 検出イベント完了を示す一意のID
     */
    public static final int EVENT_FINISHED_DISCOVERY = 1;

    /**
     * The unique id indicating that the discovery event is canceled.<br>
     * 検出イベント取り消しを示す一意のID
     */
    public static final int EVENT_CANCELED_DISCOVERY = 2;

    /**
     * type of the event
     */
    private int mEventType;

    /**
     * Creates an event object <br>
     * イベントオブジェクトを作成します。
     *
     * @param source
     *            event source
     * @param type
     *            event type
     */
    public PrinterEvent(Object source, int type) {
        // The source is passed to EventObject, which keeps it and returns it from getSource.
        super(source);
        // The type is stored as given without a range check, so values other than
        // EVENT_FINISHED_DISCOVERY and EVENT_CANCELED_DISCOVERY are kept unchanged.
        mEventType = type;
    }

    /**
     * Gets event type specified in the constructor <br>
     * コンストラクターで指定したイベントタイプを取得します。
     *
     * @return event type <br>
     *         イベントタイプ
     */
    public int getEventType() {
        String METHOD_NAME = "PrinterEvent.getEventType";
        // Logs the event type on every call, so frequent polling adds one log entry each time.
        LogCatUtil.info(METHOD_NAME, LogCatUtil.methodInfo(), 5, String.valueOf(mEventType));

        return mEventType;
    }
}
