/*
 * Class selector stored as attribute "class" with the class name as its value; renders as
 * ".warning".
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class ClassSelector extends AttributeSelector {
	
	public ClassSelector(String namespace, String name) {
		super(namespace, "class", name);
		StringUtils.indexOf(value, " ");
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(".",value);
	}

}
