/*
 * A field instruction whose result range comes from ListUtil.getFieldRange; lookupId gives 2 for
 * the \s switch and 0 for every other name.
 */
package app.layout;

import app.codec2.NameTable;

public class SpaceTokenHandler extends FieldInstruction2 implements NameLookup
{
	@Override
	public final ElementRange getPresentationRange() throws Exception
	{
		return ListUtil.getFieldRange(this);
	}

	public static final NameTable SPACE_PATTERN = new NameTable("\\s");

	@Deprecated
	@Override
	public int lookupId(String expeditorName)
	{
		int num = SPACE_PATTERN.indexOf(expeditorName);
		return (num == 0) ? 2 : 0;
	}
}
