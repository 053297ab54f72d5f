package app.chart;

/**
 * Options of the Markdown table export (save format 57): the text encoding (the workbook's
 * default while useDefaultEncoding is set), how cell values are formatted (0 raw values, else
 * through the cell styles), the line separator, and whether the first row written is the header.
 */
public class TableExportOptions extends ConfigState {
    public boolean useDefaultEncoding = true;
    public TextCodec encoding;
    public int formatMode;
    public String lineSeparator = System.lineSeparator();
    public boolean firstRowAsHeader;

    public TableExportOptions() {
        super();
        // count 57 identifies this option kind; create maps it to TableExporter.
        this.count = 57;
    }
}
