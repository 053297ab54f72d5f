/*
 * Anything that can write itself as CSS selector text.
 */
package f.g.b.yf0.selector;

public interface Selectable {
	String toCss();
}
