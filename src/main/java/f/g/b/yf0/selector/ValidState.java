/*
 * Pseudo-class rendered as :valid by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class ValidState extends SimplePseudoClass {

	public ValidState() {
		super("valid");
	}

}
