package app.layout;

import app.codec2.ColorSettings;
import app.codec2.ElementRenderer;
import app.codec2.PclPageRenderer;
import app.codec2.PclPageSetting;
import app.codec2.PclWriter;

/**
 * configure must run before emitPage or finish because it creates pclWriter.
 */
public final class PclExporter extends PageRenderer2 {
    public PclWriter pclWriter;

    @Override
    public final void emitPage(ElementRenderer page) throws Exception {
        PclWriter writer = this.pclWriter;
        PclPageSetting settings = writer.settings;
        PclPageRenderer pageRenderer = new PclPageRenderer(settings);
        // Each page gets a fresh renderer that shares the writer's settings, and its output goes
        // straight to the writer.
        page.renderTo(pageRenderer);
        pageRenderer.getOutput().writeTo(writer);
    }

    @Override
    public final void configure(CommentStore hu, ColorSettings cs) throws Exception {
        DefaultTextStyle options = (DefaultTextStyle) hu.options;
        Document document = hu.document;
        PclPageSetting settings = new PclPageSetting(document.getLayoutModel());
        settings.renderOptions = options.renderSettings.create(document, false);
        settings.pageOption = options.pageOption;
        settings.defaultFontName = options.fontName;
        settings.rasterize = options.enabled6;
        this.pclWriter = new PclWriter(hu.stream, settings);
    }

    @Override
    public final ContentType finish() throws Exception {
        PclWriter writer = this.pclWriter;
        // The trailing bytes and text are written after all pages, and then the PCL content type
        // is returned.
        writer.output.stream.writeByte((byte) 66);
        writer.output.stream.writeByte((byte) 27);
        writer.output.writeText("%-12345X");
        return new ContentType("application/vnd.hp-pcl");
    }
}
