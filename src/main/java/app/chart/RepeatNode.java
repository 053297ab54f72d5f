/*
 * Presents a run of cells from a one-dimensional ValueMatrix as a grid that is count by stride
 * when vertical and stride by count when horizontal. Only one line of that grid holds data: column
 * index when vertical, row index when horizontal. Position p along that line reads source cell p +
 * offset, and positions off the line or outside the source give fallback. The lookup, equality,
 * cursor and sub-range methods all use this mapping, and createSub builds narrower RepeatNode
 * views over the same source.
 */
package app.chart;

public class RepeatNode extends TwoDimensionalType {

    public ValueMatrix source;
    public boolean vertical;
    public int index;
    public int count;
    /**
     * offset shifts grid positions into the source; it may be negative or run past the source end,
     * and the positions that fall outside the source give fallback.
     */
    public int offset;
    public int stride;
    public Formattable fallback;

    public RepeatNode(ValueMatrix source, boolean vertical, int offset, int count, int index, int stride,
                      Formattable fallback) {
        this.source = source;
        this.vertical = vertical;
        this.offset = offset;
        this.stride = stride;
        this.index = index;
        this.count = count;
        this.fallback = fallback;
    }

    /**
     * Views the whole source as a single line: offset 0, index 0, stride 1, count equal to the
     * source size, and EmptyValue.INSTANCE as fallback.
     */
    public RepeatNode(ValueMatrix source, boolean vertical) {
        this.source = source;
        this.vertical = vertical;
        this.offset = 0;
        this.count = source.getCount();
        this.index = 0;
        this.stride = 1;
        this.fallback = EmptyValue.INSTANCE;
    }

    /**
     * Example, vertical with offset 2, index 0 and five source cells: (1, 0) reads source cell 3,
     * (3, 0) reaches position 5 and gives fallback, and (1, 1) is off the data column and also
     * gives fallback.
     */
    @Override
    public Formattable getElementAt(int i, int j) {
        if (vertical) {
            if (j != index)
                return fallback;
            var pos = i + offset;
            if (pos < 0 || pos >= source.getCount())
                return fallback;
            return source.getCell(pos);
        } else {
            if (i != index)
                return fallback;
            var pos = j + offset;
            if (pos < 0 || pos >= source.getCount())
                return fallback;
            return source.getCell(pos);
        }
    }

    @Override
    public Object accept(int i, int j, CellCalculator calculator) {
        return source.getValue(vertical ? i : j, calculator);
    }

    /**
     * Emits one description of the grid to the visitor and returns visitor.build(). A vertical
     * node sends closePath(count), a quadTo for positions before the source when offset is
     * negative, a lineTo and a cubicTo per covered row, and a trailing quadTo for rows past the
     * source end. A horizontal node sends the calls in the order shown below it.
     */
    @Override
    public Object visit(DrawSink visitor) {
        if (vertical) {
            visitor.closePath(count);
            int begin, piter;
            if (offset < 0) {
                begin = -offset;
                visitor.quadTo(0, begin, stride);
            } else {
                begin = 0;
            }
            // end stops at the source's last cell or at count, whichever comes first; for example,
            // five source cells with offset 2 and count 6 give end 3, and positions 3 to 5 go to
            // the trailing quadTo.
            int end = Math.min(source.getCount() - offset, count);
            int mid1 = index + 1;
            // When stride is above one, each row also emits moveTo(0, index) when columns precede
            // index and moveTo(index + 1, stride) when columns follow it.
            if (stride > 1) {
                for (piter = begin; piter < end; piter++) {
                    visitor.lineTo(piter, stride);
                    if (index > 0)
                        visitor.moveTo(0, index);
                    visitor.cubicTo(index, offset + piter, 0);
                    if (mid1 < stride)
                        visitor.moveTo(mid1, stride);
                }
            } else {
                for (piter = begin; piter < end; piter++) {
                    visitor.lineTo(piter, stride);
                    visitor.cubicTo(index, offset + piter, 0);
                }
            }
            if (end < count)
                visitor.quadTo(end, count, stride);
        } else {
            visitor.closePath(stride);
            if (index > 0)
                visitor.quadTo(0, index, count);
            visitor.lineTo(index, count);
            int begin, piter;
            if (offset < 0) {
                begin = -offset;
                visitor.moveTo(0, begin);
            } else {
                begin = 0;
            }
            int end = Math.min(source.getCount() - offset, count);
            for (piter = begin; piter < end; piter++)
                visitor.cubicTo(piter, 0, offset + piter);
            if (end < count)
                visitor.moveTo(end, count);
            int mid2 = index + 1;
            if (mid2 < stride)
                visitor.quadTo(mid2, stride, count);
        }
        return visitor.build();
    }

