package app.layout;

/** A one-operand operator of a field formula; its order is its priority. */
public abstract class ExpressionNode extends StackEntry {
    public abstract boolean isEnabled();

    public abstract int getOrder();

    @Override
    public int getPriority() {
        return getOrder();
    }

    @Override
    public final boolean isOperatorLike() {
        return isEnabled();
    }
}
