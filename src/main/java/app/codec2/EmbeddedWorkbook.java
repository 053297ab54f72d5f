/*
 * Empties the parse state's operand stack, zeroing the slots in use before resetting its count.
 */
package app.codec2;

public class EmbeddedWorkbook extends Operation {
    @Override
    public void apply(final ParseState parseState) {
        final IntStack operands = parseState.operands;
        java.util.Arrays.fill(operands.items, 0, operands.count, 0);
        operands.count = 0;
    }
}
