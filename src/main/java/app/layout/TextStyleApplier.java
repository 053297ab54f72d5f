package app.layout;

import app.codec2.StringUtils2;

/**
 * Default styles of text elements.
 */

public final class TextStyleApplier extends AlignedElementHandler {
	public TextStyleApplier() {
	}

	@Override
	public final void applyStyleProps(FlagSource source, NamedItemCollection ctx) {
		ctx.add(new StyleDeclaration("font-family", new ArgumentList(CssValue.DEFAULT_FONT)));
		// no wrapping when the "wrap" attribute is off
		if ("off".equals(StringUtils2.toLowerCase(source.getAttribute("wrap", "")))) {
			ctx.add(new StyleDeclaration("white-space", CssValue.NO_WRAP, (byte) 0));
		}
	}
}
