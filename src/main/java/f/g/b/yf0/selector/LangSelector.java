/*
 * Pseudo-class :lang(...) holding a list of language tags.
 */
package f.g.b.yf0.selector;

import app.collections2.IndexedItemList;
import app.encoding.TextBuilder;
import app.text.StringUtils;

public class LangSelector extends PseudoClass {

	public LangSelector(IndexedItemList<String> languages) {
		super("lang(");
		this.languages = languages;
	}

	public IndexedItemList<String> languages;

	/**
	 * Joins the tags with ", ", so [en, fr] gives ":lang(en, fr)"; an empty list gives ":lang()".
	 */
	@Override
	public String toCss() {
		TextBuilder b = new TextBuilder(null);

		if ( languages.size() != 0 ) {
			b.appendString(languages.getAt(0));

			for ( int i = 1; i < languages.size(); i++ ) {
				b.appendString(", ");
				b.appendString(languages.getAt(i));	
			}

		}

		return StringUtils.concatObjects(':',pseudoName,b.toString(),')');
	}

}
