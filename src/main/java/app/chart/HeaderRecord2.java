/*
 * A record whose 12-byte payload is fixed apart from the sheet id's low byte at offset 4.
 */
package app.chart;

public class HeaderRecord2 extends RecordHeader4 {

	public HeaderRecord2() {
		recordType = (short) 2133;
	}

	public void setHeader(int sheetId) {
		dataLength = 12;
		byte[] bytes = new byte[dataLength];
		data = bytes;
		bytes[0] = 'U';
		bytes[1] = 8;
		bytes[4] = (byte) sheetId;
	}

}
