/*
 * Pops the top operand and pushes it back twice, duplicating it.
 */
package app.codec2;

public final class DuplicateWriteOp extends Operation
{
    @Override
    public final void apply(ParseState stack)
    {
        int topIndex = stack.popOperand();

        stack.operands.push(topIndex);
        stack.operands.push(topIndex);
    }
}
