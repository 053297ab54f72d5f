/*
 * Sets recordType to 197 on construction; adds nothing else to RecordHeader4.
 */
package app.chart;

public class DefaultSettings2 extends RecordHeader4
{
	public DefaultSettings2() {
		this.recordType = (short) 197;
	}
}
