package com.brilavik.sdk.thermalprinter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.brilavik.sdk.thermalprinter.PrinterException;
import com.brilavik.sdk.thermalprinter.SlcFileAnalyzer.SlpEnums;
import com.brilavik.sdk.thermalprinter.label.SmartLabelBarcode;
import com.brilavik.sdk.thermalprinter.label.SmartLabelDateTime;
import com.brilavik.sdk.thermalprinter.label.SmartLabelEnum;
import com.brilavik.sdk.thermalprinter.label.SmartLabelFont;
import com.brilavik.sdk.thermalprinter.label.SmartLabelIllust;
import com.brilavik.sdk.thermalprinter.label.SmartLabelImage;
import com.brilavik.sdk.thermalprinter.label.SmartLabelText;
import com.brilavik.sdk.thermalprinter.printer.PrinterBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>It is a tool class for drawing.</p>
 * <p>画像の合成を行うクラスです。</p>
 */

public class DrawingTool {

	//
	// Members
	//

	// 回転角
	private int mAngle = 0;


	//
	// Methods
	//

	/**
	 * <p>Set the current rotation angle of the object to be drawn.</p>
	 * <p>描画を行うオブジェクトの回転角を設定します。</p>
	 *
	 * @param angle <p>Rotation angle.</p><p>回転角</p>
	 */
	public void setRotation(int angle) {
		mAngle = angle;
	}



	/**
	 * <p>Returns the current rotation angle of the object to be drawn.</p>
	 * <p>描画を行うオブジェクトの回転角を取得します。</p>
	 *
	 * @return <p>Rotation angle.</p><p>回転角</p>
	 */
	private int getAngle() { return mAngle; }

	

