/*
 * Pairs an array of filters with one StyleProperties set; the constructors take a single filter or
 * an array, and either the properties themselves or a StyleBlock whose getBlock result is kept.
 */
package app.layout;

/**
 *	Pairs one or more keys with a set of style properties.
 */
public final class StyleDeclarations
{
	public AbstractTableFilter[] declarations;
	public StyleProperties values;

	public StyleDeclarations(AbstractTableFilter declaration, StyleProperties values)
	{
		// A single filter is wrapped in a one-element array, so declarations is an array in every
		// case.
		this.declarations = new AbstractTableFilter[]
			{declaration};
		this.values = values;
	}

	public StyleDeclarations(AbstractTableFilter[] declarations, StyleProperties values)
	{
		// The caller's array is stored by reference, so later changes to it show here.
		this.declarations = declarations;
		this.values = values;
	}

	public StyleDeclarations(AbstractTableFilter declaration, StyleBlock cssStyleDeclaration)
	{
		StyleProperties declarations = cssStyleDeclaration.getBlock();

		this.declarations = new AbstractTableFilter[]
			{declaration};
		this.values = declarations;
	}

	public StyleDeclarations(AbstractTableFilter[] declarations, StyleBlock cssStyleDeclaration)
	{
		StyleProperties values = cssStyleDeclaration.getBlock();
		this.declarations = declarations;
		this.values = values;
	}
}
