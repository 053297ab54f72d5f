package app.codec2;

import java.util.HashSet;

/**
 * Writes the pages of a XAML fixed save into one FixedDocument: each page is a PageContent holding
 * its FixedPage, drawn by XpsPageWriter2 as the XPS pages are. flush ends the document.
 */
public final class XamlPageWriter extends ContentWriter2 implements ShapeSource {
    public StyleState content;
    public DrawingContext writer;
    public EpubPackage document;
    public DictionaryWriter xml;
    public XpsPageWriter2 page;
    public int nextId = 1;
    public HashSet<String> targets = new HashSet<>();

    public XamlPageWriter(EpubPackage document, ByteStream2 stream, Container renderSettings) throws Exception {
        this.document = document;
        this.content = new StyleState();
        this.xml = new DictionaryWriter(stream);
        this.xml.writer.writeDeclaration(null);
        // The root stays open until flush.
        this.xml.startElement("FixedDocument");
        this.xml.writeAttributeValue("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
        this.xml.writeAttributeValue("xmlns:x", "http://schemas.microsoft.com/winfx/2006/xaml");
        this.writer = new DrawingContext(renderSettings, this);
        pushState(this.content);
    }

    /** Closes the document root and writes out what is buffered. */
    public final void flush() {
        this.xml.close();
    }

    @Override
    public final void visitTextEnd(FloatPoint pageOptions) throws Exception {
        float width = pageOptions.getBitsAsFloat();
        float height = app.chart2.ByteUtil.highFloat(pageOptions.bits);
        this.xml.startElement("PageContent");
        this.page = new XpsPageWriter2(this.document, this.xml);
        this.page.beginPage(this.nextId, width, height);
    }

    @Override
    public final void visitText(FloatPoint pageOptions) {
        this.page.endPage();
        this.xml.endElement(false);
        ++this.nextId;
    }

    @Override
    public final void visitShapeEnd(Bitmap2 path) throws Exception {
        this.page.writeBitmap(path);
    }

    @Override
    public final void visitBitmapData(GeometryTile tile) throws Exception {
        GeometryTile result = tile.render(this, this.writer, this.content.currentState());
        if (result != null) {
            this.page.writeTile(result);
        }
    }

    @Override
    public final void visitShape(Bitmap2 path) {
        if (this.page.hasData) {
            this.xml.endElement(false);
        }
    }

    @Override
    public final void visitPictureEnd(Brush brush) throws Exception {
        this.page.writeBrush(brush);
    }

    @Override
    public final void visitPicture(Brush brush) {
        this.xml.endElement(false);
    }

    @Override
    public final void visitTextRun(TextRun2 run) throws Exception {
        this.page.writeTextLine(run);
    }

    /** A link target is written once, as a named point the document's internal links refer to. */
    @Override
    public final void visitFont(SanitizedName target) throws Exception {
        if (this.targets.add(target.safeName)) {
            this.page.writePoint(this.document.getBookmarkName(target.safeName), target.offset);
        }
    }

    @Override
    public final ErrorLogger getErrorLogger() {
        return this.document.warningCallback;
    }
}
