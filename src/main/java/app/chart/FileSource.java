/*
 * Sets recordType to 26 in its constructor and adds nothing else.
 */
package app.chart;

public class FileSource extends RecordHeader4 {
	
	public FileSource() {
		this.recordType=26;
	}
	
}
