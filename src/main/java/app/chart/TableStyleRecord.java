package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

/**
 * Record 1083: a flag byte, four integers and up to four strings. The style key is left out when
 * it is the default "SlicerStyleLight1".
 */
public class TableStyleRecord extends BiffRecord
{
	/**
	 * @param ts Source of the record values.
	 * @throws Exception When writing fails.
	 */
	public TableStyleRecord(ColumnFormat ts) throws Exception
	{
		this.recordType = 1083;
		// 17 bytes: one flag byte and four 4-byte integers at offsets 1, 5, 9 and 13.
		int num = 17;
		if (ts.name != null)
		{
			// Each string takes two bytes per character plus four; a name "ab" alone gives 25
			// bytes.
			num += 2 * ts.name.length() + 4;
		}
		if (ts.alias != null)
		{
			num += 2 * ts.alias.length() + 4;
		}
		if (ts.guid != null)
		{
			num += 2 * ts.guid.length() + 4;
		}
		// keyText is called three times and must return the same text each time, or size and
		// contents disagree.
		String keyText = ts.keyText();
		if (keyText != null && !keyText.equals("SlicerStyleLight1"))
		{
			num += 2 * keyText.length() + 4;
		}
		byte[] array = data = new byte[num];
		if (ts.visible)
		{
			array[0] |= 1;
		}
		if (!StringUtil.isNullOrEmpty(ts.guid))
		{
			data[0] |= 2;
		}
		if (!StringUtil.isNullOrEmpty(ts.keyText()) && !ts.keyText().equals("SlicerStyleLight1"))
		{
			data[0] |= 4;
		}
		if (ts.sortable)
		{
			data[0] |= 8;
		}
		System.arraycopy(ByteUtil.toBytes(ts.width), 0, data, 1, 4);
		System.arraycopy(ByteUtil.toBytes(ts.precision), 0, data, 5, 4);
		System.arraycopy(ByteUtil.toBytes(ts.style), 0, data, 9, 4);
		System.arraycopy(ByteUtil.toBytes(ts.index), 0, data, 13, 4);
		int num2 = 17;
		if (ts.name != null)
		{
			// Strings follow in this fixed order, each one starting where the previous write
			// ended.
			num2 = AreaRenderer.writeString(data, num2, ts.name);
		}
		if (ts.alias != null)
		{
			num2 = AreaRenderer.writeString(data, num2, ts.alias);
		}
		if (ts.guid != null)
		{
			num2 = AreaRenderer.writeString(data, num2, ts.guid);
		}
		String namePayload = ts.keyText();
		if (namePayload != null && !namePayload.equals("SlicerStyleLight1"))
		{
			AreaRenderer.writeString(data, num2, namePayload);
		}
	}
}
