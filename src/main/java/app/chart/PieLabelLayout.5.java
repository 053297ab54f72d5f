package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Static drawing routine for a pie whose 'Others' slice is broken out into a second pie.
 */
public final class PieLabelLayout {

    /**
     * Draws the pie of shown slices, the second pie of the other slices,
     * the connector lines between them and the slice labels.
     */
    public static void drawPieChart(
            AbstractGraphicsContext gc, PlotContext plotContext,
            IntRectangle rect, Series s) throws Exception
    {
        int centerX = rect.x + plotContext.layerIndex;
        int centerY = rect.y + rect.height / 2;
        // The second pie sits groupIndex in from the right edge. Its radius is derived from
        // groupIndex, and its y equals centerY.
        int innerNubX = rect.x + rect.width - plotContext.groupIndex;
        int innerNubY = rect.y + rect.height / 2;
        int valueAxisIndex = s.indexInParent();
        DataPointList points = s.links;
        int originCount = points.getCount();
        ArrayList<Double> shownList = new ArrayList<Double>();
        ArrayList<Double> otherList = new ArrayList<Double>();
        ArrayList<DataPoint2> shownPoints = new ArrayList<DataPoint2>();
        ArrayList<DataPoint2> otherPoints = new ArrayList<DataPoint2>();
        double totalSum = 0;
        double shownSum = 0;
        double otherSum = 0;
        for (int i = 0; i < originCount; i++) {
            // Summed over every point before the split, so the priority 3 percentage and the label
            // fractions use one total.
            totalSum = CellsCalculations.absFieldPlus(points, i, totalSum);
        }

        // Split points into shown/other buckets according to the filter priority.
        if(s.priority == 4) {
            // Priority 4 moves the points whose indices are listed in dashPattern. A null or empty
            // dashPattern shows every point.
            for (int i = 0; i < originCount; i++) {
                int j = 0;
                while (s.dashPattern != null && j < s.dashPattern.length) {
                    if (i == s.dashPattern[j]) {
                        points.getItemAt(i).excluded = true;
                        otherPoints.add(points.getItem(i));
                        otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                        otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                        break;
                    }
                    j++;
                }
                // j reaches dashPattern.length only when no entry matched, since a match breaks
                // out early. A duplicate index in dashPattern still adds the point once.
                if ((s.dashPattern == null || s.dashPattern.length == 0) || j == s.dashPattern.length) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                }
            }
        }else if(s.priority == 3) {
            for (int i = 0; i < originCount; i++) {
                // Compares the signed value against totalSum. With totalSum 0, a zero value gives
                // NaN, which fails every >= test, so such points go to the other bucket.
                if (points.getItem(i).getNumericValue() / totalSum * 100 >= s.weight) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }else if(s.priority == 2) {
            for (int i = 0; i < originCount; i++) {
                // Priority 2 compares the raw signed value with weight.
                if (points.getItem(i).getNumericValue() >= s.weight) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }else {
            // Priority 1 moves the last N points to the other bucket, any other
            // priority the last third. The two cases differ only in how
            // rightToLeave is computed.
            int rightToLeave;
            if(s.priority == 1) {
                // The cast truncates weight, and the cap keeps the shown count from going
                // negative. A negative weight makes every point shown.
                rightToLeave = (int) s.weight;
                if (rightToLeave > originCount) rightToLeave = originCount;
            }else {
                // For example, 9 points move 3 to the other bucket and show the first 6.
                rightToLeave = MathUtil.roundToInt(originCount / 3.0f);
            }
            for (int i = 0; i < originCount; i++) {
                if (i < originCount - rightToLeave) {
                    shownPoints.add(points.getItem(i));
                    shownList.add(Math.abs(points.getItem(i).getNumericValue()));
                    shownSum = CellsCalculations.absFieldPlus(points, i, shownSum);
                } else {
                    points.getItemAt(i).excluded = true;
                    otherPoints.add(points.getItem(i));
                    otherList.add(Math.abs(points.getItem(i).getNumericValue()));
                    otherSum = CellsCalculations.absFieldPlus(points, i, otherSum);
                }
            }
        }

        // Insert a synthetic 'Others' entry that holds the summed value of the dropped points.
        if(otherList.size() == 0)shownList.add(0, 0.0);
        else {
            shownList.add(0, otherSum);
            // Adding otherSum makes the main pie's 360 degrees cover the 'Others' wedge as well as
            // the shown slices.
            shownSum += otherSum;
        }
        shownPoints.add(0, s.linkAgent);

        // Start so that the 'Others' slice is centred on angle 0.
        double startAngle;
        if(shownSum == 0){
            startAngle  = 0;
        }else {
            startAngle  = Calculations.ratioProduct(-Math.abs(shownList.get(0)), shownSum, 360.0, 2.0);
        }

        // A size of 1 means only the 'Others' entry is left, so every point went to the other
        // bucket.
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        double pagesize = plotContext.layerIndex;
        // Example: layerIndex 120 and scale factor 20 give 120 / 1.2 = 100. While the scale factor
        // is not negative the radius stays at or below layerIndex, the centre's offset from
        // rect.x.
        double pageRadius = pagesize / (s.getScaleFactor() / 100.0f + 1);
        // Main pie: fill each shown slice and store its bounds and angles on its point.
        Bounds pageBounds = new Bounds((float) (centerX - pageRadius), (float)
                (centerY - pageRadius),(float) (2 * pageRadius),(float) (2 * pageRadius));
        // Kept as the negative of startAngle; both move by size for each slice.
        double startAngle3 = -startAngle;
        for (int i = 0; i < shownList.size(); i++) {
            if(shownList.get(i) != 0){
                if(i==0){
                    // The 'Others' slice takes the style colour at index originCount, one past the
                    // last real point, and only when its fill state is 1.
                    Color2 color = plotContext.getStyle(s.visibleFlag).getColor(originCount);

                    if(s.linkAgent!=null){
                        if(s.linkAgent.fill.state == 1){
                            s.linkAgent.fill.primary = color;
                        }
                    }
                }
                DataPoint2 dataPoint = shownPoints.get(i);

                double size = sliceAngle(shownList.get(i), shownSum);
                // A zero sweep becomes 0.001 so the arc is not empty and the slice still gets
                // start and end angles.
                size = (size==0.0 ? 0.001 : size);

                FloatPoint sliceAnchor = new FloatPoint(centerX, centerY);
                // Exploded slice: draw it moved out from the centre
                if(dataPoint.getExplosion() > 0){
                    // Paired with restoreState below under the same explosion test. Change both
                    // together or the saved states no longer balance.
                    gc.saveState();
                    sliceAnchor = fitLabelToRect(dataPoint, pageBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle3);
                }

                Path2 wedgePath = new Path2();
                wedgePath.addArc(pageBounds.x, pageBounds.y, pageBounds.width, pageBounds.height,
                        (float) startAngle, (float) size);
                Bounds gradientBounds = transformBounds(pageBounds , (float) startAngle, (float) size);
                Brush box = PaintFactory.renderDefault(dataPoint.fill, gradientBounds);

                gc.drawShapeFromPath(null, box, wedgePath);
                box.dispose();
                if(dataPoint.getExplosion() > 0){
                    gc.restoreState();
                }
                // For a slice that is not exploded the anchor is the pie centre. width / 2 is the
                // radius.
                dataPoint.bounds = new Bounds(sliceAnchor.x, sliceAnchor.y, pageBounds.width / 2, pageBounds.height / 2);
                // Angles stored here are the arc angles in degrees, before and after this slice.
                dataPoint.startAngle = (float) startAngle;
                startAngle += size;
                dataPoint.endAngle = (float) startAngle;
                startAngle3 -= size;
            }
        }

        // Recomputed because the fill loop advanced startAngle. It must equal that loop's start so
        // the outlines sit on the fills.
        if(shownSum == 0){
            startAngle = 0;
        }else {
            startAngle  = Calculations.ratioProduct(-Math.abs(shownList.get(0)), shownSum, 360.0, 2.0);
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }
        double startAngle2 = -startAngle;
        // Shown-slice outlines: stroke each wedge border.
        for (int i = 0; i < shownList.size(); i++) {
            if(shownList.get(i) != 0){
                DataPoint2 dataPoint2 = shownPoints.get(i);
                PageStyle border = ByteUtil.createPen(dataPoint2.font);
                double size = sliceAngle(shownList.get(i), shownSum);
                size = (size==0.0 ? 0.001 : size);

                if(dataPoint2.getExplosion() > 0){
                    gc.saveState();
                    fitLabelToRect(dataPoint2, pageBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle2);
                }

                Path2 path = new Path2();
                // The comparison is exact, so only a sweep of exactly 360 takes the bounds-based
                // full arc.
                if(size == 360){
                    path.addArcInBounds(pageBounds, (float) startAngle, (float) size);
                }else {
                    path.addArc(pageBounds.x, pageBounds.y, pageBounds.width, pageBounds.height,
                            (float) startAngle, (float) size);
                }

                gc.strokePath(border, path);
                if(dataPoint2.getExplosion() > 0){
                    gc.restoreState();
                }
                border.release();
                startAngle += size;
                startAngle2 -= size;
            }
        }

        if(shownSum == 0){
            startAngle = 0;
        }else {
            // Half the 'Others' wedge in degrees: 25 out of 100 gives 45.
            startAngle  = Math.abs(shownList.get(0)) / shownSum * 360 / 2;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        double nubSize = plotContext.groupIndex;

        double nubRadius = nubSize / (s.getScaleFactor() / 100.0f + 1);

        // Second pie: fill the slices of the points gathered under 'Others'.
        Bounds otherBounds = new Bounds((float) (innerNubX - nubRadius), (float) (innerNubY - nubRadius),
                (float) (2 * nubRadius), (float) (2 * nubRadius));
        double startAngle6 = -startAngle;
        for (int i = 0; i < otherList.size(); i++) {
            if(otherList.get(i) != 0){
                DataPoint2 dataPoint = otherPoints.get(i);
                double size = sliceAngle(otherList.get(i), otherSum);
                size = (size==0.0 ? 0.001 : size);

                FloatPoint sliceAnchor = new FloatPoint(innerNubX, innerNubY);
                // Exploded slice: draw it moved out from the centre
                if(dataPoint.getExplosion() > 0){
                    gc.saveState();
                    sliceAnchor = fitLabelToRect(dataPoint, otherBounds, startAngle, (float) (size == 0.0 ? 0.01 : size), startAngle6);
                }
                Path2 path2 = new Path2();
                path2.addArc(otherBounds.x, otherBounds.y, otherBounds.width, otherBounds.height,
                        (float) startAngle, (float) size);

                Bounds gradientBounds = transformBounds(otherBounds,
                        (float) startAngle, (float) size);
                Brush box = PaintFactory.renderDefault(dataPoint.fill, gradientBounds);
                // The finally block releases the brush even if drawing throws.
                try {
                    gc.drawShapeFromPath(null, box, path2);
                }finally {
                    box.release();
                }

                if(dataPoint.getExplosion() > 0){
                    gc.restoreState();
                }
                dataPoint.bounds = new Bounds(sliceAnchor.x, sliceAnchor.y, otherBounds.width / 2, otherBounds.height / 2);
                dataPoint.startAngle = (float) startAngle;
                startAngle += size;
                dataPoint.endAngle = (float) startAngle;
                startAngle6 -= size;
            }
        }

        if(shownSum == 0){
            startAngle = 0;
        }else {
            // Same start as the second pie's fill loop, so outlines match the fills.
            startAngle  = Math.abs(shownList.get(0)) / shownSum * 360 / 2;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }
        // Stroke the border of every slice of the second pie.
        double startAngle7 = startAngle;
        double startAngle8 = -startAngle;
        // Start and sweep of each other slice, used below to find the slice a
        // connector line ends on.
        double[] startAngles = new double[otherList.size()];
        double[] sweepAngles = new double[otherList.size()];
        for (int i = 0; i < otherList.size(); i++) {
            if(otherList.get(i) != 0){
                DataPoint2 dataPoint2 = otherPoints.get(i);
                PageStyle border = ByteUtil.createPen(dataPoint2.font);
                double size;
                try {
                    size = sliceAngle(otherList.get(i), otherSum);
                    size = (size==0.0 ? 0.001 : size);

                    if(dataPoint2.getExplosion() > 0){
                        gc.saveState();
                        fitLabelToRect(dataPoint2, otherBounds, startAngle7, (float) (size == 0.0 ? 0.01 : size), startAngle8);
                    }

                    Path2 path = new Path2();
                    if(size == 360.0){
                        path.addArcInBounds(otherBounds, (float) startAngle7, (float) size);
                    }else {
                        path.addArc(otherBounds.x, otherBounds.y, otherBounds.width, otherBounds.height,
                                (float) startAngle7, (float) size);
                    }

                    gc.strokePath(border, path);
                    if(dataPoint2.getExplosion() > 0){
                        gc.restoreState();
                    }
                }finally {
                    border.release();
                }
                // Recorded in degrees, the same unit findSegment is given below.
                startAngles[i] = startAngle7;
                sweepAngles[i] = size;

                startAngle7 += size;
                startAngle8 -= size;
            }
        }
        // With no other points the second pie is still drawn, as a grey disc with a black outline.
        if(otherList.size() == 0) {
            gc.fillEllipseWithBrush(new SolidBrush(Color2.rgb(64, 64, 64)), otherBounds.x, otherBounds.y,
                    otherBounds.width, otherBounds.height);
            gc.fillEllipseWithMask(new PageStyle(Color2.rgb(0, 0, 0), 3.0f), otherBounds.x, otherBounds.y,
                    otherBounds.width, otherBounds.height);
        }

        // Connector lines from the edges of the 'Others' slice of the main pie to the second pie.
        if(s.flipped && shownSum != 0 && otherList.size() > 0){
            // Share of the 'Others' wedge in radians. Above pi it covers more than half of the
            // main pie: 0.6 of the sum gives 1.2 pi.
            double sector = Math.abs(shownList.get(0)) / shownSum * 2 * Math.PI;
            if(sector > Math.PI){
                // Both centres share one y, so the two lines are mirror images about that
                // horizontal. Math.acos returns NaN when the ratio leaves [-1, 1], and every
                // endpoint then becomes NaN.
                double x = Math.acos((pageRadius - plotContext.groupIndex) / (innerNubX - centerX));
                float x1 = (float) Calculations.cosScaleOffset(x, pageRadius, centerX);
                float y1 = (float) Calculations.subtractSinScaled(x, pageRadius, centerY);
                float x2 = (float) Calculations.cosScaleOffset(x, nubRadius, innerNubX);
                float y2 = (float) Calculations.subtractSinScaled(x, nubRadius, innerNubY);

                float x3 = (float) Calculations.cosScaleOffset(-x, pageRadius, centerX);
                float y3 = (float) Calculations.subtractSinScaled(-x, pageRadius, centerY);
                float x4 = (float) Calculations.cosScaleOffset(-x, nubRadius, innerNubX);
                float y4 = (float) Calculations.subtractSinScaled(-x, nubRadius, innerNubY);

                // The 'Others' wedge is centred on angle 0, so its explosion shifts both main-pie
                // ends only along x. Explosion 20 on radius 100 moves them by 20.
                if(s.linkAgent.getExplosion() > 0){
                    float delta = (float) (s.linkAgent.getExplosion() * pageRadius / 100);
                    x1 += delta;
                    x3 += delta;
                }
                {
                    double degree1 = x * 180.0 / Math.PI;
                    int direction = findSegment(startAngles, sweepAngles, degree1);
                    // Maps a second-pie segment back to a point. shownList.size() - 1 counts the
                    // shown real points without the 'Others' entry, so this equals
                    // otherPoints.get(direction) when the other points are the trailing ones, as
                    // with priority 1 and the last-third split.
                    DataPoint2 dataPoint2 = points.getItemAt(shownList.size() - 1 + direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float explosion = dataPoint2.getExplosion();
                        // Middle ray of the slice, taken as 360 minus its arc midpoint. Start 30
                        // and sweep 60 give 300 degrees, about 5.24 radians. Java's % keeps the
                        // sign of a negative value.
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        // Explosion percent of nubRadius: 25 on radius 40 gives 10.
                        float delta = (float) (explosion * nubRadius / 100.0);
                        x4 += (float) (delta * Math.cos(sliceRad));
                        y4 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                // Move a line end out along the middle ray of its exploded slice.
                {
                    double degree2 = (360 - x * 180.0 / Math.PI);
                    // The lookup is mirrored: end 2 lies at angle +x but is matched at 360 - x,
                    // while end 4 at angle -x is matched at +x. Swapping the two moves the wrong
                    // line end.
                    int direction = findSegment(startAngles, sweepAngles, degree2);
                    DataPoint2 dataPoint2 = points.getItemAt(shownList.size() - 1 + direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float delta = (float) (dataPoint2.getExplosion() * nubRadius / 100);
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        x2 += (float) (delta * Math.cos(sliceRad));
                        y2 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                ByteUtil.strokeLine(gc, x1, y1, x2, y2, s.lineCap);
                ByteUtil.strokeLine(gc, x3, y3, x4, y4, s.lineCap);
            }else {
                // Lines run from the slice edges to the tangent points on the second pie.
                double sector2 = 0;
                // Half the 'Others' wedge in radians: a quarter of shownSum gives pi / 4.
                if (shownSum == 0){
                    sector2 = 0;
                }else {
                    sector2 = Math.abs(shownList.get(0)) / shownSum * Math.PI;
                }
                if (shownList.size() == 1) {
                    sector2 = 0;
                }
                double x = Calculations.cosScaleOffset(sector2, pageRadius, centerX);
                double y = Calculations.subtractSinScaled(sector2, pageRadius, centerY);
                double distance = Math.sqrt(Math.pow(x - innerNubX, 2.0) + Math.pow(y - innerNubY, 2.0));
                // acos only yields 0 to pi, so this is the unsigned angle of the line from the
                // edge point to the second centre.
                double delta1 = Math.acos((innerNubX - x) / distance);
                // For a point at distance d outside a circle of radius r, acos(r / d) is the angle
                // at the centre between the line to the point and the radius to a tangent point.
                // It is NaN when the point lies inside the second pie.
                double sector3 = Math.acos(nubRadius / distance) + delta1;
                float x1 = (float) x;
                float y1 = (float) y;

                // The angles pi - sector3 and pi + sector3 are mirror images about pi, one per
                // line.
                float x2 = (float) Calculations.cosScaleOffset(Math.PI - sector3, nubRadius, innerNubX);
                float y2 = (float) Calculations.subtractSinScaled(Math.PI - sector3, nubRadius, innerNubY);

                float x3 = (float) Calculations.cosScaleOffset(-sector2, pageRadius, centerX);
                float y3 = (float) Calculations.subtractSinScaled(-sector2, pageRadius, centerY);
                float x4 = (float) Calculations.cosScaleOffset(sector3 + Math.PI, nubRadius, innerNubX);
                float y4 = (float) Calculations.subtractSinScaled(sector3 + Math.PI, nubRadius, innerNubY);

                if(s.linkAgent.getExplosion() > 0){
                    float delta = (float) (s.linkAgent.getExplosion() * pageRadius / 100);
                    x1 += delta;
                    x3 += delta;
                }
                {
                    double degree1 = sector3 * 180.0 / Math.PI;
                    int direction = findSegment(startAngles, sweepAngles, degree1);
                    DataPoint2 dataPoint2 = points.getItemAt(shownList.size() - 1 + direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float explosion = dataPoint2.getExplosion();
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        float delta = (float) (explosion * nubRadius / 100.0);
                        x4 += (float) (delta * Math.cos(sliceRad));
                        y4 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                {
                    double degree2 = (360 - sector3 * 180.0 / Math.PI);
                    int direction = findSegment(startAngles, sweepAngles, degree2);
                    DataPoint2 dataPoint2 = points.getItemAt(shownList.size() - 1 + direction);
                    if (dataPoint2.getExplosion() > 0) {
                        float delta = (float) (dataPoint2.getExplosion() * nubRadius / 100);
                        double sliceRad = (360.0 - startAngles[direction] - sweepAngles[direction] / 2.0)
                                * Math.PI / 180.0;
                        sliceRad = sliceRad % (2 * Math.PI);
                        x2 += (float) (delta * Math.cos(sliceRad));
                        y2 -= (float) (delta * Math.sin(sliceRad));
                    }
                }
                ByteUtil.strokeLine(gc, x1, y1, x2, y2, s.lineCap);
                ByteUtil.strokeLine(gc, x3, y3, x4, y4, s.lineCap);
            }
        }

        /*
         * LABEL PLACEMENT
         * Walks the shown slices and then the other slices. Each label is placed on the ray
         * through the middle of its slice: at half the radius for status 1, at 0.97 of the
         * radius for status 3 and at 1.03 of the radius otherwise, plus the slice's explosion.
         */

        if(shownSum == 0){
            // Labels start at half the 'Others' wedge. With a 90 degree wedge startAngle is 45,
            // the first label's mid is 45 - 90 / 2 = 0, and the next slice starts at -45.
            startAngle = 0;
        }else {
            startAngle = Math.abs(shownList.get(0)) / shownSum * 180;
        }
        if(shownList.size() == 1){
            startAngle  = 0;
        }

        float sSize = plotContext.getSecondarySize();

        // One pass over both pies. Indices below shownList.size() belong to the main pie, with
        // 'Others' at 0; the rest map to otherPoints.
        for (int i = 0; i < shownList.size() + otherList.size(); i++) {
            DataPoint2 dataPoint ;
            if(i < shownList.size()){
                dataPoint = shownPoints.get(i);
            }else {
                dataPoint = otherPoints.get(i - shownList.size());
            }

            int indexInValueAxis = dataPoint.getIndex();

            if(i==0){
                // -1 marks the 'Others' entry for computeLabelSize and drawSliceLabel.
                indexInValueAxis = -1;
            }

            LabelStyle label = dataPoint.label;
            double anchor;
            double totalAscent;
            double growAngle;

            // Explosion as a fraction: 25 becomes 0.25, which pushes the label a quarter radius
            // further out.
            double page = dataPoint.getExplosion() / 100.0f;

            float w;

            // Text space reserved for each label depends on the label frame.
            if(label.core.frame.isCompact()){
                // Compact frames reserve 17.5% of the primary size for text, other frames 20%.
                w = plotContext.getPrimarySize() * 0.175f;
            }else {
                w = plotContext.getPrimarySize() * 0.2f;
            }

            double size;
            if(i<shownList.size()){
                // For both pies the label fraction is relative to totalSum, while anchor below is
                // relative to the pie's own sum.
                size = totalSum == 0 ? 0.0 : shownList.get(i) / totalSum;
                anchor = shownSum == 0 ? 0.0 : shownList.get(i) / shownSum * 360;
                totalAscent = pageRadius;
                growAngle = page * pageRadius;
            }else {
                size = totalSum == 0 ? 0.0 : otherList.get(i - shownList.size()) / totalSum;
                // Entering the second pie: restart from its own start angle.
                if(i==shownList.size()){
                    if(shownSum == 0){
                        startAngle = 0;
                    }else {
                        // This is negative, while the second pie's arcs started at the positive
                        // half wedge. Label angles run as the negative of arc angles: they start
                        // at -h and shrink while the arcs start at +h and grow.
                        startAngle = -Math.abs(shownList.get(0)) / shownSum * 180;
                    }
                    if(shownList.size() == 1){
                        startAngle  = 0;
                    }
                }
                anchor = otherSum == 0 ? 0.0 : otherList.get(i - shownList.size()) / otherSum * 360;
                growAngle = page * nubRadius;
                totalAscent = nubRadius;
            }

            // Always given the summed 'Others' value, which is 0.0 when nothing was moved.
            Vector2F labelSize = computeLabelSize(gc, plotContext.childList, valueAxisIndex,
                    indexInValueAxis, size, w, sSize, shownList.get(0));

            // Skip zero-sweep slices so we don't emit a label for invisible segments.
            if (anchor != 0 || i == 0) {
                // Middle of the slice in degrees. Java's % keeps the sign, so mid can be negative:
                // startAngle -45 and anchor 90 give -90.
                double mid = (startAngle - anchor / 2) % (360);
                double angle = mid * Math.PI / 180;

                double x;
                double y;
                int gm = label.getStatus();
                switch (gm) {
                    default:
                        // Just outside the rim at 1.03 of the radius plus the explosion offset.
                        // Radius 100 and explosion 10 give 113.
                        double adesLR = totalAscent * 1.03 + growAngle;
                        double xLR = Math.cos(angle) * adesLR;
                        double yLR = Math.sin(angle) * adesLR;
                        // One-element arrays act as in/out parameters for the adjust call.
                        double[] box = {xLR};
                        double[] boy = {yLR};
                        adjustLabelOffsetForAngle(box, boy, mid, labelSize);
                        x = box[0];
                        y = boy[0];
                        // Status 9 may turn the point by offsetX degrees and change its distance
                        // by offsetY, each only when the matching auto flag is off.
                        if (label.getStatus() == 9) {
                            if (!label.core.autoAngle) {
                                angle = (angle - label.core.getOffsetX() * Math.PI / 180) % (2 * Math.PI);
                            }
                            if (!label.core.autoOffset) {
                                adesLR = Calculations.scaleAddPlus(
                                        totalAscent, label.core.getOffsetY(), 500.0, adesLR);
                            }
                            double xFit = Math.cos(angle) * adesLR;
                            double yFit = Math.sin(angle) * adesLR;
                            double[] bfx = {xFit};
                            double[] bfy = {yFit};
                            adjustLabelOffsetForAngle(bfx, bfy, mid, labelSize);
                            x = bfx[0];
                            y = bfy[0];
                        }
                        break;
                    case 1 :
                        double aid = totalAscent * 0.5 + growAngle;
                        // Half the label size is taken off x and added to y, so the box is centred
                        // on the point at half the radius.
                        x = Math.cos(angle) * aid - labelSize.x / 2;
                        y = Math.sin(angle) * aid + labelSize.y / 2;
                        break;
                    case 3 :

                        // Just inside the rim at 0.97 of the radius.
                        double agrow = 0.97 * totalAscent + growAngle;
                        double xNone = Math.cos(angle) * agrow;
                        double yNone = Math.sin(angle) * agrow;
                        double[] bxa = {xNone};
                        double[] bya = {yNone};
                        adjustLabelOffsetForOctant(bxa, bya, mid, labelSize);
                        xNone = bxa[0];
                        yNone = bya[0];
                        x = xNone;
                        y = yNone;

                        break;
                }
                // Shown slices are placed around the main pie, other slices around the second pie.
                double ipox;
                double ipoy;
                if (i < shownList.size()) {
                    ipox = centerX + x;
                    // The y from the sine is subtracted, so a positive y moves the label towards a
                    // smaller page y.
                    ipoy = centerY - y;
                } else {
                    ipox = innerNubX + x;
                    ipoy = innerNubY - y;
                }
                drawSliceLabel(gc, plotContext, valueAxisIndex, indexInValueAxis, size,
                        new Bounds((float) ipox, (float) ipoy, labelSize.x, labelSize.y), shownList.get(0));
                // Only slices that got a label advance the angle. This matches the arc loops,
                // where zero values leave the angle alone.
                startAngle = startAngle - anchor;
            }
        }
    }

}
