package app.chart;

/**
 * Options for saving a workbook: the target format code and the settings every writer reads.
 * Each format has its own subclass; one made from other options takes over their common settings.
 */
public abstract class SaveOptions extends ConfigState {
    /** The workbook's compatibility level; the workbook sets it before writing. */
    public int compatibility;
    /** Creates the target's directory when it is missing. */
    public boolean createDirectory;
    /** Rebuilds the cached category and value strings of the charts before writing. */
    public boolean refreshChartCache;
    /** Resets the workbook once it was written. */
    public boolean clearData;
    /** HTML export: 1 writes each sheet to its own file. */
    public int mode;
    /** HTML export: writes the document properties, the workbook block and the tab strip script on every page. */
    public boolean fullExport;
    /** HTML export: the styles go to a linked style sheet file. */
    public boolean linkedStyles;

    /** The target format code, as the workbook picks it from the file extension, is the base's count. */
    protected SaveOptions(int saveFormat, SaveOptions source) {
        this.count = saveFormat;
        if (source != null) {
            this.compatibility = source.compatibility;
            this.createDirectory = source.createDirectory;
            this.refreshChartCache = source.refreshChartCache;
            this.clearData = source.clearData;
        }
    }
}
