/*
 * Escher container of type 61733 whose child types come from tagIds. getPropertiesAtom finds its
 * LongTripleAtom child by type 61736.
 */
package ppt.records;

public class DocumentPropertiesAtom extends EscherContainerBase
{
	/**
	 * The given value becomes the header instance, cut to a short.
	 */
	public DocumentPropertiesAtom(int value)
	{
		super(61733);
		super.header.instance = (short)value;
	}


	public DocumentPropertiesAtom()
	{
		super(61733);
	}


    public static final int[] tagIds = new int[] {61736, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE};

    @Override
    public int[] getChildTypes()
    {
        return tagIds;
    }


    public final LongTripleAtom getPropertiesAtom()
    {
        return (LongTripleAtom) findChildByType(61736);
    }
}
