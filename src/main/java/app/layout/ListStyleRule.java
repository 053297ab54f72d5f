package app.layout;

// List style rule
public final class ListStyleRule extends AlignedElementHandler 
{
	// Applies the rule to the style sheet
	// Element upon which the rule should be applied
	// Style sheet where the rule should be inserted
	@Override
	public final void applyStyleProps(FlagSource element, NamedItemCollection rules)
	{
		rules.add(new StyleDeclaration("display", CssValue.BLOCK,(byte) 0));
		// Counting starts at the parent, so the element itself never counts; it stops at two
		// because deeper levels share square.
		Descriptor scope = element.getParentNode();
		int counter = 0;
		
		// Count enclosing lists, up to two levels
		while(scope != null && counter < 2)
		{
			if ("ol".equals(scope.getLocalName()) || "ul".equals(scope.getLocalName())
				|| "dir".equals(scope.getLocalName()) || "menu".equals(scope.getLocalName()))
			{
				counter++;
			}
			
			scope = scope.getParent();
		}
		
		CssValue moduleKey;
		
		// Zero enclosing lists give disc, one gives circle, and two give square.
		switch(counter)
		{
		case 0:
			moduleKey = CssValue.DISC;
			break;
		case 1:
			moduleKey = CssValue.CIRCLE;
			break;
		default:
			moduleKey = CssValue.SQUARE;
			break;
		}

		rules.add(new StyleDeclaration("list-style-type",
			 moduleKey,(byte) 0));
		// The same start padding is applied at every depth.
		rules.add(new StyleDeclaration ("-aw-padding-start",
			new CssLength(40.0d, 6),(byte) 0));
	}
}
