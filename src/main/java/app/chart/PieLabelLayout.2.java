package app.chart;

import app.chart.render.draw.AbstractPageStyle;
import f.g.a.mc.draw.ByteUtil;
import app.common.Outlines;
import app.convert.SdkUtils;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.List;

/**
 * Geometry layout for pie/donut-type chart series.
 */
public final class PieLabelLayout {
    public static void renderSeries(AbstractGraphicsContext renderer, IntRectangle plotArea, Series series) throws Exception {
        PlotContext self = series.document;
        List<Series> children = self.childList.filterItems(series.getDepthLevel(), new int[]{series.type});
        // Only the first series of a group lays out the whole group.
        if (self.childList.indexOfItem(series, series.getDepthLevel(), new int[]{series.type}) == 0) {
            switch (series.type) {
                case 35: {
                    // The first ring's rotation and hole size apply to every ring in the group.
                    // The filtered list must be an ArrayList or this cast fails.
                    ArrayList<Series> rings = (ArrayList<Series>) children;
                    Series first = rings.get(0);
                    int rot = first.rotationDeg;
                    int holeSize = first.minSize;
                    double outerRadius = plotArea.width / 2.0;
                    double holeRadius = holeSize * outerRadius / 100.0;
                    double band = outerRadius - holeRadius;
                    // The ring band is split evenly: with a band of 50 and two rings, each ring is
                    // 25 wide. The group always holds at least this series, so the size is never
                    // zero.
                    double ringWidth = band / rings.size();
                    int left = plotArea.x;
                    int width = plotArea.width;
                    int top = plotArea.y;
                    int height = plotArea.height;
                    double cx = width / 2.0 + left;
                    double cy = height / 2.0 + top;
                    float bandF = (float) band;
                    float bandTwice = bandF * 2.0F;
                    // The innermost ring starts at the edge of the hole.
                    float ringH = height - bandTwice;
                    double innerRadius = holeRadius;
                    float ringW = width - bandTwice;
                    float ringX = left + bandF;
                    float ringY = top + bandF;

                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series ringSeries = rings.get(ringIndex);
                        ringSeries.indexInParent();
                        DataPointList points = ringSeries.links;
                        double total = 0.0;
                        for (int i = 0; i < points.getCount(); i++) {
                            total = Outlines.absFieldPlus(points, i, total);
                        }

                        // Slices start at rotationDeg - 90 in screen degrees.
                        double angle = rot - 90.0F;
                        for (int i = 0; i < points.getCount(); i++) {
                            DataPoint2 point = points.pointAt(i);
                            // Points with a zero ratio get no shape and do not advance the angle
                            // in this pass.
                            if (points.itemAt(i).getRatio() != 0.0) {
                                double sweep = sliceAngle(points.itemAt(i).getRatio(), total);
                                // A zero sweep becomes 0.001 so the arc is not empty. The angle
                                // later advances by this substituted value.
                                if (sweep == 0.0) {
                                    sweep = 0.001;
                                }

                                // Only the outermost ring is exploded. The center moves along the
                                // slice's middle direction, and the inner rectangle is rebuilt as
                                // a square of innerRadius around the moved center.
                                if (ringIndex == rings.size() - 1) {
                                    double explodeAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                    // Explosion is a percentage of the outer radius: 10 with an
                                    // outer radius of 100 moves the slice by 10.
                                    double explodeOffset = point.getExplosion() * outerRadius / 100.0;
                                    double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                    double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                    cx = plotArea.width / 2.0 + plotArea.x + offsetX;
                                    // Y is subtracted because sin is measured upward while screen
                                    // y grows downward.
                                    cy = plotArea.height / 2.0 + plotArea.y - offsetY;
                                    ringX = (float) (cx - innerRadius);
                                    ringY = (float) (cy - innerRadius);
                                    ringW = (float) (innerRadius * 2.0);
                                    ringH = ringW;
                                }

                                // Each ring slice is one closed outline: an inner arc forward
                                // through the sweep, a radial line out at the far edge, an outer
                                // arc back with a negative sweep, and a radial line in at the
                                // start edge.
                                Path2 slicePath = new Path2();
                                float start = (float) angle;
                                float sweepF = (float) sweep;
                                slicePath.addArcRect(ringX, ringY, ringW, ringH, start, sweepF);
                                // The arc calls take screen angles that turn clockwise because y
                                // grows downward. For cos/sin the angle is mirrored as 360 - angle
                                // and y is subtracted from the center, so both describe the same
                                // direction. For example, screen angle 30 gives math angle 330,
                                // and cy - sin(330°)·r equals cy + sin(30°)·r.
                                double endAngle = 360.0 - angle;
                                double edge = Outlines.diffRatio(endAngle, sweep, 3.141592653589793, 180.0);
                                double innerX = Math.cos(edge) * innerRadius;
                                double innerY = Math.sin(edge) * innerRadius;
                                double outer = innerRadius + ringWidth;
                                slicePath.addLine((float) (cx + innerX), (float) (cy - innerY), (float) (cx + Math.cos(edge) * outer),
                                        (float) (cy - Math.sin(edge) * outer));
                                float widthF = (float) ringWidth;
                                float outerX = ringX - widthF;
                                float outerY = ringY - widthF;
                                float grow = widthF * 2.0F;
                                float outerW = ringW + grow;
                                float outerH = grow + ringH;
                                // The angle must advance before the outer arc is built, because
                                // that arc starts at the far edge and runs backwards so the path
                                // stays continuous.
                                angle += sweep;
                                float end = (float) angle;
                                slicePath.addArcRect(outerX, outerY, outerW, outerH, end, -sweepF);
                                double startRad = endAngle * 3.141592653589793 / 180.0;
                                double backX = Math.cos(startRad) * innerRadius;
                                double backY = Math.sin(startRad) * innerRadius;
                                slicePath.addLine((float) (cx + Math.cos(startRad) * outer), (float) (cy - Math.sin(startRad) * outer),
                                        (float) (cx + backX), (float) (cy - backY));
                                slicePath.close();
                                Bounds pathBounds = SdkUtils.toBoundsFromRect(slicePath);
                                Brush dataPointBrush = PaintFactory.renderDefault(point.fill, pathBounds);

                                // The brush is disposed even when drawing throws. The page style
                                // below is released the same way.
                                try {
                                    // The fill is drawn before the stroke so the outline lies on
                                    // top.
                                    renderer.drawShapeFromPath((AbstractPageStyle) null, dataPointBrush, slicePath);
                                } finally {
                                    dataPointBrush.dispose();
                                }

                                AbstractPageStyle pageStyle = ByteUtil.toPageStyle(point.font);

                                try {
                                    renderer.strokePath(pageStyle, slicePath);
                                } finally {
                                    pageStyle.release();
                                }

                                float halfW = outerW / 2.0F;
                                float halfH = outerH / 2.0F;
                                // These bounds hold the center of the outer rectangle and its half
                                // sizes, not a top-left corner.
                                point.labelBounds = new Bounds(outerX + halfW, outerY + halfH, halfW, halfH);
                                // The half width comes from the inner rectangle of this slice, not
                                // the outer one.
                                point.halfWidth = ringW / 2.0F;
                                point.startAngle = start;
                                point.endAngle = end;
                            }
                        }

                        // Grow the rectangle by one ring width on every side, so the next ring's
                        // inner edge is this ring's outer edge.
                        innerRadius += ringWidth;
                        float widthF = (float) ringWidth;
                        ringX -= widthF;
                        ringY -= widthF;
                        float grow = widthF * 2.0F;
                        ringW += grow;
                        ringH += grow;
                    }

                    // Labels may be as wide as the whole pie when fullSpan is set; otherwise they
                    // are capped at 20 percent of the reference size.
                    float maxLabelSizeWidth = self.secondaryGeometry.fullSpan ? (float) (outerRadius * 2.0) : self.referenceSize() * 0.2F;
                    float labelPadding = self.edgeGap();

                    // Labels are laid out in a second pass, after every ring is filled, so later
                    // rings cannot paint over them.
                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series ringSeries = rings.get(ringIndex);
                        int indexInParent = ringSeries.indexInParent();
                        DataPointList points = ringSeries.links;
                        double angle = rot - 90.0F;
                        double total = 0.0;
                        for (int i = 0; i < points.getCount(); i++) {
                            total = Outlines.absFieldPlus(points, i, total);
                        }

                        for (int i = 0; i < points.getCount(); i++) {
                            DataPoint2 point = points.pointAt(i);
                            LabelStyle ld = point.label;
                            double ratio;
                            // A total of zero gives a ratio of 0 instead of dividing by zero.
                            if (total == 0.0) {
                                ratio = 0.0;
                            } else {
                                ratio = Math.abs(point.angle) / total;
                            }

                            Vector2F labelSize = computeLabelSize(renderer, self.childList, indexInParent, i, ratio, maxLabelSizeWidth, labelPadding, 0.0);
                            double sweep = sliceAngle(points.itemAt(i).getRatio(), total);
                            if (ringIndex == rings.size() - 1) {
                                double explodeAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                double explodeOffset = points.itemAt(i).getExplosion() * outerRadius / 100.0;
                                double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                cx = plotArea.width / 2.0 + plotArea.x + offsetX;
                                cy = plotArea.height / 2.0 + plotArea.y - offsetY;
                            }

                            double mAngle = Outlines.scaledDiffRatio(sweep, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                            // The label sits midway across its ring. With a hole radius of 50, a
                            // ring width of 25 and ring index 1, the radius is 50 + 25 + 12.5 =
                            // 87.5.
                            double mRadius = ringWidth / 2.0 + (ringIndex * ringWidth + holeRadius);
                            double dx = Math.cos(mAngle) * mRadius;
                            double dy = Math.sin(mAngle) * mRadius;
                            // Status 9 applies manual label offsets. The X offset is subtracted
                            // from the angle in degrees, and the result is wrapped by %, which
                            // keeps the sign of the dividend and may therefore be negative.
                            if (ld.getStatus() == 9) {
                                LabelAngle la = ld.core;
                                if (!la.autoX) {
                                    mAngle = (mAngle - la.getOffsetX() * 3.141592653589793 / 180.0) % 6.283185307179586;
                                }

                                la = ld.core;
                                if (!la.autoY) {
                                    mRadius = Outlines.scaleAddPlus(la.getOffsetY(), mRadius, 500.0, mRadius);
                                }

                                dx = Math.cos(mAngle) * mRadius;
                                dy = Math.sin(mAngle) * mRadius;
                            }

                            // This is the label's center. The bounds below are shifted back by
                            // half the label size to get the top-left corner.
                            double labelX = cx + dx;
                            double labelY = cy - dy;
                            float labelW = labelSize.x;
                            float labelH = labelSize.y;
                            drawSliceLabel(renderer, self, indexInParent, i, ratio,
                                    new Bounds((float) (labelX - labelW / 2.0F), (float) (labelY - labelH / 2.0F), labelW, labelH), 0.0);
                            // Here the angle advances for every point, including zero-ratio points
                            // that the drawing pass skipped.
                            angle += sweep;
                        }
                    }

                    break;
                }
                case 36: {
                    ArrayList<Series> rings = (ArrayList<Series>) children;
                    Series first = rings.get(0);
                    int rot = first.rotationDeg;
                    int holeSize = first.minSize;
                    // The radius shrinks by the scale factor to leave room for explosion: width
                    // 200 with a factor of 25 gives 100 / 1.25 = 80.
                    double outerRadius = plotArea.width / 2.0 / (first.getScaleFactor() / 100.0F + 1.0F);
                    double holeRadius = holeSize * outerRadius / 100.0;
                    double sp = (outerRadius - holeRadius) / rings.size();
                    double centerX2 = plotArea.width / 2.0 + plotArea.x;
                    double centerY2 = plotArea.height / 2.0 + plotArea.y;
                    Bounds cBounds = Bounds.empty();
                    cBounds.x = (float) (centerX2 - holeRadius);
                    cBounds.y = (float) (centerY2 - holeRadius);
                    cBounds.height = cBounds.width = (float) (holeRadius * 2.0);
                    // This tracks the current ring's inner radius. It starts at the hole edge and
                    // grows by sp after each ring.
                    double curRatioC = holeRadius;

                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series currentSeries = rings.get(ringIndex);
                        currentSeries.indexInParent();
                        DataPointList rDatas = currentSeries.links;
                        double total2 = 0.0;
                        for (int col = 0; col < rDatas.getCount(); col++) {
                            total2 = Outlines.absFieldPlus(rDatas, col, total2);
                        }

                        double angle = rot - 90.0F;
                        for (int id = 0; id < rDatas.getCount(); id++) {
                            DataPoint2 od3 = rDatas.pointAt(id);
                            if (rDatas.itemAt(id).getRatio() != 0.0) {
                                double fAngle3 = sliceAngle(rDatas.itemAt(id).getRatio(), total2);
                                if (fAngle3 == 0.0) {
                                    fAngle3 = 0.001;
                                }

                                if (ringIndex == rings.size() - 1) {
                                    double an1 = Outlines.scaledDiffRatio(fAngle3, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                    double explodeOffset = od3.getExplosion() * outerRadius / 100.0;
                                    double offset = Math.cos(an1) * explodeOffset;
                                    double offsetY = Math.sin(an1) * explodeOffset;
                                    centerX2 = plotArea.width / 2.0 + plotArea.x + offset;
                                    centerY2 = plotArea.height / 2.0 + plotArea.y - offsetY;
                                    cBounds.x = (float) (centerX2 - curRatioC);
                                    cBounds.y = (float) (centerY2 - curRatioC);
                                    cBounds.height = cBounds.width = (float) (curRatioC * 2.0);
                                }

                                Path2 slicePath = new Path2();
                                Bounds pathBounds = MathUtil.copyBounds(cBounds);
                                float start = (float) angle;
                                float sweepF = (float) fAngle3;
                                slicePath.addArc(pathBounds, start, sweepF);
                                double endAngle = 360.0 - angle;
                                double edge = Outlines.diffRatio(endAngle, fAngle3, 3.141592653589793, 180.0);
                                double innerX = Math.cos(edge) * curRatioC;
                                double innerY = Math.sin(edge) * curRatioC;
                                double outer = curRatioC + sp;
                                slicePath.addLine((float) (centerX2 + innerX), (float) (centerY2 - innerY),
                                        (float) (centerX2 + Math.cos(edge) * outer), (float) (centerY2 - Math.sin(edge) * outer));
                                float spF = (float) sp;
                                float outerX = cBounds.x - spF;
                                float outerY = cBounds.y - spF;
                                float grow = spF * 2.0F;
                                float outerW = cBounds.width + grow;
                                float outerH = cBounds.height + grow;
                                angle += fAngle3;
                                float end = (float) angle;
                                slicePath.addArcRect(outerX, outerY, outerW, outerH, end, -sweepF);
                                double startRad = endAngle * 3.141592653589793 / 180.0;
                                double backX = Math.cos(startRad) * curRatioC;
                                double backY = Math.sin(startRad) * curRatioC;
                                slicePath.addLine((float) (centerX2 + Math.cos(startRad) * outer), (float) (centerY2 - Math.sin(startRad) * outer),
                                        (float) (centerX2 + backX), (float) (centerY2 - backY));
                                slicePath.close();
                                Bounds fillBounds = SdkUtils.toBoundsFromRect(slicePath);
                                Brush dataPointBrush = PaintFactory.renderDefault(od3.fill, fillBounds);

                                try {
                                    renderer.drawShapeFromPath((AbstractPageStyle) null, dataPointBrush, slicePath);
                                } finally {
                                    dataPointBrush.dispose();
                                }

                                AbstractPageStyle pageStyle = ByteUtil.toPageStyle(od3.font);

                                try {
                                    renderer.strokePath(pageStyle, slicePath);
                                } finally {
                                    pageStyle.release();
                                }

                                float halfW = outerW / 2.0F;
                                float halfH = outerH / 2.0F;
                                od3.labelBounds = new Bounds(outerX + halfW, outerY + halfH, halfW, halfH);
                                od3.halfWidth = pathBounds.width / 2.0F;
                                od3.startAngle = start;
                                od3.endAngle = end;
                            }
                        }

                        // Move outward one ring, keeping the rectangle square around the center.
                        curRatioC += sp;
                        float spF = (float) sp;
                        cBounds.x = cBounds.x - spF;
                        cBounds.y -= spF;
                        float grow = spF * 2.0F;
                        cBounds.width = cBounds.width + grow;
                        cBounds.height += grow;
                    }

                    // The center goes back to the undisplaced position before labels are placed.
                    // Only the last ring's labels follow the explosion again.
                    centerX2 = plotArea.width / 2.0 + plotArea.x;
                    centerY2 = plotArea.height / 2.0 + plotArea.y;
                    // After the ring loop curRatioC equals holeRadius plus every ring width, which
                    // is the outer radius.
                    float maxLabelSizeWidth = self.secondaryGeometry.fullSpan ? (float) (curRatioC * 2.0) : self.referenceSize() * 0.2F;
                    float labelPadding = self.edgeGap();

                    for (int ringIndex = 0; ringIndex < rings.size(); ringIndex++) {
                        Series currentSeries = rings.get(ringIndex);
                        int indexInParent = currentSeries.indexInParent();
                        DataPointList dpsx = currentSeries.links;
                        double angle = rot - 90.0F;
                        double total3X = 0.0;
                        for (int i = 0; i < dpsx.getCount(); i++) {
                            total3X = Outlines.absFieldPlus(dpsx, i, total3X);
                        }

                        for (int i = 0; i < dpsx.getCount(); i++) {
                            DataPoint2 od3 = dpsx.pointAt(i);
                            LabelStyle ld = od3.label;
                            double ratioC;
                            if (total3X == 0.0) {
                                ratioC = 0.0;
                            } else {
                                ratioC = Math.abs(od3.angle) / total3X;
                            }

                            Vector2F labelSize = computeLabelSize(renderer, self.childList, indexInParent, i, ratioC, maxLabelSizeWidth, labelPadding, 0.0);
                            double fAngle3x = sliceAngle(dpsx.itemAt(i).getRatio(), total3X);
                            if (ringIndex == rings.size() - 1) {
                                double explodeAngle = Outlines.scaledDiffRatio(fAngle3x, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                                double explodeOffset = dpsx.itemAt(i).getExplosion() * outerRadius / 100.0;
                                double offsetX = Math.cos(explodeAngle) * explodeOffset;
                                double offsetY = Math.sin(explodeAngle) * explodeOffset;
                                centerX2 = plotArea.width / 2.0 + plotArea.x + offsetX;
                                centerY2 = plotArea.height / 2.0 + plotArea.y - offsetY;
                            }

                            // Middle of the ring, as in the layout above.
                            double mRadius = ringIndex * sp + holeRadius + sp / 2.0;
                            double mAngle = Outlines.scaledDiffRatio(fAngle3x, 2.0, 360.0 - angle, 3.141592653589793, 180.0);
                            double cAngle5 = Math.cos(mAngle) * mRadius;
                            double sAngle = Math.sin(mAngle) * mRadius;
                            if (ld.getStatus() == 9) {
                                LabelAngle la = ld.core;
                                if (!la.autoX) {
                                    mAngle = (mAngle - la.getOffsetX() * 3.141592653589793 / 180.0) % 6.283185307179586;
                                }

                                la = ld.core;
                                if (!la.autoY) {
                                    mRadius = Outlines.scaleAddPlus(la.getOffsetY(), mRadius, 500.0, mRadius);
                                }

                                cAngle5 = Math.cos(mAngle) * mRadius;
                                sAngle = Math.sin(mAngle) * mRadius;
                            }

                            double labelX = cAngle5 + centerX2;
                            double labelY = centerY2 - sAngle;
                            float labelW = labelSize.x;
                            float labelH = labelSize.y;
                            drawSliceLabel(renderer, self, indexInParent, i, ratioC,
                                    new Bounds((float) (labelX - labelW / 2.0F), (float) (labelY - labelH / 2.0F), labelW, labelH), 0.0);
                            angle += fAngle3x;
                        }
                    }

                    break;
                }
                case 44: {
                    roundPercentages(series.links);

                    IntRectangle[] rects = new IntRectangle[]{plotArea};
                    // The one-element array is an out-parameter: adjustLabels may replace the plot
                    // area, and the possibly reduced area is read back from it.
                    adjustLabels(renderer, self, rects, series);
                    IntRectangle chartArea = rects[0];

                    self.secondaryGeometry.bounds = new IntRectangle(chartArea.x, chartArea.y, chartArea.width, chartArea.height);
                    // The secondary geometry is drawn before the slices so the slices cover it.
                    ConnectorUtil.drawGeometry(renderer, self.secondaryGeometry);

                    int indexInParent = series.indexInParent();
                    DataPointList links = series.links;
                    double total = 0.0;
                    for (int i = 0; i < links.getCount(); i++) {
                        total = Outlines.absFieldPlus(links, i, total);
                    }

                    int rot = series.rotationDeg;
                    Path2 gp = new Path2();
                    ArrayList<Path2> sps = new ArrayList<>();
                    int chartWidth = chartArea.width;
                    double cAngle = rot - 90.0F;
                    float scale = series.getScaleFactor() / 100.0F + 1.0F;
                    // cAngle runs clockwise in screen degrees and cAngle2 counterclockwise in math
                    // degrees. rot - 90 and 90 - rot name the same direction, and the two are kept
                    // in step by adding and subtracting each sweep.
                    double cAngle2 = 90 - rot;
                    // Radius with room left for explosion: width 300 and a scale factor of 50 give
                    // 150 / 1.5 = 100.
                    double rad = chartWidth / 2.0 / scale;
                    double left = chartArea.x;
                    double cx = chartArea.width / 2.0 + left;
                    double cy = chartArea.y + chartArea.height / 2.0;
                    float diameter;
                    Bounds cr = new Bounds((float) (cx - rad), (float) (cy - rad), diameter = (float) (rad * 2.0), diameter);

                    for (int fc = 0; fc < links.getCount(); fc++) {
                        DataPoint2 od = links.pointAt(fc);
                        double fAngle = sliceAngle(links.itemAt(fc).getRatio(), total);
                        Path2 sp = new Path2();
                        float start = (float) cAngle;
                        // A zero-sized slice is still drawn with a minimal sweep.
                        float drawSweep = (float) (fAngle == 0.0 ? 0.01 : fAngle);
                        sp.addPie(cr.x, cr.y, cr.width, cr.height, start, drawSweep);
                        Bounds newCr = transformBounds(cr, start, drawSweep);
                        Brush brush = PaintFactory.renderDefault(od.fill, newCr);

                        try {
                            renderer.saveState();
                            FloatPoint pt = new FloatPoint((float) cx, (float) cy);
                            if (od.getExplosion() > 0.0F) {
                                // For an exploded point, the point returned here replaces the
                                // center as the label origin.
                                pt = fitLabelToRect(od, cr, cAngle, drawSweep, cAngle2);
                                renderer.drawShapeFromPath((AbstractPageStyle) null, brush, sp);
                                gp.addPath(sp, false);
                                sps.add(sp);
                                sps.size();
                                renderer.restoreState();
                            } else {
                                renderer.drawShapeFromPath((AbstractPageStyle) null, brush, sp);
                                gp.addPath(sp, false);
                                sps.add(sp);
                                sps.size();
                            }

                            float rWidth = (float) rad;
                            od.labelBounds = new Bounds(pt.x, pt.y, rWidth, rWidth);
                            od.startAngle = start;
                            // The angle advances before endAngle is stored, so endAngle is this
                            // slice's far edge.
                            cAngle += fAngle;
                            od.endAngle = (float) cAngle;
                        } finally {
                            brush.dispose();
                        }

                        cAngle2 -= fAngle;
                    }

                    // Outlines are stroked in a separate pass, after every fill, so a neighbour's
                    // fill cannot hide an edge.
                    double arcStart = series.rotationDeg - 90.0F;
                    FloatPoint pc = FloatPoint.zero();
                    float x = (float) cx;
                    float y = (float) cy;
                    int startDeg = 90 - series.rotationDeg;
                    boolean markerDrawn = false;
                    double cAngle3 = startDeg;

                    for (int i = 0; i < links.getCount(); i++) {
                        DataPoint2 od2 = links.pointAt(i);
                        AbstractPageStyle pageStyle = ByteUtil.toPageStyle(od2.font);
                        double fAngle2;
                        double nextAngle;
                        FloatPoint pp;

                        try {
                            fAngle2 = sliceAngle(links.itemAt(i).getRatio(), total);
                            if (i == 0) {
                                // Only the first slice computes its start point. Later slices
                                // reuse the previous end point, carried in pc.
                                pc = pointOnCircle(cx, cy, cAngle3, rad);
                            }

                            nextAngle = cAngle3 - fAngle2;
                            pp = pointOnCircle(cx, cy, nextAngle, rad);
                            if (od2.getExplosion() > 0.0F) {
                                renderer.saveState();
                                fitLabelToRect(od2, cr, arcStart, (float) (fAngle2 == 0.0 ? 0.01 : fAngle2), cAngle3);
                            }

                            // A zero sweep draws just one radial line. A full 360-degree slice
                            // draws only the arc, since a full circle has no radial edges. Any
                            // other sweep draws both radii and the arc.
                            if (fAngle2 == 0.0 && od2.font.hasFill()) {
                                renderer.strokeLine(pageStyle, x, y, pp.x, pp.y);
                            } else if (od2.font.hasFill()) {
                                Path2 sp2 = new Path2();
                                if (fAngle2 == 360.0) {
                                    sp2.addArc(cr, (float) arcStart, (float) fAngle2);
                                } else {
                                    sp2.addLine(x, y, pc.x, pc.y);
                                    sp2.addArc(cr, (float) arcStart, (float) fAngle2);
                                    sp2.addLine(pp.x, pp.y, x, y);
                                }

                                renderer.strokePath(pageStyle, sp2);
                            }
                        } finally {
                            pageStyle.release();
                        }

                        // The 1x1 center marker is drawn at most once, for the first selected
                        // point that is not exploded.
                        if (!markerDrawn && od2.font.isSelected() && od2.getExplosion() <= 0.0F) {
                            renderer.fillRoundedRectWithBrush(new SolidBrush(od2.font.getColor()), x - 0.5F, y - 0.5F, 1.0F, 1.0F, 0.0F, 360.0F);
                            markerDrawn = true;
                        }

                        // This restore pairs with the save made above for exploded points.
                        if (od2.getExplosion() > 0.0F) {
                            renderer.restoreState();
                        }

                        // Advance both angle trackers and pass this slice's end point on as the
                        // next start point.
                        arcStart += fAngle2;
                        cAngle3 = nextAngle;
                        pc = pp;
                    }

                    double labelAngle = 90.0F - series.rotationDeg;
                    MathUtil.initArray(new FloatPoint[links.getCount()]);
                    // The leader-line tolerance is 5 percent of the radius.
                    float sth = (float) (rad * 0.05F);
                    Bounds totalBounds = SdkUtils.toBoundsFromRect(gp);

                    for (int i = 0; i < links.getCount(); i++) {
                        DataPoint2 od2 = links.pointAt(i);
                        LabelStyle labelStyle = od2.label;
                        if (labelStyle.hasValue()) {
                            double r = total == 0.0 ? 0.0 : Math.abs(links.itemAt(i).getRatio()) / total;
                            double fAngle2 = sliceAngle(links.itemAt(i).getRatio(), total);
                            // Middle of the slice in radians, counterclockwise. With rot 0 and a
                            // first sweep of 90, labelAngle is 90 and the middle is at 45 degrees.
                            double a = (labelAngle - fAngle2 / 2.0) * 3.141592653589793 / 180.0 % 6.283185307179586;
                            // The anchor lies beyond the rim by the explosion percentage: an
                            // explosion of 20 puts it at 1.2 × rad.
                            double rd = (od2.getExplosion() / 100.0F + 1.0) * rad;
                            double tx = Math.cos(a) * rd;
                            double ty = Math.sin(a) * rd;
                            labelStyle.anchor = new FloatPoint((float) (cx + tx), (float) (cy - ty));
                            Bounds labelBounds = labelStyle.upperBound;
                            drawSliceLabel(renderer, self, indexInParent, i, r, labelBounds, 0.0);
                            // A leader line is routed only when snapping is on and both the offset
                            // and the origin are non-zero.
                            if (series.snapToGrid && !labelStyle.offset.isZero() && !labelStyle.origin.isZero()) {
                                routeLeaderLine(renderer, totalBounds, sps, series.labelPosition, labelBounds, labelStyle.anchor, sth);
                            }

                            labelAngle -= fAngle2;
                        }
                    }

                    break;
                }
                case 46: {
                    drawPieChart(renderer, self, plotArea, series);
                    break;
                }
                case 47: {
                    roundPercentages(series.links);

                    IntRectangle[] rectsx = new IntRectangle[]{plotArea};
                    adjustLabels(renderer, self, rectsx, series);
                    IntRectangle rectx = rectsx[0];

                    self.secondaryGeometry.bounds = new IntRectangle(rectx.x, rectx.y, rectx.width, rectx.height);
                    ConnectorUtil.drawGeometry(renderer, self.secondaryGeometry);

                    // Same preparation as the previous type; the slices are laid out by
                    // layoutPieSlices.
                    layoutPieSlices(renderer, self, rectx, series);
                    break;
                }
                case 49: {
                    drawPieVariant(renderer, self, plotArea, series);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
