/*
 * Visits layout elements and writes them as PDF, one page at a time, through the shared state in
 * writerState. visitMark opens a page and adds it to the page tree, the shape, text, image and
 * rule handlers write operators into that page's content, and leaveMark writes the page and clears
 * it. begin writes the remaining stored items, destinations, info and catalog objects, then the
 * xref table, trailer and startxref. Handlers other than visitPath return early while currentPage
 * is below firstPage, and only visitMark changes currentPage, so pages before startPage produce no
 * output. With tagging enabled, visitImage opens marked content and leaveImage closes it and grows
 * the structure tree of sheets, tables, rows, cells and links.
 */
package f.g.a.mc.draw;

import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import app.layout.model.Vector2F;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.crypto.ColumnNameUtil;

import java.util.ArrayList;

// Creates PDF documents
public class PdfPageWriter extends ElementVisitor {
    private static final boolean assertionsDisabled = !PdfPageWriter.class.desiredAssertionStatus();
    /**
     * Shared output state: writer, open page, item store, catalog, info and options.
     */
    public FillType writerState;
    /**
     * Index of the page being visited; Integer.MAX_VALUE until the first visitMark, so nothing is
     * skipped before a page is seen.
     */
    public int currentPage = Integer.MAX_VALUE;
    /**
     * Pages whose index is below this are skipped by the handlers that check it.
     */
    public int firstPage = 0;

    // Create a new Pdf document rendering an output stream.
    public PdfPageWriter(FontCache fontCache, ByteStream stream,
        RenderOptions options, int startPage) throws Exception {
        super(fontCache);
        this.writerState = new FillType(stream, options);
        this.firstPage = startPage;
    }

    // Write the document structure.
    @Override
    public void begin() throws Exception {
        // Writes nothing when the last visited page lies before firstPage.
        if (this.currentPage < this.firstPage) {return;}

        FillType writerState = this.writerState;
        ItemStore itemStack = writerState.store;
        ContentStreamWriter dictionaryWriter = writerState.writer;

        // Collect and patch contents.
        for (int i2 = 0; i2 < itemStack.items.size(); i2++) {
            ItemEntry itemEntry = (ItemEntry)itemStack.items.get(i2);
            {
                // Entries flagged needsLookup get their target resolved from the lookup by key
                // just before being written.
                if (itemEntry.needsLookup) {
                    itemEntry.target = (ResourceRef)itemStack.lookup.get(
                        itemEntry.key);
                }
                itemEntry.writeTo(dictionaryWriter);
            }
        }

        // Write the destinations kept in the lookup.
        for (Object obj : itemStack.lookup.keySet()) {
            Object value = itemStack.lookup.get(obj);
            // Only Destination values in the lookup are written; other values are passed over.
            Destination destination = Destination.class.isInstance(value) ? (Destination) value : null;
            if (destination != null) {
                destination.writeTo(dictionaryWriter);
            }
        }

        // Added last after all other items.
        writerState.info.writeTo(writerState.writer);
        writerState.catalog.writeTo(writerState.writer);

        // The final step is optional and written only when set.
        SeparatorMarker finalStep = writerState.finalStep;
        if (finalStep != null) {
            finalStep.writeTo(writerState.writer);
        }

        // Write XRef table.
        ContentStreamWriter dictionaryWriter2 = writerState.writer;
        // The position just before the xref keyword is kept, because startxref at the end must
        // give it.
        int offset = (int)dictionaryWriter2.output.getPosition();

        dictionaryWriter2.writeRaw("xref");
        dictionaryWriter2.writeRaw("\r\n");

        // The single subsection starts at object 0 and lists objects.size entries; entry 0 is the
        // fixed free entry with generation 65535.
        dictionaryWriter2.writeRaw("0 ");
        dictionaryWriter2.writeLine(Integer.toString(dictionaryWriter2.objects.size));
        dictionaryWriter2.writeRaw("0000000000 65535 f");
        dictionaryWriter2.writeRaw("\r\n");

        StringBuilder builderReadOffsetObjects = new StringBuilder(20);
        // Position 0 is already covered by the free entry, so the loop starts at 1; each line is
        // the value at that position in objects, padded to 10 characters, then generation 00000
        // and the in-use flag n.
        for (int i4 = 1; i4 < dictionaryWriter2.objects.size; i4++) {
            builderReadOffsetObjects.setLength(0);
            ColumnNameUtil.appendPadded((Integer)dictionaryWriter2.objects.getValue(i4), 10, builderReadOffsetObjects);

            builderReadOffsetObjects.append(" 00000 n");
            dictionaryWriter2.writeLine(ByteUtil.builderToString(builderReadOffsetObjects));
        }

        ContentStreamWriter dictionaryWriter3 = writerState.writer;
        dictionaryWriter3.writeRaw("trailer");
        dictionaryWriter3.writeRaw("\r\n");

        // Write the file trailer.
        writerState.writer.writeRaw("<<");
        {
            ContentStreamWriter dictionaryWriter4 = writerState.writer;
            // /Size matches the number of entries written into the xref table above.
            dictionaryWriter4.writeInt("/Size", dictionaryWriter4.objects.size);
            writerState.writer.writeNameEntry("/Info", writerState.info.getRef());
            writerState.writer.writeNameEntry("/Root", writerState.catalog.getRef());

            // Write the file ID pair.
            if (writerState.idFirst != null && writerState.idSecond != null) {
                String string = writerState.toHex(writerState.idFirst);
                String string2 = writerState.toHex(writerState.idSecond);
                writerState.writer.writeLine(" /ID [<" + string + "><" + string2 + ">]");
            }
        }
        writerState.writer.writeRaw(">>");
        writerState.writer.writeRaw("\r\n");

        ContentStreamWriter dictionaryWriter5 = writerState.writer;
        dictionaryWriter5.writeRaw("startxref");
        dictionaryWriter5.writeRaw("\r\n");

        // Points readers at the xref table through the offset saved before it was written.
        writerState.writer.writeLine(Integer.toString(offset));
        writerState.writer.writeRaw("%%EOF");

        // The output is closed only when closeOnFinish is set; otherwise the stream stays open for
        // the caller.
        if (writerState.closeOnFinish) {
            writerState.writer.output.close();
        }
    }

