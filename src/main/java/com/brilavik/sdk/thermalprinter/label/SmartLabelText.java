package com.brilavik.sdk.thermalprinter.label;

/**
 * Text
 */
public class SmartLabelText {
	/* Text Data */
	private String mTextData = "";
	/* Font Data */
	private SmartLabelFont mFont;
	/* Support Flag */
	private Boolean mIsSupport;

	/**
	 * コンストラクタ
	 * @param textData
	 * @param font
	 * @param isSupport
	 */
	public SmartLabelText(String textData,
						  SmartLabelFont font,
						  Boolean isSupport) {

		// This value is overwritten three lines below, so the stored flag is always the isSupport
		// argument, null included.
		mIsSupport = true;
		mTextData = textData;
		mFont = font;
		mIsSupport = isSupport;
	}

	/**
	 * TextDataの取得
	 *
	 * @return
	 */
	public String getTextData() {
		return mTextData;
	}
	/**
	 * TextDataの再設定
	 *
	 * @param newTextData
	 */
	public void replaceTextData(String newTextData) {
		// Replaces only the text; font and support flag stay unchanged.
		mTextData = newTextData;
	}
	/**
	 * Font Dataの取得
	 *
	 * @return
	 */
	public SmartLabelFont getFont() {
		return mFont;
	}
	/**
	 * IsSupportFlagの取得
	 *
	 * @return
	 */
	public Boolean getIsSupport() {
		return mIsSupport;
	}
}
