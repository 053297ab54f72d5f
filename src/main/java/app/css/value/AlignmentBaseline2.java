/*
 * Registers twelve baseline names with EnumBase, mapping each to a long from 0 to 11 in listing
 * order. The registration runs from the static initializer, so it happens only when the JVM first
 * initializes this class.
 */
package app.css.value;

import app.text.EnumBase;

// auto, baseline, before-edge, text-before-edge, central,
// middle, after-edge, text-after-edge, ideographic, alphabetic,
// hanging, mathematical
public final class AlignmentBaseline2 extends EnumBase {
	static {
		// The anonymous subclass's instance initializer runs after the PlainEnumInfo constructor,
		// so nameValues already exists when the puts below execute.
		EnumBase.register(new EnumBase.PlainEnumInfo(AlignmentBaseline2.class, Integer.class) {
			{
				nameValues.put("Auto", 0L);
				names = null;
				nameValues.put("Baseline", 1L);
				names = null;
				nameValues.put("BeforeEdge", 2L);
				names = null;
				nameValues.put("TextBeforeEdge", 3L);
				names = null;
				nameValues.put("Central", 4L);
				names = null;
				nameValues.put("Middle", 5L);
				names = null;
				nameValues.put("AfterEdge", 6L);
				names = null;
				nameValues.put("TextAfterEdge", 7L);
				names = null;
				nameValues.put("Ideographic", 8L);
				names = null;
				nameValues.put("Alphabetic", 9L);
				names = null;
				nameValues.put("Hanging", 10L);
				names = null;
				nameValues.put("Mathematical", 11L);
				names = null;
			}
		});
	}
}
