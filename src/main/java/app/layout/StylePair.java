/*
 * Pairs a selector item list with the style properties declared for it.
 */
package app.layout;

public final class StylePair {
	public ItemList6 selector;
	public StyleProperties declarations;

	public StylePair(ItemList6 selector, StyleProperties declarations) {
		this.selector = selector;
		this.declarations = declarations;
	}
}
