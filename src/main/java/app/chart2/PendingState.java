/*
 * Mutable holder of a modified flag plus growable lists of float points and integer indices. It
 * starts unmodified with both lists empty.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;

public class PendingState
{
    public boolean modified;
    public final ResizableArray<FloatPoint> entries;
    public final ResizableArray<Integer> indices;

    public PendingState()
    {
        this.modified = false;
        this.entries = new ResizableArray<FloatPoint>();
        this.indices = new ResizableArray<Integer>();
    }
}
