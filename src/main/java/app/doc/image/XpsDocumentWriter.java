/*
 * Writes a paginated drawing tree as an XPS package. As a ShapeVisitor it receives page, path,
 * picture and text callbacks and turns each into FixedPage markup on a per-page writer, while
 * enterPage also adds a PageContent entry to the shared fixed-document writer. ExportContext
 * carries the state between callbacks: the current HyperlinkResolver and page writer, the page
 * index, the first page's size, print-ticket paths per page size, link targets, outline entries,
 * and the font and resource caches. Elements opened in a visit callback are closed in its matching
 * leave callback, so calls must arrive in nested order. writeDocument runs after the last page; it
 * adds the sequence, ticket, core-properties, structure, font and resource parts and their
 * relationships, then writes the package.
 */
package app.doc.image;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;
import app.fonts.FontReference;
import app.graphics.Matrix2;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.opc.rels.PackageBase;
import app.opc.rels.PackageWriter;
import app.opc.rels.Part;
import app.opc.rels.PartCollection;
import app.opc.rels.RelationshipWriter;
import app.pdf.content.PageContentBuilder;
import app.registry.ObjectConverter;
import app.render.path.GroupShape;
import app.render.path.PageGroup;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import app.render.path.ShapeVisitor;
import app.render.path.Sheet;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.SystemArray;
import app.units.Strings;
import app.units.Units;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.engine.core.internal.document.DocumentProperties;
import app.engine.core.internal.document.Tasks;
import app.engine.core.internal.document.XmlWriter;
import app.xps.XpsHelper;
import xml.namespace.writer.XmlValues;
import font.opentype.layout.ByteArrayTableSource;
import font.opentype.layout.FontBase;
import font.opentype.layout.FontCopy;
import font.opentype.layout.FontFace;
import font.opentype.layout.FontSource;
import font.opentype.layout.IdentityKey;
import font.opentype.layout.TrueTypeFont;
import font.opentype.layout.TtcFontLoader;

/**
 * The context accumulates pages, fonts and resources across callbacks until writeDocument packages
 * them.
 */
public class XpsDocumentWriter extends ShapeVisitor {
    /**
     * Page content builder passed to ShapeNode.applyEffect in visitText.
     */
    public final PageContentBuilder xml;
    /**
     * Receives every part created here; the context is built on it, and writeDocument writes it
     * out at the end.
     */
    public final PackageWriter packageWriter;
    /**
     * Shared export state; its resolver is replaced on each enterPage, so visit methods always
     * write to the current page.
     */
    public final ExportContext context;

    /**
     * The properties feed the page title text and the core-properties part; the options object is
     * kept as the marker, which visitText requires to be non-null.
     */
    public XpsDocumentWriter(DocumentProperties properties, ExportOptions options) {
        this.xml = new PageContentBuilder();
        this.packageWriter = new PackageWriter();
        this.context = new ExportContext(this.packageWriter);
        this.context.documentContext.properties = properties;
        this.context.documentContext.marker = options;
    }

    /**
     * Opens a Canvas for a picture node; leavePicture closes it, so anything visited in between
     * nests inside. The node's stroke field serves as its link, its transform as RenderTransform,
     * and its fill as clip geometry.
     */
    @Override
    public void visitPicture(PathNode path) {
        HyperlinkResolver resolver = this.context.resolver;
        resolver.writer.writer.writeStartElement(null, "Canvas", null);
        if (path.stroke != null) {
            resolver.checkLocalLink(path.stroke);
            resolver.writer.writeAttribute("FixedPage.NavigateUri", resolver.resolveLink(path.stroke));
        }
        if (path.transform != null) {
            resolver.writer.writeMatrix("RenderTransform", path.transform);
        }
        // A clip is written only when ArrayUtil.hasClipPath accepts the node and a fill geometry
        // is present.
        if (ArrayUtil.hasClipPath(path)) {
            PathDataWriter pathWriter = new PathDataWriter();
            if (path.fill != null) {
                // Without a transform the clip fits in the short Clip attribute; with one it needs
                // the Canvas.Clip and PathGeometry element form, because the attribute form has no
                // place for a Transform.
                if (path.fill.transform == null) {
                    resolver.writer.writeAttribute("Clip", pathWriter.buildPath(path.fill));
                } else {
                    resolver.writer.writer.writeStartElement(null, "Canvas.Clip", null);
                    resolver.writer.writer.writeStartElement(null, "PathGeometry", null);
                    resolver.writer.writeMatrix("Transform", path.fill.transform);
                    path.fill.depth = 0;
                    resolver.writer.writeAttribute("Figures", pathWriter.buildPath(path.fill));
                    // These two calls close PathGeometry and then Canvas.Clip, leaving the Canvas
                    // open for its children.
                    resolver.writer.endLine();
                    resolver.writer.endLine();
                }
            }
        }
    }

