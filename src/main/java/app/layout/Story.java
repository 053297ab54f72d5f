/*
 * Defines an abstract node list for a story. A static factory maps a story kind to its concrete
 * class. Instances track their first and last layout parts through the change callbacks and return
 * them from getFirst and getLast. Renderers are created by the owner. getSection takes the last
 * inline of the last line, prepares it once and caches it.
 */
package app.layout;

/**
 * 故事节点
 */
public abstract class Story extends LinkedNodeList {
    /**
     * 创建指定类型的故事节点
     */
    public static Story create(int kind) {
        // Values 5 to 11 all produce a TableCellBlock (the header and footer stories 6 to 11 are laid
        // out in its row, as LayoutSubdocument.getOrBuild reads it) and 12 to 17 a DrawingPartHandler. Any other
        // value, including 0 and negatives, throws.
        switch (kind) {
            case 1:
                return new ColumnLayoutNode();
            case 2:
                return new PreviousBlockFinder();
            case 3:
                return new ParentResolver();
            case 4:
                return new ChartDocumentPart();
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return new TableCellBlock();
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return new DrawingPartHandler();
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
        }
    }

    /**
     * Filled on the first getSection call and returned from then on. Nothing in this class clears
     * it.
     */
    public Span cachedSection;
    public LayoutPart firstPart;
    public LayoutPart secondPart;

    @Override
    // LinkedNodeList
    public LayoutPart createRenderer(LayoutPart2 node) throws Exception {
        return this.owner.createRenderer(node);
    }

    @Override
    // LinkedNodeList
    public void onLastChanged(LayoutPart2 node) {
        // Keeps getLast in step with the list's last node whenever it changes. The node must be a
        // LayoutPart, or the cast fails.
        this.secondPart = (LayoutPart) node;
    }

    @Override
    // LinkedNodeList
    public void onFirstChanged(LayoutPart2 node) {
        // Keeps getFirst in step with the list's first node, with the same LayoutPart cast.
        this.firstPart = (LayoutPart) node;
    }

    @Override
    // LinkedNodeList
    public final int getNodeType() {
        return 2;
    }

    @Override
    // LinkedNodeList
    public LayoutPart2 getFirst() {
        return this.firstPart;
    }

    @Override
    // LinkedNodeList
    public LayoutPart2 getLast() {
        return this.secondPart;
    }

    public final Span getSection() {
        try {
            // The owner must be a NodeBuilder, the last node a LineBox, and its last inline a
            // BreakRun. A ClassCastException from any of these casts is caught below and wrapped.
            NodeBuilder parent = (NodeBuilder) this.owner;
            if (parent.getDepthLimit() != 4) {
                parent.getDepthLimit();
            }
            if (this.cachedSection == null) {
                BreakRun lastInline = (BreakRun) ((LineBox) this.lastNode).lastInline;
                // prepare runs before the value is cached, so later calls return the prepared
                // inline without preparing it again.
                lastInline.prepare();
                this.cachedSection = lastInline;
            }
            return this.cachedSection;
        } catch (Exception ex) {
            // Any exception, checked or not, is wrapped in a RuntimeException, so callers need no
            // throws clause.
            throw new RuntimeException(ex);
        }
    }
}
