/*
 * Reads and writes a manifest encryption-data element: two attributes hold the checksum type and
 * checksum, and three kinds of child element are parsed into algorithm, startKeyGeneration and
 * keyDerivation. The input constructor installs the handler from initHandlers and then parses,
 * without calling setDefaults or initDefaults. writeContent emits both attributes, then the
 * children under the manifest prefix in a fixed order, with only startKeyGeneration skipped when
 * null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EncryptionData2 extends ElementBase {
    /**
     * Positions 0 to 2 are child element names and 3 to 4 attribute names; the case labels in
     * readContent use these positions.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
            "algorithm",
            "start-key-generation",
            "key-derivation",
            "manifest:checksum-type",
            "manifest:checksum");
    /**
     *  Required
     */
    public String checksumType;
    /**
     *  Required
     */
    public String checksum;
    /**
     * Written without a null check, so it must be set, by an algorithm child or by initDefaults,
     * before writeContent.
     */
    public EncryptionData algorithm;
    /**
     * Optional: null unless a start-key-generation child was read, and then not written.
     */
    public ManifestKey startKeyGeneration;
    /**
     * Like algorithm, written without a null check, so a key-derivation child or initDefaults must
     * have set it.
     */
    public KeyDerivationElement keyDerivation;
    /**
     * Set by initHandlers to an anonymous handler whose getText returns a fixed label string.
     */
    public ManifestKey.ManifestKeyHandler keyGenerator;

    public EncryptionData2(XmlReader input) {
        // Only the handler is set up here; the element fields stay null until matching attributes
        // and children are read.
        initHandlers();
        readContent(input);
    }

    @Override
    public void readContent(XmlReader input) {
        int t_Loc;
        String t_ElementLocalName = input.getName();
        while (input.hasNextAttribute()) {
            boolean t_IsKnown = false;

            // xmlns-prefixed attributes are namespace declarations and are skipped.
            if (!"xmlns".equals(input.getAttributePrefix())) {
                t_Loc = ATTRIBUTES.indexOf((input.getAttributeLocalName()));
                switch (t_Loc) {
                    case 3:
                        checksumType = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                    case 4:
                        checksum = input.getAttributeValue();
                        t_IsKnown = true;
                        break;
                }
                // Retry by the prefix-resolved name; anything still unmatched is dropped.
                if (!t_IsKnown) {
                    String t_QualifiedName = resolvePrefixedName(input);
                    t_Loc = ATTRIBUTES.indexOf(t_QualifiedName);
                    switch (t_Loc) {
                        case 3:
                            checksumType = input.getAttributeValue();
                            break;
                        case 4:
                            checksum = input.getAttributeValue();
                            break;
                    }
                }
            }
        }
        input.moveToContent();
        boolean t_TempBool;
        // An empty element skips the child loop, leaving all three child fields null on the
        // input-constructor path.
        if (!input.isEmptyElement()) {
            // after a skipped element the reader already stands on the next node
            boolean t_NeedMoveToContent = false;
            while (true) {
                // Right after a skip only end of input is checked; at end, moveNext runs and its
                // false result ends the loop.
                if (t_NeedMoveToContent) {
                    t_TempBool = !input.isEof();
                } else {
                    t_TempBool = false;
                }
                t_NeedMoveToContent = false;
                if (!t_TempBool) {
                    t_TempBool = input.moveNext();
                    if (!t_TempBool) {
                        break;
                    }
                }
                // A type-15 node named like this element ends parsing; others are passed over.
                if (input.getNodeType() == 15) {
                    String str = input.getName();
                    t_TempBool = StringUtils.equalsNullSafe(str, t_ElementLocalName);
                    if (t_TempBool) {
                        break;
                    } else {
                        continue;
                    }
                }
                if (input.getNodeType() == 1) {
                    t_Loc = ATTRIBUTES.indexOf((input.getName()));
                    switch (t_Loc) {
                        // Each child parses its own subtree from the reader; a repeated child
                        // replaces the earlier instance.
                        case 0:
                            EncryptionData t_Instance = new EncryptionData(input);
                            algorithm = t_Instance;
                            break;
                        case 1:
                            ManifestKey t_Instance2 = new ManifestKey(input);
                            startKeyGeneration = t_Instance2;
                            break;
                        case 2:
                            KeyDerivationElement t_Instance3 = new KeyDerivationElement(input);
                            keyDerivation = t_Instance3;
                            break;
                        default:
                            // Unknown children are skipped whole, and the flag keeps the next pass
                            // from calling moveNext first.
                            input.skipElement();
                            t_NeedMoveToContent = true;
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter output, String localName) {
        output.writeStartElement(prefix, localName, null);
        String t_Str2 = checksumType;
        // Both checksum attributes are written unconditionally, as required attributes, before any
        // child element.
        output.writeAttribute("manifest:checksum-type", t_Str2);
        t_Str2 = checksum;
        output.writeAttribute("manifest:checksum", t_Str2);
        // Child order on write is fixed as algorithm, start-key-generation, key-derivation,
        // whatever order they were read in.
        algorithm.writeContent("manifest", output, "algorithm");
        ManifestKey t_Object2 = startKeyGeneration;
        if (t_Object2 != null) {
            t_Object2.writeContent("manifest", output, "start-key-generation");
        }
        keyDerivation.writeContent("manifest", output, "key-derivation");
        boolean t_IsXsiNil2 = false;
        output.writeEndElement(t_IsXsiNil2);
    }

    public EncryptionData2() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
        // Empty instances for the two children that writeContent writes on every call.
        algorithm = new EncryptionData();
        keyDerivation = new KeyDerivationElement();
    }

    @Override
    public void initHandlers() {
        keyGenerator = new ManifestKey.ManifestKeyHandler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfmanifest_CT_EncryptionDataElementData.AddStartKeyGenerationInternal()";
            }
        };
    }

    public static abstract class EncryptionDataBase extends MemberInfoBase {
    }
}
