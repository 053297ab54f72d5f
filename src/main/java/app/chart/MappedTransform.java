/*
 * Wraps another IntMatrix and converts values through an IndexMapper2 on the way in and out.
 * setAll and copyFrom convert only entries 1 and 2 of the array, which needs at least three
 * entries; entry 0 passes through. They hand the array to the delegate, then convert those entries
 * back in place, so the caller's array is changed. Single-value reads map the delegate's result
 * through getSize for int results and getValue for double results.
 */
package app.chart;

public class MappedTransform implements IntMatrix {

    public IndexMapper2 inverseMap;
    public IntMatrix delegate;

    public MappedTransform(IndexMapper2 indexMapper, IntMatrix intMatrix) {
        this.inverseMap = indexMapper;
        this.delegate = intMatrix;
    }

    @Override
    public void setAll(int[] pos) {
        pos[1] = inverseMap.getMax(pos[1]);
        pos[2] = inverseMap.getMax(pos[2]);
        delegate.setAll(pos);
        pos[1] = inverseMap.getSize(pos[1]);
        pos[2] = inverseMap.getSize(pos[2]);
    }

    @Override
    public int get(int n) {
        return inverseMap.getSize(delegate.get(n));
    }

    @Override
    public double getAsDouble(int n) {
        return inverseMap.getValue(delegate.get(n));
    }

    @Override
    public void copyFrom(int[] pos) {
        pos[1] = inverseMap.getMin(pos[1]);
        pos[2] = inverseMap.getMin(pos[2]);
        delegate.setAll(pos);
        pos[1] = inverseMap.getCount(pos[1]);
        pos[2] = inverseMap.getCount(pos[2]);
    }

    @Override
    public double interpolate(int n1, int n2) {
        return inverseMap.getValue(delegate.compare(n1, n2));
    }

    @Override
    public int compare(int n1, int n2) {
        return inverseMap.getSize(delegate.compare(n1, n2));
    }
}
