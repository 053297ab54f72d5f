/*
 * Record header whose type is preset to 2196 on construction.
 */
package app.chart;

public class WideStyle extends RecordHeader4 {
    public WideStyle() {
        recordType = (short) 2196;
    }
}
