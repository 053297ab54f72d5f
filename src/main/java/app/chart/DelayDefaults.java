package app.chart;

/**
 * Every new record starts with delay set to 60.
 */
public class DelayDefaults extends BaseRecord2 {
    public DelayDefaults() {
        this.delay = 60;
    }
}
