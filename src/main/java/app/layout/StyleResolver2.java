/*
 * Base for style resolvers that keeps a context and fallback properties and maps a slot index to
 * properties.
 */
package app.layout;

public abstract class StyleResolver2
{
	public StyleResolver2(FlagSource context, StyleProperties fallback)
	{
		StyleProperties.initialize();
		this.context = context;
		this.fallback = fallback;
	}

	public abstract CounterContent createLayout();

	/**
	 * Index 0 gives the fallback, 1 and 2 the subclass's first and second styles, and any other
	 * index the shared default instance.
	 */
	public final StyleProperties styleAt(int index)
	{
		switch (index)
		{
		case 0:
			return fallback;
		case 1:
			return firstStyle();
		case 2:
			return secondStyle();
		default:
			return StyleProperties.defaultInstance;
		}
	}

	public abstract int depth();

	public StyleResolver2 parent;
	public FinitePoint output;
	public FlagSource context;
	public StyleProperties fallback;

	public boolean closed;
	public boolean flagged;
	public int index;
	public int count;
	public int limit;
	public int total;
	public abstract StyleProperties firstStyle();
	public abstract StyleProperties secondStyle();
}
