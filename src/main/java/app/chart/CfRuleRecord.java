package app.chart;

/**
 * Record header whose type is fixed to 433: one rule of a conditional format group.
 */
public class CfRuleRecord extends RecordHeader4 {
    public CfRuleRecord() {
        this.recordType = 433;
    }

    /** The rule's operator as stored in the record; the reader maps it back with toHorizontalAlignmentCode. */
    public static byte toOperatorByte(int operator) {
        return (byte) FormatCodeMappings.toFontSchemeCode(operator);
    }
}
