/*
 * Holds a map from KeyIndex to Style that starts empty, plus a shared default style built by
 * Style.forType(2).
 */
package app.layout;

import java.util.HashMap;

public final class StyleCache2
{
	public static Style DEFAULT_STYLE = Style.forType(2);

	public StyleCache2()
	{
		this.styleCache = new HashMap<KeyIndex, Style>();
	}

	public HashMap<KeyIndex, Style> styleCache;
}
