/*
 * Turns a match of the CSS at-keyword pattern into a NamedValue5 token that keeps the raw match
 * and an unescaped copy without its first character, so "@media" yields "media".
 */
package app.layout;

import app.codec2.RegexMatcher;
import app.codec2.StringUtil;

public final class NamedElementBuilder
		extends RegexStartMatcher {
	@Override
	public final Token buildResult(RegexMatcher matcher) {
		String string = matcher.group();
		string = string.length() > 0 ? string.substring(1) : string;
		string = app.codec2.ChartXmlWriter.unescapeString(string, false);
		return new NamedValue5(matcher.group(), string,
				capacity);
	}

	public NamedElementBuilder() {
		super(1, CssPatterns.atKeywordPattern);
	}
}
