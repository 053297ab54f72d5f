/*
 * Maps theme font labels such as +mn-lt to font names through the document state's per-id lookup;
 * without a state only +mn-lt resolves, to Calibri, and any other label comes back unchanged.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.TextMeasurer;
import java.util.HashMap;

public final class FontResolver implements Annotatable
{	public Document2 host;

	public FontResolver (Document2 host)
	{	this.host = host; }

	static final String
		mnLt = "+mn-lt", mnEa = "+mn-ea", mnCsStr = "+mn-cs";
	static final String
		mjLt = "+mj-lt", mjEa = "+mj-ea", mjCsStr = "+mj-cs";
	public static final NameTable themeFonts = new NameTable (mnLt, mnEa, mnCsStr,
		mjLt, mjEa, mjCsStr);

	public static String resolveThemeFont
		(String label, DocumentState state)
	{	if (state == null)
			if (mnLt.equals (label)) return "Calibri";
			else return label;
		// Each table index passes a fixed id; +mn-lt passes 0x20001, the id
		// RunPropsWriter.formatThemeFont names minorAscii.
		switch (themeFonts.indexOf (label))
		{	case 0: return state.getFontNameForChar (0x20001);
			case 1: return state.getFontNameForChar (0x20003);
			case 2: return state.getFontNameForChar (0x20002);
			case 3: return state.getFontNameForChar (0x10001);
			case 4: return state.getFontNameForChar (0x10003);
			case 5: return state.getFontNameForChar (0x10002);
		}
		return label;
	}
}
