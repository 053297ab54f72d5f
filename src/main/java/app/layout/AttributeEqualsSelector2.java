/*
 * Implements a "|=" attribute selector. An element matches when the named attribute equals the
 * value, or when it begins with the value followed by a hyphen. getName and toSelectorString
 * render the stored matcher, name and value as text. matches tests one element, and compares
 * case-insensitively when Key.isCaseInsensitive holds for the attribute name.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeEqualsSelector2 extends DefaultPageSize {
    public NameFilter2 matcher;
    public String attrName;
    public String attrValue;

    public AttributeEqualsSelector2(NameFilter2 matcher__in, String attrName__in, String attrValue__in) {
        StringUtil.hasText(attrName__in);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(attrName__in), attrName__in);

        matcher = matcher__in;
        attrName = attrName__in;
        attrValue = attrValue__in;
    }

    @Override
    public final String getName() {
        return matcher.format(attrName) + "|=" + attrValue;
    }

    @Override
    public final String toSelectorString(boolean qualified) {
        // With qualified output and the PipePrefixer matcher, the escaped name is written without
        // passing through matcher.format.
        boolean isPrefixed = qualified && matcher == PipePrefixer.INSTANCE;

        String escapedAttr = ChartXmlWriter.escapeIdentifier(attrName);
        String escapedValue = ChartXmlWriter.quote(attrValue);

        return "[" + (isPrefixed ? escapedAttr : matcher.format(escapedAttr)) + "|=\"" + escapedValue + "\"]";
    }

    @Override
    public final boolean matches(Descriptor element, int index) {
        // A PrefixedNameMatcher never matches here, whatever the element holds.
        if (matcher instanceof PrefixedNameMatcher) {
            return false;
        }

        String value = element.getAttribute(attrName);
        if (value == null) {
            return false;
        }

        if (Key.isCaseInsensitive(attrName)) {
            if (StringUtil.equalsIgnoreCase(value, attrValue)) {
                return true;
            }
        } else {
            if (StringUtils2.equalsNullSafe(value, attrValue)) {
                return true;
            }
        }
        // Assert: The actual attribute value does not match requested value.
        String prefix = attrValue + "-";

        // Match: The actual attribute value begins with the requested value and is immediately followed by U+002D HYPHEN-MINUS (-).
        if (value.length() < prefix.length()) {
            return false;
        }
        // Compares the leading part of the attribute against the value plus a hyphen. With value
        // "en", the attribute "en-US" gives "en-" and matches, while "english" gives "eng" and
        // fails.
        String s1 = value.substring(0, 0 + prefix.length());
        if (Key.isCaseInsensitive(attrName)) {
            return StringUtil.equalsIgnoreCase(s1, prefix);
        } else {
            return StringUtils2.equalsNullSafe(s1, prefix);
        }
    }
}
