/*
 * Opens a document package and prepares its parts for reading. The constructor builds a binary or
 * an OPC package according to the load format, records the stream position as the Bytes property,
 * and imports signatures found through the digital-signature origin relationship. Two static
 * helpers scan package XML: one tests for that origin relationship, the other maps the main part's
 * content type to a load format. updateConformance checks for the main office-document
 * relationship and, when it is missing, raises the parse level, rebuilds the cached relationship
 * types and reads the main part's conformance attribute to settle the level.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.BinaryPackage;
import app.codec2.ByteStream2;
import app.codec2.NameTable;
import app.codec2.OpcPackage;
import app.codec2.OpcPackageRelationships;
import app.codec2.PackagePart;
import app.codec2.Relationship;
import app.codec2.StringUtils2;
import app.codec2.TempFileSet;

public final class PackageLoader {
    /**
     * Indexes used below: 0 and 1 are Default and Override, 2 to 5 the four main-document content
     * types, 6 is Relationship.
     */
    public static final NameTable CONTENT_TYPES = new NameTable("Default", "Override", "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml", "application/vnd.ms-word.document.macroEnabled.main+xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.template.main+xml", "application/vnd.ms-word.template.macroEnabledTemplate.main+xml", "Relationship");
    public Document loadOptions;
    public TempFileSet signatureContext;
    public OpcPackageRelationships container;
    public FormatState2 saveOptions;
    public RelationshipTypes cachedPartName;

    public PackageLoader(ByteStream2 archiveStream, Document loadOptions, FormatState2 saveOptions) throws Exception {
        OpcPackageRelationships binaryPackage;
        // A temporary file set for signatures exists only when save options are given.
        if (saveOptions != null) {
            TempFileSet tempFileSet = new TempFileSet(null);
            this.signatureContext = tempFileSet;
        } else {
            this.signatureContext = null;
        }
        // Codes 24 to 27 open a binary package, 20 to 23 an OPC package; any other code throws
        // IllegalStateException.
        switch (loadOptions.loadFormat) {
            case 24:
            case 25:
            case 26:
            case 27:
                binaryPackage = new BinaryPackage(archiveStream);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                LogForwarder errorLogger = null;
                if (loadOptions.settings != null) {
                    errorLogger = new LogForwarder(loadOptions.settings);
                }
                // This branch reads saveOptions.isNested(), so it needs save options to be
                // present.
                binaryPackage = new OpcPackage(archiveStream, saveOptions.isNested(), errorLogger, this.signatureContext);
                break;
            default:
                throw new IllegalStateException(StringUtils2.format("Unexpected LoadFormat value {0}.", Integer.valueOf(loadOptions.loadFormat)));
        }
        this.container = binaryPackage;
        this.loadOptions = loadOptions;
        this.saveOptions = saveOptions;
        // Stores the stream position reached once the package is opened as the Bytes custom
        // property.
        loadOptions.customProperties.getProperty("Bytes").overrideValue = (int) archiveStream.getPosition();

        PackagePart originPart = this.container.findRelationshipPart(null, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        if (originPart != null) {
            // Each relationship of the origin part is resolved to a path, and the source of the
            // part at that path goes to the signature importer.
            for (Relationship rel : originPart.relationshipSet) {
                String signaturePath = originPart.resolveInternal(rel);
                SignatureImporter.importSignatures(this.container.getPart(signaturePath).source, new ValueResolver(this.container), this.loadOptions.headersFooters, this.saveOptions.font);
            }
        }
    }

    /**
     * Scans the elements under Relationships: true on the first Relationship element whose Type is
     * the signature origin, false when the scan ends; other elements are skipped whole.
     */
    public static boolean hasDigitalSignatureOrigin(ByteStream2 stream) throws Exception {
        AttributeReader reader = new AttributeReader(stream);
        while (true) {
            if (reader.advanceTo("Relationships", 0)) {
                int i = CONTENT_TYPES.indexOf(reader.currentName());
                if (i == 6) {
                    String type = reader.getAttribute("Type", "");
                    if (!"http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin".equals(type)) {
                        continue;
                    }
                    return true;
                } else {
                    reader.skipElement();
                }
            } else {
                return false;

            }
        }
    }

    /**
     * Walks the Default and Override entries under Types and returns the code of the first one
     * whose ContentType is a main-document type, in table order: index 2 gives 20, 3 gives 21, 4
     * gives 22, 5 gives 23. Other elements are skipped, and 255 means none matched.
     */
    public static int detectLoadFormat(ByteStream2 stream) throws Exception {
        AttributeReader reader = new AttributeReader(stream);
        while (reader.advanceTo("Types", 0)) {
            int valueType = CONTENT_TYPES.indexOf(reader.currentName());
            if (valueType != 0 && valueType != 1) {
                reader.skipElement();
            } else {
                String type = reader.getAttribute("ContentType", "");
                int i = CONTENT_TYPES.indexOf(type);
                if (i == 2) {
                    return 20;
                }
                if (i == 3) {
                    return 21;
                }
                if (i == 4) {
                    return 22;
                }
                if (i == 5) {
                    return 23;
                }
            }
        }
        return 255;
    }

    /**
     * Returns null when no part has the given relationship type.
     */
    public final FontDescriptor2 loadPart(String relType) throws Exception {
        PackagePart part = this.container.findRelationshipPart(null, relType);
        if (part != null) {
            return new FontDescriptor2(part, null, 9, this.loadOptions.themeFonts);
        }
        return null;
    }

    public final void updateConformance() throws Exception {
        boolean partExists;
        if (this.container.findRelationshipPart(null, getPartName().officeDocument()) != null) {
            partExists = true;
        } else {
            partExists = false;
        }
        if (!partExists) {
            this.cachedPartName = null;
            ParseState state = this.loadOptions.themeFonts;
            // Raises the level to at least 2 before the relationship types are rebuilt by
            // getPartName.
            if (state.level < 2) {
                state.level = 2;
            }
            PackagePart mainPart = this.container.findRelationshipTarget(getPartName().officeDocument());
            // The reader stands on the root element, which carries the conformance class.
            FontDescriptor2 reader = new FontDescriptor2(mainPart, this.loadOptions.themeFonts);
            String conformance = reader.getAttribute("conformance", "");
            // Any conformance other than strict, a missing attribute included, sets the level to
            // 1.
            if (!"strict".equals(conformance)) {
                this.loadOptions.themeFonts.level = 1;
            }
        } else {
            this.container.findRelationshipTarget(getPartName().officeDocument());
        }
    }

    /**
     * Built lazily from whether themeFonts is at level two; updateConformance clears it so a level
     * change is picked up.
     */
    public final RelationshipTypes getPartName() {
        if (this.cachedPartName == null) {
            this.cachedPartName = new RelationshipTypes(this.loadOptions.themeFonts.isLevelTwo());
        }
        return this.cachedPartName;
    }
}
