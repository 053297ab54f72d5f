/*
 * Comment record whose flags getter returns the stored flags unchanged.
 */
package emf.plus.records;

public class CommentRecord extends FlagsRecordBase
{
	@Override
	public short getFlags()
	{
		return flags;
	}

	public CommentRecord(MetafileRecord context)
	{
		super(context);
	}
}
