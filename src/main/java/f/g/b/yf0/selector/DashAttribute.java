/*
 * Attribute selector written with the |= operator, for example [lang|="en"].
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class DashAttribute extends AttributeSelector {
	
	public DashAttribute(String namespace, String name, String value) {
		super(namespace, name, value);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatObjects('[', name, "|=\"", value, "\"]");
	}

}
