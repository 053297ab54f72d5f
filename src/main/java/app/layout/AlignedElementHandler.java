/*
 * Converts HTML presentational attributes into CSS declarations for element handlers. The final
 * applyStyle and applyExtras cast the descriptor to FlagSource and pass it to the subclass hooks,
 * and those hooks can call the static helpers. setWidth and setHeight parse their attribute as a
 * number and queue it only when parsing gives a value. applyTextAlign looks up the lower-cased
 * align attribute in ALIGN_VALUES and then adds or removes a text-align declaration.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

/**
 * Base for HTML element handlers that map the width, height and align attributes to CSS.
 */
public abstract class AlignedElementHandler extends ElementStyleMapper
{
	@Override
	public final void applyStyle(Descriptor qu, NamedItemCollection g)
	{
		// The cast throws ClassCastException when the descriptor is not a FlagSource.
		applyStyleProps((FlagSource)qu, g);
	}

	public abstract void applyStyleProps(FlagSource rt, NamedItemCollection g);

	public static void setWidth(FlagSource rt, NamedItemCollection g)
	{
		CssValue realWidth;
		realWidth = CssValueFactory.parseNumber(rt.getAttribute("width"));

		// When parsing yields null, nothing is queued and the collection is left as it was.
		if (!(realWidth == null))
		{
			WordCalculations.queueEntry("width", realWidth, (byte)0, g);
		}
	}

	public static void setHeight(FlagSource rt, NamedItemCollection g)
	{
		CssValue realHeight;
		realHeight = CssValueFactory.parseNumber(rt.getAttribute("height"));

		if (!(realHeight == null))
		{
			WordCalculations.queueEntry("height", realHeight, (byte)0, g);
		}
	}

	/**
	 * Maps the align attribute to text-align; "justify" removes it.
	 */
	public static void applyTextAlign(Descriptor qu, NamedItemCollection g, boolean allowMiddle)
	{
		String inputAlignment = StringUtils2.toLowerInvariant(qu.getAttribute("align", ""));

		switch (AlignedElementHandler.ALIGN_VALUES.indexOf(inputAlignment))
		{
			// Both "middle" (0) and "center" (1) become text-align center; for example,
			// align="CENTER" is lower-cased to "center", which is index 1.
			case 0:
			case 1:
			{
				g.add(new StyleDeclaration("text-align", CssValue.CENTER, (byte)0));

				break;
			}
			// "absmiddle" adds text-align middle only when allowMiddle is true; otherwise it is
			// ignored.
			case 2:
			{
				if (allowMiddle)
				{
					g.add(new StyleDeclaration("text-align", CssValue.MIDDLE, (byte)0));
				}

				break;
			}
			case 3:
			{
				g.add(new StyleDeclaration("text-align", CssValue.LEFT, (byte)0));

				break;
			}
			case 4:
			{
				g.add(new StyleDeclaration("text-align", CssValue.RIGHT, (byte)0));

				break;
			}
			// "justify" removes any existing text-align from the collection instead of adding one.
			case 5:
			{
				g.remove("text-align");

				break;
			}
		}
	}

	/**
	 * The order of the names fixes their indices, which are the case labels used in
	 * applyTextAlign.
	 */
	public static final NameTable ALIGN_VALUES = new NameTable("middle", "center", "absmiddle", "left", "right", "justify");

	@Override
	public final void applyExtras(Descriptor qu, NamedItemCollection g)
	{
		applyExtraProps((FlagSource)qu, g);
	}

	public void applyExtraProps(FlagSource rt,
			NamedItemCollection g)
	{
		// Nothing by default.
	}
}
