package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

/**
 * プリンターの機能情報を提供するクラス
 */
public class RP_E10 extends EscPosPrinter{
	
	/**
	 * RP-E10コンストラクタ
	 * @param connectionType
	 * @param delay
	 * @param intervalTimeMillis
	 * @param intervalTimeClock
	 * @param transmissionByteUnit
	 * @param context
	 */
	public RP_E10(int connectionType, int delay,
							int intervalTimeMillis, int intervalTimeClock, 
							int transmissionByteUnit,Context context) {
		// Assignments below run after the superclass constructor and replace its defaults; RP-E10
		// differs from RP-D10 in its real-time command setting (1) and error mask (223).
		super(connectionType, delay, intervalTimeMillis, intervalTimeClock, transmissionByteUnit,context);
		// A. RP-E10のID値設定
		PRINTER_ID = 0x1A; // モデル：RP-E10を設定します。

		// B. リアルタイムコマンドの設定方法のセット
		REAL_TIME_COMMAND_SETTING_WAY = 1;
		
		// C. バーコードリーダオートステータス送信の設定方法のセット
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		
		// D.用紙幅種別のセット
		PAPER_WIDTH_VARIABILITY = 1;
		
		// E. キャッシュドロア開放機能有無・接点設定のセット
		DRAWER_OPEN_CAPABILITY = true;
		
		// F. 内蔵ブザーコマンド機能有無のセット
		BUZZER_CAPABILITY = true;
		
		// G. 外部ブザーコマンド機能有無のセット
		EXTERNAL_BUZZER_CAPABILITY = false;
		
		// H スタイルシートを登録する機能有無のセット
		REGISTER_STYLE_SHEET_CAPABILITY = true;
		
		// I スタイルシートを削除する機能有無のセット
		UNREGISTER_STYLE_SHEET_CAPABILITY = true; 
		
		// J. バッテリー搭載フラグのセット
		BATTERY_EQUIPPED = false;
		
		// K Web バージョンの設定
		HTML_FILE_CAPABILITY = true;

		// L RLE圧縮機能 使用不可の設定
		RLE_CAPABILITY = false;
		
        // M. バーコード印刷 バージョンの設定
		BARCODE_PARAMETER_TYPE = 1;

        // N. QRCode印刷 バージョンの設定
        QRCODE_PARAMETER_TYPE = 1;
        
        // O. PDF417印刷 バージョンの設定
        PDF417_PARAMETER_TYPE = 1;
        
        // P. Datamatrix印刷 バージョンの設定
        DATAMATRIX_PARAMETER_TYPE = 1;
        
        // Q. GS1種スタックドバーコード印刷 バージョンの設定
        GS1_STACKED_PARAMETER_TYPE = 1;
        
        // R. GS1種全方向スタックドバーコード印刷 バージョンの設定
        GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE = 1;
        
        // S. GS1種拡張スタックドバーコード印刷 バージョンの設定
        GS1_EXPANDED_STACKED_PARAMETER_TYPE = 1;
        
        // T. Aztec Code印刷 機能有無の設定
        AZTECCODE_PRINT_CAPABILITY = false;
        
        // U. CustomerBarcodeJP印刷 機能有無の設定
        CUSTOMERBARCODEJP_PRINT_CAPABILITY = false;
        
        // V. ステータスエラーマスクの設定
		STATUS_ERROR_MASK = 223;
		
		// W. 印字機能のセット
        PRINT_CAPABILITY = true;

        // X. ディスプレイ表示機能有無のセット
        DISPLAY_CAPABILITY = false;
        
        // Y. マーク送り・改ページ機能のセット
        MARK_FEED_CAPABILITY = false;
        
        // Z. マーク送り・改ページコマンドの設定方法のセット
        MARK_FEED_COMMAND_SETTING_WAY = 0;
		
        // ラベル発行モードへの切り替えコマンドのセット
		LABEL_PRINT_CAPABILITY = false;
	}
}