	/**
	 * <p>Rotate the image in the specified angle</p>
	 * <p>画像を指定の角度で回転します。</p>
	 *
	 * @param bitmap	<p>Bitmap before rotation</p><p>回転する処理を行う前の画像</p>
	 * @param angle 	<p>Rotation angle (degrees)</p><p>回転角(度)</p>
	 *
	 * @return  <p>Bitmap after rotation</p><p>回転した後の画像</p>
	 */
	public Bitmap rotateImage(Bitmap bitmap, int angle) {
		Matrix matrix = new Matrix();
		matrix.setRotate(angle);
		// Passing false turns off filtering, so pixel edges stay sharp.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}


	/**
	 * <p>Synthesize the image to be drawn in the specified position.</p>
	 * <p>描画するオブジェクトの画像を指定の位置で合成を行います。</p>
	 *
	 * @param baseImage 	<p>Base image</p><p>合成される土台の画像</p>
	 * @param objectImage 	<p>Object image to be synthesized</p><p>合成を行うオブジェクトの画像</p>
	 * @param x 			<p>X coordinate of composition (dot).</p><p>合成を行うX座標(ドット)</p>
	 * @param y 			<p>Y coordinate of composition (dot).</p><p>合成を行うY座標(ドット)</p>
	 *
	 * @return <p>Bitmap after composition</p><p>合成された後の画像</p>
	 */
	private Bitmap imageComposition(Bitmap baseImage, Bitmap objectImage, float x, float y) {
		// This draws onto baseImage itself and returns the same object, not a copy.
		Canvas canvas = new Canvas(baseImage);
		canvas.drawBitmap(objectImage, x, y, null);
		return baseImage;
	}



	/**
	 * <p>Creates a basic background image filled with the given color.</p>
	 * <p>指定の色で塗りつぶした基礎となるベース画像を作成します。</p>
	 *
	 * @param width  	<p>The width (dots) of the image to be created.</p><p>作る画像の幅(ドット)</p>
	 * @param height 	<p>The height of the image to be produced (dots).</p><p>作る画像の高さ(ドット)</p>
	 * @param color 	<p>The color of this image.</p><p>設定する色</p>
	 *
	 * @return <p>Base image</p><p>ベース画像</p>
	 */
	private Bitmap createBaseImage(float width, float height, int color) {
		// The size is rounded to whole pixels. For example, 10.5 × 3.2 becomes an 11 × 3 bitmap.
		Bitmap baseImage = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(baseImage);

		Paint paint = new Paint();
		paint.setColor(color);
		canvas.drawRect(0, 0, width, height, paint);

		return baseImage;
	}



	/**
	 * <p>Calculates the width of an upright object.</p>
	 * <p>直立状態にするオブジェクトの幅を算出します。</p>
	 *
	 * @param objectWidth 	<p>Object width.</p><p>オブジェクト幅</p>
	 * @param objectHeight	<p>Object height.</p><p>オブジェクト高さ</p>
	 *
	 * @return <p>The width of the upright object.</p><p>直立のオブジェクトの幅</p>
	 */
	private float getUprightObjWidth(float objectWidth, float objectHeight) {
		// At 0 or 180 degrees the box keeps its width. At any other angle, width and height swap,
		// so the object is drawn upright and rotated afterwards.
		int angle = getAngle();
		if (angle == 0 || angle == 180) {
			return objectWidth;
		} else {
			return objectHeight;
		}
	}



	/**
	 * <p>Calculates the height of an upright object.</p>
	 * <p>直立状態にするオブジェクトの高さを算出します。</p>
	 *
	 * @param objectWidth 	<p>Object width.</p><p>オブジェクト幅</p>
	 * @param objectHeight	<p>Object height.</p><p>オブジェクト高さ</p>
	 *
	 * @return <p>The height of the upright object.</p><p>直立のオブジェクトの高さ</p>
	 */
	private float getUprightObjHeight(float objectWidth, float objectHeight) {
		int angle = getAngle();
		if (angle == 0 || angle == 180) {
			return objectHeight;
		} else {
			return objectWidth;
		}
	}


	
	/**
	 * <p>Creates a text image.</p>
	 * <p>文字列の画像を作成します。</p>
	 *
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param textData 		<p>Text object to be created.</p><p>作成を行う文字列オブジェクト</p>
	 *
	 * @return <p>Text image</p><p>文字列画像</p>
	 */
	private Bitmap createTextImage(float objectWidth, float objectHeight, SmartLabelText textData) {

		// Create base image
		//ベースとなる画像を作成
		float uprightObjWidth = getUprightObjWidth(objectWidth, objectHeight);
		float uprightObjHeight = getUprightObjHeight(objectWidth, objectHeight);
		Bitmap baseImage = createBaseImage(uprightObjWidth, uprightObjHeight, Color.TRANSPARENT);

		// Do not extract if there is no text
		//文字列がない場合、抜け出す
		String printText = textData.getTextData();
		if (printText.isEmpty()) return baseImage;
		SmartLabelFont font = textData.getFont();


		String[] splitStrings;
		// When textFit is off, lines are wrapped at the object width. When it is on, the text is
		// split only on line breaks and the font is resized to fit.
		if (font.isTextFit() == false)
		{

			//Manual line feed key on line feed
			//手動での改行キーを元に改行しておく
			List<String> lineList = new ArrayList<String>();
			String line = "", moji = "";
			while (true) {
				if (printText.length() == 0)
					break;
				// A two-character "\r\n" counts as one break. A lone "\r" or "\n" also counts as a
				// break.
				if (printText.length() >= 2) {
					moji = printText.substring(0, 2);
					// On a "\r\n" match, moji keeps both characters, so the substring at the
					// advance step skips both of them.
					if (moji.compareTo("\r\n") == 0) {
						lineList.add(line);
						line = "";
					} else {
						moji = printText.substring(0, 1);
						if (moji.compareTo("\r") == 0 || moji.compareTo("\n") == 0) {
							lineList.add(line);
							line = "";
						} else {
							line += moji;
						}
					}
				} else {
					moji = printText.substring(0, 1);
					if (moji.compareTo("\r") == 0 || moji.compareTo("\n") == 0) {
						lineList.add(line);
						line = "";
					} else {
						line += moji;
					}
				}
				//Line breaks at the maximum number of characters per line
				//１行の最大文字数で改行させる
				if (getTextWidth(line, font.getTextSize(),font.getFontName()) > uprightObjWidth) {
					//However, if the maximum number of lines is exceeded, stop splitting
					//ただし、最大行数を超えた場合は、行わない
					if (lineList.size() > (uprightObjHeight / getTextHeight(font.getTextSize())))
						break;
					else {
						lineList.add(line.substring(0, line.length() - 1));
						line = "";
					}
				} else {
					// The input only advances when the character stayed on the current line. This
					// is what keeps a wrapped character from being lost.
					printText = printText.substring(moji.length());
				}
				// At the end of input, the partial line is flushed as the last line.
				if (!printText.isEmpty() == true)
					continue;
				lineList.add(line);
				break;
			}
			// Remove trailing empty lines
			// 末尾の空行を削除
			while (lineList.size() > 0 && lineList.get(lineList.size() - 1).isEmpty() == true)
				lineList.remove(lineList.size() - 1);
			// If the text held only line breaks, the result is an empty transparent image.
			if (lineList.size() == 0)
				return baseImage;
			splitStrings = new String[lineList.size()];
			lineList.toArray(splitStrings);
			// A null result means the lines do not fit in the height. textImage passes this null
			// on to its caller.
			if (getTextHeight(font.getTextSize()) * splitStrings.length > uprightObjHeight)
				return null;

		}
		else
		{
			//Adjust font size
			//フォントのサイズ調整を行う
			splitStrings = printText.split("\r\n|\r|\n",-1);
			int index = 0;
			float temp_length = 0;
			for (int tempindex = 0; tempindex < splitStrings.length; tempindex++) {
				float lineWidth = getTextWidth(splitStrings[tempindex], font.getTextSize(), font.getFontName());
				if (lineWidth > temp_length) {
					index = tempindex;
					temp_length = lineWidth;
				}
			}
			// Only the widest line at the current size is used for fitting. The new size is
			// written back into the font object, and later drawing reads it from there.
			font.setCurrentTextSize(getOptimalTextSize(splitStrings[index],
					splitStrings.length,
					uprightObjWidth,
					uprightObjHeight,
					font
			));
		}
		//Create text image
		//文字列画像を作成
		for (int index = 0; index < splitStrings.length; index++) {
			baseImage = addTextImageToBaseImage(baseImage, splitStrings[index], uprightObjWidth, uprightObjHeight, font, splitStrings.length, index);
		}
		return baseImage;
	}



	/**
	 * <p>Get the optimal font size for the line in the longest string.</p>
	 * <p>一番長さが最大の行の最適なフォントサイズを取得します。</p>
	 *
	 * @param longestLine 	<p>The longest line in the string.</p><p>文字列内の一番長さの長い行</p>
	 * @param lineCount 	<p>Number of lines.</p><p>行数</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param textFont	<p>Text font.</p><p>文字列フォント</p>
	 *
	 * @return <p>Optimal font size</p><p>最適なフォントサイズ</p>
	 */
	private float getOptimalTextSize(String longestLine, int lineCount, float objectWidth, float objectHeight, SmartLabelFont textFont) {

		// firstly,set up font max size
		// 一旦、最大サイズを設定
		float width = objectWidth / getTextWidth(longestLine, ((PrinterBase.PRINT_DPI * 12.0f) / PrinterBase.POINT_TO_INCH), textFont.getFontName()) * 12;
		// Each fit starts from a 12-point trial and scales by the ratio, since text width and line
		// height grow in step with the size. For example, if the longest line measures 300 dots at
		// 12 points and the object is 150 dots wide, width gives 6 points. The result is also
		// capped at the font's own point size.
		float height = objectHeight / (getTextHeight(((PrinterBase.PRINT_DPI * 12.0f) / PrinterBase.POINT_TO_INCH)) * lineCount) * 12;
		float size = Math.min(Math.min(width, height), textFont.getFontPointSize());

		// Continue the minimum size verification to obtain the maximum size.
		//最大サイズを取得するために、最小サイズ検証を続ける
		while (size > 0 &&
				!(getTextWidth(longestLine, (PrinterBase.PRINT_DPI * size) / PrinterBase.POINT_TO_INCH, textFont.getFontName()) <= objectWidth &&
						getTextHeight(((PrinterBase.PRINT_DPI * size) / PrinterBase.POINT_TO_INCH)) * lineCount <= objectHeight)) {
			// Each step lowers the size by 0.1 × POINT_TO_INCH / PRINT_DPI points, which is the
			// same factor used to turn points into dots above, applied in reverse.
			size -= 0.1 * PrinterBase.POINT_TO_INCH / PrinterBase.PRINT_DPI;
		}

		return size;
	}



	/**
	 * <p>Create an image for a row of strings and combine it into a base image.</p>
	 * <p>１行の文字列から画像を作成し、ベースとなる画像に合成を行います。</p>
	 *
	 * @param baseImage 	  <p>Base image</p><p>ベースとなる画像</p>
	 * @param printText 	  <p>Row string text</p><p>１行の文字列テキスト</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param textFont	   <p>Text font</p><p>文字列フォント</p>
	 * @param lineCount	   <p>Total number of lines of text</p><p>文字列の行総数</p>
	 * @param index				<p>Line number</p><p>行番号</p>
	 *
	 * @return <p>The base image after composition.</p><p>合成を行ったベースとなる画像</p>
	 */
	private Bitmap addTextImageToBaseImage(Bitmap baseImage, String printText, float objectWidth, float objectHeight, SmartLabelFont textFont, int lineCount, int index) {

		// Do not perform non-existent lines
		//存在しない行は行わない
		if (printText.isEmpty()) return baseImage;

		// 1行の文字列画像を作成
		String typeface = textFont.getFontName();
		float lineWidth = getTextWidth(printText, textFont.getTextSize(), typeface);
		float lineHeight = getTextHeight(textFont.getTextSize());
		// The line bitmap is sized from the measured width and the full ascent-plus-descent height
		// of the line.
		Bitmap lineImage = Bitmap.createBitmap(Math.round(lineWidth), Math.round(lineHeight), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(lineImage);
		Paint paint = new Paint();
		int baseColor = Color.BLACK;
		// For reversed text, the line gets a black box and the text is drawn in white. Shadow and
		// stroke then also use white.
		if (textFont.isReversed()) {
			paint.setColor(Color.BLACK);
			canvas.drawRect(0, 0, lineWidth, lineHeight, paint);
			baseColor = Color.WHITE;
			paint.setColor(Color.WHITE);
		}
		paint.setAntiAlias(true);
		paint.setTextSize(textFont.getTextSize());
		paint.setFakeBoldText(textFont.isBold());
		paint.setUnderlineText(textFont.isUnderline());
		if (textFont.isItalic()) { paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC)); }
		else { paint.setTypeface(Typeface.create(typeface, Typeface.NORMAL)); }
		if (textFont.isShadow()) {
			// Shadow radius and offset grow with the text size, so they keep the same proportion
			// at any size.
			paint.setShadowLayer(textFont.getTextSize() / PrinterBase.SLC_CF_30, textFont.getTextSize() / PrinterBase.SLC_CF_15, textFont.getTextSize() / PrinterBase.SLC_CF_15, baseColor);
		}
		if (textFont.isStroke()) {
			paint.setStrokeWidth(textFont.getTextSize() / PrinterBase.SLC_CF_20);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(baseColor);
		}
		paint.setStrikeThruText(textFont.isStrike());
		// The baseline is placed at |top|, so the tallest glyph touches y = 0 of the line image.
		canvas.drawText(printText, 0, Math.abs(paint.getFontMetrics().top), paint);

		//この段階で枠線を行う、逆字を行う
		if (textFont.isFrame() == true) {
			// A reversed frame is drawn in white and inset by about size/50, so it stays visible
			// inside the black box.
			if (textFont.isReversed() == true)
				lineImage = rectangleImage(lineImage,
						Math.round(textFont.getTextSize() / PrinterBase.SLC_CF_50),
						Math.round(textFont.getTextSize() / PrinterBase.SLC_CF_50),
						lineImage.getWidth() - Math.round((textFont.getTextSize() / PrinterBase.SLC_CF_50)) - 1,
						lineImage.getHeight() - Math.round((textFont.getTextSize() / (float) 50)) - 1,
						Math.round((textFont.getTextSize() / (float) 25)),
						Color.WHITE,
						SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);
			else
				lineImage = rectangleImage(lineImage,
						0, 0,
						lineImage.getWidth() - 1,
						lineImage.getHeight() - 1,
						Math.round((textFont.getTextSize()) / PrinterBase.SLC_CF_25),
						Color.BLACK,
						SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);
		}

		// Combine images
		// 画像を合成
		float[] lineStartPosition = getTextStartPosition(lineWidth, lineHeight, objectWidth, objectHeight, textFont.getTextAlignment(), lineCount, index);
		baseImage = imageComposition(baseImage, lineImage, lineStartPosition[0], lineStartPosition[1]);

		return baseImage;
	}




