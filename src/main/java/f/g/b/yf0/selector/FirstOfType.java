/*
 * Pseudo-class rendered as :first-of-type by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class FirstOfType extends PseudoClass {

	public FirstOfType() {
		super("first-of-type");
	}
	


}
