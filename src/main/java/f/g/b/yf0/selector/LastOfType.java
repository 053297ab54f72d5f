/*
 * Pseudo-class rendered as :last-of-type by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class LastOfType extends PseudoClass {

	public LastOfType() {
		super("last-of-type");
	}

}
