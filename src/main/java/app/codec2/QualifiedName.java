/*
 * The constructor and reset both store an empty prefix as null, so equality, hashing and toString
 * treat an empty prefix and a missing one alike. The hash is worked out once from localName and
 * prefix and then cached, which is why reset clears it when it reuses the object. compareTo puts
 * names without a prefix first, then orders by prefix, then by local name.
 */
package app.codec2;

// Prefix and local name pair; equality compares the strings by reference.
public final class QualifiedName implements Comparable {

    public String prefix;
    public String localName;
    /**
     * Cached hash, where 0 means not yet computed; a real hash of 0 is therefore worked out again
     * on every call.
     */
    public volatile int hash = 0;

    public QualifiedName(final String parse_args, final String qName) {
        localName = qName;
        prefix = (parse_args != null 
            && parse_args.length() == 0) ? null : parse_args;
    }

    /**
     * With checkPrefix, prefix must be the same String object as the literal "xml" and localName
     * the same object as mark. Otherwise localName must read "xml:" followed by mark; for example
     * mark "lang" matches "xml:lang", whose length is 4 + 4 = 8.
     */
    public boolean isXmlPrefix(boolean checkPrefix, final String mark) {
        if (checkPrefix) {
            if ("xml" == this.prefix) {
                return this.localName == mark;
            }
        } else {
            if (this.localName.length() == mark.length() + 4
              && this.localName.startsWith("xml:")
              && this.localName.endsWith(mark)) {
                return true;
            }
        }
        return false;
    }

    public QualifiedName reset(final String namespaceURI, final String localName) {
        this.localName = localName;
        this.prefix = (namespaceURI != null 
        && namespaceURI.length() == 0) ? null : namespaceURI;
        // Clears the cached hash so that hashCode works it out again from the new strings.
        this.hash = 0;
        return this;
    }

    @Override
    public int compareTo(final Object o) {
        final QualifiedName other = (QualifiedName) o;
        if (((null == other.prefix) || 
            (other.prefix.length() == 0))
        && ((null != this.prefix) && 
            (this.prefix.length() > 0))) {
            return 1;
        }
        if (((null == this.prefix) || 
            (this.prefix.length() == 0))
        && ((null != other.prefix) && (other.prefix.length() > 0))) {
            return -1;
        }
        // At this point both names have a prefix or neither does; with neither, c is 0 and the
        // local names decide.
        final int c = (null != other.prefix && other.prefix.length() != 0)
            ? this.prefix.compareTo(other.prefix) : 0;
        return (c != 0) ? c : localName.compareTo(other.localName);
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QualifiedName)) {
            return false;
        }
        final QualifiedName that = (QualifiedName) other;
        // The strings are compared by reference, so equal text held in different String objects
        // makes the names unequal, even though hashCode uses the text.
        return (this.localName == that.localName)
            && (this.prefix == that.prefix);
    }

    @Override
    public int hashCode() {
        int h = this.hash;
        if (h == 0) {
            // The prefix hash is XORed in; a null prefix leaves the local name's hash unchanged.
            h = this.localName.hashCode();
            if (prefix != null) {
                h ^= prefix.hashCode();
            }
            this.hash = h;
        }
        return h;
    }

    @Override
    public String toString() {
        if ((null == this.prefix) || (this.prefix.length() == 0)) {
            return this.localName;
        }
        // The capacity covers the prefix, the colon and the local name; for example "xml" and
        // "lang" give 8 and "xml:lang".
        return new StringBuilder
            (this.prefix.length() + 1 + this.localName.length())
        .append(this.prefix).append(':')
        .append(this.localName).toString();
    }
}
