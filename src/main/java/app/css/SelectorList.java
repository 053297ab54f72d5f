/*
 * Pairs two parallel arrays, one of raw strings and one of parsed media conditions. Iteration
 * walks only the parsed conditions.
 */
package app.css;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import f.g.b.yf0.mediaquery.MediaCondition;

import java.util.Iterator;

public class SelectorList implements IEnumerable<MediaCondition> {
    /**
     * Not iterated here; MediaRule reads its size as the number of conditions to render.
     */
    public ResizableArray<String> selectorStrings;
    public ResizableArray<MediaCondition> selectorRules;

    @Override
    public ObjectIterator<MediaCondition> genericIterator() {
        return this.selectorRules.genericIterator();
    }

    @Override
    public Enumerator enumerator() {
        return this.genericIterator();
    }

    public SelectorList() {
        this.selectorStrings = new ResizableArray();
        this.selectorRules = new ResizableArray();
    }

    @Override
    public Iterator iterator() {
        return this.genericIterator();
    }
}
