/*
 * Base class whose applyTo does nothing unless a subclass overrides it.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;

public abstract class Selector2 implements Selectable {

	public void applyTo(AbstractRule cx) {
	}

}
