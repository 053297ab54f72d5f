/*
 * Fills a 22-byte body for record type 4193 from a ChartTypeInfo. Bytes that no branch writes stay
 * zero, so a typeId other than 46 or 49 leaves byte 0 at 0.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ExtendedFormatRecord extends RecordHeader4 {

	public ExtendedFormatRecord(ChartTypeInfo chartTypeInfo) {
		recordType = (short) 4193;
		dataLength = (short) 22;
		data = new byte[dataLength];

		switch (chartTypeInfo.typeId) {
		case 46:
			data[0] = 1;
			break;
		case 49:
			data[0] = 2;
			break;
		}

		if (chartTypeInfo.isChecked()) {
			data[1] = 1;
		}
		else {
			data[1] = 0;
		}

		// Type 0 writes positionValue as two bytes at offset 4, type 2 as two bytes at offset 6,
		// and type 1 as eight bytes at offset 12; type 3 writes no value.
		switch (chartTypeInfo.positionType) {
		case 0:
			data[2] = 0;
			System.arraycopy(ByteUtil.toTwoBytes((int) (chartTypeInfo.positionValue)), 0, data, 4, 2);
			break;
		case 2:
			data[2] = 2;
			System.arraycopy(ByteUtil.toTwoBytes((int) (chartTypeInfo.positionValue)), 0, data, 6, 2);
			break;
		case 1:
			data[2] = 1;
			System.arraycopy(ByteUtil.toEightBytes(chartTypeInfo.positionValue), 0, data, 12, 8);
			break;
		case 3:
			data[2] = 3;
			break;
		}

		System.arraycopy(ByteUtil.toTwoBytes(chartTypeInfo.firstValue), 0, data, 8, 2);
		System.arraycopy(ByteUtil.toTwoBytes(chartTypeInfo.secondValue), 0, data, 10, 2);
	}
}
