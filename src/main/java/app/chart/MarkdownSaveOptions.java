package app.chart;

/** Save options of the Markdown format. */
public class MarkdownSaveOptions extends SaveOptions {
    public MarkdownSaveOptions() {
        super(57, null);
    }
}
