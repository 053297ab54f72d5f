/*
 * A record header whose constructor fixes its record type at 177.
 */
package app.chart;

public class ColorRecord2 extends RecordHeader4 {

	public ColorRecord2() {
		recordType = (short) 177;
	}
}
