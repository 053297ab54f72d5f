/*
 * Clip record with a zero-byte payload that uses the base class's combine bits in the flags.
 */
package emf.plus.records;

public class SetClipRegionRecord extends ClipRecordBase
{
	public SetClipRegionRecord()
	{
		type = 16436;
	}

	public SetClipRegionRecord(MetafileRecord context)
	{
		super(context);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
