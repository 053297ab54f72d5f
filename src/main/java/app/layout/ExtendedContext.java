/*
 * Describes a gradient fill made of colour stops weighted from 0 to 1, a shape extension that
 * builds the gradient geometry from a rectangle, an optional ramp transform, a wrap flag and a
 * spread mode. Stops, shape and ramp are created on first access by their getters, so code should
 * read them through the getters rather than the fields. createRenderObject resolves the shape and
 * sizes the target rectangle. It then builds a RenderState array, adding synthetic stops at 0 and
 * 1 where the ends are missing and widening a bare two-stop gradient to six even stops. render
 * instead builds a simpler gradient from the stop list and its first and last colours.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.MathUtil2;
import app.codec2.RenderState;
import app.codec2.TransformableShape;
import java.util.ArrayList;

public class ExtendedContext extends FillStyleBase
{
    /**
     * Assigning this field directly leaves shapeOverridden unchanged; setShape sets both.
     */
    public Extension shape;
    public ArrayList<SortKey> stops;
    public boolean wrapFlag;
    public int spreadMode;
    public AffineTransform rampOptions;
    /**
     * Set only by setShape; while false, createRenderObject prefers the shape of the fill resolved
     * from the paragraph style.
     */
    public boolean shapeOverridden = false;

    @Override
    public final FillStyleBase copy()
    {
        ExtendedContext copy = new ExtendedContext();
        copy.wrapFlag = this.wrapFlag;
        copy.spreadMode = this.spreadMode;

        // Stops are copied one by one with copied brushes, so the copy shares no stop objects with
        // this fill.
        for (SortKey stop : this.getStops())
        {
            ArrayList<SortKey> copyStops = copy.getStops();
            SortKey stopCopy = new SortKey();
            stopCopy.brush = stop.getBrush().copy();
            stopCopy.weight = stop.weight;
            copyStops.add(stopCopy);
        }

        // Going through setShape means a copy always has shapeOverridden set, and getRamp gives
        // the copy a ramp even when this fill had none.
        copy.setShape(this.getShape().next());
        copy.rampOptions = this.getRamp().copy();
        return copy;
    }

    public final void setShape(Extension value)
    {
        shape = value;
        shapeOverridden = true;
    }

    public final SortKey lastStop()
    {
        return getStops().size() == 0
                        ? null
                        : getStops().get(getStops().size() - 1);
    }

    public final SortKey firstStop()
    {
        return getStops().size() == 0 ? null : getStops().get(0);
    }

    /**
     * True when the last stop sits short of weight 1 (e.g. 0.7), so a synthetic end stop is
     * needed; false when there are no stops.
     */
    public final boolean hasEndStop()
    {
        return lastStop() != null && !MathUtil2
                        .approxEquals(lastStop().weight, 1.0);
    }

    /**
     * True when the first stop lies above weight 0 (e.g. 0.3), so a synthetic start stop is
     * needed; false when there are no stops.
     */
    public final boolean hasStartStop()
    {
        return firstStop() != null
                        && !MathUtil2.isZero(firstStop()
                                        .weight);
    }

    public final AffineTransform getRamp()
    {
        return rampOptions == null
                        ? rampOptions = new AffineTransform()
                        : rampOptions;
    }

    public final Extension getShape()
    {
        return shape == null
                        ? shape = new LineProperties2()
                        : shape;
    }

    public final ArrayList<SortKey> getStops()
    {
        return stops == null
                        ? stops = new ArrayList<>()
                        : stops;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;

        // Type compatibility is left to super.equals before the cast; stops are compared as
        // ordered lists.
        if (super.equals(o))
        {
            ExtendedContext that = (ExtendedContext) o;

            result = that.wrapFlag == this.wrapFlag && that.spreadMode == this.spreadMode
                            && ChartXmlWriter.equalsOrBothNull(that.getRamp(), this.getRamp())
                            && ChartXmlWriter.equalsOrBothNull(that.getShape(), this.getShape())
                            && FontUtils.listsEqual(
                                            that.getStops(), this.getStops());
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // XOR of the parts, each read through a getter so none is null; stop hashes are XORed in,
        // so stop order does not change the hash.
        int hashCound = getFillType() ^ getRamp().hashCode()
                        ^ spreadMode ^ DoubleFormatter.hashBoolean(wrapFlag)
                        ^ getShape().hashCode();

        for (SortKey stop : getStops())
            hashCound ^= stop.hashCode();

        return hashCound;
    }

    @Override
    public final double getAngle()
    {
        // Only a LineProperties2 shape yields an angle, taken from its width; any other shape
        // gives 0.
        Extension shape = getShape();
        LineProperties2 shapeProperties = shape instanceof LineProperties2
                        ? (LineProperties2) shape
                        : null;

        return shapeProperties != null
                        ? shapeProperties.width.getAngle()
                        : 0.0;
    }

    @Override
    public final GraphicsObject render(ElementState state)
                    throws Exception
    {
        // No stops gives an empty object; otherwise the gradient runs from the first stop's colour
        // to the last stop's.
        if (getStops().size() == 0)
            return GraphicsObject.createEmpty();

        Color2 from = firstStop().getBrush().resolveColor(
                        state.readResult(),
                        state.pageContext);

        Color2 to = lastStop().getBrush().resolveColor(
                        state.readResult(),
                        state.pageContext);

        return NodeUtil.createGradientFill(
                        ShapeTypes.buildStops(getStops(),
                                        state.readResult()),
                        from,
                        to,
                        false);
    }

    @Override
    public final Color2 getDefaultColor(ElementState state)
                    throws Exception
    {
        return getStops().size() > 0
                        ? getStops().get(0).getBrush().resolveColor(
                                        state.readResult(),
                                        state.pageContext)
                        : Color2.Black;
    }

    @Override
    public final GraphicsObject createRenderObject(ElementState state)
                    throws Exception
    {
        FillStyleBase fill = state.style.resolveParagraph(state);
        ExtendedContext other = fill instanceof ExtendedContext ? (ExtendedContext) fill : null;

        // The resolved style's shape is used unless this fill's shape was set explicitly or the
        // style gives none.
        Extension shape = other != null ? other.getShape() : null;
        if (shapeOverridden || shape == null)
            shape = this.getShape();
        if (shape == null)
            return GraphicsObject.createEmpty();

        shape.process(state);

        // The field is tested directly so rendering creates no ramp; when one exists, the buffer
        // is transformed first.
        FloatRect buffer = this.rampOptions != null
                        ? this.getRamp().transformRect(state.buffer)
                        : state.buffer;

        // A rectangle near zero in both sides gives nothing; a single zero side becomes 1, e.g. 0
        // by 50 is drawn as 1 by 50.
        if (MathUtil2.isNearZero(buffer.width)
                        && MathUtil2.isNearZero(buffer.height))
            return GraphicsObject.createEmpty();

        buffer = new FloatRect(buffer.x, buffer.y,
                        MathUtil2.isNearZero(buffer.width)
                                        ? 1.0f
                                        : buffer.width,
                        MathUtil2.isNearZero(buffer.height)
                                        ? 1.0f
                                        : buffer.height);

        TransformableShape result = shape.createShape(buffer, state, wrapFlag);

        RenderState[] stops = null;
        if (getStops().size() != 0)
        {
            // Example: weights 0.3 and 0.7 give 4 slots, with the first colour at 0 in slot 0, the
            // real stops in slots 1 and 2, and the last colour at 1 in slot 3; weights 0 and 1
            // give just 2 slots.
            int stopCount = this.getStops().size();

            if (hasStartStop())
                stopCount++;

            if (hasEndStop())
                stopCount++;

            stops = new RenderState[stopCount];

            if (hasStartStop())
            {
                SortKey head = firstStop();

                stops[0] = new RenderState(head.getBrush().resolveColor(state.readResult(),
                                state.pageContext), 0.0f);
            }

            if (hasEndStop())
            {
                SortKey tail = lastStop();

                // The pre-decrement fills the last slot without affecting the offset the loop
                // below uses.
                stops[--stopCount] = new RenderState(tail.getBrush().resolveColor(state.readResult(),
                                state.pageContext), 1.0f);
            }

            int offset = this.hasStartStop() ? 1 : 0;
            for (int i = 0; i < getStops().size(); i++)
            {
                SortKey stop = this.getStops().get(i);
                stops[offset + i] = new RenderState(stop.getBrush().resolveColor(state.readResult(),
                                state.pageContext), (float) (stop.weight));
            }

            // Reversed before the two-stop check, so widening sees the final order.
            if (shape.isDone())
                stops = BitHelper.reverse(stops);

            // A two-stop gradient is widened to six stops at 0, 0.2, 0.4, 0.6, 0.8 and 1, with
            // colours interpolated between the two ends.
            if (stops.length == 2)
            {
                Color2 color1 = stops[0].mode;
                Color2 color2 = stops[1].mode;

                stops = new RenderState[6];
                stops[0] = new RenderState(color1, 0.0f);
                stops[1] = new RenderState(FieldOps2.interpolate(color1, color2,
                                0.2f), 0.2f);
                stops[2] = new RenderState(FieldOps2.interpolate(color1, color2,
                                0.4f), 0.4f);
                stops[3] = new RenderState(FieldOps2.interpolate(color1, color2,
                                0.6f), 0.6f);
                stops[4] = new RenderState(FieldOps2.interpolate(color1, color2,
                                0.8f), 0.8f);
                stops[5] = new RenderState(color2, 1.0f);
            }
        }

        // Segments stay null when the fill has no stops.
        result.segments = stops;
        result.channel = 3;
        return result;
    }

    /** The gradient fill kind (1), as {@link #getFillType}. */
    @Override
    public final int getKind()
    {
        return getFillType();
    }

    @Override
    public final int getFillType()
    {
        return 1;
    }
}
