package app.chart;

/** Save options of the HTML formats. */
public class HtmlSaveOptions extends SaveOptions {
    /** Writes the second HTML variant of the format code. */
    public boolean alternateFormat;
    public int exportMode;
    /** Exports every sheet and its content, hidden parts included. */
    public boolean exportAll;

    public HtmlSaveOptions(int saveFormat, SaveOptions source) {
        super(saveFormat, source);
    }
}
