package app.chart;

public class DefaultRowSpec extends BiffRecord {
    /**
     * Presets defaultHeight to 20; other fields keep their BaseRecord defaults.
     */
    public DefaultRowSpec() {
        this.defaultHeight = 20;
    }
}
