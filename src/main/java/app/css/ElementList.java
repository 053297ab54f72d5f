/*
 * An ordered list of selector parts for a rule. It is iterable over the parts and renders as the
 * CSS of each part, joined by commas.
 */
package app.css;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import f.g.b.yf0.selector.SelectorPart;
import app.text.StringUtils;

import java.util.Iterator;

public class ElementList implements IEnumerable<SelectorPart> {
    public ResizableArray<SelectorPart> items;
    /**
     * The rule this list belongs to; it is set once by the constructor.
     */
    public AbstractRule owner;

    public final SelectorPart getAt(int index) {
        // Indexes outside 0 to size minus 1 return null instead of throwing. For example, with two
        // items, index 2 or -1 gives null.
        return index >= 0 && index <= this.items.size - 1 ? this.items.getAt(index) : null;
    }

    @Override
    public String toString() {
        if (this.items.size == 0L) {
            return StringUtils.EMPTY;
        } else {
            TextBuilder builder = new TextBuilder(null);
            builder.appendString(this.getAt(0).toCss());

            // Every part after the first is preceded by ", ", so parts a and b render as "a, b".
            // An empty list renders as an empty string.
            for (int i = 1; (long) i < this.items.size; ++i) {
                builder.appendString(", ");
                builder.appendString(this.getAt(i).toCss());
            }

            return builder.toString();
        }
    }

    public ElementList(AbstractRule rule) {
        this.items = new ResizableArray();
        this.owner = rule;
    }

    @Override
    public final ObjectIterator<SelectorPart> genericIterator() {
        return this.items.genericIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.genericIterator();
    }

    @Override
    public Iterator iterator() {
        return this.genericIterator();
    }
}
