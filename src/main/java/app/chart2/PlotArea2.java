package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

/**
 * Item list of TooltipInfo backed by one ResizableArray. The items field is final, so the list can
 * be changed in place but never replaced.
 */
public class PlotArea2 implements ItemCollection2 {
    public final ResizableArray<TooltipInfo> items;
    
    public PlotArea2() {
        items = new ResizableArray<TooltipInfo>();
    }
    
    public PlotArea2(int capacity) {
        items = new ResizableArray<TooltipInfo>(capacity);
    }
    
    public PlotArea2(IEnumerable<TooltipInfo> source) {
        items = new ResizableArray<TooltipInfo>(source);
    }
    
    
    @Override
    public final void addItem(TooltipInfo item) {
        items.appendItem(item);
    }
    
    @Override
    public final ObjectIterator<TooltipInfo> typedIterator() {
        return items.typedIterator();
    }
    
    /**
     * The iterator and enumerator views both return typedIterator, so every view walks the same
     * array.
     */
    @Override
    public Iterator iterator() {
        return typedIterator();
    }
    
    @Override
    public Enumerator enumerator() {
        return typedIterator();
    }
}
