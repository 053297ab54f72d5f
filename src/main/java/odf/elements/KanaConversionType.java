/*
 * Maps kana-conversion names to integer codes through a shared name table; parseValue returns 0
 * for names not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class KanaConversionType
{
	public static final NameTable2 VALUES = new NameTable2(1, new String[]{"halfwidthKatakana", "fullwidthKatakana", "Hiragana", "noConversion"});

	public static int parseValue(String value)
	{
		return (VALUES.containsName(value)) ? VALUES.indexOf(value) : 0;
	}
}
