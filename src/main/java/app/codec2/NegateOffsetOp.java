package app.codec2;

public final class NegateOffsetOp extends PathOp {
    @Override
    public final void apply(PathVisitor visitor) {
        // Replaces the top operand with its arithmetic negation.
        int negated = -visitor.popOperand();
        visitor.operands.push(negated);
    }
}
