/*
 * Parses background-size by running each term of the chain through the inherited NamedColorParser
 * parse and appending each result to a ShapeList. If a result is the shared cover or contain
 * constant, parsing stops and that constant is returned on its own. The static table maps three
 * identifiers to shared CssConstants keywords and is handed out through getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.NamedColorParser;
import css.parser.Term;

public class BackgroundSizeProperty extends NamedColorParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("cover", CssConstants.coverKeyword);
		keywords.put("contain", CssConstants.containKeyword);
		keywords.put("auto", CssConstants.autoKeyword);
	}

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {
		// Example: "auto 50%" gives a two-item list, "cover" gives the cover constant, and "auto
		// cover" also returns cover, dropping the auto already appended; a null term gives an
		// empty list.
		ShapeList shapeList = new ShapeList();
		while (term != null) {
			BaseElement value = super.parse(term, context);
			// "cover" and "contain" stand alone
			if (CssConstants.coverKeyword == value || CssConstants.containKeyword == value)
				return value;
			shapeList.items.appendItem(value);
			term = term.getNext();
		}
		return shapeList;
	}

	@Override
	public String getName() {
		return "background-size";
	}

	@Override
	public int getKind() {
		return 25;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
