/*
 * Maps the eleven input mode names, noControl through halfHangul, to table indexes; indexOf
 * returns 0 for a name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class InputModeNames
{
	public static final NameTable2 VALUES = new NameTable2(
			1,
			new String[] {
				"noControl",
				"off",
				"on",
				"disabled",
				"hiragana",
				"fullKatakana",
				"halfKatakana",
				"fullAlpha",
				"halfAlpha",
				"fullHangul",
				"halfHangul"
			}
		);

	// Static Methods
	public static int indexOf(final String value)
	{
		return (InputModeNames.VALUES.containsName(value)
				? InputModeNames.VALUES.indexOf(value)
				: 0);
	}
}
