/*
 * Pseudo-class rendered as :enabled by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class EnabledState extends SimplePseudoClass {

	public EnabledState() {
		super("enabled");
	}

}
