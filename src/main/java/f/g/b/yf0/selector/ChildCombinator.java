/*
 * Child combinator with specificity 11, overriding the 10 of CombinatorSelector; toCss gives text
 * such as "ul > li".
 */
package f.g.b.yf0.selector;

import app.text.StringUtils;

public class ChildCombinator extends CombinatorSelector {
	
	@Override
	public int specificity() {
		return 11;
	}
	

	public ChildCombinator(SelectorPart left, SelectorPart right) {
		super(left, right);
	}

	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(left.toCss()," > ",right.toCss());
	}

}
