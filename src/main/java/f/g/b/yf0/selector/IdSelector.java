/*
 * ID selector stored as attribute "id"; toCss renders the value as "#main".
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class IdSelector extends AttributeSelector {
	
	public IdSelector(String namespace, String name) {
		super(namespace, "id", name);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings("#",value);
	}

}
