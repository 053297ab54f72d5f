/*
 * Record header whose record type is set to 182 on construction.
 */
package app.chart;

public class DefaultWidthRecord extends RecordHeader4 {

	public DefaultWidthRecord() {
		this.recordType = 182;
	}
}
