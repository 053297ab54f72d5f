package app.codec2;

/// <summary>
/// Pairs an item with its computed bounds.
/// </summary>
public final class LayoutPair {
    /// Source item
    public Brush source;

    /// Graphical bounds
    public FloatRect layout;

    public LayoutPair(Brush item, FloatRect clip) throws Exception {
        // source must be assigned before the bounds calculation below reads it.
        this.source = item;

        // Calculate bounds 
        FloatRect bounds = new BoundsCalculator().calculate(this.source);

        // Combine the given rectangle with the calculated bounds
        this.layout = FloatRect.union(clip, bounds);
    }
}
