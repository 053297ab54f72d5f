package app.layout;

/** The ")" of a field formula. */
public final class CloseParenToken extends StackEntry {
    @Override
    public final int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isClosing() {
        return true;
    }
}
