/*
 * Draws a data bar for one numeric cell value, sized from axis limits that the constructor
 * evaluates through the settings' two axes. compute builds a TiledNode of vector shapes inside the
 * cell: the bar, ShapeBuilder shapes for the bordered style, an optional border stroke and a
 * dashed axis line. listReferences fills the bar into a bitmap, encodes it and returns the text
 * with the pixel size. Both methods load the cell value on first use, derive a fraction, map it
 * into the baseSize..maxSize percentage range, and place the bar left or right of an axis position
 * set by the signs of the limits and axisMode. snapBounds, clipBounds and the two snap helpers
 * round geometry to device pixels when pointScaled is set.
 */
package app.chart;

import app.chart.graphics.geom.RectF;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.GraphicsState;
import app.chart.render.draw.LineNode;
import f.g.a.mc.draw.ShapeBuilder;
import f.g.a.mc.draw.ShapeNode;
import f.g.a.mc.draw.TiledNode;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.RasterCanvas;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.Iterator;

public class DataBarRenderer extends FormulaNode
{
    /**
     * Supplies the axis limits, sizes, colours and modes read by both rendering methods.
     */
    public DocumentSettings2 settings;

    /**
     * Static, so one lock is shared by every instance; listReferences holds it while setting the
     * brush and filling, so raster fills from different renderers do not run at the same time.
     */
    public static Object renderLock = new Object();
    /**
     * When false, snapToPoint and snapToPointSize return their input unchanged, so no pixel
     * snapping happens anywhere in the class.
     */
    public boolean pointScaled = false;

    public DataBarRenderer(DocumentSettings2 conds, CellCalculator config, CellValue2 fnode, ArrayList tliRecords)
    {
        super(config, fnode, tliRecords);
        settings = conds;
        // Each axis is evaluated with the given calculator and the result is set as its source.
        // Both rendering methods later cast each axis's getValue() to Double outside their try
        // blocks, so a non-Double value there throws to the caller instead of giving null.
        conds.minAxis().setSource(evaluate(conds.minAxis(), config).value);
        conds.maxAxis().setSource(evaluate(conds.maxAxis(), config).value);
    }

    @Override
    public boolean isVolatile()
    {
        return settings.enabled;
    }

