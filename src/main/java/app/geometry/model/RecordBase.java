/*
 * Abstract record type that only passes a header to RecordHeader's constructor.
 */
package app.geometry.model;

public abstract class RecordBase extends RecordHeader {
	public RecordBase(RecordHeader record) {
		super(record);
	}
}
