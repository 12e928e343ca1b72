package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

/**
 * プリンターの機能情報を提供するクラス
 */
public class SLP720RT extends EscPosPrinter{
	
	/**
	 * SLP720RTコンストラクタ
	 * @param connectionType
	 * @param delay
	 * @param intervalTimeMillis
	 * @param intervalTimeClock
	 * @param transmissionByteUnit
	 * @param context
	 */
	public SLP720RT(int connectionType, int delay,
			int intervalTimeMillis, int intervalTimeClock, 
			int transmissionByteUnit,Context context) {
		// Values set below are the base capabilities; doSettingByTypeID can later turn some of
		// them on once a type ID is known.
		super(connectionType, delay, intervalTimeMillis, intervalTimeClock, transmissionByteUnit,context);
		// A. SLP720RTのID値設定
		PRINTER_ID = 0x28;
		
		// Enables type ID based configuration, which lets doSettingByTypeID adjust the
		// capabilities set in this constructor.
		USE_TYPEID = true;

		// Upper bound used for QR code data on this model; the other printer classes here leave
		// the superclass value unchanged.
		MAX_QRCODE_SIZE = 1725;
		
		// B. リアルタイムコマンドの設定方法のセット
		REAL_TIME_COMMAND_SETTING_WAY = 0x529;
		
		// C. バーコードリーダオートステータス送信の設定方法のセット
		BARCODE_SCANNER_AUTO_STATUS_SETTING_WAY = 0;
		
		// D.用紙幅種別のセット
		PAPER_WIDTH_VARIABILITY = 2;
		
		// E. キャッシュドロア開放機能有無・接点設定のセット
		DRAWER_OPEN_CAPABILITY = false;
		
		// F. 内蔵ブザーコマンド機能有無のセット
		BUZZER_CAPABILITY = false;
		
		// G. 外部ブザーコマンド機能有無のセット
		EXTERNAL_BUZZER_CAPABILITY = false;
		
		// H スタイルシートを登録する機能有無のセット
		REGISTER_STYLE_SHEET_CAPABILITY = false;
		
		// I スタイルシートを削除する機能有無のセット
		UNREGISTER_STYLE_SHEET_CAPABILITY = false; 
		
		// J. バッテリー搭載フラグのセット
		BATTERY_EQUIPPED = false;
		
		// K Webバージョンの設定
		HTML_FILE_CAPABILITY = false;

		// L RLE圧縮機能 使用可の設定
		RLE_CAPABILITY = true;
		
        // M. バーコード印刷 バージョンの設定
		BARCODE_PARAMETER_TYPE = 2;

        // N. QRCode印刷 バージョンの設定
        QRCODE_PARAMETER_TYPE = 2;
        
        // O. PDF417印刷 バージョンの設定
        PDF417_PARAMETER_TYPE = 2;
        
        // P. Datamatrix印刷 バージョンの設定
        DATAMATRIX_PARAMETER_TYPE = 2;
        
        // Q. GS1種スタックドバーコード印刷 バージョンの設定
        GS1_STACKED_PARAMETER_TYPE = 2;
        
        // R. GS1種全方向スタックドバーコード印刷 バージョンの設定
        GS1_STACKED_OMNI_DIRECTIONAL_PARAMETER_TYPE = 2;
        
        // S. GS1種拡張スタックドバーコード印刷 バージョンの設定
        GS1_EXPANDED_STACKED_PARAMETER_TYPE = 2;
        
        // T. Aztec Code印刷 機能有無の設定
        AZTECCODE_PRINT_CAPABILITY = false;
        
        // U. CustomerBarcodeJP印刷 機能有無の設定
        CUSTOMERBARCODEJP_PRINT_CAPABILITY = false;
        
        // V. ステータスエラーマスクの設定
		STATUS_ERROR_MASK = 159;
		
		// W. 印字機能のセット
        PRINT_CAPABILITY = true;

        // X. ディスプレイ表示機能有無のセット
        DISPLAY_CAPABILITY = false;

        // X. ページモード機能有無のセット
        PAGEMODE_CAPABILITY = false;
        
        // Y. マーク送り・改ページ機能のセット
        MARK_FEED_CAPABILITY = true;
        
        // Z. マーク送り・改ページコマンドの設定方法のセット
        MARK_FEED_COMMAND_SETTING_WAY = 2;
		
        // ラベル発行モードへの切り替えコマンドのセット
		LABEL_PRINT_CAPABILITY = true;

		// プリンター名称
		LABEL_PRINTER_NAME = "SII SLP7x0";
		
	}

	/**
	 * Runs after construction, so it can only raise capabilities above the constructor values; it
	 * never turns a capability off.
	 */
	@Override
	protected void doSettingByTypeID(int typeID){
		// Bit 0x0004 of the type ID enables both drawer and external buzzer together; e.g. typeID
		// 0x0006 has the bit set, 0x0003 does not.
		if((typeID & 0x0004) == 0x0004){
			// E. キャッシュドロア開放機能有無・接点設定のセット
			DRAWER_OPEN_CAPABILITY = true;

			// G. 外部ブザーコマンド機能有無のセット
			EXTERNAL_BUZZER_CAPABILITY = true;
		}
	}
	
}
