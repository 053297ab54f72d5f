package app.chart;

/**
 * The begin record (405) of a row or column insert/delete revision; RecordWriter writes its
 * cell-change and format children after it and closes it with 406. Layout: the revision header,
 * a 2-byte flags word (optionA 1, optionB 2, optionC 4, optionD 8), then the inserted or deleted
 * range as first and last row, first and last column (4 bytes each). Which of insert/delete and
 * row/column it is travels in the header's action type (TypedNode.flags, see RecordHeader3).
 */
public class NodeWriter extends BiffRecord {
    public TypedNode node;
    public Workbook context;

    public NodeWriter(TypedNode node, Workbook context) {
        this.recordType = 405;
        this.node = node;
        this.context = context;
        this.data = new byte[32];
        int offset = new RecordHeader3(node).writeHeader(this.data);
        int flags = 0;
        if (node.optionA) {
            flags |= 1;
        }
        if (node.optionB) {
            flags |= 2;
        }
        if (node.optionC) {
            flags |= 4;
        }
        if (node.optionD) {
            flags |= 8;
        }
        this.data[offset] = (byte) flags;
        offset += 2;
        if (node.target != null) {
            AreaRenderer.writeQuad(node.target, this.data, offset);
        }
    }
}
