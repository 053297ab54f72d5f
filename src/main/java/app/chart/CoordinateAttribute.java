/*
 * Builds a 16-byte record of type 4098 holding four 16.16 fixed-point values: offsets at bytes 0
 * and 4 for sheets of type 2, then the chart's min and max, or its width and height in points when
 * those are zero.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CoordinateAttribute extends RecordHeader4 {

	public CoordinateAttribute(Chart chart) {
		recordType = 4098;
		dataLength = 16;
		data = new byte[dataLength];
		if (chart.sheet.sheetType == 2) {
			writeCoord(chart.chartHelper.getLeftOffset(), 0);
			writeCoord(chart.chartHelper.getTopOffset(), 4);
		}

		double min = chart.minValue;
		// The integer part goes in bytes 10–11 and ceil(65536×fraction) in bytes 8–9; e.g. 2.5
		// gives 2 and 32768.
		if (min != 0) {
			int i = (int) min;
			System.arraycopy(ByteUtil.shortBytes(i), 0, data, 10, 2);
			System.arraycopy(ByteUtil.shortBytes((int) Math.ceil(65536D * (min - i))), 0, data, 8, 2);
		} else {
			writeCoord(chart.chartHelper.getWidth(), 8);
		}
		double max = chart.maxValue;
		if (max != 0) {
			int i = (int) max;
			System.arraycopy(ByteUtil.shortBytes(i), 0, data, 14, 2);
			System.arraycopy(ByteUtil.shortBytes((int) Math.ceil(65536D * (max - i))), 0, data, 12, 2);
		} else {
			writeCoord(chart.chartHelper.getHeight(), 12);
		}
	}

	// writes the value in points as a 16.16 fixed-point number
	public void writeCoord(int y, int offset) {
		// Pixels become points at 72 per inch; e.g. 96 pixels at 96 dpi give 72.0, stored as 72
		// with a zero fraction.
		double d = ((float) y * 72f) / MathUtil.getDpi();
		int i = (int) d;
		System.arraycopy(ByteUtil.shortBytes(i), 0, data, 2 + offset, 2);
		System.arraycopy(ByteUtil.shortBytes((int) Math.ceil(65536D * (d - i))), 0, data, offset, 2);
	}
}
