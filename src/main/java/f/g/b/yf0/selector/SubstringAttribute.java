/*
 * Attribute selector written with the *= operator, for example [class*="btn"].
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class SubstringAttribute extends AttributeSelector {
	
	public SubstringAttribute(String namespace, String name, String value) {
		super(namespace, name, value);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatObjects('[', name, "*=\"", value, "\"]");
	}

}
