/*
 * Handles display by extending TextValueParser with a table of sixteen display keywords, running
 * from inline and block through the table layout values to none, each mapped to a shared
 * CssConstants constant. The table is filled once in the static initializer and returned by
 * getNamedValues.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.TextValueParser;

public class DisplayProperty extends TextValueParser {


	/**
	 * Public, static and not final, so any code can replace the table or put into it, and the
	 * change shows through getNamedValues of every DisplayProperty instance.
	 */
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<>();
		keywords.put("inline", CssConstants.inlineKeyword);
		keywords.put("block", CssConstants.blockKeyword);
		keywords.put("list-item", CssConstants.listItemKeyword);
		keywords.put("run-in", CssConstants.runInKeyword);
		keywords.put("inline-block", CssConstants.inlineBlockKeyword);
		keywords.put("table", CssConstants.tableKeyword);
		keywords.put("inline-table", CssConstants.inlineTableKeyword);
		keywords.put("table-row-group", CssConstants.tableRowGroupKeyword);
		keywords.put("table-header-group", CssConstants.tableHeaderGroupKeyword);
		keywords.put("table-footer-group", CssConstants.tableFooterGroupKeyword);
		keywords.put("table-row", CssConstants.tableRowKeyword);
		keywords.put("table-column-group", CssConstants.tableColumnGroupKeyword);
		keywords.put("table-column", CssConstants.tableColumnKeyword);
		keywords.put("table-cell", CssConstants.tableCellKeyword);
		keywords.put("table-caption", CssConstants.tableCaptionKeyword);
		keywords.put("none", CssConstants.noneKeyword);
	}

	@Override
	public String getName() {
		return "display";
	}

	@Override
	public int getKind() {
		return 92;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
