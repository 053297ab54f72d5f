/*
 * Named pseudo selector with specificity 9; toCss writes ":" plus the local name and leaves the
 * namespace out.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class PseudoSelector extends NamedSelector {
	
	@Override
	public int specificity() {
		return 9;
	}

	public PseudoSelector(String namespace, String localName) {
		super(namespace, localName);
	}


	@Override
	public String toCss() {
		return StringUtils.concatStrings(":", localName);
	}

}
