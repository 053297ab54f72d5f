/*
 * Models an attribute-equality selector. It renders as [name="value"], names itself name=value,
 * and matches a descriptor whose attribute equals the stored value. The quoter decides how the
 * name is prefixed, and a PrefixedNameMatcher quoter makes every match fail.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class AttributeSelector extends DefaultPageSize {
    public String attrName;

    public String attrValue;

    public NameFilter2 quoter;

    public AttributeSelector(NameFilter2 quoter, String name, String value) {
        StringUtil.isNotEmpty(name);
        StringUtils2.equalsNullSafe(StringUtils2.toUpperCase(name), name);
        this.quoter = quoter;
        this.attrName = name;
        this.attrValue = value;
    }

    @Override
    public final String getName() {
        return this.quoter.quote(this.attrName) + "=" + this.attrValue;
    }

    /**
     * The name is left bare only when plain is true and the quoter is the PipePrefixer singleton;
     * otherwise the escaped name goes through the quoter. For example, name a and value b with
     * another quoter give "[" + quote(a) + "=\"b\"]".
     */
    @Override
    public final String toSelectorString(boolean plain) {
        boolean unquoted;
        if (plain && this.quoter == PipePrefixer.INSTANCE) {
            unquoted = true;
        } else {
            unquoted = false;
        }
        String escapedName = ChartXmlWriter.escapeIdentifier(this.attrName);
        String escapedValue = ChartXmlWriter.quote(this.attrValue);
        return "[" + ((!unquoted) ? this.quoter.quote(escapedName) : escapedName) + "=\"" + escapedValue + "\"]";
    }

    /**
     * A descriptor that lacks the attribute never matches. When Key.isCaseInsensitive is true for
     * the name, values are compared ignoring case; otherwise they must be equal exactly.
     */
    @Override
    public final boolean matches(Descriptor descriptor, int depth) {
        if (this.quoter instanceof PrefixedNameMatcher)
            return false;
        String value = descriptor.getAttribute(this.attrName);
        if (value == null)
            return false;
        if (Key.isCaseInsensitive(this.attrName))
            return StringUtil.equalsIgnoreCase(this.attrValue, value);
        return StringUtils2.equalsNullSafe(this.attrValue, value);
    }
}
