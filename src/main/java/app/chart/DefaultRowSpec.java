package app.chart;

public class DefaultRowSpec extends BiffRecord {
    /**
     * The record of an empty value: type 20 and no body.
     */
    public DefaultRowSpec() {
        this.recordType = 20;
    }
}
