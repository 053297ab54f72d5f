/*
 * Abstract RecordHeader subclass; several record classes here extend it and reach RecordHeader
 * through its one constructor.
 */
package app.geometry.model;

public abstract class BaseRecordAbstractTwo extends RecordHeader {
	public BaseRecordAbstractTwo(RecordHeader baseRecord) {
		super(baseRecord);
	}
}
