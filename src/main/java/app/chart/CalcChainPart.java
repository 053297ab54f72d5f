/*
 * Writes a calc chain part that holds a single cell entry. Its address comes from the table's row
 * and column, "i" carries count, "l" is always 1, and "a" is 1 only for an array table. The root
 * tag is written as raw text around that element, between startDocument and endDocument.
 */
package app.chart;

public class CalcChainPart extends PartWriter {
    public int count;
    public ByteValue table;
    public ChunkHeader workbook;

    @Override
    public void writeTo(XmlWriter writer) throws Exception {
        writer.startDocument();
        // The start tag is written raw so its namespace comes from the workbook namespaces.
        writer.writeRaw("<calcChain xmlns=\"" + this.workbook.namespaces.spreadsheetNs() + "\">");
        writer.startElement(null, "c");
        writer.writeAttribute("r", CellAddressFormatter.format(this.table.row, this.table.col));
        writer.writeAttribute("i", HashUtil.toText(count));
        writer.writeAttribute("l", "1");
        if (this.table.isArray()) {
            writer.writeAttribute("a", "1");
        }
        writer.endElement();
        writer.writeRaw("</calcChain>");
        writer.endDocument();
    }

    public CalcChainPart(int count, ByteValue table, ChunkHeader workbook) {
        this.count = count;
        this.table = table;
        this.workbook = workbook;
    }
}
