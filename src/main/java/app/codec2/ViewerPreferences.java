package app.codec2;

/**
 * The document's viewer preferences: enabled makes the viewer show the document title in its
 * title bar, fullScreen (set for the full-screen page mode) gives the page mode to use on leaving
 * full screen.
 */
public final class ViewerPreferences extends PdfObject {
    public boolean enabled;
    public boolean fullScreen;

    public ViewerPreferences(RenderContext3 document) {
        super(document);
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        writer.write("<<");
        if (this.enabled) {
            writer.writeEntry("/DisplayDocTitle", "true");
        }
        if (this.fullScreen) {
            writer.writeEntry("/NonFullScreenPageMode", "/UseNone");
        }
        writer.write(">>");
    }
}
