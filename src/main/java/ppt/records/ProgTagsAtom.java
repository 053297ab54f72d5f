/*
 * Raw data record of type 6011, with storage left to RawDataRecord.
 */
package ppt.records;

public class ProgTagsAtom extends RawDataRecord
{
	public ProgTagsAtom()
	{
		super(6011);
	}
}
