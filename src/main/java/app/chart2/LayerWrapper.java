/*
 * Wraps a Presentation as a ParentProvider whose parent is that presentation, and carries layer
 * settings: two scale ratios set to 73 and 1, a render options buffer, state -1 and count 0.
 */
package app.chart2;

public class LayerWrapper implements ParentProvider
{
    public ParentProvider delegate;
    public final ScalingRatio header;
    public final ScalingRatio trailer;
    public final RenderOptions3 buffer;
    public byte state;
    public int count;
    
    public LayerWrapper(final Presentation delegate) {
        this.delegate = delegate;
        this.count = 0;
        this.state = -1;
        this.buffer = new RenderOptions3();
        (this.header = new ScalingRatio()).setScaleRatio(73);
        (this.trailer = new ScalingRatio()).setScaleRatio(1);
    }
    
    @Override
    public final ParentProvider getParent() {
        return this.delegate;
    }
}
