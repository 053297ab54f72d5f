/*
 * Pseudo-class rendered as :disabled by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class DisabledState extends SimplePseudoClass {

	public DisabledState() {
		super("disabled");
	}



}
