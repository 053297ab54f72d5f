/*
 * Implements ChartVisitor so that only model requests produce output. visitPacked stores the
 * offset and scheduler in sourceState and builds a fresh GraphicsStateWrapper and ChainedRenderer
 * over them. visitNode(BlockOp) and getModel then delegate to that renderer, while
 * visitNode(TextNodeState) returns a new BufferFactory and needs no prior visitPacked.
 */
package app.layout;

import app.codec2.GraphicsStateWrapper;
import app.codec2.ReferenceSpec;

	/**
	 * Only builds models: isActive is false, getBounds is null, and the other callbacks do
	 * nothing.
	 */
	public final class GraphicsStateHandler implements ChartVisitor
	{
	    public IdGenerator sourceState = new IdGenerator();

	    /**
	     * Replaced on every visitPacked and handed to the new ChainedRenderer; nothing else in
	     * this class reads it.
	     */
	    public GraphicsStateWrapper builder;

	    public ChainedRenderer processor;

	    @Override
	    public final ModelSource visitNode(TextNodeState tree)
	    {
	        // Returns a new BufferFactory on each call and does not touch processor.
	        return new BufferFactory();
	    }

	    @Override
	    public final ModelSource visitNode(BlockOp ko) throws Exception
	    {
	        // processor is null until visitPacked runs, so this call and getModel must come after
	        // visitPacked.
	        return this.processor.buildSecond(ko);
	    }

	    @Override
	    public final ModelSource getModel()
	    {
	        // Reads from the renderer created by the most recent visitPacked.
	        return this.processor.current();
	    }

	    @Override
	    public final void reset()
	    {
	    }

	    @Override
	    public final void visitReference(ReferenceSpec lq)
	    {
	    }

	    /**
	     * Each visitPacked makes a new builder and chain but reuses sourceState, overwriting its total
	     * and scheduler.
	     */
	    @Override
	    public final void visitPacked(long offset, NodeBuilder2 scheduler)
	    {
	        this.sourceState.total = offset;
	        this.sourceState.scheduler = scheduler;

	        this.builder = new GraphicsStateWrapper();

	        this.processor = new ChainedRenderer(this.sourceState, this.builder);
	    }

	    @Override
	    public final void visitChainStart(ChainWalker handler)
	    {
	    }

	    @Override
	    public final void visitColumnStart(ColumnLayout2 change)
	    {
	    }

	    @Override
	    public final void finish()
	    {
	    }

	    @Override
	    public final boolean isActive()
	    {
	        return false;
	    }

	    @Override
	    public final BoxMetrics getBounds()
	    {
	        return null;
	    }

	    @Override
	    public final void visitChainEnd(ChainWalker handler)
	    {
	    }

	    @Override
	    public final void visitTimedStart(TimedPosition handler)
	    {
	    }

	    @Override
	    public final void visitTimedEnd(TimedPosition handler)
	    {
	    }

	    @Override
	    public final void visitMergeStart(CellMergeFormat state)
	    {
	    }

	    @Override
	    public final void visitMergeEnd(CellMergeFormat state)
	    {
	    }

	    @Override
	    public final void visitGlyph(GlyphBox glyph)
	    {
	    }

	    @Override
	    public final void visitColumnEnd(ColumnLayout2 renderer)
	    {
	    }

	    @Override
	    public final void visitLayout(LayoutNode2 layout)
	    {
	    }

	    @Override
	    public final void begin()
	    {
	    }
	}
