package com.brilavik.sdk.thermalprinter.label;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the date/time settings of a smart label field and works out which moment to print: the
 * file's stored time, the current time, or the current time shifted.
 */
public class SmartLabelDateTime {
	private SmartLabelEnum.SmartLabelDateTimeSetting mDateTimeSetting;

	private SmartLabelEnum.SmartLabelDateTimeFormat mDateTimeFormat;

	private SmartLabelEnum.SmartLabelDisplayDateFormat mDisplayDateFormat;

	private String mStringDateFormat;

	private String mDateFormatCulture;

	private String mStringTimeFormat;

	private String mTimeFormatCulture;

	private int[] mPrintAddDateTime;

	private Calendar mCalendar;

	private SmartLabelFont mFont;

	private boolean mHasFormatString = false;

	/**
	 * constructor
	 *
	 * @param displayDateTime
	 *            (I/n) -SmartLabelDateTimeSetting - Display Date Time settings
	 * @param dateTimeFormat
	 *            (I/n) -SmartLabelDateTimeFormat - Display Date Time format
	 * @param displayDateFormat
	 *            (I/n) -SmartLabelDisplayDateFormat - Display Date Format
	 * @param rowStringDateFormat
	 *            (I/n) -string - Row String Date Format
	 * @param dateFormatCulture
	 *            (I/n) -string - Date Format Culture
	 * @param rowStringTimeFormat
	 *            (I/n) -string - Row String Time Format
	 * @param timeFormatCulture
	 *            (I/n) -string - Time Format Culture
	 * @param printAddDateTime
	 *            (I/n) -integer[] - Print Add Date Time
	 * @param dateTime
	 *            (I/n) -Calendar - Date Time
	 * @param dateFont
	 *            (I/n) - SmartLabelFont - Time Font
	 */
	public SmartLabelDateTime(SmartLabelEnum.SmartLabelDateTimeSetting displayDateTime,
			SmartLabelEnum.SmartLabelDateTimeFormat dateTimeFormat,
			SmartLabelEnum.SmartLabelDisplayDateFormat displayDateFormat,
			String rowStringDateFormat, String dateFormatCulture,
			String rowStringTimeFormat, String timeFormatCulture,
			int[] printAddDateTime, Calendar dateTime, SmartLabelFont dateFont) {

		mDateTimeSetting = displayDateTime;

		mDateTimeFormat = dateTimeFormat;

		mDisplayDateFormat = displayDateFormat;

		mStringDateFormat = rowStringDateFormat;

		mDateFormatCulture = dateFormatCulture;

		mStringTimeFormat = rowStringTimeFormat;

		mTimeFormatCulture = timeFormatCulture;

		mPrintAddDateTime = printAddDateTime;

		mCalendar = dateTime;

		mFont = dateFont;

		// A custom format counts only when both the pattern and its culture are non-empty, for the
		// date or for the time. A null string throws here.
		if ((!rowStringDateFormat.equals("") && !dateFormatCulture.equals(""))
				|| (!rowStringTimeFormat.equals("") && !timeFormatCulture
						.equals(""))) {
			mHasFormatString = true;
		}
	}

	/**
	 * get settings of displayed date/time
	 *
	 * @return Display Date Time settings
	 */
	public SmartLabelEnum.SmartLabelDateTimeSetting getDateTimeSetting() {
		return mDateTimeSetting;
	}

	/**
	 * Get display Date Time format
	 *
	 * @return Display Date Time format
	 */
	public SmartLabelEnum.SmartLabelDateTimeFormat getDateTimeFormat() {
		return mDateTimeFormat;
	}

	/**
	 * Get dicsplay date format
	 *
	 * @return Dicsplay Date Format
	 */
	public SmartLabelEnum.SmartLabelDisplayDateFormat getDisplayDateFormat() {
		return mDisplayDateFormat;
	}

	/**
	 * Get display Row String Date Format
	 *
	 * @return Row String Date Format
	 */
	public String getStringDateFormat() {
		return mStringDateFormat;
	}

	/**
	 * Get Date Format Culture
	 *
	 * @return Date Format Culture
	 */
	public String getDateFormatCulture() {
		return mDateFormatCulture;
	}

	/**
	 * Get Row String Time Format
	 *
	 * @return Row String Time Format
	 */
	public String getStringTimeFormat() {
		return mStringTimeFormat;
	}

	/**
	 * Get Time Format Culture
	 *
	 * @return Time Format Culture
	 */
	public String getTimeFormatCulture() {
		return mTimeFormatCulture;
	}

	/**
	 * get date/time set in smartlabel file
	 *
	 * @return . date/time set in smartlabel file
	 */
	public Date getSlFileDateTime() {
		// Throws if the calendar given to the constructor was null.
		return mCalendar.getTime();
	}

	/**
	 * Get current date time
	 *
	 * @return current date time
	 */
	public Date getCurrentDateTime() {
		// A new calendar on every call, so each call returns the time at that moment rather than
		// the construction time.
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime();
	}

	/**
	 * Get current date time shifted by the added days and hours
	 *
	 * @return shifted date time
	 */
	public Date getAddTimeDateTime() {
		Calendar calendar = Calendar.getInstance();
		// The first element is days and the second hours, both folded into hours; for example {2,
		// 5} adds 53 hours. The array needs at least two elements, and negative values shift
		// backwards.
		calendar.add(Calendar.HOUR, 24 * mPrintAddDateTime[0]
				+ mPrintAddDateTime[1]);
		return calendar.getTime();
	}

	/**
	 * get font using for printing
	 *
	 * @return. font using for printing
	 */
	public SmartLabelFont getFont() {
		return mFont;
	}

	public boolean hasFormatString() {
		return mHasFormatString;
	}
}
