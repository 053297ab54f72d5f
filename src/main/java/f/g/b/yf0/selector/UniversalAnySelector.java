/*
 * Universal selector with no namespace that renders as an empty string, so it adds no text.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class UniversalAnySelector extends UniversalSelector {
	
	public UniversalAnySelector() {
		super(null);
	}

	@Override
	public String toCss() {
		return StringUtils.EMPTY;
	}
	
}
