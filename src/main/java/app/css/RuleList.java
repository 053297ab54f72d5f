/*
 * An ordered list of rule nodes in a growable array. It can be enumerated in several ways and
 * printed as a comma-separated list of rule names.
 */
package app.css;

import java.util.Iterator;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.model.NamedNode;
import app.encoding.TextBuilder;
import app.text.StringUtils;

public class RuleList implements IEnumerable {

    public ResizableArray<NamedNode> items;

    public RuleList(final StyleSheet sheet) {
        this.items = new ResizableArray<NamedNode>();
    }

    public final long size() {
        return this.items.size;
    }

    public final NamedNode itemAt(final int index) {
        // An index below zero or past the last item returns null rather than throwing.
        return (index >= 0 && index <= this.items.size - 1) ? this.items.getAt(index) : null;
    }

    @Override
    public String toString() {
        if (this.size() == 0L)
            return StringUtils.EMPTY;
        final TextBuilder sb = new TextBuilder(null);
        sb.appendString(this.itemAt(0).getName());
        for (int i = 1; i < this.size(); ++i) {
            sb.appendString(", ");
            sb.appendString(this.itemAt(i).getName());
        }
        return sb.toString();
    }

    @Override
    public final ObjectIterator<NamedNode> getEnumerator() {
        return this.items.getEnumerator();
    }

    public Enumerator getBaseEnumerator() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
