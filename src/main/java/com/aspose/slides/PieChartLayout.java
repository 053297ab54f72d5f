/*
 * Stacks slices vertically, each getting a height share equal to its value over the total, and
 * places a label with a leader line beside each slice that has a visible label. The constructor
 * builds the slices and the matching labels and leader lines. onLayout assigns sizes, and onResize
 * assigns positions relative to the layout, places the labels and then draws the leader lines.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.MathHelper;

class PieChartLayout extends PieSliceDistributor {

    private PieSlice[] slices;
    /**
     * labels and leaderLines are built together, so index i of one pairs with index i of the
     * other.
     */
    private final PieLabel[] labels;
    private final LeaderLine[] leaderLines;

    public PieChartLayout(final ChartPointFormatter[] formatters) {
        this.slices = new PieSlice[formatters.length];
        double total = sumValues(ArrayUtils.toEnumerable(formatters));
        // A total of zero or less, such as no points or all-zero values, leaves every array empty
        // so that nothing is drawn.
        if (total > 0) {
            for (int i = 0; i < slices.length; i++) {
                ChartPointFormatter formatter = formatters[i];
                slices[i] = new PieSlice(formatter, MathHelper.toDouble(formatter.getYValueNumber()) / total);
            }
            setTotal(total);
            List pieLabelList = new List();
            List leaderLineList = new List();

            for (int i = 0; i < formatters.length; i++) {
                ChartPointFormatter formatter = formatters[i];
                PieSlice pieSlice = slices[i];
                // Slices are kept for every point, but only points with a visible label and a
                // positive ratio get a label and a leader line.
                if (formatter.getDataLabel() != null && formatter.getDataLabel().isVisible() && pieSlice.getRatio() > 0.0) {
                    pieLabelList.addItem(new PieLabel(pieSlice, formatter));
                    leaderLineList.addItem(new LeaderLine(formatter));
                }
            }

            labels = (PieLabel[]) pieLabelList.toArray(new PieLabel[0]);
            leaderLines = (LeaderLine[]) leaderLineList.toArray(new LeaderLine[0]);
        } else {
            labels = new PieLabel[0];
            slices = new PieSlice[0];
            leaderLines = new LeaderLine[0];
        }

        // Children are added as slices, then leader lines, then labels.
        for (PieSlice slice : slices) {
            addChild(slice);
        }
        for (LeaderLine line : leaderLines) {
            addChild(line);
        }
        for (PieLabel label : labels) {
            addChild(label);
        }
    }

    private void layoutLabels(final LayoutRect bounds) {
        // rc is this node's area with the origin moved back by the bounds offset, and it limits
        // where place may put each label.
        RectangleF rc = new RectangleF(-bounds.getX(), -bounds.getY(), getSize().getWidth(), getSize().getHeight());
        for (int i = 0; i < labels.length; i++) {
            PieLabel label = labels[i];
            PieSlice slice = label.getSlice();
            FloatPoint pt = new FloatPoint();
            // Code 2 starts the label at the slice centre, and code 4 starts it 3 units plus half
            // its height below the slice top. Any other code puts it to the right: a slice at x 0
            // with width 50 and a label of width 20 gives x = 0 + 50 + 3 + 10 = 63.
            switch (label.getLabelPosition()) {
                case 2:
                    slice.getCenter().copyTo(pt);
                    break;
                case 4:
                    pt = new FloatPoint(slice.getCenter().getX(), slice.getY() + 3.0F + label.getHeight() / 2);
                    break;
                default:
                    pt = new FloatPoint(slice.getX() + slice.getWidth() + 3.0F + label.getWidth() / 2, slice.getCenter().getY());
                    break;
            }
            pt = label.place(pt.copy(), rc.copy()).copy();
            label.setLabelX(pt.getX());
            label.setLabelY(pt.getY());
            label.markValid();
            // The leader line is shown only when place moved the label, that is when either offset
            // is non-zero.
            leaderLines[i].setVisible(label.getOffsetX() != 0 || label.getOffsetY() != 0);
        }
    }

    private void layoutLeaderLines() {
        for (int i = 0; i < leaderLines.length; i++) {
            LeaderLine leaderLine = leaderLines[i];
            if (leaderLine.isVisible()) {
                PieLabel label = labels[i];
                PieSlice slice = label.getSlice();
                FloatPoint[] ep = new FloatPoint[2];
                // The line may end at the slice's left or right edge, both taken at the slice's
                // vertical centre, and computeLine picks from these using the label bounds and
                // anchor.
                ep[0] = new FloatPoint(slice.getX(), slice.getCenter().getY());
                ep[1] = new FloatPoint(slice.getX() + slice.getWidth(), slice.getCenter().getY());
                RectangleF sp = label.getBounds().copy();
                leaderLine.setLine(leaderLine.computeLine(sp, ep, label.getAnchor()));
            }
            // Hidden lines are marked valid too, so they are not laid out again.
            leaderLine.markValid();
        }
    }

    @Override
    protected void onLayout(FloatSize newSize) {
        LayoutRect bounds = ((LayoutRect) newSize);
        float cur_y = bounds.getY();
        // Slices are stacked from the top of the bounds. With height 200 and values 1 and 3 (total
        // 4), the heights are 50 and 150, and the second slice starts 50 below the first.
        for (PieSlice slice : slices) {
            double ratio = MathHelper.toDouble(slice.getValue()) / getTotal();
            slice.arrange(new LayoutRect(bounds.getWidth(), bounds.getHeight() * (float) ratio, bounds.getX(), cur_y));
            cur_y += slice.getHeight();
        }
        for (PieLabel label : labels) {
            label.arrange(label.getDesiredSize());
        }
        for (LeaderLine leaderLine : leaderLines) {
            leaderLine.arrange(newSize);
        }
    }

    @Override
    protected ProportionalNode[] getSlices() {
        return slices;
    }

    @Override
    protected void onFinish() {
    }

    @Override
    protected void onResize(FloatSize newSize) {
        float cur_a = 0;
        for (PieSlice slice : slices) {
            // Positions here start from 0 rather than from bounds.Y, so they are relative to this
            // layout.
            slice.setLabelY(cur_a);
            cur_a += slice.getHeight();
            slice.markValid();
        }

        layoutLabels(((LayoutRect) newSize));
        layoutLeaderLines();
    }
}
