/*
 * Exposes the values of a SortedDictionary through FilteredIterator, whose hasNext draws values
 * from the dictionary until it meets one that is enabled or whose value is not a key of
 * hiddenKeys.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import java.util.Iterator;

public class HxCollection implements IEnumerable<Metadata> {
    public SortedDictionary<String, Metadata> backingMap;
    public LookupMap<String, String> hiddenKeys;
    
    
    public static class FilteredIterator implements ObjectIterator {
        public ObjectIterator<Metadata> source;
        public HxCollection owner;
        
        
        public FilteredIterator(HxCollection collection) {
            owner = collection;
            // The source iterator is taken from the dictionary's values once, when the
            // FilteredIterator is built.
            source = collection.backingMap.getValues().typedIterator();
        }
        
        @Override public final void dispose() {
        }
        
        /**
         * hasNext reads items from source itself, so each call advances the underlying iterator;
         * it answers false only when the values run out before a qualifying item appears.
         */
        @Override public final boolean hasNext() {
            while (source.hasNext()) {
                Metadata item = source.next();
                if (item.enabled || !owner.hiddenKeys.containsKey(item.value)) {
                    return true;
                }
            }
            
            return false;
        }
        
        @Override public Object next() {
            return source.next();
        }
        
        /**
         * Removal is not supported; dispose likewise has nothing to do.
         */
        @Override public void remove() {
            throw new UnsupportedOperationException();
        }
    }
    
    
    @Override public Iterator iterator() {
        return new FilteredIterator(this);
    }
}
