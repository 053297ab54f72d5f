/*
 * CSS :lang() selector. It builds its name and selector text from the language, and it matches a
 * target whose language either equals it or starts with it followed by a hyphen.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.helpers.Calculations;

public final class LanguageSelector extends DefaultPageSize {
    public String language;

    public LanguageSelector(String language) {
        StringUtil.hasText(language);
        this.language = language;
    }

    @Override // app.layout.DefaultPageSize
    public final String getName() {
        return Calculations.appendTwoStringsBuilder(new StringBuilder("lang("), this.language, ")");
    }

    @Override // app.layout.DefaultPageSize
    public final String toSelectorString(boolean nested) {
        // In the selector text the language is escaped as an identifier, whereas getName inserts
        // it unescaped.
        return ":lang(" + ChartXmlWriter.escapeIdentifier(this.language) + ")";
    }

    @Override // app.layout.DefaultPageSize
    public final boolean matches(Descriptor target, int specificity) {
        String value = target.getLanguage();
        boolean exactMatch = StringUtil.areEqual(value, this.language);
        if (exactMatch) {
            return true;
        }
        // Example: for language "en", the value "en-US" matches because its first three characters
        // equal "en-". The value "eng" does not match.
        String dashMatch = this.language + "-";
        // Values shorter than the prefix cannot contain it, and this check also keeps the
        // substring call within range.
        if (value.length() < dashMatch.length()) {
            return false;
        }
        String startsWithMatch = value.substring(0, dashMatch.length() + 0);
        return StringUtil.areEqual(startsWithMatch, dashMatch);
    }
}
