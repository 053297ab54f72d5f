/*
 * Registers the "stroke" media feature and decides which CSS values it accepts.
 */
package app.layout;

/**
 * Rule for stroke descriptor.
 */
public final class StrokeNodeFilter extends MediaFeature {
	public StrokeNodeFilter() {
		super("stroke", true, CssValue.STROKE);
	}

	@Override
	public final boolean matches(CssValue value) {
		int type = value.type;
		// Accepts value types 0, 2 or 6, or any value that includes STROKE or OUTLINE.
		return type == 0 || type == 2 || type == 6 || value.includes(CssValue.STROKE) || value.includes(CssValue.OUTLINE);
	}
}
