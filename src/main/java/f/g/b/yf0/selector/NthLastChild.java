/*
 * nth-last-child pseudo-class that passes the flags false, true to NthSelector.
 */
package f.g.b.yf0.selector;

import css.nth.NthExpression;

public class NthLastChild extends NthSelector {
	
	public NthLastChild(NthExpression nth) {
		super(nth, "nth-last-child(", false, true);
	}
	
}
