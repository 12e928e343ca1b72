/*
 * Describes one item placed on a label: a type id and a payload that is text, barcode, image,
 * illustration or date/time, with position, size, rotation and owning label id. Each payload
 * constructor stores its argument, sets the other four payload fields to null and sets
 * mObjectTypeID to match, so readers switch on the type id to pick the field to use. Position and
 * size are filled through setters that convert between two DPI values and drop the fraction.
 */
package com.brilavik.sdk.thermalprinter.label;

/**
 * SII仕様定義 印刷オブジェクト
 */
public class SmartLabelObject {
	/*----------------------------------------
		プロパティ・Public変数
	----------------------------------------*/
	/**
	 *  印刷オブジェクト種別ID<br><br>
	 *  オブジェクトの種別を表す
	 */
	public SmartLabelEnum.SmartLabelObjectType mObjectTypeID;

	/**
	 * 印刷エリアID<br><br>
	 * 例：印刷エリア1 → 1
	 */
	public int mObjectID;

	/**
	 * 印刷オブジェクトテキスト
	 */
	public SmartLabelText mSmartLabelText;

	/**
	 * 印刷オブジェクトバーコード
	 */
	public SmartLabelBarcode mSmartLabelBarcode;

	/**
	 * 印刷オブジェクト画像
	 */
	public SmartLabelImage mSmartLabelImage;

	/**
	 * 印刷オブジェクトICON
	 */
	public SmartLabelIllust mSmartLabelIllust;

	/**
	 * 印刷オブジェクト日時
	 */
	public SmartLabelDateTime mSmartLabelDateTime;

	/**
	 * X座標（Label座標）
	 */
	public float mX = 0;

	/**
	 * Y座標（Label座標）
	 */
	public float mY = 0;

	/**
	 * 印刷オブジェクト幅（Label座標）
	 */
	public float mWidth = 0;

	/**
	 *印刷オブジェクト高さ（Label座標）
	 */
	public float mHeight = 0;

	/**
	 * ラベルID<br><br>
	 */
	public int mLabelId = 0;

	/**
	 * 回転角度設定<br><br>
	 * 印刷オブジェクトの回転角度を設定
	 */
	public SmartLabelEnum.SmartLabelRotation mRotate = SmartLabelEnum.SmartLabelRotation.SLM_ROTATION_NONE;


	/*----------------------------------------
		Public関数
	----------------------------------------*/
	/**
	 * コンストラクタ
	 * @param objectID
	 */
	public SmartLabelObject(int objectID){
		// Leaves every payload null and marks the type as unsupported.
		mSmartLabelText = null;
		mSmartLabelBarcode = null;
		mSmartLabelImage = null;
		mSmartLabelIllust = null;
		mSmartLabelDateTime = null;

		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_UNSUPPORT;
	}

	/**
	 * コンストラクタ
	 * @param objectType
	 */
	public SmartLabelObject(SmartLabelEnum.SmartLabelObjectType objectType,
					   		int objectID){
		// Takes the type from the caller but sets no payload, so the type id can name a payload
		// whose field stays null until it is assigned directly.
		mSmartLabelText = null;
		mSmartLabelBarcode = null;
		mSmartLabelImage = null;
		mSmartLabelIllust = null;
		mSmartLabelDateTime = null;

		/* 印刷オブジェクトID設定 */
		mObjectID = objectID;
		mObjectTypeID = objectType;
	}

	/**
	 * コンストラクタ
	 * @param smartLabelBarcode
	 */
	public SmartLabelObject(SmartLabelBarcode smartLabelBarcode,
							int objectID) {

		// The barcode, date/time, illustration, image and text constructors all follow one
		// pattern. Each nulls the other four payloads, keeps its argument even if null, and sets
		// the matching type.
		mSmartLabelText = null;
		mSmartLabelImage = null;
		mSmartLabelIllust = null;
		mSmartLabelDateTime = null;

		/* 印刷オブジェクトID */
		mSmartLabelBarcode = smartLabelBarcode;
		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_BARCODE;
	}

