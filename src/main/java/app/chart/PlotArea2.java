package app.chart;

import java.util.ArrayList;

/**
 * The plot area of a chart area: the rectangle the layout passes keep in the owner's plotX,
 * plotY, plotWidth and plotHeight, and the wall corners a 3-D plot appends to points.
 */
public class PlotArea2 {
    public ChartContext4 owner;
    public ArrayList points = new ArrayList();

    public PlotArea2(ChartContext4 owner) {
        this.owner = owner;
    }

    public int getLeft() {
        return this.owner.plotX;
    }

    public int getTop() {
        return this.owner.plotY;
    }

    public float getWidth() {
        return this.owner.plotWidth;
    }

    public float getHeight() {
        return this.owner.plotHeight;
    }

    public int getBottom() {
        return this.owner.plotY + this.owner.plotHeight;
    }

    public int getEndEdge() {
        return this.owner.plotX + this.owner.plotWidth;
    }

    public int getRight() {
        return getEndEdge();
    }

    /** A plot area that takes at most half the width of the chart area's frame. */
    public boolean isCompact() {
        return this.owner.plotWidth * 2 <= this.owner.frame.width;
    }

    public float getCenterX() {
        return this.owner.plotX + this.owner.plotWidth / 2.0F;
    }
}
