/*
 * A concrete BaseRecord that adds no fields and is built only from a header.
 */
package app.graphics.core.metafile.records;

public class PlainRecord extends BaseRecord
{
	public PlainRecord(RecordHeader header)
	{
		super(header);
	}
}
