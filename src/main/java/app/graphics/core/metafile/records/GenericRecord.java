/*
 * Wraps a RecordHeader as a BaseRecord with no fields of its own.
 */
package app.graphics.core.metafile.records;

public class GenericRecord extends BaseRecord {
	public GenericRecord(RecordHeader header) {
		super(header);
	}
}
