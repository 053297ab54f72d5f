/*
 * Receives drawing and page callbacks and turns them into parts of an XPS package held by an
 * XpsDocumentBuilder. visitTextEnd opens a page: it writes a PageContent entry to docXml,
 * registers the page part, replaces builder.writer with a writer for that part and links a print
 * ticket, so the drawing callbacks that follow write into that page. visitText closes the page by
 * writing collected link targets, ending PageContent and the page and advancing nextId, so the two
 * must alternate with each page's drawing between them. visitSpan and visitFont register named
 * parts and record them as resources.
 */
package app.codec2;

import app.chart2.ByteUtil;

import java.util.ArrayList;

public final class XpsPageWriter extends ContentWriter2 implements ShapeSource {

    /**
     * The style state pushed at construction; visitBitmapData renders with its current state.
     */
    public StyleState content;
    public DrawingContext writer;
    public OpcPackage document;
    public XpsDocumentBuilder bookBuilder;

    /**
     * Colors go on the builder context before DrawingContext is created. The content state is pushed as
     * the initial state.
     */
    public XpsPageWriter(ColorSettings colors, DocumentSettings2 options) throws Exception {
        this.content = new StyleState();
        this.document = new OpcPackage();
        this.bookBuilder = new XpsDocumentBuilder(document, options);
        bookBuilder.context.statistics = colors;
        this.writer = new DrawingContext(options.renderSettings, this);
        pushState(content);
    }

