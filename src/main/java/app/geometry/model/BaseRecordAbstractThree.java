/*
 * Abstract RecordHeader subclass with a no-argument constructor and one that passes an existing
 * header upward.
 */
package app.geometry.model;

public abstract class BaseRecordAbstractThree extends RecordHeader {
    public BaseRecordAbstractThree() {
        super();
    }

	public BaseRecordAbstractThree(/*in*/ RecordHeader baseRecord) {
		super(baseRecord);
	}
}