    /**
     * Lets the shape apply its effect into the page content builder; a null result means nothing
     * is drawn. Otherwise it writes a Path whose Data is a rectangle built from the rendered
     * node's origin size and a copy of its matrix. The Path.Fill brush comes from
     * XpsHelper.writeBrushData, using the node's data, effect and bounds.
     */
    @Override
    public void visitText(ShapeNode shape) {
        ShapeNode rendered;
        PageContentBuilder pageContent = this.xml;
        if (this.context.documentContext.marker == null) {
            throw null;
        }
        rendered = shape.applyEffect(this, pageContent, false, false);
        if (rendered != null) {
            HyperlinkResolver resolver = this.context.resolver;
            resolver.writer.writer.writeStartElement(null, "Path", null);
            // checkLocalLink runs on the ref before the resolved URI is written as
            // FixedPage.NavigateUri.
            if (rendered.ref != null) {
                resolver.checkLocalLink(rendered.ref);
                resolver.writer.writeAttribute("FixedPage.NavigateUri", resolver.resolveLink(rendered.ref));
            }
            PathGroup outline = PathGroup.fromRect(new RectangleF(rendered.origin.size(), rendered.matrix.copy()));
            PathDataWriter pathWriter = new PathDataWriter();
            resolver.writer.writeAttribute("Data", pathWriter.buildPath(outline));
            resolver.writer.writer.writeStartElement(null, "Path.Fill", null);
            XpsHelper.writeBrushData(resolver.writer, resolver.context, rendered.data, rendered.effect, rendered.getBounds().copy(), 4, null);
            // The first endLine closes Path.Fill and the second closes the Path, so this method
            // leaves no element open.
            resolver.writer.endLine();
            resolver.writer.endLine();
        }
    }

    /**
     * Starts a page. It adds a PageContent entry, creates the page part and a fresh writer and
     * resolver, opens FixedPage and a scaling Canvas, and links the page to a print ticket shared
     * by all pages of the same size.
     */
    @Override
    public void enterPage(PageGroup page) {
        ExportContext pageContext = this.context;
        float width = page.size.width;
        float height = page.size.height;
        // The PageContent entry goes to the context's fixed-document writer and stays open until
        // leavePage, which may add LinkTargets inside it.
        pageContext.xmlWriter.writer.writeStartElement(null, "PageContent", null);
        pageContext.xmlWriter.writeAttribute("Source", StringUtils.format("Pages/{0}.fpage", pageContext.pageIndex));
        DocumentContext documentContext = pageContext.documentContext;
        int pageIndex = pageContext.pageIndex;
        if (documentContext == null) {
            throw null;
        }
        // Each page gets its own part; for example, page index 3 becomes
        // /Documents/1/Pages/3.fpage, which matches the relative Source written above.
        Part pagePart = new Part(StringUtils.format("/Documents/1/Pages/{0}.fpage", pageIndex), "application/vnd.ms-package.xps-fixedpage+xml");
        documentContext.opcPackage.parts.byName.add(pagePart.partName, pagePart);
        // currentPart is where this page's later relationships are recorded, such as the print
        // ticket and the fonts it needs.
        documentContext.currentPart = pagePart;
        XpsWriter pageWriter = new XpsWriter(pageContext.documentContext.currentPart.stream, true);
        HyperlinkResolver resolver = new HyperlinkResolver(pageContext.documentContext, pageWriter, true);
        // The new resolver replaces the previous page's resolver, so every later visit writes into
        // this page's stream.
        pageContext.resolver = resolver;
        resolver.pageNumber = pageContext.pageIndex;
        if (resolver.inFixedDocument) {
            resolver.writer.writer.setIndent(true);
            resolver.writer.writer.writeStartElement(null, "FixedPage", null);
        } else {
            resolver.writer.writer.writeStartElement(null, "FixedPage", null);
        }
        // The namespace declarations are written only in fixed-document mode.
        if (resolver.inFixedDocument) {
            resolver.writer.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
            resolver.writer.writeAttribute("xmlns:x", "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key");
        }
        resolver.writer.writeAttribute("xml:lang", "en-us");
        resolver.writer.writeDouble("Width", XpsHelper.toDouble(width));
        resolver.writer.writeDouble("Height", XpsHelper.toDouble(height));
        resolver.writer.writeAttribute("Name", StringUtils.format("Page{0}", resolver.pageNumber));
        // The title goes into the FixedPage as text only when it is nonempty and the writer is in
        // fixed-document mode.
        if (Strings.isNotEmpty(resolver.context.properties.title) && resolver.inFixedDocument) {
            resolver.writer.writer.writeString(StringUtils.format("Generated by {0}", resolver.context.properties.title));
        }
        // This Canvas wraps all page content; the first endLine in leavePage closes it.
        resolver.writer.writer.writeStartElement(null, "Canvas", null);
        Matrix2 pageScale = new Matrix2();
        double pointsPerInch = Units.POINTS_PER_INCH;
        // The scale factor is 96/72, about 1.333, so a distance of 72 source units is drawn as 96
        // units.
        pageScale.scale(96.0f / 72.0f, 96.0f / 72.0f, 0);
        resolver.writer.writeMatrix("RenderTransform", pageScale);
        ExportContext ticketContext = this.context;
        FloatSize pageSize = page.size.copy();
        // Only the first page's size is kept; writeDocument uses it for the job-level print
        // ticket.
        if (ticketContext.pageIndex == 1) {
            pageSize.copyTo(ticketContext.pageSize);
        }
        // The key is the width text followed by the height text, so pages with equal sizes produce
        // the same key and find the stored ticket path.
        String sizeKey = StringUtils.format("{0}{1}", pageSize.width, pageSize.height);
        String[] ticketPaths = {null};
        boolean isNewSize = !ticketContext.printTicketPaths.tryGetValue(sizeKey, ticketPaths);
        String ticketPath = ticketPaths[0];
        // Pages of the same size share one print ticket part.
        if (isNewSize) {
            // The ticket is named after the page that first used the size. If pages 1 and 3 have
            // the same size, page 3 links to Page1_PT.xml and no new part is created.
            ticketPath = StringUtils.format("/Documents/1/Metadata/Page{0}_PT.xml", ticketContext.pageIndex);
            ticketContext.printTicketPaths.set(sizeKey, ticketPath);
            Part ticketPart = new Part(ticketPath, "application/vnd.ms-printing.printticket+xml");
            ticketContext.packageWriter.parts.byName.add(ticketPart.partName, ticketPart);
            XmlWriter ticketWriter = new XmlWriter(ticketPart.stream, true);
            FloatSize ticketSize = pageSize.copy();
            XpsHelper.writePrintTicket(ticketWriter, ticketSize, true);
        }
        // Every page part gets a printticket relationship, whether its ticket is new or reused.
        ticketContext.documentContext.currentPart.relationships.add("http://schemas.microsoft.com/xps/2005/06/printticket", ticketPath, false);
    }

