package odf.elements;

import app.text.EnumBase;

public final class TimingNodeType extends EnumBase
{

static
{
	// valueCache is cleared after each added name, so no cache built before that put survives.
	// Values run from 0 to 7, with 0 as NotDefined.
	register(new PlainEnumInfo(TimingNodeType.class, Integer.class) {{			
			nameValues.put("NotDefined", 0L);
			valueCache = null;
			nameValues.put("ntDefault", 1L);
			valueCache = null;
			nameValues.put("ntOnClick", 2L);
			valueCache = null;
			nameValues.put("ntWithPrevious", 3L);
			valueCache = null;
			nameValues.put("ntAfterPrevious", 4L);
			valueCache = null;
			nameValues.put("ntTimingRoot", 5L);
			valueCache = null;
			nameValues.put("ntMainSequence", 6L);
			valueCache = null;
			nameValues.put("ntInteractiveSequence", 7L);
			valueCache = null;}}
		);
}

}
