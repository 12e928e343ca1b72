/*
 * Static logger for the library. Every level method funnels into output, which filters the call
 * against the configured level and builds a line from the tag, a label for the method kind and an
 * optional detail. It can echo that line to Android logcat, then stamps it with time, process and
 * thread ids and appends it to a log file. The file is written only after setupLogFile has set its
 * location, and handleLog rotates it into numbered siblings once it reaches the configured size.
 * Level, size and logcat settings are static and shared by every caller.
 */
package com.brilavik.sdk.thermalprinter.util;

import android.util.Log;

import com.brilavik.sdk.thermalprinter.printerenum.LogLevel;
import com.brilavik.sdk.thermalprinter.printerenum.LogSizeMax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

/**
 * LogCatUtil class.
 *
 * アプリケーションよりログ出力の指定があった際に該当するログを出力します。
 */
public class LogCatUtil {

    /**
     * DEBUGログ ON/OFF
     */
    public final static boolean DEBUG_OUTPUT = true;

    /**
     * TAG
     */
    private final static String LOG_TAG = "Thermalprinter";

    /**
     * ログファイル数量
     */
    private final static int FILE_NUMBERS	= 5;

    /**
     * ログファイル名
     */
    private static final String logFileName 		= "PrinterManager";

    /**
     * ファイル出力フラグ
     */
    private static boolean writeToFile				= true;

    /**
     * LogCat出力フラグ
     */
    private static Boolean mLogcatOutput = false;

    /**
     * ログ指定レベル
     */
    private static LogLevel configLevel				= LogLevel.LOG_LEVEL_NONE;

    /**
     * ファイルサイズ
     */
    private static LogSizeMax maxSize				= LogSizeMax.LOG_SIZE_MAX_50MB;

    /**
     * 最新のログファイル
     */
    private static File mLogFile;

    /**
     * メソッド開始マッセージ
     */
    private static final String LOG_METHOD_START_MSG 		= "[Enter]";
    /**
     * メソッド終了マッセージ
     */
    private static final String LOG_METHOD_END_MSG 			= "[Exit ]";
    /**
     * メソッド中のパラメータの値マッセージ
     */
    private static final String LOG_METHOD_PARAM_MSG 		= "[Param]";
    /**
     * メッセージ表示
     */
    private static final String LOG_METHOD_SET_MSG 			= "[Set  ]";
    /**
     * メッセージ表示
     */
    private static final String LOG_METHOD_GET_MSG 			= "[Get  ]";
    /**
     * メッセージ表示
     */
    private static final String LOG_METHOD_SEND_MSG 		= "[Send ]";
    /**
     * データを受信した時のログ表示
     */
    private static final String LOG_METHOD_RECV_MSG 		= "[Recv ]";
    /**
     * エラー
     */
    private static final String LOG_METHOD_ERR_MSG 			= "[Error]";

    /**
     * メソッド開始表示
     */
    public final static int METHOD_KIND_START = 0;
    /**
     * メソッド終了表示
     */
    public final static int METHOD_KIND_END = 1;
    /**
     * メソッド中のパラメータの値表示
     */
    public final static int METHOD_KIND_PARAM = 2;
    /**
     * メッセージ表示
     */
    public final static int METHOD_KIND_MSG = 3;
    /**
     * メッセージ表示
     */
    public final static int METHOD_KIND_SET = 4;
    /**
     * メッセージ表示
     */
    public final static int METHOD_KIND_GET = 5;
    /**
     * メッセージ表示
     */
    public final static int METHOD_KIND_SEND = 6;
    /**
     * データを受信した時のログ表示
     */
    public final static int METHOD_KIND_RECV = 7;
    /**
     * エラー
     */
    public final static int METHOD_KIND_ERR = 8;


