/*
 * Evaluates a three-child conditional. When child 0 is a BooleanValue, its value picks child 1 or
 * child 2; any other first child yields child 1. Exactly three children are required, and
 * stopsOnError returns true.
 */
package app.layout;

public final class SelectFunction extends CompositeEvaluator {

    public SelectFunction() {
    }

    @Override
    public final int minChildren() {
        return 3;
    }

    @Override
    public final int maxChildren() {
        return 3;
    }

    @Override
    public final boolean stopsOnError() {
        return true;
    }

    @Override
    public final AbstractValueNode combine(NodeList children) {
        if (children.get(0) instanceof BooleanValue)
            return children.get(0).readBoolean() ? children.get(1) : children.get(2);
        return children.get(1);
    }
}
