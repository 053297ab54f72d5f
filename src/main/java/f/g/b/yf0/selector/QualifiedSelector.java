/*
 * Attaches a qualifier to a base part; toCss joins them directly, so "a" and ":hover" give
 * "a:hover". Specificity is 0.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;
import app.text.StringUtils;

public class QualifiedSelector extends SimpleSelector {

	@Override
	public int specificity() {
		return 0;
	}

	final public SelectorPart base;
	final public Selectable qualifier;
	
	public QualifiedSelector(SelectorPart base, Selectable qualifier) {
		this.base = base;
		this.qualifier = qualifier;
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(base.toCss(), qualifier.toCss());
	}

	/**
	 * The qualifier must be a Selector2 and the base a SimpleSelector; the qualifier is applied
	 * first.
	 */
	@Override
	public void applyTo(AbstractRule rule) {
		((Selector2)qualifier).applyTo(rule);
		((SimpleSelector)base).applyTo(rule);
	}


}
