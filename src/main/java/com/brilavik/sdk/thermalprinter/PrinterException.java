package com.brilavik.sdk.thermalprinter;

/**
 * Exceptions occurred from various functions of SPrinter library <br>
 * SPrinter ライブラリの各種機能から発生した例外
 */
public class PrinterException extends Exception {
    /**
     * Access denied <br>
     * アクセス拒否
     */
    public static final int ERROR_ACCESS_DENIED = -1;
    /**
     * The specified port is being used <br>
     * 指定したポートは使用中
     */
    public static final int ERROR_SHARING_VIOLATION = -11;
    /**
     * The specified port cannot be opened <br>
     * 指定したポートはオープンできない
     */
    public static final int ERROR_PORT_NOT_OPENED = -12;
    /**
     * Cannot run the command while the port is being used <br>
     * ポートを使用中のため、実行できないコマンド
     */
    public static final int ERROR_IN_USE = -13;
    /**
     * Cannot run the command while the port is not locked <br>
     * ポートをロックしていないと実行できないコマンド
     */
    public static final int ERROR_LOCK_STATE = -14;
    /**
     * Communication with the expected printer ID has not yet been established <br>
     * 期待するプリンター IDとの通信が未確立
     */
    public static final int ERROR_DEVICE_NOT_CONNECTED = -21;
    /**
     * The printer is offline <br>
     * プリンターがオフライン
     */
    public static final int ERROR_OFFLINE = -22;
    /**
     * Printer is not connected to option device <br>
     * プリンタにアクセサリデバイスが接続されていません
     */
    public static final int ERROR_EXTERNAL_DEVICE_NOT_CONNECTED = -23;
    /**
     * Printer has failed to initialize <br>
     * プリンターの初期化に失敗
     */
    public static final int ERROR_DEVICE_INITIALIZE_FAILED = -31;
    /**
     * Timed out before getting the data <br>
     * データ受信時にタイムアウト
     */
    public static final int ERROR_TIMEOUT = -201;
    /**
     * Connection cancelled during data reception <br>
     * データ受信時に受信キャンセルされた
     */
    public static final int ERROR_CANCELLED = -202;
    /**
     * The data to send is 0 bytes <br>
     * データサイズが「 0byte 」
     */
    public static final int ERROR_DATA_SIZE_ZERO = -101;
    /**
     * The size of the send data is incorrect <br>
     * 送信データサイズが不正
     */
    public static final int ERROR_DATA_SIZE_INVALID = -103;
    /**
     * Exceeds the maximum data size <br>
     * 送信データが最大データサイズ超過
     */
    public static final int ERROR_OVER_MAX_DATA_SIZE = -102;
    /**
     * Encoding process failed <br>
     * エンコード処理失敗
     */
    public static final int ERROR_ENCODE_FAILED = -111;
    /**
     * The specified file does not exist <br>
     * 指定したファイルが存在しない
     */
    public static final int ERROR_FILE_NOT_FOUND = -301;
    /**
     * File is being used <br>
     * ファイルが使用中
     */
    public static final int ERROR_FILE_USED = -302;
    /**
     * The specified file is invalid <br>
     * 指定したファイルが無効
     */
    public static final int ERROR_FILE_INVALID = -303;
    /**
     * Insufficient memory on the printer <br>
     * プリンタのメモリ容量が不足
     */
    public static final int ERROR_LOW_MEMORY = -311;
    /**
     * The value specified for the parameter is invalid <br>
     * ユーザー指定の定数が異常
     */
    public static final int ERROR_INVALID_DATA = -503;
    /**
     * Parameter is invalid <br>
     * パラメータが不正
     */
    public static final int ERROR_INVALID_PARAM = -9999;
    /**
     * The specified number is invalid <br>
     * 指定した登録No.が範囲外
     */
    public static final int ERROR_INVALID_NO = -501;
    /**
     * Unknown error <br>
     * 不明なエラー
     */
    public static final int ERROR_UNKNOWN = -299;
    /**
     * Insufficient capacity of user area <br>
     * ユーザーエリアの空き容量が不足
     */
    public static final int ERROR_LOW_USER_AREA = -401;
    /**
     * Insufficient capacity of external RAM <br>
     * 外部RAMの空き容量が不足
     */
    public static final int ERROR_LOW_EXTERNAL_RAM = -402;
    /**
     * Unregistered template, slide, user-defined character, or option font <br>
     * 定型フォーマット、スライド、ユーザー定義文字、またはオプションフォントが未登録
     */
    public static final int ERROR_NOT_REGISTERD = -403;
    /**
     * Unable to delete the unregistered template, slide, user-defined character, or option font <br>
     * 未登録の定型フォーマット、スライド、ユーザー定義文字、またはオプションフォントを削除できない
     */
    public static final int ERROR_NOT_UNREGISTERD = -404;
    /**
     * PageMode is not specified <br>
     * PageModeを指定していない
     */
    public static final int ERROR_PAGE_MODE_NOT_SPECIFIED = -512;
    /**
     * PageMode has been specified <br>
     * 既にPageModeを指定してしまった
     */
    public static final int ERROR_PAGE_MODE_SPECIFIED = -511;
    /**
     * Unspecified style No. <br>
     * スタイルNoを未指定
     */
    public static final int ERROR_NOT_SELECT_LABELFILE = -513;
    /**
     * The number of styles exceeds 64 <br>
     * スタイル数が「64」を超えた
     */
    public static final int ERROR_OVER_STYLE_NUM = -502;
    /**
     * Image of the specified key code is not registered <br>
     * 画像のキーコードに登録されていない値がある
     */
    public static final int ERROR_LOGO_NOT_DEFINED = -313;
    /**
     * Number of loaded images exceeds the upper limit <br>
     * 同時格納数が上限を超えた
     */
    public static final int ERROR_OVER_MAX_IMAGE = -312;
    /**
     * Label file is not selected <br>
     * ラベルファイルが選択されていない
     */
    public static final int ERROR_LABEL_FILE_NOT_SELECTED = -521;
    /**
     * Failed to get label image <br>
     * ラベルイメージの取得にしっぱい
     */
    public static final int ERROR_GET_LABEL_IMAGE = -522;
    /**
     * The corresponding service is not running in your system <br>
     * 対応するサービスがシステムで実行されていない
     */
    public static final int ERROR_SERVICE_IS_NOT_RUNNING = -601;
    /**
     * Not installed properly <br>
     * 正しくインストールされていない
     */
    public static final int ERROR_NOT_INSTALLED_PROPERLY = -602;
    /**
     * Registry access failed <br>
     * レジストリへのアクセスに失敗
     */
    public static final int ERROR_REGISITRY_ACCESS = -603;

    /**
     * Error code indicating the type of error <br>
     * 異常の種類を示すエラーコード
     */
    private int mErrorCode;

    /**
     * Creates new exception object <br>
     * 新しい例外オブジェクトの作成
     *
     * @param code
     *            exception code <br>
     *            例外コード
     * @param message
     *            detailed description of the exception <br>
     *            例外の詳細な説明
     */
    public PrinterException(int code, String message) {
        // The message goes to Exception and is returned by getMessage; the code is kept separately
        // because callers branch on getErrorCode, not on the text.
        super(message);

        // Any int is accepted. The code is not checked against the ERROR_* constants, so an
        // unlisted value is kept unchanged.
        mErrorCode = code;
    }

    /**
     * Gets exception code specified in the constructor <br>
     * コンストラクターで指定した例外コードを取得します。
     *
     * @return exception code <br>
     *         例外コード
     */
    public int getErrorCode() {
        // Returns exactly the code given to the constructor; the class has no setter that could
        // change it later.
        return mErrorCode;
    }
}
