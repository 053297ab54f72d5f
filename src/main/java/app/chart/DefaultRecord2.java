/*
 * Builds a record of type 4154 with a fixed 14-byte body whose unset bytes stay zero.
 */
package app.chart;

public class DefaultRecord2 extends RecordHeader4 {
	public DefaultRecord2() {
		super();
		recordType = 4154;
		dataLength = 14;

		data = new byte[14];

		data[0] = 20;
		data[2] = 15;
		data[4] = 30;
		data[6] = 100;
		data[8] = 100;
		data[10] = -106;// 150 as an unsigned byte

	}
}
