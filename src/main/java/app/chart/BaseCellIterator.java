/*
 * A matrix view whose corner cell, last cell and fallback lookup result are all one fixed
 * Formattable. That value is either passed in or picked by the boolean constructor. findNode looks
 * up an entry in a RecordBuffer through a reusable scratch CellValue2. setInverted stores a flag
 * that isContiguous reports back, and the row count is fixed at 11.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class BaseCellIterator extends AbstractMatrixView {

    public CellCalculator root;
    public Formattable format;
    public CellValue2 scratch;
    public boolean disabled;

    public BaseCellIterator(CellCalculator root, Formattable fmt) {
        this.disabled = false;
        this.root = root;
        this.scratch = new CellValue2();
        this.format = fmt;
    }

    public BaseCellIterator(CellCalculator root, boolean status) {
        this.disabled = false;
        this.root = root;
        this.scratch = new CellValue2();
        Formattable fmt;
        if (status)
            fmt = ErrorToken.REF;
        else
            fmt = EmptyValue.INSTANCE;

        this.format = fmt;
    }

    @Override
    public Formattable getCornerCell() {
        return this.format;
    }

    /**
     * The scratch value is reused on every call, so two overlapping calls on one instance
     * overwrite each other's lookup state.
     */
    public Formattable findNode(RecordBuffer buffer, int kind) {
        this.scratch.kind = (short) kind;
        int index = buffer.findEntry(this.scratch, -1, (short) -1, true, true);
        CellValue2 value = this.scratch;
        // If scratch.kind still equals the requested kind after findEntry, the kind is lowered by
        // one and readNextValue fills scratch from the found index; otherwise the fixed value is
        // returned.
        if (value.kind == kind) {
            value.kind = (short) (kind - 1);
            buffer.readNextValue(index, this.scratch);
            return this.scratch.toFormattable();
        } else {
            return this.format;
        }
    }

    /**
     * Type 0 defers to the fixed value's visibility. Type 3 needs a boxed Byte and matches only
     * 23. Every other type gives false.
     */
    public boolean isSentinel(CellValue2 value) {
        boolean result = false;
        switch (value.type) {
            case 0: {
                return this.format.isVisible();
            }
            case 3: {
                if (((Byte) value.value).byteValue() == 23) {
                    result = true;
                }

                return result;
            }
            default: {
                return result;
            }
        }
    }

    @Override
    public Formattable getLastCell() {
        return this.format;
    }

    @Override
    public boolean isContiguous() {
        return this.disabled;
    }

    @Override
    public int getRowCount() {
        return 11;
    }

    @Override
    public void setInverted(boolean invert) {
        this.disabled = invert;
    }

    /**
     * This is a reference comparison, so an equal but distinct Formattable does not count as
     * contained.
     */
    @Override
    public boolean containsCell(Formattable cell) {
        return cell == this.format;
    }
}
