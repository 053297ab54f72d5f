/*
 * Callbacks for walking layout and render objects, with one hook per object type, so a subclass
 * overrides only the hooks it needs. Most hooks, including the start/end and begin/end pairs,
 * default to empty bodies. Nine visit methods are abstract and must be implemented by every
 * concrete subclass. Every hook except isReady may throw Exception, so a failure inside a subclass
 * propagates out to the caller of that hook.
 */
package app.layout;

public abstract class ProtocolVisitor {

    public void onColumnLayoutStart(ColumnLayout2 layout) throws Exception {
    }

    public void onGlyphBoxStart(GlyphBox box) throws Exception {
    }

    public void onColumnLayoutEnd(ColumnLayout2 layout) throws Exception {
    }

    public void onContainerAcceptor(ContainerAcceptor acceptor) throws Exception {
    }

    public void onGlyphBoxEnd(GlyphBox box) throws Exception {
    }

    public void onTimedPositionEnd(TimedPosition position) throws Exception {
    }

    public abstract void visitPhantomOp(PhantomOp op) throws Exception;

    public abstract void visitVisitableNode(VisitableNode2 node) throws Exception;

    public void onElementNode(ElementNode2 node) throws Exception {
    }

    public abstract void visitSpaceOp(SpaceOp op) throws Exception;

    public abstract void visitCachedLengthShape(CachedLengthShape shape) throws Exception;

    public abstract void visitMathClassifier(MathClassifier classifier) throws Exception;

    public void onTimedRenderStart(TimedRender render) throws Exception {
    }

    public abstract void visitTextNode(TextNode2 node) throws Exception;

    /**
     * Visited by TextVisitable, a text state with no node kind of its own; like the on-hooks it
     * does nothing by default.
     */
    public void visitTextVisitable(TextNodeState node) throws Exception {
    }

    public abstract void visitBlockOp(BlockOp op) throws Exception;

    public void onMediaTrack(MediaTrackBase track) throws Exception {
    }

    public void onTimedRenderEnd(TimedRender render) throws Exception {
    }

    /**
     * Defaults to false; a subclass must override it to report itself ready.
     */
    public boolean isReady(){
        return false;
    }

    /**
     * Document-wide bracket hooks, empty by default.
     */
    public void beginDocument() throws Exception {
    }

    public void endDocument() throws Exception {
    }

    /**
     * Receives a bare level number rather than an object; like the other on-hooks it does nothing
     * by default.
     */
    public void onLevel(int level) throws Exception {
    }

    public void onChildrenWalker(ChildrenWalker walker) throws Exception {
    }

    public void onLayoutPassStart(LayoutPass pass) throws Exception {
    }

    public void onChainWalkerStart(ChainWalker walker) throws Exception{
    }

    public abstract void visitSegmentRenderer(SegmentRenderer renderer) throws Exception;

    public void onChainWalkerEnd(ChainWalker walker) throws Exception{
    }

    /**
     * Unlike the other begin hooks this one is abstract, so each subclass must implement both it
     * and visitSegmentRenderer.
     */
    public abstract void visitSegmentRendererBegin(SegmentRenderer renderer) throws Exception;

    public void onLayoutPassEnd(LayoutPass pass) throws Exception {
    }

    public void beginChainSegment(ChainSegmentLayout segment) throws Exception {
    }

    public void endChainSegment(ChainSegmentLayout segment) throws Exception {
    }

    public void onCellMergeFormatStart(CellMergeFormat format) throws Exception {
    }

    public void onCellMergeFormatEnd(CellMergeFormat format) throws Exception {
    }

    public void onLayoutNodeStart(LayoutNode2 node) throws Exception {
    }

    public void onLayoutNodeEnd(LayoutNode2 node) throws Exception {
    }

    public void onTimedPositionStart(TimedPosition position) throws Exception {
    }
}
