/*
 * Pseudo-class rendered as :last-child by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class LastChild extends PseudoClass {

	public LastChild() {
		super("last-child");
	}


}
