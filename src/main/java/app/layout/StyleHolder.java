/*
 * Pairs an enabled flag, false by default, with a StyleDictionary created fresh for each instance.
 */
package app.layout;

public final class StyleHolder
{
	public boolean enabled;
	public StyleDictionary dictionary = new StyleDictionary();
}
