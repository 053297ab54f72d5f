package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.KeywordValueParser;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Keyword;

public class FontFamilyProperty extends KeywordValueParser {
	/**
	 * No keyword table is supplied, and this parse never consults one: every identifier is treated
	 * as part of a family name.
	 */
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return null;
	}
	@Override
	public BaseElement parse(Term next,StyleSheetContext ctx) {
		ResizableArray<BaseElement> list = new ResizableArray<BaseElement>();
		TextBuilder buff;
		buff = new TextBuilder(null);
		// The do-while reads the first term before any null check, so callers must pass a non-null
		// term.
		do {
			switch(next.getType()) {
				// unquoted names are joined with single spaces
				case 35 : {
					if(buff.length != 0) {
						buff.appendString(" ");
					}
					buff.appendString(next.getStringValue());
					break;
				}
				// separator between families
				case 0 : {
					// An empty buffer is skipped, so consecutive separators, or a separator after
					// a type 36 term, add no empty name.
					if(buff.length != 0) {
						list.appendItem(Keyword.of(buff.toString()));
						buff = new TextBuilder(null);
					}
					break;
				}
				case 36 : {
					list.appendItem(Keyword.of(next.getStringValue()));
					break;
				}
				case 12 : {
					return CssConstants.initialValue;
				}
				default :{
					throw ErrorFactory.unsupportedUnit(next.getType());
				}
			}
			next = next.getNext();
		}
		while(next != null);
		// Flushes the last run; the terms Times, New and Roman with no trailing separator become
		// the single Keyword "Times New Roman".
		if(buff.length != 0) {
			list.appendItem(Keyword.of(buff.toString()));
		}
		return new ShapeList(list);
	}
	@Override
	public String getName() {
		return "font-family";
	}
	@Override
	public int getKind() {
		return 114;
	}
}
