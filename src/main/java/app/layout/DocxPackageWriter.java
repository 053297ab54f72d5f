package app.layout;

import app.codec2.AesCipherSpecs;
import app.codec2.ByteBuffer2;
import app.codec2.ByteSource2;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.CipherStream;
import app.codec2.DataWriter;
import app.codec2.DelegatingOutputStream;
import app.codec2.CompoundFile;
import app.text.StyleGuid;
import app.codec2.HashEngine;
import app.codec2.ListCache;
import app.codec2.MathUtil2;
import app.codec2.ModuleBootstrap;
import app.codec2.NumberFormats;
import app.codec2.OpcPackage;
import app.codec2.OpcPackageFinalizer;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.BinaryPackage;
import app.codec2.RandomSource;
import app.codec2.Signatures;
import app.codec2.StorageDirectory;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.TempFileSet;
import app.helpers.Calculations;

public final class DocxPackageWriter implements NodeFactory {
    public CommentStore document;
    public TempFileSet tempFiles;

    public OpcPackageRelationships parts = new OpcPackage();
    public ListCache<String> mappings = new ListCache<String>();
    public RelationshipTypes nameFactory;
    public Namespaces relIdFactory;
    public StringDictionary2 pendingRels = new StringDictionary2();

    public final int getCompatibilityMode() {
        return ParseState.resolveIndent(this.document.document.themeFonts, this.getContext());
    }

    public final Visitor3 getDocumentSettings() {
        return this.document.document.settings;
    }

    public final DocxWriter createPart(String uri, String contentType, String relName) throws Exception {
        PackagePart part = this.parts.addRelationship(null, uri, contentType, relName);
        this.getContext();
        return new DocxWriter(part, false, getCompatibilityMode(), this.getDocumentSettings());
    }

    public final void writeRelationships(String partUri) throws Exception {
        for (TextOptions rel : this.document.document.numberings) {
            if (!StringUtils2.equalsNullSafe(rel.tag, partUri))
                continue;

            // If conflicting part name, try rename
            if (this.parts.parts.items.indexOf(rel.title) >= 0) {
                int textIndex = rel.title.lastIndexOf(".");
                rel.setName(StringUtils2.insertAt(rel.title, textIndex, "1"));
            }

            if (rel.hidden) {
                this.parts.rootRelationships.add(rel.description, rel.title, true);
                continue;
            }

            // Create pending relation
            PackagePart part = StringUtils2.equalsNullSafe(rel.tag, "/") ? null : this.parts.getPart(rel.tag);
            if (part != null && !rel.hidden) {
                String relativeUri = OpcPackageRelationships.makeRelativeUri(part.partName, rel.title);
                part.relationshipSet.addRelationship(rel.name, rel.description, relativeUri, rel.hidden);
            }

            // Create part
            PackagePart newPart = this.parts.addRelationship(part, rel.title, rel.comment, rel.description);
            newPart.source = new ByteBuffer2(rel.data, true);

            writeRelationships(newPart.partName);
        }
    }

    public final Namespaces getRelIdFactory() {
        if (this.relIdFactory == null) {
            this.relIdFactory = new Namespaces(getCompatibilityMode() == 2);
        }

        return this.relIdFactory;
    }

    public final SaveFormatOptions getContext() { return (SaveFormatOptions) this.document.options; }

    public final RelationshipTypes getNameFactory() {
        if (this.nameFactory == null) {
            this.nameFactory = new RelationshipTypes(getCompatibilityMode() == 2);
        }

        return this.nameFactory;
    }

