package app.layout;

/**
 * A part of a field formula that FormulaParser orders with its operator stack: an operator or a
 * bracket. A smaller priority binds tighter.
 */
public abstract class StackEntry {
    public abstract int getPriority();

    /** True for ")", which pops the operators back to its "(". */
    public boolean isClosing() {
        return false;
    }

    /** True for "(", which goes onto the stack without popping anything. */
    public boolean isUnary() {
        return false;
    }

    /** True for the one-operand operators (minus sign, percent). */
    public boolean isOperatorLike() {
        return false;
    }

    /** True for a one-operand operator that ends a bracketed number, as the minus sign does. */
    public boolean isLowPrecedence() {
        return false;
    }
}