    /**
     * Closes the Path opened in visitPath. hasLinks is true only when visitPath actually opened
     * one, so an empty path leaves nothing to close.
     */
    @Override
    public void visitTextFrame(PathGroup group) {
        HyperlinkResolver resolver = this.context.resolver;
        if (resolver.hasLinks) {
            resolver.writer.endLine();
        }
    }

    /**
     * Writes a text run. When the condition holds, the run becomes a Glyphs element backed by an
     * embedded font. Otherwise the text is turned into glyph outline paths and visited as a
     * picture node.
     */
    @Override
    public void visitHandle(Sheet text) {
        // Glyphs are used only when neither the stroke brush nor the fill has a nonzero styleId,
        // and in addition the fill has a non-empty color, the stroke has no brush, or the outline
        // color is empty.
        if ((text.stroke == null || text.stroke.brush == null || text.stroke.brush.styleId == 0)
                && (text.fill == null || text.fill.styleId == 0)
                && (text.fill != null && !Color2.equalsColor(text.fillColor, Color2.Empty)
                        || text.stroke == null || text.stroke.brush == null
                        || !Color2.notEquals(text.outlineColor, Color2.Empty))) {
            HyperlinkResolver resolver = this.context.resolver;
            // Sanitizes the text for XML; the second argument tells whether textOptions exist.
            String sanitized = resolver.writer.sanitizeText(text.text, text.textOptions != null);
            IdentityKey[][] glyphHolder = new IdentityKey[1][];
            DocumentImageStore store = resolver.context;
            FontReference font = text.fontMetrics.font;
            // Font data is cached in store.fonts, keyed by font URI, so each font file is parsed
            // once per document; writeDocument later embeds every cached entry.
            String fontKey = store.resolveFontUri(font);
            FontSource[] cachedFonts = {null};
            boolean notCached = !store.fonts.tryGetValue(fontKey, cachedFonts);
            FontSource fontSource = cachedFonts[0];
            if (notCached) {
                FontFace matchedFace = null;
                ByteStream fontStream = font.source.open();
                try {
                    byte[] fontData = Strings.readAllBytes(fontStream);
                    TtcFontLoader loader = new TtcFontLoader(new ByteArrayTableSource(fontData));
                    try {
                        // Scans every face of the loaded file. Because the loop does not break,
                        // the last face whose name equals styleName is the one chosen.
                        for (FontFace face : loader.getGlyphs()) {
                            if (StringUtils.equalsNullSafe(font.styleName, face.getName())) {
                                matchedFace = face;
                            }
                        }
                    } catch (RuntimeException ex) {
                        // If enumerating the faces throws, the data is treated as a single font
                        // and face 0 is used.
                        matchedFace = new FontFace(0, new ByteArrayTableSource(fontData));
                    }
                    fontSource = FontBase.createFont(matchedFace).getTableDirectory();
                    store.fonts.set(fontKey, fontSource);
                } catch (Throwable ex) {
                    if (fontStream != null) {
                        fontStream.dispose();
                    }
                    throw ex;
                }
                fontStream.dispose();
            }

            int index = 0;
            // The store's shared buffer is reset because it may still hold the previous run's
            // text.
            store.buffer.setLength(0);
            IdentityKey[] glyphs = fontSource.glyphsFor(sanitized);
            // Records each glyph used in the font's glyph metrics, skipping ones already present,
            // so repeated characters add nothing.
            for (index = 0; index < glyphs.length; index++) {
                if (!fontSource.getGlyphMetrics().contains(glyphs[index])) {
                    fontSource.getGlyphMetrics().add(glyphs[index]);
                }
            }
            // Bidirectional embedding and override marks are left out of the glyph string.
            for (index = 0; index < sanitized.length(); index++) {
                // Characters from U+202A through U+202E are dropped here, while the glyph list
                // above was still built from the full sanitized text.
                if (sanitized.charAt(index) < '\u202a' || sanitized.charAt(index) > '\u202e') {
                    store.buffer.append(sanitized.charAt(index));
                }
            }
            glyphHolder[0] = glyphs;
            String unicodeString = store.buffer.toString();
            IdentityKey[] indices = glyphHolder[0];
            // If nothing remains after filtering, for example when the text held only direction
            // marks, no Glyphs element is written.
            if (Strings.isNotEmpty(unicodeString)) {
                // A leading brace would be read as markup-extension syntax, so it is escaped by
                // prefixing "{}"; "{x" becomes "{}{x".
                if (StringUtils.startsWith(unicodeString, "{")) {
                    unicodeString = StringUtils.concatStrings("{}", unicodeString);
                }
                resolver.writer.writer.writeStartElement(null, "Glyphs", null);
                resolver.writer.writeFloat("OriginX", text.origin.getX());
                resolver.writer.writeFloat("OriginY", text.origin.getY());
                resolver.writer.writeAttribute("UnicodeString", unicodeString);
                // A two-code-unit string starting with a high surrogate is one supplementary
                // character. The cluster map "(2:1)" says two code units map to one glyph,
                // followed by that glyph's index.
                if (unicodeString.length() == 2 && ShapeRenderUtil.isHighSurrogate(unicodeString.charAt(0))) {
                    StringBuilder indicesBuilder = Calculations.newBuilderFrom("(2:1)");
                    indicesBuilder.append(indices[0]);
                    resolver.writer.writeAttribute("Indices", indicesBuilder.toString());
                }
                // Outlined text is only reported, as an entry of kind 3 with the page number; the
                // run is still drawn as filled text.
                if (Color2.notEquals(text.outlineColor, Color2.Empty)) {
                    resolver.context.addEntry(3, StringUtils.format("Rendering of Outlined and Embossed text is not supported upon exporting to XPS. Text will be rendered as normal text. Page {0}.", resolver.pageNumber));
                }
                // The fill color is used if set, otherwise the outline color, otherwise black.
                // With an empty fill and a red outline, the glyphs are filled red.
                Color2 fillColor = !text.fillColor.isEmpty() ? text.fillColor : (text.outlineColor.isEmpty() ? Color2.Black : text.outlineColor);
                resolver.writer.writeColor("Fill", fillColor);
                resolver.writer.writeFloat("FontRenderingEmSize", text.fontMetrics.size);
                DocumentImageStore fontStore = resolver.context;
                DocumentContext documentContext = (DocumentContext) fontStore;
                // This is the same URI used as the cache key above. The page part gets a
                // required-resource relationship to it so the font travels with the page.
                String fontUri = documentContext.resolveFontUri(text.fontMetrics.font);
                documentContext.currentPart.relationships.add("http://schemas.microsoft.com/xps/2005/06/required-resource", fontUri, false);
                resolver.writer.writeAttribute("FontUri", fontUri);
                FontMetrics metrics = text.fontMetrics;
                String simulation = StringUtils.EMPTY;
                // A simulation is written only when the style bits differ from the font's revision
                // value. Bit 1 means bold and bit 2 italic: style 3 gives BoldItalicSimulation,
                // style 2 gives ItalicSimulation, and style 0 gives none.
                if (metrics.font.revision != metrics.style) {
                    if ((metrics.style & 1) != 0 && (metrics.style & 2) != 0) {
                        simulation = "BoldItalicSimulation";
                    } else if ((metrics.style & 1) != 0) {
                        simulation = "BoldSimulation";
                    } else if ((metrics.style & 2) != 0) {
                        simulation = "ItalicSimulation";
                    }
                }
                if (Strings.isNotEmpty(simulation)) {
                    resolver.writer.writeAttribute("StyleSimulations", simulation);
                }
                if (text.transform != null) {
                    resolver.writer.writeMatrix("RenderTransform", text.transform);
                }
                // Only links of kind 0 become NavigateUri.
                if (text.link != null && text.link.kind == 0) {
                    resolver.checkLocalLink(text.link);
                    resolver.writer.writeAttribute("FixedPage.NavigateUri", resolver.resolveLink(text.link));
                }
                // Glyphs has no child elements, so this single endLine closes it.
                resolver.writer.endLine();
            }
            // Returning here means the outline fallback below runs only when the condition fails.
            return;
        }
        // Fallback: the text's glyph outlines become children of a new picture node, positioned by
        // the text's transform and origin.
        PathNode textPath = new PathNode();
        GroupShape glyphShapes = PathGroup.fromText(text);
        textPath.fill = null;
        // The transform is copied so that the translation does not change the text's own matrix; a
        // text with no transform starts from identity.
        textPath.transform = text.transform == null ? new Matrix2() : text.transform.copy();
        // Moves the outlines to the origin, raised by the font size. An origin of (10, 100) with
        // size 12 gives an offset of (10, 88).
        textPath.transform.translate(text.getOrigin().getX(), text.origin.getY() - text.fontMetrics.size, 1);
        // The link goes into the stroke field, which visitPicture writes as FixedPage.NavigateUri.
        textPath.stroke = text.link;
        textPath.tag = text.tag;
        for (int i = 0; i < glyphShapes.children.size; i++) {
            textPath.addChild(glyphShapes.getChild(i));
        }
        // The node is visited by this writer, so its Canvas and glyph paths are emitted through
        // the same callbacks as any other picture.
        textPath.acceptWithContext(this, Tasks.NO_OP_TASK);
    }

