package app.chart;

public class AnnotationRecord extends RecordBase {

	public boolean hidden;

	public boolean locked;

	public String title;

	public String name;

	public AnnotationRecord(RecordList2 caller) {
		super(caller);
	}

	/**
	 * Every instance reports record type 12, whatever its fields hold.
	 */
	@Override
	public int getRecordType() {
		return 12;
	}
}
