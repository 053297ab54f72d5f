/*
 * Chains two simple selectors: applyTo runs first, then second, and toCss joins them with no
 * separator, so "div" and ".a" give "div.a". Specificity is 0.
 */
package f.g.b.yf0.selector;

import app.css.AbstractRule;
import app.text.StringUtils;

public class CompoundSelector extends SimpleSelector {

	@Override
	public int specificity() {
		return 0;
	}

	public SimpleSelector first;
	public SimpleSelector second;
	
	public CompoundSelector(SimpleSelector first, SimpleSelector second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public void applyTo(AbstractRule matcher){
		first.applyTo(matcher);
		second.applyTo(matcher);
	}
	
	@Override
	public String toCss() {
		return StringUtils.concatStrings(first.toCss(),second.toCss());
	}

}
