/*
 * Abstract RecordHeader subclass whose single constructor hands an existing header up to
 * RecordHeader.
 */
package app.geometry.model;

public abstract class BaseRecordAbstract extends RecordHeader {
	public BaseRecordAbstract(RecordHeader baseRecord) {
		super(baseRecord);
	}
}