    @Override
    public void visitMark(SheetState marker) throws Exception {
        // This assignment is what every later handler compares against firstPage; a skipped page
        // never gets a PdfPage.
        if ((this.currentPage = marker.index) < this.firstPage) {return;}
        FillType writer = this.writerState;
        Vector2F size = marker.size;
        float width = size.x;
        float height = size.y;
        // Pages cannot nest: leaveMark must clear the page before the next visitMark.
        if (writer.page != null) {
            throw new IllegalStateException("Cannot start a new page while another page is not finished.");
        }
        PdfPage page = writer.page = new PdfPage(writer.resources, width, height);
        PageTree pageTree = writer.catalog.pageTree;
        String pageRef = page.getRef();
        // The page's reference joins the page tree now, while its content is written later in
        // leaveMark.
        pageTree.kids.add(pageRef);
    }

    @Override
    public void leaveMark(SheetState marker) throws Exception {
        if (currentPage < this.firstPage) {return;}
        FillType writerState = this.writerState;
        PdfPage page = writerState.page;
        if (page == null) {
            throw new IllegalStateException("No page to end.");
        }
        // Writing the page and then clearing it lets the next visitMark start a new one.
        page.writeTo(writerState.writer);
        writerState.page = null;
    }

    @Override
    public void visitLabel(PathBuilder path) throws Exception {
        if (currentPage < firstPage) {return;}
        // Sets pathWriter's firstSegment flag before the label's path parts are visited.
        this.writerState.page.pathWriter.firstSegment = true;
    }

    @Override
    public void visitFrame(PointList list) throws Exception {
        if (currentPage < firstPage) {return;}
        this.writerState.page.pathWriter.visitFrame(list);
    }

    @Override
    public void leaveLabel(PathBuilder path) throws Exception {
        if (currentPage < firstPage) {return;}
        this.writerState.page.pathWriter.leaveLabel(path);
    }

    @Override
    public void visitGroup(ContentNode curve) throws Exception {
        if (currentPage < firstPage) {return;}
        this.writerState.page.pathWriter.visitGroup(curve);
    }