    /**
     * Closes the Canvas opened in visitPicture.
     */
    @Override
    public void leavePicture(PathNode path) {
        this.context.resolver.writer.endLine();
    }

    /**
     * Ends a page. It writes the collected link targets inside PageContent, closes PageContent,
     * closes the page's Canvas and FixedPage, and advances pageIndex.
     */
    @Override
    public void leavePage(PageGroup page) {
        ExportContext pageContext = this.context;
        // LinkTargets is written only when targets exist. Clearing them afterwards keeps them from
        // appearing again under the next page.
        if (pageContext.linkTargets != null && pageContext.linkTargets.size > 0) {
            pageContext.xmlWriter.writer.writeStartElement(null, "PageContent.LinkTargets", null);
            ResizableArray.ListEnumerator<String> targets = pageContext.linkTargets.iterator();
            try {
                while (targets.hasNext()) {
                    String target = targets.next();
                    pageContext.xmlWriter.writer.writeStartElement(null, "LinkTarget", null);
                    pageContext.xmlWriter.writeAttribute("Name", target);
                    pageContext.xmlWriter.endLine();
                }
            } finally {
                ObjectConverter.isIteratorOf(targets, Callback.class);
            }
            pageContext.linkTargets.clear();
            pageContext.xmlWriter.endLine();
        }

        // Closes the PageContent element opened in enterPage.
        pageContext.xmlWriter.endLine();
        HyperlinkResolver resolver = pageContext.resolver;
        // Closes the page-wide Canvas opened at the end of enterPage.
        resolver.writer.endLine();
        // In fixed-document mode the page writer is finished with flushAll; otherwise one more
        // endLine closes FixedPage.
        if (resolver.inFixedDocument) {
            resolver.writer.flushAll();
        } else {
            resolver.writer.endLine();
        }
        // Incrementing here gives the next enterPage new numbers for its part name, print ticket
        // and page Name.
        pageContext.pageIndex++;
    }

