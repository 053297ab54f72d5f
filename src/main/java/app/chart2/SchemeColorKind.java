package app.chart2;

import app.text.EnumBase;

/**
 * Registers the scheme colour names with Integer values, in the order of SchemeColorIndexes: -1 is
 * NotDefined, 0 to 3 the background and text colours, 4 to 9 the accents, 10 and 11 the hyperlink
 * colours, 12 the style colour (phClr) and 13 to 16 the dark and light theme colours.
 */
public final class SchemeColorKind extends EnumBase {
	static {
		EnumBase.register(new PlainEnumInfo(SchemeColorKind.class, Integer.class) {
			 {
				this.nameValues.put("NotDefined", -1L);
				this.names = null;
				this.nameValues.put("Background1", 0L);
				this.names = null;
				this.nameValues.put("Text1", 1L);
				this.names = null;
				this.nameValues.put("Background2", 2L);
				this.names = null;
				this.nameValues.put("Text2", 3L);
				this.names = null;
				this.nameValues.put("Accent1", 4L);
				this.names = null;
				this.nameValues.put("Accent2", 5L);
				this.names = null;
				this.nameValues.put("Accent3", 6L);
				this.names = null;
				this.nameValues.put("Accent4", 7L);
				this.names = null;
				this.nameValues.put("Accent5", 8L);
				this.names = null;
				this.nameValues.put("Accent6", 9L);
				this.names = null;
				this.nameValues.put("Hyperlink", 10L);
				this.names = null;
				this.nameValues.put("FollowedHyperlink", 11L);
				this.names = null;
				this.nameValues.put("StyleColor", 12L);
				this.names = null;
				this.nameValues.put("Dark1", 13L);
				this.names = null;
				this.nameValues.put("Light1", 14L);
				this.names = null;
				this.nameValues.put("Dark2", 15L);
				this.names = null;
				this.nameValues.put("Light2", 16L);
				this.names = null;
			}
		});
	}
}
