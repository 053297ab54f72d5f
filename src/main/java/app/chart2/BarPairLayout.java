/*
 * Places two square boxes in a row, and optionally a connector group between them. One box is
 * built from the slice layout's near portions at its start angle, the other from its far portions
 * at its end angle. layoutChildren does the sizing: layout applies the squares as bounds, while
 * update applies them as offsets from the area's corner and then passes the connector the edge
 * points of the primary box's first sector and of the secondary slices that cross 90 and 270
 * degrees. Both entry points need a ScaledPoint area.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.helpers.Calculations;

/**
 * Lays out a pair of square boxes side by side: the primary box built from the near portions at
 * the start angle, the secondary from the far portions at the end angle. The series-lines group
 * (legend) joining the two is added when the series group shows series lines.
 */
public class BarPairLayout extends SliceLayout {
    /**
     * Null when the constructor did not create the group; layout and update both check for null
     * before using it.
     */
    public ChartLayoutGroup legend;
    public final PieLayout primaryBar;
    public final PieLayout secondaryBar;

    public BarPairLayout(SeriesBuilder context) {
        super(context);
        ChartSeriesImpl series = context.series;
        int chartType = series.type;
        int pointCount = series.gapWidth;
        PieLayout box1 = new PieLayout(this.angle, pointCount, this.near.toArray(new TextPortionState[0]));
        this.primaryBar = box1;
        // The first primary sector is forced visible because update reads that sector's edge
        // points for the connector's start.
        box1.sectors[0].visible = true;
        PieLayout box = new PieLayout(this.endAngle, pointCount, this.far.toArray(new TextPortionState[0]));
        this.secondaryBar = box;
        // Only the secondary box is given this layout's total; the primary keeps whatever its
        // constructor sets.
        box.total = this.total;
        // The series lines exist only when the group shows them and the secondary box has
        // content. update checks the same two conditions before placing it.
        if (context.series.chartData.isBodyVisible() && !this.secondaryBar.isEmpty()) {
            ChartLayoutGroup label = new ChartLayoutGroup(context);
            this.legend = label;
            // Added before the two boxes, so the connector group is the first child.
            this.addChild(label);
        }
        this.addChild(this.primaryBar);
        this.addChild(this.secondaryBar);
    }

    // Splits the area into two square boxes, one per bar, centred vertically and separated by the gap.
    public final void layoutChildren(ScaledPoint parent, ScaledPoint[] out0, ScaledPoint[] out1) {
        // The gap is a percentage halved (flags / 200). The secondary size is a percentage of the
        // primary, using the low 16 bits of the group's padding (the second plot size, 75 by default).
        float gapRatio = (float)this.context.series.getFlags() / 200.0f;
        float overlapRatio = (float)(this.context.series.chartData.padding & 0xFFFF) / 100.0f;
        // Example: flags 100 and padding 75 give gapRatio 0.5 and overlapRatio 0.75. A width of
        // 450 divided by 2.25 is 200, so the primary side is 200, the secondary side 150 and the
        // gap 100, which together fill the width exactly.
        float unscaledWidth = parent.width / (gapRatio + 1.0f + overlapRatio);
        float primaryBarWidth = 1.0f * unscaledWidth;
        float secondaryBarWidth = overlapRatio * unscaledWidth;
        // If the primary square is taller than the area, every length shrinks by the same factor.
        // With height 150 above, the factor 0.75 gives sides of 150 and 112.5 and a gap of 75,
        // which leaves the row narrower than the area.
        if (parent.height < primaryBarWidth) {
            unscaledWidth *= parent.height / primaryBarWidth;
            primaryBarWidth = 1.0f * unscaledWidth;
            secondaryBarWidth = overlapRatio * unscaledWidth;
        }
        float overlapGap = gapRatio * unscaledWidth;
        // The spare width is split evenly on both sides, then shifted by scaleX: (450 - 150 - 75 -
        // 112.5) / 2 = 56.25.
        float primaryBarLeft = (parent.width - primaryBarWidth - overlapGap - secondaryBarWidth) / 2.0f + parent.scaleX;
        float primaryBarTop = Calculations.affineQuotientPlus(parent.height, primaryBarWidth, 2.0f, parent.scaleY);
        out0[0] = new ScaledPoint(primaryBarWidth, primaryBarWidth, primaryBarLeft, primaryBarTop);
        float secondaryBarLeft = primaryBarLeft + out0[0].width + overlapGap;
        // Each top is computed from that box's own side, so the smaller secondary square gets its
        // own vertical position rather than the primary's.
        float secondaryBarTop = Calculations.affineQuotientPlus(parent.height, secondaryBarWidth, 2.0f, parent.scaleY);
        out1[0] = new ScaledPoint(secondaryBarWidth, secondaryBarWidth, secondaryBarLeft, secondaryBarTop);
    }

    @Override
    public void layout(Size2F layoutArea) {
        // The area must actually be a ScaledPoint; any other Size2F fails the cast.
        ScaledPoint sp = (ScaledPoint)layoutArea;
        ScaledPoint[] out = new ScaledPoint[1];
        ScaledPoint[] out2 = new ScaledPoint[1];
        this.layoutChildren(sp, out, out2);
        ScaledPoint primaryBarArea = out[0];
        ScaledPoint secondaryBarArea = out2[0];
        this.primaryBar.setBounds(primaryBarArea);
        this.secondaryBar.setBounds(secondaryBarArea);
        ChartLayoutGroup label = this.legend;
        if (label != null) {
            // The connector group is laid out and placed over the whole area, not only the gap
            // between the boxes.
            label.layout(sp);
            label.place(sp);
        }
    }

