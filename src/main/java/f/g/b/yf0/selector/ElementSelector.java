/*
 * Type selector with specificity 4; toCss writes "svg|rect" when a namespace is set and otherwise
 * just the local name.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class ElementSelector extends NamedSelector {

	@Override
	public int specificity() {
		return 4;
	}

	public ElementSelector(String namespace, String localName) {
		super(namespace, localName);
	}

	
	@Override
	public String toCss() {
		return 
				(namespace != null) ? StringUtils.format("{0}|{1}", namespace, localName) 
						: localName;
	}


}
