/*
 * Pseudo-class rendered as :in-range by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class InRangeState extends SimplePseudoClass {
	
	public InRangeState() {
		super("in-range");
	}



}
