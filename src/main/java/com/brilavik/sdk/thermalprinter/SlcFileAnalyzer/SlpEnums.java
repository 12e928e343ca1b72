/*
 * Nested enums give each named setting a fixed integer code, covering objects, text, images,
 * barcodes, fonts, labels and databases. The outer class holds no state; each constant stores its
 * code in a private final-by-construction mValue set once by the enum constructor. Most enums add
 * a getValue accessor and a static fromOrdinal lookup that walks values() in declaration order and
 * returns the first constant whose stored code equals the argument, or null when none does. The
 * codes are chosen per enum, so the same integer decodes differently depending on which enum's
 * lookup is called.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

/**
 * Every member is a nested static enum, so the class only serves as a qualifier, as in
 * SlpEnums.LineType.Solid.
 */
public class SlpEnums {
	public static enum ISCHARACTOR
	{
		ISCHARACTOR_STANDARD(0),
		ISCHARACTOR_SPECIAL(1);

		/**
		 * Code stored for each constant; it is assigned only in the constructor and read back
		 * through getValue.
		 */
		private int mValue;

		ISCHARACTOR(int Value)
		{
			this.mValue = Value;
		}

		/**
		 * Private, yet code anywhere inside SlpEnums can call it, because Java lets a top-level
		 * class reach the private members of its nested types.
		 */
		private int getValue()
		{
			return this.mValue;
		}

		/**
		 * Matches on the stored code, not on Java's ordinal(): fromOrdinal(1) returns
		 * ISCHARACTOR_SPECIAL and fromOrdinal(2) returns null. The same loop-and-return-null
		 * pattern repeats in every fromOrdinal below.
		 */
		public static ISCHARACTOR fromOrdinal(int x) {
            for (ISCHARACTOR v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            // A null result must be checked before use; switching on a null enum reference throws
            // NullPointerException.
            return null;
        }
	};

	/**
	 * Apart from UNKNOWN at 0, the codes fall in blocks by high hex digit: 16 to 20 (0x10 to
	 * 0x14), 32 to 34, 48 to 49 and 64 to 65, so 33 >> 4 gives 2, the same block as 32 and 34.
	 */
	public static enum SLCFILETYPE
	{
		SLCFILETYPE_UNKNOWN(0),
		SLCFILETYPE_DBCOMMON(16),
		SLCFILETYPE_DBTEMPLATE(17),
		SLCFILETYPE_DEFADDRESS(18),
		SLCFILETYPE_DEFGENERAL(19),
		SLCFILETYPE_RETADDRESS(20),
		SLCFILETYPE_RECENTLABEL(32),
		SLCFILETYPE_RECENTFORMAT(33),
		SLCFILETYPE_RECENTTYPE(34),
		SLCFILETYPE_APPLPREF(48),
		SLCFILETYPE_OBJECTPREF(49),
		SLCFILETYPE_LABEL(64),
		SLCFILETYPE_LABELTEMPLATE(65);

		private int mValue;

		SLCFILETYPE(int Value) 
		{
			this.mValue = Value;
		}

	}

	/**
	 * Codes run 1 to 6 in declaration order, so each code is ordinal() plus one;
	 * DATABASEEXTTYPE_XLSX has ordinal 3 and code 4.
	 */
	public static enum DATABASEEXTTYPE
	{
		DATABASEEXTTYPE_CSV(1),
		DATABASEEXTTYPE_TXT(2),
		DATABASEEXTTYPE_XLS(3),
		DATABASEEXTTYPE_XLSX(4),
		DATABASEEXTTYPE_DBF(5),
		DATABASEEXTTYPE_MDB(6);

		private int mValue;

		DATABASEEXTTYPE(int Value)
		{
			this.mValue= Value;
		}	
	}
	
	/**
	 * The first four take 1 to 4, SEARCHTYPE_ULIGNORE takes 0 and SEARCHTYPE_ULIDENTIFI takes
	 * 0x10, which is 16; no two constants share a code.
	 */
	public static enum  SEARCHTYPE{
		SEARCHTYPE_CONTAINS(1),
		SEARCHTYPE_EXACTMATCH(2),
		SEARCHTYPE_FORWARDMATCH(3),
		SEARCHTYPE_BACKWARDMATCH(4),
		SEARCHTYPE_ULIGNORE(0),
		SEARCHTYPE_ULIDENTIFI(0x10);

