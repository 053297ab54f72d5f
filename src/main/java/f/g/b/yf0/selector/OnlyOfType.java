/*
 * Pseudo-class rendered as :only-of-type by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class OnlyOfType extends PseudoClass {

	public OnlyOfType() {
		super("only-of-type");
	}


}
