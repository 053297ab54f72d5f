/*
 * Parses speak-as from a five-keyword table: normal, spell-out, digits, literal-punctuation and
 * no-punctuation. All parsing is inherited from NamedColorParser, and getNamedValues returns the
 * static table built once when the class loads.
 */
package css.property;

import app.cache.codec.StringCache;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.NamedColorParser;

public class SpeakAsProperty extends NamedColorParser {
	@Override
	public String getName() {
		return "speak-as";
	}
	@Override
	public int getKind() {
		return 231;
	}
	public static StringCache<BaseElement> keywords;
	static {
		keywords = new StringCache<BaseElement>();
		keywords.put("normal",CssConstants.normalKeyword);
		keywords.put("spell-out", CssConstants.spellOutKeyword);
		keywords.put("digits", CssConstants.digitsKeyword);
		keywords.put("literal-punctuation", CssConstants.literalPunctuationKeyword);
		keywords.put("no-punctuation", CssConstants.noPunctuationKeyword);
	}
	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}
}
