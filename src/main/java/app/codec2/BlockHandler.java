/*
 * Pops a subroutine number, then calls that local subroutine unless the parse state is aborted.
 */
package app.codec2;

public final class BlockHandler extends Operation {

    @Override
    public final void apply(ParseState visitor) {
        int subroutineNumber = visitor.popOperand();
        if (visitor.aborted) return;
        visitor.callSubroutine(visitor.localSubrs, subroutineNumber);
    }
}
