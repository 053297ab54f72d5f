package app.chart2;

public class LayoutNode extends ItemBase {
    /** Guards counter, the last serial handed to a CacheNode (see its constructor). */
    public static final Object lock = new Object();
    public static long counter;

    public ShapeRenderer textLayout;

    public LayoutNode(TextPortionState state) {
        super(state);
        addChild(textLayout = new ShapeRenderer(state.owner.getModelHolder(), state.props));
    }

    /**
     * Measures and arranges the marker at the given size and takes on its size. A filled radar
     * series (type 72) draws no markers: the node collapses to zero and hides the marker instead.
     */
    @Override
    public void measure(Size2F size) {
        AxisElement renderer = textLayout;
        renderer.measure(size);
        renderer.arrange(size);

        if (state.props.series.type == 72) {
            width = 0f;
            height = 0f;
            textLayout.visible = false;
        } else {
            width = textLayout.width;
            height = textLayout.height;
        }
    }

    @Override
    public void place(Size2F deviceSize) {
        if (textLayout == null) {
            throw null;
        }
    }

    @Override
    public app.drawing3.FloatPoint getHitArea() {
        return new app.drawing3.FloatPoint(getBounds().getX(), getBounds().getY());
    }

    @Override
    public app.drawing3.FloatPoint createHandle(TextBox bounds) {
        return new app.drawing3.FloatPoint(getBounds().getX(), getBounds().getY());
    }

    /**
     * Left empty because the text is already arranged inside measure.
     */
    @Override
    public void arrange(Size2F size) {
    }
}
