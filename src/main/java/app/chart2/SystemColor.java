package app.chart2;

import app.text.EnumBase;

/**
 * Registers system color names with Integer values. -1 is NotDefined, and 0 to 30 are used except
 * 25.
 */
public final class SystemColor extends EnumBase {
	static {
		EnumBase.register(new PlainEnumInfo(SystemColor.class, Integer.class) {
			 {
				this.nameValues.put("NotDefined", -1L);
				this.names = null;
				this.nameValues.put("ScrollBar", 0L);
				this.names = null;
				this.nameValues.put("Background", 1L);
				this.names = null;
				this.nameValues.put("ActiveCaption", 2L);
				this.names = null;
				this.nameValues.put("InactiveCaption", 3L);
				this.names = null;
				this.nameValues.put("Menu", 4L);
				this.names = null;
				this.nameValues.put("Window", 5L);
				this.names = null;
				this.nameValues.put("WindowFrame", 6L);
				this.names = null;
				this.nameValues.put("MenuText", 7L);
				this.names = null;
				this.nameValues.put("WindowText", 8L);
				this.names = null;
				this.nameValues.put("CaptionText", 9L);
				this.names = null;
				this.nameValues.put("ActiveBorder", 10L);
				this.names = null;
				this.nameValues.put("InactiveBorder", 11L);
				this.names = null;
				this.nameValues.put("AppWorkspace", 12L);
				this.names = null;
				this.nameValues.put("Highlight", 13L);
				this.names = null;
				this.nameValues.put("HighlightText", 14L);
				this.names = null;
				this.nameValues.put("BtnFace", 15L);
				this.names = null;
				this.nameValues.put("BtnShadow", 16L);
				this.names = null;
				this.nameValues.put("GrayText", 17L);
				this.names = null;
				this.nameValues.put("BtnText", 18L);
				this.names = null;
				this.nameValues.put("InactiveCaptionText", 19L);
				this.names = null;
				this.nameValues.put("BtnHighlight", 20L);
				this.names = null;
				this.nameValues.put("ThreeDDkShadow", 21L);
				this.names = null;
				this.nameValues.put("ThreeDLight", 22L);
				this.names = null;
				this.nameValues.put("InfoText", 23L);
				this.names = null;
				this.nameValues.put("InfoBk", 24L);
				this.names = null;
				// Value 25 has no name, so from here a name's position in the list is one less
				// than its value.
				this.nameValues.put("HotLight", 26L);
				this.names = null;
				this.nameValues.put("GradientActiveCaption", 27L);
				this.names = null;
				this.nameValues.put("GradientInactiveCaption", 28L);
				this.names = null;
				this.nameValues.put("MenuHighlight", 29L);
				this.names = null;
				this.nameValues.put("MenuBar", 30L);
				this.names = null;
			}
		});
	}
}