    // Builds the drawing nodes of the data bar inside the given cell bounds.
    @Override
    public TiledNode compute(Bounds targetBounds, double [] pageScale, int scaleStroke, int dpi)
    {
        // Insets the cell by one unit on every side, so a 100 × 20 cell at (0, 0) gives a bar area
        // of 98 × 18 at (1, 1); this inset area also becomes the node outline.
        float renderLeft = targetBounds.x + 1;
        float renderTop = targetBounds.y + 1;
        float renderWidth = targetBounds.width - 2;
        float renderHeight = targetBounds.height - 2;



        Bounds bounds = new Bounds(renderLeft, renderTop, renderWidth, renderHeight);

            // The cell value is loaded lazily on the first call; a calculator from getContext()
            // that is not the node's own context is released after loading, while the node's own
            // context is kept.
            if (value == null)
            {
                CellCalculator cloner = getContext();
                loadValue(cloner);
                if (cloner != context)
                {
                    cloner.release();
                }
            }

        // Only a single value can be drawn; any other count yields no node.
        if (value.getCount() != 1)
            return null;

        ArrayList lines = new ArrayList();

        double minVal = ((Double)settings.minAxis().getValue()).doubleValue();
        double maxVal = ((Double)settings.maxAxis().getValue()).doubleValue();

        try
        {
            // The cast needs a NumberValue; any other type throws, and the catch below turns that
            // into a null result.
            double val = ((NumberValue) value).value;
            float rarea;
            // Equal limits give a fixed fraction: 0 when both are zero or the value is below them,
            // 1 when it is above, and for a value equal to them 1 if the axis types are 6 and 7,
            // otherwise 0.5.
            if (minVal == maxVal) {
                if (minVal != 0.0) {
                    if (val == minVal) {
                        if (settings.minAxis().type == 6 && settings.maxAxis().type == 7)
                        {
                            rarea = 1.0f;
                        }
                        else
                        {
                            rarea = 0.5f;
                        }
                    }
                    else if (val > minVal)
                    {
                        rarea = 1.0f;
                    }
                    else
                    {
                        rarea = 0.0f;
                    }
                }
                else
                {
                    rarea = 0.0f;
                }
            }
            else if (minVal < maxVal && maxVal > 0.0 && settings.minAxis().type == 6 && settings.axisMode == 0)
            {
                // Trace with minVal 10, maxVal 50 and val 30 on a max axis whose type is not 7:
                // (30 − 50) / (10 − 50) = 0.5. A type-7 max axis instead divides the value by
                // minVal.
                rarea = (float)(settings.maxAxis().type == 7?val / minVal:(val - maxVal) / (minVal - maxVal));
            }
            else if (maxVal >= 0.0)
            {
                // Example: minVal 100, maxVal 0 and val 25 give (25 − 0) / (100 − 0) = 0.25;
                // axisMode 1 halves this to 0.125, matching the centred axis position of 0.5 that
                // this mode gets below.
                rarea = (float)(settings.maxAxis().type == 7?val / minVal:(val - maxVal) / (minVal - maxVal));
                if (settings.axisMode == 1)
                {
                    rarea /= 2.0f;
                }
            }
            else if (!(minVal <= 0.0))
            {
                double d;
                switch (settings.axisMode) {
                    case 0:
                        d = Math.abs(val);
                        rarea = (float) (d / (minVal - maxVal));
                        break;
                    case 1:
                        double val2 = Math.max(Math.abs(maxVal), Math.abs(minVal));
                        rarea = (float) ((Math.abs(val) / val2) / 2.0);
                        break;
                    case 2:
                        d = val - maxVal;
                        rarea = (float) (d / (minVal - maxVal));
                        break;
                    default:
                        d = Math.abs(val);
                        rarea = (float) (d / (minVal - maxVal));
                        break;
                }
            }
            else
            {
                // Both limits are at most zero here, with maxVal negative. A type-6 min axis gives
                // |val| / |maxVal|, so val −5 with maxVal −20 gives 0.25; otherwise the fraction
                // is (|val| − |minVal|) / (minVal − maxVal).
                rarea = (float)(settings.minAxis().type == 6?Math.abs(val) / Math.abs(maxVal):(Math.abs(val) - Math.abs(minVal)) / (minVal - maxVal));
                if (settings.axisMode == 1)
                {
                    rarea /= 2.0f;
                }
            }

            // Maps the 0..1 fraction onto baseSize..maxSize of the width. With 10 and 90, a
            // fraction of 0.25 gives (10 + 0.25 * 80) / 100 = 0.30. The maximum clamp runs before
            // the minimum clamp, so if baseSize exceeds maxSize the minimum wins.
            rarea = (settings.baseSize + rarea * (settings.maxSize - settings.baseSize)) / 100.0f;
            if (rarea > settings.maxSize / 100.0f)
            {
                rarea = settings.maxSize / 100.0f;
            }

            if (rarea < settings.baseSize / 100.0f)
            {
                rarea = settings.baseSize / 100.0f;
            }

            // Non-negative values, and negative ones when negativeStyle.mode is 1, use the
            // positive colour; the chosen colour is forced to alpha 255. color2 is opaque white
            // and is the second colour of the bordered style.
            Color2 thisPen = Color2.withAlpha(255, (val >= 0.0 || settings.negativeStyle.mode == 1)?settings.positiveColor():settings.negativeStyle.pen());
            Color2 color2 = Color2.fromArgb(255, 255, 255, 255);
            // A direction of 0 follows Angles.isRightToLeft(): 2 when it is true, 1 otherwise; any
            // other value is used as stored. Under direction 2 a non-negative value grows
            // leftwards from the axis.
            int colorIdx = settings.direction;
            if (colorIdx == 0) {
                if (Angles.isRightToLeft()) {
                    colorIdx = 2;
                } else
                    {
                    colorIdx = 1;
                }
            }
            float biasRatio;
            // biasRatio is the axis position as a fraction of the width. With mixed limits in
            // axisMode 0, minVal 30 and maxVal −10 give 10 / 40 = 0.25 for direction 1 and 30 / 40
            // = 0.75 for direction 2; axisMode 1 puts it at 0.5 and other modes at 0.
            if (maxVal < 0.0 && minVal > 0.0)
            {
                switch (settings.axisMode) {
                    case 0:
                        biasRatio = (float) (colorIdx == 2 ? minVal / (minVal - maxVal) : Math.abs(maxVal) / (minVal - maxVal));
                        break;
                    case 1:
                        biasRatio = 0.5f;
                        break;
                    default:
                        biasRatio = 0.0f;
                        break;
                }
            }
            else if (maxVal >= 0.0)
            {
                // With maxVal at or above zero the axis sits on the right edge for direction 2 and
                // the left edge otherwise; the all-non-positive case below mirrors this, and
                // axisMode 1 overrides both to the middle.
                biasRatio = colorIdx == 2?1.0f:0.0f;
                if (settings.axisMode == 1)
                {
                    biasRatio = 0.5f;
                }
            }
            else if (minVal <= 0.0)
            {
                biasRatio = colorIdx == 2?0.0f:1.0f;
                if (settings.axisMode == 1)
                {
                    biasRatio = 0.5f;
                }
            }
            else
            {
                biasRatio = 0.0f;
            }

            // Collects the child nodes; inner stays null for the solid style and otherwise holds
            // the ShapeBuilder shapes, which are appended after the outline is set.
            TiledNode tiled = new TiledNode();
            Bounds bbox = null;
            Iterable inner;
            // With mixed limits and axisMode not 2, the bar grows left from the axis for a
            // positive value under direction 2 or a negative one under direction 1, and right
            // otherwise. A left-growing bar starts at axis − width·rarea: width 98, biasRatio 0.25
            // and rarea 0.125 put x at 1 + 24.5 − 12.25 = 13.25 before snapping.
            if (maxVal < 0.0 && minVal > 0.0 && settings.axisMode != 2)
            {
                if (colorIdx == 2 && val >= 0.0 || colorIdx == 1 && val < 0.0)
                {
                    bbox = snapBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio - bounds.width * rarea, bounds.location().y), new Vector2F(bounds.width * rarea, bounds.height)));
                    if (settings.borderMode == 0)
                    {
                        ShapeNode child = new ShapeNode(bbox);
                        child.brush = new SolidBrush(thisPen);
                        tiled.addChild(child);
                        inner = null;
                    }
                    else
                    {
                        // The bordered style passes white then bar colour for left-growing bars
                        // and bar colour then white for right-growing ones, so the colour order
                        // follows the direction of growth.
                        inner = ShapeBuilder.buildPath(color2, thisPen, bbox, 5, 1);
                    }
                }
                else
                {
                    bbox = snapBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio, bounds.location().y), new Vector2F(bounds.width * rarea, bounds.height)));
                    if (settings.borderMode == 0)
                    {
                        ShapeNode child = new ShapeNode(bbox);
                        child.brush = new SolidBrush(thisPen);
                        tiled.addChild(child);
                        inner = null;
                    }
                    else
                    {
                        inner = ShapeBuilder.buildPath(thisPen, color2, bbox, 5, 1);
                    }
                }
            }
            else if (colorIdx == 2 && val >= 0.0 || val < 0.0 && (colorIdx == 2 && settings.axisMode == 2 || colorIdx == 1 && settings.axisMode != 2))
            {
                bbox = snapBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio - bounds.width * rarea, bounds.location().y), new Vector2F(bounds.width * rarea, bounds.height)));
                if (settings.borderMode == 0)
                {
                    ShapeNode child = new ShapeNode(bbox);
                    child.brush = new SolidBrush(thisPen);
                    tiled.addChild(child);
                    inner = null;
                }
                else
                {
                    inner = ShapeBuilder.buildPath(color2, thisPen, bbox, 5, 1);
                }
            }
            else
            {
                bbox = snapBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio, bounds.location().y), new Vector2F(bounds.width * rarea, bounds.height)));
                if (settings.borderMode == 0)
                {
                    ShapeNode child = new ShapeNode(bbox);
                    child.brush = new SolidBrush(thisPen);
                    tiled.addChild(child);
                    inner = null;
                }
                else
                {
                    inner = ShapeBuilder.buildPath(thisPen, color2, bbox, 5, 1);
                }
            }

            // The outline is the inset cell area, not the bar, and is set before the ShapeBuilder
            // shapes are appended as children.
            tiled.outline = new ShapeNode(bounds);

            if (inner != null)
            {
                Iterator innerIter = inner.iterator();

                while (innerIter.hasNext())
                {
                    tiled.addChild((ShapeNode)innerIter.next());
                }
            }


            // A border stroke pageScale[0] units wide is drawn around the bar only when
            // context.index is 1 and the clamped width fraction is above zero.
            if (settings.context.index == 1 && rarea > 0.0f)
            {
                Color2 vBrush;
                // Negative values take the negative style's palette entry unless its kind is 1, in
                // which case they share the positive border colour.
                if (val >= 0.0)
                {
                    vBrush = settings.context.getResult();
                }
                else if (settings.negativeStyle.kind != 1)
                {
                    vBrush = settings.negativeStyle.palette.getAlignment(settings.negativeStyle.owner);
                }
                else
                {
                    vBrush = settings.context.getResult();
                }

                Color2 vBrush2 = Color2.withAlpha(255, vBrush);

                ShapeNode line = new ShapeNode(bbox);
                line.stroke = new GraphicsState(vBrush2, (float)pageScale[0] * (1.0f));
                tiled.addChild(line);
            }

            // The dashed axis line is drawn only when the axis lies strictly inside the cell and
            // axisMode is not 2; its x is left + width·biasRatio, e.g. 1 + 98 × 0.25 = 25.5, and
            // it spans the full inset height.
            if (biasRatio > 0.0f && biasRatio < 1.0f && settings.axisMode != 2)
            {
                Color2 curBrush = Color2.withAlpha(255, settings.palette.getAlignment(settings.paletteIndex));
                GraphicsState pen = new GraphicsState(curBrush, (float)pageScale[0] * (1.0f));
                pen.dashType = 0;
                pen.setDashArray(new float [] {1.0f, 1.0f});
                float midTop = bounds.location().x + bounds.width * biasRatio;
                float top = bounds.location().y;
                float yTop = bounds.location().y + bounds.height;

                tiled.addChild(new LineNode(midTop, top, midTop, yTop, pen));
            }

            return tiled;
        }


        catch (Exception e)
        {
            // Any exception inside the try, including a failed cast or a ShapeBuilder failure,
            // makes the method return null, so no node is drawn.
            return null;
        }
    }

    // Renders the data bar to an image and returns the encoded image with its width and height.
    @Override
    public ArrayList listReferences(Bounds bounds) throws Exception
    {
        // Loads the value the same way as compute; unlike compute, the given bounds are used
        // without the one-unit inset.
        if (value == null)
        {
            CellCalculator cloner = getContext();

            loadValue(cloner);

            if (cloner != context)
            {
                cloner.release();
            }
        }

        if (value.getCount() != 1)
        {
            return null;
        }

        ArrayList lines = new ArrayList();

        double minVal = ((Double)settings.minAxis().getValue()).doubleValue();
        double maxVal = ((Double)settings.maxAxis().getValue()).doubleValue();

        try
        {
            double val = ((NumberValue) value).value;

            float rarea;
            if (minVal == maxVal)
            {
                if (minVal != 0.0)
                {
                    if (val == minVal)
                    {
                        if (settings.minAxis().type == 6 && settings.maxAxis().type == 7)
                        {
                            rarea = 1.0f;
                        }
                        else
                        {
                            rarea = 0.5f;
                        }
                    }
                    else if (val > minVal)
                    {
                        rarea = 1.0f;
                    }
                    else
                    {
                        rarea = 0.0f;
                    }
                }
                else
                {
                    rarea = 0.0f;
                }
            }
            else if (maxVal >= 0.0)
            {
                // This method lacks compute's separate branch for minVal < maxVal with a type-6
                // min axis and axisMode 0, but for those inputs this branch applies the same
                // formula without halving, so both methods yield the same fraction.
                rarea = (float)(settings.maxAxis().type == 7?val / minVal:(val - maxVal) / (minVal - maxVal));
                if (settings.axisMode == 1)
                {
                    rarea /= 2.0f;
                }
            }
            else if (!(minVal <= 0.0))
            {
                // Same four modes as in compute; the default case divides before narrowing to
                // float, which gives the same fraction as mode 0.
                switch (settings.axisMode) {
                    case 0:
                        double d = Math.abs(val);
                        rarea = (float) (d / (minVal - maxVal));
                        break;
                    case 1:
                        double val2 = Math.max(Math.abs(maxVal), Math.abs(minVal));
                        rarea = (float) ((Math.abs(val) / val2) / 2.0);
                        break;
                    case 2:
                        d = val - maxVal;
                        rarea = (float) (d / (minVal - maxVal));
                        break;
                    default:
                        d = Math.abs(val) / (minVal - maxVal);
                        rarea = (float) d;
                        break;
                }
            }
            else
            {
                rarea = (float)(settings.minAxis().type == 6?Math.abs(val) / Math.abs(maxVal):(Math.abs(val) - Math.abs(minVal)) / (minVal - maxVal));
                if (settings.axisMode == 1)
                {
                    rarea /= 2.0f;
                }
            }

            // Same percentage mapping and clamps as in compute: baseSize 10, maxSize 90 and a
            // fraction of 1.5 give 1.30, which is clamped to 0.90.
            rarea = (settings.baseSize + rarea * (settings.maxSize - settings.baseSize)) / 100.0f;

            if (rarea > settings.maxSize / 100.0f)
            {
                rarea = settings.maxSize / 100.0f;
            }

            if (rarea < settings.baseSize / 100.0f)
            {
                rarea = settings.baseSize / 100.0f;
            }

            Color2 thisPen = Color2.withAlpha(255, (val >= 0.0 || settings.negativeStyle.mode == 1)?settings.positiveColor():settings.negativeStyle.pen());
            Color2 color2 = Color2.fromArgb(255, 255, 255, 255);
            int colorIdx = settings.direction;

            if (colorIdx == 0)
            {
                if (Angles.isRightToLeft())
                {
                    colorIdx = 2;
                }
                else
                {
                    colorIdx = 1;
                }
            }

            float biasRatio;
            // Axis position follows the same rules as compute; the if-chain on axisMode gives the
            // same results as compute's switch.
            if (maxVal < 0.0 && minVal > 0.0)
            {
                if (settings.axisMode == 0)
                {
                    biasRatio = (float) (colorIdx == 2 ? (minVal) / (minVal - maxVal) : (Math.abs(maxVal)) / (minVal - maxVal));
                }
                else if (settings.axisMode == 1)
                {
                    biasRatio = 0.5f;
                }
                else
                {
                    biasRatio = 0.0f;
                }
            }
            else if (maxVal >= 0.0)
            {
                biasRatio = colorIdx == 2?1.0f:0.0f;
                if (settings.axisMode == 1)
                {
                    biasRatio = 0.5f;
                }
            }
            else if (minVal <= 0.0)
            {
                biasRatio = colorIdx == 2?0.0f:1.0f;
                if (settings.axisMode == 1)
                {
                    biasRatio = 0.5f;
                }
            }
            else
            {
                biasRatio = 0.0f;
            }

            // inner is a path holding just the bar rectangle; fill is a solid brush, or for the
            // bordered style a LinearGradientBrush from the bar colour to white at 180 degrees
            // over that rectangle.
            Path2 inner = new Path2();
            Brush fill = null;
            Bounds bbox;
            if (maxVal < 0.0 && minVal > 0.0 && settings.axisMode != 2)
            {
                if (colorIdx == 2 && val >= 0.0 || colorIdx == 1 && val < 0.0)
                {
                    // The bar is built with a one-unit vertical inset and clipped; afterwards y
                    // moves back up one unit and height grows by two, reversing the inset, and x
                    // is set to 0 so the rectangle starts at the left edge of the bitmap sized
                    // from this width and height.
                    bbox = clipBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio - bounds.width * rarea, bounds.location().y + 1.0f), new Vector2F(bounds.width * rarea, bounds.height - 2.0f)), bounds);
                    bbox.y -= 1.0f;
                    bbox.x = 0.0f;
                    bbox.height += 2.0f;
                    inner.add(bbox);
                    if (settings.borderMode == 0)
                    {
                        fill = new SolidBrush(thisPen);
                    }
                    else
                    {
                        fill = new LinearGradientBrush(bbox, thisPen, color2, 180.0f);
                    }
                }
                else
                {
                    bbox = clipBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio, bounds.location().y + 1.0f), new Vector2F(bounds.width * rarea, bounds.height - 2.0f)), bounds);
                    bbox.y -= 1.0f;
                    bbox.x = 0.0f;
                    bbox.height += 2.0f;
                    inner.add(bbox);
                    if (settings.borderMode == 0)
                    {
                        fill = new SolidBrush(thisPen);
                    }
                    else
                    {
                        fill = new LinearGradientBrush(bbox, thisPen, color2, 180.0f);
                    }
                }
            }
            else if (colorIdx == 2 && val >= 0.0 || val < 0.0 && (colorIdx == 2 && settings.axisMode == 2 || colorIdx == 1 && settings.axisMode != 2))
            {
                bbox = clipBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio - bounds.width * rarea, bounds.location().y + 1.0f), new Vector2F(bounds.width * rarea, bounds.height - 2.0f)), bounds);
                bbox.y -= 1.0f;
                bbox.x = 0.0f;
                bbox.height += 2.0f;
                inner.add(bbox);
                if (settings.borderMode == 0)
                {
                    fill = new SolidBrush(thisPen);
                }
                else
                {
                    fill = new LinearGradientBrush(bbox, thisPen, color2, 180.0f);
                }
            }
            else
            {
                bbox = clipBounds(new Bounds(new FloatPoint(bounds.location().x + bounds.width * biasRatio, bounds.location().y + 1.0f), new Vector2F(bounds.width * rarea, bounds.height - 2.0f)), bounds);
                bbox.y -= 1.0f;
                bbox.x = 0.0f;
                bbox.height += 2.0f;
                inner.add(bbox);
                if (settings.borderMode == 0)
                {
                    fill = new SolidBrush(thisPen);
                }
                else
                {
                    fill = new LinearGradientBrush(bbox, thisPen, color2, 180.0f);
                }
            }


            // The image size is the bar size truncated to whole units, so a bar 0.8 units wide
            // gives width 0 and the method returns null instead of creating an empty image.
            int iw = (int)bbox.width;
            int ih = (int)bbox.height;
            if (iw == 0 || ih == 0)
            {
                return null;
            }

            RasterImage image = new Bitmap2(iw, ih, 2498570);
            // The canvas draws into this image and is flushed before the image is written out.
            RasterCanvas lib = RasterCanvas.fromImage(image);

            synchronized (renderLock)
            {
                // The fill rectangle is read from the bounds of the path, which holds only bbox;
                // the native brush is created and set inside the lock so that setting it and
                // filling happen together.
                float xc = (float)inner.getBounds().x;
                float yc = (float)inner.getBounds().y;
                float wc = (float)inner.getBounds().width;
                float hc = (float)inner.getBounds().height;
                lib.graphics.setBrush(fill.createNativeBrush());
                RectF.Rect fillResult = new RectF.Rect(xc, yc, wc, hc);
                lib.graphics.fill(fillResult);
            }

            if (settings.context.index == 1 && rarea > 0.0f)
            {
                Color2 vBrush;
                if (val >= 0.0)
                {
                    vBrush = settings.context.getResult();
                }
                else if (settings.negativeStyle.kind != 1)
                {
                    vBrush = settings.negativeStyle.palette.getAlignment(settings.negativeStyle.owner);
                }
                else
                {
                    vBrush = settings.context.getResult();
                }

                Color2 vBrush2 = Color2.withAlpha(255, vBrush);
                Matrix2 transform = new Matrix2();
                Color2 c = Color2.fromValue(vBrush2.argb);
                Matrix2 view = new Matrix2();
                Matrix2 world = new Matrix2();
                synchronized (renderLock) {
                    throw new UnsupportedOperationException("");
                }
            }

            // Pushes pending drawing into the image before it is encoded.
            lib.flush();
            MemoryStream os = new MemoryStream();


            try
            {
                // The image is encoded with ChartOptions.ENCODING, and only os.size() bytes of the
                // returned buffer are converted to text rather than the buffer's full length.
                image.write(os, ChartOptions.ENCODING);
                byte[] bytes = os.getBuffer();

                String base64Encoded = ByteUtil.toText(bytes, 0, (int)os.size());

                // A non-null result has three entries in this order: the text form of the image,
                // then the bar width and height as truncated Integer values, matching the bitmap
                // size.
                ArrayList calcValues = new ArrayList();

                calcValues.add(base64Encoded);
                calcValues.add(Integer.valueOf((int)bbox.width));
                calcValues.add(Integer.valueOf((int)bbox.height));

                return calcValues;
            }
            finally
            {
                // The stream is closed even when encoding throws; the exception then reaches the
                // outer catch and the method returns null.
                os.close();
            }

        }

        catch (Exception e)
        {
            // Every exception in the try becomes a null result; failures before it, such as the
            // axis casts or a null value, propagate through the throws clause.
            return null;
        }
    }

    // Turns left/right into a width and, when point scaling is on, snaps the bounds
    // to whole device pixels (sizes never snap below one pixel).
    public final Bounds snapBounds(Bounds bounds)
    {
        // The width is recomputed from the left and right edges. Under pointScaled with
        // context.index 1, the same condition under which compute adds a border stroke, width and
        // height above 2 each lose 2 units, so 40 × 16 becomes 38 × 14 before snapping.
        float left = bounds.x;
        float right = bounds.getRight();

        if (pointScaled && settings.context.index == 1)
        {
            float w = right - left;
            float h = bounds.height;
            // Positions snap with no minimum, while width and height use the one-pixel minimum, so
            // with snapping on a 0.2-unit bar still comes out one pixel wide.
            return new Bounds(snapToPointSize(left, false), snapToPointSize(bounds.y, false), snapToPointSize(w > 2.0f?w - 2f:w, true), snapToPointSize(h > 2.0f?h - 2f:h, true));
        }
        else
        {
            return new Bounds(snapToPointSize(left, false), snapToPointSize(bounds.y, false), snapToPointSize(right - left, true), snapToPointSize(bounds.height, true));
        }
    }

    // Moves a left or right edge lying on the clip bounds' edge one unit inwards,
    // turns left/right into a width and snaps the result to device pixels.
    public final Bounds clipBounds(Bounds bounds, Bounds clipBounds)
    {
        float left = bounds.x;
        float right = bounds.getRight();
        // Edges within 0.1 of the clip edge count as touching it. With clip x 1 and width 98
        // (right 99), a bar from 1 to 25 becomes 2 to 25, width 23.
        if (Math.abs(left - clipBounds.x) <= 0.1)
        {
            left = clipBounds.x + 1.0f;
        }

        if (Math.abs(right - clipBounds.getRight()) <= 0.1)
        {
            right = clipBounds.getRight() - 1.0f;
        }

        float w = right - left;
        // If moving an edge makes the width negative, as for a 0.5-wide bar starting on the clip's
        // left edge (width −0.5), the original bounds are snapped instead, with the same two-unit
        // shrink in the bordered-context case.
        if (w < 0.0f)
        {
            if (pointScaled && settings.context.index == 1)
            {
                float w1 = bounds.width;
                float h = bounds.height;
                return new Bounds(snapToPoint(bounds.x), snapToPoint(bounds.y), snapToPoint(w1 > 2.0f?w1 - 2f:w1), snapToPoint(h > 2.0f?h - 2f:h));
            }
            else
            {
                return new Bounds(snapToPoint(bounds.x), snapToPoint(bounds.y), snapToPoint(bounds.width), snapToPoint(bounds.height));
            }
        }
        else if (pointScaled && settings.context.index == 1)
        {
            float h = bounds.height;
            return new Bounds(snapToPoint(left), snapToPoint(bounds.y), snapToPoint(w > 2.0f?w - 2f:w), snapToPoint(h > 2.0f?h - 2f:h));
        }
        else
        {
            // Unlike snapBounds, this uses snapToPoint, which has no one-pixel minimum, so a
            // narrow bar can snap to width 0, and listReferences then returns null.
            return new Bounds(snapToPoint(left), snapToPoint(bounds.y), snapToPoint(w), snapToPoint(bounds.height));
        }
    }

    /**
     * Rounds a coordinate or size to the nearest device pixel and converts it back; small sizes
     * may become 0.
     */
    public final float snapToPoint(float xy)
    {
        if (!pointScaled)
        {
            return xy;
        }
        else
        {
            // Converts to pixels at MathUtil.getDpi(), adds 0.5 and truncates. At 96 dpi, 10
            // becomes 13.33 px, then 13, then 9.75. The cast truncates toward zero, so -1.2 px +
            // 0.5 gives 0, not -1.
            float val = (float)((int)(xy * MathUtil.getDpi() / 72.0f + 0.5));
            return val * 72.0f / MathUtil.getDpi();
        }
    }

    /**
     * With min set, a size that rounds to zero pixels becomes one pixel: at 96 dpi, 0.3 gives 0.4
     * + 0.5 = 0.9, which truncates to 0, is raised to 1 and is returned as 0.75.
     */
    public final float snapToPointSize(float v, boolean min)
    {
        if (!pointScaled)
        {
            return v;
        }
        else
        {
            int val = (int)(v * MathUtil.getDpi() / 72.0f + 0.5);
            if (min)
            {
                val = val == 0?1:val;
            }
            return (float)val * 72.0f / MathUtil.getDpi();
        }
    }
}
