package app.layout;

/**
 * Lays a chain part out again for ChainLayoutHelper and tells which part the layout ended on:
 * a line part is fitted (LineBreakLayout.fitLine, spans built first when asked) and node is the
 * last part placed; any other part goes through LayoutEngine.layoutItem and node is the part
 * itself.
 */
public final class TextRunResolver
{
    /** The part the last resolve ended on. */
    public LayoutNode10 node;

    private final LineBreakLayout lines = new LineBreakLayout();
    private LayoutEngine engine;

    public void resolveState(LayoutNode10 part, int budget, boolean prepare) throws Exception
    {
        if (part instanceof ContainerNode)
        {
            if (prepare)
                part.prepare();
            ContainerNode last = lines.fitLine((ContainerNode) part, budget);
            node = last != null ? last : part;
            return;
        }
        if (engine == null)
            engine = new LayoutEngine();
        engine.layoutItem(part);
        node = part;
    }
}
