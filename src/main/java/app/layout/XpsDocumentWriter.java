package app.layout;

import app.helpers.Calculations;
import app.codec2.ArrayUtil;
import app.codec2.ByteSink;
import app.layout.support.DocumentProperties;
import app.codec2.FloatPoint;
import app.codec2.Guid;
import app.layout.support.ImageEntry;
import app.layout.support.ImageTypes;
import app.layout.support.MapUtil;
import app.layout.support.OutlineEntry;
import app.layout.support.PackageHolder;
import app.codec2.PackagePart;
import app.layout.support.PartNames;
import app.layout.support.PartRelationships;
import app.layout.support.PrintTicketWriter;
import app.codec2.ResolverBase;
import app.codec2.StreamUtil;
import app.codec2.XmlWriter;
import app.layout.support.XpsContext;
import app.codec2.XpsDocumentBuilder;
import app.codec2.XpsPageWriter;
import app.layout.support.XpsWriterOptions;
import java.util.Iterator;
import java.util.Map;

/**
 * Each emitted page goes to the sink of the state that configure builds, so configure must run
 * before any emitPage.
 */
public final class XpsDocumentWriter extends PageRenderer2 {
    public XPSExportContext context;
    public XpsPageWriter writerState;

    @Override
    public final void emitPage(FloatPoint target) throws Exception {
        target.accept(this.writerState.pageSink);
    }

    @Override
    public final void configure(XPSExportContext context, DocumentProperties props) throws Exception {
        this.context = context;
        ExportOptions options = (ExportOptions) context.options;
        Document canvas = context.document;
        if (options == null) {
            // Options are required; throwing null raises a NullPointerException.
            throw null;
        }
        FontResolver settings = canvas.getSettings();
        XpsWriterOptions options2 = new XpsWriterOptions(settings);
        options2.settings = options.settingsSource.create();
        options2.resultFormat = options.formatSource.resolve(canvas, false);
        options2.compress = options.compressionMode == 46;
        Visitor logger = canvas.settings;
        options2.logger = new LogForwarder(logger);
        int i = options.quality;
        // Quality must be between 0 and 100 inclusive, so 101 or -1 is rejected before the page
        // writer is created.
        if (i < 0 || i > 100) {
            throw new IllegalArgumentException("value");
        }
        options2.quality = i;
        // A new page writer replaces any earlier one each time configure runs.
        this.writerState = new XpsPageWriter(props, options2);
    }

