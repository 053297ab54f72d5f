package app.layout;

import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.TextMeasurer;
import java.util.HashMap;

public final class FontResolver implements IAnnotable
{	public HashMap<Path, TextMeasurer>
		fontCache = new HashMap<> ();
	public Document2 host;

	public FontResolver (Document2 host)
	{	this.host = host; }

	static final String
		mnLt = "+mn-lt", mnEa = "+mn-ea", mnCsStr = "+mn-cs";
	static final String
		mjLt = "+mj-lt", mjEa = "+mj-ea", mjCsStr = "+mj-cs";
	public static final NameTable themeFonts = new NameTable (mnLt, mnEa, mnCsStr,
		mjLt, mjEa, mjCsStr);

	public final TextMeasurer fontFor (Path styleableObject)
	{	TextMeasurer result
			= FieldOps2.getOrNull (fontCache, styleableObject);
		if (result != null) return result;
		// Font lookup order is 22, 23, 25, then 24, falling back to the stroke.
		Font stroke = (Font)
			styleableObject.getRawProperty (22);
		if (stroke == null)
		{	stroke = (Font) styleableObject
				.getRawProperty (23);
			if (stroke == null)
			{	stroke = (Font) styleableObject
					.getRawProperty (25);
				if (stroke == null)
				{	stroke = (Font) styleableObject
						.getRawProperty (24);
					if (stroke == null) stroke = styleableObject.getStroke ();
				}
			}
		}
		String font = resolveThemeFont
			(stroke.getLabel (), host.getMetadata ());
		float size = (float) styleableObject.getEffects ().lightLevel
		(	);
		// Property 1 gives 1, property 7 gives 2, a nonzero level 4 and a nonzero opacity 8;
		// property 1 with opacity gives 9.
		int typefaceFlags = 0;
		// Properties 1 and 7 are unboxed, so a null value throws.
		if ((Boolean) styleableObject.getProperty (1))
			typefaceFlags |= 1;
		if (styleableObject.getLevel () != 0)
			typefaceFlags |= 4;
		if ((Boolean) styleableObject.getProperty (7))
			typefaceFlags |= 2;
		if (styleableObject.getOpacity () != 0)
			typefaceFlags |= 8;
		result = host.getSettings ().createFontMetrics
			(font, size, typefaceFlags);
		fontCache.put (styleableObject, result);
		return result;
	}

	public static String resolveThemeFont
		(String label, DocumentState state)
	{	if (state == null)
			if (mnLt.equals (label)) return "Calibri";
			else return label;
		// Labels outside the six theme names come back unchanged; the ea and cs entries ask for
		// the codes ending in 3 and 2, not in table order.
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
