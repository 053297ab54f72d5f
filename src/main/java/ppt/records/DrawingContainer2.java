/*
 * Escher container record of type 0x1007 whose allowed child types are 4101 and Integer.MAX_VALUE.
 */
package ppt.records;

public class DrawingContainer2 extends EscherContainerBase
{
	public static final int[] supportedTypes =
	{
		4101,
		Integer.MAX_VALUE
	};

	public DrawingContainer2()
	{
		super();
		header.type = 0x1007;
		children.appendItem(new ListRecordContainer());
	}

	/**
	 * Unlike the no-argument constructor, this adds no ListRecordContainer child.
	 */
	public DrawingContainer2(int documentAtomType)
	{
		super();
		header.type = 0x1007;
	}

	@Override
	public int[] getChildTypes()
	{
		return DrawingContainer2.supportedTypes;
	}
}
