/*
 * Turns rendered pages into an XPS package. configure must run first: it checks the export options
 * and creates the XpsPageWriter that every later call uses. emitPage hands each page to that
 * writer. finish adds the remaining parts around the writer's builder: the document sequence,
 * print ticket, core properties, an optional outline structure, the embedded fonts and the images.
 * It then finalizes the package against the context's stream and reports the XPS content type.
 */
package app.layout;

import app.helpers.Calculations;
import app.codec2.ArrayUtil;
import app.codec2.ByteBuffer2;
import app.codec2.CellReader;
import app.codec2.ChartElement;
import app.codec2.ColorSettings;
import app.codec2.DocumentSettings2;
import app.codec2.DocumentWriter;
import app.codec2.FloatPoint;
import app.codec2.Guid;
import app.codec2.ImageProbe;
import app.codec2.OpcPackage;
import app.codec2.OpcPackageFinalizer;
import app.codec2.OutlineNode;
import app.codec2.PackagePart;
import app.layout.support.PartNames;
import app.codec2.ResolverBase;
import app.codec2.StreamUtil;
import app.codec2.XmlWriter;
import app.codec2.XpsDocumentBuilder;
import app.codec2.XpsPageWriter;
import java.util.Iterator;
import java.util.Map;

public final class XpsDocumentWriter extends PageRenderer2 {
    /**
     * Set by configure; finish takes the output stream from it.
     */
    public CommentStore context;
    /**
     * Created by configure and null until then, so emitPage and finish must not run before
     * configure.
     */
    public XpsPageWriter writerState;

    @Override
    public final void emitPage(FloatPoint target) throws Exception {
        // Each page drives the shared writer itself through accept, so every page lands in the
        // same builder.
        target.accept(this.writerState);
    }

    @Override
    public final void configure(CommentStore context, ColorSettings props) throws Exception {
        this.context = context;
        // options must be an ExportOptions; any other type fails this cast with
        // ClassCastException.
        ExportOptions options = (ExportOptions) context.options;
        Document canvas = context.document;
        if (options == null) {
            throw null;
        }
        DocumentSettings2 options2 = new DocumentSettings2();
        options2.resourceOptions = options.settings.toPropertyBag();
        options2.renderSettings = options.buffer.createBorder(canvas, false);
        options2.pageOptions = options.format == 46;
        Visitor3 logger = canvas.settings;
        options2.logger = new LogForwarder(logger);
        // Only a quality from 0 to 100 is accepted as the mode. For example, 75 becomes mode 75,
        // while 101 throws before any writer exists.
        int i = options.quality;
        if (i < 0 || i > 100) {
            throw new IllegalArgumentException("value");
        }
        options2.mode = i;
        this.writerState = new XpsPageWriter(props, options2);
    }

