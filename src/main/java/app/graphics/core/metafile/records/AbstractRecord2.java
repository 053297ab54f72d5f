/*
 * Abstract record base that adds nothing to RecordHeader but a no-argument constructor and one
 * that passes a header up.
 */
package app.graphics.core.metafile.records;

public abstract class AbstractRecord2 extends RecordHeader
{
	public AbstractRecord2()
	{
	}

	public AbstractRecord2(RecordHeader header)
	{
		super(header);
	}
}
