/*
 * Pseudo-class rendered as :invalid by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class InvalidState extends SimplePseudoClass {

	public InvalidState() {
		super("invalid");
	}

}
