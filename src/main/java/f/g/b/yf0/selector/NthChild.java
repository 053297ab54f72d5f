/*
 * nth-child pseudo-class that passes the flags true, true to NthSelector.
 */
package f.g.b.yf0.selector;

import css.nth.NthExpression;

public class NthChild extends NthSelector {
	
	public NthChild(NthExpression nth) {
		super(nth, "nth-child(", true, true);
	}
	
}