    @Override
    public void update(Size2F layoutArea) {
        ScaledPoint area = (ScaledPoint)layoutArea;
        ScaledPoint[] out = new ScaledPoint[1];
        ScaledPoint[] out2 = new ScaledPoint[1];
        this.layoutChildren(area, out, out2);
        ScaledPoint primaryBarArea = out[0];
        ScaledPoint secondaryBarArea = out2[0];
        // Unlike layout, update leaves the boxes' bounds alone and only moves each box by its
        // square's offset from the area's own corner.
        this.primaryBar.offsetX = primaryBarArea.scaleX - area.scaleX;
        this.primaryBar.offsetY = primaryBarArea.scaleY - area.scaleY;
        this.secondaryBar.offsetX = secondaryBarArea.scaleX - area.scaleX;
        this.secondaryBar.offsetY = secondaryBarArea.scaleY - area.scaleY;
        if (this.legend != null && !this.secondaryBar.isEmpty()) {
            FloatPoint tl = new FloatPoint();
            FloatPoint br = new FloatPoint();
            FloatPoint[] floatPointArray = new FloatPoint[1];
            floatPointArray[0] = tl;
            FloatPoint[] floatPointArray2 = new FloatPoint[1];
            floatPointArray2[0] = br;
            this.fillEdgePoints(this.primaryBar.sectors[0], floatPointArray, floatPointArray2);
            // The points are copied back out of the arrays, so tl and br get the values whether
            // fillEdgePoints edits the given objects or stores new ones.
            SlidesCalculations.copyPosition(floatPointArray[0], tl);
            SlidesCalculations.copyPosition(floatPointArray2[0], br);
            RotatedFrame[] slices = this.secondaryBar.sectors;
            RotatedFrame secondSlice;
            RotatedFrame lastSlice;
            if (slices.length > 1) {
                secondSlice = null;
                lastSlice = null;
                // find the slices that cross 90 and 270 degrees
                for (RotatedFrame s : slices) {
                    double start = s.getStartAngle();
                    double end = s.getStartAngle() + s.span;
                    // A slice crosses 90 either when it ends below 360 and straddles 90, or when
                    // it ends past 360 with a remainder above 90. Start 60 with span 50 ends at
                    // 110 and matches the first way; start 300 with span 160 ends at 460,
                    // remainder 100, and matches the second.
                    if (secondSlice == null && (end < 360.0 && start < 90.0 && end > 90.0 || end > 360.0 && end % 360.0 > 90.0)) {
                        secondSlice = s;
                    }
                    // The 270 test has no wrap case, so the slice must straddle 270 within its
                    // unwrapped angles, as start 200 with span 100 does.
                    if (lastSlice == null && start < 270.0 && end > 270.0) {
                        lastSlice = s;
                    }
                }
            } else {
                secondSlice = slices[0];
                lastSlice = secondSlice;
            }
            FloatPoint tr = new FloatPoint();
            FloatPoint bl = new FloatPoint();
            FloatPoint br2 = new FloatPoint();
            // tr and bl start as copies of FloatPoint.empty and keep that value when no slice
            // crosses the matching angle.
            FloatPoint tc = FloatPoint.empty.duplicate();
            bl.setX(tc.getX());
            bl.setY(tc.getY());
            tr.setX(tc.getX());
            tr.setY(tc.getY());
            if (secondSlice != null) {
                FloatPoint[] localAnchor = new FloatPoint[1];
                localAnchor[0] = br2;
                FloatPoint[] localSize = new FloatPoint[1];
                localSize[0] = bl;
                // The 90-degree slice supplies bl from its second edge point; below, the
                // 270-degree slice supplies tr from its first.
                this.fillEdgePoints(secondSlice, localAnchor, localSize);
                SlidesCalculations.copyPosition(localAnchor[0], br2);
                SlidesCalculations.copyPosition(localSize[0], bl);
            }
            if (lastSlice != null) {
                FloatPoint[] floatPointArray3 = new FloatPoint[1];
                floatPointArray3[0] = tr;
                FloatPoint[] floatPointArray4 = new FloatPoint[1];
                floatPointArray4[0] = br2;
                this.fillEdgePoints(lastSlice, floatPointArray3, floatPointArray4);
                SlidesCalculations.copyPosition(floatPointArray3[0], tr);
                SlidesCalculations.copyPosition(floatPointArray4[0], br2);
            }
            ChartLayoutGroup chartLayoutGroup = this.legend;
            // The group receives copies: the primary sector's edges go to titleBox and labelBox,
            // tr goes to valueBox and bl goes to axisBox.
            FloatPoint tl2 = tl.duplicate();
            FloatPoint br3 = br.duplicate();
            FloatPoint tr2 = tr.duplicate();
            FloatPoint bl2 = bl.duplicate();
            tl2.copyTo(chartLayoutGroup.titleBox);
            br3.copyTo(chartLayoutGroup.labelBox);
            tr2.copyTo(chartLayoutGroup.valueBox);
            bl2.copyTo(chartLayoutGroup.axisBox);
        }
    }
}