    @Override
    public void appendElement(int i, int j, StringBuilder out, FormulaRenderer renderer) {
        source.appendTo(vertical ? i : j, out, renderer);
    }

    @Override
    public int getRows() {
        return vertical ? count : stride;
    }

    @Override
    public int getColumns() {
        return vertical ? stride : count;
    }

    @Override
    public Formattable getDefault() {
        return fallback;
    }

    /**
     * Only grid position (0, 0) is read. It holds data only when index is 0 and offset is not
     * negative, and a null source cell becomes EmptyValue.
     */
    @Override
    public Formattable withFormat(CellCalculator verifier) {
        if (offset < 0 || index != 0)
            return fallback;
        var result = source.getCell(offset);
        if (result == null)
            return EmptyValue.INSTANCE;
        return result.withFormat(verifier);
    }

    @Override
    public Formattable merge(Formattable toOther) {
        if (equalsValue(toOther))
            return this;
        // This local stride shadows the field and marks the end of the source window; the loop
        // returns the first non-null merge of a source cell in that window, or null if there is
        // none.
        var stride = Math.min(offset + count, source.getCount());
        for (int i = Math.max(0, offset); i < stride; i++) {
            var result = source.getCell(i).merge(toOther);
            if (result != null)
                return result;
        }
        return null;
    }

    @Override
    public Object copyValue() {
        return source.getData();
    }

    @Override
    public boolean equalsValue(Formattable toOther) {
        // Cells are compared only after getCount() is 12, the other object is a RepeatNode, and
        // orientation, count, index, stride and fallback all match.
        if (toOther.getCount() != 12)
            return false;
        if (!(toOther instanceof RepeatNode))
            return false;
        var other = (RepeatNode)toOther;
        if (vertical != other.vertical || count != other.count || index != other.index
                || stride != other.stride)
            return false;
        if (!fallback.equalsValue(other.fallback))
            return false;
        // Compare source values.
        int start1, start2;
        // A negative offset must equal the other offset exactly; a non-negative offset only needs
        // the other offset to be non-negative too, because cells are then compared with a shift.
        if (offset < 0) {
            start1 = offset;
            if (other.offset == offset)
                start2 = other.offset;
            else
                return false;
        } else {
            start1 = offset;
            start2 = other.offset;
            if (other.offset < 0)
                return false;
        }
        int end1;
        // If this window runs past the source end, the other window must overrun its source by the
        // same amount, and the comparison stops at the source end; otherwise the other window must
        // fit inside its source.
        if (offset + count > source.getCount()) {
            end1 = offset + count - source.getCount();
            if (end1 != other.offset + other.count - other.source.getCount())
                return false;
            end1 = source.getCount();
        } else {
            end1 = offset + count;
            if (other.offset + other.count > other.source.getCount())
                return false;
        }
        // Example: offsets 1 and 3 with count 2, both windows fitting, give delta 2, so cells 1
        // and 2 are compared with the other's cells 3 and 4.
        var delta = start2 - start1;
        for (int i = Math.max(0, start1); i < end1; i++) {
            var cell = source.getCell(i);
            if (!cell.equalsValue(other.source.getCell(i + delta)))
                return false;
        }
        return true;
    }