	/**
	 * <p>Gets the position of the start of the string drawn on the image. Specified in the form (float [0], float [1]).</p>
	 * <p>画像に描かれた文字列の開始位置を取得します。(float[0],float[1])の形で指定してください。</p>
	 *
	 * @param textWidth	 <p>String width.</p><p>文字列幅</p>
	 * @param textHeight   <p>String height.</p><p>文字列高さ</p>
	 * @param objectWidth  <p>Object width.</p><p>オブジェクト幅</p>
	 * @param objectHeight <p>Object height.</p><p>オブジェクト高さ</p>
	 * @param placement	<p>Text placement.</p><p>文字列の配置</p>
	 * @param lineCount    <p>Number of whole lines.</p><p>全行数</p>
	 * @param lineNo	   <p>The line number.</p><p>行番号</p>
	 *
	 * @return <p>Draw start position<br>描画開始位置</p>
	 */
	private float[] getTextStartPosition(float textWidth, float textHeight, float objectWidth, float objectHeight, int placement, int lineCount, int lineNo) {
		float x = 0;
		float y = 0;
		// In Java, + binds tighter than <<, so the code is horizontal << (vertical + 8), not
		// (horizontal << vertical) + 8. Placement values have to be encoded the same way. Any
		// value that matches none of these branches falls through to (0, 0).
		if (placement == (SlpEnums.FontPlaceHorizen.Left.getValue() << SlpEnums.FontPlaceVertical.Top.getValue() + 8)) {
			// Left and Top placement
			// 左・上配置
			y = lineNo * (textHeight - 1);
		} else if (placement == (SlpEnums.FontPlaceHorizen.Left.getValue() << SlpEnums.FontPlaceVertical.Center.getValue() + 8)) {
			// Left and Middle placement
			// 左・中配置
			y = (objectHeight / 2) - ((lineCount * (textHeight - 1)) / 2) + lineNo * (textHeight - 1);
		} else if (placement == (SlpEnums.FontPlaceHorizen.Left.getValue() << SlpEnums.FontPlaceVertical.Bottom.getValue() + 8)) {
			// Left and Bottom placement
			// 左・下配置
			y = (objectHeight - 1) - ((lineCount - lineNo) * (textHeight - 1));
		} else if (placement == (SlpEnums.FontPlaceHorizen.Center.getValue() << SlpEnums.FontPlaceVertical.Top.getValue() + 8)) {
			// Center and Top placement
			// 中・上配置
			y = lineNo * (textHeight - 1);
			x = (objectWidth - textWidth) / 2;
		} else if (placement == (SlpEnums.FontPlaceHorizen.Center.getValue() << SlpEnums.FontPlaceVertical.Center.getValue() + 8)) {
			// Center and Middle placement
			// 中・中配置
			x = (objectWidth - textWidth) / 2;
			y = (objectHeight / 2) - ((lineCount * (textHeight - 1)) / 2) + lineNo * (textHeight - 1);
		} else if (placement == (SlpEnums.FontPlaceHorizen.Center.getValue() << SlpEnums.FontPlaceVertical.Bottom.getValue() + 8)) {
			// Center and Bottom placement
			// 中・下配置
			y = (objectHeight - 1) - ((lineCount - lineNo) * (textHeight - 1));
			x = (objectWidth - textWidth) / 2;
		} else if (placement == (SlpEnums.FontPlaceHorizen.Right.getValue() << SlpEnums.FontPlaceVertical.Top.getValue() + 8)) {
			// Right and Top placement
			// 右・上配置
			y = lineNo * (textHeight - 1);
			x = (objectWidth - textWidth);
		} else if (placement == (SlpEnums.FontPlaceHorizen.Right.getValue() << SlpEnums.FontPlaceVertical.Center.getValue() + 8)) {
			// Right and Middle placement
			// 右・中配置
			x = (objectWidth - textWidth);
			y = (objectHeight / 2) - ((lineCount * (textHeight - 1)) / 2) + lineNo * (textHeight - 1);
		} else if (placement == (SlpEnums.FontPlaceHorizen.Right.getValue() << SlpEnums.FontPlaceVertical.Bottom.getValue() + 8)) {
			// Right and Bottom placement
			// 右・下配置
			x = (objectWidth - textWidth);
			y = (objectHeight - 1) - ((lineCount - lineNo) * (textHeight - 1));
		}
		return new float[]{x, y};
	}



	/**
	 * <p>Creates a text object image.</p>
	 * <p>文字列オブジェクトの画像を作成します。</p>
	 *
	 * @param baseImage 	<p>Base image</p><p>合成される土台の画像</p>
	 * @param objectX 		<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 		<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param textData 		<p>Text object to be created.</p><p>作成を行う文字列オブジェクト</p>
	 *
	 * @return <p>The image after drawing.</p><p>描画を行った後の画像</p>
	 */
	public Bitmap textImage(Bitmap baseImage,
							float objectX,
							float objectY,
							float objectWidth,
							float objectHeight,
							SmartLabelText textData) {
		try {
			// Create text image
			// 文字列オブジェクトの画像を作成
			Bitmap objectImage = createTextImage(objectWidth, objectHeight, textData);
			// A null from createTextImage, or any exception, makes this method return null instead
			// of the base image.
			if (objectImage == null) return null;

			// Rotate image
			// 画像の回転
			if (getAngle() > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(getAngle(), (objectImage.getWidth() / 2), (objectImage.getHeight() / 2));
				objectImage = Bitmap.createBitmap(objectImage, 0, 0, objectImage.getWidth(), objectImage.getHeight(), matrix, true);
			}

			// Convert to monochrome image
			// 単色画像変換
			DitheringTool ditheringTool = new DitheringTool();
			// The object is reduced to monochrome before it is merged, so antialiased grey pixels
			// are not passed to the base.
			objectImage = ditheringTool.getMonoChromeImage(objectImage);

			// Combine images
			// 画像の合成を行う
			baseImage = imageComposition(baseImage, objectImage, objectX, objectY);

		} catch (Exception ex) {
			return null;
		}
		return baseImage;
	}



	/**
	 * <p>Calculate the width (dots) occupied by the entire text string from the font information (type, size).</p>
	 * <p>文字列全体が占有する幅(ドット)をフォント情報(タイプ、サイズ)から算出を行います。</p>
	 *
	 * @param text	 <p>String.</p><p>文字列</p>
	 * @param size	 <p>Text size.</p><p>文字サイズ</p>
	 * @param fontName	 <p>Font name (typeface).</p><p>フォント名(タイプフェース)</p>
	 *
	 * @return <p>The width (dots) of the string after reflecting the type.</p><p>タイプを反映した文字列の幅(ドット)</p>
	 */
	private float getTextWidth(String text, float size, String fontName) {
		float textWidth;

		Paint textPaint = new Paint();
		textPaint.setTextSize(size);
		// Width is always measured in normal style. Bold, italic and stroke are not included in
		// the measurement.
		textPaint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		textWidth = textPaint.measureText(text);

		return textWidth;
	}



