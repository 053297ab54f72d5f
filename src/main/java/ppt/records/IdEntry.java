package ppt.records;

/**
 * One persist object of the persist directory: its persist ID, the stream offset of its record,
 * and the record read from there.
 */
public class IdEntry {
	public long key;
	public long value;
	public LongValueHolder referencedRecord;

	public IdEntry(long key, long value) {
		this.key = key;
		this.value = value;
	}
}
