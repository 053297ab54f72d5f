/*
 * Parses text-decoration-line as a list: each term in the chain is resolved by super.parse against
 * five keywords, none, underline, overline, line-through and blink, and the results are kept in
 * order in a ShapeList.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import app.css.StyleSheetContext;
import css.color.IdentifierParser;
import css.parser.Term;

/**
* The class to handle the &lsquo;<code>text-decoration-line</code>&rsquo; CSS
* property.
*/
public class TextDecorationLineProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("none", CssConstants.noneKeyword);
		keywords.put("underline", CssConstants.underlineKeyword);
		keywords.put("overline", CssConstants.overlineKeyword);
		keywords.put("line-through", CssConstants.lineThroughKeyword);
		keywords.put("blink", CssConstants.blinkKeyword);
	}

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		ShapeList l = new ShapeList();
		// The body runs before the null check, so term must be non-null on entry; an exception
		// from super.parse for any term propagates, and no list is returned.
		do
		{
			BaseElement n0 = super.parse(term, context);
			l.items.appendItem(n0);
			term = term.getNext();
		}
		while(term != null);
		return l;
	}

	@Override
	public String getName() {
		return "text-decoration-line";
	}

	@Override
	public int getKind() {
		return 246;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
