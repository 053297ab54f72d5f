/*
 * Piece of a selector that can render itself as CSS text.
 */
package f.g.b.yf0.selector;

public interface SelectorPart {

	String toCss();


}