    /**
     * Both error overloads log with the [Error] label whatever methodKind is passed.
     */
    public static void error(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_ERROR, TAG, tag, METHOD_KIND_ERR,null);
    }

    public static void error(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_ERROR, TAG, tag, METHOD_KIND_ERR,detail);
    }

    public static void info(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_INFO, TAG, tag, methodKind,null);
    }

    public static void info(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_INFO, TAG, tag, methodKind,detail);
    }

    public static void debug(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_DEBUG, TAG, tag, methodKind,null);
    }

    public static void debug(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_DEBUG, TAG, tag, methodKind,detail);
    }

    public static void notice(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_NOTICE, TAG, tag, methodKind,null);
    }

    public static void notice(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_NOTICE, TAG, tag, methodKind,detail);
    }

    public static void limited(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_LIMITED, TAG, tag, methodKind,null);
    }

    public static void limited(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_LIMITED, TAG, tag, methodKind,detail);
    }

    public static void verbose(String TAG, String tag, int methodKind){
        output(LogLevel.LOG_LEVEL_VERBOSE, TAG, tag, methodKind,null);
    }

    public static void verbose(String TAG, String tag, int methodKind, String detail){
        output(LogLevel.LOG_LEVEL_VERBOSE, TAG, tag, methodKind,detail);
    }

    /**
     * The configLevel parameter is the level of this message and shadows the static field, which
     * is reached as LogCatUtil.configLevel; mixing the two up would invert the filter.
     */
    private static void output(LogLevel configLevel, String TAG, String tag, int methodKind, String detail){
        // In LIMITED mode only messages logged through limited() pass, whatever their numeric
        // level.
        if (LogCatUtil.configLevel.getValue() == LogLevel.LOG_LEVEL_LIMITED.getValue()) {
            if (configLevel.getValue() != LogLevel.LOG_LEVEL_LIMITED.getValue()) {
                return;
            }
        }

        //レベル以下の場合、出力しない
        if (configLevel.getValue() > LogCatUtil.configLevel.getValue()) {
            // A message whose level value is above the configured value is dropped, so raising the
            // configured value lets more levels through.
            return;
        }

        StringBuffer sb = new StringBuffer(128);

        // Pads the tag with nine spaces before the tab; METHOD_KIND_MSG and any unknown kind have
        // no case below, so such lines carry no label.
        sb.append(TAG + "         ");
        sb.append("\t");
        switch (methodKind) {
            case METHOD_KIND_START:
                sb.append(LOG_METHOD_START_MSG);
                break;
            case METHOD_KIND_END:
                sb.append(LOG_METHOD_END_MSG);
                break;
            case METHOD_KIND_PARAM:
                sb.append(LOG_METHOD_PARAM_MSG);
                break;

            case METHOD_KIND_SET:
                sb.append(LOG_METHOD_SET_MSG);
                break;

            case METHOD_KIND_GET:
                sb.append(LOG_METHOD_GET_MSG);
                break;

            case METHOD_KIND_SEND:
                sb.append(LOG_METHOD_SEND_MSG);
                break;

            case METHOD_KIND_RECV:
                sb.append(LOG_METHOD_RECV_MSG);
                break;

            case METHOD_KIND_ERR:
                sb.append(LOG_METHOD_ERR_MSG);
                break;
        }
        // The detail follows a tab and colon; the overloads without a detail pass null, so nothing
        // is added.
        if (detail != null) {
            sb.append("\t: ").append(detail);
        }

        String type = "";
        // Only ERROR and INFO map to Log.e and Log.i, and every other level goes to Log.d; nothing
        // reaches logcat unless setupLogcatOutput(true) was called, as mLogcatOutput starts false.
        if (configLevel == LogLevel.LOG_LEVEL_ERROR) {
            if (mLogcatOutput) {
                Log.e(LOG_TAG, sb.toString());
            }
            type = "[E]";

        } else if (configLevel == LogLevel.LOG_LEVEL_INFO) {
            if (mLogcatOutput) {
                Log.i(LOG_TAG, sb.toString());
            }
            type = "[I]";

        } else if (configLevel == LogLevel.LOG_LEVEL_NOTICE) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[N]";

        } else if (configLevel == LogLevel.LOG_LEVEL_RESERVED1) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[R1]";

        } else if (configLevel == LogLevel.LOG_LEVEL_DEBUG) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[D]";

        } else if (configLevel == LogLevel.LOG_LEVEL_RESERVED2) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[R2]";

        } else if (configLevel == LogLevel.LOG_LEVEL_LIMITED) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[L]";

        } else if (configLevel == LogLevel.LOG_LEVEL_TRACE) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[T]";

        } else if (configLevel == LogLevel.LOG_LEVEL_VERBOSE) {
            if (mLogcatOutput) {
                Log.d(LOG_TAG, sb.toString());
            }
            type = "[V]";
        }

        if (LogCatUtil.configLevel.getValue() >= configLevel.getValue()) {
            // The file line is written whether or not logcat output is on.
            handleLog(generateInfoWithFormat(type, sb.toString()));
        }
    }

    /**
     * ログファイルの設定
     *  @param folder
     */
    public static void setupLogFile(String folder) {
        // Always points at index 0; rotateLogFile builds the older names from the same folder and
        // base name.
        mLogFile = new File(folder, logFileName + 0 + ".log");
    }

    /**
     * ログファイルを取得する
     */
    public static File getLogFile() {
        return mLogFile;
    }

    /**
     * ログのレベルの設定
     *  @param level
     */
    public static synchronized void setupLogLevel(LogLevel level) {
        // Until this is called the level is LOG_LEVEL_NONE.
        LogCatUtil.configLevel = level;
    }

    /**
     * ログファイルサイズの設定
     *  @param size
     */
    public static synchronized void setupLogFileSize(LogSizeMax size) {
        LogCatUtil.maxSize = size;
    }

    /**
     * LogCat出力モードの設定
     *  @param output
     */
    public static synchronized void setupLogcatOutput(boolean output) {
        mLogcatOutput = output;
    }

    /**
     * ログ出力形式への整形
     *  @param level
     *  @param msg
     */
    private static String generateInfoWithFormat(String level, String msg) {
        long systemTime = System.currentTimeMillis();
        // SimpleDateFormat keeps mutable state, so one is built per call rather than shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStamp = format.format(new Date(systemTime));

        Queue<String> logInfoList = new LinkedList<String>();
        logInfoList.add(timeStamp);
        // Process id with the calling thread's id in parentheses, e.g. "[1234(5)]".
        String pid = "[" + android.os.Process.myPid() + "(" + Thread.currentThread().getId() + ")]";
        logInfoList.add(pid);
        logInfoList.add(level);
        // ログ詳細情報
        logInfoList.add(msg);

        StringBuilder sb = new StringBuilder();
        for (String str : logInfoList) {
            sb.append(str);
            sb.append("\t");
        }

        // Each field was followed by a tab; the last tab becomes the newline, giving
        // "timestamp\t[pid(tid)]\t[E]\tmessage\n".
        sb.replace(sb.length() - 1, sb.length(), "\n");
        return sb.toString();
    }

    /**
     * 出力するログのサイズ制御
     *  @param logString
     */
    private static synchronized void handleLog(String logString) {
        // Before setupLogFile has run, entries are dropped from the file.
        if (mLogFile == null)
            return;

        // ログは、ファイルに出力する
        if (writeToFile) {
            FileOutputStream writer = null;
            try {

                // 最大サイズ以上の場合、ログローテーション処理
                if (mLogFile.length() >= maxSize.getValue()) {
                    rotateLogFile();
                }
                // Opened in append mode for each entry and closed after it; an IOException is
                // swallowed so logging never throws to the caller.
                writer = new FileOutputStream(mLogFile, true);
                writer.write(logString.getBytes());
                writer.close();
            } catch (IOException ignored) {

            }
        }
    }

    /**
     * ログの蓄積を制限を行う
     */
    private static boolean rotateLogFile() {
        boolean CallFirst = true;
        String folder = mLogFile.getParent();
        // Renames index 3 to 4, then 2 to 3, down to 0 to 1; going from the highest index down
        // frees each target name before the next rename uses it, and the names run from 0 to 4.
        for (int i = FILE_NUMBERS - 2; i >= 0; i--) {
            File file = new File(folder, logFileName + i + ".log");
            if (file.exists()) {
                File newFile = new File(folder, logFileName + (i + 1) + ".log");
                file.renameTo(newFile);
                CallFirst = false;
            }
        }
        // The next write opens a fresh index 0 file; the return value, true when no file was
        // moved, is ignored by handleLog.
        mLogFile = new File(mLogFile.getParent(), logFileName + 0 + ".log");
        return CallFirst;
    }


    /**
     * 呼び出し元のメソッド情報を取得
     * @return　String
     */
    public static String methodInfo() {
        final Throwable t = new Throwable();
        // Index 0 is methodInfo itself, where the Throwable was made, so index 1 is its caller.
        StackTraceElement methodCaller = t.getStackTrace()[1];
        String methodClass = methodCaller.getClassName();
        return methodClass.substring(methodClass.lastIndexOf(".")+1) + "." + methodCaller.getMethodName()+"("+ methodCaller.getLineNumber()+")";
    }

    /**
     * dump byte array
     * @param buffer byte array
     */
    public static String dumpByteArray(byte[] buffer) {
        // Null and empty arrays give a message, not a dump.
        if (buffer == null || buffer.length == 0) {
            return "Byte array is empty.";
        }

        // length of dump target
        int len = buffer.length;
        StringBuilder sb = new StringBuilder();

        // print header
        sb.append("(" + buffer.length + "bytes)\n");
        sb.append("Addr : +0 +1 +2 +3 +4 +5 +6 +7 +8 +9 +A +B +C +D +E +F\n");
        sb.append("--------------------------------------------------------------------------\n");

        // start of data
        int blockstart = 0;

        // Each pass prints one row of up to 16 bytes: a four-digit hex offset, the bytes in hex,
        // then their text form.
        while (len > 0) {
            // print address
            sb.append(String.format("%04X : ", blockstart));
            // number of bytes to print
            int numbytes = Math.min(16, len);

            // BYTE data
            for (int i = 0; i < numbytes; i++) {
                // print byte data
                sb.append(String.format("%02X ", buffer[blockstart + i] & 0xff));
            }

            // if there is a remainder, fill the tail by some space characters
            if (numbytes < 16) {
                // Three spaces per missing byte match the "%02X " width, so the text column lines
                // up on a short last row.
                for (int j = numbytes; j < 16; j++) sb.append("   ");
            }
            sb.append("  ");

            // CHAR data
            for (int i = 0; i < numbytes; i++) {
                char c = (char) buffer[blockstart + i];
                // Only printable ASCII 32 to 126 shows as itself; a negative byte casts to a char
                // above 0xFF7F, so it also becomes '.'.
                if (c < 32 || c > 126) c = '.';
                sb.append(c);
            }
            sb.append("\n");

            blockstart += numbytes;
            len -= numbytes;

            // After 256 bytes, if more than 16 remain, the dump stops with a count and the final
            // three bytes. For 300 bytes it prints 16 rows, then "(41 bytes data continues yet)"
            // and bytes 297 to 299; with 16 or fewer left, they print as a normal last row
            // instead.
            if (blockstart >= 256 && len > 16) {
                sb.append("       ... ");
                sb.append(String.format("(%d bytes data continues yet) ", buffer.length - blockstart - 3));
                for (int n = 2; n >= 0; n--) {
                    sb.append(String.format("%02X ", buffer[buffer.length - n - 1] & 0xff));
                }
                sb.append("\n");
                break;
            }
        }

        return sb.toString();
    }
}
