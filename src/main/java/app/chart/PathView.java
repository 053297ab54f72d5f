/*
 * Presents a RangeView as a two-dimensional value and forwards element access, rendering and
 * formatting to that source. getRows returns the source's column count and getColumns its height.
 * withIndices, withMask and createSub narrow the view: they return this when the request covers
 * the whole source, a one-cell RepeatNode2 in some source states, or a new PathView over a
 * narrowed source. visit walks the source's entries through its cursor and turns them into calls
 * on a DrawSink. equalsValue compares sources by identity, and merge relies on that.
 */
package app.chart;

public class PathView extends TwoDimensionalType {
    /**
     * The only state; copyValue hands out this same reference, which equalsValue then compares
     * with ==.
     */
    public RangeView source;

    public PathView(RangeView column) {
        source = column;
    }

    @Override
    public Formattable getElementAt(int ordinal, int index) {
        return source.getCellOrNull(ordinal, index);
    }

    @Override
    public Object accept(int order, int key, CellCalculator ea) {
        return source.getCellOrNull(order, key).getValue(ea);
    }

    // walks the source's entries and reports runs and gaps to the builder
    @Override
    public Object visit(DrawSink builder) {
        // The column count goes to the builder first, and the source is refreshed before its
        // cursor is read.
        builder.closePath(source.getColumnCount());
        int height = source.getHeight();
        source.refresh();
        // x is the next column not yet reported and y the next row within that column; y restarts
        // at 0 with each pass of the outer loop.
        int x = 0;
        rows:
        while (true) {
            int y = 0;
            while (source.isLocked()) {
                int index = source.getIndex();
                int priority = source.getPriority();
                // The entry lies in a later column. Example with height 4 and a first entry at
                // index 2, priority 1: quadTo(0,2,4), x becomes 2, lineTo(2,4), moveTo(0,1) and y
                // becomes 1, then setStyle(1, ...) and y becomes 2.
                if (x < index) {
                    if (y > 0) {
                        // A partly filled column is closed from y to height before any skipped
                        // columns are reported.
                        builder.moveTo(y, height);
                        if (++x < index) {
                            builder.quadTo(x, index, height);
                            x = index;
                        }
                    } else {
                        builder.quadTo(x, index, height);
                        x = index;
                    }
                    builder.lineTo(index, height);
                    if (priority > 0) {
                        builder.moveTo(0, priority);
                    }
                    y = priority;
                } else if (y >= priority) {
                    if (y == 0) {
                        builder.lineTo(index, height);
                    }
                } else {
                    if (y == 0) {
                        builder.lineTo(index, height);
                    }
                    // The entry is ahead of y in the same column, so the gap from y to its
                    // priority is reported before it is styled.
                    builder.moveTo(y, priority);
                    y = priority;
                }
                builder.setStyle(y, source.getActiveCell());
                // Once a column is filled, the walk moves to the next column and the outer loop
                // restarts y at 0.
                if (++y == height) {
                    x++;
                    continue rows;
                }
            }
            // After the entries run out, the rest of a partial column and any remaining columns
            // are reported.
            if (x < source.getColumnCount()) {
                if (y > 0) {
                    builder.moveTo(y, height);
                    if (++x < source.getColumnCount())
                        builder.quadTo(x, source.getColumnCount(), height);
                } else
                    builder.quadTo(x, source.getColumnCount(), height);
            }
            return builder.build();
        }
    }

    @Override
    public void appendElement(int order, int key, StringBuilder context, FormulaRenderer env) {
        source.getCellOrNull(order, key).appendTo(context, env);
    }

    /**
     * The names are crossed over: rows come from the column count and columns from the height.
     */
    @Override
    public int getRows() {
        return source.getColumnCount();
    }

    @Override
    public int getColumns() {
        return source.getHeight();
    }

    @Override
    public Formattable getDefault() {
        return source.getLastCell();
    }

    @Override
    public Formattable withFormat(CellCalculator context) {
        return source.getCellOrNull(0, 0).withFormat(context);
    }

    @Override
    public Formattable merge(Formattable r) {
        // Returns this only for a value over the same source object, otherwise null.
        return equalsValue(r) ? this : null;
    }

    @Override
    public Object copyValue() {
        return source;
    }

    @Override
    public RangeView getBorder(CellCalculator ea, boolean x) {
        return source.resolveRef(ea);
    }

    @Override
    public Formattable withIndices(int[] borders, CellCalculator ea) {
        // borders[0] goes in as a key and comes back as the column count. For example, with 5
        // columns and borders[0]=2, borders[0] becomes 5 and the result views sliceColumn(2),
        // unless the source is read-only.
        if (source.getColumnCount() == 1) {
            borders[0] = 1;
            return this;
        }
        int key = borders[0];
        borders[0] = source.getColumnCount();
        if (source.isReadOnly()) {
            return new RepeatNode2(source.getCellAt(key), 1, 1);
        }
        return new PathView(source.sliceColumn(key));
    }

    @Override
    public Formattable withOptions(int[] options, CellCalculator ea, boolean f) {
        // options is read as a position and then overwritten with the source's column count and
        // height.
        Formattable base = source.getCellOrNull(options[0], options[1]);
        options[0] = source.getColumnCount();
        options[1] = source.getHeight();
        return base;
    }

    @Override
    public boolean isItalicAt(CellCalculator ea) {
        return source.isReadOnly();
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator ea) {
        return source.isMerged();
    }

    @Override
    public boolean isStrikeAt(CellCalculator ea) {
        return source.isActive();
    }

    @Override
    public Formattable withMask(int[] options, CellCalculator ea) {
        // Mirrors withIndices along the height, using isMerged and sliceRow in place of isReadOnly
        // and sliceColumn.
        if (source.getHeight() == 1) {
            options[0] = 1;
            return this;
        }
        int key = options[0];
        options[0] = source.getHeight();
        if (source.isMerged()) {
            return new RepeatNode2(source.getCellAt(key), 1, 1);
        }
        return new PathView(source.sliceRow(key));
    }

    @Override
    public int getLevel(CellCalculator ea, int code) {
        // Returns 2 unless the code is 96 or the source is active, in which case it returns 0.
        if (code != 96 && !source.isActive()) {
            return 2;
        }
        return 0;
    }

    @Override
    public boolean equalsValue(Formattable cursor) {
        return source == cursor.copyValue();
    }

    @Override
    public TwoDimensionalType createSub(int fromOrder, int toOrder, int fromKey, int toKey) {
        // Each pair is a start and an extent; asking for the full column count and height returns
        // this view unchanged.
        if (fromOrder == 0 && fromKey == 0 && toKey == source.getHeight() && toOrder == source.getColumnCount())
            return this;
        // A request outside the source's bounds yields the last cell repeated over the requested
        // extent.
        if (fromOrder + toOrder <= source.getOrder()
                || fromOrder > source.getRowStart()
                || fromKey + toKey <= source.getFirstRow()
                || fromKey > source.getEnd())
            return new RepeatNode2(source.getLastCell(), toOrder, toKey);
        if (toOrder == 1) {
            if (toKey == 1) {
                return new RepeatNode2(source.getCellOrNull(fromOrder, fromKey), 1,1);
            }
            return new PathView(
                    source.subRangeAt(fromOrder, fromKey, toKey));
        }
        // Note the argument order: offsetView takes the key start before the order start and
        // extent.
        if (toKey == 1) {
            return new PathView(
                    source.offsetView(fromKey, fromOrder, toOrder));
        }
        return new PathView(
                source.expandView(fromOrder, fromKey, toOrder, toKey));
    }
}
