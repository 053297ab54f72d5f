/*
 * Pseudo-class rendered as :first-child by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class FirstChild  extends PseudoClass {

	public FirstChild() {
		super("first-child");
	}



}
