package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PaletteRecord extends RecordHeader4 {

	/**
	 * Record 249 layout: two bytes of data length, two bytes of group count, then the data. For
	 * example, 10 data bytes give dataLength 14. Absent parts leave zero bytes.
	 */
	public PaletteRecord(StaffNameFormatter source) {
		recordType = (short) 249;
		if (source.data != null)
			dataLength = (short) (source.data.length + 4);
		else
			dataLength = 4;
		data = new byte[dataLength];

		if (source.data != null)
			System.arraycopy(ByteUtil.toBytes(source.data.length), 0, data, 0, 2);
		if (source.groups != null)
			System.arraycopy(ByteUtil.toBytes(source.groups.getCount()), 0, data, 2, 2);
		if (source.data != null)
			System.arraycopy(source.data, 0, data, 4, source.data.length);
	}

	/**
	 * Same layout, with the count taken from entries.size().
	 */
	public PaletteRecord(CellEntry2 source) {
		recordType = (short) 249;
		if (source.data != null)
			dataLength = (short) (source.data.length + 4);
		else
			dataLength = 4;
		data = new byte[dataLength];

		if (source.data != null)
			System.arraycopy(ByteUtil.toBytes(source.data.length), 0, data, 0, 2);
		if (source.entries != null)
			System.arraycopy(ByteUtil.toBytes(source.entries.size()), 0, data, 2, 2);
		if (source.data != null)
			System.arraycopy(source.data, 0, data, 4, source.data.length);
	}
}
