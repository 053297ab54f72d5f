/*
 * Maps action type names (submit, reset, push, url) to table indexes; indexOf returns 0 for any
 * name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ActionTypeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"submit",
				"reset",
				"push",
				"url"
			}
		);

	// Static Methods
	public static int indexOf(final String value)
	{
		return (ActionTypeNames.VALUES.containsName(value)
				? ActionTypeNames.VALUES.indexOf(value)
				: 0);
	}
}
