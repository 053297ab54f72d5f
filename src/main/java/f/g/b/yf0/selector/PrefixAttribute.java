/*
 * Attribute selector written with the ^= operator, for example [href^="http"].
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class PrefixAttribute extends AttributeSelector {
	
	public PrefixAttribute(String namespace, String name,String value) {
		super(namespace, name, value);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatObjects('[', name, "^=\"", value, "\"]");
	}

}
