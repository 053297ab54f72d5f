/*
 * Draws a rectangle with one corner cut diagonally, plus a small triangle inside the cut, with
 * cell.zoom 1 to 4 picking the corner. The cut size comes from the first transform attribute, or
 * 0.17, and is multiplied by the width. Fills are drawn only when resizeHandle is non-empty and
 * outlines only when frameHandle is non-empty. The base cell content is drawn after them, all
 * inside one saved canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class PolygonBuilder extends BaseShape2 {
    @Override
    public void drawDecorations() throws Exception {
        float horzBase = this.baseX;
        float vertBase = this.baseY;
        float width = cell.getRect().width;
        float height = cell.getRect().height;
        float cornerInset;
        if (cell.transformMatrix.items.size() > 0) {
            // The first item is cast to Attribute2, so any other item type throws here.
            int val = ((Attribute2) cell.transformMatrix.items.get(0)).value;
            // The converted value over 21600 is subtracted from 1; a converted 10800 gives 0.5.
            cornerInset = 1.0f - ByteUtil.toFloat(Integer.valueOf(val)) / 21600;
        } else
            cornerInset = 0.17f;
        PageStyle ln = ShapeFactory.createStyle(cell.frameHandle);
        // The same width-based inset is used for both the x and y sides of the cut; the default on
        // width 100 is 17, even if the height is 50.
        cornerInset = cornerInset * width;

        // Paired with restoreState at the end, so the drawing here does not leave canvas state
        // changed for later callers.
        canvas.saveState();

        // draw shape by zoom kind
        FloatPoint[] polyline1;
        FloatPoint[] polyline2;
        switch (cell.zoom) {
            case 1: {
                // Zoom 1 cuts the bottom-right corner; zoom 2 top-right, 3 top-left and 4
                // bottom-left follow the same pattern.
                FloatPoint cornerStart = new FloatPoint(horzBase + width, vertBase + height - cornerInset);
                FloatPoint cornerEnd = new FloatPoint(horzBase + width - cornerInset, vertBase + height);
                polyline1 = new FloatPoint[]{
                        new FloatPoint(horzBase, vertBase),
                        new FloatPoint(horzBase + width, vertBase),
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase, vertBase + height),
                };
                // The triangle's third point lies 0.8 of the inset inward from the corner on both
                // axes; inset 17 gives 13.6.
                float marginX = 0.8f * cornerInset;
                polyline2 = new FloatPoint[]{
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase + width - marginX, vertBase + height - marginX),
                };
            }
            break;
            case 2: {
                FloatPoint cornerStart = new FloatPoint(horzBase + width - cornerInset, vertBase);
                FloatPoint cornerEnd = new FloatPoint(horzBase + width, vertBase + cornerInset);
                polyline1 = new FloatPoint[]{
                        new FloatPoint(horzBase, vertBase),
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase + width, vertBase + height),
                        new FloatPoint(horzBase, vertBase + height),
                };
                float marginX = 0.8f * cornerInset;
                polyline2 = new FloatPoint[]{
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase + width - marginX, vertBase + marginX),
                };
            }
            break;
            case 3: {
                FloatPoint cornerStart = new FloatPoint(horzBase + cornerInset, vertBase);
                FloatPoint cornerEnd = new FloatPoint(horzBase, vertBase + cornerInset);
                polyline1 = new FloatPoint[]{
                        cornerStart,
                        new FloatPoint(horzBase + width, vertBase),
                        new FloatPoint(horzBase + width, vertBase + height),
                        new FloatPoint(horzBase, vertBase + height),
                        cornerEnd,
                };
                float marginX = 0.8f * cornerInset;
                polyline2 = new FloatPoint[]{
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase + marginX, vertBase + marginX),
                };
            }
            break;
            case 4: {
                FloatPoint cornerStart = new FloatPoint(horzBase + cornerInset, vertBase + height);
                FloatPoint cornerEnd = new FloatPoint(horzBase, vertBase + height - cornerInset);
                polyline1 = new FloatPoint[]{
                        new FloatPoint(horzBase, vertBase),
                        new FloatPoint(horzBase + width, vertBase),
                        new FloatPoint(horzBase + width, vertBase + height),
                        cornerStart,
                        cornerEnd,
                };
                float marginX = 0.8f * cornerInset;
                polyline2 = new FloatPoint[]{
                        cornerStart,
                        cornerEnd,
                        new FloatPoint(horzBase + marginX, vertBase + height - marginX),
                };
            }
            break;
            default:
                // Any other zoom leaves both arrays at their usual lengths with no points set.
                polyline1 = new FloatPoint[5];
                polyline2 = new FloatPoint[3];
                break;
        }

        if (!cell.resizeHandle.isEmpty()) {
            // A path of the same points is passed to createBrush with the fill source.
            Path2 path = CellsCalculations.createFromArray(polyline1);
            Brush fill = ShapeFactory.createBrush(cell.resizeHandle, path);
            canvas.drawPolyline(fill, polyline1);
            // draw corner polyline2
            path = new Path2();
            path.addPolygon(polyline2);
            fill = ShapeFactory.createOffsetBrush(cell.resizeHandle, path,
                    0.8f, 0f);
            // The triangle lies inside the main outline and is filled after it, so it paints over
            // that part of the main fill.
            canvas.drawPolyline(fill, polyline2);
        }

        if (!cell.frameHandle.isEmpty()) {
            // draw outlines for polylines
            canvas.strokePolyline(ln, polyline1);
            // Strokes follow the fills so the outlines stay on top.
            canvas.strokePolyline(ln, polyline2);
        }
        // Cell content is drawn before the restore, under the same saved state.
        super.drawCellContent();
        canvas.restoreState();
    }

    public PolygonBuilder(AbstractGraphicsContext context, float x, float y, ViewElement element) {
        super(context, x, y, element);
    }
}
