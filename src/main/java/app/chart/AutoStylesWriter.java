package app.chart;

/** The automatic table styles of an OpenDocument spreadsheet: ta1 for shown tables, ta2 for hidden ones. */
public class AutoStylesWriter {
    public Workbook workbook;

    public AutoStylesWriter(Workbook workbook) {
        this.workbook = workbook;
    }

    public void write(XmlWriter writer) {
        writeTableStyle(writer, "ta1", true);
        writeTableStyle(writer, "ta2", false);
    }

    private static void writeTableStyle(XmlWriter writer, String name, boolean display) {
        writer.startElement(null, "style:style");
        writer.attribute("style:name", name);
        writer.attribute("style:family", "table");
        writer.startElement(null, "style:table-properties");
        writer.attribute("table:display", display ? "true" : "false");
        writer.endElement();
        writer.endElement();
    }
}
