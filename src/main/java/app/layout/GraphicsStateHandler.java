package app.layout;

import app.codec2.ClipShape;
import app.codec2.GraphicsStateWrapper;
import app.codec2.ReferenceSpec;

	/**
	 * Only builds models: isActive is false, getOutline is null, and the other callbacks do
	 * nothing.
	 */
	public final class GraphicsStateHandler implements ChartVisitor
	{
	    public IdGenerator sourceState = new IdGenerator();

	    public GraphicsStateWrapper builder;

	    public LayoutChain processor;

	    @Override
	    public final ModelSource buildFirst(TextNodeState tree)
	    {
	        // Ignores tree and returns a new BufferFactory on every call.
	        return new BufferFactory();
	    }

	    @Override
	    public final ModelSource buildSecond(BlockOp ko) throws Exception
	    {
	        // processor is null until start runs, so this call and getDefaultModel must come after
	        // start.
	        return this.processor.process(ko);
	    }

	    @Override
	    public final ModelSource getDefaultModel()
	    {
	        return this.processor.getDefaultState();
	    }

	    @Override
	    public final void reset()
	    {
	    }

	    @Override
	    public final void setOptions(ReferenceSpec lq)
	    {
	    }

	    /**
	     * Each start makes a new builder and chain but reuses sourceState, overwriting its total
	     * and scheduler.
	     */
	    @Override
	    public final void start(long offset, NodeBuilder2 scheduler)
	    {
	        this.sourceState.total = offset;
	        this.sourceState.scheduler = scheduler;

	        this.builder = new GraphicsStateWrapper();

	        this.processor = new LayoutChain(this.sourceState, this.builder);
	    }

	    @Override
	    public final void addHandler(ChainWalker handler)
	    {
	    }

	    @Override
	    public final void applyChange(ColumnLayout2 change)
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
	    public final ClipShape getOutline()
	    {
	        return null;
	    }

	    @Override
	    public final void removeHandler(ChainWalker handler)
	    {
	    }

	    @Override
	    public final void onEnter(TimedPosition handler)
	    {
	    }

	    @Override
	    public final void onExit(TimedPosition handler)
	    {
	    }

	    @Override
	    public final void pushState(CellMergeFormat state)
	    {
	    }

	    @Override
	    public final void popState(CellMergeFormat state)
	    {
	    }

	    @Override
	    public final void onGlyph(GlyphBox glyph)
	    {
	    }

	    @Override
	    public final void onElement(ColumnLayout2 renderer)
	    {
	    }

	    @Override
	    public final void onLayout(LayoutNode2 layout)
	    {
	    }

	    @Override
	    public final void flush()
	    {
	    }
	}
