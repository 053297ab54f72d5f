/*
 * Universal selector with specificity 1 and no local name; it renders "*", or "svg|*" when a
 * namespace is set.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class UniversalSelector extends NamedSelector {
	
	@Override
	public int specificity() {
		return 1;
	}

	public UniversalSelector(String namespace) {
		super(namespace, null);
	}


	@Override
	public String toCss() {
		return (namespace != null) ? StringUtils.format("{0}|*", namespace) : "*";
	}
	
}
