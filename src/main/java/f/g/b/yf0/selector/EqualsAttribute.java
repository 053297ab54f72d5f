/*
 * Attribute selector for an exact match, rendered like [type="text"].
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class EqualsAttribute extends AttributeSelector {
	
	public EqualsAttribute(String namespace, String name, String value) {
		super(namespace, name, value);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatObjects('[', name, "=\"", value, "\"]");
	}

}
