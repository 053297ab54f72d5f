package app.chart;

public class PersonListWriter extends PartWriter {
    public PersonList persons;
    public ChunkHeader workbook;

    @Override
    public void writeXml(XmlWriter writer) throws Exception {
        writer.n();
        writer.o(null,"personList");
        writer.b("xmlns", "http://schemas.microsoft.com/office/spreadsheetml/2018/threadedcomments");
        // Each o() below is closed by the h() after its attributes, and the last h() closes the
        // root.
        writer.b("xmlns:x", workbook.I3.e());

        // An empty list still writes the personList root with both namespaces.
        for (LabelSet person : persons) {
            writer.o(null, "person");

            writer.b("displayName", person.key);
            writer.b("id", person.value);
            writer.b("userId", person.prefix);
            writer.b("providerId", person.suffix);

            writer.h();
        }

        writer.h();


        writer.p();
    }

    public PersonListWriter(ChunkHeader workbook,
                            PersonList persons) {
        this.persons = persons;
        this.workbook = workbook;
    }
}
