/*
 * Holds integer values in an IntStack and hands them back as a single RepeatNode over an
 * IntStorage, or as EmptyValue when the stack is absent or empty. The Aggregator accumulate
 * methods add nothing here and return null, and canStop returns false.
 */
package app.chart;

public class BufferedSource implements Aggregator  {
    public IntStack source;

    public BufferedSource() {
        source = new IntStack();
    }

    /**
     * Removes one stacked value by position and returns null rather than the removed value.
     */
    public Formattable removeAt(int index) {
        this.source.removeAt(index);
        return null;
    }

    @Override
    public Formattable accumulate(Formattable value, CellCalculator calculator, boolean flag) {
        return null;
    }

    @Override
    public boolean canStop(Formattable value, boolean flag) {
        return false;
    }

    @Override
    public Formattable accumulateWeighted(Formattable value, CellCalculator calculator, boolean flag, int count) {
        return null;
    }

    @Override
    public Formattable result() {
        // The RepeatNode covers all source.size stacked values, taken as one array.
        return (source == null || source.size == 0) ? EmptyValue.INSTANCE : new RepeatNode(new IntStorage(source.toArray(true)), false, 0, source.size, 0, 1, EmptyValue.INSTANCE);
    }
}
