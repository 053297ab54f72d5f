/*
 * Writes pages in the PCL printer language. configure builds a PclWriter over the output stream
 * from the document settings and save options. emitPage lets that writer visit each page, and
 * finish writes the closing bytes and returns the PCL content type. configure must run before
 * emitPage and finish, because both use the writer it creates.
 */
package app.layout;

import app.codec2.ColorSettings;
import app.codec2.FloatPoint;
import app.codec2.PclPageSetting;
import app.codec2.PclWriter;

public final class PclExporter extends PageRenderer2 {
    public PclWriter pclWriter;

    @Override
    public final void emitPage(FloatPoint page) throws Exception {
        PclWriter writer = this.pclWriter;
        // The writer visits the page itself with the settings it was made with, and its output
        // goes straight to the stream.
        page.accept(writer);
    }

    @Override
    public final void configure(CommentStore hu, ColorSettings cs) throws Exception {
        // The options must be a DefaultTextStyle, or the cast throws.
        DefaultTextStyle options = (DefaultTextStyle) hu.options;
        Document document = hu.document;
        PclPageSetting settings = new PclPageSetting(document.getSettings());
        // Render options come from the options' buffer for this document; the font settings, font
        // name and raster flag follow unchanged.
        settings.renderOptions = options.buffer.createBorder(document, false);
        settings.fontSettings = options.fontInfo;
        settings.defaultFontName = options.fontName;
        settings.rasterize = options.enabled6;
        this.pclWriter = new PclWriter(hu.stream, settings);
    }

    @Override
    public final ContentType finish() throws Exception {
        PclWriter writer = this.pclWriter;
        // The fixed trailing bytes and closing string go straight to the underlying output after
        // every page has been written.
        writer.writer.output.writeByte((byte) 66);
        writer.writer.output.writeByte((byte) 27);
        writer.writer.writeString("%-12345X");
        return new ContentType("application/vnd.hp-pcl");
    }
}
