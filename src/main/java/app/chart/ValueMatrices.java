package app.chart;

/**
 * Packs a run of cells, cells[from..to), into the ValueMatrix form that fits it: whole numbers
 * as IntStorage, other numbers as DoubleArrayRef, booleans as BoolVector, anything else as an
 * ElementArray. Empty (null) slots take the filler.
 */
public final class ValueMatrices {

    private ValueMatrices() {
    }

    /** Finds the common cell type of the run (and of the filler, where slots are empty) and packs it. */
    public static ValueMatrix pack(Formattable[] cells, int from, int to, Formattable filler) {
        int type = -1;
        boolean isInt = true;
        boolean gap = false;
        for (int i = from; i < to && type != 5; i++) {
            Formattable cell = cells[i];
            if (cell == null) {
                gap = true;
            } else {
                type = mergeType(type, cell);
                isInt = isInt && (type != 1 || ((NumberValue) cell).isInteger());
            }
        }
        if (gap && type != 5) {
            type = filler == null ? 5 : mergeType(type, filler);
            isInt = isInt && (type != 1 || ((NumberValue) filler).isInteger());
        }
        return pack(cells, from, to, filler, type < 0 ? 5 : type, isInt);
    }

    private static int mergeType(int type, Formattable cell) {
        return type < 0 || type == cell.getCount() ? cell.getCount() : 5;
    }

    /**
     * Packs a run whose cells (with the filler in empty slots) are all of the given type; isInt
     * says that numbers are whole. An ElementArray over the whole array keeps the array itself.
     */
    public static ValueMatrix pack(Formattable[] cells, int from, int to, Formattable filler, int type, boolean isInt) {
        int count = to - from;
        if (type == 1 && isInt) {
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = (int) ((NumberValue) cellAt(cells, from + i, filler)).value;
            }
            return new IntStorage(values);
        }
        if (type == 1) {
            double[] values = new double[count];
            for (int i = 0; i < count; i++) {
                values[i] = ((NumberValue) cellAt(cells, from + i, filler)).value;
            }
            return new DoubleArrayRef(values);
        }
        if (type == 3) {
            BitArray2 bits = BitArray2.create(count);
            for (int i = 0; i < count; i++) {
                bits.setBit(i, ((BooleanNode) cellAt(cells, from + i, filler)).booleanValue());
            }
            return new BoolVector(bits);
        }
        Formattable[] elements = cells;
        if (from != 0 || to != cells.length) {
            elements = new Formattable[count];
            System.arraycopy(cells, from, elements, 0, count);
        }
        for (int i = 0; i < count; i++) {
            elements[i] = cellAt(elements, i, filler);
        }
        return new ElementArray(elements);
    }

    private static Formattable cellAt(Formattable[] cells, int index, Formattable filler) {
        Formattable cell = cells[index];
        if (cell != null) {
            return cell;
        }
        return filler != null ? filler : EmptyValue.INSTANCE;
    }
}
