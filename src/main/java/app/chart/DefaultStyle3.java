/*
 * Record header preset to type 426 with data length 64.
 */
package app.chart;

public class DefaultStyle3 extends RecordHeader4 {

    public DefaultStyle3() {
        recordType = (short) 426;
        dataLength = (short) 64;
    }
}
