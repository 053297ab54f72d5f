/*
 * Fills gradient shapes from a record's vertex list. Each vertex supplies a position from left and
 * top, and an opaque colour from right, bottom and width. Flags 0 and 1 walk index pairs, and each
 * pair fills a rectangle with a horizontal or vertical linear gradient. Flag 2 walks index triples
 * and fills each triangle with a solid or gradient brush. Any other flag value draws nothing, and
 * entries that point outside the vertex list are skipped.
 */
package app.render.portion;

import dispatch.GradientFillHandler;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.drawing3.IntRectangle;
import app.graphics.brush.LinearGradientBrush;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;

import app.geometry.model.ClipRegionRecord2;
import app.geometry.model.RegionDataBlock;
import app.graphics.brush.GradientBrush;
import app.imaging.core.metafile.objects.IntRect;
import app.imaging.core.metafile.objects.LongPair;
import app.imaging.core.metafile.objects.LongTriple;

public class GradientMeshPainter extends GradientFillHandler {
    /**
     * Built once for each painter around the painter itself; getPlayer returns this same object
     * every time.
     */
    public final BaseDrawingRecordPlayer handlerKey = new RasterOpState(this);

    @Override
    public void process(ClipRegionRecord2 record, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        RegionDataBlock regionDataBlock = record.regionData;
        if (record.flags == 0L || record.flags == 1L) {
            // rectangle mode: 0 fills with a horizontal gradient, 1 with a vertical one
            for (LongPair longPair : regionDataBlock.rects) {
                // An entry is skipped silently if either index falls outside items or items is
                // null. The remaining entries are still drawn.
                if (!isVertexIndex(longPair.major, regionDataBlock.items)
                        || !isVertexIndex(longPair.minor, regionDataBlock.items))
                    continue;
                IntRect intRect = regionDataBlock.items[(int) longPair.major];
                IntRect intRect2 = regionDataBlock.items[(int) longPair.minor];
                // Each end of the gradient takes its colour from its own vertex.
                Color2 color2 = toColor(intRect);
                color2 = color2.copy();
                Color2 color3 = toColor(intRect2);
                color3 = color3.copy();
                // The filled area spans from the first vertex's position to the second vertex's
                // position.
                IntRectangle intRectangle = IntRectangle.FromEdges(intRect.left, intRect.top, intRect2.left, intRect2.top);
                intRectangle = intRectangle.duplicate();
                LinearGradientBrush linearGradientBrush;
                if (record.flags == 0L) {
                    // Horizontal gradient along the mid height. For example, vertices at (0,10)
                    // and (100,30) give the points (0,20) and (100,20).
                    float f = (intRect.top + intRect2.top) / 2.0F;
                    FloatPoint floatPoint = new FloatPoint(intRect.left, f);
                    FloatPoint floatPoint2 = new FloatPoint(intRect2.left, f);
                    linearGradientBrush = new LinearGradientBrush(floatPoint.duplicate(), floatPoint2.duplicate(), color2
                            .copy(), color3.copy());
                } else {
                    // Vertical gradient along the mid width. For example, vertices at (0,10) and
                    // (100,30) give the points (50,10) and (50,30).
                    float f = (intRect.left + intRect2.left) / 2.0F;
                    FloatPoint floatPoint = new FloatPoint(f, intRect.top);
                    FloatPoint floatPoint2 = new FloatPoint(f, intRect2.top);
                    linearGradientBrush = new LinearGradientBrush(floatPoint.duplicate(), floatPoint2.duplicate(), color2
                            .copy(), color3.copy());
                }
                graphics.fillRectangleSize(linearGradientBrush, intRectangle.duplicate());
            }
        } else if (record.flags == 2L) {
            // triangle mode
            for (LongTriple longTriple : regionDataBlock.paths) {
                // A triangle is skipped if any of its three indices is out of range.
                if (!isVertexIndex(longTriple.first, regionDataBlock.items)
                        || !isVertexIndex(longTriple.second, regionDataBlock.items)
                        || !isVertexIndex(longTriple.third, regionDataBlock.items))
                    continue;
                IntRect intRect = regionDataBlock.items[(int) longTriple.first];
                IntRect intRect2 = regionDataBlock.items[(int) longTriple.second];
                IntRect intRect3 = regionDataBlock.items[(int) longTriple.third];
                FloatPoint[] arrayOfFloatPoint = {
                        new FloatPoint(intRect.left, intRect.top),
                        new FloatPoint(intRect2.left, intRect2.top),
                        new FloatPoint(intRect3.left, intRect3.top)};
                Color2[] arrayOfColor2 = {
                        toColor(intRect),
                        toColor(intRect2),
                        toColor(intRect3)};
                // The path joins the three vertex positions as a polyline.
                GraphicsPath graphicsPath = new GraphicsPath(0);
                graphicsPath.addPolyline(arrayOfFloatPoint);
                // Triangles whose path bounds are empty are not filled.
                if (!graphicsPath.getBounds().isEmpty()) {
                    Transformable transformable;
                    // When all three vertex colours are equal, a solid brush is enough. Otherwise
                    // a GradientBrush on the path is set up from the first colour, the first
                    // vertex, and all three colours.
                    if (arrayOfColor2[0].equals(arrayOfColor2[1].copy()) && arrayOfColor2[0]
                            .equals(arrayOfColor2[2].copy())) {
                        transformable = new SolidBrush(arrayOfColor2[0].copy());
                    } else {
                        GradientBrush gradientBrush = new GradientBrush(graphicsPath);
                        transformable = gradientBrush;
                        gradientBrush.multiplyTransform(arrayOfColor2[0].copy());
                        gradientBrush.translateCenter(arrayOfFloatPoint[0].duplicate());
                        gradientBrush.setMultiplyTransforms(arrayOfColor2);
                    }
                    graphics.fillWithPen(transformable, graphicsPath);
                }
            }
        }
    }

    /**
     * Indices are checked as long values before the int cast, so a value beyond int range is
     * rejected instead of wrapping. An index equal to items.length, such as 3 with 3 items, is
     * also rejected.
     */
    private static boolean isVertexIndex(long index, IntRect[] items) {
        return items != null && index >= 0 && index < items.length;
    }

    // 16-bit colour channels are reduced to 8 bits
    public final Color2 toColor(IntRect rect) {
        // Each channel keeps its low 16 bits, and values above 255 keep only their high byte. For
        // example, 0xFF00 becomes 0xFF, 0x1234 becomes 0x12, and 200 stays 200. Alpha is always
        // 255.
        int i = rect.right & 0xFFFF;
        int j = rect.bottom & 0xFFFF;
        int k = rect.width & 0xFFFF;
        if (i > 255)
            i >>= 8;
        if (j > 255)
            j >>= 8;
        if (k > 255)
            k >>= 8;
        return Color2.fromArgb(255, i, j, k);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }
}
