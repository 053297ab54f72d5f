/*
 * Container of type 61758 whose child type table lists 61762 followed by Integer.MAX_VALUE.
 */
package ppt.records;

public class ColorSchemeContainer3 extends EscherContainerBase
{

	public ColorSchemeContainer3()
	{
		super(61758);
		this.header.version = 0xF;
		this.header.instance = 1;
	}
	public static final int[] optionTags =
			{
				61762,
				Integer.MAX_VALUE
			};

	@Override
	public int[] getChildTypes()
	{
		return optionTags;
	}
}
