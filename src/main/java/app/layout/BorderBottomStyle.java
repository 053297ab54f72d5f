package app.layout;

/**
  Describes the style of the border on the bottom of the content boundary.
 */
public final class BorderBottomStyle extends StyleFilter2 {

	public BorderBottomStyle() {
		// Only the property name is set here; the rest comes from StyleFilter2.
		super("border-bottom-style");
	}
}
