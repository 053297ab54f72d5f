/*
 * Field instruction that sorts its switch names into ids: \h and \o map to 1, and the other seven
 * switches in SWITCHES map to 2.
 */
package app.layout;

import app.codec2.NameTable;

public class ChoiceElement extends FieldInstruction2 implements NameLookup
{
	public static final NameTable SWITCHES = new NameTable("\\h", "\\o", "\\b", "\\c", "\\d", "\\f", "\\l", "\\s", "\\t");

	@Override
	@Deprecated
	public int lookupId(String name)
	{
		// Any name outside the nine SWITCHES entries matches no case and returns 0.
		switch (SWITCHES.indexOf(name))
		{
			case 0:
			case 1:
				return 1;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return 2;
		}
		return 0;
	}
}
