package app.layout;

/**
 *	Pairs one or more keys with a set of style properties.
 */
public final class StyleDeclarations
{
	public Key[] declarations;
	public StyleProperties values;

	public StyleDeclarations(Key declaration, StyleProperties values)
	{
		this.declarations = new Key[]
			{declaration};
		this.values = values;
	}

	/**
	 * The given array is stored as-is, so later changes to it show here.
	 */
	public StyleDeclarations(Key[] declarations, StyleProperties values)
	{
		this.declarations = declarations;
		this.values = values;
	}

	/**
	 * The block's properties are read once, at construction.
	 */
	public StyleDeclarations(Key declaration, StyleBlock cssStyleDeclaration)
	{
		StyleProperties declarations = cssStyleDeclaration.getBlock();

		this.declarations = new Key[]
			{declaration};
		this.values = declarations;
	}

	public StyleDeclarations(Key[] declarations, StyleBlock cssStyleDeclaration)
	{
		StyleProperties values = cssStyleDeclaration.getBlock();
		this.declarations = declarations;
		this.values = values;
	}
}