    @Override
    public void visitImage(TiledNode group) throws Exception {
        if (currentPage < firstPage) {return;}
        PdfPage page = this.writerState.page;
        // Marked content opens only with tagging on, an info object and a non-zero kind: kind 2
        // opens an /Artifact sequence, any other kind a /P sequence with a new MCID; leaveImage
        // closes either with EMC.
        if (page.document.state.settings.isTaggingEnabled()) {
            StructInfo info = group.info;
            if (info != null) {
                int kind = info.kind;
                if (kind != 0) {
                    if (kind == 2) {
                        ContentStreamWriter stream = page.content.writer;
                        stream.writeRaw("/Artifact BMC");
                        stream.writeRaw(" ");
                    } else {
                        // linkCount is incremented before use, so each tagged item gets the next
                        // MCID on the page, and leaveImage reads this same value back.
                        page.content.writeLine(new StringBuilder("/P <</MCID ").append(++page.linkCount).append(">> BDC").toString());
                    }
                }
            }
        }
        page.startItem(group);
    }

    @Override
    public void visitBlock(EllipticalArc block) throws Exception {
        if (currentPage < firstPage) {return;}
        this.writerState.page.pathWriter.visitBlock(block);
    }

    @Override
    public void visitElement(DrawingElement element) throws Exception {
        if (currentPage < firstPage) {return;}
        this.writerState.page.pathWriter.visitElement(element);
    }

    @Override
    public void visitSpan(ImageItem item) throws Exception {
        if (currentPage < firstPage) {return;}

        // Kinds 0, 5, 6, 7, 66 and 67 may be resampled before drawing, kinds 2 and 3 are drawn
        // unchanged, and any other kind throws AssertionError when assertions are enabled and
        // otherwise draws nothing.
        switch (item.getKind()) {
        case 0: case 5: case 6: case 7: case 66: case 67: {
            // The option is used as a target resolution; zero or below turns resampling off.
            int imageResampleSizePixels = this.writerState.options.index;
            if (imageResampleSizePixels > 0) {
                try {
                    MemoryStream imageData =
                        new MemoryStream(item.getData());
                    RasterImage bitmap =
                        new Bitmap2(imageData);
                    // Dimensions are in points, so dividing by 72 gives inches; pixels divided by
                    // inches then give pixels per inch, e.g. 600 pixels shown 144 points wide is 2
                    // inches and 300 per inch.
                    double scaleWidth =
                        item.dimensions.x / 72.0;
                    double scaleHeight =
                        item.dimensions.y / 72.0;

                    double originalImageWidthPixels =
                        bitmap.getWidth() / scaleWidth;
                    double originalImageHeightPixels =
                        bitmap.getHeight() / scaleHeight;

                    // Set once the bitmap has decoded, whether or not it is shrunk below.
                    this.writerState.options.mode = 5;
                    // Shrinks only when both axes exceed the target; the new size is inches times
                    // target, e.g. 2 inches at 150 gives 300 pixels.
                    if (originalImageWidthPixels > imageResampleSizePixels &&
                        originalImageHeightPixels > imageResampleSizePixels) {
                        Bitmap2 bitmap2 =
                            new Bitmap2(bitmap,
                            (int)(scaleWidth * imageResampleSizePixels),
                            (int)(scaleHeight * imageResampleSizePixels));
                        MemoryStream byteStream =
                            new MemoryStream();
                        try {
                            bitmap2.write(byteStream, bitmap.options);
                            byte[] data = byteStream.toByteArray();
                            // The item's data is replaced by the resized bitmap, written with the
                            // source bitmap's options, before drawImage runs below.
                            item.data = data;
                        }
                        finally {
                            byteStream.close();
                        }
                    }
                }
                catch (Exception ignored) {
                    // Keep the original image data when resampling fails.
                }
            }
            this.writerState.page.drawImage(item, this.owner);
            break;
        }
        case 2:
        case 3: {
            this.writerState.page.drawImage(item, this.owner);
            break;
        }
        default: {
            if (!assertionsDisabled) {throw new AssertionError();}
            break;
        }}
    }

    @Override
    public void visitSymbol(ShapeNode node) throws Exception {
        if (currentPage < firstPage) {return;}
        PdfPage page = this.writerState.page;
        page.startItem(node);
        // Fill color is set only for a drawable shape and line style only when a stroke exists.
        if (page.hasDrawableContent(node)) {
            page.styleWriter.setPaintColor(node.shape, false);
        }
        GraphicsState pen = node.stroke;
        if (pen != null) {
            page.styleWriter.applyGraphicsStyle(pen);
        }
        // leaveSymbol reads pathState to choose the painting operator.
        page.pathState = node;
    }

