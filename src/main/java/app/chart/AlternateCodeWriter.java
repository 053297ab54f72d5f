package app.chart;

/**
 * The formula writer of the legacy layout (two-byte lengths, chunks right after the body).
 */
public class AlternateCodeWriter extends ByteCodeWriter {

    public AlternateCodeWriter(WorksheetCollection context) {
        super(context);
    }

    @Override
    public int[] computeWidths(TagNode node, int contextKind, int addrType) {
        return PrimaryCodeWriter.operandClasses(node, contextKind);
    }

    @Override
    public boolean useLongOffsets() {
        return false;
    }
}
