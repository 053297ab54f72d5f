package app.chart;

/** The office:meta of an OpenDocument spreadsheet: title, subject, author and keywords of the built-in properties. */
public class MetaWriter {
    public Workbook workbook;

    public MetaWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    public void write(XmlWriter writer) {
        DocumentProperties properties = this.workbook.getPropertyStore();
        writer.startElement(null, "office:meta");
        writeProperty(writer, properties, "Title", "dc:title");
        writeProperty(writer, properties, "Subject", "dc:subject");
        writeProperty(writer, properties, "Author", "meta:initial-creator");
        writeProperty(writer, properties, "Keywords", "meta:keyword");
        writer.endElement();
    }

    /** One element holding the property's text; nothing when the property is missing or empty. */
    private static void writeProperty(XmlWriter writer, DocumentProperties properties, String name, String element) {
        Cell2 property = properties == null ? null : properties.get(name);
        if (property != null && property.value != null && property.value.toString().length() != 0) {
            writer.writeElement(null, element, property.value.toString());
        }
    }
}
