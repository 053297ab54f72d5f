package app.layout;

import app.codec2.NameTable;

/**
 *	Lookup of column break codes.
 */
public class ColumnBreakValidator extends FieldInstruction2 implements NameLookup
{
	/**
	 *	Lookup the value of the specified code.
	 *	<ul> <li><b>\l</b>, <b>\f</b>, <b>\m</b> = 2
	 *		<li><b>Rest</b> = 0
	 *	</ul>
	 *	@deprecated
	 *	@param s key
	 *	@return the value associated with {@code s},
	 *		or 0 if no value has been mapped to {@code s}.
	 */
	@Override
	@Deprecated
	public int lookupId(String s)
	{
		// Codes not listed in breakValues return 0. The case indexes must keep matching the table
		// order.
		switch (breakValues.indexOf(s)) {
			default:
				return 0;
			case 0:							// \l
			case 1:							// \f
			case 2:							// \m
				return 2;
		}
	}

	/**
	 *	Known break codes.
	 */
	public static final NameTable breakValues = new NameTable(
		"\\l", "\\f", "\\m");
}
