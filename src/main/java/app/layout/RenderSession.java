/*
 * Routes chart visitor callbacks to whichever renderer is active. It starts on a ChainedRenderer
 * over a GraphicsStateWrapper root. visitLayout, also reached through visitGlyph, picks a renderer
 * by the element parent's depth limit: a ChainedRenderer on a new child of root for 2, 3 or 4, a
 * ParseListener for 6 to 13, 15 and 16, or else the base chain. begin and finish flush a scoped
 * renderer and return to the base chain.
 */
package app.layout;

import app.codec2.BlockEncoder;
import app.codec2.ClipScope;
import app.codec2.CompositeNode;
import app.codec2.GraphicsStateWrapper;
import app.codec2.ReferenceSpec;
import app.codec2.SaveStateRecord;

/**
 * Forwards each visit to the active renderer. {@link #visitLayout(LayoutNode2)} may
 * switch to a scoped renderer; {@link #begin()} and {@link #finish()} return to
 * the base chain.
 */
public final class RenderSession implements ChartVisitor {
    /**
     * The one generator passed to every renderer made here, so the total and scheduler set by
     * visitPacked reach all of them.
     */
    public IdGenerator ids = new IdGenerator();

    public CompositeNode root;

    public ChainedRenderer baseChain;

    public Renderer active;

    public RenderSession() {
        // The root is the base chain's own target; scoped targets are added to it as children.
        GraphicsStateWrapper wrapper = (GraphicsStateWrapper) (root = new GraphicsStateWrapper());
        active = baseChain = new ChainedRenderer(ids, wrapper);
    }

    @Override public void reset() { active.flush(); }
    @Override public ModelSource visitNode(TextNodeState run) throws Exception { return active.buildFirst(run); }
    @Override public ModelSource visitNode(BlockOp line) throws Exception { return active.buildSecond(line); }
    @Override public void visitReference(ReferenceSpec reference) { active.setOptions(reference); }
    @Override public void visitChainStart(ChainWalker walker) { active.addHandler(walker); }
    @Override public void visitColumnStart(ColumnLayout2 builder) throws Exception { active.applyChange(builder); }
    /**
     * begin and finish do nothing while the base chain is active, so they never flush it.
     */
    @Override public void begin() { if (active != baseChain) { active.flush(); active = baseChain; } }
    @Override public void visitChainEnd(ChainWalker walker) { active.removeHandler(walker); }
    @Override public void visitTimedStart(TimedPosition position) { active.onEnter(position); }
    @Override public void visitTimedEnd(TimedPosition position) { active.onExit(position); }
    @Override public void visitMergeStart(CellMergeFormat format) { active.pushState(format); }
    @Override public void visitMergeEnd(CellMergeFormat format) { active.popState(format); }
    @Override public void visitGlyph(GlyphBox box) throws Exception { visitLayout(box); }
    @Override public void finish() { if (active != baseChain) { active.flush(); active = baseChain; } }
    @Override public void visitColumnEnd(ColumnLayout2 builder) { active.reset(); }
    @Override public ModelSource getModel() { return active.current(); }
    /** No bounds are kept here, as in NoOpVisitor2: nothing reads them from a session. */
    @Override public BoxMetrics getBounds() { return null; }
    @Override public void visitPacked(long total, NodeBuilder2 builder) {
        ids.total = total;
        ids.scheduler = builder;
    }

    @Override
    public void visitLayout(LayoutNode2 node) throws Exception {
        Renderer context;
        // For example, a depth limit of 3 appends a ClipScope to root and renders into it until
        // begin or finish. Limits 5, 14 or above 16 keep whatever renderer is active.
        switch (node.element.getParent().getDepthLimit()) {
            case 2:
                BlockEncoder block = new BlockEncoder();
                root.addChild(block);
                context = new ChainedRenderer(ids, block);
                break;
            case 3:
                ClipScope scope = new ClipScope();
                root.addChild(scope);
                context = new ChainedRenderer(ids, scope);
                break;
            case 4:
                SaveStateRecord saved = new SaveStateRecord();
                root.addChild(saved);
                context = new ChainedRenderer(ids, saved);
                break;
            case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 15: case 16:
                context = new ParseListener(ids, node);
                break;
            default:
                context = baseChain;
        }
        // A new renderer has finish called at once and then becomes active. The previously active
        // renderer is not flushed here.
        if (context != baseChain) {
            context.finish();
            active = context;
        }
    }

    public CompositeNode getRoot() { return root; }

    @Override
    public boolean isActive() { return true; }
}
