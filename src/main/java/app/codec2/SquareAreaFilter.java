/*
 * Pops two operands and pushes their int product, which wraps on overflow.
 */
package app.codec2;

public final class SquareAreaFilter extends Operation
{
    @Override
    public final void apply(ParseState state)
    {
        int number = state.popOperand();
        int result = state.popOperand() * number;
        state.operands.push(result);
    }
}
