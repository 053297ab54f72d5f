package app.chart2;

public class FormatBinding extends ShapeGroup3 {

    /**
     * Stores the parent shape, then registers itself as a child of its container during
     * construction.
     */
    public FormatBinding(GraphicFrame parentShape, ShapeGroup3 parent3) {
        super(parent3);
        this.shape = parentShape;
        this.getContainer().registerSlideEntry(this);
    }

    /** The graphic frame this binding stands for (getShapeData, the shape the serializers and bindings read). */
    @Override
    public Shape getShapeData() {
        return (GraphicFrame) this.shape;
    }
}
