/*
 * Represents an attribute substring selector of the form [name*="value"]. It renders itself as
 * selector text and tests whether a descriptor's attribute contains the stored substring. The
 * constructor stores the match mode, the attribute name and the value, and toSelectorString,
 * getName and matches only read them afterwards.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeSubstringSelector extends DefaultPageSize {
    public String attrName;
    public String attrValue;
    public NameFilter2 matchMode;

    public AttributeSubstringSelector(NameFilter2 matcher, String attrName, String value) {
        StringUtil.isNonEmpty(attrName);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(attrName), attrName);
        this.matchMode = matcher;
        this.attrName = attrName;
        this.attrValue = value;
    }

    @Override
    public final String getName() {
        // Unlike toSelectorString, this display form neither escapes the name nor quotes the
        // value.
        return this.matchMode.withPrefix(this.attrName) + "*=" + this.attrValue;
    }

    @Override
    public final String toSelectorString(boolean skipFootnotes) {
        boolean isDefaultNs = true;
        // The prefix is dropped only when skipFootnotes is true and the mode is the PipePrefixer
        // singleton; every other combination goes through withPrefix.
        if (!skipFootnotes || this.matchMode != PipePrefixer.INSTANCE) {
            isDefaultNs = false;
        }

        String escapedAttr = ChartXmlWriter.escapeName(this.attrName);
        String escapedValue = ChartXmlWriter.quote(this.attrValue);

        String fullAttrName;
        if (isDefaultNs) {
            fullAttrName = escapedAttr;
        } else {
            fullAttrName = this.matchMode.withPrefix(escapedAttr);
        }

        return "[" + fullAttrName + "*=\"" + escapedValue + "\"]";
    }

    @Override
    public final boolean matches(Descriptor selector, int state) {
        // A PrefixedNameMatcher mode never matches, and neither does an empty substring, so a
        // selector with an empty value selects nothing.
        if (this.matchMode instanceof PrefixedNameMatcher) {
            return false;
        }

        if (this.attrValue.length() == 0) {
            return false;
        }

        String value = selector.getAttribute(this.attrName);
        if (value == null) {
            return false;
        }

        // Whether case matters depends on the attribute name; when it does not, regionMatches is
        // called with ignoreCase set.
        boolean caseSensitive = Key.isCaseSensitive(this.attrName);
        return containsWithCase(value, this.attrValue, caseSensitive);
    }

    private static boolean containsWithCase(String value, String part, boolean caseSensitive) {
        // Tries each start offset where part still fits: for value "abcd" and part "cd" the
        // offsets 0 to 2 are tried and offset 2 matches. A part longer than value tries no offset
        // and gives false.
        for (int i = 0; i + part.length() <= value.length(); i++) {
            if (value.regionMatches(!caseSensitive, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }
}
