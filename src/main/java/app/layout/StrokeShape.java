package app.layout;

public abstract class StrokeShape extends ShapeElement implements HasOptions {
    
    public ItemNodeList strokeStyle;

    public FillStyleBase fillPaint;
    
    /**
     * Fill and stroke are copied so the duplicate does not share them with the source.
     */
    @Override
    public ShapeElement duplicate(boolean includeChildren, PairConsumer memo) {
        StrokeShape shape = (StrokeShape) super.duplicate(includeChildren, memo);
        
        if(fillPaint != null)
            shape.fillPaint = fillPaint.copy();
        if(strokeStyle != null)
            shape.strokeStyle = strokeStyle.copy();
        
        return shape;
    }
    
    public final void setParaProps(FillStyleBase paraProps) {
        this.fillPaint= paraProps;
    }
    
    /**
     * getParaProps never returns null, so this only tests whether either opacity (fore or back) is below 1.
     */
    public boolean hasInvisibleBounds() throws Exception {
        return getParaProps() != null && (getParaProps().getScale() < 1 || getParaProps().getHeight() < 1);
    }
    
    public ItemNodeList getFill3() {
        return this.strokeStyle;
    }

    /**
     * An inheriting fill is resolved through the parent node's container. The result is null
     * when there is no such container.
     */
    @Override
    public final FillStyleBase getOptions() {
        if (!(getParaProps() instanceof InheritFillStyle))
            return getParaProps();
        Node2 context = getParentNode();
        ShapeNode shape = context instanceof ShapeNode ? (ShapeNode) context : null;
        if (shape != null && shape.container instanceof HasOptions)
            return ((HasOptions) shape.container).getOptions();
        return null;
    }
    
    /**
     * Creates a DelegatingNode on first access, so calling this getter can change fillPaint.
     */
    public final FillStyleBase getParaProps() {
        if (fillPaint == null)
            fillPaint = new DelegatingNode();
        return fillPaint;
    }
    
}