	/**
	 * コンストラクタ
	 * @param smartLabelDateTime
	 */
	public SmartLabelObject(SmartLabelDateTime smartLabelDateTime,
							int objectID) {

		mSmartLabelText = null;
		mSmartLabelBarcode = null;
		mSmartLabelImage = null;
		mSmartLabelIllust = null;

		/* 印刷オブジェクトID */
		mSmartLabelDateTime = smartLabelDateTime;
		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_DATETIME;
	}
	/**
	 * コンストラクタ
	 * @param smartLabelIllust
	 */
	public SmartLabelObject(SmartLabelIllust smartLabelIllust,
							int objectID) {

		mSmartLabelText = null;
		mSmartLabelBarcode = null;
		mSmartLabelImage = null;
		mSmartLabelDateTime = null;

		/* 印刷オブジェクトID */
		mSmartLabelIllust = smartLabelIllust;
		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_ILLUST;
	}

	/**
	 * コンストラクタ
	 * @param smartLabelImage
	 */
	public SmartLabelObject(SmartLabelImage smartLabelImage,
							int objectID) {

		mSmartLabelText = null;
		mSmartLabelBarcode = null;
		mSmartLabelIllust = null;
		mSmartLabelDateTime = null;

		/* 印刷オブジェクトID */
		mSmartLabelImage = smartLabelImage;
		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_IMAGE;
	}


	/**
	 * コンストラクタ
	 * @param smartLabelText
	 */
	public SmartLabelObject(SmartLabelText smartLabelText,
							int objectID) {

		mSmartLabelBarcode = null;
		mSmartLabelImage = null;
		mSmartLabelIllust = null;
		mSmartLabelDateTime = null;

		/* 印刷オブジェクトID */
		mSmartLabelText = smartLabelText;
		mObjectID = objectID;
		mObjectTypeID = SmartLabelEnum.SmartLabelObjectType.SLM_OBJECT_TEXT;
	}

	/**
	 * 設定項目値から各項目に座標変換した値を設定する(X座標)
	 *
	 * @param value			設定項目値
	 * @param baseDpi		元データのDPI
	 * @param resizeDpi		切替後のDPI
	 */
	public void setPositionX(float value, int baseDpi, int resizeDpi){
		// Scales by resizeDpi/baseDpi in float, then casts to int, which truncates toward zero.
		// For example, value 100 from 203 to 300 dpi gives 100*300/203 = 147.78, stored as 147.0.
		// A baseDpi of zero gives an infinite float, which the cast turns into Integer.MAX_VALUE.
		mX = (int)(value*resizeDpi/baseDpi);
	}

	/**
	 * 設定項目値から各項目に座標変換した値を設定する(Y座標)
	 *
	 * @param value			設定項目値
	 * @param baseDpi		元データのDPI
	 * @param resizeDpi		切替後のDPI
	 */
	public void setPositionY(float value, int baseDpi, int resizeDpi){
		// Same conversion as setPositionX. At equal DPI, -10.5 becomes -10, not -11, because
		// truncation goes toward zero.
		mY = (int)(value*resizeDpi/baseDpi);
	}

	/**
	 * 設定項目値から各項目に座標変換した値を設定する(幅)
	 *
	 * @param value			設定項目値
	 * @param baseDpi		元データのDPI
	 * @param resizeDpi		切替後のDPI
	 */
	public void setWidth(float value, int baseDpi, int resizeDpi){
		// Width uses the same truncating conversion, so a width under one converted unit, such as
		// 0.5 at equal DPI, becomes 0.
		mWidth = (int)(value*resizeDpi/baseDpi);
	}

	/**
	 * 設定項目値から各項目に座標変換した値を設定する(高さ)
	 *
	 * @param value			設定項目値
	 * @param baseDpi		元データのDPI
	 * @param resizeDpi		切替後のDPI
	 */
	public void setHeight(float value, int baseDpi, int resizeDpi){
		// Height uses the same conversion. Converting back may not restore the input because the
		// fraction is already gone: 147 taken from 300 back to 203 dpi gives 99, not 100.
		mHeight = (int)(value*resizeDpi/baseDpi);
	}

	/**
	 * ラベルID設定<br>
	 *
	 * @param labelId
	 */
	public void setLabelId(int labelId){
		// Stored as given with no range check; the field is 0 until this is called.
		mLabelId = labelId;
	}
}
