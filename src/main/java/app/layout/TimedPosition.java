package app.layout;

import app.chart2.ByteUtil;

public final class TimedPosition extends LayoutNode2 {

    public boolean started;

    /**
     * MIN_VALUE in the low half marks the origin as not yet computed.
     */
    public long startTime = ByteUtil.packIntPair(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public TimedPosition(LayoutPart2 element) {
        super(element);
    }

    /**
     * The byte parameter only selects this overload, which starts with started set to true.
     */
    public TimedPosition(LayoutPart2 scaleEffect, byte b) {
        super(scaleEffect);
        this.started = true;
    }

    @Override
    public final void layout(ProtocolVisitor visitor) throws Exception {
        BlockLayoutBox table = (BlockLayoutBox) element;

        // Rows are laid out only when the minimum width is positive. The end and start events are sent
        // regardless.
        boolean showRows = table.computeMinWidth() > 0;

        visitor.onTimedPositionEnd(this);
        if (showRows) {
            ColumnNode row = null;
            LayoutStrategy strategy = LayoutStrategy.create(table);
            while (strategy.isValid()) {
                if (strategy.isTrailing() && !strategy.needsRedraw())
                    row = (ColumnNode) strategy.handler;
                else
                    row = null;
                CellMergeFormat c = new CellMergeFormat(row, started);
                c.layout(visitor);
            }
        }
        visitor.onTimedPositionStart(this);
    }

    @Override
    public final float getLeft() throws Exception {
        BlockLayoutBox item = (BlockLayoutBox) element;
        // Example: width 12000 and origin x 2000 give 10.0.
        return (item.width - (int) getOrigin()) / 1000.0f;
    }

    @Override
    public final float getTop() throws Exception {
        BlockLayoutBox item = (BlockLayoutBox) element;
        // The high 32 bits of the origin hold y. The row's drawing is moved down by its vertical shift.
        int headerHeight = item.height - (int) (getOrigin() >> 32);
        return (headerHeight + item.getVerticalShift()) / 1000.0f;
    }

    // Lazily computed from the first part of the table; the low half holds the x value.
    public final long getOrigin() throws Exception {
        // An origin whose x really is MIN_VALUE is recomputed on every call.
        if ((int) startTime == Integer.MIN_VALUE) {
            BlockLayoutBox table = (BlockLayoutBox) element;
            LayoutPart2 row = table.getFirstPartOfTable();
            startTime = ByteUtil.packIntPair(row.width, row.height);
        }
        return startTime;
    }
}