    @Override
    public void leaveSymbol(ShapeNode node) throws Exception {
        if (currentPage < firstPage) {return;}
        PdfPage page = this.writerState.page;
        PageContent content = page.content;
        StringBuilder builder = new StringBuilder();
        // With assertions on, a node with neither shape nor stroke is rejected.
        if (!PdfPage.assertionsDisabled) {
            ShapeNode current = page.pathState;
            if (current.shape == null && current.stroke == null) {
                throw new AssertionError();
            }
        }
        // The operators follow PDF path painting: b/B fill and stroke, s/S stroke, f fills and n
        // ends the path without painting. b and s close the path first, and a trailing * selects
        // even-odd fill when mode is 0.
        boolean hasFill = page.hasDrawableContent(page.pathState);
        ShapeNode current;
        // E.g. a drawable fill with a stroke, isFilled true and mode 0 writes b*; with isFilled
        // false and mode 1 it writes B.
        if (hasFill && (current = page.pathState).stroke != null) {
            // Fill and stroke.
            builder.append(current.isFilled() ? "b" : "B");
            if (page.pathState.mode == 0) {
                builder.append("*");
            }
        } else if (!hasFill) {
            // Stroke only, or end the path without painting.
            ShapeNode stroked = page.pathState;
            // Without a drawable fill, isFilled picks s or S when there is a stroke, and n is
            // written when there is none.
            builder.append(stroked.stroke != null ? stroked.isFilled() ? "s" : "S" : "n");
        } else if (page.pathState.shape instanceof ShadingPattern) {
            // Clip to the path and paint the shading.
            builder.append(" W  n ");
            // The shading comes from the document resources and is added to this page's resources
            // so the sh operator can name it.
            ShadingResource shading = page.document.getResources().getShading(page.pathState.shape);
            page.resources.addResource(shading, 5);
            builder.append("/" + shading.getName() + " sh ");
        } else {
            builder.append("f");
            if (page.pathState.mode == 0) {
                builder.append("*");
            }
        }
        content.writeLine(ByteUtil.builderToString(builder));
        // finishvectors gets the same node that visitSymbol passed to startItem.
        page.finishvectors(node);
    }

    @Override
    public void visitRect(CellBlock rect) throws Exception {
        if (currentPage < firstPage) {return;}
        PdfPage page = this.writerState.page;
        // The stroke style is applied between a save and a restore on the page's state stack, so
        // it applies only to this line.
        page.stateStack.save(page.content);
        page.styleWriter.applyGraphicsStyle(rect.stroke);
        StringBuilder builder = new StringBuilder(16);
        // Writes one segment: move to start, line to end, then stroke with S.
        ContentStreamWriter.appendPoint(rect.start, builder);
        builder.append(" m");
        page.content.writeLine(ByteUtil.builderToString(builder));
        builder.setLength(0);
        ContentStreamWriter.appendPoint(rect.end, builder);
        builder.append(" l");
        page.content.writeLine(ByteUtil.builderToString(builder));
        ContentStreamWriter stream = page.content.writer;
        stream.writeRaw("S");
        stream.writeRaw(" ");
        page.stateStack.restore(page.content);
    }

