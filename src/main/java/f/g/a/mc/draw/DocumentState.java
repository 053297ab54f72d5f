package f.g.a.mc.draw;

import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The XPS package being written: its parts, the writer context the pages share, the FixedDocument
 * markup (one PageContent a page), the page being written and its 1-based index, the first page's
 * size (for the job print ticket), the print tickets made so far and the link targets of the
 * current page.
 */
public class DocumentState {
    public PackagePartBase parts;
    public WriterContext writerContext;
    public ExtensionList2 xmlWriter;
    public DestinationResolver pageState;
    public int pageIndex = 1;
    public Vector2F pageSize;
    public ArrayList<String> linkTargets = new ArrayList<String>();
    /** Print ticket part names by page size (pages of one size share a ticket). */
    public HashMap printTickets = new HashMap();

    public DocumentState(CompressedStreamFilter parts) throws Exception {
        this.parts = parts;
        this.writerContext = new WriterContext(parts);
        PackagePart document = new PackagePart("/Documents/1/FixedDocument.fdoc", "application/vnd.ms-package.xps-fixeddocument+xml");
        parts.store.addPart(document);
        this.xmlWriter = new ExtensionList2(document.content, true);
        this.xmlWriter.writer.startDocument(true);
        this.xmlWriter.writer.startElement(null, "FixedDocument");
        this.xmlWriter.writer.attribute("xmlns", this.xmlWriter.escape("http://schemas.microsoft.com/xps/2005/06"));
    }
}
