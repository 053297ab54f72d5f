package app.layout;

public final class DisplayRule3 extends AlignedElementHandler
{
	// Applies the rule to the style sheet
	// Element upon which the rule should be applied
	// Style sheet where the rule should be inserted
	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection rules) 
	{
		// Always declares display: block, whatever the element.
		rules.add(new StyleDeclaration("display", CssValue.BLOCK, (byte) 0));
	}
}
