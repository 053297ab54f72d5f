package app.layout;

/**
 * A one-operand operator that turns the sign of its operand; its direction is its order. A
 * flipping operator ends a bracketed number, so "(-5)" stays -5.
 */
public abstract class ConditionalStep extends StringToken {
    public abstract boolean isFlipping();

    public abstract int getDirection();

    @Override
    public final int getOrder() {
        return getDirection();
    }

    @Override
    public final boolean isLowPrecedence() {
        return isFlipping();
    }
}
