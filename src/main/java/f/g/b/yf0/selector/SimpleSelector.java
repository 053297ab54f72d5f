/*
 * Base selector with a no-op applyTo and abstract specificity and toCss methods.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;

public abstract class SimpleSelector implements SelectorPart {

	public void applyTo(AbstractRule cx) {
	}

	public abstract int specificity();
	
	@Override
	public abstract String toCss();



}
