package com.brilavik.sdk.thermalprinter.printer;

import android.content.Context;

/**
 * プリンターの機能情報を提供するクラス
 */
public class RP_D10 extends EscPosPrinter{
	
	/**
	 * RP_D10コンストラクタ
	 * @param connectionType
	 * @param delay
	 * @param intervalTimeMillis
	 * @param intervalTimeClock
	 * @param transmissionByteUnit
	 * @param model
	 * @param context
	 */
	public RP_D10(int connectionType, int delay,
							int intervalTimeMillis, int intervalTimeClock,
							int transmissionByteUnit,int model,Context context) {
		// The superclass constructor runs first, so every capability value assigned below
		// overrides whatever EscPosPrinter sets as its default.
		super(connectionType, delay, intervalTimeMillis, intervalTimeClock, transmissionByteUnit,context);
		// A. RP-D10のID値設定
		if (model != 0){
			// Any nonzero model selects ID 28; only a model of exactly 0 selects ID 30, so callers
			// must pass 0 for the plain RP-D10.
			PRINTER_ID = 28;
		}else {
			// This branch is taken only when model is 0.
			PRINTER_ID = 30; // モデル：RP-D10を設定します。
		}

		// B. リアルタイムコマンドの設定方法のセット
		REAL_TIME_COMMAND_SETTING_WAY = 0x0533;
		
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
		
		// K HTMLファイル印刷機能有無のセット
		HTML_FILE_CAPABILITY = true;

		// L RLE圧縮機能有無のセット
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
		STATUS_ERROR_MASK = 159;
		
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