    @Override
    public final ContentType finish() throws Exception {
        XpsDocumentBuilder builder = this.writerState.bookBuilder;
        PackagePart fixedDocument = builder.opcPackage.getPart("/Documents/1/FixedDocument.fdoc");
        // Only fonts whose context is marked embedded get a relationship from FixedDocument, added
        // before its XML is closed. Every cached font is still written as a part further down.
        Iterator<Map.Entry<String, ResolverBase>> fontIterator = builder.context.fontCache.iterator();
        while (fontIterator.hasNext()) {
            Map.Entry<String, ResolverBase> next = fontIterator.next();
            if (next.getValue().context.embedded) {
                fixedDocument.relationshipSet.add(builder.context.pageEncoder.requiredResourceNamespace(), next.getKey(), false);
            }
        }
        builder.docXml.close();
        // The sequence part points at the single fixed document by its relative source. The root
        // relationship added after it makes it the package's starting part.
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        builder.opcPackage.parts.items.put(sequencePart.partName, sequencePart);
        XmlWriter sequenceWriter = new XmlWriter(sequencePart.source, false);
        sequenceWriter.writer.writeDeclaration("\"yes\"");
        sequenceWriter.startElement("FixedDocumentSequence");
        sequenceWriter.writeAttribute("xmlns", builder.context.pathBuilder.getBaseNamespace());
        sequenceWriter.startElement("DocumentReference");
        sequenceWriter.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceWriter.endElement(false);
        sequenceWriter.close();
        builder.opcPackage.rootRelationships.add(builder.context.pageEncoder.fixedRepresentationNamespace(), "/FixedDocumentSequence.fdseq", false);
        // The print ticket is written from the builder's first print ticket and is linked from the
        // sequence part, not from the package root.
        PackagePart ticketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        builder.opcPackage.parts.items.put(ticketPart.partName, ticketPart);
        ChartElement.writePrintTicket(new XmlWriter(ticketPart.source, true), builder.firstPrintTicket, false);
        sequencePart.relationshipSet.add(builder.context.pageEncoder.printTicketNamespace(), ticketPart.partName, false);
        builder.context.logWarning(0, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        PackagePart corePart = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        builder.opcPackage.parts.items.put(corePart.partName, corePart);
        XmlWriter coreWriter = new XmlWriter(corePart.source, false);
        ColorSettings properties = builder.context.statistics;
        // Core properties come from the context's statistics settings; the last three values
        // passed are always empty strings.
        NodeUtil.writeCoreProperties(coreWriter, properties.hex, properties.rgb, properties.alpha, properties.saturation,
                properties.hue, properties.shade, properties.tint, properties.secondaryState, properties.tertiaryState,
                properties.primaryState, properties.contrast, "", "", "");
        builder.opcPackage.rootRelationships.add(builder.context.pageEncoder.corePropertiesNamespace(), "/docProps/core.xml", false);
        // The structure part is written only when the outline root has children. Each top-level
        // node goes through writeOutline, and FixedDocument then gets a relationship to the part.
        if (builder.resources.head.children.size() != 0) {
            PackagePart structurePart = new PackagePart("/Documents/1/Structure/DocStructure.struct",
                    "application/vnd.ms-package.xps-documentstructure+xml");
            builder.opcPackage.parts.items.put(structurePart.partName, structurePart);
            XmlWriter structureWriter = new XmlWriter(structurePart.source, false);
            structureWriter.writer.writeDeclaration("\"yes\"");
            structureWriter.startElement("DocumentStructure");
            structureWriter.writeAttribute("xmlns", builder.context.pathBuilder.getStructureNamespace());
            structureWriter.startElement("DocumentStructure.Outline");
            structureWriter.startElement("DocumentOutline");
            structureWriter.writeAttribute("xml:lang", "en-US");
            Iterator<OutlineNode> outlineIterator = builder.resources.head.children.iterator();
            while (outlineIterator.hasNext()) {
                builder.writeOutline(structureWriter, outlineIterator.next());
            }
            structureWriter.endElement(false);
            structureWriter.endElement(false);
            structureWriter.close();
            builder.opcPackage.getPart("/Documents/1/FixedDocument.fdoc").relationshipSet
                    .add(builder.context.pageEncoder.documentStructureNamespace(), "/Documents/1/Structure/DocStructure.struct", false);
        }
        DocumentWriter xpsContext = builder.context;
        Iterator<Map.Entry<String, ResolverBase>> partIterator = xpsContext.fontCache.iterator();
        while (partIterator.hasNext()) {
            Map.Entry<String, ResolverBase> next = partIterator.next();
            OpcPackage holder = xpsContext.opcPackage;
            ResolverBase font = next.getValue();
            String key = next.getKey();
            // Each cached font is written into a growable buffer and copied out as an array. The
            // buffer is closed even when writing fails.
            ByteBuffer2 sink = new ByteBuffer2(0);
            byte[] fontData;
            try {
                font.writeTo(sink);
                fontData = StreamUtil.toByteArray(sink);
            } finally {
                sink.close();
            }
            // The GUID comes from the part name. Reversing its first 4, next 2 and next 2 bytes
            // swaps the byte order of its first three fields before those bytes feed the XOR
            // below.
            String guid = PartNames.extractGuid(key);
            byte[] guidBytes = new Guid(guid).toByteArray();
            ArrayUtil.reverse(guidBytes, 0, 4);
            ArrayUtil.reverse(guidBytes, 4, 2);
            ArrayUtil.reverse(guidBytes, 6, 2);
            // The first 32 bytes of an embedded font are XOR-ed with the GUID taken from its part name.
            for (int i = 0; i < 32; i++) {
                fontData[i] = (byte) (fontData[i] ^ guidBytes[Calculations.moduloOffset(i, guidBytes.length, guidBytes.length, -1)]);
            }
            // The altered bytes, not the original font data, go into a part stored under the same
            // name as the cache key.
            PackagePart fontPart = new PackagePart(key, "application/vnd.ms-package.obfuscated-opentype");
            fontPart.source.write(fontData, 0, fontData.length);
            holder.parts.items.put(fontPart.partName, fontPart);
        }
        int index = 0;
        // Images are written in list order, and detectType picks the content type; for example, a
        // result of 6 gives image/png. Any result other than 5, 6 or 8 aborts finish with
        // IllegalStateException before the package is finalized.
        while (index < xpsContext.images.size()) {
            CellReader image = xpsContext.images.get(index);
            String contentType;
            switch (ImageProbe.detectType(image.data)) {
                case 5:
                    contentType = "image/jpeg";
                    break;
                case 6:
                    contentType = "image/png";
                    break;
                case 8:
                    contentType = "image/tiff";
                    break;
                default:
                    throw new IllegalStateException("Unexpected image type.");
            }
            PackagePart imagePart = new PackagePart(image.fileName, contentType);
            byte[] data = image.data;
            imagePart.source.write(data, 0, data.length);
            xpsContext.opcPackage.parts.items.put(imagePart.partName, imagePart);
            index++;
        }
        // Finalization and writing run only after all parts are in the package, and parseContent
        // receives the context's stream last. The returned value names the XPS document content
        // type.
        OpcPackageFinalizer.finish(builder.opcPackage, false);
        StreamUtil.writePackageContent(builder.opcPackage, false);
        builder.opcPackage.parseContent(this.context.stream);
        return new ContentType("application/vnd.ms-xpsdocument");
    }
}
