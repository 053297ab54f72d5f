/*
 * Fixed record of type 0xAB whose 34-byte body is 32, 0, then 32 bytes of -1.
 */
package app.chart;

public class OleObjectShape extends RecordHeader4 {
	public OleObjectShape() {
		super();

		recordType = 0xAB;
		dataLength = 34;
		data = new byte[dataLength];
		data[0] = 32;
		data[1] = 0;
		for (int i = 2; i < dataLength; i++)
			data[i] = -1;
	}
}
