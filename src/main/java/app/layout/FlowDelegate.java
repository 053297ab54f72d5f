package app.layout;

import app.codec2.IntHashMap;

public final class FlowDelegate implements ColumnMerger
{
    public DocumentCopier engine;
    
    @Override
    public Node2 merge(final Node2 node2, final Node2 node3, final boolean b, final PairConsumer pairConsumer) {
        return this.engine.copyTree(node3, b, pairConsumer);
    }
    
    /**
     * The copier reads from the first document and writes into the second.
     */
    public FlowDelegate(final Document2 stringWriter, final Document2 document2, final int n, final IntHashMap seriesLayout) {
        this.engine = new DocumentCopier(stringWriter, document2, new LayoutContext3(stringWriter, document2, n, null, seriesLayout));
    }
}
