package app.layout;

import app.codec2.Color2;

// Default color scheme rule
public final class DefaultColorRule extends AlignedElementHandler
{
	// Applies the rule to the style sheet
	// Element upon which the rule should be applied
	// Style sheet where the rule should be inserted
	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection rules)
	{
		// The element is not inspected; every element gets the same default background and
		// foreground.
		rules.add(new StyleDeclaration("background-color", new ColorValue(Color2.DefaultBackground), (byte) 0));
		rules.add(new StyleDeclaration("color", new ColorValue(Color2.DefaultForeground), (byte) 0));
	}
}
