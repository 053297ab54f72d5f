/*
 * Defines the visibility feature, matching values that carry the VISIBILITY, HIDDEN or COLLAPSE
 * keyword.
 */
package app.layout;

public final class VisibilityProperty extends MediaFeature {
	public VisibilityProperty() {
		super("visibility", true, CssValue.VISIBILITY);
	}

	@Override
	public final boolean matches(CssValue applicable) {
		return applicable.hasKeyword(CssValue.VISIBILITY) || applicable.hasKeyword(CssValue.HIDDEN) || applicable.hasKeyword(CssValue.COLLAPSE);
	}
}
