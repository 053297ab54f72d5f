package app.layout;

/**
 * Writes the add-in references and the container elements of a DOCX we:webextension part.
 */
public final class ReferenceXmlWriter {
    private ReferenceXmlWriter() {
    }

    /** The we:storeType names by store type code, as the extension reader parses them. */
    private static final String[] STORE_TYPES = {"OMEX", "SPCatalog", "SPApp", "Exchange", "Filesystem", "Registry", "ExCatalog"};

    /** One we:reference: id, version, store and store type; an unknown store type writes SPCatalog. */
    public static void writeReference(DocxWriter writer, DataRecord reference) {
        writer.startElement("we:reference");
        writer.writeAttributeValue("id", reference.name);
        writer.writeAttributeValue("version", reference.displayName);
        writer.writeAttributeValue("store", reference.defaultValue);
        int type = reference.type;
        writer.writeAttributeValue("storeType", type >= 0 && type < STORE_TYPES.length ? STORE_TYPES[type] : "SPCatalog");
        writer.endElement(false);
    }

    /**
     * Writes the container element empty when the list has no items and returns true; returns false
     * (writing nothing) when the caller has items to write.
     */
    public static boolean writeIfEmpty(TypedList<?> items, DocxWriter writer, String elementName) {
        if (items != null && items.items != null && items.items.size() != 0) {
            return false;
        }
        writer.startElement(elementName);
        writer.endElement(false);
        return true;
    }
}
