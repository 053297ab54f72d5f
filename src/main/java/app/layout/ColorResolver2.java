/*
 * Resolves transparent colours to a readable black or white, based on the shading of the innermost
 * pushed style. Callers push styles as they descend, and each pushStyle call adds one stack entry.
 * The stack starts with a null entry, so peek works before any push and means "no shading".
 * Colours that are not transparent pass through unchanged.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.ReverseStack;

public final class ColorResolver2 {
	public ColorResolver2() {
		colorStack = new ReverseStack<InheritableStyle>();
		colorStack.push(null);
	}

	public static Color2 defaultColor = Color2.White;

	public static Color2 orDefault(Color2 color0) {
		return color0.isTransparent() ? defaultColor : color0;
	}

	public ReverseStack<InheritableStyle> colorStack;

	/**
	 * With no shading style on the stack, the caller's step colour is returned as the fallback.
	 */
	public final Color2 resolveColor(Color2 color, Color2 step) {
		if (!color.isTransparent())
			return color;

		InheritableStyle style = colorStack.peek();
		if (style == null)
			return step;

		int mode = style.getLevel();
		Color2 result;
		// Levels 0 and 65535 look only at the background: luminance above 0.238 gives black, so a
		// white background gives black text. A transparent background also gives black.
		if (mode == 0 || mode == 65535) {
			result = style.getCharProps().isTransparent() ? Color2.Black
					: (style.getCharProps().luminance() > 0.238f ? Color2.Black : Color2.White);
		} else {
			if (Checks.isSolid(mode)) {
				result = Color2.Black;
			} else {
				// Blends foreground and background luminance by the shading fraction. For example,
				// fraction 0.25 with foreground Y 0 and background Y 1 gives 0.75, which is above
				// 0.238, so the result is black.
				float percent = (float) OdtMappings.getShadingFraction(mode);
				// the color in the front layer
				Color2 colorf = style.getForeColor();
				float colorY = (colorf.isTransparent() ? Color2.Black : colorf).luminance(); // Y (luminance) for this
																						// color
				float backY = (style.getCharProps().isTransparent() ? defaultColor : style.getCharProps()).luminance();

				result = (colorY * percent + backY * (1 - percent) > 0.238f) ? Color2.Black : Color2.White;
			}
		}

		return result;
	}

	public final void pushStyle(InheritableStyle style) {
		boolean hasModifier = style != null && style.hasValidLevel();
		// Repeating the current top for a style with no valid level still adds one entry, so the
		// stack depth follows the number of calls.
		colorStack.push(hasModifier ? style : colorStack.peek()); // keep prev style if no level setting
	}

	public final Color2 resolveAgainstDefault(Color2 color) {
		return resolveColor(color, Color2.Black);
	}
}
