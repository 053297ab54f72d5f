/*
 * Starts a fixed document inside an OPC package and keeps track of the parts written for it. The
 * constructor adds the FixedDocument part, opens its XML with the root element left open, writes a
 * separate print ticket part, closes that writer and links the ticket to the document part through
 * a relationship. registerPart names and writes each new source part once through the page writer,
 * which must be assigned before it is called, and writeOutline emits a tree of OutlineEntry
 * elements recursively, linking each entry to an anchor in the fixed document.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

public final class XpsDocumentBuilder {
    public DocumentWriter context;
    public long bytesWritten = 0;
    public XpsPageWriter2 writer;
    public OpcPackage opcPackage;
    public XmlWriter docXml;
    public int nextId = 1;
    /**
     * Target part names and the source names they came from, filled together by registerPart;
     * sourceNames serves as the duplicate check.
     */
    public ArrayList<String> partNames = new ArrayList<>();
    public ArrayList<String> sourceNames = new ArrayList<>();
    public HashMap<String, String> nameMap = new HashMap<>();
    public ValueChain resources;
    public int pageCount;
    /** The packed page size of the first page, the print ticket the whole document uses. */
    public long firstPrintTicket;
    /** The print ticket part written for each packed page size, shared by pages of that size. */
    public HashMap<String, String> printTicketParts = new HashMap<>();

    public XpsDocumentBuilder(OpcPackage opcPackage, DocumentSettings2 settings) throws Exception {
        this.opcPackage = opcPackage;
        this.context = new DocumentWriter(opcPackage, settings, settings.getMode(), settings.pageOptions);
        this.context.settings = settings;
        this.resources = new ValueChain(settings.resourceOptions);
        PackagePart docPart = new PackagePart("/Documents/1/FixedDocument.fdoc", "application/vnd.ms-package.xps-fixeddocument+xml");
        this.opcPackage.parts.items.put(docPart.partName, docPart);
        this.docXml = new XmlWriter(docPart.source, false);
        this.docXml.writer.writeDeclaration("\"yes\"");
        this.docXml.startElement("FixedDocument");
        this.docXml.writeAttributeValue("xmlns", this.context.pathBuilder.getBaseNamespace());
        PackagePart printPart = new PackagePart("/Metadata/MXDC_Empty_PT.xml", "application/vnd.ms-printing.printticket+xml");
        this.opcPackage.parts.items.put(printPart.partName, printPart);
        XmlWriter ticketWriter = new XmlWriter(printPart.source, true);
        ChartElement.writePrintTicketHeader(ticketWriter);
        // The ticket writer is closed at once because its part holds only the header, while docXml
        // stays open for the rest of the document.
        ticketWriter.close();
        docPart.relationshipSet.add(this.context.pageEncoder.printTicketNamespace(), printPart.partName, false);
    }

    public final String registerPart(String sourceFileName, long pageKey) throws Exception {
        // A source already registered returns an empty string instead of a name, so callers can
        // tell a repeat from a new part; the check is a linear list search.
        if (!this.sourceNames.contains(sourceFileName)) {
            String targetFileName = this.context.getBookmarkName(sourceFileName);
            this.writer.writePoint(targetFileName, pageKey);
            ByteUtil.addItem(this.partNames, targetFileName);
            ByteUtil.addItem(this.sourceNames, sourceFileName);
            return targetFileName;
        }
        return "";
    }

    public final void writeOutline(XmlWriter ow, OutlineNode node) {
        NamedText text = (NamedText) node.target;
        String description = "";
        String target = "";
        if (text == null) {
            // Without own text the target comes from the first descendant along the first-child chain.
            OutlineNode firstChild = node;
            while (firstChild.children.size() != 0) {
                firstChild = firstChild.children.get(0);
                Object childData = firstChild.target;
                if (childData != null) {
                    target = ((NamedText) childData).anchor;
                    break;
                }
            }
        } else {
            target = text.anchor;
        }
        // The description stays empty for nodes without text even when a target is borrowed from a
        // descendant; if no node on the chain has text, the target is empty too and the link ends
        // in a bare #.
        if (text != null) {
            description = text.title;
        }
        ow.startElement("OutlineEntry");
        ow.writeAttributeValue("OutlineLevel", Integer.toString(node.depth));
        ow.writeAttributeValue("Description", description);
        // Targets are relative to the fixed document part, e.g. anchor p3 gives
        // ../FixedDocument.fdoc#p3.
        ow.writeAttributeValue("OutlineTarget", StringUtils2.format("../FixedDocument.fdoc#{0}", target));
        ow.endElement(false);
        // Children follow their parent depth-first, each written with its own OutlineLevel.
        for (OutlineNode child : node.children) {
            writeOutline(ow, child);
        }
    }
}
