/*
 * Writes a viewer preferences dictionary as one PDF object, emitting only entries that differ from
 * their defaults. A box setting is skipped at 1 and otherwise named through
 * PdfNameMaps.getBoxName. The non-full-screen page mode needs both its flag and a nonzero index,
 * and each boolean preference is written, as "true", only when it is set. An all-default object
 * therefore holds just "<<>>".
 */
package f.g.b.yf0.pdfwriter;

import app.chart2.ArrayUtil;

public class ViewerPreferences extends PdfObject {
    /**
     * For the four box fields, 1 is the default and writes nothing; any other value is looked up
     * as a box name.
     */
    public int printClip = 1;
    public int printArea = 1;
    public int viewClip = 1;
    public int viewArea = 1;
    /**
     * 0 writes no page mode even when useNonFullScreenPageMode is true.
     */
    public int nonFullScreenPageMode = 0;
    public boolean useNonFullScreenPageMode = false;
    public boolean displayDocTitle = false;
    public boolean centerWindow = false;
    public boolean fitWindow = false;
    public boolean hideWindowUi = false;
    public boolean hideMenubar = false;
    public boolean hideToolbar = false;

    public ViewerPreferences(PdfContext document) {
        super(document);
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);

        writer.writeRaw("<<");

        if (this.printClip != 1)
            writer.writeNameValue("/PrintClip", 
                    PdfNameMaps.getBoxName(this.printClip));

        if (this.printArea != 1)
            writer.writeNameValue("/PrintArea", 
                    PdfNameMaps.getBoxName(this.printArea));

        if (this.viewClip != 1)
            writer.writeNameValue("/ViewClip", 
                    PdfNameMaps.getBoxName(this.viewClip));

        if (this.viewArea != 1)
            writer.writeNameValue("/ViewArea", 
                    PdfNameMaps.getBoxName(this.viewArea));

        // The index is looked up in pageModeNames, so a nonzero value must be a key there for a
        // name to be written.
        if (this.useNonFullScreenPageMode &&
                this.nonFullScreenPageMode != 0)
            writer.writeNameValue("/NonFullScreenPageMode", 
                    PdfNameMaps.pageModeNames.get(this.nonFullScreenPageMode));

        if (this.displayDocTitle)
            writer.writeNameValue("/DisplayDocTitle", 
                    this.displayDocTitle ? "true" : "false");

        if (this.centerWindow)
            writer.writeNameValue("/CenterWindow", 
                    this.centerWindow ? "true" : "false");

        if (this.fitWindow)
            writer.writeNameValue("/FitWindow", 
                    this.fitWindow ? "true" : "false");

        if (this.hideWindowUi)
            writer.writeNameValue("/HideWindowUI", 
                    this.hideWindowUi ? "true" : "false");

        if (this.hideMenubar)
            writer.writeNameValue("/HideMenubar", 
                    this.hideMenubar ? "true" : "false");

        if (this.hideToolbar)
            writer.writeNameValue("/HideToolbar", 
                    this.hideToolbar ? "true" : "false");

        writer.writeRaw(">>");

        writer.endObject();
    }
}