    /**
     * Writes one Path element for a group and leaves it open; visitTextFrame closes it using the
     * hasLinks flag set at the end.
     */
    @Override
    public void visitPath(PathGroup group) {
        HyperlinkResolver resolver = this.context.resolver;
        XpsWriter writer = resolver.writer;
        DocumentImageStore store = resolver.context;
        PathDataWriter pathWriter = new PathDataWriter();
        String data = pathWriter.buildPath(group);
        boolean drawn = true;
        // An empty path, or one that is just "F 1 " (a fill rule with no figures), draws nothing:
        // no element is opened and hasLinks becomes false.
        if (!Strings.isNotEmpty(data) || "F 1 ".equals(data)) {
            drawn = false;
        } else {
            writer.writer.writeStartElement(null, "Path", null);
            if (group.stroke != null) {
                writer.writeFloat("StrokeThickness", group.stroke.width);
                String attributeValue;
                // endCap selects StrokeLineJoin: 0 and 3 give Miter, 1 gives Bevel, 2 gives Round,
                // and any other value gives Bevel.
                switch(group.stroke.endCap) {
                    case 0:
                        attributeValue = "Miter";
                        break;
                    case 1:
                        attributeValue = "Bevel";
                        break;
                    case 2:
                        attributeValue = "Round";
                        break;
                    case 3:
                        attributeValue = "Miter";
                        break;
                    default:
                        attributeValue = "Bevel";
                }
                writer.writeAttribute("StrokeLineJoin", attributeValue);
                // The miter limit is written only for the two cases that map to Miter.
                if (group.stroke.endCap == 0 || group.stroke.endCap == 3) {
                    writer.writeFloat("StrokeMiterLimit", group.stroke.miterLimit);
                }
                // joinStyle supplies the start cap and startCap the end cap, both named through
                // XpsHelper.capName.
                writer.writeAttribute("StrokeStartLineCap", XpsHelper.capName(group.stroke.joinStyle));
                writer.writeAttribute("StrokeEndLineCap", XpsHelper.capName(group.stroke.startCap));
                // Dash attributes are written only for a nonzero dashStyle. compoundCount picks
                // the dash cap: 0 gives Flat, 2 Round, 3 Triangle, and anything else, including 1,
                // gives Square.
                if (group.stroke.dashStyle != 0) {
                    writer.writeFloat("StrokeDashOffset", group.stroke.dashOffset);
                    switch(group.stroke.compoundCount) {
                        case 0:
                            attributeValue = "Flat";
                            break;
                        case 2:
                            attributeValue = "Round";
                            break;
                        case 3:
                            attributeValue = "Triangle";
                            break;
                        default:
                            attributeValue = "Square";
                    }
                    writer.writeAttribute("StrokeDashCap", attributeValue);
                    float[] dashes = group.stroke.dashArray;
                    TextBuilder dashBuilder = new TextBuilder(null);
                    // Dash lengths are joined by single spaces with no trailing space, so a
                    // two-element array gives two formatted values separated by one space.
                    for (int i = 0; i < dashes.length; i++) {
                        dashBuilder.appendString(ValueConverter.formatFloat(dashes[i]));
                        if (i < dashes.length - 1) {
                            dashBuilder.appendString(" ");
                        }
                    }

                    writer.writeAttribute("StrokeDashArray", dashBuilder.toString());
                }
            }
            if (group.transform != null) {
                writer.writeMatrix("RenderTransform", group.transform);
            }
            writer.writeAttribute("Data", data);
            // The clip uses the same path-markup builder as Data.
            if (group.clip != null) {
                writer.writeAttribute("Clip", pathWriter.buildPath(group.clip));
            }
            if (group.fill != null) {
                writer.writer.writeStartElement(null, "Path.Fill", null);
                XpsHelper.writeFill(writer, store, group.fill);
                writer.endLine();
            }
            // The stroke brush is written through the same fill writer as the fill.
            if (group.stroke != null) {
                writer.writer.writeStartElement(null, "Path.Stroke", null);
                XpsHelper.writeFill(writer, store, group.stroke.brush);
                writer.endLine();
            }
        }
        // Records whether a Path was opened, so visitTextFrame closes one only in that case.
        resolver.hasLinks = drawn;
    }

