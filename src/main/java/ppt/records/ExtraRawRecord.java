/*
 * Raw data record of type 3036, with storage left to RawDataRecord.
 */
package ppt.records;

public class ExtraRawRecord extends RawDataRecord
{
	public ExtraRawRecord()
	{
		super(3036);
	}
}
