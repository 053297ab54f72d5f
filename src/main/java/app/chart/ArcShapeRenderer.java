/*
 * Draws an arc shape in two independent passes, a fill and then an outline, between a saved and a
 * restored canvas state. Each pass reads its start and end angle from the first two segment items,
 * converts them from stored units to degrees, and turns the end into a sweep measured from the
 * start. When segments are missing or the start is negative, each pass uses a fixed quarter arc
 * instead; only the fill's quarter arc is closed with lines to the bounds' centre.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Brush;
import drawing.brush.Path2;

public class ArcShapeRenderer extends ElementRenderer {
    public ArcShapeRenderer(AbstractGraphicsContext canvas, float startX, float startY, ViewElement chartOptions) throws Exception {
        super(canvas, startX, startY, chartOptions);
    }

    @Override
    public void draw() throws Exception {
        canvas.saveState();

        float w = element.getBounds().width;
        float h = element.getBounds().height;
        PageStyle pageStyle = LabelLayout.createDefaultStroke(element.line);
        float startAngle = 0;
        float endAngle = 0;
        if (!element.fill.isNone()) {
            Path2 fillPath = new Path2();
            if (element.segments != null) {
                // A non-empty list must hold at least two items, because index 1 is read as the
                // end angle; an empty list gives a zero start and zero sweep, so the fill arc is
                // empty.
                if (element.segments.items.size() > 0) {
                    startAngle = ByteUtil.toFloat(element.segments.items.get(0));
                    endAngle = ByteUtil.toFloat(element.segments.items.get(1));
                } else {
                    startAngle = 0;
                    endAngle = 0;
                }
            } else {
                // The -1 is a sentinel that the check below turns into the default quarter arc; a
                // stored negative start takes the same branch.
                startAngle = -1;
            }
            if (startAngle < 0) {
                // Default fill: the quarter from 270 with sweep 90, then lines in to the centre
                // and back up to the top middle, giving a pie slice.
                fillPath.addArc(startX, startY, w, h, 270, 90);
                fillPath.lineTo(startX + w, startY + h / 2, startX + w / 2, startY + h / 2);
                fillPath.lineTo(startX + w / 2, startY + h / 2, startX + w / 2, startY);
            } else {
                // Stored angles are in 1/60000 of a degree.
                startAngle = startAngle / 21600000f * 360;
                startAngle = startAngle % 360;
                endAngle = endAngle / 21600000f * 360;
                endAngle = endAngle % 360;
                // Worked example: a stored start of 5400000 becomes 90 and a stored end of 0 stays
                // 0, so the sweep is 0 - 90 = -90, which the next step turns into 270.
                endAngle -= startAngle;
                if (endAngle < 0) {
                    endAngle = 360 - Math.abs(endAngle);
                }
                // The fill arc takes integer bounds, so fractional positions and sizes are
                // truncated here, while the outline's addArc keeps floats.
                fillPath.arcTo((int)startX, (int)startY, (int)w, (int)h, startAngle, endAngle);
            }

            Brush brush = LabelLayout.createFillPaint(element.fill, fillPath);
            canvas.drawShapeFromPath(null, brush, fillPath);
        }
        if (!element.line.isNone()) {
            Path2 outlinePath = new Path2();
            // When adjustments is present and non-empty, two items are read; an empty list gives 0 and 0.
            if (element.segments != null && element.segments.items.size() > 0) {
                startAngle = ByteUtil.toFloat(element.segments.items.get(0));
                endAngle = ByteUtil.toFloat(element.segments.items.get(1));
            } else if (element.segments != null) {
                startAngle = 0;
                endAngle = 0;
            } else {
                startAngle = -1;
            }
            // Same sentinel as the fill pass, but here only the start and sweep are set, so the
            // default outline is the bare quarter arc without the lines to the centre.
            if (startAngle < 0) {
                startAngle = 270;
                endAngle = 90;
            } else {
                startAngle = startAngle / 21600000f * 360;
                startAngle = startAngle % 360;
                endAngle = endAngle / 21600000f * 360;
                endAngle = endAngle % 360;
                endAngle -= startAngle;
                if (endAngle < 0) {
                    endAngle = 360 - Math.abs(endAngle);
                }
            }
            outlinePath.addArc(startX, startY, w, h, startAngle, endAngle);
            canvas.strokePath(pageStyle, outlinePath);
        }
        // Called while the state saved at the start is still in effect.
        super.drawCurrent();
        canvas.restoreState();
    }
}
