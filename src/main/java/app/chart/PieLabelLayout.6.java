package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.helpers.Calculations;
import app.convert.SdkUtils;

public final class PieLabelLayout {

    public static void drawPie(AbstractGraphicsContext g, DiagramNode element, IntRectangle rect, SceneNode series)
            throws Exception {
        int baseSize = element.layerIndex;
        int barLength = element.groupIndex;
        DrawingObject2 linkAgent = series.linkAgent;
        int centerX = rect.x + baseSize;
        int centerY = rect.height / 2 + rect.y;
        int barX = rect.x + rect.width - barLength;
        int dataAxis = series.getDataAxis();
        SliceList links = series.links;
        int count = links.getCount();

        // Values of the visible slices; index 0 holds the combined value of the collapsed slices
        ArrayList<Object> dataOtherSum = new ArrayList<>();
        // Values of the collapsed slices
        ArrayList<Object> dataSliceSum = new ArrayList<>();
        // Visible elements; index 0 holds the element that stands for the collapsed slices
        ArrayList<Object> dataEle = new ArrayList<>();
        // Collapsed elements
        ArrayList<Object> dataOtherE = new ArrayList<>();

        // Make slicesum
        double total = 0.0;
        for (int m = 0; m < count; m++) {
            total = CellsCalculations.absFieldPlus(links, m, total);
        }

        // Get data
        int mode = series.priority;
        double runningTotal2;
        double runningTotal;
        if (mode == 4) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            // A slice is collapsed when its index occurs in series.dashPattern; only the first
            // match counts, so duplicate indices collapse a slice once and indices outside
            // 0..count-1 never match.
            for (int m = 0; m < count; m++) {
                int n2 = 0;
                while (true) {
                    int[] collapsed = series.dashPattern;
                    if (collapsed == null || n2 >= collapsed.length) {
                        break;
                    }
                    if (m != collapsed[n2]) {
                        n2++;
                        continue;
                    }
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();
                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                    break;
                }
                int[] collapsed = series.dashPattern;
                // n2 reaches the array length only when the scan found no match, so this branch
                // takes exactly the slices not listed.
                if (collapsed == null || collapsed.length == 0 || n2 == collapsed.length) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
            }
        } else if (mode == 3) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // weight threshold
                if (links.getItem(m).getNumericValue() / total * 100.0 >= series.weight) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // This element deosnt meet the weight threshold
                else {
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();
                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        } else if (mode == 2) {
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // Value threshold
                if (links.getItem(m).getNumericValue() >= series.weight) {
                    // Data collections for not colapsed elements
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // This element deosnt meet the value threshold
                else {
                    // Data collections for colapsed elements
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();

                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        } else {
            int numElements;
            if (mode == 1) {
                // Number of elements in otherE = weight
                numElements = (int) series.weight;
                if (numElements > count) {
                    numElements = count;
                }
            } else {
                // Number of elements in otherE = (n / 3)
                numElements = MathUtil2.roundUp(count / 3.0F);
            }
            runningTotal2 = 0.0;
            runningTotal = 0.0;
            for (int m = 0; m < count; m++) {
                // Data collections for not colapsed elements
                if (m < count - numElements) {
                    dataEle.add(links.getItem(m));
                    dataEle.size();
                    dataOtherSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataOtherSum.size();
                    // Set totals
                    runningTotal = CellsCalculations.absFieldPlus(links, m, runningTotal);
                }
                // Data collections for colapsed elements
                else {
                    links.getItemAt(m).flagged = true;
                    dataOtherE.add(links.getItem(m));
                    dataOtherE.size();
                    dataSliceSum.add(Math.abs(links.getItem(m).getNumericValue()));
                    dataSliceSum.size();

                    // Set totals
                    runningTotal2 = CellsCalculations.absFieldPlus(links, m, runningTotal2);
                }
            }
        }

        // Other elements collection
        if (dataSliceSum.size() == 0) {
            // Slot 0 is reserved for the combined slice even when nothing is collapsed, so
            // dataOtherSum and dataEle stay aligned index by index and the visible slices always
            // start at index 1.
            dataOtherSum.add(0, 0.0);
        } else {
            dataOtherSum.add(0, runningTotal2);
            // From here runningTotal covers the whole pie, visible plus collapsed, and every sweep
            // is a share of it.
            runningTotal += runningTotal2;
        }
        dataEle.add(0, linkAgent);

        // sign guards every later division by runningTotal.
        int sign = runningTotal > 0.0 ? 1 : runningTotal == 0.0 ? 0 : -1;
        double startAngle;
        if (sign == 0) {
            startAngle = 0.0;
        } else {
            startAngle = Calculations.ratioProduct(-Math.abs((Double) dataOtherSum.get(0)), runningTotal, 360.0, 2.0);
        }
        // Size 1 means every slice was collapsed, so the combined slice alone fills the circle
        // from angle 0.
        if (dataOtherSum.size() == 1) {
            startAngle = 0.0;
        }

        // Position arc
        double radiusBase = baseSize;
        // The scale factor is a percentage that shrinks the radius; e.g. baseSize 120 with scale
        // 50 gives radius 80.
        double radius = radiusBase / (series.getScaleFactor() / 100.0F + 1.0F);
        double centerXd = centerX;
        double centerYd = centerY;
        float arcSize = (float) (radius * 2.0);
        Bounds rectArc = new Bounds((float) (centerXd - radius), (float) (centerYd - radius), arcSize, arcSize);

        // Angle for labels
        double labelAngle = -startAngle;

        // Draw outer slices
        for (int n = 0; n < dataOtherSum.size(); n++) {
            // Zero-valued entries draw nothing; slot 0 is skipped this way when nothing was
            // collapsed.
            if ((Double) dataOtherSum.get(n) != 0.0) {
                if (n == 0) {
                    // Get color and apply it to the element that stands for the collapsed slices
                    Color2 backColor = element.getPaletteAt(series.visibleFlag).pickColor(count);
                    if (linkAgent != null) {
                        FillStyle fill = linkAgent.fill;
                        if (fill.state == 1) {
                            fill.primary = backColor;
                        }
                    }
                }

                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                // Value in angle
                double sweep = sliceAngle((Double) dataOtherSum.get(n), runningTotal);
                // sliceAngle returns 0 only for a zero total here, so the arc gets a tiny sweep
                // instead of none.
                if (sweep == 0.0) {
                    sweep = 0.001;
                }

                FloatPoint pointCenter = new FloatPoint(centerX, centerY);

                // Redraw the graphics to add transparency if element is exploded
                if (dataElement.getExplosion() > 0.0F) {
                    // The restore below tests the same condition, which keeps each save paired
                    // with a restore.
                    g.saveState();
                    double explodedSweep;
                    if (sweep == 0.0) {
                        explodedSweep = 0.01;
                    } else {
                        explodedSweep = sweep;
                    }
                    pointCenter = fitLabelToRect(dataElement, rectArc, startAngle, (float) explodedSweep, labelAngle);
                }

                // Draw the arc
                Path2 drawArcPath = new Path2();
                float arcX = rectArc.x;
                float arcY = rectArc.y;
                float arcWidth = rectArc.width;
                float arcHeight = rectArc.height;
                float arcStart = (float) startAngle;
                float arcSweep = (float) sweep;
                drawArcPath.addArc(arcX, arcY, arcWidth, arcHeight, arcStart, arcSweep);
                arcBounds(rectArc, arcStart, arcSweep);

                // Create gradient and draw shape
                Brush lineGradient = ElementConverter.renderDefault(dataElement.fill, SdkUtils.toBoundsFromRect(drawArcPath));
                g.drawShapeFromPath(null, lineGradient, drawArcPath);
                lineGradient.release();

                if (dataElement.getExplosion() > 0.0F) {
                    g.restoreState();
                }

                dataElement.labelBounds = new Bounds(pointCenter.x, pointCenter.y, rectArc.width / 2.0F, rectArc.height / 2.0F);
                dataElement.startAngle = arcStart;
                // startAngle is advanced only after it was stored, so startAngle and endAngle
                // bracket this slice.
                startAngle += sweep;
                dataElement.endAngle = (float) startAngle;

                // Angle for labels
                labelAngle -= sweep;
            }
        }

        // Value in angle
        double strokeAngle;
        if (sign == 0) {
            strokeAngle = 0.0;
        } else {
            strokeAngle = Calculations.ratioProduct(-Math.abs((Double) dataOtherSum.get(0)), runningTotal, 360.0, 2.0);
        }
        if (dataOtherSum.size() == 1) {
            strokeAngle = 0.0;
        }
        double strokeLabelAngle = -strokeAngle;

        // Draw slice stroke
        for (int n = 0; n < dataOtherSum.size(); n++) {
            if ((Double) dataOtherSum.get(n) != 0.0) {
                if (n == 0) {
                    // The outline pen is built from the element's font, so this makes the combined
                    // slice's outline black.
                    Color2 backColor = Color2.black();
                    if (linkAgent != null) {
                        linkAgent.font.setColor(backColor);
                    }
                }

                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                // Value in angle
                double sweep = sliceAngle((Double) dataOtherSum.get(n), runningTotal);
                if (sweep == 0.0) {
                    sweep = 0.001;
                }

                // Redraw the graphics to add transparency if element is exploded
                if (dataElement.getExplosion() > 0.0F) {
                    g.saveState();
                    fitLabelToRect(dataElement, rectArc, strokeAngle, (float) (sweep == 0.0 ? 0.01 : sweep), strokeLabelAngle);
                }

                // Draw the arc
                Path2 drawArcPath = new Path2();
                // A single slice sweeping the whole circle is built from the bounds as a full
                // ellipse.
                if (sweep == 360.0) {
                    drawArcPath.addArcFromBounds(rectArc, (float) strokeAngle, (float) sweep);
                } else {
                    drawArcPath.addArc(rectArc.x, rectArc.y, rectArc.width, rectArc.height, (float) strokeAngle, (float) sweep);
                }

                PageStyle p3 = ByteUtil.toPageStyle(dataElement.font);
                g.strokePath(p3, drawArcPath);
                p3.release();

                if (dataElement.getExplosion() > 0.0F) {
                    g.restoreState();
                }

                // Move to next angle
                strokeAngle += sweep;
                strokeLabelAngle -= sweep;
            }
        }

        // Draw the bar of the collapsed slices
        int barTop = centerY - barLength;
        double barTopD = barTop;
        double barY = barTopD;
        for (int n = 0; n < dataSliceSum.size(); n++) {
            if ((Double) dataSliceSum.get(n) != 0.0) {
                DrawingObject2 dataElement = (DrawingObject2) dataOtherE.get(n);

                // Length
                double segmentHeight = barLength * (Math.abs((Double) dataSliceSum.get(n)) / runningTotal2 * 2.0);

                float rectX = barX;
                float rectY = (float) barY;
                float rectWidth = barLength;
                float rectHeight = (float) segmentHeight;
                Bounds rectRect = new Bounds(rectX, rectY, rectWidth, rectHeight);

                // Fill color
                Brush fillRect = ElementConverter.renderDefault(dataElement.fill, rectRect);
                // The brush is disposed even if drawing throws.
                try {
                    g.strokeRectPaint(fillRect, rectRect);
                } finally {
                    fillRect.dispose();
                }

                // Outline
                PageStyle linePen = ByteUtil.toPageStyle(dataElement.font);
                try {
                    g.fillRectWithMask(linePen, rectX, rectY, rectWidth, rectHeight);
                } finally {
                    linePen.release();
                }

                dataElement.labelBounds = new Bounds(rectRect.x, rectRect.y, rectRect.width, rectRect.height);

                barY += segmentHeight;
            }
        }

        // No collapsed slices: draw a grey element
        if (dataSliceSum.size() == 0) {
            float rectX = barX;
            float rectWidth = barLength;
            SolidBrush fillRect = new SolidBrush(Color2.fromRgb(64, 64, 64));
            float rectY = (float) barY;
            float rectHeight = rectWidth * 2.0F;
            g.fillRectangleBrush(fillRect, rectX, rectY, rectWidth, rectHeight);
            g.fillRectWithMask(new PageStyle(Color2.fromRgb(0, 0, 0), 3.0F), rectX, rectY, rectWidth, rectHeight);
        }

        // 2 leader lines, each connecting an outer bar corner to the arc of the collapsed slices
        if (series.flipped && sign != 0 && dataSliceSum.size() > 0) {
            float lineX = barX;
            float lineTopY = barTop;
            float lineBottomY = centerY + barLength;
            float xVB1;
            float yVB1;
            float xVB2;
            float yVB2;
            float explosionShift;
            // When the combined slice spans more than 180 degrees its edges face away from the
            // bar, so the line ends come from the centre-to-bar distance instead of the slice
            // edges.
            if (Math.abs((Double) dataOtherSum.get(0)) / runningTotal * 2.0 * Math.PI > Math.PI) {
                if (sign != 0) {
                    Math.abs((Double) dataOtherSum.get(0));
                }
                dataOtherSum.size();
                double distance = Calculations.powerSqrtOffset(barX - centerX, 2.0, Math.pow(centerY - centerY, 2.0));
                double acos = Math.acos(radius / distance);
                double tangentAngle = Math.asin(barLength / distance) + acos;
                xVB1 = (float) Calculations.polarX(tangentAngle, radius, centerXd);
                yVB1 = (float) Calculations.polarY(tangentAngle, radius, centerYd);
                double negativeAngle = -tangentAngle;
                xVB2 = (float) Calculations.polarX(negativeAngle, radius, centerXd);
                yVB2 = (float) Calculations.polarY(negativeAngle, radius, centerYd);
                // explosion
                if (linkAgent.getExplosion() > 0.0F) {
                    // Slot 0 sits on the right of the pie, so its explosion moves the line ends
                    // along +x by that percentage of the radius; e.g. 20 with radius 80 moves them
                    // 16.
                    explosionShift = (float) (linkAgent.getExplosion() * radius / 100.0);
                    xVB1 += explosionShift;
                    xVB2 += explosionShift;
                }
            } else {
                // The combined slice is centred on angle 0, so ± half its angle are its two edges;
                // e.g. 25 of 100 gives PI / 4.
                double halfAngle = Math.abs((Double) dataOtherSum.get(0)) / runningTotal * Math.PI;
                xVB1 = (float) Calculations.polarX(halfAngle, radius, centerXd);
                yVB1 = (float) Calculations.polarY(halfAngle, radius, centerYd);
                double negativeAngle = -halfAngle;
                xVB2 = (float) Calculations.polarX(negativeAngle, radius, centerXd);
                yVB2 = (float) Calculations.polarY(negativeAngle, radius, centerYd);
                // explosion
                if (linkAgent.getExplosion() > 0.0F) {
                    explosionShift = (float) (linkAgent.getExplosion() * radius / 100.0);
                    xVB1 += explosionShift;
                    xVB2 += explosionShift;
                }
            }

            ByteUtil.drawLeaderLine(g, xVB1, yVB1, lineX, lineTopY, series.lineCap);
            ByteUtil.drawLeaderLine(g, xVB2, yVB2, lineX, lineBottomY, series.lineCap);
        }

        // Value in angle
        ((Double) dataOtherSum.get(0)).doubleValue();
        // Half the combined slice in degrees; e.g. 25 of 100 gives 45, and with labelStart 45 and
        // sweep 90 that slice's label lands at mid angle 0, facing the bar.
        double halfOther = sign == 0 ? 0.0 : Math.abs((Double) dataOtherSum.get(0)) / runningTotal * 180.0;
        double labelStart = dataOtherSum.size() == 1 ? 0.0 : halfOther;

        // Region labels
        float spacing = element.getSpacing();
        for (int n = 0; n < dataOtherSum.size(); n++) {
            // Slot 0 always gets a label, even with a zero value.
            if ((Double) dataOtherSum.get(n) != 0.0 || n == 0) {
                DrawingObject2 dataElement = (DrawingObject2) dataEle.get(n);

                int nC = dataElement.getIndex();
                if (n == 0) {
                    // The combined slice passes -1 instead of its own index.
                    nC = -1;
                }

                Annotation2 label = dataElement.label;

                // Scaling the label based on the original radius of the arc
                double scaleMultiplier = dataElement.getExplosion() / 100.0F;
                // Framed labels get 17.5% of the base size, others 20%.
                float sizeLSize = label.core.frame.isFramed() ? element.getBaseSize() * 0.175F : element.getBaseSize() * 0.2F;

                double percent;
                if (total == 0.0) {
                    percent = 0.0;
                } else {
                    // Percent is a fraction from 0 to 1 of the total over all slices, not of the
                    // visible ones.
                    percent = (Double) dataOtherSum.get(n) / total;
                }
                Vector2F s = computeLabelSize(g, element.childList, dataAxis, nC, percent, sizeLSize, spacing, (Double) dataOtherSum.get(0));

                double sweep;
                if (sign == 0) {
                    sweep = 0.0;
                } else {
                    sweep = (Double) dataOtherSum.get(n) / runningTotal * 2.0 * 180.0;
                }
                // The explosion offset uses the unscaled base size, not the shrunken radius.
                double explosionOffset = radiusBase * scaleMultiplier;

                // Middle angle of the slice
                double midAngle = (labelStart - sweep / 2.0) % 360.0;
                double tetta = Math.PI * midAngle / 180.0;

                int status = label.getStatus();
                double xVB;
                double yVB;
                // Status 1 centres the label inside the slice at half the radius, 3 places it just
                // inside the rim, any other just outside; 9 also applies the custom offsets.
                if (status != 1) {
                    if (status != 3) {
                        double distance = 1.03 * radius + explosionOffset;
                        double xOffset = Math.cos(tetta) * distance;
                        double yOffset = Math.sin(tetta) * distance;
                        double[] xVBAdj = {xOffset};
                        double[] yVBAdj = {yOffset};
                        adjustLabelOffsetForAngle(xVBAdj, yVBAdj, midAngle, s);
                        xVB = xVBAdj[0];
                        yVB = yVBAdj[0];

                        // custom offset handling
                        if (label.getStatus() == 9) {
                            LabelCore core = label.core;
                            if (!core.autoX) {
                                // The X offset is in degrees and turns the label clockwise, modulo
                                // a full turn.
                                tetta = (tetta - core.getOffsetX() * Math.PI / 180.0) % (2.0 * Math.PI);
                            }
                            LabelCore offsetCore = label.core;
                            if (!offsetCore.autoY) {
                                distance = Calculations.scaleAddPlus(offsetCore.getOffsetY(), radius, 500.0, distance);
                            }
                            double customX = Math.cos(tetta) * distance;
                            double customY = Math.sin(tetta) * distance;
                            double[] xCustomAdj = {customX};
                            double[] yCustomAdj = {customY};
                            adjustLabelOffsetForAngle(xCustomAdj, yCustomAdj, midAngle, s);
                            xVB = xCustomAdj[0];
                            yVB = yCustomAdj[0];
                        }
                    } else {
                        double distance = 0.97 * radius + explosionOffset;
                        double xOffset = Math.cos(tetta) * distance;
                        double yOffset = Math.sin(tetta) * distance;
                        double[] xVBAdj = {xOffset};
                        double[] yVBAdj = {yOffset};
                        adjustLabelOffsetForOctant(xVBAdj, yVBAdj, midAngle, s);
                        xVB = xVBAdj[0];
                        yVB = yVBAdj[0];
                    }
                } else {
                    // Centered inside the slice
                    double distance = 0.5 * radius + explosionOffset;
                    double xOffset = Math.cos(tetta) * distance;
                    double yOffset = Math.sin(tetta) * distance;
                    // Subtracting half the width and adding half the height centres the box,
                    // because y is flipped when the bounds are built.
                    xVB = xOffset - s.x / 2.0F;
                    yVB = s.y / 2.0F + yOffset;
                }

                // y is down
                drawSliceLabel(g, element, dataAxis, nC, percent,
                        new Bounds((float) (centerXd + xVB), (float) (centerYd - yVB), s.x, s.y),
                        (Double) dataOtherSum.get(0));

                labelStart -= sweep;
            }
        }

        // Labels of the collapsed slices
        for (int n = 0; n < dataSliceSum.size(); n++) {
            if ((Double) dataSliceSum.get(n) != 0.0) {
                DrawingObject2 dataElement = (DrawingObject2) dataOtherE.get(n);

                int nC = dataElement.getIndex();

                Annotation2 label = dataElement.label;

                float sizeLSize = label.core.frame.isFramed() ? element.getBaseSize() * 0.175F : element.getBaseSize() * 0.2F;

                // Add height and length
                double fraction = Math.abs((Double) dataSliceSum.get(n)) / runningTotal2 * 2.0;
                double barLengthD = barLength;
                double segmentHeight = fraction * barLengthD;
                double barXD = barX;
                // Taken before barTopD is shifted for this label, so the next label still starts
                // at the next segment's top.
                double nextTop = barTopD + segmentHeight;

                double percent;
                if (total == 0.0) {
                    percent = 0.0;
                } else {
                    percent = (Double) dataSliceSum.get(n) / total;
                }
                Vector2F s = computeLabelSize(g, element.childList, dataAxis, nC, percent, sizeLSize, spacing, (Double) dataOtherSum.get(0));

                int status = label.getStatus();
                double labelX;
                if (status != 1) {
                    if (status == 3) {
                        // Centred across the bar with its top at the segment top.
                        labelX = barXD + (barLength - s.x) / 2.0F;
                    } else {
                        // Placed just right of the bar.
                        labelX = barXD + barLengthD + 1.0;
                        barTopD = Calculations.diffQuotientPlus(segmentHeight, s.y, 2.0, barTopD);
                    }
                } else {
                    labelX = barXD + (barLength - s.x) / 2.0F;
                    barTopD = Calculations.diffQuotientPlus(segmentHeight, s.y, 2.0, barTopD);
                }

                drawSliceLabel(g, element, dataAxis, nC, percent,
                        new Bounds((float) labelX, (float) barTopD, s.x, s.y),
                        (Double) dataOtherSum.get(0));

                // Zero-valued entries skip this advance just as the bar loop skips their segments,
                // so labels stay on their own segments.
                barTopD = nextTop;
            }
        }
    }

    /**
     * Degrees covered by |value| out of totalValue; e.g. 25 of 200 gives 45, and a zero total
     * gives 0.
     */
    public static double sliceAngle(double value, double totalValue) {
        if (totalValue == 0.0) {
            return 0.0;
        }
        return Math.abs(value) / totalValue * 360.0;
    }

    // index of the slice that contains the passed deg
    public static int findSegment(double[] degrees, double[] spans, double degToCheck) {
        for (int i = 0; i < degrees.length; i++) {
            if (degToCheck > degrees[i] % 360.0 && degToCheck <= spans[i] % 360.0 + degrees[i]) {
                return i;
            }
        }
        double shifted = degToCheck + 360.0;
        for (int i = 0; i < degrees.length; i++) {
            if (shifted > degrees[i] % 360.0 && shifted <= spans[i] % 360.0 + degrees[i]) {
                return i;
            }
        }
        return 0;
    }

    public static FloatPoint pointOnCircle(double centerX, double centerY, double degree, double radius) {
        // Angles are counterclockwise with y down on screen; e.g. 90 degrees with radius 10 from
        // (0, 0) gives (0, -10).
        double tetta = degree * Math.PI / 180.0 % (2.0 * Math.PI);
        double xd = Math.cos(tetta) * radius;
        double yd = Math.sin(tetta) * radius;

        FloatPoint ret = new FloatPoint((float) (centerX + xd), (float) (centerY - yd));
        return ret;
    }

    /**
     * True when each item of list is in otherList by equals; an empty list gives true and
     * duplicates are not counted.
     */
    public static boolean containsAll(ArrayList<?> list, ArrayList<?> otherList) {
        for (int i = 0; i < list.size(); i++) {
            if (!otherList.contains(list.get(i))) {
                return false;
            }
        }
        return true;
    }
}
