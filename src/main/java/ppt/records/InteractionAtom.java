/*
 * Control record whose child type table holds 1061 followed by Integer.MAX_VALUE.
 */
package ppt.records;

public class InteractionAtom extends AbstractControlRecord
{
	public static final int[] interactionTags =
		{
			1061,
			Integer.MAX_VALUE
		};

	public InteractionAtom()
	{
	}

	@Override
	public int[] getChildTypes()
	{
		return interactionTags;
	}
}
