/*
 * Orders IndexedValue objects by the low 14 bits of their index, ignoring higher bits.
 */
package app.chart;

import java.util.Comparator;

public class SegmentOrderComparator implements Comparator 
{

	@Override
	public int compare(Object o1, Object o2) 
	{
		int i1 = ((IndexedValue) o1).index & 0xFFFF;
		int i2 = ((IndexedValue) o2).index & 0xFFFF;
		return (i1 & 16383) - (i2 & 16383);
	}
}
