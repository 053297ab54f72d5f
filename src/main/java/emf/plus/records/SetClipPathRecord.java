/*
 * Clip record with a zero-byte payload and no fields beyond the base class's flag bits.
 */
package emf.plus.records;

public class SetClipPathRecord extends ClipRecordBase
{
	public SetClipPathRecord()
	{
        type = 16435;
	}

	public SetClipPathRecord(MetafileRecord context)
    {
        super(context);
    }

    @Override
    public int getPayloadSize()
    {
        return 0;
    }
}
