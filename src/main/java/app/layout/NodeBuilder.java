package app.layout;

public abstract class NodeBuilder extends LinkedNodeList
{
    public Layer context;
    public LinkedCursor workQueue;
    public int iterations;
    public ObjectQueueHolder pendingQueue;
    /** Set once a layout pass has run off the end of the builder's nodes. */
    public boolean finished;

    public NodeBuilder(final Layer context)
    {
        super();
        // Starts at -1 so the first layout pass counts as 0. The count is never reset by
        // runLayout.
        this.iterations = -1;
        this.context = context;
    }

    /**
     * Resets the cached order index of all containers below the given node.
     *
     * @param gp The node to start from.
     */
    /**
     * Marks the order indices under this builder dirty: they are reset to the Integer.MIN_VALUE
     * that getOrderIndex treats as uncomputed, so they are recomputed there.
     */
    public final void markDirty()
    {
        markDirty(this, Integer.MIN_VALUE);
    }

    public static void markDirty(final LayoutNode5 gp)
    {
        markDirty(gp, -1);
    }

    private static void markDirty(final LayoutNode5 gp, final int orderIndex)
    {
        // getOrderIndex writes -1 here for containers that get no index; markDirty() writes
        // Integer.MIN_VALUE. Line boxes (type 32) mark their containers, other lists recurse, and
        // anything else is left alone.
        if (gp.getNodeType() == 32)
        {
            for (ContainerNode k = ((LineBox) gp).firstRenderer; k != null; k = (ContainerNode) k.prevSibling)
            {
                k.orderIndex = orderIndex;
            }
            return;
        }
        if (gp instanceof LinkedNodeList)
        {
            for (LayoutNode5 h = ((LinkedNodeList) gp).firstNode; h != null; h = h.previous)
            {
                markDirty(h, orderIndex);
            }
        }
    }

    public LineBox buildBox(final BreakRun br) throws Exception
    {
        br.getTypeCode();
        final LineBox x0 = new LineBox();
        Story ct;
        // An empty builder gets a first story holding the box. Otherwise br is appended to the run
        // before the work queue's position, and the box goes at the end of the last story.
        if (this.isEmpty())
        {
            ct = Story.create(this.getDepthLimit());
            this.attachChild(null, null, ct);
            ct.attachChild(null, null, x0);
        }
        else
        {
            this.getWorkQueue();
            final LinkedCursor zm2 = this.getWorkQueue();
            if (zm2 == null)
            {
                throw null;
            }
            final LinkedCursor zm3 = new LinkedCursor(zm2);
            zm3.movePrevious();
            ((BreakRun) zm3.skipDeleted()).copyBreakTo(br);
            ct = (Story) this.lastNode;
            ct.attachChild(ct.lastNode, null, x0);
        }
        x0.setStyle(br.sectionDef);
        // Story and builder styles are taken from br only with inline info.
        if (this.hasInlineInfo())
        {
            ct.setStyle((ParagraphStyle) br.headerRef);
            this.setStyle((RenderSettings3) br.footerRef);
        }
        return x0;
    }

    /**
     * Lays out pending nodes, handling queued messages first, until nothing is left.
     *
     * @param q Node after which a pass stops, or <code>null</code>.
     * @return <code>true</code> if messages are still queued.
     * @throws Exception Processing error.
     */
    public final boolean runLayout(final LayoutPart2 q) throws Exception
    {
        try
        {
            // popReflowState in finally balances this call even when a pass throws.
            this.pushReflowState(2);
            do
            {
                // Queued messages are handled before each pass. Passes repeat while handling
                // leaves new messages queued.
                if (this.hasPendingWork())
                {
                    final ObjectQueueHolder pendingQueue = this.pendingQueue;
                    final int n = 2;
                    final Object[] pendingElements = new Object[n];
                    while (!(pendingQueue.queue.size() <= 0))
                    {
                        // Each entry is the two-element array built by forwardMessage; only the
                        // ArgList is used.
                        System.arraycopy(pendingQueue.queue.removeFirst(), 0, pendingElements, 0, n);
                        final ArgList arg = (ArgList) pendingElements[1];
                        arg.owner.handleAsyncMessage(arg);
                    }
                }
                if (!this.finished)
                {
                    // This cap counts every pass of this builder, across calls.
                    if (++this.iterations > 100000)
                    {
                        throw new IllegalStateException("Infinite loop detected.");
                    }
                    final LayoutEngine wm2 = new LayoutEngine();
                    LayoutPart2 node = this.getFirst();
                    boolean hit = false;
                    int u = 0;
                    while (node != null && !hit)
                    {
                        // The pass stops after laying out the node whose prevSibling is q, so q
                        // itself is not laid out in that pass.
                        hit = (q != null && (node.prevSibling == q));
                        wm2.layoutItem(node);
                        if (node.hasContainer())
                        {
                            node = node.prevSibling;
                        }
                        else
                        {
                            if (++u > 100000)
                            {
                                throw new IllegalStateException("Infinite loop detected.");
                            }
                            node = this.getFirst();
                            hit = false;
                        }
                    }
                    // Only running off the end marks the builder finished; stopping at q does not.
                    if (node == null)
                    {
                        this.finished = true;
                    }
                }
            }
            while (this.hasPendingWork());
            this.hasPendingWork();
            return this.hasPendingWork();
        }
        finally
        {
            this.popReflowState();
        }
    }

    @Override
    public final void onAttach(final LayoutNode5 gp)
    {
        // A builder cannot be attached below another node.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void forwardMessage(final Object layoutInstance, final ArgList arg)
    {
        if (this.pendingQueue == null)
        {
            this.pendingQueue = new ObjectQueueHolder();
        }
        final int kind = arg.kind;
        // This entry layout must match the two-slot copy in runLayout.
        this.pendingQueue.queue.addLast(new Object[]{layoutInstance, arg});
    }

    public final LineBox createLeafBox(final BreakRun br) throws Exception
    {
        br.getTypeCode();
        // Unlike buildBox, this always appends a fresh story after the last node and uses neither
        // the work queue nor the header and footer styles.
        final LinkedNodeList cb = Story.create(this.getDepthLimit());
        this.attachChild(this.lastNode, null, cb);
        final LineBox x0 = new LineBox();
        cb.attachChild(null, null, x0);
        x0.setStyle(br.sectionDef);
        return x0;
    }

    public final Layer getContext()
    {
        return this.context;
    }

    /**
     * Checks if there are queued messages to process.
     *
     * @return <code>true</code> if there are queued messages, <code>false</code> otherwise.
     */
    public final boolean hasPendingWork()
    {
        final ObjectQueueHolder pendingQueue = this.pendingQueue;
        return pendingQueue != null && !(pendingQueue.queue.size() <= 0);
    }

    public final LinkedCursor getWorkQueue()
    {
        if (this.workQueue == null)
        {
            this.workQueue = new LinkedCursor();
        }
        return this.workQueue;
    }

    public final LinkedCursor getCursor()
    {
        return getWorkQueue();
    }

    public final LinkedCursor getChildren()
    {
        return getWorkQueue();
    }

    @Override
    public final void onStyleChanged()
    {
    }

    public boolean isSplittable()
    {
        return false;
    }

    public boolean hasInlineInfo()
    {
        return false;
    }

    @Override
    public final int getNodeType()
    {
        return 1;
    }

    /**
     * Returns the value passed to {@link Story#create(int)} for new stories.
     */
    public abstract int getDepthLimit();

    public boolean canFlowLines()
    {
        return true;
    }

    @Override
    public final NodeBuilder getParent()
    {
        return this;
    }
}
