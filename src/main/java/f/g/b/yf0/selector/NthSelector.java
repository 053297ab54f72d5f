/*
 * Base for nth pseudo-classes; it keeps the NthExpression and passes the pseudo name up to
 * PseudoClass.
 */
package f.g.b.yf0.selector;

import css.nth.NthExpression;
import app.encoding.TextBuilder;
import app.text.StringUtils;

public abstract class NthSelector extends PseudoClass {
	
	public NthSelector(NthExpression a, String pseudoName, boolean isFromStart, boolean isOfType) {
		super(pseudoName);
		nthSpec = a;
	}
	
	public NthExpression nthSpec;
	
	@Override
	public String toCss() {
		// writes the expression in the An+B form
		TextBuilder b = new TextBuilder(null);
		// Each part is written only when it is flagged. Step 2, N and offset 1 give
		// ":nth-child(2N+1)", and offset -3 gives "2N-3" because appendInt writes the minus sign.
		if ( nthSpec.hasStep ) {
			b.appendInt(nthSpec.step);
		}
		if ( nthSpec.hasN ) {
			b.append('N');
		}
		if ( nthSpec.hasOffset ) {
			if ( nthSpec.offset >= 0 ) {
				b.appendString("+");
			}
			b.appendInt(nthSpec.offset);
		}
		return StringUtils.concatObjects(':',pseudoName,b.toString(),")");
	}
	
}
