package app.layout;

import app.codec2.StringUtils2;

/** A declared namespace prefix of a selector: names in that namespace match; "x" is written "p|x". */
public final class PrefixedNameMatcher extends NameFilter2 {
    public String prefix;
    public String namespace;

    public PrefixedNameMatcher(String prefix, String namespace) {
        this.prefix = prefix;
        this.namespace = namespace;
    }

    @Override
    public final boolean accepts(String namespace) {
        return StringUtils2.equalsNullSafe(this.namespace, namespace);
    }

    @Override
    public final String transform(String name) {
        return this.prefix + "|" + name;
    }
}
