/*
 * Pseudo-class rendered as :indeterminate by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class IndeterminateState extends SimplePseudoClass {

	public IndeterminateState() {
		super("indeterminate");
	}



}
