/*
 * Computes and draws an error bar for one chart point. initLayers sets lowerBound and upperBound
 * from the point's value according to the style's valueType. updateBarPositions turns those
 * bounds, and either the point or the series mean, into positions on the chart's primary axis for
 * the three layers. renderEffect then draws lines from the lower and upper layers to the centre
 * layer. getCenterValue and getExtent give the mean and the sample standard deviation of every
 * value in the owning series.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.wmf.math.ValueConverter;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;

public class ErrorBarRenderer extends ShadowEffectBase
{
    @Override
    public LineDrawer getStyleData() {
        return this.owner.state.endEffect;
    }

    @Override
    public void initLayers() {
        // A valueType outside 0 to 4 leaves both bounds as they were.
        switch (this.getStyleData().renderer.valueType) {
            case 0: {
                final ItemBase owner = this.owner;
                final double value = owner.baseValue;
                // Custom amounts come from the stored holders while the chart data is not loaded,
                // and from the point's y error-bar value buffers otherwise (as ErrorBarRenderer2
                // reads the x ones).
                final boolean useStoredValues = owner.state.isLegacy();
                // plus stays 0.0 when the stored holder is empty, while minus is assigned on every
                // branch.
                double plus = 0.0;
                double minus;
                if (useStoredValues) {
                    // Holders are created on first read, so this method leaves extraData and
                    // extraData2 non-null on owner.state.owner.
                    if (owner.state.owner.extraData == null) {
                        owner.state.owner.extraData = new NamedValue2();
                    }
                    if (owner.state.owner.extraData.value == null) {
                        // An empty holder means there is no minus amount.
                        minus = 0.0;
                    }
                    else {
                        final Object stored = owner.state.owner.extraData.value;
                        ObjectConverter.requireNotNull(stored);
                        minus = (Double) stored;
                    }
                }
                else {
                    minus = ChartDataValue.getDoubleValue(owner.state.owner.getCropData().getTertiaryBuffer());
                }
                if (useStoredValues) {
                    if (owner.state.owner.extraData2 == null) {
                        owner.state.owner.extraData2 = new NamedValue2();
                    }
                    if (owner.state.owner.extraData2.value != null) {
                        final Object stored = owner.state.owner.extraData2.value;
                        ObjectConverter.requireNotNull(stored);
                        plus = (Double) stored;
                    }
                }
                else {
                    plus = ChartDataValue.getDoubleValue(owner.state.owner.getCropData().getQuaternaryBuffer());
                }
                // Example: value 10, minus 2 and plus 3 give bounds 8 and 13. The amounts are used
                // as given, so a negative amount moves the bound across the value.
                this.lowerBound = value - minus;
                this.upperBound = value + plus;
                break;
            }
            // Cases 1 to 4 take their bounds from the base-class helpers.
            case 1: {
                this.setBoundsAround(this.owner.baseValue);
                break;
            }
            case 2: {
                this.setBoundsScaled(this.owner.baseValue);
                break;
            }
            case 3: {
                this.recalculateBounds();
                break;
            }
            case 4: {
                this.setBoundsBySampleCount(this.owner.baseValue);
                break;
            }
        }
    }

    @Override
    public void renderEffect() {
        // Direction 0 draws both halves, 1 only the lower half and 2 only the upper half, using
        // the layer positions set by updateBarPositions.
        if (this.getStyleData().renderer.direction == 1 || this.getStyleData().renderer.direction == 0) {
            this.getStyleData().drawSegment(this.primaryLayer.getPosition().duplicate(), new FloatPoint(this.tertiaryLayer.getX(), this.tertiaryLayer.getY()));
            if (this.getStyleData().renderer.hasEndCap) {
                // The end cap is a horizontal stroke 6 units long, centred on the bar's end.
                this.getStyleData().drawSegment(this.primaryLayer.getX() - 3.0f, this.primaryLayer.getY(), this.primaryLayer.getX() + 3.0f, this.primaryLayer.getY());
            }
        }
        if (this.getStyleData().renderer.direction == 2 || this.getStyleData().renderer.direction == 0) {
            this.getStyleData().drawSegment(this.secondaryLayer.getPosition().duplicate(), new FloatPoint(this.tertiaryLayer.getX(), this.tertiaryLayer.getY()));
            if (this.getStyleData().renderer.hasEndCap) {
                this.getStyleData().drawSegment(this.secondaryLayer.getX() - 3.0f, this.secondaryLayer.getY(), this.secondaryLayer.getX() + 3.0f, this.secondaryLayer.getY());
            }
        }
    }

    @Override
    public double getCenterValue() {
        // The cast result is dereferenced at once, so the point's parent has to be a ChartSeries3.
        final ResizableArray points = ObjectConverter.tryCast(this.owner.parent, ChartSeries3.class).points;
        double sum = 0.0;
        final ResizableArray.ObjectIterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                sum += ((ItemBase) iterator.next()).baseValue;
            }
        }
        finally {
            // The iterator is disposed only when it implements Callback.
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }
        // An empty series gives 0.0 / 0, which is NaN.
        return sum / points.size;
    }

    @Override
    public double getExtent() {
        final ResizableArray points = ObjectConverter.tryCast(this.owner.parent, ChartSeries3.class).points;
        // The mean is recomputed here, so the points are walked twice.
        final double centerValue = this.getCenterValue();
        double n = 0.0;
        for (int i = 0; i < points.size; ++i) {
            n += ValueConverter.powerOrNaN(((ItemBase)points.getAt(i)).baseValue - centerValue, 2.0);
        }
        // This uses n - 1. Values 2, 4 and 6 give a mean of 4, squares 4 + 0 + 4 = 8, 8 / 2 = 4
        // and a result of 2. A single point divides 0 by 0 and yields NaN.
        return Math.sqrt(n / (points.size - 1));
    }

    public final void updateBarPositions() {
        final AxisScaleBase axisScaleBase = ObjectConverter.tryCast(ObjectConverter.tryCast(this.owner.parent, ChartSeries3.class).chart.primaryAxis, AxisScaleBase.class);
        final FloatPoint duplicate = this.owner.getHitArea().duplicate();
        // For valueType 3 the centre sits at the series mean instead of the point, and x always
        // follows the point's hit area.
        if (this.getStyleData().renderer.valueType == 3) {
            this.tertiaryLayer.posY = axisScaleBase.valueToPosition(this.getCenterValue());
            this.tertiaryLayer.posX = duplicate.getX();
        }
        else {
            this.tertiaryLayer.posX = duplicate.getX();
            this.tertiaryLayer.posY = duplicate.getY();
        }
        if (this.getStyleData().renderer.direction == 1 || this.getStyleData().renderer.direction == 0) {
            // This reads the bounds set by initLayers, so initLayers has to run first for the
            // positions to match the current data.
            this.primaryLayer.posY = axisScaleBase.valueToPosition(this.lowerBound);
            this.primaryLayer.posX = this.tertiaryLayer.posX;
        }
        if (this.getStyleData().renderer.direction == 2 || this.getStyleData().renderer.direction == 0) {
            this.secondaryLayer.posY = axisScaleBase.valueToPosition(this.upperBound);
            this.secondaryLayer.posX = this.tertiaryLayer.posX;
        }
    }

    public ErrorBarRenderer(final ItemBase itemBase) {
        this.attachTo(itemBase);
    }
}
