/*
 * Holds one label image together with its dithering, scale and picture-frame settings. The
 * constructor flips the bitmap upside down before storing it, so getImage and replaceImageData
 * both work in label coordinates. The width and height getters rescale the stored pixel size from
 * SLC_BASE_DPI to PRINT_DPI.
 */
package com.brilavik.sdk.thermalprinter.label;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.brilavik.sdk.thermalprinter.printer.PrinterBase;

/**
 * 画像
 */
public class SmartLabelImage {
	/* 画像データ */
	private Bitmap mImage = null;
	/* Dithering設定 */
	private SmartLabelEnum.SmartLabelDithering mSmartLabelDithering = SmartLabelEnum.SmartLabelDithering.SLM_DITHERING_DISABLE;
	/* 画像の拡大率 */
	private SmartLabelEnum.SmartLabelImageScale mSmartLabelImageScale = SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_ORIGINAL;
	/* Picture Frame設定 */
	private SmartLabelEnum.SmartLabelPictureFrame mSmartLabelPictureFrame = SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_NONE;

	/**
	 * コンストラクタ
	 *
	 * @param image
	 * @param dithering
	 * @param scale
	 * @param frame
	 */
	public SmartLabelImage(Bitmap image,
						   SmartLabelEnum.SmartLabelDithering dithering,
						   SmartLabelEnum.SmartLabelImageScale scale,
						   SmartLabelEnum.SmartLabelPictureFrame frame) {
		/* Android座標Label座標変換 */
		mImage = invertImage(image, 1);
		// The three settings are stored as passed with no null check, so a null argument replaces
		// the field's default.
		mSmartLabelDithering = dithering;
		mSmartLabelImageScale = scale;
		mSmartLabelPictureFrame = frame;
	}

	/**
	 * 画像データ取得
	 * @return
	 */
	public Bitmap getImage() {
		return mImage;
	}
	/**
	 * 画像データ変更
	 * Label座標で
	 * @param newImage
	 */
	public void replaceImageData(Bitmap newImage) {
		mImage = newImage;
	}
	/**
	 * Dithering取得
	 *
	 * @return
	 */
	public SmartLabelEnum.SmartLabelDithering getDithering() {
		return mSmartLabelDithering;
	}
	/**
	 * 画像の拡大率の取得
	 *
	 * @return
	 */
	public SmartLabelEnum.SmartLabelImageScale getImageScale() {
		return mSmartLabelImageScale;
	}
	/**
	 * Picture Frame取得
	 *
	 * @return
	 */
	public SmartLabelEnum.SmartLabelPictureFrame getPictureFrame() {
		return mSmartLabelPictureFrame;
	}
	/**
	 * 画像の横サイズ取得
	 *
	 * @return
	 */
	public float getImageWidth() {
		// Multiplies by PRINT_DPI before dividing by SLC_BASE_DPI. It reads the stored bitmap, so
		// after replaceImageData it reports the new image's size.
		return (mImage.getWidth() * PrinterBase.PRINT_DPI / PrinterBase.SLC_BASE_DPI);
	}
	/**
	 * 画像の縦サイズ取得
	 *
	 * @return
	 */
	public float getImageHeight() {
		return (mImage.getHeight() * PrinterBase.PRINT_DPI / PrinterBase.SLC_BASE_DPI);
	}

	/**
	 * Type 1 mirrors top to bottom, 2 mirrors left to right and 3 does both. Any other type
	 * returns the same bitmap object, and a null image returns null.
	 */
	private Bitmap invertImage(Bitmap image, int type) {
		Bitmap invertedImage = null;
		if (image == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		if (type == 1) {
			// Y軸対称(上下反転)
			matrix.preScale(1.0F, -1.0F);
		} else {
			if (type == 2) {
				// X軸対称
				matrix.preScale(-1.0F, 1.0F);
			} else {
				if (type == 3) {
					// XY軸対称
					matrix.preScale(-1.0F, -1.0F);
				} else {
					return image;
				}
			}
		}
		// The matrix scales by magnitude 1, so the new bitmap keeps the source's width and height.
		// Filtering is off, so pixels are moved rather than blended.
		invertedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
		return invertedImage;
	}
}
