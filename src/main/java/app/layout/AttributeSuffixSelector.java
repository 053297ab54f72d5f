/*
 * Represents an attribute "ends with" selector of the form [attr$="value"]. It can render itself
 * as a selector string, and it tests whether an element descriptor's attribute value ends with the
 * stored value. The comparison ignores case for attributes that Key.isCaseInsensitive reports, and
 * is exact otherwise. The constructor rejects an empty attribute name through
 * StringUtil.checkNotEmpty.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeSuffixSelector extends DefaultPageSize
{
    public NameFilter2 kind;
    public String attribute;
    public String value;
    
    public AttributeSuffixSelector(final NameFilter2 kind, final String attribute, final String value) {
        StringUtil.checkNotEmpty(attribute);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(attribute), attribute);
        this.kind = kind;
        this.attribute = attribute;
        this.value = value;
    }
    
    @Override
    public final String getName() {
        return this.kind.qualify(this.attribute) + "$=" + this.value;
    }
    
    @Override
    public final String toSelectorString(final boolean b) {
        // The kind's qualification is left off the name only when b is true and the kind is
        // exactly PipePrefixer.INSTANCE; otherwise the escaped name is qualified.
        final boolean b2 = b && this.kind == PipePrefixer.INSTANCE;
        String name = ChartXmlWriter.escapeIdentifier(this.attribute);
        final String quote = ChartXmlWriter.quote(this.value);
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (!b2) {
            name = this.kind.qualify(name);
        }
        return sb.append(name).append("$=\"").append(quote).append("\"]").toString();
    }
    
    @Override
    public final boolean matches(final Descriptor descriptor, final int n) {
        // A PrefixedNameMatcher kind never matches, and neither does an empty value.
        if (this.kind instanceof PrefixedNameMatcher) {
            return false;
        }
        if (this.value.length() == 0) {
            return false;
        }
        final String u = descriptor.getAttribute(this.attribute);
        if (u != null && u.length() >= this.value.length()) {
            // This takes the last value.length() characters of u, because the end index reduces to
            // u.length(). For u "report.pdf" and value ".pdf", it gives substring(6, 10), which is
            // ".pdf".
            final String substring = u.substring(u.length() - this.value.length(), u.length() - this.value.length() + this.value.length());
            if (Key.isCaseInsensitive(this.attribute)) {
                return StringUtil.equalsIgnoreCase(substring, this.value);
            }
            return StringUtils2.equalsNullSafe(substring, this.value);
        }
        return false;
    }
}
