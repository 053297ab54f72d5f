/*
 * A RecordHeader4 record whose constructor only sets its record type.
 */
package app.chart;

public class DefaultFieldOption extends RecordHeader4 {

	public DefaultFieldOption() {
		recordType = 0x85A;
	}
	

}
