/*
 * Matches an element when one whitespace-separated word of a named attribute equals a given value,
 * as the CSS [attr~=value] operator does, and prints the selector back as text. The comparison
 * ignores case when Key.isCaseInsensitive accepts the attribute name. A matcher that is a
 * PrefixedNameMatcher never matches anything.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeEqualsSelector extends DefaultPageSize
{
    public String         attrValue;
    public String        attrName;
    public NameFilter2 matcher;

    public AttributeEqualsSelector(final NameFilter2 matcher, final String attrName, final String attrValue) {
        StringUtil.isNotEmpty(attrName);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(attrName), attrName);
        this.matcher = matcher;
        this.attrName = attrName;
        this.attrValue = attrValue;
    }

    @Override
    public final boolean matches(final Descriptor element, final int mode) {
        if (this.matcher instanceof PrefixedNameMatcher) {
            return false;
        }
        // A missing attribute returns false before any splitting. Otherwise the value is split by
        // CssUtil2.splitWords, so a value of "a b c" matches an attrValue of "b".
        final String value = element.getAttribute(this.attrName);
        if (value == null) {
            return false;
        }
        final String[] classNames = CssUtil2.splitWords(value);
        for (int i = 0; i < classNames.length; ++i) {
            if (Key.isCaseInsensitive(this.attrName)) {
                if (StringUtil.equalsIgnoreCase(this.attrValue, classNames[i])) {
                    return true;
                }
            }
            else if (StringUtils2.equalsNullSafe(this.attrValue, classNames[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toSelectorString(final boolean cssCompatible) {
        // With cssCompatible set and the PipePrefixer singleton as matcher, the name is printed
        // bare, e.g. [title~="x"]; otherwise the matcher qualifies it. The value is escaped on its
        // own and placed inside double quotes.
        final boolean defaultTarget = cssCompatible && this.matcher == PipePrefixer.INSTANCE;
        final String name = ChartXmlWriter.escapeIdentifier(this.attrName);
        final String value = ChartXmlWriter.escapeString(this.attrValue);
        return "[" + (defaultTarget ? name : this.matcher.qualify(name)) + "~=\"" + value + "\"]";
    }

    @Override
    public final String getName() {
        // Unlike toSelectorString, neither part is escaped or quoted here, so spaces or quotes in
        // the value appear as they are.
        return this.matcher.qualify(this.attrName) + "~=" + this.attrValue;
    }
}
