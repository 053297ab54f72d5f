/*
 * Pseudo-class rendered as :read-only by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class ReadOnlyState extends SimplePseudoClass {
	
	public ReadOnlyState() {
		super("read-only");
	}

}
