/*
 * Writes a container record: its own header through the parent, then each child record in array
 * order, or nothing more when children is null.
 */
package app.chart;

public class CompositeRecord extends RecordHeader4 {
	public RecordHeader4[] children;

	public CompositeRecord() {
		this.recordType = 2174;
	}

	@Override
	public void writeTo(DataStreamWriter writer) throws Exception {
		super.writeTo(writer);
		RecordHeader4[] records = this.children;
		if (records != null) {
			for (RecordHeader4 record : records) {
				record.writeTo(writer);
			}
		}

	}
}
