/*
 * Abstract base that adds nothing to MetafileRecord except its two constructors.
 */
package emf.plus.records;

public abstract class FlagsRecordBase extends MetafileRecord
{
	public FlagsRecordBase()
	{ }

	public FlagsRecordBase(MetafileRecord context)
	{
		super(context);
	}
}
