package app.layout;

/** A binary operator of a field formula. A smaller priority binds tighter: power 2, product 3, sum 4, comparison 6, equality 7. */
public abstract class FormulaOperator extends StackEntry implements Transformer2 {
    @Override
    public abstract int getPriority();
}
