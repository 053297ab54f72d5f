/*
 * Turns a visited tree of pages, pictures, images, text runs and shape groups into an SWF movie.
 * Each visit or enter callback writes placement commands into the ProgramWriter on top of
 * pageStack, and registers shapes, text and link targets with context.currentPage. enterPage and
 * visitPicture push writers, and the matching leave methods pop them, so callbacks must arrive in
 * balanced pairs. Once the walk is done, writeViewerFile writes the header, attribute and metadata
 * tags, optional viewer controls and fonts, then the pages. It then patches the length and frame
 * count in the in-memory buffer and copies the result, compressed or not, to outputStream.
 */
package app.font.instr;

import app.chart2.ArrayUtil;
import app.draw.text.Color2;
import app.encoding.CodePageEncoding;
import app.encoding.Utf8Encoding;
import font.tables2.FontFace;
import font.tables2.FontManager;
import app.core.lib.render.fonts.FontRegistry;
import app.core.lib.render.fonts.FontResolver;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.CachedBrush;
import app.graphics.ImageBrush;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.engine.core.internal.document.DocumentProperties;
import app.engine.core.internal.document.XmlWriter;
import app.drawing2.ResourceLoader;
import app.render.path.GeometryPath;
import app.core.lib.render.shapes.Handle;
import app.render.path.HasShape;
import app.render.path.PageGroup;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import app.render.path.ShapeRef;
import app.render.path.ShapeVisitor;
import app.pdf.content.PageContentBuilder;
import f.g.b.yf0.tiff.ImageFrame;
import f.g.b.yf0.tiff.ImageUtil;
import app.util2.Strings;
import app.text.StringUtils;
import app.collections2.Stack2;
import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class SwfViewerBuilder extends ShapeVisitor
{
    /**
     * The writer on top receives every command added by the visit methods; enterPage pushes two
     * writers and leavePage pops both.
     */
    public Stack2<ProgramWriter> pageStack;
    /**
     * Transform used for page-level commands; it starts as a uniform scale of 20.
     */
    public Matrix2 matrix;
    /**
     * Style state passed to ShapeNode.applyEffect in visitText.
     */
    public PageContentBuilder styleSet;
    public DocumentProperties metadata;
    // Offset of the frame count in the header; filled in once all pages are written
    public long versionOffset;
    /**
     * Final destination of the movie; everything is first built in the context's memory stream and
     * only copied here at the end of writeViewerFile.
     */
    public ByteStream outputStream;
    public DocumentWriter context;

    /**
     * The options are kept by the DocumentWriter, which later code reads back as context.owner.
     */
    public SwfViewerBuilder(ByteStream outputStream, DocumentProperties metadata, ViewerOptions options)
    {
        this.pageStack = new Stack2();
        this.matrix = new Matrix2();
        this.styleSet = new PageContentBuilder();
        this.metadata = new DocumentProperties();
        this.versionOffset = 19;
        this.outputStream = outputStream;
        // Writing into a MemoryStream rather than outputStream lets writeViewerFile seek back and
        // patch tag headers, the file length and the frame count.
        this.context = new DocumentWriter(new MemoryStream(0), options);
        this.metadata = metadata;
        // SWF coordinates are in twips, twenty per unit, so a page point (10, 5) is placed at
        // (200, 100).
        this.matrix.scale(20.0f, 20.0f, 0);
    }

    @Override
    public void visitPicture(PathNode node)
    {
        // The parent writer gets the fill and the reference to the new entry. The entry itself is
        // pushed, so the picture's children write into it until leavePicture pops it.
        ProgramWriter current = this.peekPage();
        ProgramWriter entry = new ProgramWriter(this.context, this.context.nextId());
        if(node.fill != null)
        {
            // The fill is placed in the parent before the entry's own command, combined with the
            // node transform.
            this.emitShape(node.fill, node.transform, current);
        }

        String traceInfo = StringUtils.EMPTY;
        if(node.stroke != null)
        {
            // The command name is "hyperlink" followed by the entry id, for example "hyperlink7".
            // The stroke object is recorded under the same id in fontEncodings, the same pairing
            // that pushHyperlink makes.
            traceInfo = StringUtils.format("hyperlink{0}", new Object[] {Short.valueOf(entry.mode)});
            this.context.currentPage.fontEncodings.put(entry.mode, node.stroke);
        }

        current.addCommand(entry.mode, node.transform, traceInfo, false);
        this.pageStack.push(entry);
    }

    @Override
    public void visitText(ShapeNode node)
    {
        // A null result means the node produces nothing, so no id is used and nothing is
        // registered.
        ShapeNode effectNode = node.applyEffect(this, this.styleSet, false, false);
        if(effectNode == null) {
            return;
        }

        PathGroup group = new PathGroup();
        GeometryPath frame = new GeometryPath();
        // The image is drawn as a closed rectangle of the node's size, filled with an image brush.
        frame.addRectangle(new RectangleF(0, 0, effectNode.matrix.width, effectNode.matrix.height));
        frame.closed = true;
        group.addChild(frame);
        CachedBrush brush = new ImageBrush(effectNode.data, 0);
        brush.flags = 4;
        Matrix2 brushTransform = new Matrix2();
        ImageFrame image = ImageUtil.readImageFrame(effectNode.data);
        // The brush transform maps image pixels onto the rectangle. For example, a 200x100 image
        // in a 50x25 rectangle gives a scale of 0.25 on both axes.
        brushTransform.scale(effectNode.matrix.width / image.width, effectNode.matrix.height / image.height, 0);
        brush.cache = brushTransform;
        group.fill = brush;
        Matrix2 placement = new Matrix2();
        // Only the origin moves the group; its size already comes from the rectangle.
        placement.translate(effectNode.origin.getX(), effectNode.origin.getY(), 0);
        ProgramWriter target = this.peekPage();
        if(effectNode.ref != null)
        {
            // With a link, the image command goes into a fresh writer that is referenced from the
            // current one, instead of directly into the current writer.
            target = this.pushHyperlink(effectNode.ref, target);
        }

        short groupId = this.context.currentPage.registerFont(group);
        target.addCommand(groupId, placement, StringUtils.EMPTY, false);
    }

    @Override
    public void enterPage(PageGroup page)
    {
        // The page writer's id is taken before the content writer's, so the page id is always the
        // lower of the two.
        short requiredSize = this.context.nextId();
        DocumentWriter context = this.context;
        FloatSize size = page.size.copy();
        // Each page gets a new ResourceRegistry, and it stays current until the next enterPage.
        // That is why writeViewerFile sizes the header from the last page entered.
        context.currentPage = new ResourceRegistry(context, requiredSize, size.copy());
        ProgramWriter entry = new ProgramWriter(this.context, requiredSize);
        this.pageStack.push(entry);
        ProgramWriter content = new ProgramWriter(this.context, this.context.nextId());
        // The content writer sits above the page writer, so every command until leavePage lands in
        // content.
        this.pageStack.push(content);
        PathGroup frameGroup = new PathGroup();
        GeometryPath frame = new GeometryPath();
        frame.addRectangle(new RectangleF(0, 0, page.size.width, page.size.height));
        frame.closed = true;
        frameGroup.addChild(frame);
        // Deep copy of the page frame
        PathGroup frameCopy = new PathGroup();
        frameCopy.stroke = frameGroup.stroke;
        frameCopy.fill = frameGroup.fill;
        frameCopy.attachedGroup = frameGroup.attachedGroup;
        frameCopy.transform = frameGroup.transform;
        frameCopy.depth = frameGroup.depth;
        int index = 0;
        while(index < frameGroup.children.size) {
            GeometryPath path = (GeometryPath)frameGroup.getChild(index);
            GeometryPath pathCopy = new GeometryPath();
            pathCopy.closed = path.closed;
            int childIndex = 0;
            while(childIndex < path.children.size) {
                pathCopy.addChild(((HasShape)path.getChild(childIndex)).getShape());
                ++childIndex;
            }

            frameCopy.addChild(pathCopy);
            ++index;
        }

        short frameCopyId = this.context.currentPage.registerFont(frameCopy);
        // The page writer receives three commands in order: the frame copy, the original frame
        // through emitShape (flagged true), and finally the content writer with the same scaled
        // matrix.
        entry.addCommand(frameCopyId, this.matrix, StringUtils.EMPTY, false);
        this.emitShape(frameGroup, this.matrix, entry);
        entry.addCommand(content.mode, this.matrix, null, false);
    }

    @Override
    public void visitHandle(Handle handle)
    {
        ProgramWriter current = this.peekPage();
        ResourceRegistry currentPage = this.context.currentPage;

        FontFace fontFace = handle.style.face;
        // A face is appended to pageList only on its first use on the page, so the list holds each
        // face once, in order of first use.
        if(!currentPage.glyphTables.tables.containsKey(fontFace)) {
            currentPage.pageList.add(fontFace);
        }

        currentPage.glyphTables.get(fontFace).addText(handle.text);
        // The id comes from glyphTables and maps to the whole handle in fontObjects.
        short fontId = currentPage.glyphTables.nextId();
        currentPage.fontObjects.put(fontId, handle);
        if(handle.hyperlink != null)
        {
            current = this.pushHyperlink(handle.hyperlink, current);
        }

        // Copying keeps the scale below from changing the handle's own transform.
        Matrix2 glyphTransform = handle.transform != null ? handle.transform.copy() : new Matrix2();
        float fontScale = 0.05f;
        // 0.05 equals 1/20, the inverse of the factor the constructor applies to matrix.
        glyphTransform.scale(fontScale, fontScale, 0);

        PathGroup pathGroup = new PathGroup();
        GeometryPath geoPath = new GeometryPath();
        // The rectangle's top is the baseline minus the ascent. A run at baseline y = 100 with
        // ascent 12 starts at y = 88, and is sized from getBounds().
        geoPath.addRectangle(new RectangleF(handle.position.getX(), handle.position.getY() - handle.style.ascent, handle.getBounds().width, handle.getBounds().height));
        geoPath.closed = true;
        pathGroup.addChild(geoPath);

        short pathId = this.context.currentPage.registerFont(pathGroup);
        // The rectangle's command goes in with an identity transform before the text command, so
        // it precedes the text in the writer.
        current.addCommand(pathId, new Matrix2(), StringUtils.EMPTY, false);
        current.addCommand(fontId, glyphTransform, StringUtils.EMPTY, false);
    }

    @Override
    public void leavePicture(PathNode node)
    {
        // Pops the writer that visitPicture pushed and registers it with the current page.
        this.context.currentPage.registerPage(this.popPage());
    }

    @Override
    public void leavePage(PageGroup page)
    {
        // The first pop returns the content writer pushed last in enterPage; the second returns
        // the page writer below it.
        this.context.currentPage.registerPage(this.popPage());
        ProgramWriter pageWriter = this.popPage();
        if(this.context.owner.drawPageFrame)
        {
            PathGroup frameGroup = new PathGroup();
            GeometryPath frame = new GeometryPath();
            frame.addRectangle(new RectangleF(0, 0, page.size.width, page.size.height));
            frame.closed = true;
            frameGroup.addChild(frame);
            // A 1-point black outline with an empty-color fill; it is added after the content
            // reference in the page writer.
            frameGroup.fill = new SolidBrush(Color2.Empty.toFill());
            frameGroup.stroke = new Pen(new SolidBrush(Color2.Black.toFill()), 1.0f);
            short frameId = this.context.currentPage.registerFont(frameGroup);
            pageWriter.addCommand(frameId, this.matrix, StringUtils.EMPTY, false);
        }

        DocumentWriter documentWriter = this.context;
        // The page writer is stored under its own id, next to the link writers that pushHyperlink
        // stores there.
        documentWriter.currentPage.glyphMaps.put(pageWriter.mode, pageWriter);
        documentWriter.pages.add(documentWriter.currentPage);
        ++documentWriter.pageCount;
    }

    @Override
    public void leaveTextFrame(PathGroup group)
    {
        ProgramWriter current = this.peekPage();
        if(group.attachedGroup != null)
        {
            // The attached group is placed first with the frame's transform, then the frame group
            // itself with the same transform.
            this.emitShape(group.attachedGroup, group.transform, current);
        }

        short groupId = this.context.currentPage.registerFont(group);
        current.addCommand(groupId, group.transform, StringUtils.EMPTY, false);
    }

    public final ProgramWriter pushHyperlink(ShapeRef reference, ProgramWriter current)
    {
        // The new writer is not pushed on pageStack; the caller writes into the returned writer
        // directly, so no matching pop exists.
        ProgramWriter hyperlinkPage = new ProgramWriter(this.context, this.context.nextId());
        // Placed with an identity transform and named "hyperlink" plus its id, for example
        // "hyperlink12" for id 12.
        current.addCommand(hyperlinkPage.mode, new Matrix2(), StringUtils.format("hyperlink{0}", new Object[] {Short.valueOf(hyperlinkPage.mode)}), false);
        this.context.currentPage.fontEncodings.put(hyperlinkPage.mode, reference);
        this.context.currentPage.glyphMaps.put(hyperlinkPage.mode, hyperlinkPage);
        return hyperlinkPage;
    }

    public final void writeViewerFile()
    {
        try
        {
            HeaderWriter headerWriter = new HeaderWriter(this.context);
            DocumentWriter context = this.context;
            ResourceRegistry currentPage = context.currentPage;
            // currentPage is null when no page was ever entered; the header then uses 20000 by
            // 12000.
            if(currentPage != null)
            {
                headerWriter.writeHeader(context.owner.compress, currentPage.widthPoints, currentPage.heightPoints);
            }
            else
            {
                headerWriter.writeHeader(context.owner.compress, 20000, 12000);
            }

            // The frame count is taken to be the last two bytes writeHeader produced; the value is
            // written there once the page count is known.
            this.versionOffset = this.context.stream.output.getBaseStream().position() - 2L;

            // FileAttributes tag (69): reserve the tag header, write the flag bits, then fill in the header
            DocumentWriter attributesWriter = this.context;
            long attributesStart = attributesWriter.stream.output.getBaseStream().position();
            BitStreamWriter attributesStream = attributesWriter.stream;
            byte[] attributesHeader = new byte[6];
            // Six placeholder bytes hold room for a long-form tag header, whose length is not
            // known yet.
            attributesStream.output.output.write(attributesHeader, 0, 6);
            attributesWriter.stream.writeBits((byte) 0, 1, false);
            attributesWriter.stream.writeBits((byte) 0, 1, false);
            attributesWriter.stream.writeBits((byte) 0, 1, false);
            attributesWriter.stream.writeBits((byte) 1, 1, false);
            attributesWriter.stream.writeBits((byte) 1, 1, false);
            attributesWriter.stream.writeBits((byte) 0, 2, false);
            attributesWriter.stream.writeBits((byte) 1, 1, false);
            // Eight flag bits plus 24 zero bits give a 4-byte body, so attributesLength comes out
            // as 4.
            attributesWriter.stream.writeBits((byte) 0, 24, false);
            int attributesLength = (int) (attributesWriter.stream.output.getBaseStream().position() - attributesStart - 6L);
            // Seek back to the placeholder and write the real tag header over it, then seek to the
            // end (origin 2) so later tags append after the body.
            attributesWriter.stream.output.seek((int) attributesStart, 0);
            attributesWriter.stream.writeSizedValue(69, attributesLength);
            attributesWriter.stream.output.seek(0, 2);

            // Metadata tag (77): RDF document with the Dublin Core properties
            DocumentWriter metadataWriter = this.context;
            DocumentProperties properties = this.metadata;
            long metadataStart = metadataWriter.stream.output.getBaseStream().position();
            BitStreamWriter metadataStream = metadataWriter.stream;
            byte[] metadataHeader = new byte[6];
            metadataStream.output.output.write(metadataHeader, 0, 6);
            BitStreamWriter xmlTarget = metadataWriter.stream;
            MemoryStream xmlBuffer = new MemoryStream(0);
            String xml;
            try
            {
                // The XML is built in a separate memory buffer, decoded back to a string, and only
                // then written into the movie stream.
                CodePageEncoding encoding = new Utf8Encoding(false, false);
                XmlWriter xmlWriter = new XmlWriter(xmlBuffer, encoding, false);
                xmlWriter.writer.setIndent(true);
                xmlWriter.writer.writeStartElement(null, "rdf:RDF", null);
                xmlWriter.writeAttributeString("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
                xmlWriter.writer.writeStartElement(null, "rdf:Description", null);
                // Property values are written as given; a null date would fail here in
                // toIsoString.
                xmlWriter.writeAttributeString("rdf:about", StringUtils.EMPTY);
                xmlWriter.writeAttributeString("xmlns:dc", "http://purl.org/dc/elements/1.1");
                xmlWriter.writeElementString("dc:format", "application/x-shockwave-flash");
                xmlWriter.writeElementString("dc:title", properties.title);
                xmlWriter.writeElementString("dc:description", properties.description);
                xmlWriter.writeElementString("dc:publisher", properties.publisher);
                xmlWriter.writeElementString("dc:creator", properties.creator);
                xmlWriter.writeElementString("dc:date", properties.date.toIsoString());
                xmlWriter.writeEndElement();
                xmlWriter.writeEndDocument();
                xml = encoding.getString(xmlBuffer.toArray());
            }
            finally
            {
                // Disposed in finally, so the buffer is released even if building the XML throws.
                xmlBuffer.dispose();
            }

            xmlTarget.writeString(xml);
            // The length excludes the 6-byte header, so an XML body of 500 bytes yields a tag of
            // length 500.
            int metadataLength = (int) (metadataWriter.stream.output.getBaseStream().position() - metadataStart - 6L);
            metadataWriter.stream.output.seek((int) metadataStart, 0);
            metadataWriter.stream.writeSizedValue(77, metadataLength);
            metadataWriter.stream.output.seek(0, 2);

            ViewerOptions options = this.context.owner;
            if(options.showControls)
            {
                // 65535 sets all sixteen low bits.
                options.controlFlags = 65535;
                // Caller-supplied toolbar, read-mode and side-panel labels are cleared and
                // replaced by the fixed English set; customLabels is left untouched.
                options.toolbarLabels.clear();
                this.context.owner.toolbarLabels.put("actualSizeBtn", "Actual size");
                this.context.owner.toolbarLabels.put("fitToHeighthBtn", "Fit to height");
                this.context.owner.toolbarLabels.put("fitToWidthBtn", "Fit to width");
                this.context.owner.toolbarLabels.put("zoomOutBtn", "Zoom out");
                this.context.owner.toolbarLabels.put("zoomInBtn", "Zoom in");
                this.context.owner.toolbarLabels.put("selectionModeSwitcher", "Text selection mode");
                this.context.owner.toolbarLabels.put("dragModeSwitcher", "Page drag mode");
                this.context.owner.toolbarLabels.put("singlePageContLayoutBtn", "Enable page scrolling");
                this.context.owner.toolbarLabels.put("singlePageLayoutBtn", "Single page view");
                this.context.owner.toolbarLabels.put("twoPageContLayoutBtn", "Two page scrolling");
                this.context.owner.toolbarLabels.put("twoPageLayoutBtn", "Two page view");
                this.context.owner.toolbarLabels.put("readModeBtn", "Enable read mode");
                this.context.owner.toolbarLabels.put("fsBtn", "Switch full screen mode");
                this.context.owner.toolbarLabels.put("decrementButton", "Previous page");
                this.context.owner.toolbarLabels.put("textDisplay", "Enter value");
                this.context.owner.toolbarLabels.put("incrementButton", "Next page");
                this.context.owner.toolbarLabels.put("searchField", "Enter search term");
                this.context.owner.toolbarLabels.put("searchBtn", "Search/Next entry");
                this.context.owner.readModeLabels.clear();
                this.context.owner.readModeLabels.put("closeBtn", "Exit read mode");
                this.context.owner.sidePanelLabels.clear();
                this.context.owner.sidePanelLabels.put("aboutBtn", "About this application");
                this.context.owner.sidePanelLabels.put("pagePreviewPane", "Page preview");
                this.context.owner.sidePanelLabels.put("collapsePanelBtn", "Collapse Panel");
                this.context.owner.sidePanelLabels.put("toc", "Document map");
                BitStreamWriter viewerStream = this.context.stream;
                // The viewer movie is decompressed once and its tag data cached for all documents
                if(CachedBuffers.viewerBytes == null)
                {
                    synchronized(CachedBuffers.viewerLock)
                    {
                        if(CachedBuffers.viewerBytes == null)
                        {
                            ByteStream resource = ResourceLoader.loadResource("/Aspose/Foundation/Resources/Viewer.swf");
                            try
                            {
                                MemoryStream buffer = new MemoryStream(0);
                                try
                                {
                                    BinaryWriter writer = new BinaryWriter(buffer);
                                    try
                                    {
                                        byte[] header = new byte[8];
                                        resource.read(header, 0, 8);
                                        writer.output.write(header, 0, 8);
                                        // Everything after the 8-byte header is inflated, and the
                                        // inflated bytes are written after the copied header.
                                        int bodyLength = (int) (resource.length() - 8L);
                                        long resourcePosition = resource.position();
                                        byte[] body = new byte[bodyLength];
                                        resource.read(body, 0, bodyLength);
                                        resource.seek(resourcePosition);
                                        byte[] compressed = inflateBytes(body);
                                        writer.output.write(compressed, 0, compressed.length);
                                        writer.getBaseStream().seek(38L);
                                        // The cached bytes start at offset 38 and leave out the
                                        // last four. For example, a 1000-byte buffer yields 958
                                        // bytes, from offset 38 through 995.
                                        int tagLength = (int) (buffer.length() - 42L);
                                        long bufferPosition = buffer.position();
                                        byte[] tags = new byte[tagLength];
                                        buffer.read(tags, 0, tagLength);
                                        buffer.seek(bufferPosition);
                                        CachedBuffers.viewerBytes = tags;
                                    }
                                    finally
                                    {
                                        writer.close();
                                    }
                                }
                                finally
                                {
                                    buffer.dispose();
                                }
                            }
                            finally
                            {
                                resource.close();
                            }
                        }
                    }
                }

                // Only the cached slice is written, so each movie takes the viewer's tags without
                // the viewer's own header or trailing four bytes.
                viewerStream.writeBytes(CachedBuffers.viewerBytes);
                DocumentWriter fontWriter = this.context;
                String fontName = fontWriter.owner.fontName;
                FontRegistry registry = FontManager.registry;
                registry.ensureLoaded();
                FontFace viewerFace = registry.fonts.findFont(fontName, 0, true);
                if(viewerFace == null)
                {
                    // When the registry has no face with the configured name, FontResolver picks
                    // one, with the given default name as fallback.
                    viewerFace = FontResolver.instance.resolve(fontName, 0, "Arial");
                }

                fontWriter.viewerFont = viewerFace;
                FontDefinition fontDefinition = fontWriter.defineFont(viewerFace);
                // The toolbar, side-panel and custom label maps are passed with the viewer's font
                // definition; readModeLabels is not.
                DocumentWriter.forEachValue(fontWriter.owner.toolbarLabels, fontDefinition);
                DocumentWriter.forEachValue(fontWriter.owner.sidePanelLabels, fontDefinition);
                DocumentWriter.forEachValue(fontWriter.owner.customLabels, fontDefinition);
            }

            DocumentWriter documentWriter = this.context;
            // Writes the collected pages and their resources after the header tags.
            documentWriter.write(documentWriter.owner.showControls);
            // End tag
            this.context.stream.writeSizedValue(0, 0);
            ByteStream baseStream = this.context.stream.output.getBaseStream();
            baseStream.seek(4L);
            BitStreamWriter lengthStream = this.context.stream;
            int fileLength = (int) baseStream.length();
            // The total length of the uncompressed buffer is written at offset 4, even when the
            // body is compressed afterwards.
            lengthStream.output.writeInt32(fileLength);
            baseStream.seek(this.versionOffset);
            DocumentWriter pagesWriter = this.context;
            // The frame count is the page count plus 2 when controls are shown, for example 5 for
            // three pages.
            pagesWriter.stream.writeShort((short) (pagesWriter.pages.size + (!pagesWriter.owner.showControls ? 0 : 2)));
            // Rewinding is needed because both branches read the buffer from its start.
            baseStream.seek(0L);
            if(this.context.owner.compress)
            {
                // The 8-byte header is copied as is, the rest is compressed
                ByteStream target = this.outputStream;
                BinaryWriter outputWriter = new BinaryWriter(target);
                byte[] header = new byte[8];
                baseStream.read(header, 0, 8);
                outputWriter.output.write(header, 0, 8);
                // The header stays plain, and only the bytes after it go through compressStream.
                int bodyLength = (int) (baseStream.length() - 8);
                byte[] body = new byte[bodyLength];
                baseStream.read(body, 0, bodyLength);
                ByteStream bodyStream = new MemoryStream(body);
                byte[] compressed;
                try
                {
                    compressed = ArrayUtil.compressStream(bodyStream, 1);
                }
                finally
                {
                    bodyStream.dispose();
                }

                outputWriter.output.write(compressed, 0, compressed.length);
            }
            else
            {
                // Without compression the patched buffer is copied unchanged, header included.
                Strings.copyStream(baseStream, this.outputStream);
            }
        }
        catch(Throwable thrown)
        {
            // Checked exceptions from the stream and XML helpers pass through unchanged, without
            // appearing in this method's signature.
            throw sneakyThrow(thrown);
        }
    }

    public final void emitShape(PathGroup group, Matrix2 parentTransform, ProgramWriter target)
    {
        // The group is registered on every call, so emitting one group twice registers it twice.
        short groupId = this.context.currentPage.registerFont(group);
        // The transform is copied so appending the parent does not change the group's own
        // transform; a missing transform starts as identity.
        Matrix2 transform = group.transform != null ? group.transform.copy() : new Matrix2();
        if(parentTransform != null)
        {
            transform.append(parentTransform, 0);
        }

        // This is where a true final argument is passed to addCommand; the direct calls in the
        // visit methods pass false.
        target.addCommand(groupId, transform, StringUtils.EMPTY, true);
    }

    public final ProgramWriter popPage()
    {
        return this.pageStack.pop();
    }

    public final ProgramWriter peekPage()
    {
        return this.pageStack.peek();
    }

    // Inflates zlib data, such as the body of a compressed SWF movie
    private static byte[] inflateBytes(byte[] data) throws java.util.zip.DataFormatException
    {
        // Inflater wraps native memory, so end() runs in finally whether inflation finishes or
        // throws.
        Inflater inflater = new Inflater();
        try
        {
            inflater.setInput(data);
            // Starts with room for twice the input size; the ByteArrayOutputStream grows as
            // needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
            byte[] chunk = new byte[8192];
            while(!inflater.finished())
            {
                int count = inflater.inflate(chunk);
                // With no output and no more input, or a preset dictionary required, the loop
                // would spin forever. Breaking returns whatever was inflated so far.
                if(count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    break;
                }
                out.write(chunk, 0, count);
            }
            return out.toByteArray();
        }
        finally
        {
            inflater.end();
        }
    }

    // Rethrows checked exceptions from the stream helpers without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Generics are erased, so the cast does nothing at run time and the original Throwable is
        // thrown as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
