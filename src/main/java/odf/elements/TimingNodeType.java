package odf.elements;

import app.text.EnumBase;

public final class TimingNodeType extends EnumBase
{

static
{
	// names is cleared after each added name, so no cache built before that put survives.
	// Values run from 0 to 7, with 0 as NotDefined.
	register(new PlainEnumInfo(TimingNodeType.class, Integer.class) {{			
			nameValues.put("NotDefined", 0L);
			names = null;
			nameValues.put("ntDefault", 1L);
			names = null;
			nameValues.put("ntOnClick", 2L);
			names = null;
			nameValues.put("ntWithPrevious", 3L);
			names = null;
			nameValues.put("ntAfterPrevious", 4L);
			names = null;
			nameValues.put("ntTimingRoot", 5L);
			names = null;
			nameValues.put("ntMainSequence", 6L);
			names = null;
			nameValues.put("ntInteractiveSequence", 7L);
			names = null;}}
		);
}

}
