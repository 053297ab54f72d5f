/*
 * Clip record with a zero-byte payload and no fields of its own.
 */
package emf.plus.records;

public class ResetClipRecord extends ClipRecordBase
{
	public ResetClipRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
