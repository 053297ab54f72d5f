/*
 * Keeps a cell range and turns it into the owner's list of CellSelection entries. The set methods
 * store the corner values. buildSegments then reads startX and endY, together with the owner's
 * first row and column, to emit two or four selections.
 */
package app.chart;

public class SegmentBuilder {
    public int columnCount;

    public int startX;
    public int startY;
    public int endX;
    public short endY;
    public ReaderSettings owner;
    public boolean reversed = false;
    public byte mode = (byte) 3;

    /**
     * Parameter names do not line up with fields: the first goes to startY, the second to endX,
     * the third to startX and the fourth to endY.
     */
    public void setRangeReversed(int startX, int endY, int startX2, int endY2) {
        this.startY = startX;
        this.endX = endY;
        this.startX = startX2;
        // The cast keeps 16 bits, so 40000 becomes -25536.
        this.endY = (short) endY2;
    }

    public void setRange(int startX, int endY, int startY, int endX) {
        this.startY = startY;
        this.endX = endX;
        this.startX = startX;
        this.endY = (short) endY;
    }

    /**
     * Replaces the owner's transport list, so the owner must be set. A type-3 selection over the top row
     * and left column always comes first, and the startX/endY selection always comes last. Mode records
     * the kind of that last selection: 1, 2 or 0.
     */
    public void buildSegments() {
        // A fresh list replaces the old one, so repeat calls do not pile up entries.
        this.owner.transport = new FontRunList(this.owner);
        CellSelection rangeTracker2;
        // startX is tested before endY, so when both are 0 the result is mode 1 with two entries.
        if (this.startX == 0) {
            rangeTracker2 = new CellSelection(3);
            rangeTracker2.select(this.owner.firstRow, this.owner.firstColumn);
            this.owner.transport.add(rangeTracker2);
            this.owner.transport.size();
            rangeTracker2 = new CellSelection(1);
            this.mode = (byte) 1;
        } else if (this.endY == (short) 0) {
            rangeTracker2 = new CellSelection(3);
            rangeTracker2.select(this.owner.firstRow, this.owner.firstColumn);
            this.owner.transport.add(rangeTracker2);
            this.owner.transport.size();
            rangeTracker2 = new CellSelection(2);
            this.mode = (byte) 2;
        } else {
            rangeTracker2 = new CellSelection(3);
            rangeTracker2.select(this.owner.firstRow, this.owner.firstColumn);
            this.owner.transport.add(rangeTracker2);
            this.owner.transport.size();
            rangeTracker2 = new CellSelection(2);
            rangeTracker2.select(this.startX, this.owner.firstColumn);
            this.owner.transport.add(rangeTracker2);
            this.owner.transport.size();
            rangeTracker2 = new CellSelection(1);
            rangeTracker2.select(this.owner.firstRow, this.endY);
            this.owner.transport.add(rangeTracker2);
            this.owner.transport.size();
            rangeTracker2 = new CellSelection(0);
            this.mode = (byte) 0;
        }
        rangeTracker2.select(this.startX, this.endY);
        this.owner.transport.add(rangeTracker2);
        this.owner.transport.size();
    }

    public SegmentBuilder(ReaderSettings owner) {
        this.owner = owner;
    }
}
