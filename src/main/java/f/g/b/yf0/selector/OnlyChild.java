/*
 * Pseudo-class rendered as :only-child by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class OnlyChild extends PseudoClass {

	public OnlyChild() {
		super("only-child");
	}


}
