package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.io2.ByteStream;

/**
 * The context of an OpenDocument spreadsheet write: the workbook, the save options and the XML
 * writer the section writers (settings, meta, fonts, automatic and page styles, body) write
 * through. SpreadsheetWriter drives it for the flat single-document form; as a sink of its own it
 * writes the zipped package (mimetype, manifest, content, styles, meta and settings parts).
 */
public class WorkbookContext implements PackageSink {
    public static final String MIME_TYPE = "application/vnd.oasis.opendocument.spreadsheet";

    /** The namespaces every OpenDocument root element declares, prefix then URI. */
    public static final String[] NAMESPACES = {
        "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0",
        "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0",
        "text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0",
        "table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0",
        "fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0",
        "svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0",
        "meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0",
        "config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0",
        "dc", "http://purl.org/dc/elements/1.1/",
        "of", "urn:oasis:names:tc:opendocument:xmlns:of:1.2",
    };

    public Workbook workbook;
    public ConfigState options;
    public XmlWriter xmlWriter;

    public WorkbookContext(Workbook workbook, ConfigState options) {
        this.workbook = workbook;
        this.options = options;
    }

    /** Declares the namespaces and the version on the root element the writer has open. */
    public void prepare() {
        for (int i = 0; i < NAMESPACES.length; i += 2) {
            this.xmlWriter.attribute("xmlns:" + NAMESPACES[i], NAMESPACES[i + 1]);
        }
        this.xmlWriter.attribute("office:version", "1.2");
    }

    /** Closes the office:spreadsheet and office:body elements the body writer leaves open. */
    public void finishBody() {
        this.xmlWriter.endElement();
        this.xmlWriter.endElement();
    }

    @Override
    public void write(ByteStream output) throws Exception {
        CompressorHolder zip = new CompressorHolder(output);
        byte[] mime = MIME_TYPE.getBytes("US-ASCII");
        WorkbookSaver.writeZipEntry(zip, "mimetype", mime, 0, mime.length);

        startPart(zip, "content.xml", "office:document-content");
        new FontWriter(this.workbook).writeFaces(this.xmlWriter);
        this.xmlWriter.startElement(null, "office:automatic-styles");
        new AutoStylesWriter(this.workbook).write(this.xmlWriter);
        this.xmlWriter.endElement();
        new BodyWriter(this.workbook).write(this.xmlWriter);
        finishBody();
        endPart();

        startPart(zip, "styles.xml", "office:document-styles");
        FontWriter fontWriter = new FontWriter(this.workbook);
        fontWriter.writeFaces(this.xmlWriter);
        fontWriter.writeFonts(this.xmlWriter);
        this.xmlWriter.startElement(null, "office:automatic-styles");
        new PageStyleWriter(this.workbook).write(this.xmlWriter);
        this.xmlWriter.endElement();
        endPart();

        startPart(zip, "meta.xml", "office:document-meta");
        new MetaWriter(this.workbook).write(this.xmlWriter);
        endPart();

        startPart(zip, "settings.xml", "office:document-settings");
        new SettingsWriter(this.workbook).write(this.xmlWriter);
        endPart();

        XmlWriter manifest = ByteUtil.createPart("META-INF/manifest.xml", zip, false);
        manifest.startElement(null, "manifest:manifest");
        manifest.attribute("xmlns:manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
        manifest.attribute("manifest:version", "1.2");
        writeManifestEntry(manifest, "/", MIME_TYPE);
        String[] parts = {"content.xml", "styles.xml", "meta.xml", "settings.xml"};
        for (int i = 0; i < parts.length; i++) {
            writeManifestEntry(manifest, parts[i], "text/xml");
        }
        manifest.endElement();
        manifest.endDocument();
        manifest.out.flush();
        zip.finish();
    }

    private void startPart(CompressorHolder zip, String name, String root) {
        this.xmlWriter = ByteUtil.createPart(name, zip, false);
        this.xmlWriter.startElement(null, root);
        prepare();
    }

    private void endPart() {
        this.xmlWriter.endElement();
        this.xmlWriter.endDocument();
        this.xmlWriter.out.flush();
    }

    private static void writeManifestEntry(XmlWriter writer, String path, String mediaType) {
        writer.startElement(null, "manifest:file-entry");
        writer.attribute("manifest:full-path", path);
        writer.attribute("manifest:media-type", mediaType);
        writer.endElement();
    }

    @Override
    public void finish() {
        dispose();
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
        this.xmlWriter = null;
    }
}
