/*
 * Base for a chart shadow element that keeps three transform layers and a lower/upper bound pair.
 * Subclasses supply the style data, centre value, extent, layer setup and rendering. attachTo
 * records the owner, runs initLayers and adds the layers as children, and measure resets all three
 * to the target size. draw renders only when the owner is visible and not hidden, inside position
 * setup built from the parent's bounds.
 */
package app.chart2;

import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.registry.ObjectConverter;

public abstract class ShadowEffectBase extends AxisElement {
    public ItemBase owner;
    public TransformState primaryLayer = new TransformState();
    public TransformState secondaryLayer = new TransformState();
    public TransformState tertiaryLayer = new TransformState();
    public double lowerBound;
    public double upperBound;

    public abstract LineDrawer getStyleData();

    /**
     * Bounds sit one overlap either side of the centre: centre 10 with overlap 2 gives 8 and 12.
     */
    public final void setBoundsAround(double ca) {
        lowerBound = ca - getStyleData().renderer.getOverlap();
        upperBound = ca + getStyleData().renderer.getOverlap();
    }

    /**
     * Here the overlap is scaled by the extent: centre 10, extent 3 and overlap 2 give 4 and 16.
     */
    public final void recalculateBounds() {
        final double ca = getCenterValue();
        final double sf = getExtent();
        final double bg = getStyleData().renderer.getOverlap();

        lowerBound = ca - sf * bg;
        upperBound = ca + sf * bg;
    }

    public final void setBoundsScaled(double value) {
        lowerBound = Calculations.ordinalPolar(getStyleData().renderer.getOverlap(), value, 100.0, value);
        upperBound = Calculations.computeArcProgress(getStyleData().renderer.getOverlap(), value, 100.0, value);
    }

    public final void setBoundsBySampleCount(double ca) {
        // owner.parent must be a ChartSeries3. With zero samples the divisor is 0.0, so the bounds
        // become infinite, or NaN when the extent is also zero.
        final int nSamples = (ObjectConverter.cast(owner.parent,
                ChartSeries3.class))
                .points.size();
        final double sf = getExtent();

        // Example: centre 10, extent 2 and four samples give 10 minus and plus 2/2, so 9 and 11.
        lowerBound = ca - sf / Math.sqrt(nSamples);
        upperBound = ca + sf / Math.sqrt(nSamples);
    }

    public abstract double getCenterValue();

    public abstract double getExtent();

    public final void attachTo(ItemBase chart) {
        this.owner = chart;
        // primaryLayer starts fresh before initLayers, so the three layers keep whatever
        // initLayers left in them.
        primaryLayer = new TransformState();
        initLayers();
        addChild(primaryLayer);
        addChild(secondaryLayer);
        addChild(tertiaryLayer);
    }

    public abstract void initLayers();

    @Override
    public void measure(Size2F targetSize) {
        primaryLayer.reset(targetSize);
        secondaryLayer.reset(targetSize);
        tertiaryLayer.reset(targetSize);
    }

    public abstract void renderEffect();

    @Override
    public void draw() {
        if (!owner.isVisible() || owner.state.hidden) {
            return;
        }

        // parent must be a ChartSeries3; its model supplies the chart context for the position
        // helper.
        final ChartContext layout = (ObjectConverter.cast(parent,
                ChartSeries3.class))
                .model.chart;
        final RectangleF bounds = new RectangleF(parent.x(), parent.y(), parent.width,
                parent.height);

        final PositionHelper positionHelper = new PositionHelper(layout);
        positionHelper.attachBounds(bounds.copy());
        // The finally block runs attachToOwner even when renderEffect throws, so it follows every
        // attachBounds call.
        try {
            renderEffect();
        } finally {
            positionHelper.attachToOwner();
        }
    }

    @Override
    public void arrange(Size2F targetSize) {
        for (AxisElement e : getChildren()) {
            // A missing child is not allowed here.
            if (e == null) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public int getKind() {
        return 3;
    }
}
