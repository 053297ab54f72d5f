package app.layout;

/**
 * The "(" of a field formula. It never leaves the stack by priority, only when its ")" comes. A
 * number alone in brackets is negative, as in "(5)".
 */
public final class BoolFlagNode extends StackEntry {
    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isUnary() {
        return true;
    }
}