		private int mValue;

		SEARCHTYPE(int Value)
		{
			this.mValue= Value;
		}
	};

	//=============ObjectProperty==================//

	public static enum LabelObjectBeginPosition
	{
		/**
		 * The four corners take codes 1 to 4 in the order listed.
		 */
		TopLeft(1),
		TopRight(2),
		BottomLeft(3),
		BottomRight(4),
		/**
		 * UnsetValue is a real constant with code -100, below every other code here, so
		 * fromOrdinal(-100) returns UnsetValue rather than null; each enum from this one to the
		 * end of the file carries the same -100 constant.
		 */
		UnsetValue(-100);

		private int mValue;

		LabelObjectBeginPosition(int Value)
		{
			this.mValue = Value;
		}

		/**
		 * Public here, unlike most getValue methods in this file, so code outside SlpEnums can
		 * read the number, for example TopRight.getValue() is 2.
		 */
		public int getValue()
	    {
			return mValue;
	    }
		
		/**
		 * Since the five codes 1, 2, 3, 4 and -100 are distinct, fromOrdinal(v.getValue()) returns
		 * v again for every constant v.
		 */
		public static LabelObjectBeginPosition fromOrdinal(int x) {
            for (LabelObjectBeginPosition v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum DisplayDateFormat {
		
		/**
		 * The low hex digit gives the position 1 to 3 and the high digit picks one of three groups
		 * 0x0, 0x1 and 0x2; PERIODMMDDYYYY is 0x22, which is 34, and 0x22 & 0xF is 2, the same as
		 * MMDDYYYY.
		 */
		YYYYMMDD(0x00000001),
		MMDDYYYY(0x00000002),
		DDMMYYYY(0x00000003),
		YYYYMMDD_NEW(0x00000011),
		MMDDYYYY_NEW(0x00000012),
		DDMMYYYY_NEW(0x00000013),
		PERIODYYYYMMDD(0x00000021),
		PERIODMMDDYYYY(0x00000022),
		PERIODDDMMYYYY(0x00000023),
		/**
		 * 65535 is 0xFFFF, the largest unsigned 16-bit number, far above every other code in this
		 * enum.
		 */
		Mixed(65535),
		UnsetValue(-100);
		
		private int mValue;
		
		DisplayDateFormat(int Value)
		{
			this.mValue = Value;
		}
				
	    private int getValue()
	    {
	        return this.mValue;
	    }

	    /**
	     * Each call walks values(), which returns a fresh copy of the constant array, so a lookup
	     * here checks up to 11 constants before returning null.
	     */
	    public static DisplayDateFormat fromOrdinal(int x) {
            for (DisplayDateFormat v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum DateTimeFormat
	{
		/**
		 * DateOnly, TimeOnly and DateAndTime take 1 to 3.
		 */
		DateOnly(1),
		TimeOnly(2),
		DateAndTime(3),
		/**
		 * Each New constant is its base code plus 16, for example DateOnlyNew 17 is DateOnly 1
		 * plus 16.
		 */
		DateOnlyNew(17),
		TimeOnlyNew(18),
		DateAndTimeNew(19),
		/**
		 * These four form two pairs, 118 and 119, then 134 and 135, where the DateAndTime code is
		 * one more than the matching TimeOnly code.
		 */
		TimeOnlyOmitMinAmPmL(118),
		DateAndTimeOmitMinAmPmL(119),
		TimeOnlyOmitMinJp(134),
		DateAndTimeOmitMinJp(135),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		DateTimeFormat(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static DateTimeFormat fromOrdinal(int x) {
            for (DateTimeFormat v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum DateTimeSetting
	{
		/**
		 * Now, Print and User take 1 to 3.
		 */
		Now(1),
		Print(2),
		User(3),
		/**
		 * Each AddTime constant is its base code plus 16, so NowAddTime 17 is Now 1 plus 16 and
		 * UserAddTime 19 is User 3 plus 16.
		 */
		NowAddTime(17),
		PrintAddTime(18),
		UserAddTime(19),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		DateTimeSetting(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}

		public static DateTimeSetting fromOrdinal(int x) {
            for (DateTimeSetting v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum LineBold
	{
		/**
		 * Codes count 1 to 10 in declaration order rather than repeating the number in the name;
		 * Bold_150 has code 5 and fromOrdinal(150) returns null.
		 */
		Bold_025(1),
		Bold_050(2),
		Bold_075(3),
		Bold_100(4),
		Bold_150(5),
		Bold_200(6),
		Bold_250(7),
		Bold_300(8),
		Bold_350(9),
		Bold_400(10),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		LineBold(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}

		public static LineBold fromOrdinal(int x) {
            for (LineBold v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum LineType
	{
		/**
		 * Codes 1 to 4 in the order listed; any other code except 65535 and -100 gives null.
		 */
		Solid(1),
		Dotted(2),
		Double(3),
		Dashed(4),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		LineType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static LineType fromOrdinal(int x) {
            for (LineType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum IllustType
	{
		/**
		 * Codes 1 to 4 in the order listed, then Mixed and UnsetValue.
		 */
		Line(1),
		Rect(2),
		Circle(3),
		FreeHand(4),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		IllustType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static IllustType fromOrdinal(int x) {
            for (IllustType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum QrCodeSecurity
	{
		/**
		 * There is no Mixed constant here, so fromOrdinal(65535) returns null for this enum.
		 */
		Low(1),
		Medium(2),
		Quartile(3),
		High(4),
	    UnsetValue(-100);

		private int mValue;

		QrCodeSecurity(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static QrCodeSecurity fromOrdinal(int x) {
            for (QrCodeSecurity v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum QrCodeMode
	{
		/**
		 * Codes start at 0 with Default, and None is 1, not 0.
		 */
		Default(0),
		None(1),
		Kanji(2),
		Chinese(3),
		UnsetValue(-100);

		private int mValue;

		QrCodeMode(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static QrCodeMode fromOrdinal(int x) {
            for (QrCodeMode v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum DataMatrixSecurity
	{
		Default(0),
		/**
		 * The square sizes from Security10X to Security144X take consecutive codes 1 to 24 in
		 * declaration order.
		 */
		Security10X(1),
		Security12X(2),
		Security14X(3),
		Security16X(4),
		Security18X(5),
		Security20X(6),
		Security22X(7),
		Security24X(8),
		Security26X(9),
		Security32X(10),
		Security36X(11),
		Security40X(12),
		Security44X(13),
		Security48X(14),
		Security52X(15),
		Security64X(16),
		Security72X(17),
		Security80X(18),
		Security88X(19),
		Security96X(20),
		Security104X(21),
		Security120X(22),
		Security132X(23),
		Security144X(24),
		Security8X18(1),//Rectangular
		Security8X32(2),//Rectangular
		Security12X26(3),//Rectangular
		Security12X36(4),//Rectangular
		Security16X36(5),//Rectangular
		Security16X48(6), //Rectangular
		UnsetValue(-100);

		private int mValue;

		DataMatrixSecurity(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static DataMatrixSecurity fromOrdinal(int x) {
            for (DataMatrixSecurity v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum DataMatrixMode
	{
		/**
		 * False has code 0 and True has code 1.
		 */
		False(0),
		True(1),
		UnsetValue(-100);

		private int mValue;

		DataMatrixMode(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static DataMatrixMode fromOrdinal(int x) {
            for (DataMatrixMode v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum Pdf417Security
	{
		/**
		 * Default has code -1, just below Level0; each Level constant's code equals its level
		 * number, so Level5 is 5.
		 */
		Default(-1),
		Level0(0),
		Level1(1),
		Level2(2),
		Level3(3),
		Level4(4),
		Level5(5),
		Level6(6),
		Level7(7),
		Level8(8),
		UnsetValue(-100);

		private int mValue;

		Pdf417Security(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static Pdf417Security fromOrdinal(int x) {
            for (Pdf417Security v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum Pdf417Mode
	{
		/**
		 * Codes 0 to 4 in the order listed, with Binary last at 4.
		 */
		Default0(0),
		Default1(1),
		Default2(2),
		Default3(3),
		Binary(4),
		UnsetValue(-100);

		private int mValue;

		Pdf417Mode(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static Pdf417Mode fromOrdinal(int x) {
            for (Pdf417Mode v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum MaxiCodeMode
	{
		/**
		 * Codes equal the mode numbers 2 to 5, so fromOrdinal(0) and fromOrdinal(1) both return
		 * null.
		 */
		MODE2(2),
		MODE3(3),
		MODE4(4),
		MODE5(5),
		UnsetValue(-100);

		private int mValue;

		MaxiCodeMode(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static MaxiCodeMode fromOrdinal(int x) {
            for (MaxiCodeMode v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum GS1DatabarMode
	{
		/**
		 * Codes 0 to 4 in the order listed, with None at 0.
		 */
		None(0),
		Auto(1),
		A(2),
		B(3),
		C(4),
		UnsetValue(-100);

		private int mValue;

		GS1DatabarMode(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static GS1DatabarMode fromOrdinal(int x) {
            for (GS1DatabarMode v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum BarcodeRatio
	{
		/**
		 * The ratio constants take positions 1 to 4 rather than their ratios, and Fix follows at
		 * 5.
		 */
		Ratio_1_2(1),
		Ratio_1_22(2),
		Ratio_1_25(3),
		Ratio_1_3(4),
		Fix(5),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		BarcodeRatio(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static BarcodeRatio fromOrdinal(int x) {
            for (BarcodeRatio v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum BarcodeType
	{
		/**
		 * The linear and two-dimensional types take 1 to 20 with no gaps; the postal types start
		 * at 50.
		 */
		CODEBAR(1),
		CODE39(2),
		INTERLEAVED_2_OF_5(3),
		CODE128(4),
		UPC_A(5),
		UPC_E(6),
		EAN8(7),
		EAN13(8),
		EAN128(9),
		MAXICODE(10),
		PDF417(11),
		DATAMATRIX(12),
		QR_CODE(13),
		GS1_DATABAR_O(14),
		GS1_DATABAR_T(15),
		GS1_DATABAR_S(16),
		GS1_DATABAR_SO(17),
		GS1_DATABAR_L(18),
		GS1_DATABAR_E(19),
		GS1_DATABAR_ES(20),
		/**
		 * The postal constants here share names with BarcodeCountry but not codes: AU_PostCustom
		 * is 50 here and 1 there, so BarcodeCountry.fromOrdinal(50) returns null and a value must
		 * be converted by name, not passed across as the same integer.
		 */
		AU_PostCustom(50),
		AU_PostCustom2(51),
		AU_PostCustom3(52),
		AU_PostReplyPaid(53),
		AU_PostRouting(54),
		AU_PostRedirect(55),
		DPD(56),
		JapanPostal(57),
		KIX(58),
		RM4SCC(59),
		US_OneCode(60),
		US_IMBs(64),
		US_POSTNET5(65),
		US_POSTNET6(66),
		US_POSTNET9(67),
		US_POSTNET10(68),
		US_POSTNET11(69),
		US_POSTNET12(70),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		BarcodeType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static BarcodeType fromOrdinal(int x) {
            for (BarcodeType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	//=============ImageProperty===================//
	
	public static enum DitherType
	{
		/**
		 * Unlike the other enums, Mixed is 65534 here and 65535 belongs to NoneGray, so
		 * DitherType.fromOrdinal(65535) returns NoneGray.
		 */
		None(0),
		Floyd(1),
		Burkes(2),
		Bayer(3),
		Mixed(65534),
		NoneGray(65535),
		UnsetValue(-100);

		private int mValue;

		DitherType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static DitherType fromOrdinal(int x) {
            for (DitherType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum SourceType
	{
		/**
		 * Codes 0 to 5 in the order listed, with FileImport at 0.
		 */
		FileImport(0),
		FileReference(1),
		ScreenCapture(2),
		ClipBoard(3),
		ClipArt(4),
		CameraCapture(5),
		UnsetValue(-100);

		private int mValue;

		SourceType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static SourceType fromOrdinal(int x) {
            for (SourceType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum PictureColor
	{
		/**
		 * Unknown is 0 and the four colour layouts take 1 to 4.
		 */
		Unknown(0),
		Gray(1),
		ColorRGBA(2),
		ColorRGB(3),
		ColorBGR(4),
		UnsetValue(-100);

		private int mValue;

		PictureColor(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static PictureColor fromOrdinal(int x) {
            for (PictureColor v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum PictureFrame
	{
		/**
		 * None, Thin and Thick take 0 to 2.
		 */
		None(0),
		Thin(1),
		Thick(2),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		PictureFrame(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static PictureFrame fromOrdinal(int x) {
            for (PictureFrame v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum ImageScale
	{
		/**
		 * Original, Fit and BestFit take 0 to 2.
		 */
		Original(0),
		Fit(1),
		BestFit(2),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		ImageScale(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static ImageScale fromOrdinal(int x) {
            for (ImageScale v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	//=============TextProperty ==================/
	
	public static enum CancelLine
	{
		/**
		 * CancelLine and Underline use the same codes, None 0, One 1, Double 2 and Mixed 65535, so
		 * one integer decodes to the constant of the same name in either enum.
		 */
		None(0),
		One(1),
		Double(2),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		CancelLine(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static CancelLine fromOrdinal(int x) {
            for (CancelLine v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum Underline
	{
		None(0),
		One(1),
		Double(2),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		Underline(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static Underline fromOrdinal(int x) {
            for (Underline v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	public static enum CharDeco
	{
		/**
		 * Normal through Frame take 0 to 3.
		 */
		Normal(0),
		Shadow(1),
		Hollow(2),
		Frame(3),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		CharDeco(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static CharDeco fromOrdinal(int x) {
            for (CharDeco v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	//======To Determine Label is the Normal or Postal============//
	/**
	* The data type of Service Type ID is enumeration type(\ref ServiceTypeID).
	* To determine the type of postal barcode.
	*/
	public static enum ServiceTypeID
	{
		/**
		 * Codes are even numbers from 700 to 712 in steps of two, so an odd code such as 701
		 * returns null.
		 */
		FCM(700),// First Class Mail
		SM(702), // Standard Mail
		P(704),  // Package
		BPM(706), // Bound Printed Matter
		BRM(708), // Business Reply Mail
		PM(710), //Periodicals Mail
		PMFlat(712),// P.M.Flat Fee

		UnsetValue(-100);
		
		private int mValue;

	    ServiceTypeID(int Value)
	    {
	        this.mValue = Value;
	    }

	    private int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static ServiceTypeID fromOrdinal(int x) {
            for (ServiceTypeID v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }

	};
	
	/**
	* The data type of Barcode ID is enumeration type(\ref BarcodeID).
	* ID of barcode.
	*/
	public static enum BarcodeID
	{
		/**
		 * Codes are multiples of ten from 0 to 50, so fromOrdinal(15) returns null.
		 */
		DefaultNoOel(0),
		CrEcrFirm(10),
		Scheme5Digit(20),
		Scheme3Digit(30),
		Adc(40),
		MadcOmx(50),

		UnsetValue(-100);
		private int mValue;

	    BarcodeID(int Value)
	    {
	        this.mValue = Value;
	    }

	    private int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static BarcodeID fromOrdinal(int x) {
            for (BarcodeID v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	/**
	* The data type of BarcodeDisplay is enumeration type (\ref BarcodeDisplay).
	* The position of text on barcode.
	*/
	public static enum BarcodeDisplay
	{
		/**
		 * None, Top and Bottom take 0 to 2.
		 */
		None(0),
		Top(1),
		Bottom(2),
		UnsetValue(-100);

		private int mValue;

	    BarcodeDisplay(int Value)
	    {
	        this.mValue = Value;
	    }

	    private int getValue()
	    {
	        return this.mValue;
	    }

	    
	    public static BarcodeDisplay fromOrdinal(int x) {
            for (BarcodeDisplay v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	
	
	/**
	* The data type of BarcodeCountry is enumeration type (\ref BarcodeCountry).
	* Format of barcode.
	*/
	public static enum BarcodeCountry
	{
		/**
		 * After None at 0, the postal formats take 1 to 18 in declaration order;
		 * BarcodeCountry.fromOrdinal(1) gives AU_PostCustom while BarcodeType.fromOrdinal(1) gives
		 * CODEBAR.
		 */
		None(0),
		AU_PostCustom(1),
		AU_PostCustom2(2),
		AU_PostCustom3(3),
		AU_PostReplyPaid(4),
		AU_PostRouting(5),
		AU_PostRedirect(6),
		DE_DPD(7),
		JP_JapanPostal(8),
		NL_KIX(9),
		UK_RM4SCC(10),
		US_OneCode(11),
		US_IMBs(12),
		US_POSTNET5(13),
		US_POSTNET6(14),
		US_POSTNET9(15),
		US_POSTNET10(16),
		US_POSTNET11(17),
		US_POSTNET12(18),

		UnsetValue(-100);

		private int mValue;

	    BarcodeCountry(int Value)
	    {
	        this.mValue = Value;
	    }

	    private int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static BarcodeCountry fromOrdinal(int x) {
            for (BarcodeCountry v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};
	

	public static enum ObjectGroup {
		/**
		 * Ungroup is 0 and Group is 1.
		 */
		Ungroup     (0),
		Group       (1),
		UnsetValue  (-100);

		private int mValue;
		ObjectGroup(int Value) {
		this.mValue = Value;	
		}
	    
	    }

	public static enum ObjectRotate {
		/**
		 * Codes equal the angle in degrees, so fromOrdinal(90) gives Rotate_90, while an angle
		 * that is not reduced first, such as 360, -90 or 45, gives null.
		 */
		Rotate_0  (0),
	    Rotate_90 (90),
	    Rotate_180(180),
	    Rotate_270(270),
	    UnsetValue(-100);

	    private int mValue;

	    ObjectRotate (int Value)
	    {
	        this.mValue = Value;
	    }
	    /**
	     * Public, so a caller can read the degree value directly, for example
	     * Rotate_180.getValue() is 180.
	     */
	    public int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static ObjectRotate fromOrdinal(int x) {
            for (ObjectRotate v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum ObjectPlace {	
		/**
		 * The vertical places take 0 to 2 and the horizontal places take 3 to 5.
		 */
		Top			 (0),
		CenterVertical(1),
		Bottom		 (2),	
		Left		 (3),
		CenterHorizon(4),
		Right		 (5),
		UnsetValue   (-100);
	
		private int mValue;

		ObjectPlace(int Value) {
	        this.mValue = Value;	
	    }


	    }

	public static enum ObjectType
	{
		/**
		 * Codes 0 to 12 follow declaration order, so here each code equals ordinal(); Max takes
		 * 12, right after Group at 11.
		 */
		Unknown		(0),
		Text		(1),
		Picture		(2),
		Barcode		(3),
		Illust		(4),
		Frame		(5),
		DateTime	(6),
		Address		(7),
		Label		(8),
		LabelObject	(9),
		Root		(10),
		Group		(11),
		Max			(12),
		UnsetValue	(-100);

	   private int mValue;

	    ObjectType(int Value)
	    {
	        this.mValue = Value;
	    }

	    public int getValue()
	    {
	        return this.mValue;
	    }
	        
	    public static ObjectType fromOrdinal(int x) {
            for (ObjectType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	//=====================label property===========================//
	public static enum LabelFold
	{
	    /**
	     * Normal and Folded take 1201 and 1202.
	     */
	    Normal(1201),
	    Folded(1202),
	    UnsetValue(-100);

	    private int mValue;

	    LabelFold(int Value)
	    {
	        this.mValue = Value;
	    }

	    public int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static LabelFold fromOrdinal(int x) {
            for (LabelFold v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum LabelOrientation{
	    /**
	     * Horizen and Vertical take 1101 and 1102.
	     */
	    Horizen  (1101),
	    Vertical (1102),
	    UnsetValue(-100);

	    private int mValue;

	    LabelOrientation(int Value)
	    {
	        this.mValue = Value;
	    }

	    public int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static LabelOrientation fromOrdinal(int x) {
            for (LabelOrientation v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }

	};
	public static enum LabelCategory {

		/**
		 * The first six take 0 to 5; ShowtimeAll and LinerFree jump to 16 and 17, that is 0x10 and
		 * 0x11.
		 */
		All			  (0),
	    Address       (1),
		Shipping      (2),
		Multi		  (3), 
	    NameBadge	  (4),  
		Other		  (5),
	    ShowtimeAll   (16),
	    LinerFree     (17),

		UnsetValue	  (-100);

	    private int mValue;

	    LabelCategory (int Value)
	    {
	        this.mValue = Value;
	    }

	    public int getValue()
	    {
	        return this.mValue;
	    }
	    
	    public static LabelCategory fromOrdinal(int x) {
            for (LabelCategory v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }

	};

	//==================db property===========================//
	public static enum DatabaseType
	{
		/**
		 * Normal is 0 and Contact is 1.
		 */
		Normal(0),
		Contact(1),

		UnsetValue(-100);

		private int mValue;

		DatabaseType(int Value)
		{
			this.mValue = Value;
		}
	};


	public static enum LabelType
	{
		/**
		 * User and Template take 1001 and 1002.
		 */
		User(1001),
		Template(1002),

		UnsetValue(-100);

		private int mValue;

		LabelType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static LabelType fromOrdinal(int x) {
            for (LabelType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
		
	};

	//==================Font Property=================//

	public static enum FontPlaceVertical
	{
		/**
		 * The vertical places use 201 to 203 and FontPlaceHorizen uses 101 to 103, so Center is
		 * 202 here and 102 there, and neither lookup accepts the other's codes.
		 */
		Top(201),
		Center(202),
		Bottom(203),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		FontPlaceVertical(int Value)
		{
			this.mValue = Value;
		}

		public int getValue()
		{
			return this.mValue;
		}
		
		public static FontPlaceVertical fromOrdinal(int x) {
            for (FontPlaceVertical v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }

	};

	public static enum FontPlaceHorizen
	{
		Left(101),
		Center(102),
		Right(103),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		FontPlaceHorizen(int Value)
		{
			this.mValue = Value;
		}

		public int getValue()
		{
			return this.mValue;
		}
		
		public static FontPlaceHorizen fromOrdinal(int x) {
            for (FontPlaceHorizen v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
		
	};

	public static enum FontStyle
	{
		/**
		 * BoldItalic's 3 equals Italic 1 | Bold 2, but CancelItalic 4 and CancelBold 5 just
		 * continue the count, and fromOrdinal compares whole codes without splitting them into
		 * bits.
		 */
		Regular(0),
		Italic(1),
		Bold(2),
		BoldItalic(3),
		CancelItalic(4),
		CancelBold(5),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		FontStyle(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}
		
		public static FontStyle fromOrdinal(int x) {
            for (FontStyle v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
		
	};

	
	public static enum TextOverFlow
	{
		/**
		 * Fit is 0 and Fold is 1.
		 */
		Fit(0),
		Fold(1),
		Mixed(65535),
		UnsetValue(-100);

		private int mValue;

		TextOverFlow(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}

		
		public static TextOverFlow fromOrdinal(int x) {
            for (TextOverFlow v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }
	};

	public static enum BaseResolution
	{
		/**
		 * Codes equal the dots-per-inch number itself, so getValue returns 72 or 96.
		 */
		DPI72(72),
		DPI96(96),
		UnsetValue(-100);

		private int mValue;

		BaseResolution(int Value)
		{
			this.mValue = Value;
		}

		public int getValue()
		{
			return this.mValue;
		}
	};

	public static enum LabelObjectOrder
	{
		/**
		 * Fore, Back, MostFore and MostBack take 1 to 4.
		 */
		Fore(1),
		Back(2),
		MostFore(3),
		MostBack(4),
		UnsetValue(-100);

		private int mValue;

		LabelObjectOrder (int Value)
		{
			this.mValue = Value;
		}
	};
	
	/**
	* Use this class to identify whether database is connected with template label or user label.
	*/
	public static enum DatabaseConnectType
	{
		/**
		 * Unlike most enums here, None is 3, after Template 1 and User 2, and fromOrdinal(0)
		 * returns null.
		 */
		Template(1),
		User(2),
		None(3),
		UnsetValue(-100);

		private int mValue;

		DatabaseConnectType(int Value)
		{
			this.mValue = Value;
		}

		private int getValue()
		{
			return this.mValue;
		}

		public static DatabaseConnectType fromOrdinal(int x) {
            for (DatabaseConnectType v : values()) {
                if (v.getValue() == x)
                    return v;
            }
            return null;
        }

	};

	public static enum LabelMade   {

		USA   			 (0),
		Germany			 (1),
		/**
		 * NotSet at 65535 and UnsetValue at -100 are separate constants, so fromOrdinal(65535)
		 * returns NotSet and fromOrdinal(-100) returns UnsetValue.
		 */
		NotSet			 (65535),
		UnsetValue		 (-100);

		private int mValue;
		
		LabelMade (int Value) {
			this.mValue = Value;
		}
		
		private int getValue () {
			return this.mValue;
		}
		
		/**
		 * Same lookup as the others, written with braces: the first constant in declaration order
		 * whose code matches is returned, or null when none does.
		 */
		public static LabelMade fromOrdinal (int x) {
			for (LabelMade v : values()) {
				if (v.getValue() == x) {
					return v;
				}
			}
			return null;
		}
	};





}
