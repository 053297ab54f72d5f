package app.chart;

/**
 * A part of the source package carried into a save: the entry name (or name prefix) it is read
 * from, and the one it is written under.
 */
public class CustomPartRef {
    public String sourcePrefix;
    public String targetPrefix;

    public CustomPartRef(String sourcePrefix, String targetPrefix) {
        this.sourcePrefix = sourcePrefix;
        this.targetPrefix = targetPrefix;
    }
}
