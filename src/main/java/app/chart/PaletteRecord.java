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

	/** Same layout for a calculated item as the cache reader keeps it: its formula bytes and the count of its rules. */
	public PaletteRecord(PivotFormat source) {
		recordType = (short) 249;
		if (source.data != null)
			dataLength = (short) (source.data.length + 4);
		else
			dataLength = 4;
		data = new byte[dataLength];

		if (source.data != null)
			System.arraycopy(ByteUtil.toBytes(source.data.length), 0, data, 0, 2);
		if (source.rules != null)
			System.arraycopy(ByteUtil.toBytes(source.rules.getCount()), 0, data, 2, 2);
		if (source.data != null)
			System.arraycopy(source.data, 0, data, 4, source.data.length);
	}

	/**
	 * Same layout, with a calculated field's formula bytes and the count of the names its formula
	 * refers to (itemRefs, one name record each follows).
	 */
	public PaletteRecord(CellEntry2 source) {
		recordType = (short) 249;
		if (source.ruleData != null)
			dataLength = (short) (source.ruleData.length + 4);
		else
			dataLength = 4;
		data = new byte[dataLength];

		if (source.ruleData != null)
			System.arraycopy(ByteUtil.toBytes(source.ruleData.length), 0, data, 0, 2);
		if (source.itemRefs != null)
			System.arraycopy(ByteUtil.toBytes(source.itemRefs.size()), 0, data, 2, 2);
		if (source.ruleData != null)
			System.arraycopy(source.ruleData, 0, data, 4, source.ruleData.length);
	}
}
