package app.chart;

/**
 * Extra properties of a shape's format (FormatContainer) or of its text body (PrintSettings2):
 * a header part, a print settings part (a typed value) and a footer part. They stay unparsed in
 * pendingText (XML) or pendingData (binary) until first read. A grouped shape with none of the
 * three parts takes its group's.
 */
public class HeaderFooter {
    public Object owner;
    public Object header;
    public PrintSettings printSettings;
    public Object footer;
    public String pendingText;
    public byte[] pendingData;

    public HeaderFooter(Object owner) {
        this.owner = owner;
    }

    /** The parts are shared with other except the print settings, which are copied. */
    public void copyFrom(HeaderFooter other, SheetMapper mapper) {
        this.pendingText = other.pendingText;
        this.pendingData = other.pendingData;
        this.header = other.header;
        this.footer = other.footer;
        if (other.printSettings != null) {
            this.printSettings = new PrintSettings();
            this.printSettings.copyFrom(other.printSettings);
        } else {
            this.printSettings = null;
        }
    }

    /** Clears the three parts and anything still unparsed. */
    public void reset() {
        this.header = null;
        this.printSettings = null;
        this.footer = null;
        this.pendingText = null;
        this.pendingData = null;
    }

    public PrintSettings ensurePrintSettings() {
        if (this.printSettings == null) {
            this.printSettings = new PrintSettings();
        }
        return this.printSettings;
    }
}
