/*
 * Pseudo-class rendered as :optional by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class OptionalState extends SimplePseudoClass {
	
	public OptionalState() {
		super("optional");
	}

}
