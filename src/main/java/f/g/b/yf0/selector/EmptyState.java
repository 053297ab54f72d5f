/*
 * Pseudo-class rendered as :empty by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class EmptyState extends PseudoClass {

	public EmptyState() {
		super("empty");
	}

}
