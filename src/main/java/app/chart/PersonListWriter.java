/*
 * Writes a PersonList as a personList XML document in the threaded comments namespace, with one
 * person element per entry. The URI for the x prefix comes from the workbook's namespaces, so both
 * fields must be set before writeTo runs.
 */
package app.chart;

public class PersonListWriter extends PartWriter {
    public PersonList persons;
    public ChunkHeader workbook;

    @Override
    public void writeTo(XmlWriter writer) throws Exception {
        writer.startDocument();
        writer.startElement(null,"personList");
        // Namespace declarations are written as plain attributes on the root element, before any
        // person element is started.
        writer.attribute("xmlns", "http://schemas.microsoft.com/office/spreadsheetml/2018/threadedcomments");
        // Each startElement below is closed by the endElement after its attributes, and the last endElement closes the
        // root.
        writer.attribute("xmlns:x", workbook.namespaces.spreadsheetNs());

        for (LabelSet person : persons) {
            writer.startElement(null, "person");

            // Each LabelSet supplies four attributes: key becomes displayName, value becomes id,
            // prefix becomes userId and suffix becomes providerId.
            writer.attribute("displayName", person.key);
            writer.attribute("id", person.value);
            writer.attribute("userId", person.prefix);
            writer.attribute("providerId", person.suffix);

            writer.endElement();
        }

        writer.endElement();


        writer.endDocument();
    }

    public PersonListWriter(ChunkHeader workbook,
                            PersonList persons) {
        this.persons = persons;
        this.workbook = workbook;
    }
}
