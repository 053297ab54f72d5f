package app.chart2;

public class ChartPartContainer extends ChartElement2 implements TaggedStyle {

    public GroupShape subPart;

    public ChartPartContainer(ParentProvider dp) {
        super(dp, new ResourceContext());
    }

    @Override
    public FontBundle getTextFormatting() {
        return getStyles();
    }

    /**
     * The constructor stores a ResourceContext in shapeIdHolder, so this cast holds unless data is
     * replaced.
     */
    public final ResourceContext getStyles() {
        return (ResourceContext) shapeIdHolder;
    }

    /**
     * The sub part is created once, and its group state is reassigned from the bounds on every
     * call, so it follows the latest bounds (getBounds).
     */
    public final GroupShape getSubPart() {
        if (subPart == null)
            subPart = new GroupShape(this);

        FrameBounds p = this.getBounds();
        subPart.getGroupState().assign(p.x, p.y, p.width, p.height, p.opacity,
                p.hAlign, p.vAlign);
        return subPart;
    }

    /**
     * subPart is created only by getSubPart, so that must have been called before rendering.
     */
    @Override
    public void drawShape(BaseRenderer va, Renderer mx, NoOpSink sg) {
        subPart.drawShape(va, mx, sg);
    }

    @Override
    public SeriesPoint getShapeIdHolder() {
        return getStyles();
    }

}
