/*
 * Base for attribute selectors, holding the attribute name and value. Its toCss writes [name] when
 * value is null and [name="value"] otherwise; subclasses swap in their own operator.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public abstract class AttributeSelector extends Selector2 implements Selectable {

	public AttributeSelector(String namespace, String name, String value) {
		this.name = name;
		this.value = value;
	}

	
	public String name;
	public String value;


	@Override
	public String toCss() {
		return (value == null) 
			? StringUtils.concatObjects('[', name, ']')
			: StringUtils.concatObjects('[', name, "=\"", value, "\"]");
	}
	
}
