/*
 * Parses border-image-repeat as a list: each term in the chain is resolved by super.parse against
 * the four repeat keywords, and the results are collected in order into a ShapeList.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.IdentifierParser;
import css.parser.Term;

/**
* The class to handle the &lsquo;<code>border-image-repeat</code>&rsquo; CSS
* property.
*/
public class BorderImageRepeatProperty extends IdentifierParser {


	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("stretch", CssConstants.stretchKeyword);
		keywords.put("repeat", CssConstants.repeatKeyword);
		keywords.put("round", CssConstants.roundKeyword);
		keywords.put("space", CssConstants.spaceKeyword);
	}

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		// Walks the chain through getNext until null, so a null starting term yields an empty
		// list; an exception from super.parse for any term propagates, and no list is returned.
		ShapeList l = new ShapeList();
		while(term != null) {
			BaseElement n = super.parse(term, context);
			l.items.appendItem(n);
			term = term.getNext();
		}
		return l;
	}

	@Override
	public String getName() {
		return "border-image-repeat";
	}

	@Override
	public int getKind() {
		return 43;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
