/*
 * Pseudo-class rendered as :checked by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class CheckedState extends PseudoClass {

	public CheckedState() {
		super("checked");
	}

}
