/*
 * A date-time down to the minute, read as five consecutive 16-bit values (Year, Month, Day, Hour,
 * Minute) and widened to int. A read failure returns null.
 */
package com.brilavik.sdk.thermalprinter.SlcFileAnalyzer;

public class SlpDateTimeValue
{
	/// 年
	public int Year;
	/// 月
	public int Month;
	/// 日
	public int Day;
	/// 時
	public int Hour;
	/// 分
	public int Minute;

	public static SlpDateTimeValue Deserialize(SlFileReader slReader)
	{
	   try 
	   {
	      SlpDateTimeValue pObj = new SlpDateTimeValue();
	      
	      pObj.Year = (int)slReader.readInt16();            //  short -> int
	      pObj.Month = (int)slReader.readInt16();
	      pObj.Day = (int)slReader.readInt16();
	      pObj.Hour = (int)slReader.readInt16();
	      pObj.Minute = (int)slReader.readInt16();
	      
	      return pObj;
	   }
	   catch (Exception ex)
	   {
	      return null;
	   }
	}
}
