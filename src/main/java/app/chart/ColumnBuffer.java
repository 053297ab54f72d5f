/*
 * Holds an int array of length n and an ExternalReference built from the transform's context.
 */
package app.chart;

public class ColumnBuffer {

    public int[] values;
    public ExternalReference buffer;

    public ColumnBuffer(CompositeTransform transform, int n) {
        this.buffer = new ExternalReference(transform.context);
        values = new int[n];
    }
}
