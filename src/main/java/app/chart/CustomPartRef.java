package app.chart;

/**
 * A part of the source package carried into a save: the entry name (or name prefix) it is read
 * from, the one it is written under, and its content type.
 */
public class CustomPartRef {
    public String sourcePrefix;
    public String targetPrefix;
    /** The content type the part is listed under in the package. */
    public String contentType;

    public CustomPartRef(String sourcePrefix, String targetPrefix) {
        this.sourcePrefix = sourcePrefix;
        this.targetPrefix = targetPrefix;
    }
}
