/*
 * Raw data record of type 6013, with storage left to RawDataRecord.
 */
package ppt.records;

public class SlideFlagsAtom extends RawDataRecord
{
	public SlideFlagsAtom()
	{
		super(6013);
	}
}
