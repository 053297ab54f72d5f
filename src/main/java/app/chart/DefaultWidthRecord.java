package app.chart;

public class DefaultWidthRecord extends BaseRecord2 {

	public DefaultWidthRecord() {
		// Every instance carries record id 182.
		this.recordId = 182;
	}
}
