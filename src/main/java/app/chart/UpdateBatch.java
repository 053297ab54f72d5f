/*
 * Holds an entry list with first and last stamps, which start at zero.
 */
package app.chart;

import java.util.ArrayList;

public class UpdateBatch {

	public ArrayList entries;
	public long firstStamp;
	public long lastStamp;

	public UpdateBatch() {
		this.firstStamp = 0L;
		this.lastStamp = 0L;
	}
}
