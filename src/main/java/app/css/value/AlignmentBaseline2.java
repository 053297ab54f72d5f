package app.css.value;

import app.text.EnumBase;

// auto, baseline, before-edge, text-before-edge, central,
// middle, after-edge, text-after-edge, ideographic, alphabetic,
// hanging, mathematical
public final class AlignmentBaseline2 extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(AlignmentBaseline2.class, Integer.class) {
			{
				// Auto takes 0 and shifts Baseline to 1. Numbers differ from DominantBaseline2 for
				// the same names (Central is 4 here and 6 there), so convert between the two by
				// name only.
				nameValues.put("Auto", 0L);
				valueCache = null;
				nameValues.put("Baseline", 1L);
				valueCache = null;
				nameValues.put("BeforeEdge", 2L);
				valueCache = null;
				nameValues.put("TextBeforeEdge", 3L);
				valueCache = null;
				nameValues.put("Central", 4L);
				valueCache = null;
				nameValues.put("Middle", 5L);
				valueCache = null;
				nameValues.put("AfterEdge", 6L);
				valueCache = null;
				nameValues.put("TextAfterEdge", 7L);
				valueCache = null;
				nameValues.put("Ideographic", 8L);
				valueCache = null;
				nameValues.put("Alphabetic", 9L);
				valueCache = null;
				nameValues.put("Hanging", 10L);
				valueCache = null;
				nameValues.put("Mathematical", 11L);
				valueCache = null;
			}
		});
	}
}
