/*
 * nth-of-type pseudo-class that passes the flags true, false to NthSelector.
 */
package f.g.b.yf0.selector;

import css.nth.NthExpression;

public class NthOfType extends NthSelector {
	
	public NthOfType(NthExpression nth) {
		super(nth, "nth-of-type(",true, false);
	}
	
}
