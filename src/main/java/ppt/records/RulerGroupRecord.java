package ppt.records;

public class RulerGroupRecord extends EscherContainerBase
{
	public static final int[] typeIds = new int[] {1024, Integer.MAX_VALUE};

	public RulerGroupRecord()
	{
		super();
		this.header.type = 1023;
	}

	@Override
	public int[] getChildTypes()
	{
		return RulerGroupRecord.typeIds;
	}

	public final TextBytesAtom getRuler()
	{
		return (TextBytesAtom) findChildByType(1024);
	}

	/** The VBA info atom (type 1024), under the name the loader uses. */
	public final TextBytesAtom getAtom()
	{
		return getRuler();
	}
}
