/*
 * Raw-data record whose constructor passes type 0x2EEC to its base class.
 */
package ppt.records;

public class SlideListRecord extends RawDataRecord
{
	public SlideListRecord()
	{
		super(0x2EEC);
	}
}
