package app.chart;

/**
 * Options for saving a workbook: the target format code and the settings every writer reads.
 * Each format has its own subclass; one made from other options takes over their common settings.
 */
public abstract class SaveOptions {
    /** The target format code, as the workbook picks it from the file extension. */
    public int saveFormat;
    /** The workbook's compatibility level; the workbook sets it before writing. */
    public int compatibility;
    /** Creates the target's directory when it is missing. */
    public boolean createDirectory;
    /** Rebuilds the cached category and value strings of the charts before writing. */
    public boolean refreshChartCache;
    /** Resets the workbook once it was written. */
    public boolean clearData;

    protected SaveOptions(int saveFormat, SaveOptions source) {
        this.saveFormat = saveFormat;
        if (source != null) {
            this.compatibility = source.compatibility;
            this.createDirectory = source.createDirectory;
            this.refreshChartCache = source.refreshChartCache;
            this.clearData = source.clearData;
        }
    }
}
