/*
 * A container record of type 61746 with header version 15 that supplies its allowed child types
 * and returns its child of type 61755 as a ValueRecord.
 */
package ppt.records;

public class DocumentContainer4 extends EscherContainerBase
{

	/**
	 * A flat list of pairs, each a child record type followed by a second number; getChildTypes
	 * hands this array back as is.
	 */
	public static final int[] CHILD_TYPES = {
		61755, Integer.MAX_VALUE,
		61762, 1,
		61738, Integer.MAX_VALUE };

	public DocumentContainer4()
	{
		super(61746);
		header.version = 15;
	}


	@Override
	public int[] getChildTypes()
	{
		return CHILD_TYPES;
	}


	public final ValueRecord getChildRecord()
	{
		ValueRecord ch = (ValueRecord)this.findChildByType(61755);
		return ch;
	}
}
