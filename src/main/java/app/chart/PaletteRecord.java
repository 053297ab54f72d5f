package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PaletteRecord extends RecordHeader4 {

	/**
	 * Record 249 layout: two bytes of data length, two bytes of group count, then the data. For
	 * example, 10 data bytes give dataLength 14. Absent parts leave zero bytes.
	 */
	public PaletteRecord(StaffNameFormatter source) {
		this(source.data, source.groups == null ? -1 : source.groups.getCount());
	}

	/** Same layout for a calculated item as the cache reader keeps it: its formula bytes and the count of its rules. */
	public PaletteRecord(PivotFormat source) {
		this(source.data, source.rules == null ? -1 : source.rules.getCount());
	}

	/** The body of both forms; a count of -1 is absent and leaves its two bytes zero. */
	private PaletteRecord(byte[] formula, int count) {
		recordType = (short) 249;
		if (formula != null)
			dataLength = (short) (formula.length + 4);
		else
			dataLength = 4;
		data = new byte[dataLength];

		if (formula != null)
			System.arraycopy(ByteUtil.toBytes(formula.length), 0, data, 0, 2);
		if (count >= 0)
			System.arraycopy(ByteUtil.toBytes(count), 0, data, 2, 2);
		if (formula != null)
			System.arraycopy(formula, 0, data, 4, formula.length);
	}

	/**
	 * Same layout, with a calculated field's formula bytes and the count of the names its formula
	 * refers to (itemRefs, one name record each follows).
	 */
	public PaletteRecord(CellEntry2 source) {
		this(source.ruleData, source.itemRefs == null ? -1 : source.itemRefs.size());
	}
}