    /**
     * Completes the package after the last page. It marks restricted fonts, writes the sequence
     * part, job ticket, core properties and optional structure part, embeds the cached fonts with
     * their first 32 bytes XORed, adds resource parts, records relationships, and writes
     * everything through RelationshipWriter.
     */
    public final void writeDocument() {
        ExportContext exportContext = this.context;
        PartCollection documentParts = exportContext.packageWriter.parts;
        if (documentParts == null) {
            throw null;
        }
        Part[] fixedDocuments = {null};
        // The fixed-document part is looked up by name because the restricted-font and structure
        // relationships are attached to it.
        documentParts.byName.tryGetValue("/Documents/1/FixedDocument.fdoc", fixedDocuments);
        Part fixedDocument = fixedDocuments[0];
        ObjectIterator<KeyValuePair<String, FontSource>> fontIterator = exportContext.documentContext.fonts.iterator();
        SortedDictionary.EntryIterator fontEntries = (SortedDictionary.EntryIterator) fontIterator;
        while (fontEntries.hasNext()) {
            // restricted starts true, so any cached font that is not a FontCopy always gets the
            // restricted-font relationship.
            boolean restricted = true;
            KeyValuePair<String, FontSource> entry = (KeyValuePair<String, FontSource>) fontEntries.next();
            // A font copy counts as restricted only when its fsType allows preview and print but not editing.
            if (ObjectConverter.isInstanceOfType(entry.value, FontCopy.class)) {
                int fsType = 0;
                fsType = ((TrueTypeFont) entry.value).tables.os2.fsType & 65535;
                // With fsType 4 the font stays restricted; with 12 (4 and 8) or with 0 it does
                // not.
                if ((fsType & 4) == 0 || (fsType & 8) != 0) {
                    restricted = false;
                }
            }
            if (restricted) {
                fixedDocument.relationships.add("http://schemas.microsoft.com/xps/2005/06/restricted-font", (String) entry.key, false);
            }
        }
        // Completes the fixed-document markup before the sequence part that references it is
        // written.
        exportContext.xmlWriter.flushAll();
        // The sequence part references the single fixed document, and the package root points to
        // it through the fixedrepresentation relationship.
        Part sequencePart = new Part("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        exportContext.packageWriter.parts.byName.add(sequencePart.partName, sequencePart);
        XmlWriter sequenceWriter = new XmlWriter(sequencePart.stream, false);
        sequenceWriter.writer.setIndent(true);
        sequenceWriter.writer.writeStartElement(null, "FixedDocumentSequence", null);
        sequenceWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06");
        sequenceWriter.writer.writeStartElement(null, "DocumentReference", null);
        sequenceWriter.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceWriter.endLine();
        sequenceWriter.flushAll();
        exportContext.packageWriter.relationships.add("http://schemas.microsoft.com/xps/2005/06/fixedrepresentation", "/FixedDocumentSequence.fdseq", false);
        // The job-level ticket uses the first page's size saved in enterPage and is related from
        // the sequence part.
        Part jobTicketPart = new Part("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        exportContext.packageWriter.parts.byName.add(jobTicketPart.partName, jobTicketPart);
        XmlWriter jobTicketWriter = new XmlWriter(jobTicketPart.stream, true);
        FloatSize jobPageSize = exportContext.pageSize.copy();
        XpsHelper.writePrintTicket(jobTicketWriter, jobPageSize, false);
        sequencePart.relationships.add("http://schemas.microsoft.com/xps/2005/06/printticket", jobTicketPart.partName, false);
        // Adds a kind 1 entry warning that custom document properties are not exported.
        exportContext.documentContext.addEntry(1, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        // Core properties go to /docProps/core.xml, which the package root links with the
        // core-properties relationship below.
        Part corePart = new Part("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        exportContext.packageWriter.parts.byName.add(corePart.partName, corePart);
        XmlWriter coreWriter = new XmlWriter(corePart.stream, false);
        DocumentProperties properties = exportContext.documentContext.properties;
        String title = properties.author;
        String subject = properties.subject;
        String creator = properties.creator;
        String keywords = properties.producer;
        String description = properties.company;
        String lastModifiedBy = properties.category;
        String revision = properties.comments;
        DateTimeValue lastPrinted = properties.createdTime.toValue();
        DateTimeValue created = exportContext.documentContext.properties.modifiedTime.toValue();
        DateTimeValue modified = exportContext.documentContext.properties.printedTime.toValue();
        String category = exportContext.documentContext.properties.manager;
        coreWriter.writer.setIndent(true);
        coreWriter.writer.writeStartElement(null, "cp:coreProperties", null);
        coreWriter.writeAttribute("xmlns:cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        coreWriter.writeAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        coreWriter.writeAttribute("xmlns:dcterms", "http://purl.org/dc/terms/");
        coreWriter.writeAttribute("xmlns:dcmitype", "http://purl.org/dc/dcmitype/");
        coreWriter.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        coreWriter.writeIfPresent("dc:title", title);
        coreWriter.writeIfPresent("dc:subject", subject);
        coreWriter.writeIfPresent("dc:creator", creator);
        coreWriter.writeIfPresent("cp:keywords", keywords);
        coreWriter.writeIfPresent("dc:description", description);
        coreWriter.writeIfPresent("cp:lastModifiedBy", lastModifiedBy);
        coreWriter.writeLabeled("cp:revision", revision);
        DateTimeValue printedValue = lastPrinted.toValue();
        if (printedValue.getCount() > 1) {
            coreWriter.writeLabeled("cp:lastPrinted", ValueConverter.formatDateTimeDefault(printedValue.toValue()));
        }
        ArrayUtil.writeDateElement(coreWriter, "created", created.toValue());
        ArrayUtil.writeDateElement(coreWriter, "modified", modified.toValue());
        coreWriter.writeIfPresent("cp:category", category);
        coreWriter.flushAll();
        exportContext.packageWriter.relationships.add("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "/docProps/core.xml", false);
        // The structure part is written only when outline entries exist; it is related from the
        // fixed-document part.
        if (exportContext.outlineEntries.size > 0) {
            Part structurePart = new Part("/Documents/1/Structure/DocStructure.struct", "application/vnd.ms-package.xps-documentstructure+xml");
            exportContext.packageWriter.parts.byName.add(structurePart.partName, structurePart);
            XmlWriter structureWriter = new XmlWriter(structurePart.stream, false);
            structureWriter.writer.setIndent(true);
            structureWriter.writer.writeStartElement(null, "DocumentStructure", null);
            structureWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/xps/2005/06/documentstructure");
            structureWriter.writer.writeStartElement(null, "DocumentStructure.Outline", null);
            structureWriter.writer.writeStartElement(null, "DocumentOutline", null);
            structureWriter.writeAttribute("xml:lang", "en-US");
            ResizableArray.ListEnumerator<OutlineEntry> entries = exportContext.outlineEntries.iterator();
            try {
                while (entries.hasNext()) {
                    OutlineEntry outlineEntry = entries.next();
                    structureWriter.writer.writeStartElement(null, "OutlineEntry", null);
                    if (outlineEntry == null) {
                        throw null;
                    }
                    structureWriter.writeAttribute("OutlineLevel", XmlValues.fromInt(0));
                    structureWriter.writeAttribute("Description", null);
                    structureWriter.writeAttribute("OutlineTarget", StringUtils.format("../../../FixedDocumentSequence.fdseq#{0}", new Object[]{null}));
                    structureWriter.endLine();
                }
            } finally {
                Callback.class.isInstance(entries);
            }
            structureWriter.endLine();
            structureWriter.endLine();
            structureWriter.flushAll();
            PartCollection packageParts = exportContext.packageWriter.parts;
            if (packageParts == null) {
                throw null;
            }
            Part[] structureOwners = {null};
            packageParts.byName.tryGetValue("/Documents/1/FixedDocument.fdoc", structureOwners);
            structureOwners[0].relationships.add("http://schemas.microsoft.com/xps/2005/06/documentstructure", "/Documents/1/Structure/DocStructure.struct", false);
        }
        DocumentContext documentContext = exportContext.documentContext;
        // A second pass over the same font cache embeds each font's bytes as its own part.
        fontIterator = documentContext.fonts.iterator();
        fontEntries = (SortedDictionary.EntryIterator) fontIterator;
        while (fontEntries.hasNext()) {
            KeyValuePair<String, FontSource> entry = (KeyValuePair<String, FontSource>) fontEntries.next();
            PartCollection fontParts = documentContext.opcPackage.parts;
            FontSource fontSource = entry.value;
            String fontPartName = (String) entry.key;
            byte[] fontData = null;
            ByteStream fontBuffer = new MemoryStream(0);
            try {
                // A font without CFF outlines is serialized into a memory buffer; otherwise the
                // raw stream of the descriptor's first table is copied.
                if (((TrueTypeFont) fontSource).resolveCffFont() == null) {
                    fontSource.writeTo(fontBuffer);
                    fontData = Strings.readAllBytes(fontBuffer);
                } else {
                    fontData = Strings.readAllBytes(fontSource.getCmap().getFontDescriptor().tables[0].source.openStream());
                }
            } finally {
                fontBuffer.close();
            }

            // The text passed to StyleGuid is derived from the normalized part name. Invalid path
            // characters raise ArgumentException, and everything from the last separator onward is
            // cut off.
            String guidText = Path2.normalize(fontPartName);
            if (guidText == null) {
                guidText = null;
            } else {
                if (StringUtils.indexOfAny(guidText, Path2.INVALID_CHARS) != -1) {
                    throw new ArgumentException("Illegal characters in path.");
                }
                int cutIndex = Path2.lastSeparatorIndex(guidText);
                if (cutIndex >= 0) {
                    guidText = StringUtils.substring(guidText, 0, cutIndex);
                }
            }
            byte[] guidBytes = new StyleGuid(guidText).toBytes();
            // These three reversals reorder the GUID's first three fields, of 4, 2 and 2 bytes,
            // before they are used as the XOR key.
            SystemArray.reverseRange(SystemArray.wrap(guidBytes), 0, 4);
            SystemArray.reverseRange(SystemArray.wrap(guidBytes), 4, 2);
            SystemArray.reverseRange(SystemArray.wrap(guidBytes), 6, 2);
            // Font obfuscation: the first 32 bytes are XORed with the GUID taken from the part name.
            for (int i = 0; i < 32; i++) {
                int length = guidBytes.length;
                int guidIndex = Calculations.moduloOffset(i, guidBytes.length, length, -1);
                int original = fontData[i] & 255;
                fontData[i] = (byte) (guidBytes[guidIndex] & 255 ^ original);
            }
            // The part is stored under the same name used as the cache key and the page FontUri,
            // with the content type for this encoded form.
            Part fontPart = new Part(fontPartName, "application/vnd.ms-package.obfuscated-opentype");
            fontPart.stream.write(fontData, 0, fontData.length);
            fontParts.byName.add(fontPart.partName, fontPart);
        }
        // Every key in the resources map is turned into its own part through
        // DocumentContext.createPart.
        LookupMap resources = documentContext.resources;
        if (resources == null) {
            throw null;
        }
        LookupMap.KeyCollection.KeyEnumerator resourceEnumerator = new LookupMap.KeyCollection.KeyEnumerator<>(resources);
        try {
            while (resourceEnumerator.hasNext()) {
                Part resourcePart = DocumentContext.createPart((Resource) resourceEnumerator.next());
                documentContext.opcPackage.parts.byName.add(resourcePart.partName, resourcePart);
            }
        } finally {
            if (Callback.class.isInstance(resourceEnumerator)) {
                resourceEnumerator.dispose();
            }
        }
        PackageBase packageBase = exportContext.packageWriter;
        // Relationships are added first for the package root, with an empty source name, then for
        // each part that holds at least one relationship.
        ArrayUtil.addRelationship(packageBase, packageBase.relationships, StringUtils.EMPTY, false);
        ResizableArray partsWithRelationships = new ResizableArray();
        ObjectIterator<Part> partIterator = packageBase.parts.iterator();
        SortedDictionary.ValueIterator partValues = (SortedDictionary.ValueIterator) partIterator;
        try {
            while (partValues.hasNext()) {
                Part part = (Part) partValues.current;
                if (part.relationships.partList.count > 0) {
                    partsWithRelationships.appendItem(part);
                }
            }
        } catch (Throwable ex) {
            if (Callback.class.isInstance(partIterator)) {
                partValues.dispose();
            }
            throw ex;
        }
        if (Callback.class.isInstance(partValues)) {
            partValues.dispose();
        }
        ResizableArray.ListEnumerator relatedParts = partsWithRelationships.iterator();
        try {
            while (relatedParts.hasNext()) {
                Part part = (Part) relatedParts.next();
                ArrayUtil.addRelationship(packageBase, part.relationships, part.partName, false);
            }
        } finally {
            Callback.class.isInstance(relatedParts);
        }
        // Writes the package with all parts and relationships collected above.
        RelationshipWriter.write(exportContext.packageWriter, false);
    }
}
