package app.chart;

/**
 * Writes the core properties part from the built-in document properties. A property that is
 * missing or has empty text is left out; dates are written in W3CDTF form.
 */
public class CorePropertiesWriter extends PartWriter {
    public ChunkHeader context;

    public CorePropertiesWriter(ChunkHeader context) {
        this.context = context;
    }

    @Override
    public void writeTo(XmlWriter writer) throws Exception {
        DocumentProperties props = this.context.workbook.sheets.getPropertyStore();
        writer.startElement(null, "cp:coreProperties");
        writer.writeNamespace("xmlns", "cp", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        writer.writeNamespace("xmlns", "dc", "http://purl.org/dc/elements/1.1/");
        writer.writeNamespace("xmlns", "dcterms", "http://purl.org/dc/terms/");
        writer.writeNamespace("xmlns", "dcmitype", "http://purl.org/dc/dcmitype/");
        writer.writeNamespace("xmlns", "xsi", "http://www.w3.org/2001/XMLSchema-instance");
        writeText(writer, props, "Title", "dc:title");
        writeText(writer, props, "Subject", "dc:subject");
        writeText(writer, props, "Author", "dc:creator");
        writeText(writer, props, "Keywords", "cp:keywords");
        writeText(writer, props, "Comments", "dc:description");
        writeText(writer, props, "LastAuthor", "cp:lastModifiedBy");
        writeText(writer, props, "RevisionNumber", "cp:revision");
        writeDate(writer, props, "LastPrinted", "cp:lastPrinted", false);
        writeDate(writer, props, "CreatedTime", "dcterms:created", true);
        writeDate(writer, props, "LastSavedTime", "dcterms:modified", true);
        writeText(writer, props, "Category", "cp:category");
        writeText(writer, props, "ContentStatus", "cp:contentStatus");
        writeText(writer, props, "ContentType", "cp:contentType");
        writeText(writer, props, "Language", "dc:language");
        writeText(writer, props, "DocumentVersion", "cp:version");
        writer.endElement();
        writer.endDocument();
    }

    private static void writeText(XmlWriter writer, PropertyStore props, String name, String element) {
        Cell2 property = props.findByName(name);
        if (property == null || property.value == null) {
            return;
        }
        String text = property.value.toString();
        if (text.length() != 0) {
            writer.writeTextElement(null, element, text, true);
        }
    }

    /** The dcterms dates carry xsi:type="dcterms:W3CDTF". */
    private static void writeDate(XmlWriter writer, PropertyStore props, String name, String element, boolean typed) {
        Cell2 property = props.findByName(name);
        if (property == null || !(property.value instanceof DateValue)) {
            return;
        }
        writer.startElement(null, element);
        if (typed) {
            writer.writeAttributeValue("xsi:type", "dcterms:W3CDTF");
        }
        writer.text(((DateValue) property.value).format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        writer.endElement();
    }
}
