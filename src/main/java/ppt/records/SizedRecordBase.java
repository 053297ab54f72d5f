/*
 * Abstract Record that passes a record type and version to Record's constructor.
 */
package ppt.records;

public abstract class SizedRecordBase extends Record
{
	public SizedRecordBase(int recType, byte recVer)
	{
		super(recType, recVer);
	}
}
