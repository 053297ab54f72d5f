/*
 * Fills the shared style slots from a chart's table style and reports whether anything changed.
 * One registered INSTANCE serves every item. In hasChanges, the fill is taken from the title
 * style's outline edge, with the path factory's fill format as a fallback, and eight line styles
 * are filled from the title style's eight edges. applyTo reads the fill style's state from the
 * wrapper's helper, while matching and copying are passed to the base class's style comparison and
 * assignment.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class ChartFormatHandler extends StyleBase {
    /**
     * Created with no diagram properties and registered in the static block when the class is
     * first initialized.
     */
    public static final ChartFormatHandler INSTANCE = new ChartFormatHandler(null);

    static {
        register(INSTANCE);
    }

    @Override
    public CacheNode forItem(Object item) {
        // The item must be a SmartArtWrapper or the cast throws. Whatever its sheet type, the
        // shared INSTANCE is returned.
        SmartArtWrapper obj = (SmartArtWrapper) item;
        ObjectConverter.isInstanceOfType(obj.getSheet(), GraphicFrame.class);
        return INSTANCE;
    }

    @Override
    public CacheNode createDefault() {
        return INSTANCE;
    }

    @Override
    public void applyTo(Object obj) {
        SmartArtWrapper dataNodeCollection = (SmartArtWrapper) obj;
        fillStyle.readState(dataNodeCollection.helper);
    }

    @Override
    public boolean hasChanges(Object obj) {
        SmartArtWrapper dataNodeCollection = (SmartArtWrapper) obj;
        ChartModel2 props = dataNodeCollection.owner.getTableStyle();
        // When the owner has no table style, nothing is applied and the result is false.
        if (props != null) {
            boolean changed = false;
            changed = applyFill(fillStyle, props.titleStyle.outlineEdge) | changed;
            // The path factory's fill format is tried only when the outline edge changed nothing,
            // so the outline edge takes priority.
            if (!changed) {
                changed = applyFill(fillStyle, props.pathFactory.fillFormat) | changed;
            }
            // The non-short-circuit | makes every applyLine call run even after a change has been
            // found, so all eight line slots are refreshed on each pass.
            changed = applyLine(lineStyle, props.titleStyle.top) | changed;
            changed = applyLine(shadowStyle, props.titleStyle.left) | changed;
            changed = applyLine(glowStyle, props.titleStyle.bottom) | changed;
            changed = applyLine(softEdgeStyle, props.titleStyle.right) | changed;
            changed = applyLine(reflectionStyle, props.titleStyle.diagonal) | changed;
            changed = applyLine(outerShadowStyle, props.titleStyle.inner) | changed;
            changed = applyLine(innerShadowStyle, props.titleStyle.front) | changed;
            changed = applyLine(effectStyle, props.titleStyle.back) | changed;
            return changed;
        }
        return false;
    }

    @Override
    public boolean matches(SyncedValue other) {
        // The argument must be a ChartFormatHandler, or the cast throws a ClassCastException.
        // copyFrom has the same requirement.
        return super.matchesStyle((ChartFormatHandler) other);
    }

    @Override
    public void copyFrom(SyncedValue other) {
        super.assignStyle((ChartFormatHandler) other);
    }

    public ChartFormatHandler(SmartArtWrapper diagramProps) {
        super(diagramProps);
    }

}
