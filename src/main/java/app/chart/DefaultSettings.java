/*
 * Sets the inherited record type code and a data length of 4.
 */
package app.chart;

public class DefaultSettings extends RecordHeader4 {

	public DefaultSettings() {
		recordType = (short) 0x0812;
		dataLength = 4;
	}
}
