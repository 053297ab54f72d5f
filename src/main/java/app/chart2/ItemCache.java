package app.chart2;

import app.collections2.ResizableArray;

public class ItemCache extends GeometryBase {

    public ResizableArray<FormatProvider> items;

    public int index;

    public FormatProvider owner;

    public StyledShape handler;

    public boolean dirty;

    public ItemCache() {
        items = new ResizableArray<FormatProvider>();
        // Starts at Integer.MIN_VALUE, which no list position can equal.
        index = Integer.MIN_VALUE;
    }
}
