/*
 * Pseudo-class rendered as :required by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class RequiredState extends SimplePseudoClass {

	public RequiredState() {
		super("required");
	}
	

}
