/*
 * Builds one doughnut ring from its point values: one slice per point, one label per shown data
 * label, and a leader line wherever the point's own or the series' label format asks for one. The
 * constructor fixes all of these arrays, and a sum that is not positive leaves every one of them
 * empty. update runs onLayout, which sizes slices, labels and lines, then onResize, which places
 * slices, then labels, then leader lines. Leader lines read the label bounds set just before them.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Arrays;

class DoughnutRing extends PieSliceDistributor {
    private final int explosion;
    private final DoughnutSlice[] slices;
    private final PieLabel[] labels;
    private final LeaderLine[] leaderLines;
    private final int[] leaderLineLabels;

    public DoughnutRing(double startAngle, int explosion, ChartPointFormatter[] entries) {
        this.explosion = explosion;
        double sum = sumValues(ArrayHelper.asList(entries));
        if (sum > 0) {
            slices = new DoughnutSlice[entries.length];
            for (int i = 0; i < entries.length; i++) {
                ChartPointFormatter cpf = entries[i];
                // Shares use absolute values: with a sum of 4, values 1 and 3 sweep 90 and 270
                // degrees, and the second starts where the first ends.
                double fraction = MathHelper.abs(cpf.getYValueNumber()) / sum;
                double sweepAngle = fraction * 360.0;
                slices[i] = new DoughnutSlice(cpf, startAngle, sweepAngle, fraction, cpf.getYValueNumber());
                startAngle += sweepAngle;
            }
            setTotal(sum);

            List<PieLabel> labelList = new List<PieLabel>();
            List<LeaderLine> leaderLineList = new List<LeaderLine>();
            int[] lineLabels = new int[entries.length];
            int labelCount = 0;
            int lineCount = 0;
            for (int i = 0; i < entries.length; i++) {
                ChartPointFormatter cpf = entries[i];
                ArcGeometry pieSlice = slices[i];
                // Labels exist only for visible data labels on slices with a non-zero share, so a
                // label's index can differ from its point's index.
                if (cpf.getDataLabel() != null && cpf.getDataLabel().isVisible() && pieSlice.getFraction() > 0) {
                    labelList.addItem(new PieLabel(pieSlice, cpf));
                    if (cpf.getDataLabel().getDataLabelOwner().getDataLabelFormat().getShowLeaderLines() || cpf.getSeries().getChartSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                        leaderLineList.addItem(new LeaderLine(cpf));
                        // Records which label owns each line: labels on points 0 and 2, with a
                        // line only on point 2, give leaderLineLabels [1].
                        lineLabels[lineCount++] = labelCount;
                    }
                    labelCount++;
                }
            }
            labels = labelList.toArray(new PieLabel[0]);
            leaderLines = leaderLineList.toArray(new LeaderLine[0]);
            leaderLineLabels = Arrays.copyOf(lineLabels, lineCount);
        }
        else {
            labels = new PieLabel[0];
            slices = new DoughnutSlice[0];
            leaderLines = new LeaderLine[0];
            leaderLineLabels = new int[0];
        }

        // Slices are added first, then lines, then labels; ChartNode's depth-first walk turns this
        // order into sortIndex, which orders nodes of equal layer in finishVisible and disposeAll.
        for (ChartNode slice : slices) {
            addChild(slice);
        }
        for (ChartNode line : leaderLines) {
            addChild(line);
        }
        for (ChartNode label : labels) {
            addChild(label);
        }
    }

    private void layoutSlices(LayoutRect area) {
        for (DoughnutSlice slice : slices) {
            // Only a ring with a non-negative explosion moves its slices. A slice's own explosion
            // overrides the ring's unless it is negative: 25 with halfWidth 80 asks intersectEdge
            // for a distance of 20.
            if (explosion >= 0) {
                double explosion2 = ((slice.getExplosion2()) < 0 ? (explosion) : (slice.getExplosion2())) / 100.0;
                FloatPoint boundry = slice.intersectEdge(slice.halfWidth() * explosion2, area).copy();

                slice.setOffsetX(boundry.getX());
                slice.setOffsetY(boundry.getY());
            }
            slice.markValid();
        }
    }

    private void positionLabels(LayoutRect area) {
        // The chart's area, shifted by the ring area's origin into ring coordinates, bounds label
        // placement; this needs a containing chart and a DoughnutLayout parent.
        RectangleF otherDataLabelArea = new RectangleF(-area.getX(), -area.getY(), getChart().getWidth(), getChart().getHeight());
        boolean isFullRing = ((DoughnutLayout) getParent()).getHoleSize() == 0;
        FloatPoint anchor;

        for (int i = 0; i < labels.length; i++) {
            PieLabel label = labels[i];
            DoughnutSlice doughnutSlice = label.getSlice();
            anchor = new FloatPoint();
            FloatPoint source;
            // Without a hole the label position decides where the anchor lies in the ring
            if (isFullRing) {
                // offsetper is the ring's thickness: inner radius 40 and halfWidth 60 give 20, so
                // position 4 anchors at radius 59.2, position 2 at the midpoint, and any other
                // position at 60.8.
                double offsetper = doughnutSlice.halfWidth() - doughnutSlice.getInnerRadius();
                switch (label.getPosition()) {
                    case 2:
                        source = doughnutSlice.getMidpoint();
                        break;

                    case 4:
                        source = doughnutSlice.transformPoint(label.getBounds().getEdge().getAngle(), (doughnutSlice.getInnerRadius() + offsetper * 0.96));
                        break;

                    default:
                        source = doughnutSlice.computeLabelPoint(label.getBounds().getEdge().getAngle(), (doughnutSlice.getInnerRadius() + offsetper * 1.04));
                        break;
                }
            }
            else {
                source = doughnutSlice.getMidpoint();
            }
            source.copyTo(anchor);
            FloatPoint location = label.placeLabel(anchor.copy(), otherDataLabelArea.getBase()).copy();
            label.setOffsetX(location.getX());
            label.setOffsetY(location.getY());
            label.markValid();
            for (int j = 0; j < leaderLines.length; j++) {
                if (leaderLineLabels[j] == i) {
                    // A label's leader line is shown only when placement moved the label off its
                    // anchor.
                    leaderLines[j].setShown(label.getShiftX() != 0 || label.getShiftY() != 0);
                }
            }
        }
    }

    private void positionLeaderLines() {
        // leaderLineLabels[i] is the index of the label that owns leaderLines[i].
        for (int i = 0; i < leaderLines.length; i++) {
            LeaderLine line = leaderLines[i];
            // Lines that report isNeeded recompute their visibility from the label's final bounds
            // and the slice midpoint, which replaces the value set in positionLabels.
            if (line.isNeeded()) {
                PieLabel label = labels[leaderLineLabels[i]];
                FloatPoint[] anchors = new FloatPoint[1];
                anchors[0] = label.getSlice().getMidpoint();
                line.setShown(line.computeShown(label.getBounds().getBase(), anchors, label.getLeaderDirection()));
            }
            line.markValid();
        }
    }

    @Override
    protected void onLayout(FloatSize size) {
        // Slices receive the ring's DoughnutRingRect unchanged, which DoughnutSlice.setBounds
        // requires, while labels are sized from their own layout size.
        for (ChartNode slice : slices) {
            slice.update(size);
        }
        for (PieLabel label : labels) {
            label.update(label.getLayoutSize());
        }
        for (ChartNode line : leaderLines) {
            line.update(size);
        }
    }

    @Override
    protected PieSlice[] getSlices() {
        return slices;
    }

    @Override
    protected void onResize(FloatSize size) {
        LayoutRect area = (LayoutRect) size;
        layoutSlices(area);
        positionLabels(area);
        positionLeaderLines();
    }
}
