package app.codec2;

public class EmbeddedWorkbook extends Operation {
    @Override
    public void apply(final ParseState parseState) {
        final OperandStack operands = parseState.operands;
        // This empties the operand stack, whatever was on it.
        ArrayHelper.clear(operands.items, 0, operands.count);
        operands.count = 0;
    }
}