    @Override
    public final ContentType finish() throws Exception {
        XpsDocumentBuilder builder = this.writerState.bookBuilder;
        // The fixed document part must already be in the archive under this exact name.
        PackagePart fixedDocument = MapUtil.getPart(builder.container.packageHolder.archive, "/Documents/1/FixedDocument.fdoc");
        Iterator<Map.Entry<String, ResolverBase>> fontIterator = builder.context.parts.iterator();
        while (fontIterator.hasNext()) {
            Map.Entry<String, ResolverBase> next = fontIterator.next();
            // Only fonts whose source is embedded get a required-resource relationship from the
            // fixed document.
            if (next.getValue().source.embedded) {
                fixedDocument.relationshipSet.add(builder.context.relationshipIds.requiredResource(), next.getKey(), false);
            }
        }
        builder.writer.finish();
        PackagePart sequencePart = new PackagePart("/FixedDocumentSequence.fdseq", "application/vnd.ms-package.xps-fixeddocumentsequence+xml");
        builder.container.packageHolder.archive.addPart(sequencePart.partName, sequencePart);
        XmlWriter sequenceWriter = new XmlWriter(sequencePart.source, false);
        sequenceWriter.writer.writeDeclaration("\"yes\"");
        sequenceWriter.startElement("FixedDocumentSequence");
        sequenceWriter.writeAttribute("xmlns", builder.context.namespaces.fixedDocumentNamespace());
        sequenceWriter.startElement("DocumentReference");
        sequenceWriter.writeAttribute("Source", "Documents/1/FixedDocument.fdoc");
        sequenceWriter.endElement(false);
        sequenceWriter.close();
        // The package root points to the sequence part as the fixed representation.
        builder.container.relationships.add(builder.context.relationshipIds.fixedRepresentation(), "/FixedDocumentSequence.fdseq", false);
        PackagePart ticketPart = new PackagePart("/Metadata/Job_PT.xml", "application/vnd.ms-printing.printticket+xml");
        builder.container.packageHolder.archive.addPart(ticketPart.partName, ticketPart);
        PrintTicketWriter.write(new XmlWriter(ticketPart.source, true), builder.printTicket, false);
        // The print ticket is linked from the sequence part, not from the package root.
        sequencePart.relationshipSet.add(builder.context.relationshipIds.printTicket(), ticketPart.partName, false);
        // This warning is issued on every finish, whatever properties the document holds.
        builder.context.warn(0, "Only built-in document properties will be output to XPS. All custom document properties will be lost");
        PackagePart corePart = new PackagePart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml");
        builder.container.packageHolder.archive.addPart(corePart.partName, corePart);
        XmlWriter coreWriter = new XmlWriter(corePart.source, false);
        DocumentProperties properties = builder.context.properties;
        StreamUtil.writeCoreProperties(coreWriter, properties.title, properties.subject, properties.author, properties.keywords,
                properties.comments, properties.category, properties.lastAuthor, properties.createdTime, properties.lastSavedTime,
                properties.lastPrinted, properties.revision, "", "", "");
        builder.container.relationships.add(builder.context.relationshipIds.coreProperties(), "/docProps/core.xml", false);
        // With no top-level outline entries, neither the structure part nor its relationship is
        // written.
        if (builder.outline.root.children.size() != 0) {
            PackagePart structurePart = new PackagePart("/Documents/1/Structure/DocStructure.struct",
                    "application/vnd.ms-package.xps-documentstructure+xml");
            builder.container.packageHolder.archive.addPart(structurePart.partName, structurePart);
            XmlWriter structureWriter = new XmlWriter(structurePart.source, false);
            structureWriter.writer.writeDeclaration("\"yes\"");
            structureWriter.startElement("DocumentStructure");
            structureWriter.writeAttribute("xmlns", builder.context.namespaces.documentStructureNamespace());
            structureWriter.startElement("DocumentStructure.Outline");
            structureWriter.startElement("DocumentOutline");
            structureWriter.writeAttribute("xml:lang", "en-US");
            Iterator<OutlineEntry> outlineIterator = builder.outline.root.children.iterator();
            while (outlineIterator.hasNext()) {
                builder.writeOutlineEntry(structureWriter, outlineIterator.next());
            }
            structureWriter.endElement(false);
            structureWriter.endElement(false);
            structureWriter.close();
            MapUtil.getPart(builder.container.packageHolder.archive, "/Documents/1/FixedDocument.fdoc").relationshipSet
                    .add(builder.context.relationshipIds.documentStructure(), "/Documents/1/Structure/DocStructure.struct", false);
        }
        XpsContext xpsContext = builder.context;
        Iterator<Map.Entry<String, ResolverBase>> partIterator = xpsContext.parts.iterator();
        while (partIterator.hasNext()) {
            Map.Entry<String, ResolverBase> next = partIterator.next();
            PackageHolder holder = xpsContext.itemStore.packageHolder;
            ResolverBase font = next.getValue();
            String key = next.getKey();
            // Each font is written into its own in-memory sink, which is closed even if writing
            // throws.
            ByteSink sink = new ByteSink(0);
            byte[] fontData;
            try {
                font.write(sink);
                fontData = StreamUtil.toByteArray(sink);
            } finally {
                sink.close();
            }
            // The key comes from the GUID embedded in the font's part name.
            String guid = PartNames.extractGuid(key);
            byte[] guidBytes = new Guid(guid).toByteArray();
            // These reverse the byte order within the first three GUID fields, which are 4, 2 and
            // 2 bytes long.
            ArrayUtil.reverse(guidBytes, 0, 4);
            ArrayUtil.reverse(guidBytes, 4, 2);
            ArrayUtil.reverse(guidBytes, 6, 2);
            // The first 32 bytes of an embedded font are XOR-ed with the GUID taken from its part name.
            for (int i = 0; i < 32; i++) {
                // The font data must be at least 32 bytes long, or this loop throws
                // ArrayIndexOutOfBoundsException.
                fontData[i] = (byte) (fontData[i] ^ guidBytes[Calculations.moduloOffset(i, guidBytes.length, guidBytes.length, -1)]);
            }
            PackagePart fontPart = new PackagePart(key, "application/vnd.ms-package.obfuscated-opentype");
            fontPart.source.write(fontData, 0, fontData.length);
            holder.archive.addPart(fontPart.partName, fontPart);
        }
        int index = 0;
        while (index < xpsContext.images.entries.size) {
            ImageEntry image = (ImageEntry) xpsContext.images.get(index);
            String contentType;
            // Only detected types 5, 6 and 8 map to JPEG, PNG and TIFF, and any other image aborts
            // the export.
            switch (ImageTypes.detect(image.data)) {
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
            PackagePart imagePart = new PackagePart(image.partName, contentType);
            byte[] data = image.data;
            imagePart.source.write(data, 0, data.length);
            xpsContext.itemStore.packageHolder.archive.addPart(imagePart.partName, imagePart);
            index++;
        }
        // The package is saved before the relationship parts are written, and nothing reaches the
        // output until the final copy.
        StreamUtil.savePackage(builder.container, false);
        PartRelationships.writeAll(builder.container, false);
        this.writerState.packageStream.writeTo(this.context.output);
        return new ContentType("application/vnd.ms-xpsdocument");
    }
}
