/*
 * Pseudo-class rendered as :out-of-range by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class OutOfRangeState extends SimplePseudoClass {

	public OutOfRangeState() {
		super("out-of-range");
	}



}
