/*
 * Wraps a ShapeNode's attributes 1921 to 1924 as a style reference. The constructor fills 1921
 * with a new uppercase GUID string and 1922 with a fixed default when either lacks text. findStyle
 * turns 1921 into a StyleGuid key and looks it up in the document's headers-and-footers table.
 */
package app.layout;

import app.codec2.IndexedTable;
import app.text.StyleGuid;
import app.codec2.StringUtil;

public class StyleReference {
    public ShapeNode props;

    /**
     * Only empty attributes are written, so values already present are kept; the writes go into
     * the passed ShapeNode itself.
     */
    public StyleReference(ShapeNode props) {
        this.props = props;
        if (!StringUtil.hasText((String) props.getRaw(1921))) {
            String guid = StyleGuid.newGuid().toString("B").toUpperCase();
            this.props.attributes.set(1921, guid);
        }
        if (!StringUtil.hasText((String) this.props.getRaw(1922)))
            this.props.attributes.set(1922, "{00000000-0000-0000-0000-000000000000}");
    }

    /**
     * Both name getters turn a missing attribute into an empty string.
     */
    public String getDisplayName() {
        String value = (String) props.getRaw(1923);
        return value != null ? value : "";
    }

    public String getParentName() {
        String value = (String) props.getRaw(1924);
        return value != null ? value : "";
    }

    public boolean exists() {
        return findStyle() != null;
    }

    /**
     * Looks up 1921 in the document's signatures by setup id. Returns null when the name is empty or
     * has no entry, and throws when the document has no signature list.
     */
    public final SignatureInfo findStyle() {
        Document doc = (Document) this.props.getDocument();
        String name = (String) this.props.getRaw(1921);
        SignatureInfo style = null;
        if (doc.getHeadersFooters() == null) throw new NullPointerException();
        if (StringUtil.hasText(name)) {
            IndexedTable table = doc.getHeadersFooters().table;
            StyleGuid key = new StyleGuid(name);
            // Hash lookup of the key in the headers table.
            int index = -1;
            if (table.buckets != null) {
                // Masking the sign bit keeps the bucket index non-negative. The chain then follows
                // next links until it reaches a negative entry, and a table with no buckets yields
                // no match.
                int hash = key.hashCode() & 0x7fffffff;
                int[] buckets = table.buckets;
                for (int i = buckets[hash % buckets.length]; i >= 0; i = table.next[i]) {
                    if (table.hashCodes[i] == hash && StyleGuid.areEqual(table.keys[i], key)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0)
                style = (SignatureInfo) table.values.get(index);
        }
        return style;
    }

    public final StyleGuid getNameKey() {
        String name = (String) props.getRaw(1921);
        return new StyleGuid(name);
    }
}
