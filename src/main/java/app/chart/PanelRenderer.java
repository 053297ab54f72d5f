/*
 * Draws a stack of three offset sheets: a front sheet with a curved lower edge and two L-shaped
 * strips showing above and to its right, each shifted by dX and dY. draw sets dX and dY from the
 * element size, then fills and strokes the three outlines. drawContent reuses those insets to fit
 * content inside the front sheet, so it relies on draw having run first.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

public class PanelRenderer extends ElementRenderer{
    /**
     * Insets of 7.4% of the width and 9.2% of the height; they stay 0 until draw sets them.
     */
    public float dX = 0, dY = 0;

    @Override
    public void drawContent(Bounds bounds) throws Exception
    {
        float x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
        // For 100 by 100 bounds with dX 7.4 and dY 9.2, content gets y+18.4, width 85.2 and height
        // 90 - 18.4 = 71.6.
        float offsetY = dY * 2;
        super.drawContent(new Bounds(x, y+offsetY, w-dX*2, h*0.9f-offsetY));
    }

    public PanelRenderer(AbstractGraphicsContext canvas, float x, float y, ViewElement element) throws Exception {
        super(canvas, x, y, element);
    }

    @Override
    public void draw() throws Exception {
        dX = this.element.getSize().width * 0.074f;
        dY = this.element.getSize().height * 0.092f;

        canvas.saveState();

        // Size of the front sheet, which starts 2dY below the top and ends 2dX short of the right
        // edge.
        float w = this.element.getSize().width - dX*2, h  = this.element.getSize().height - dY*2;

        PageStyle style = LabelLayout.createDefaultStroke(element.line);

        // This rectangle only sizes the fill paint; it is not drawn.
        Path2 p = new Path2();
        p.moveTo(startX, startY + dY*2);
        p.lineTo(startX + w, startY+dY*2);
        p.lineTo(startX + w, startY+dY*2+h);
        p.lineTo(startX, startY+dY*2+h);
        p.closePath();

        Brush brush = LabelLayout.createFillPaint(element.fill, p);

        //fill paths
        if(!element.fill.isActive()) {
            // The three fill shapes are drawn only when fill.isActive() is false, all with the one
            // brush.
            Path2 shadow = new Path2();
            FloatPoint[] pts = new FloatPoint[] {
                    new FloatPoint(startX, startY+dY*2),
                    new FloatPoint(startX + w, startY+dY*2),
                    new FloatPoint(startX + w, startY+dY*2+h*0.8f),
                    new FloatPoint(startX, startY+dY*2+h*0.93f)
            };
            shadow.addLine(pts[0], pts[1]);
            shadow.addLine(pts[1], pts[2]);
            // The bottom edge is a cubic curve from 80% of h on the right to 93% on the left, its
            // middle controls pulled to 80% and 113% so the edge waves.
            shadow.addCurve(pts[2].x, pts[2].y, startX + w/2, startY+dY*2+h*0.8f, startX + w/2,  startY+dY*2+h*1.13f, pts[3].x, pts[3].y);
            shadow.addLine(pts[3], pts[0]);
            shadow.close();

            canvas.drawShapeFromPath(null, brush, shadow);

            shadow = new Path2();
            // Middle sheet: its outline goes around the front sheet's area so the two never
            // overlap; it is sized from element.width and element.height.
            pts = new FloatPoint[] {
                    new FloatPoint(startX + dX, startY + dY*2), new FloatPoint(startX + dX, startY + dY),
                    new FloatPoint(startX + element.width-dX,startY + dY), new FloatPoint(startX + element.width-dX, startY+element.height*0.66f+dY),
                    new FloatPoint(startX + element.width-dX*2,startY+element.height*0.66f+dY), new FloatPoint(startX + element.width-dX*2, startY + dY*2),
            };
            shadow.addPoints(pts);
            canvas.drawShapeFromPath(null, brush, shadow);

            shadow = new Path2();
            // Back sheet, shifted another dX right and dY up, likewise cut around the middle sheet
            // and reaching the element's top right corner.
            pts = new FloatPoint[] {
                    new FloatPoint(startX + dX*2, startY + dY), new FloatPoint(startX + dX*2, startY),
                    new FloatPoint(startX + element.width, startY),new FloatPoint(startX + element.width, startY+element.height*0.66f),
                    new FloatPoint(startX + element.width-dX, startY+element.height*0.66f), new FloatPoint(startX + element.width-dX, startY + dY),
            };
            shadow.addPoints(pts);
            canvas.drawShapeFromPath(null, brush, shadow);
        }

        //stroke paths
        if(!element.line.isNone()) {
            // The same three outlines are rebuilt and stroked with the line style when the line is
            // not none.
            Path2 shadow = new Path2();
            FloatPoint[] pts = new FloatPoint[] {
                    new FloatPoint(startX, startY+dY*2),
                    new FloatPoint(startX + w, startY+dY*2),
                    new FloatPoint(startX + w, startY+dY*2+h*0.8f),
                    new FloatPoint(startX, startY+dY*2+h*0.93f)
            };
            shadow.addLine(pts[0], pts[1]);
            shadow.addLine(pts[1], pts[2]);
            shadow.addCurve(pts[2].x, pts[2].y, startX + w/2, startY+dY*2+h*0.8f, startX + w/2,  startY+dY*2+h*1.13f, pts[3].x, pts[3].y);
            shadow.addLine(pts[3], pts[0]);
            shadow.close();

            canvas.strokePath(style, shadow);

            shadow = new Path2();
            pts = new FloatPoint[] {
                    new FloatPoint(startX + dX, startY + dY*2), new FloatPoint(startX + dX, startY + dY),
                    new FloatPoint(startX + element.width-dX,startY + dY), new FloatPoint(startX + element.width-dX, startY+element.height*0.66f+dY),
                    new FloatPoint(startX + element.width-dX*2,startY+element.height*0.66f+dY), new FloatPoint(startX + element.width-dX*2, startY + dY*2),
            };
            shadow.addPoints(pts);
            canvas.strokePath(style, shadow);

            shadow = new Path2();
            pts = new FloatPoint[] {
                    new FloatPoint(startX + dX*2, startY + dY), new FloatPoint(startX + dX*2, startY),
                    new FloatPoint(startX + element.width, startY),new FloatPoint(startX + element.width, startY+element.height*0.66f),
                    new FloatPoint(startX + element.width-dX, startY+element.height*0.66f), new FloatPoint(startX + element.width-dX, startY + dY),
            };
            shadow.addPoints(pts);
            canvas.strokePath(style, shadow);
        }

        // Runs while the saved state is still in force.
        drawCurrent();
        canvas.restoreState();
    }
}
