/*
 * A column merger that ignores the left node and copies the right node from the source into the
 * target document through a DocumentCopier built here.
 */
package app.layout;

import app.codec2.IntHashMap;

public final class FlowDelegate implements ColumnMerger
{
    public DocumentCopier engine;
    
    @Override
    public Node2 merge(final Node2 left, final Node2 right, final boolean copyChildren, final PairConsumer consumer) {
        return this.engine.copyTree(right, copyChildren, consumer);
    }
    
    public FlowDelegate(final Document2 srcDoc, final Document2 dstDoc, final int n, final IntHashMap seriesLayout) {
        this.engine = new DocumentCopier(srcDoc, dstDoc, new LayoutContext3(srcDoc, dstDoc, n, null, seriesLayout));
    }
}
