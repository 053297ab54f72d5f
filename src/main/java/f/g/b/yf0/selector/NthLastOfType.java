/*
 * nth-last-of-type pseudo-class that passes the flags false, false to NthSelector.
 */
package f.g.b.yf0.selector;

import css.nth.NthExpression;

public class NthLastOfType extends NthSelector {
	
	public NthLastOfType(NthExpression nth) {
		super(nth, "nth-last-of-type(", false, false);
	}
	
}
