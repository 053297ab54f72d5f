/*
 * Parses the size property. Each term in the value chain goes through the inherited
 * NamedColorParser parse, and the results are gathered in order into a ShapeList. The keyword
 * table covers auto, the two orientations and several paper names.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.NamedColorParser;
import css.parser.Term;

public class Size extends NamedColorParser {

	/**
	 * The table is static, so every instance shares it and it is filled once when the class loads.
	 */
	public static StringCache<BaseElement> keywords = new StringCache<BaseElement>();

	static {
		keywords.put("auto", CssConstants.autoKeyword);
		keywords.put("landscape", CssConstants.landscapeKeyword);
		keywords.put("portrait", CssConstants.portraitKeyword);
		keywords.put("a5", CssConstants.a5Keyword);
		keywords.put("a4", CssConstants.a4Keyword);
		keywords.put("a3", CssConstants.a3Keyword);
		keywords.put("b5", CssConstants.b5Keyword);
		keywords.put("b4", CssConstants.b4Keyword);
		keywords.put("letter", CssConstants.letterKeyword);
		keywords.put("legal", CssConstants.legalKeyword);
		keywords.put("ledger", CssConstants.ledgerKeyword);
	}

	public int getKind() {
		return 229;
	}

	public String getName() {
		return "size";
	}

	/**
	 * Parsing walks the linked terms, so "a4 landscape" yields a two-item list. A null first term
	 * yields an empty list, and any term the inherited parse rejects aborts the whole value.
	 */
	public BaseElement parse(Term tv, StyleSheetContext ctx) {
		final ShapeList shapes = new ShapeList();
		while (tv != null) {
			final BaseElement element = super.parse(tv, ctx);
			shapes.items.appendItem(element);
			tv = tv.getNext();
		}
		return shapes;
	}

	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
