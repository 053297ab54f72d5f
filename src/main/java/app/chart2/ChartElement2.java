package app.chart2;

/**
 * components, flags and shapeIdHolder live on Shape and are read here through casts. They must hold a
 * ShapeStyleBase, a FlagSet and a FontBundle, or the getters throw.
 */
public class ChartElement2 extends Shape implements ShapeHolder {

    public ShapeStyleBase getLegendFormat() {
        return (ShapeStyleBase) components;
    }

    @Override
    final public FlagSet getFlagSet() {
        return (FlagSet) flags;
    }

    /**
     * Every constructor calls this after the super constructor, replacing bounds and flags.
     */
    public final void initComponents() {
        bounds = new FrameBounds();
        flags = new ShapeFlags2();
    }

    @Override
    public SeriesPoint getShapeIdHolder() {
        return getTextFormatting();
    }

    public ChartComponents getStyleSet() {
        return getLegendFormat();
    }

    public FontBundle getTextFormatting() {
        return (FontBundle) shapeIdHolder;
    }

    /**
     * Always true for this element.
     */
    public boolean needsRendering() {
        return true;
    }

    public ChartElement2(ParentProvider parentProvider) {
        super(parentProvider, new FontBundle(), new ShapeStyleBase());
        initComponents();
    }

    public ChartElement2(ParentProvider parentProvider, FontBundle shapeId) {
        super(parentProvider, shapeId, new ShapeStyleBase());
        initComponents();
    }

    public ChartElement2(ParentProvider parentProvider, FontBundle shapeId, ShapeStyleBase styles) {
        super(parentProvider, shapeId, styles);
        initComponents();
    }
}
