/*
 * Renders pages to SVG. configure must run first: it builds TextSettings from the save options,
 * creates the SvgWriter and starts its output. emitPage then writes each page, and finish closes
 * the output and reports the SVG content type.
 */
package app.layout;

import app.codec2.ColorSettings;
import app.codec2.FloatPoint;
import app.codec2.SvgWriter;
import app.codec2.TextSettings;

public final class SvgSaver extends PageRenderer2 {

    public SvgWriter saver;

    @Override
    public final void emitPage(FloatPoint page) throws Exception {
        saver.write(page);
    }

    @Override
    public final void configure(CommentStore s, ColorSettings filter) throws Exception {
        TextSettings ti = null;
        // Two option types are checked in turn. If s.options matches both, the settings from
        // ImageSaveOptions replace these.
        OdfScaledNode ps = (OdfScaledNode) (OdfScaledNode.class.isInstance(s.options) ? s.options : null);
        if (ps != null) {
            Document document = s.document;
            ti = new TextSettings(document.getSettings());
            ti.bold = false;
            ti.fragment = false;
            ti.setQuality(ps.quality);
            ti.enabled = ps.enabled8;
            ti.metafileOptions = ps.buffer.createBorder(document, false);
            ti.baseFolder = null;
            ti.outputFolder = null;
            ti.logger = new LogForwarder(document.settings);
            ti.acceptor = new ResourceFileNameHandler(document, null);
            int val = ps.scale;
            // Scale 0 stays 0, 2 stays 2, and any other value becomes 1.
            ti.scale = val == 0 ? 0 : (val == 2 ? 2 : 1);
            ti.italic = false;
        }

        ImageSaveOptions opts = (ImageSaveOptions) (ImageSaveOptions.class.isInstance(s.options) ? s.options : null);
        if (opts != null) {
            ti = opts.createRenderContext(s.document.getSettings(), s.document.settings);
        }

        // Options of neither type leave ti null, so nothing is created.
        if (ti == null) throw new IllegalArgumentException("Unexpected type of SaveOptions.");
        ti.generator = filter.name;

        applyFontInfo(ti, s.fileName);
        saver = new SvgWriter(s.stream, ti, null);
        saver.output.finish();
    }

    @Override
    public final ContentType finish() throws Exception {
        // Closes the output that configure started: the root size, then the stacked pages.
        saver.output.reset();
        return new ContentType("image/svg+xml");
    }
}
