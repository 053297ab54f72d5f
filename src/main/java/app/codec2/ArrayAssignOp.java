/*
 * Pops an index, then a value, and stores the value in scratch at that index. Both are popped even
 * when the index is out of range, and then nothing is stored.
 */
package app.codec2;

public final class ArrayAssignOp extends Operation
{

    @Override
    public final void apply(ParseState visitor)
    {
        int i = visitor.popOperand();
        int j = visitor.popOperand();
        if(i < 0 || i >= visitor.scratch.length)
        {
            return;
        } else
        {
            visitor.scratch[i] = j;
            return;
        }
    }

}