    @Override
    public void leaveImage(TiledNode node) throws Exception {
        if (this.currentPage < this.firstPage) {return;}
        PdfPage page = this.writerState.page;
        page.finishvectors(node);

        // A link annotation is drawn only when the node has a clip; its entry is used below for
        // the link structure.
        ItemEntry linkEntry =
            ((node.clip != null) ? page.drawLink(node.clip) : null);

        // Uses the same test visitImage used to open marked content, so this EMC closes the BDC or
        // BMC written there.
        if (page.document.state.settings.isTaggingEnabled()) {
            if ((node.info != null) && (node.info.kind != 0)) {
                ContentStreamWriter stream = page.content.writer;
                // Closes the marked content opened in visitImage.
                stream.writeRaw("EMC");
                stream.writeRaw(" ");
                // Artifacts (kind 2) get no structure element.
                if (node.info.kind != 2) {
                    // Structure hangs under the first root, and the root's last child is taken as
                    // the current sheet.
                    StructNode rootNode =
                        (StructNode)page.document.state.structTree.roots.get(0);

                    StructNode sheetNode;
                    SheetNode currentRows =
                        ((rootNode.children.size() > 0) ? ((SheetNode)
                            rootNode.children.get(rootNode.children.size() - 1)) : null);
                    // A matching sheetId reuses that sheet's first child as the table; otherwise a
                    // new /Chartsheet is made for kind 11, or a new /Worksheet with its own table
                    // for other kinds.
                    if (currentRows != null &&
                        currentRows.sheetId == node.info.sheetIndex) {
                        // Reuse the table of the current sheet.
                        CellRangeNode tableNode = (CellRangeNode)currentRows.children.get(0);
                        sheetNode = tableNode;
                        // Kind 1 puts content in a /TD cell of the row for info.index; the table's
                        // rows stay contiguous from firstIndex to lastIndex, so cells position
                        // equals index minus firstIndex.
                        if (node.info.kind == 1) {
                            StructNode rowNode;
                            if (tableNode.firstIndex < 0) {
                                // Create the first row.
                                rowNode = new StructNode(
                                    page.document, "/TR");
                                tableNode.addCell(rowNode);
                                tableNode.firstIndex = tableNode.lastIndex = node.info.index;
                            }
                            else if (node.info.index > tableNode.lastIndex) {
                                // Add rows following the last.
                                for (int nextIndex = tableNode.lastIndex + 1;
                                     nextIndex < node.info.index; nextIndex++) {
                                    tableNode.addCell(
                                        new StructNode(page.document, "/TR"));
                                }
                                rowNode = new StructNode(
                                    page.document, "/TR");
                                tableNode.addCell(rowNode);
                                tableNode.lastIndex = node.info.index;
                            }
                            else if (node.info.index < tableNode.firstIndex) {
                                // Insert rows before the first.
                                for (int nextIndex =
                                         tableNode.firstIndex - 1; nextIndex > node.info.index; --nextIndex) {
                                    StructNode cellNode = new StructNode(
                                        page.document, "/TR");
                                    tableNode.cells.add(0, cellNode);
                                    cellNode.parentRef = tableNode.getRef();
                                    tableNode.children.add(0, cellNode);
                                }
                                rowNode = new StructNode(
                                    page.document, "/TR");
                                tableNode.cells.add(0, rowNode);
                                rowNode.parentRef = tableNode.getRef();
                                tableNode.children.add(0, rowNode);
                                tableNode.firstIndex = node.info.index;
                            }
                            else {
                                // An index inside the range maps straight to its row; e.g.
                                // firstIndex 2 and index 4 give position 2.
                                rowNode = (StructNode)tableNode.cells.get(node.info.index - tableNode.firstIndex);
                            }

                            StructNode cellNode =
                                new StructNode(page.document, "/TD");
                            cellNode.ref = page.getRef();
                            cellNode.parentRef = rowNode.getRef();
                            ByteUtil.addItem(rowNode.children, cellNode);
                            sheetNode = cellNode;
                        }
                    }
                    else if (node.info.kind != 11) {
                        sheetNode = new SheetNode(page.document, "/Worksheet",
                            node.info.sheetIndex);
                        sheetNode.parentRef = rootNode.getRef();
                        ByteUtil.addItem(
                            rootNode.children, sheetNode);
                        CellRangeNode tableNode = new CellRangeNode(page.document);
                        tableNode.parentRef = sheetNode.getRef();
                        ByteUtil.addItem(sheetNode.children,
                            tableNode);
                        sheetNode = tableNode;

                        // Kind 1 also starts the new table with its first row and cell, setting
                        // firstIndex and lastIndex to this index.
                        if (node.info.kind == 1) {
                            StructNode rowNode = new StructNode(
                                page.document, "/TR");
                            tableNode.addCell(rowNode);
                            tableNode.firstIndex = node.info.index;
                            tableNode.lastIndex = node.info.index;

                            StructNode cellNode =
                                new StructNode(page.document, "/TD");
                            cellNode.ref = page.getRef();
                            cellNode.parentRef = rowNode.getRef();

                            ByteUtil.addItem(rowNode.children, cellNode);
                            sheetNode = cellNode;
                        }
                    }
                    else {
                        sheetNode = new SheetNode(page.document, "/Chartsheet",
                            node.info.sheetIndex);
                        sheetNode.parentRef = rootNode.getRef();
                        ByteUtil.addItem(
                            rootNode.children, sheetNode);
                    }

                    StructNode contentNode;
                    // With a link the chain is tagged element, then /Link holding the annotation
                    // item and a /Span holding the MCID; without one, the tagged element holds the
                    // MCID directly.
                    if (linkEntry != null) {
                        // Add the link structure for the content.
                        StructNode imageNode =
                            new StructNode(page.document,
                                PdfPage.tagFor(node.info.kind));
                        imageNode.ref = page.getRef();
                        imageNode.structAttr = node.info.attr;
                        imageNode.parentRef = sheetNode.getRef();
                        ByteUtil.addItem(sheetNode.children, imageNode);

                        StructNode linkNode =
                            new StructNode(page.document, "/Link");
                        linkNode.ref = page.getRef();
                        linkNode.parentRef = imageNode.getRef();
                        ByteUtil.addItem(imageNode.children,
                            linkNode);

                        LinkNode linkItem =
                            new LinkNode(page.document);
                        linkItem.annotRef = linkEntry.getRef();
                        linkItem.ref = page.getRef();
                        ByteUtil.addItem(linkNode.children, linkItem);

                        // A negative linkIndex means this link entry has no slot in the list yet,
                        // so one is allocated only once per entry.
                        if (linkEntry.linkIndex < 0) {
                            linkEntry.linkIndex =
                                page.document.state.structTree.allocate();
                            ByteUtil.addItem(
                                page.document.state.structTree.lists, linkNode.getRef());
                        }

                        StructNode kidNode =
                            new StructNode(page.document, "/Span");
                        kidNode.ref = page.getRef();
                        // Refers to the marked content id that visitImage last assigned on this
                        // page.
                        ByteUtil.addItem(kidNode.children,
                            Integer.toString(page.linkCount));
                        kidNode.parentRef = linkNode.getRef();
                        ByteUtil.addItem(linkNode.children, kidNode);
                        contentNode = kidNode;

                        // The page's list slot is allocated on its first tagged item and reused
                        // for later ones.
                        if (page.annotIndex < 0) {
                            page.annotIndex =
                                page.document.state.structTree.allocate();
                            ByteUtil.addItem(
                                page.document.state.structTree.lists, new ArrayList<StructNode>());
                        } // if
                    }
                    else {
                        StructNode imageNode =
                            new StructNode(page.document,
                                PdfPage.tagFor(node.info.kind));
                        imageNode.ref = page.getRef();
                        imageNode.structAttr = node.info.attr;
                        ByteUtil.addItem(imageNode.children,
                            Integer.toString(page.linkCount));
                        imageNode.parentRef = sheetNode.getRef();
                        ByteUtil.addItem(sheetNode.children, imageNode);
                        contentNode = imageNode;
                        if (page.annotIndex < 0) {
                            page.annotIndex =
                                page.document.state.structTree.allocate();
                            ByteUtil.addItem(
                                page.document.state.structTree.lists, new ArrayList<StructNode>());
                        } // if
                    } // if
                    // Adds the content element's reference to this page's list, in the order items
                    // are visited.
                    ByteUtil.addItem(
                        (ArrayList) page.document.state.structTree.lists.get(page.annotIndex), contentNode.getRef());
                } // if
            } // if
        }
    } // leaveImage(TiledNode)

    @Override
    public void visitAnchor(AnchorRef node) {
        if (currentPage < firstPage) {return;}
        this.writerState.page.drawLink(node);
    }

    @Override
    public void visitTextLabel(TextLabel text) throws Exception {
        if (currentPage < firstPage) {return;}
        PdfPage page = this.writerState.page;
        // Text follows the same startItem, write, finishvectors order as the other drawn items.
        page.startItem(text);
        page.textWriter.showText(text);
        page.finishvectors(text);
    }

    @Override
    public void visitPath(RenderNode node) throws Exception {
        // Unlike the other handlers this does not check firstPage; it hands this visitor to
        // node.visit.
        node.visit(this);
    }
}
