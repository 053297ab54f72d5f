package app.svg.geom;

import app.css.StyleSheet;

/**
 * Holds a stylesheet.
 */
public class StyleHolder {
	/**
	 * The stylesheet.
	 */
	public StyleSheet style;
}