    @Override
    public final ContentType createNode(CommentStore node) throws Exception {
        this.document = node;

        // Refuse to save a document with macros into a macro-free format.
        if (this.document.document.hasVbaProject()) {
            switch (this.document.options.getSaveFormat()) {
                case 20:
                case 22:
                case 24:
                case 26:
                    throw new IllegalStateException("This document contains macros (VBA project) and you are attempting to save it in" +
                            " a Macro-Free format. Such document will be invalid if created. You need to either save it" +
                            " in a Macro-Enabled format (.DOCM or .DOTM) or remove macros before saving using the " +
                            "Document.RemoveMacros method.");
                case 21:
                case 23:
                case 25:
                case 27:
                    break;
                default:
                    throw new IllegalStateException("Unexpected save format.");
            }
        }
        switch (node.options.getSaveFormat()) {
            case 20:
            case 21:
            case 22:
            case 23:
                this.parts = new OpcPackage(new PartOrderComparator());
                break;
            case 24:
            case 25:
            case 26:
            case 27:
                this.parts = new BinaryPackage();
                break;
            default:
                throw new IllegalStateException(StringUtils2.format("Unexpected SaveFormat value {0}.", node.options.getSaveFormat()));
        }
        node.parts = this.parts;

        if (this.document.options == null)
            throw null;

        this.tempFiles = new TempFileSet(null);
        try {

        this.document.release(this.document.imageCache);
        this.document.release(this.document.fieldsByShape);

        // Save payload
        AbstractDocxWriter partManager = new MainDocumentPartWriter(this, this.tempFiles);
        partManager.writeDocument();

        // Save taskpane parts
        TypedList<TextMetrics> taskPanes = ((Document) partManager.documentModel).cacheState;
        if (taskPanes.getCount() != 0) {
            Ref<String> relId = new Ref<String>(null);
            DocxWriter partWriter = partManager.createPartWriter(
                    null,
                    "/word/webextensions/taskpanes.xml",
                    "application/vnd.ms-office.webextensiontaskpanes+xml",
                    partManager.getRelationshipTypes().getType(54),
                    relId
            );

            partManager.writerStack.push(partManager.currentPart);
            partManager.currentPart = partWriter;
            partWriter.writer.writeDeclaration("\"yes\"");
            partWriter.startElement("wetp:taskpanes");
            partWriter.writeAttributeValue("xmlns:wetp", "http://schemas.microsoft.com/office/webextensions/taskpanes/2010/11");

            for (TextMetrics i : taskPanes) {
                PackagePart webExPart = partWriter.part;
                NodeState webExtension = i.attributes;

                // Save web extension part
                String webExPartUri = StringUtils2.format("webextension{0}.xml", partManager.nextPartNumber(partManager.getRelationshipTypes().getType(55)));
                Ref<String> webExRid = new Ref<String>(null);
                DocxWriter webExWriter = partManager.createPartWriter(
                        webExPart,
                        webExPartUri,
                        "application/vnd.ms-office.webextension+xml",
                        partManager.getRelationshipTypes().getType(55),
                        webExRid
                );
                String webExRelId = webExRid.value;

                partManager.writerStack.push(partManager.currentPart);
                partManager.currentPart = webExWriter;
                webExWriter.writer.writeDeclaration("\"yes\"");
                webExWriter.startElement("we:webextension");
                webExWriter.writeAttributeValue("xmlns:we", "http://schemas.microsoft.com/office/webextensions/webextension/2010/11");
                webExWriter.writeAttributeValue("id", webExtension.label);
                webExWriter.writeBoolTrue("frozen", webExtension.visible);
                ReferenceXmlWriter.writeReference(webExWriter, webExtension.box);

                TypedList<DataRecord> addins = webExtension.events;
                if (!ReferenceXmlWriter.writeIfEmpty(addins, webExWriter, "we:alternateReferences")) {
                    webExWriter.startElement("we:alternateReferences");
                    for (DataRecord j : addins) {
                        ReferenceXmlWriter.writeReference(webExWriter, j);
                    }
                    webExWriter.endElement(false);
                }

                TypedList<KeyValue> props = webExtension.text;
                if (!ReferenceXmlWriter.writeIfEmpty(props, webExWriter, "we:properties")) {
                    webExWriter.startElement("we:properties");
                    for (KeyValue j : props) {
                        if (webExWriter.writeAttributes("we:property", "name", j.key, "value", j.value))
                            webExWriter.endElement(false);
                    }
                    webExWriter.endElement(false);
                }

                TypedList<KeyValueEntry> bindings = webExtension.paint;
                if (!ReferenceXmlWriter.writeIfEmpty(bindings, webExWriter, "we:bindings")) {
                    webExWriter.startElement("we:bindings");
                    for (KeyValueEntry j : bindings) {
                        if (webExWriter.writeAttributes(
                                "we:binding",
                                "id",
                                j.key,
                                "type",
                                NumberUtils.bindingTypes.getName(j.kind, "matrix"),
                                "appref",
                                j.value
                        ))
                            webExWriter.endElement(false);
                    }
                    webExWriter.endElement(false);
                }

                PictureData drawing = webExtension.layout != null ? webExtension.layout : new PictureData();
                app.codec2.UnplacedHelpers.writeDrawingPart(drawing, partManager, "we:snapshot");
                webExWriter.close();
                partManager.popWriter();

                // Create web extension reference
                partWriter.startElement("wetp:taskpane");
                partWriter.writeNonEmpty("dockstate", NumberUtils.dockStates.getName(i.size, "right"));
                partWriter.writeBoolTrue("locked", i.bold);
                partWriter.writeAttributeValue("visibility", i.italic ? "1" : "0");
                partWriter.writeFloatAttribute("width", i.ratio);
                partWriter.writeIntAttr("row", i.count);
                if (partWriter.writeAttributes("wetp:webextensionref", "xmlns:r", Namespaces.uriFor(0, partWriter.mode == 2), "r:id", webExRelId))
                    partWriter.endElement(false);
                partWriter.endElement(false);
            }

            partWriter.close();
            partManager.popWriter();
        }

        // Save app properties
        DocxWriter xmlWriter = this.createPart(
                "/docProps/app.xml",
                "application/vnd.openxmlformats-officedocument.extended-properties+xml",
                this.getNameFactory().getType(2)
        );
        xmlWriter.writer.writeDeclaration("\"yes\"");

        xmlWriter.startElement("Properties");
        if (xmlWriter.mode == 2) {
            xmlWriter.writeAttributeValue("xmlns", "http://purl.oclc.org/ooxml/officeDocument/extendedProperties");
            xmlWriter.writeAttributeValue("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
        } else {
            xmlWriter.writeAttributeValue("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
            xmlWriter.writeAttributeValue("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }

        PageEntry docProps = this.document.document.customProperties;
        xmlWriter.writeElementIfNotEmpty("Template", docProps.getTemplate());
        xmlWriter.writeIntElement("TotalTime", docProps.getTotalEditingTime());
        xmlWriter.writeIntElement("Pages", docProps.getPages());
        xmlWriter.writeIntElement("Words", docProps.getWords());
        xmlWriter.writeIntElement("Characters", docProps.getCharacters());
        WordCalculations.configureStrings(xmlWriter, "Application", "Microsoft Office Word", false);
        xmlWriter.writeIntElement("DocSecurity", docProps.getProperty("Security").getInt());
        xmlWriter.writeIntElement("Lines", docProps.getLines());
        xmlWriter.writeIntElement("Paragraphs", docProps.getParagraphs());

        xmlWriter.startElement("ScaleCrop");
        xmlWriter.writeText("false");
        xmlWriter.endElement(false);

        // Write heading pairs
        Object[] headingPairs = (Object[]) docProps.getProperty("HeadingPairs").resolveValue();
        if (headingPairs.length != 0) {
            xmlWriter.startElement("HeadingPairs");
            xmlWriter.startElement("vt:vector");
            xmlWriter.writeIntAttr("size", headingPairs.length);
            xmlWriter.writeNonEmpty("baseType", "variant");
            for (Object i : headingPairs) {
                xmlWriter.startElement("vt:variant");
                if (i instanceof String)
                    WordCalculations.configureStrings(xmlWriter, "vt:lpstr", (String) i, false);
                else if (i instanceof Integer)
                    xmlWriter.writeIntElement("vt:i4", (Integer) i);
                else
                    throw new IllegalStateException("Unexpected value type in heading pairs.");
                xmlWriter.endElement(false);
            }
            xmlWriter.endElement(false);
            xmlWriter.endElement(false);
        }

        // Write titles of parts
        String[] titles = docProps.getTitlesOfParts();
        if (titles.length != 0) {
            xmlWriter.startElement("TitlesOfParts");
            xmlWriter.startElement("vt:vector");
            xmlWriter.writeIntAttr("size", titles.length);
            xmlWriter.writeNonEmpty("baseType", "lpstr");
            for (String i : titles) {
                xmlWriter.startElement("vt:lpstr");
                xmlWriter.writeText(i);
                xmlWriter.endElement(false);
            }
            xmlWriter.endElement(false);
            xmlWriter.endElement(false);
        }

        xmlWriter.writeElementIfNotEmpty("Manager", docProps.getManager());
        xmlWriter.startElement("Company");
        xmlWriter.writeText(docProps.getCompany());
        xmlWriter.endElement(false);
        xmlWriter.startElement("LinksUpToDate");
        xmlWriter.writeText("false");
        xmlWriter.endElement(false);
        xmlWriter.writeIntElement("CharactersWithSpaces", docProps.getCharactersWithSpaces());
        xmlWriter.startElement("SharedDoc");
        xmlWriter.writeText("false");
        xmlWriter.endElement(false);
        xmlWriter.writeElementIfNotEmpty("HyperlinkBase", docProps.getHyperlinkBase());
        xmlWriter.startElement("HyperlinksChanged");
        xmlWriter.writeText("false");
        xmlWriter.endElement(false);

        // Major versions up to 12 are written as 12.0000
        int version = docProps.getVersion();
        String ver_str = version >> 16 <= 12 ? "12.0000" : StyleValues.formatVersion(version);
        xmlWriter.startElement("AppVersion");
        xmlWriter.writeText(ver_str);
        xmlWriter.endElement(false);

        xmlWriter.close();

        // Save core properties
        xmlWriter = this.createPart(
                "/docProps/core.xml",
                "application/vnd.openxmlformats-package.core-properties+xml",
                this.getNameFactory().getType(1)
        );
        docProps = this.document.document.customProperties;
        NodeUtil.writeCoreProperties(
                xmlWriter,
                docProps.getTitle(),
                docProps.getSubject(),
                docProps.getAuthor(),
                docProps.getKeywords(),
                docProps.getComments(),
                docProps.getLastSavedBy(),
                Integer.toString(docProps.getRevisionNumber()),
                docProps.getCreateTime(),
                docProps.getLastSavedTime(),
                docProps.getLastPrinted(),
                docProps.getCategory(),
                docProps.getProperty("ContentStatus").toString(),
                docProps.getProperty("Language").getValue().toString(),
                docProps.getProperty("DocumentVersion").getValue().toString()
        );

        // Save custom properties
        Document doc = this.document.document;
        if (NodeUtil.hasProperties(doc.getHeaders())) {
            xmlWriter = this.createPart(
                    "/docProps/custom.xml",
                    "application/vnd.openxmlformats-officedocument.custom-properties+xml",
                    this.getNameFactory().getType(3)
            );
            xmlWriter.writer.writeDeclaration("\"yes\"");

            xmlWriter.startElement("Properties");
            if (xmlWriter.mode == 2) {
                xmlWriter.writeAttributeValue("xmlns", "http://purl.oclc.org/ooxml/officeDocument/customProperties");
                xmlWriter.writeAttributeValue("xmlns:vt", "http://purl.oclc.org/ooxml/officeDocument/docPropsVTypes");
            } else {
                xmlWriter.writeAttributeValue("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
                xmlWriter.writeAttributeValue("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
            }

            int pid = 2;
            for (DocumentProperty i : doc.getHeaders()) {
                if (!NodeUtil.shouldWrite(i)) continue;

                xmlWriter.startElement("property");
                xmlWriter.writeAttributeValue("fmtid", "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
                xmlWriter.writeAttributeValue("pid", Integer.toString(pid++));
                xmlWriter.writeAttributeValue("name", i.name);
                xmlWriter.writeNonEmpty("linkTarget", i.description);

                switch (i.getTypeCode()) {
                    case 0:
                        xmlWriter.startElement("vt:bool");
                        xmlWriter.writeText(i.getBoolean() ? "true" : "false");
                        xmlWriter.endElement(false);
                        break;
                    case 2:
                        xmlWriter.startElement("vt:r8");
                        xmlWriter.writeText(NumberFormats.formatAdaptive(i.getDouble()));
                        xmlWriter.endElement(false);
                        break;
                    case 3:
                        xmlWriter.startElement("vt:i4");
                        xmlWriter.writeText(Integer.toString(i.getInt()));
                        xmlWriter.endElement(false);
                        break;
                    case 1:
                        xmlWriter.startElement("vt:filetime");
                        xmlWriter.writeText(NumberFormats.formatIsoDateZone(i.getReference()));
                        xmlWriter.endElement(false);
                        break;
                    case 4:
                        xmlWriter.startElement("vt:lpwstr");
                        xmlWriter.writeString((String)i.getValue());
                        xmlWriter.endElement(false);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected property type.");
                }

                xmlWriter.endElement(false);
            }

            xmlWriter.close();
        }

        // Save relayed/pending parts and rels
        this.writeRelationships("/");
        OpcPackageRelationships package_ = this.parts;
        this.getContext();
        StreamUtil.writePackageContent(package_, false);

        int fmt = this.document.options.getSaveFormat();
        if ((fmt == 20 || fmt == 21 || fmt == 22 || fmt == 23)) {
            OpcPackage package_strong = (OpcPackage) this.parts;
            this.getContext();
            OpcPackageFinalizer.finish(package_strong, false);
        }

        // Encrypt if requested
        if ((this.document.options instanceof SaveFormatOptions && StringUtil.hasValue(null))) {
            ByteStream2 mem = new ByteBuffer2(0);
            this.parts.parseContent(mem);

            // Create desired file encryption
            CompoundFile efs = new CompoundFile(new StorageDirectory(new StyleGuid("00000000-0000-0000-0000-000000000000")));
            StorageDirectory strongEncryptionDataSpace = new StorageDirectory(StyleGuid.ZERO);
            strongEncryptionDataSpace.addStream("StrongEncryptionDataSpace", new ByteBuffer2(StreamHeaders.transformBytes, true));
            StorageDirectory strongEncryptionTransform_primary = new StorageDirectory(StyleGuid.ZERO);
            strongEncryptionTransform_primary.addStream("\u0006Primary", new ByteBuffer2(StreamHeaders.dataBytes, true));
            StorageDirectory strongEncryptionTransform = new StorageDirectory(StyleGuid.ZERO);
            strongEncryptionTransform.addStorage("StrongEncryptionTransform", strongEncryptionTransform_primary);
            StorageDirectory dataSpaces = new StorageDirectory(StyleGuid.ZERO);
            dataSpaces.addStorage("DataSpaceInfo", strongEncryptionDataSpace);
            dataSpaces.addStream("DataSpaceMap", new ByteBuffer2(StreamHeaders.nameBytes, true));
            dataSpaces.addStream("Version", new ByteBuffer2(StreamHeaders.headerBytes, true));
            dataSpaces.addStorage("TransformInfo", strongEncryptionTransform);
            efs.getRoot().addStorage("\u0006DataSpaces", dataSpaces);

            // Initialize encryption
            RandomSource randomProvider = Signatures.createDefaultRandom();
            ByteBuffer2 paths = new ByteBuffer2(0); // Info
            ByteBuffer2 blocks = new ByteBuffer2(0); // Payload
            DataWriter writer = new DataWriter(paths);

            int blockSize = 128;

            // Encryption info header
            writer.writeInt(131076);
            writer.writeInt(36);
            writer.writeInt(140);
            writer.writeInt(36);
            writer.writeInt(0);
            writer.writeInt(26126);
            writer.writeInt(32772);
            writer.writeInt(128);
            writer.writeInt(24);
            writer.writeInt(0);
            writer.writeInt(0);
            StringCodec.writeString("Microsoft Enhanced RSA and AES Cryptographic Provider", writer);

            byte[] saltValue = new byte[blockSize/8];
            RandomSource rng = randomProvider;
            rng.writeBlock(saltValue);

            // Derive key
            byte[] key = PasswordDecryptor.deriveKey(
                    blockSize,
                    new HashEngine(1),
                    null,
                    saltValue
            );

            // Create cipher
            ByteSource2 keySource = new ByteSource2(AesCipherSpecs.aesAlgorithm, key);
            ModuleBootstrap.initialize();
            AesCipherSpecs.CipherFactory.EncryptingStream encryptor = new AesCipherSpecs.CipherFactory.EncryptingStream(
                    AesCipherSpecs.createKeyParameters(keySource, AesCipherSpecs.aesEcb.parameters),
                    AesCipherSpecs.aesEcb,
                    null
            );
            CipherStream cipher = new CipherStream(encryptor, key.length >> 3);

            // Create verifier hash
            int verifierHashSize = 16;
            byte[] data = new byte[verifierHashSize];
            rng.writeBlock(data);
            byte[] hash = StreamUtil.computeHash(1, data, verifierHashSize);
            byte[] hashData = new byte[32];
            System.arraycopy(hash, 0, hashData, 0, hash.length);

            byte[] encryptedVerifier = PasswordDecryptor.readBlock(
                    cipher,
                    data,
                    verifierHashSize
            );
            byte[] encryptedHashData = PasswordDecryptor.readBlock(
                    cipher,
                    hashData,
                    hashData.length
            );

            // Write verifier hash
            writer.writeInt(verifierHashSize);
            writer.sink.write(saltValue, 0, saltValue.length);
            writer.sink.write(encryptedVerifier, 0, encryptedVerifier.length);
            writer.writeInt(0x14);
            writer.sink.write(encryptedHashData, 0, encryptedHashData.length);

            mem.setPosition(0);
            blocks.setPosition(0);

            // Encrypt payload
            long originalSize = mem.getLength();
            long padding = MathUtil2.alignUp(mem.getLength(), 16);
            mem.setLength(padding);
            writer = new DataWriter(blocks);
            writer.writeLong(originalSize);

            blocks.setLength(8+MathUtil2.alignUp(originalSize, 16));
            ChartXmlWriter.copyToStream(mem, cipher.createOutput(new DelegatingOutputStream(blocks)));
            mem.setPosition(0);
            blocks.setPosition(0);

            // Set streams and save
            efs.getRoot().addStream("EncryptionInfo", paths);
            efs.getRoot().addStream("EncryptedPackage", blocks);

            efs.save(this.document.stream);
        } else
            this.parts.parseContent(this.document.stream);
        } finally {
            this.tempFiles.deleteFiles();
        }

        // Return content type
        switch (this.document.options.getSaveFormat()) {
            case 20:
            case 24:
                return new ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            case 21:
            case 25:
                return new ContentType("application/vnd.ms-word.document.macroEnabled.12");
            case 22:
            case 26:
                return new ContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.template");
            case 23:
            case 27:
                return new ContentType("application/vnd.ms-word.template.macroEnabled.12");
            default:
                throw new IllegalStateException("Unexpected save format.");
        }
    }

    public CommentStore getDocument() {
        return document;
    }
}
