/*
 * Descendant combinator joining its parts with one space, as in "div p"; keeps specificity 10.
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class DescendantCombinator extends CombinatorSelector {

	public DescendantCombinator(SelectorPart left, SelectorPart right) {
		super(left, right);
	}
	

	@Override
	public String toCss() {
		return StringUtils.concatStrings(left.toCss()," ",right.toCss());
	}

}