    @Override
    public RangeView getBorder(CellCalculator verifier, boolean stopOnError) {
        // A stride of one (a single column when vertical, a single row when horizontal) takes the
        // simpler run iterator.
        if (stride == 1)
            return new PrecomputedTable(source, vertical, offset, count, 12,
                    fallback, 0, false);
        return new RangeCursor2(source, vertical, offset, count, index, stride, 12,
                fallback, 0, 0, false, false);
    }

    /**
     * dimensions is both input and output: on entry it holds the row and column to read, and on
     * return it holds the node's row and column counts. For example, a vertical node with count 4,
     * stride 2, index 1, offset 0 and at least three source cells turns {2, 1} into {4, 2} and
     * returns source cell 2.
     */
    @Override
    public Formattable withOptions(int[] dimensions, CellCalculator verifier, boolean withFormat) {
        if (vertical) {
            if (dimensions[1] == index) {
                var pos = dimensions[0] + offset;
                if (pos >= 0 && pos < source.getCount()) {
                    dimensions[0] = count;
                    dimensions[1] = stride;
                    return source.getCell(pos);
                }
            }
            dimensions[0] = count;
            dimensions[1] = stride;
            return fallback;
        }
        if (dimensions[0] == index) {
            var pos = dimensions[1] + offset;
            if (pos >= 0 && pos < source.getCount()) {
                dimensions[0] = stride;
                dimensions[1] = count;
                return source.getCell(pos);
            }
        }
        dimensions[0] = stride;
        dimensions[1] = count;
        return fallback;
    }

    /**
     * Italic means the grid is one column wide (getColumns() is 1), underlined means it is one row
     * high (getRows() is 1), and strike means it is a single cell.
     */
    @Override
    public boolean isItalicAt(CellCalculator verifier) {
        if (vertical)
            return stride == 1;
        return count == 1;
    }

    @Override
    public boolean isUnderlinedAt(CellCalculator verifier) {
        if (vertical)
            return count == 1;
        return stride == 1;
    }

    @Override
    public boolean isStrikeAt(CellCalculator verifier) {
        return stride == 1 && count == 1;
    }

    /**
     * Returns 2 for any grid of more than one cell unless base is 96, and 0 otherwise.
     */
    @Override
    public int getLevel(CellCalculator verifier, int base) {
        if (base != 96 && (count > 1 || stride > 1))
            return 2;
        return 0;
    }

    /**
     * The parameters are row start, row count, column start and column count, and they shadow the
     * fields. In a vertical node, a request for the whole grid returns this. A request whose
     * columns include index gives a RepeatNode over the same source, with offset moved by the row
     * start and index made relative to the column start. Any other request gives a RepeatNode2
     * built from fallback and the requested size.
     */
    @Override
    public TwoDimensionalType createSub(int i, int count, int j, int stride) {
        if (vertical) {
            if (i == 0 && j == 0 && stride == this.stride && count == this.count)
                return this;
            if (j <= index && index < j + stride) {
                // Example: offset 2, index 1 and a request (3, 2, 0, 3) give offset 5, count 2,
                // index 1 and stride 3; with a five-cell source, position 5 is past the end, so a
                // RepeatNode2 is returned instead.
                i += offset;
                if (i + count <= 0 || i >= source.getCount())
                    return new RepeatNode2(fallback, count, stride);
                return new RepeatNode(source, vertical, i, count, index - j, stride, fallback);
            }
            return new RepeatNode2(fallback, count, stride);
        } else {
            // In a horizontal node the rows are stride and the columns are count, so the roles
            // swap: the requested column count becomes the new count and the requested row count
            // becomes the new stride.
            if (i == 0 && j == 0 && stride == this.count && count == this.stride)
                return this;
            if (i <= index && index < i + count) {
                j += offset;
                if (j + stride <= 0 || j >= source.getCount())
                    return new RepeatNode2(fallback, count, stride);
                return new RepeatNode(source, vertical, j, stride, index - i, count, fallback);
            }
            return new RepeatNode2(fallback, count, stride);
        }
    }

}
