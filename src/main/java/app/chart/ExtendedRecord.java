package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Record 400. Layout: offset 0 an integer index, offset 4 sixteen data bytes, offset 20 the style
 * date as a serial number, offset 28 the label string.
 */
public class ExtendedRecord extends BiffRecord
{
	public ExtendedRecord(CellRecord mgmt)
	{
		this.recordType = 400;
		String cellName = mgmt.label;
		// 32 fixed bytes plus two per label character; mgmt.data needs at least 16 bytes.
		data = new byte[(cellName != null) ? cellName.length() * 2 + 32 : 32];
		System.arraycopy(ByteUtil.toBytes(mgmt.index), 0, data, 0, 4);
		System.arraycopy(mgmt.data, 0, data, 4, 16);
		System.arraycopy(ByteUtil.doubleToBytes(ErrorUtil.dateToSerial(mgmt.style, false)), 0, data, 20, 8);
		AreaRenderer.writeString(data, 28, mgmt.label);
	}
}
