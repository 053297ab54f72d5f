/*
 * Describes a fixed record of type 549 with a four-byte payload.
 */
package app.chart;

public class DefaultStyleData extends RecordHeader4 {
	
	public DefaultStyleData() {
		this.recordType = 549;
		this.dataLength = 4;
		this.data = new byte[] { 0, 0, -1, 0 };
	}
}
