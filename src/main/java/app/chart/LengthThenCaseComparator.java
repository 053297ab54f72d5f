/*
 * Compares two strings by length through ByteUtil.compareInts, and only for equal lengths falls
 * back to StringUtil.compare on upper-cased copies.
 */
package app.chart;

import java.util.Comparator;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

/**
 * Orders strings by length first, then case-insensitively.
 */
public class LengthThenCaseComparator implements Comparator
{
	@Override
	public int compare(Object x, Object y)
	{
		// Both arguments must be strings, since any other object maps to null before its length is
		// read.
		String first = (String) (!String.class.isInstance(x) ? null : x);
		String second = (String) (!String.class.isInstance(y) ? null : y);
		int result = ByteUtil.compareInts(first.length(), second.length());
		if (result == 0)
		{
			return StringUtil.compare(first.toUpperCase(), second.toUpperCase());
		}
		return result;
	}
}
