/*
 * Negation pseudo-class wrapping one simple selector. applyTo forwards to that selector, and toCss
 * wraps its text, as in ":not(.a)".
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;
import app.text.StringUtils;

public class NotSelector extends PseudoClass {
	
	public NotSelector(SimpleSelector selector) {
		super("not(");
		negated = selector;
	}
	
	public SimpleSelector negated;
	
	@Override
	public void applyTo(AbstractRule rule) {
		negated.applyTo(rule);
	}
	
	
	@Override
	public String toCss() {
		return StringUtils.format(":{0}{1})", "not(",negated.toCss());
	}

}
