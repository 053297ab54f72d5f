package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;

/** Helpers of the Word XML part writers. */
public final class DocxHelper {
    private DocxHelper() {
    }

    /**
     * Writes an element whose r:id names an external target (a template, a transform) through a
     * new relationship of the writer's part; an empty target writes nothing.
     */
    public static void writeRelationshipElement(DocxWriter writer, String elementName, String target, String relationshipType) {
        if (StringUtil.isNotEmpty(target)) {
            String relationshipId = writer.part.relationshipSet.add(relationshipType, target, true);
            writer.startElement(elementName);
            writer.writeAttribute("r:id", relationshipId);
            writer.endElement(false);
        }
    }

    /**
     * The password hash attributes of w:writeProtection and w:documentProtection, as the settings
     * reader reads them: the algorithm id, the spin count, the hash and the salt (Base64). Strict
     * documents (mode 2) take the ISO names; nothing is written while no hash is set.
     */
    public static void writeHashAttributes(DigestState hash, DocxWriter writer) {
        if (hash == null || hash.isUnset()) {
            return;
        }
        String hashValue = ByteUtil.toBase64(hash.digestValue);
        String saltValue = hash.block == null ? null : ByteUtil.toBase64(hash.block);
        if (writer.mode == 2) {
            writer.writeOptionalAttribute("w:algorithmName", DigestState.REGISTRY.findString(hash.counter));
            writer.writeOptionalAttribute("w:hashValue", hashValue);
            writer.writeOptionalAttribute("w:saltValue", saltValue);
            writer.writeAttribute("w:spinCount", Integer.valueOf(hash.length));
        } else {
            // SHA-1 and older hashes come from the full RSA provider, the SHA-2 ones from the AES one.
            writer.writeAttribute("w:cryptProviderType", hash.counter >= 12 && hash.counter <= 14 ? "rsaAES" : "rsaFull");
            writer.writeAttribute("w:cryptAlgorithmClass", "hash");
            writer.writeAttribute("w:cryptAlgorithmType", "typeAny");
            writer.writeAttribute("w:cryptAlgorithmSid", Integer.valueOf(hash.counter));
            writer.writeAttribute("w:cryptSpinCount", Integer.valueOf(hash.length));
            writer.writeOptionalAttribute("w:hash", hashValue);
            writer.writeOptionalAttribute("w:salt", saltValue);
        }
    }

    /**
     * Writes a w:docPartList or w:docPartObj element: the gallery (label), the category
     * (description) and, when set, w:docPartUnique, in schema order, as SdtReader.readDocPart reads
     * them.
     */
    public static void writeDocPartElement(String elementName, LabelStyle4 docPart, DocxWriter writer) {
        writer.startElement(elementName);
        if (StringUtil.hasText(docPart.label)) {
            writer.writeValElement("w:docPartGallery", docPart.label);
        }
        if (StringUtil.hasText(docPart.description)) {
            writer.writeValElement("w:docPartCategory", docPart.description);
        }
        if (docPart.enabled) {
            writer.writeEmptyElement("w:docPartUnique");
        }
        writer.endElement(false);
    }

    /**
     * Inline tags (markup level 1) write their sdt markup without indentation, so no whitespace
     * lands between the runs of the paragraph. Returns the writer state that finishStructuredTag
     * puts back.
     */
    public static int startStructuredTag(StructuredDocTag tag, AbstractDocxWriter context) {
        DocxWriter writer = context.currentPart;
        int state = writer.writer.state;
        if (tag.markupLevel == 1) {
            writer.writer.setState(0);
        }
        return state;
    }

    /** Puts back the writer state that startStructuredTag returned. */
    public static void finishStructuredTag(StructuredDocTag tag, DocxWriter writer, int state) {
        writer.writer.setState(state);
    }
}
