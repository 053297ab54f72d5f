/*
 * A record header whose only setting is record type 2128.
 */
package app.chart;

public class WorkbookDefaults extends RecordHeader4 {

	public WorkbookDefaults() {
		this.recordType = 2128;
	}
}
