package app.layout;

public abstract class LayoutStrategy {
    public LayoutPart2 handler;
    public LayoutPart owner;

    public abstract boolean isTrailing();

    public abstract boolean isValid();

    public abstract boolean needsRedraw();

    public LayoutStrategy(LayoutPart owner) {
        this.owner = owner;
    }

    public static LayoutStrategy create(BlockLayoutBox part) {
        // The casts require the row (part.owner) to be a LayoutNode6 whose owner is a TableLayoutNode
        // carrying RenderSettings. italicEnabled selects ChildIterator, otherwise ChainedCursor.
        RenderSettings settings = (RenderSettings) ((TableLayoutNode) ((LayoutNode6) part.owner).owner).style;
        return settings.italicEnabled ? new ChildIterator(part) : new ChainedCursor(part);
    }
}