    @Override
    public final void visitShapeEnd(Bitmap2 printingOptions) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;
        builder.writer.writeBitmap(printingOptions);
    }

    @Override
    public final void visitBitmapData(GeometryTile paintOptions) throws Exception {
        // A tile is written only when rendering returns one; a null result writes nothing.
        GeometryTile result = paintOptions.render(this, writer, content.currentState());
        if (result != null) {
            XpsDocumentBuilder builder = this.bookBuilder;
            builder.writer.writeTile(result);
        }
    }

    @Override
    public final void visitShape(Bitmap2 printingOptions) {
        XpsDocumentBuilder builder = this.bookBuilder;
        XpsPageWriter2 xpsFile = builder.writer;
        // The open element is closed only when the page writer reports data, while visitPicture
        // closes one unconditionally.
        if (xpsFile.hasData) {
            xpsFile.xml.endElement(false);
        }
    }

    @Override
    public final void visitPictureEnd(Brush brush) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;
        builder.writer.writeBrush(brush);
    }

    @Override
    public final void visitPicture(Brush brush) {
        XpsDocumentBuilder builder = this.bookBuilder;
        builder.writer.xml.endElement(false);
    }

    @Override
    public final void visitSpan(NamedRef xpsHyperlinkOptions) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;

        // throw null raises a NullPointerException when the builder is missing.
        if (builder == null) {
            throw null;
        }

        NamedText hyperlink = new NamedText(xpsHyperlinkOptions.name);

        // A part name is registered, and pageCount advanced, only when addLimited accepts the
        // entry; with pageCount 2 the part is named from "outline_2" and the counter becomes 3.
        if (builder.resources.addLimited(xpsHyperlinkOptions, hyperlink)) {
            String linkTargetPartName = StringUtils2.format("outline_{0}", builder.pageCount++);
            String partName = builder.registerPart(linkTargetPartName, xpsHyperlinkOptions.objectNumber);
            hyperlink.anchor = partName;
        }
    }

    @Override
    public final void visitText(FloatPoint pageOptions) {
        XpsDocumentBuilder builder = this.bookBuilder;
        ArrayList<String> linkTargetPartNames = builder.partNames;

        // Link targets gathered for this page are written once as LinkTarget children, then
        // cleared so the next page starts with none.
        if (linkTargetPartNames != null && linkTargetPartNames.size() > 0) {
            builder.docXml.startElement("PageContent.LinkTargets");

            for (String partName : linkTargetPartNames) {
                builder.docXml.startElement("LinkTarget");
                builder.docXml.writeAttributeValue("Name", partName);
                builder.docXml.endElement(false);
            }

            linkTargetPartNames.clear();
            builder.docXml.endElement(false);
        }

        // Closes the PageContent element opened by visitTextEnd, then ends the page and moves
        // nextId on so the next page gets the next number.
        builder.docXml.endElement(false);
        builder.writer.endPage();
        ++builder.nextId;
    }

    @Override
    public final void visitFont(SanitizedName authorizationOptions) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;
        if (builder == null) {
            throw null;
        }

        String partName = builder.registerPart(authorizationOptions.safeName, authorizationOptions.offset);
        NamedText hyperlink = new NamedText(authorizationOptions.name);

        hyperlink.anchor = partName;
        builder.resources.addSymbol(authorizationOptions, hyperlink);
    }

    @Override
    public final ErrorLogger getErrorLogger() {
        DocumentWriter context = bookBuilder.context;
        SlideRef pageContext = context.slideRef;

        // With no slide reference, or no logger on it, errors go to NullLogger.INSTANCE instead.
        if (pageContext != null && pageContext.getLogger() != null) {
            return bookBuilder.context.slideRef.getLogger();
        } else {
            return NullLogger.INSTANCE;
        }
    }

    @Override
    public final void visitTextEnd(FloatPoint pageOptions) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;
        // Width and height both come from the same 64-bit value, which below also serves as the
        // print ticket.
        float width = pageOptions.getBitsAsFloat();
        float height = ByteUtil.highFloat(pageOptions.bits);
        builder.docXml.startElement("PageContent");
        // docXml refers to the page by a relative path while the part is stored under
        // /Documents/1; nextId 3 gives Pages/3.fpage and /Documents/1/Pages/3.fpage.
        builder.docXml.writeAttributeValue("Source", StringUtils2.format("Pages/{0}.fpage", builder.nextId));

        DocumentWriter context = builder.context;
        int pageNumber = builder.nextId;
        if (context == null) {
            throw null;
        }

        PackagePart pagePart = new PackagePart(StringUtils2.format("/Documents/1/Pages/{0}.fpage", Integer.valueOf(pageNumber)),
                "application/vnd.ms-package.xps-fixedpage+xml");
        context.opcPackage.parts.items.put(pagePart.partName, pagePart);
        context.currentPart = pagePart;

        DocumentWriter pageContext = builder.context;
        // Replacing builder.writer here is what sends the following drawing callbacks into this
        // page's part.
        builder.writer = new XpsPageWriter2(pageContext, new DictionaryWriter(pageContext.currentPart.source));
        builder.writer.beginPage(builder.nextId, width, height);

        long printTicket = pageOptions.bits;
        // firstPrintTicket keeps the ticket value of page 1 only.
        if (builder.nextId == 1) {
            builder.firstPrintTicket = printTicket;
        }

        // print ticket parts are shared between pages with the same ticket
        String ticketKey = StringUtils2.format("{0}{1}", Float.intBitsToFloat((int) printTicket), ByteUtil.keyOf(printTicket));
        // A matching key reuses the part named after the first page that needed it: if pages 1 and
        // 2 share a value, both link to Page1_PT.xml and only one ticket is written.
        String ticketPartName = FieldOps2.getOrNull(builder.printTicketParts, ticketKey);
        if (ticketPartName == null) {
            ticketPartName = StringUtils2.format("/Documents/1/Metadata/Page{0}_PT.xml", builder.nextId);
            builder.printTicketParts.put(ticketKey, ticketPartName);
            PackagePart ticketPart = new PackagePart(ticketPartName, "application/vnd.ms-printing.printticket+xml");
            builder.opcPackage.parts.items.put(ticketPart.partName, ticketPart);
            // The ticket is written and closed right away, since its part is created only once per
            // key.
            XmlWriter ticketWriter = new XmlWriter(ticketPart.source, true);
            ChartElement.writePrintTicket(ticketWriter, printTicket, true);
            ticketWriter.close();
        }

        DocumentWriter lastContext = builder.context;
        // Every page, with a new or a reused ticket, gets a relationship from its own part to the
        // ticket part.
        lastContext.currentPart.relationshipSet.add(lastContext.pageEncoder.printTicketNamespace(), ticketPartName, false);
    }

    @Override
    public final void visitTextRun(TextRun2 glyphsOptions) throws Exception {
        XpsDocumentBuilder builder = this.bookBuilder;
        builder.writer.writeTextLine(glyphsOptions);
    }
}