	/**
	 * <p>Calculates the height (dot) occupied by the string from the font size.</p>
	 * <p>文字列が占有する高さ(ドット)をフォントサイズから算出を行います。</p>
	 *
	 * @param size	 <p>Text size.</p><p>文字サイズ</p>
	 *
	 * @return <p>The height of the string (dots).</p><p>文字列の高さ(ドット)</p>
	 */
	private float getTextHeight(float size) {
		float textHeight;

		Paint textPaint = new Paint();
		textPaint.setTextSize(size);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The height is ascent plus descent with the default typeface, whatever the font name.
		textHeight = Math.abs(fontMetrics.top) + fontMetrics.bottom;

		return textHeight;
	}



	/**
	 * <p>Create a barcode image.</p>
	 * <p>バーコードの画像を作成します。</p>
	 *
	 * @param barcode 		<p>Barcode object for which you want to create an image.</p><p>画像を作成するバーコードオブジェクト</p>
	 * @param objectWidth 	<p>Barcode width (dots).</p><p>バーコードの幅(ドット)</p>
	 * @param objectHeight 	<p>The height of the barcode (dots).</p><p>バーコードの高さ(ドット)</p>
	 *
	 * @return <p>Barcode image</p><p>バーコード画像</p>
	 */
	private Bitmap createBarcodeImage(SmartLabelBarcode barcode, float objectWidth, float objectHeight) throws WriterException, PrinterException {

		// Create base image
		// ベースとなる画像を作成
		float uprightObjWidth = getUprightObjWidth(objectWidth, objectHeight);
		float uprightObjHeight = getUprightObjHeight(objectWidth, objectHeight);
		Bitmap baseImage = createBaseImage(uprightObjWidth, uprightObjHeight, Color.TRANSPARENT);

		int objectheight = barcode.getBarHeight();
		BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();

		float width = uprightObjWidth, height = uprightObjHeight;
		// QR codes, and Data Matrix in square mode (0), use a square of the shorter side. Linear
		// symbols only shrink to the bar height when it is less than the object height.
		switch (barcode.getZBarcodeSymbol()) {
			case SLM_BARCODE_QRCODE:
				if (uprightObjWidth > uprightObjHeight)
					width = height = uprightObjHeight;
				else
					width = height = uprightObjWidth;
				break;
			case SLM_BARCODE_DATAMATRIX:
				if (barcode.getBarcodeMode() == 0) {
					if (uprightObjWidth > uprightObjHeight)
						width = height = uprightObjHeight;
					else
						width = height = uprightObjWidth;
				}
				break;
			default:
				if (objectheight < uprightObjHeight)
					height = objectheight;
				break;
		}
		switch (barcode.getZBarcodeSymbol()) {
			case SLM_BARCODE_QRCODE:
				if (barcode.getErrorCorrection() != null) {
					switch (barcode.getErrorCorrection().getValue()) {
						// Vendor codes 0x0B to 0x0E map to levels L, M, Q and H. Any other value
						// falls back to M. A null correction sets no hint.
						case 0x0B:///< Recovery capacity low (7%)
							hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
							break;
						case 0x0C:///< Recovery capacity medium (15%)
							hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
							break;
						case 0x0D:///< Recovery capacity high (25%)
							hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
							break;
						case 0x0E:///< Recover capacity extremely high (30%)
							hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
							break;
						default:
							hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
							break;
					}
				}
				break;
			case SLM_BARCODE_DATAMATRIX:
				if (barcode.getBarcodeMode() == 1)/// Rectangle
					hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE);
				else if (barcode.getBarcodeMode() == 0)/// Square
					hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
				else
					hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_NONE);
				if (barcode.getErrorCorrection() != null){
					if (22 <= barcode.getErrorCorrection().getValue())
						barcode.getErrorCorrection().getValue();
				}
				break;
			case SLM_BARCODE_PDF417:
				if (barcode.getErrorCorrection() != null){
					// For PDF417, -1 is sent to the encoder as level 0.
					if (-1 != barcode.getErrorCorrection().getValue())
						hints.put(EncodeHintType.ERROR_CORRECTION, barcode.getErrorCorrection().getValue());
					else
						hints.put(EncodeHintType.ERROR_CORRECTION,0);
				}
				break;
			default:
				break;
		}
		// With margin 0, the symbol fills the requested size with no quiet zone.
		hints.put(EncodeHintType.MARGIN, 0);
		String printText = null;
		EscapeDataConvert convert = new EscapeDataConvert();
		printText = convert.getBarcodeData(barcode.getCharacterCode());
		// ITF needs an even number of digits. An odd-length string gets a leading "0", for example
		// 12345 becomes 012345.
		if (barcode.getZBarcodeSymbol() == SmartLabelEnum.SmartLabelBarcodeSymbol.SLM_BARCODE_ITF) {
			if (printText.length() % 2 != 0)
				printText = "0" + printText;
		}
		// The Shift_JIS charset hint is set only for non-empty data.
		if (printText != null && !printText.equals(""))
		{
			String code = "Shift_JIS";
			hints.put(EncodeHintType.CHARACTER_SET, code);
		}

		Bitmap barcodeImage = null;
		boolean isBarcoderender = false;
		float qrcodewidth = width, qrcodeheight = height;
		// A PDF417 taller than it is wide is encoded with the two sides swapped.
		if (barcode.getZBarcodeSymbol().getValue() == BarcodeFormat.PDF_417 && width < height) {
			qrcodewidth = height;
			qrcodeheight = width;
		}
		try {
			barcodeImage = barcodeEncoder.encodeBitmap(printText,
					barcode.getZBarcodeSymbol().getValue(),
					Math.round(qrcodewidth),
					Math.round(qrcodeheight),
					hints);
			isBarcoderender = true;
		} catch (Exception ex) {
			barcodeImage = createBaseImage(Math.round(qrcodewidth), Math.round(qrcodeheight), Color.TRANSPARENT);
		}
		// After encoding, a PDF417 is stretched to the full upright object size. Other symbols
		// keep their computed size.
		if(barcode.getZBarcodeSymbol().getValue() == BarcodeFormat.PDF_417){
			qrcodewidth = uprightObjWidth;
			qrcodeheight = uprightObjHeight;
		}
		// This uses nearest-neighbour scaling (filter false), so module edges stay sharp.
		barcodeImage = Bitmap.createScaledBitmap(barcodeImage, Math.round(qrcodewidth), Math.round(qrcodeheight), false);

		// HRI文字列画像の作成
		Bitmap hriImage = null;
		// Only the symbols at these positions of the symbol enum get HRI characters
		switch (barcode.getZBarcodeSymbol().ordinal()) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				if (isBarcoderender) {
					if (barcode.getIsHriEnable()) {
						// Get character string
						// 文字列を取得する
						HriCharacterTool hriCharacterTool = new HriCharacterTool();
						String hriText = hriCharacterTool.getHRICharacters(barcode.getZBarcodeSymbol().getValue(), printText);
						// 文字列完成
						String typeface = barcode.getFontName();
						float lineWidth = getTextWidth(hriText, barcode.getFontSize(), typeface);
						float lineHeight = getTextHeight(barcode.getFontSize());
						hriImage = Bitmap.createBitmap(Math.round(qrcodewidth), Math.round(lineHeight), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(hriImage);
						Paint paint = new Paint();
						paint.setColor(Color.WHITE);
						canvas.drawRect(0, 0, qrcodewidth, lineHeight, paint);
						paint = new Paint();
						paint.setTextSize(barcode.getFontSize());
						if (barcode.getFontStyle() == SlpEnums.FontStyle.Bold || barcode.getFontStyle() == SlpEnums.FontStyle.BoldItalic) {
							paint.setFakeBoldText(true);
						}
						if (barcode.getFontStyle() == SlpEnums.FontStyle.Italic || barcode.getFontStyle() == SlpEnums.FontStyle.BoldItalic) {
							paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
						} else {
							paint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
						}
						float x_pos = 0;
						switch (barcode.getPlacementH()) {
							case Left:
								break;
							case Center:
								x_pos = (qrcodewidth - lineWidth) / 2;
								break;
							case Right:
								x_pos = qrcodewidth - lineWidth;
								break;
						}
						// The barcode plus its text must fit inside the base image. Otherwise
						// error -522 is raised, and barcodeImage passes it on to its caller.
						if (baseImage.getWidth() >= lineWidth && baseImage.getHeight() >= (qrcodeheight + lineHeight)) {
							canvas.drawText(hriText, x_pos, Math.abs(paint.getFontMetrics().top), paint);
						} else
							throw new PrinterException(-522, "Failed to get label image.");
					}
				}
				break;
		}

		// バーコードとHRI文字列の結合処理
		float barcodeWidth = 0, barcodeHeight = 0;
		// The human-readable strip is stacked directly under the barcode in a new bitmap.
		if (hriImage != null) {
			barcodeWidth = Math.round(barcodeImage.getWidth());
			barcodeHeight = Math.round(barcodeImage.getHeight() + hriImage.getHeight());
			Bitmap image = Bitmap.createBitmap(Math.round(barcodeWidth), Math.round(barcodeHeight), Bitmap.Config.ARGB_8888);
			image = imageComposition(image, barcodeImage, 0, 0);
			image = imageComposition(image, hriImage, 0, barcodeImage.getHeight());

			barcodeImage = image;
		}
		// Base変換
		float objX = 0, objy = 0;
		// The barcode alignment reuses the text placement code, treating the barcode as a single
		// line.
		float[] lineStartPosition = getTextStartPosition(barcodeImage.getWidth(), barcodeImage.getHeight(), uprightObjWidth, uprightObjHeight, barcode.getBarcodeAlignment(), 1, 0);
		objX = lineStartPosition[0];
		objy = lineStartPosition[1];
		baseImage = imageComposition(baseImage, barcodeImage, objX, objy);
		return baseImage;
	}
	/**
	 * <p>Create an object image of a barcode</p>
	 * <p>バーコードのオブジェクト画像を作成します。</p>
	 *
	 * @param baseImage  	<p>Base image</p><p>合成される土台の画像</p>
	 * @param objectX	    <p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY    	<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth   <p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight  <p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param barcode		 <p>Barcode object for which you want to create an image.</p><p>画像を作成するバーコードオブジェクト</p>
	 *
	 * @return <p>The image after drawing.</p><p>描画を行った後の画像</p>
	 */
	public Bitmap barcodeImage(Bitmap baseImage,
							   float objectX,
							   float objectY,
							   float objectWidth,
							   float objectHeight,
							   SmartLabelBarcode barcode) throws WriterException, PrinterException {
		Bitmap objectImage = null;
		try{
			// Create barcode image
			// バーコードの画像を作成
			objectImage = createBarcodeImage(barcode, objectWidth, objectHeight);

			// Rotate image
			// 画像の回転
			if (getAngle() > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(getAngle(), (objectImage.getWidth() / 2), (objectImage.getHeight() / 2));
				objectImage = Bitmap.createBitmap(objectImage, 0, 0, objectImage.getWidth(), objectImage.getHeight(), matrix, true);
			}

			// Convert to monochrome image
			// 単色画像変換
			DitheringTool ditheringTool = new DitheringTool();
			objectImage = ditheringTool.getMonoChromeImage(objectImage);

			// Combine images
			// 画像の合成を行う
			baseImage = imageComposition(baseImage, objectImage, objectX, objectY);
		}
		catch(PrinterException ame)
		{
			throw ame;
		}
		catch(Exception ex)
		{}
		return baseImage;
	}



	/**
	 * <p>Create an image object.</p>
	 * <p>画像オブジェクトを作成します。</p>
	 *
	 * @param image 		<p>Original image object.</p><p>画像を作成するオブジェクト</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 *
	 * @return <p>Image object</p><p>イメージオブジェクト</p>
	 */
	private Bitmap createPictureImage(SmartLabelImage image, float objectWidth, float objectHeight) {
		// Create base image
		// ベースとなる画像作成
		float uprightObjWidth = getUprightObjWidth(objectWidth, objectHeight);
		float uprightObjHeight = getUprightObjHeight(objectWidth, objectHeight);
		Bitmap baseImage = createBaseImage(uprightObjWidth, uprightObjHeight, Color.TRANSPARENT);

		float localImageWidth, localImageHeight;
		Bitmap GetReverseImage = image.getImage();
		SmartLabelEnum.SmartLabelImageScale SaveSize = image.getImageScale();
		// ORIGINAL uses the image's stated size, FIT stretches to the object, BESTFIT keeps the
		// aspect ratio, and anything else keeps the bitmap's own pixel size.
		if (SaveSize == SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_ORIGINAL) {
			localImageWidth = image.getImageWidth();
			localImageHeight = image.getImageHeight();
		}
		else if(SaveSize == SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_FIT)
		{
			localImageWidth = baseImage.getWidth();
			localImageHeight = baseImage.getHeight();
		}
		else if(SaveSize == SmartLabelEnum.SmartLabelImageScale.SLM_IMAGE_SCALE_BESTFIT) {
			// The smaller scale ratio decides the fit. For example, a 200×100 object with a
			// 400×100 image gives ratios 0.5 and 1. The image then becomes 200×50.
			float uprightImageWidth = baseImage.getWidth() / image.getImageWidth();
			float uprightImageHeight = baseImage.getHeight() / image.getImageHeight();
			if(uprightImageWidth <= uprightImageHeight) {
				localImageWidth = baseImage.getWidth();
				localImageHeight = image.getImageHeight() * uprightImageWidth;
			}
			else {
				localImageWidth = image.getImageWidth() * uprightImageHeight;
				localImageHeight = baseImage.getHeight();
			}
		}
		else
		{
			localImageWidth = GetReverseImage.getWidth();
			localImageHeight = GetReverseImage.getHeight();
		}
		GetReverseImage = Bitmap.createScaledBitmap(GetReverseImage, Math.round(localImageWidth), Math.round(localImageHeight), true);
		SmartLabelEnum.SmartLabelPictureFrame LocalPictureFrame  = image.getPictureFrame();
		// IMAGESIZE frames (3 or 6 dots) go around the scaled picture. The plain THIN and THICK
		// frames are drawn later, around the whole object.
		if (LocalPictureFrame == SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THIN_IMAGESIZE)
		{
			GetReverseImage = rectangleImage(GetReverseImage,
					0,
					0,
					GetReverseImage.getWidth(),
					GetReverseImage.getHeight(),
					3,
					Color.BLACK,
					SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);

		}
		else if (LocalPictureFrame == SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THICK_IMAGESIZE)
		{
			GetReverseImage = rectangleImage(GetReverseImage,
					0,
					0,
					GetReverseImage.getWidth(),
					GetReverseImage.getHeight(),
					6,
					Color.BLACK,
					SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);

		}

		// The picture is always placed at the top-left of the object.
		baseImage = imageComposition(baseImage, GetReverseImage, 0, 0);
		if (LocalPictureFrame == SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THIN)
		{
			baseImage = rectangleImage(baseImage,
					0,
					0,
					baseImage.getWidth(),
					baseImage.getHeight(),
					3,
					Color.BLACK,
					SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);
			return baseImage;
		}
		if (LocalPictureFrame == SmartLabelEnum.SmartLabelPictureFrame.SLM_PICTURE_FRAME_THICK)
		{
			baseImage = rectangleImage(baseImage,
					0,
					0,
					baseImage.getWidth(),
					baseImage.getHeight(),
					6,
					Color.BLACK,
					SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_SOLID);
			return baseImage;
		}

		return baseImage;
	}



	/**
	 * <p>Create an image object.</p>
	 * <p>画像オブジェクトを作成します。</p>
	 *
	 * @param baseImage  	<p>Base image</p><p>ベースとなる画像</p>
	 * @param objectX 		<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 		<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param image 			<p>Image object.</p><p>イメージオブジェクト</p>
	 *
	 * @return <p>Image object</p><p>イメージオブジェクト</p>
	 */
	public Bitmap pictureImage(Bitmap baseImage,
							   float objectX,
							   float objectY,
							   float objectWidth,
							   float objectHeight,
							   SmartLabelImage image) {
		try {
			// イメージオブジェクトの画像を作成
			Bitmap objectImage = createPictureImage(image, objectWidth, objectHeight);

			// Rotate image
			// 画像の回転
			if (getAngle() > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(getAngle(), (objectImage.getWidth() / 2), (objectImage.getHeight() / 2));
				objectImage = Bitmap.createBitmap(objectImage, 0, 0, objectImage.getWidth(), objectImage.getHeight(), matrix, true);
			}

			// Convert to monochrome image
			// 単色画像変換

			DitheringTool ditheringTool = new DitheringTool();
			// Error diffusion is used only when requested. Any other setting uses the plain
			// monochrome conversion.
			if (image.getDithering() == SmartLabelEnum.SmartLabelDithering.SLM_DITHERING_ERRORDIFFUSION) {
				objectImage = ditheringTool.getErrorDiffusionImage(objectImage);
			} else {
				objectImage = ditheringTool.getMonoChromeImage(objectImage);
			}

			// Combine images
			// 画像の合成を行う
			baseImage = imageComposition(baseImage, objectImage, objectX, objectY);

		} catch (Exception ex) {
		}

		return baseImage;
	}



	/**
	 * <p>Create an illustrative object image.</p>
	 * <p>作図オブジェクトの画像を作成します。</p>
	 *
	 * @param illust 	<p>Illustrative object.</p><p>作図オブジェクト</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 *
	 * @return <p>Drawing object image</p><p>作図オブジェクトの画像</p>
	 */
	private Bitmap createIllustImage(SmartLabelIllust illust, float objectWidth, float objectHeight) throws WriterException {

		// Make sure that the drawing lines are at least 1 dot thick
		//作図するラインを最低、１ドットにする
		float uprightObjWidth = getUprightObjWidth(objectWidth, objectHeight);
		float uprightObjHeight = getUprightObjHeight(objectWidth, objectHeight);
		// The line thickness is rounded and raised to at least 1. A side thinner than the line
		// becomes three times the line thickness.
		float illustLineBold = Math.round(illust.getIllustLineBold());
		if (illustLineBold <= 0) {
			illustLineBold = 1;
		}
		if (uprightObjWidth < illustLineBold) {
			uprightObjWidth = illustLineBold * 3;
		}
		if (uprightObjHeight < illustLineBold) {
			uprightObjHeight = illustLineBold * 3;
		}
		if (illust.getIllustType() == SmartLabelEnum.SmartLabelIllustType.SLM_ILLUSTTYPE_LINE) {
			// A line is drawn horizontally, as long as the diagonal of the object, and then
			// rotated. For example, 30×40 gives a length of 50.
			uprightObjWidth = (float) Math.sqrt(((double) objectWidth * objectWidth) + ((double) objectHeight * objectHeight));
			if (illust.getIllustLineType() == SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DOUBLE) {
				// A double line needs three thicknesses: two strokes with a gap between them.
				uprightObjHeight = illustLineBold * 3;
			} else {
				uprightObjHeight = illustLineBold;
			}
		}


		// creating the base image
		//ベースとなる画像作成
		Bitmap objectBaseImage = createBaseImage(uprightObjWidth, uprightObjHeight, Color.TRANSPARENT);
		// The fixed aspect ratio is applied after the bitmap is created, so the shape is drawn in
		// the top-left square of a larger canvas.
		if (illust.getIllustFixAspectRatio() == true) {
			if (uprightObjWidth > uprightObjHeight) {
				uprightObjWidth = uprightObjHeight;
			} else {
				uprightObjHeight = uprightObjWidth;
			}
		}
		// The correction is reset first, so a value left from an earlier call is never reused.
		illust.setDoublelineCorrection(0, 0);
		Bitmap drawnImage = null;
		switch (illust.getIllustType()) {
			// line
			//線
			case SLM_ILLUSTTYPE_LINE:
				double rotate = 0;
				// A zero height means a horizontal line. The correction moves it up by half its
				// drawn thickness so it centres on the given Y.
				if (objectHeight == (float) 0.0) {
					if (illust.getIllustLineType() == SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DOUBLE) {
						illust.setDoublelineCorrection(0, -((illustLineBold * 3) / 2));
					} else {
						illust.setDoublelineCorrection(0, -(illustLineBold * 0.5f));
					}
					rotate = 0;
				} else {
					// A zero width means a vertical line. It is rotated 90 degrees and moved left
					// by half its thickness.
					if (objectWidth == (float) 0.0) {
						if (illust.getIllustLineType() == SmartLabelEnum.SmartLabelIllustLineType.SLM_ILLUST_LINETYPE_DOUBLE) {
							illust.setDoublelineCorrection(-((illustLineBold * 3) / 2), 0);
						} else {
							illust.setDoublelineCorrection(-(illustLineBold * 0.5f), 0);
						}
						rotate = 90;
					} else {
						double Flush = objectHeight / objectWidth;
						// Lines that start at top-right or bottom-left slope upward, so they use
						// 360 minus the angle.
						if (!illust.getIllustBeginPosition().equals(SmartLabelEnum.SmartLabelBeginPosition.SLM_OBJECT_BEGIN_POS_TOP_LEFT)
								&& !illust.getIllustBeginPosition().equals(SmartLabelEnum.SmartLabelBeginPosition.SLM_OBJECT_BEGIN_POS_BOTTOM_RIGHT))
						{
							rotate = 360 - (Math.toDegrees(Math.atan(Flush)));
							illust.setDoublelineCorrection(-((float)(Math.sin(Math.atan(Flush)) * uprightObjHeight) / 2), -((float)(Math.cos(Math.atan(Flush)) * uprightObjHeight) / 2));
						}
						else
						{
							rotate = (Math.toDegrees(Math.atan(Flush)));
							illust.setDoublelineCorrection(-((float)(Math.sin(Math.atan(Flush)) * uprightObjHeight) / 2), -((float)(Math.cos(Math.atan(Flush)) * uprightObjHeight) / 2));
						}
					}
				}
				// This changes the shared rotation angle. illustImage rotates with it next, and
				// the value stays in place for any later object drawn with this instance.
				setRotation((int)rotate);
				drawnImage = lineImage(objectBaseImage,
						0,
						0,
						uprightObjWidth - 1,
						uprightObjHeight - 1,
						illustLineBold,
						illust.getIllustLineType());
				break;

			// Rectangle
			//矩形
			case SLM_ILLUSTTYPE_RECT:
				drawnImage = rectangleImage(objectBaseImage,
						0,
						0,
						uprightObjWidth - 1,
						uprightObjHeight - 1,
						illustLineBold,
						Color.BLACK,
						illust.getIllustLineType());
				break;

			// Circle
			//円図
			case SLM_ILLUSTTYPE_CIRCLE:
				drawnImage = circleImage(objectBaseImage,
						0,
						0,
						uprightObjWidth - 1,
						uprightObjHeight - 1,
						illustLineBold,
						illust.getIllustLineType());
				break;
		}
		objectBaseImage = imageComposition(objectBaseImage, drawnImage, 0, 0);
		return objectBaseImage;
	}




	/**
	 * <p>Make an illustrative object image.</p>
	 * <p>作図オブジェクトの画像を作成します。</p>
	 *
	 * @param baseImage 			<p>Base image</p><p>ベースとなる画像</p>
	 * @param objectX 			<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 			<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 		<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 		<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param illust 		<p>Figure object.</p><p>作図オブジェクト</p>
	 *
	 * @return <p>Image object</p><p>イメージオブジェクト</p>
	 */
	public Bitmap illustImage(Bitmap baseImage,
							  float objectX,
							  float objectY,
							  float objectWidth,
							  float objectHeight,
							  SmartLabelIllust illust) throws WriterException {
		try {
			// イメージオブジェクトの画像を作成
			Bitmap objectImage = createIllustImage(illust, objectWidth, objectHeight);

			// Rotate image
			// 画像の回転
			if (getAngle() > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(getAngle(), (objectImage.getWidth() / 2), (objectImage.getHeight() / 2));
				objectImage = Bitmap.createBitmap(objectImage, 0, 0, objectImage.getWidth(), objectImage.getHeight(), matrix, true);
			}

			//回転後に補正値(doublelineCorrection)を足す
			float[] doublelineCorrection = illust.getDoublelineCorrection();
			// The correction is added after rotation, so it applies in page coordinates rather
			// than to the unrotated line.
			objectX += doublelineCorrection[0];
			objectY += doublelineCorrection[1];

			// Convert to monochrome image
			// 単色画像変換
			DitheringTool ditheringTool = new DitheringTool();
			objectImage = ditheringTool.getMonoChromeImage(objectImage);

			// Combine images
			// 画像の合成を行う
			baseImage = imageComposition(baseImage, objectImage, objectX, objectY);

		} catch (Exception ex) {
		}

		return baseImage;
	}




	/**
	 * <p>Draw a line image on the base image</p>
	 * <p>ベースとなる画像に線画像を描画します。</p>
	 *
	 * @param baseImage   		<p>Base image</p><p>ベースとなる画像</p>
	 * @param objectX 			<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 			<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 		<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 		<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param bold 				<p>Line thickness.</p><p>線の太さ</p>
	 * @param objectLineType 	<p>Line types.</p><p>線の種類</p>
	 *
	 * @return <p>Base image</p><p>ベースとなる画像</p>
	 */
	private Bitmap lineImage(Bitmap baseImage,
							 float objectX,
							 float objectY,
							 float objectWidth,
							 float objectHeight,
							 float bold,
							 SmartLabelEnum.SmartLabelIllustLineType objectLineType) {
		Canvas canvas = new Canvas(baseImage);
		Paint paint = new Paint();

		paint.setStrokeWidth(bold);
		paint.setColor(Color.BLACK);
		float x1 = objectX;
		float x2 = objectWidth;
		// Offsetting by half the stroke keeps the whole stroke inside the bitmap.
		float y1 = objectY + (bold / 2);
		float y2 = y1;
		switch (objectLineType) {
			// 点線
			case SLM_ILLUST_LINETYPE_DOTTED:
				// Dots use equal on and off lengths of 11/13 of the thickness. For example, a
				// 13-dot line gives 11 on, 11 off.
				paint.setPathEffect(new DashPathEffect(new float[]{((11 * bold) / 13), ((11 * bold) / 13)}, 0));
				break;

			// 破線
			case SLM_ILLUST_LINETYPE_DASHED:
				// Dashes are 2.5 thicknesses on and 1 off. For example, a 2-dot line gives 5 on, 2
				// off.
				paint.setPathEffect(new DashPathEffect(new float[]{(2.5f * bold), bold}, 0));
				break;

			// ダブル
			case SLM_ILLUST_LINETYPE_DOUBLE:
				canvas.drawLine(x1, y1, x2, y2, paint);
				// The second stroke starts 2.5 thicknesses from the top. For example, with bold 2,
				// the strokes sit at y=1 and y=5 in a 6-dot-high image.
				y1 = objectY + (bold / 2) * 5;
				y2 = y1;
				canvas.drawLine(x1, y1, x2, y2, paint);
				return baseImage;
		}
		canvas.drawLine(x1, y1, x2, y2, paint);

		return baseImage;
	}




	/**
	 * <p>Draw a box image on the base image.</p>
	 * <p>ベースとなる画像に矩形画像を描画します。</p>
	 *
	 * @param baseImage  	<p>Base image</p><p>ベースとなる画像</p>
	 * @param objectX 			<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 			<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 		<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 		<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param bold 				<p>Line thickness.</p><p>線の太さ</p>
	 * @param objectColor 		<p>Object color.</p><p>オブジェクト色</p>
	 * @param objectLineType 	<p>Line types.</p><p>線の種類</p>
	 *
	 * @return <p>Base image</p><p>ベースとなる画像</p>
	 */
	private Bitmap rectangleImage(Bitmap baseImage,
								  float objectX,
								  float objectY,
								  float objectWidth,
								  float objectHeight,
								  float bold,
								  int objectColor,
								  SmartLabelEnum.SmartLabelIllustLineType objectLineType) {
		Canvas canvas = new Canvas(baseImage);
		Paint paint = new Paint();

		paint.setStrokeWidth(bold);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(objectColor);
		// Each edge is inset by half the stroke so the outline stays inside the given box.
		float left = objectX + (bold / 2);
		float right = objectWidth - (bold / 2);
		float top = objectY + (bold / 2);
		float bottom = objectHeight - (bold / 2);
		switch (objectLineType) {
			// 点線
			case SLM_ILLUST_LINETYPE_DOTTED:
				paint.setPathEffect(new DashPathEffect(new float[]{((11 * bold) / 13), ((11 * bold) / 13)}, 0));
				break;

			// 破線
			case SLM_ILLUST_LINETYPE_DASHED:
				paint.setPathEffect(new DashPathEffect(new float[]{(2.5f * bold), bold}, 0));
				break;

			// ダブル
			case SLM_ILLUST_LINETYPE_DOUBLE: {
				// Inner rectangle; the outer one is drawn below
				float inset = (bold / 2) * 5;
				// The inner shape is inset by 2.5 thicknesses, which leaves a gap of about one
				// thickness between it and the outer stroke.
				canvas.drawRect(new Rect(Math.round(objectX + inset), Math.round(objectY + inset), Math.round(objectWidth - inset), Math.round(objectHeight - inset)), paint);
				break;
			}
		}
		canvas.drawRect(new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom)), paint);
		return baseImage;
	}




	/**
	 * <p>Draw a circle image on the base image.</p>
	 * <p>ベースとなる画像に円形画像を描画します。</p>
	 *
	 * @param baseImage  	<p>Base image</p><p>ベースとなる画像</p>
	 * @param objectX 		<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY 		<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param bold 			<p>Line thickness.</p><p>線の太さ</p>
	 * @param objectLineType 	<p>Line types.</p><p>線の種類</p>
	 *
	 * @return <p>The image after drawing.</p><p>描画を行った後の画像</p>
	 */
	private Bitmap circleImage(Bitmap baseImage,
							   float objectX,
							   float objectY,
							   float objectWidth,
							   float objectHeight,
							   float bold,
							   SmartLabelEnum.SmartLabelIllustLineType objectLineType) {

		Canvas canvas = new Canvas(baseImage);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(bold);
		// Circles are antialiased. The grey edge pixels are later reduced to monochrome.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		float left = objectX + (bold / 2);
		float right = objectWidth - (bold / 2);
		float top = objectY + (bold / 2);
		float bottom = objectHeight - (bold / 2);
		switch (objectLineType) {
			// 点線
			case SLM_ILLUST_LINETYPE_DOTTED:
				paint.setPathEffect(new DashPathEffect(new float[]{((11 * bold) / 13), ((11 * bold) / 13)}, 0));
				break;

			// 破線
			case SLM_ILLUST_LINETYPE_DASHED:
				paint.setPathEffect(new DashPathEffect(new float[]{(2.5f * bold), bold}, 0));
				break;

			// ダブル
			case SLM_ILLUST_LINETYPE_DOUBLE: {
				// Inner oval; the outer one is drawn below
				float inset = (bold / 2) * 5;
				canvas.drawOval(new RectF(Math.round(objectX + inset), Math.round(objectY + inset), Math.round(objectWidth - inset), Math.round(objectHeight - inset)), paint);
				break;
			}
		}
		canvas.drawOval(new RectF(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom)), paint);
		return baseImage;
	}



	/**
	 * <p>Create a date and time object graphic.</p>
	 * <p>日時オブジェクトの画像を作成します。</p>
	 *
	 * @param baseImage 	<p>Base image</p><p>合成される土台の画像</p>
	 * @param objectX 		<p>X coordinate (dot).</p><p>X座標(ドット)</p>
	 * @param objectY  		<p>Y coordinate (dot).</p><p>Y座標(ドット)</p>
	 * @param objectWidth 	<p>Object width (dots).</p><p>オブジェクト幅(ドット)</p>
	 * @param objectHeight 	<p>Object height (dots).</p><p>オブジェクトの高さ(ドット)</p>
	 * @param dateTimeData 	<p>Date and time object to create.</p><p>作成を行う日時オブジェクト</p>
	 *
	 * @return <p>The image after drawing.</p><p>描画を行った後の画像</p>
	 */
	public Bitmap dateTimeImage(Bitmap baseImage,
								float objectX,
								float objectY,
								float objectWidth,
								float objectHeight,
								SmartLabelDateTime dateTimeData) {
		try {

			Date tempDate;
			// The time is taken from print time, print time plus an added amount, or the time
			// stored in the file. Anything else uses the file time.
			if (dateTimeData.getDateTimeSetting() == SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_PRINT) {
				tempDate = dateTimeData.getCurrentDateTime();
			} else if (dateTimeData.getDateTimeSetting() == SmartLabelEnum.SmartLabelDateTimeSetting.SLM_OBJECT_DATETIME_SETTING_PRINTADDTIME) {
				tempDate = dateTimeData.getAddTimeDateTime();
			} else {
				tempDate = dateTimeData.getSlFileDateTime();
			}

			String tempFormat;
			SimpleDateFormat date_format, time_format;

			if (dateTimeData.hasFormatString()) {
				String date_formatstring = dateTimeData.getStringDateFormat();
				String datetimeculture = dateTimeData.getDateFormatCulture();
				String time_formatstring = dateTimeData.getStringTimeFormat();
				String timetimeculture = dateTimeData.getTimeFormatCulture();
				Locale datelocale, timelocale;
				datelocale = Locale.US;
				timelocale = Locale.US;
				// Any culture string containing "ja" selects Japanese. All other cultures use US
				// formatting.
				if (datetimeculture.contains("ja"))
					datelocale = Locale.JAPAN;
				if (timetimeculture.contains("ja"))
					timelocale = Locale.JAPAN;
				date_format = new SimpleDateFormat(date_formatstring, datelocale);
				time_format = new SimpleDateFormat(time_formatstring, timelocale);
				switch (dateTimeData.getDateTimeFormat()) {
					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLY:
					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINJP:
					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINAMPML:
						tempFormat = time_format.format(tempDate);
						break;
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIME:
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINAMPML:
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINJP:
						// The date and time parts are joined with a single space.
						tempFormat = date_format.format(tempDate) + " " + time_format.format(tempDate);
						break;
					default:
						tempFormat = date_format.format(tempDate);
						break;
				}
			} else {
				switch (dateTimeData.getDateTimeFormat()) {
					// 時間のみ
					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLY:
						// These patterns use the default locale. Only the AM/PM patterns fix
						// Locale.US, so "a" prints AM or PM.
						SimpleDateFormat df = new SimpleDateFormat("HH:mm");
						tempFormat = df.format(tempDate);
						break;

					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINJP:
						SimpleDateFormat df_hour = new SimpleDateFormat("HH時");
						tempFormat = df_hour.format(tempDate);
						break;


					case SLM_OBJECT_DATETIME_FORMAT_TIMEONLYOMITMINAMPML:
						SimpleDateFormat df_houram = new SimpleDateFormat("h a",Locale.US);
						tempFormat = df_houram.format(tempDate);
						break;
					// 日付と時間
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIME:
						SimpleDateFormat date_hour = null;
						switch (dateTimeData.getDisplayDateFormat()) {
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY:
								date_hour = new SimpleDateFormat("MM/dd/yyyy HH:mm");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY:
								date_hour = new SimpleDateFormat("dd/MM/yyyy HH:mm");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD:
								date_hour = new SimpleDateFormat("yyyy.MM.dd HH:mm");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY:
								date_hour = new SimpleDateFormat("MM.dd.yyyy HH:mm");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY:
								date_hour = new SimpleDateFormat("dd.MM.yyyy HH:mm");
								break;

							default:
								date_hour = new SimpleDateFormat("yyyy/MM/dd HH:mm");
								break;
						}

						tempFormat = date_hour.format(tempDate);
						break;
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINAMPML: {
						SimpleDateFormat date_houram = null;
						switch (dateTimeData.getDisplayDateFormat()) {
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY:
								date_houram = new SimpleDateFormat("MM/dd/yyyy h a", Locale.US);
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY:
								date_houram = new SimpleDateFormat("dd/MM/yyyy h a", Locale.US);
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD:
								date_houram = new SimpleDateFormat("yyyy.MM.dd h a", Locale.US);
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY:
								date_houram = new SimpleDateFormat("MM.dd.yyyy h a", Locale.US);
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY:
								date_houram = new SimpleDateFormat("dd.MM.yyyy h a", Locale.US);
								break;

							default:
								date_houram = new SimpleDateFormat("yyyy/MM/dd h a", Locale.US);
								break;
						}
						tempFormat = date_houram.format(tempDate);
						break;
					}
					case SLM_OBJECT_DATETIME_FORMAT_DATEANDTIMEOMITMINJP: {
						SimpleDateFormat date_hourjp = null;
						switch (dateTimeData.getDisplayDateFormat()) {
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY:
								date_hourjp = new SimpleDateFormat("MM/dd/yyyy HH時");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY:
								date_hourjp = new SimpleDateFormat("dd/MM/yyyy HH時");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD:
								date_hourjp = new SimpleDateFormat("yyyy.MM.dd HH時");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY:
								date_hourjp = new SimpleDateFormat("MM.dd.yyyy HH時");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY:
								date_hourjp = new SimpleDateFormat("dd.MM.yyyy HH時");
								break;

							default:
								date_hourjp = new SimpleDateFormat("yyyy/MM/dd HH時");
								break;
						}

						tempFormat = date_hourjp.format(tempDate);
						break;
					}
					// 日付のみ
					default:
						SimpleDateFormat date_only = null;
						switch (dateTimeData.getDisplayDateFormat()) {
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_MMDDYYYY:
								date_only = new SimpleDateFormat("MM/dd/yyyy");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_DDMMYYYY:
								date_only = new SimpleDateFormat("dd/MM/yyyy");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_YYYYMMDD:
								date_only = new SimpleDateFormat("yyyy.MM.dd");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_MMDDYYYY:
								date_only = new SimpleDateFormat("MM.dd.yyyy");
								break;
							case SLM_OBJECT_DISPLAY_DATE_FORMAT_PERIOD_DDMMYYYY:
								date_only = new SimpleDateFormat("dd.MM.yyyy");
								break;

							default:
								date_only = new SimpleDateFormat("yyyy/MM/dd");
								break;
						}

						tempFormat = date_only.format(tempDate);
						break;
				}
			}
			// The formatted date is drawn as text in the date object's own font.
			SmartLabelText textData = new SmartLabelText(tempFormat, dateTimeData.getFont(), true);
			baseImage = textImage(baseImage, objectX, objectY, objectWidth, objectHeight, textData);
		} catch (Exception ex) {
		}
		return baseImage;
	}



	// EOF
}
