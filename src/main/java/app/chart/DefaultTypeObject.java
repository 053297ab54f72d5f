/*
 * Record header whose constructor sets the record type to 2215.
 */
package app.chart;

public class DefaultTypeObject extends RecordHeader4 {
    public DefaultTypeObject() {
        recordType = (short) 2215;
    }
}
