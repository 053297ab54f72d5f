package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

/**
 *	Frame and iframe element attribute mapping.
 *
 */
public final class FrameElementHandler extends AlignedElementHandler
{
	public static final NameTable alignValues = new NameTable(
		"left", "right", "top", "baseline", "texttop",
		"center", "middle", "absmiddle", "abscenter", "bottom");

	/**
	 *	Translate the attributes of the specified
	 *	element into a set of {@code StyleDeclaration}s.
	 *
	 *  <li>{@code align} = {@code vertical-align}, {@code float}
	 *	<li>{@code height} = {@code height}
	 *	<li>{@code width} = {@code width}
	 *	<li>{@code hspace} = {@code margin-left}, {@code margin-right}
	 *	<li>{@code vspace} = {@code margin-top}, {@code margin-bottom}
	 *	<li>{@code frameborder}: {@code border-*-style}
	 */
	@Override
	public final void applyStyleProps(FlagSource atts, NamedItemCollection decls)
	{
		// Lowercasing makes "NO" and "No" match too. Only "0" or "no" removes all four borders,
		// and other values add nothing.
		final String frameBorder = StringUtils2.toLowerCase(atts.getAttribute("frameborder", ""));
		if ("0".equals(frameBorder) || "no".equals(frameBorder))
		{
			decls.add(new StyleDeclaration("border-top-style", CssValue.NONE, (byte) 0));
			decls.add(new StyleDeclaration("border-right-style", CssValue.NONE, (byte) 0));
			decls.add(new StyleDeclaration("border-bottom-style", CssValue.NONE, (byte) 0));
			decls.add(new StyleDeclaration("border-left-style", CssValue.NONE, (byte) 0));
		}

		final String align = StringUtils2.toLowerCase(atts.getAttribute("align", ""));

		// Indexes follow alignValues. left and right become float, and every other known value
		// becomes vertical-align.
		switch (alignValues.indexOf(align))
		{
			case 0:							// LEFT
				decls.add(new StyleDeclaration("float", CssValue.LEFT, (byte) 0));
				break;
			case 1:							// RIGHT
				decls.add(new StyleDeclaration("float", CssValue.RIGHT, (byte) 0));
				break;
			case 2:							// TOP
				decls.add(new StyleDeclaration("vertical-align", CssValue.TOP, (byte) 0));
				break;
			case 3:							// BASELINE
				decls.add(new StyleDeclaration("vertical-align", CssValue.BASELINE, (byte) 0));
				break;
			case 4:							// TEXTTOP
				decls.add(new StyleDeclaration("vertical-align", CssValue.TEXT_TOP, (byte) 0));
				break;
			// center, middle, absmiddle and abscenter all collapse to vertical-align middle.
			case 5:							// CENTER
			case 6:							// MIDDLE
			case 7:							// ABSMIDDLE
			case 8:							// ABSCENTER
				decls.add(new StyleDeclaration("vertical-align", CssValue.MIDDLE, (byte) 0));
				break;
			case 9:							// BOTTOM
				decls.add(new StyleDeclaration("vertical-align", CssValue.BOTTOM, (byte) 0));
				break;
			// A missing or unknown align value adds no declaration.
			default:
				break;
		}

		// Map the height attribute.
		setHeight(atts, decls);

		// Map the width attribute.
		setWidth(atts, decls);

		// If parseNumber yields null, no margins are added. The same value is added as margin-left
		// and queued for margin-right through Calculations.
		final CssValue leftRigthMargin = CssValueFactory.parseNumber(atts.findAttribute("hspace"));
		if (leftRigthMargin != null)
		{
			decls.add(new StyleDeclaration("margin-left", leftRigthMargin, (byte) 0));
			WordCalculations.queueEntry("margin-right", leftRigthMargin, (byte) 0, decls);
		}

		// vspace follows the same pattern for top and bottom.
		final CssValue topBottomMargin = CssValueFactory.parseNumber(atts.findAttribute("vspace"));
		if (topBottomMargin != null)
		{
			decls.add(new StyleDeclaration("margin-top", topBottomMargin, (byte) 0));
			WordCalculations.queueEntry("margin-bottom", topBottomMargin, (byte) 0, decls);
		}
	}
}
