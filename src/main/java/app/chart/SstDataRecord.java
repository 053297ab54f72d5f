package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Record 510. Layout: byte 0 holds flags (2 and 4), offset 2 the item count, offset 6 the name
 * string, or four 0xFF bytes when there is no name.
 */
public class SstDataRecord extends BiffRecord
{
	public SstDataRecord(ConditionList srcConditions) throws Exception
	{
		this.recordType = 510;
		String header = srcConditions.name;
		// Two bytes per name character plus four, after the 6-byte header. Name "ab" gives 14
		// bytes; no name gives 10.
		data = new byte[(header != null) ? header.length() * 2 + 4 + 6 : 10];
		byte[] unusedBytes = {-1, -1, -1, -1};
		byte flags = 0;
		if (srcConditions.enabledFlag)
		{
			flags = (byte) (flags | 2);
		}
		if (srcConditions.visibleFlag)
		{
			flags = (byte) (flags | 4);
		}
		data[0] = flags;
		// Byte 1 stays zero; the count fills offsets 2-5.
		System.arraycopy(ByteUtil.toBytes(srcConditions.items.getCount()), 0, data, 2, 4);
		String name = srcConditions.name;
		if (name != null)
		{
			AreaRenderer.writeString(data, 6, name);
		}
		else
		{
			System.arraycopy(unusedBytes, 0, data, 6, 4);
		}
	}
}
