/*
 * Base for pseudo-classes: toCss writes a colon followed by pseudoName, such as ":root", and
 * subclasses supply the name.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public abstract class PseudoClass extends Selector2 implements Selectable {

	@Override
	public String toCss() {
		return StringUtils.concatObjects(':', pseudoName);
	}
	
	
	public PseudoClass(String pseudoName) {
		this.pseudoName = pseudoName;
	}

	public String pseudoName;
}
