/*
 * A composite evaluator that takes no children, ignores its arguments and always yields a true
 * boolean value, without stopping on errors.
 */
package app.layout;

public final class TrueCompositeEvaluator extends CompositeEvaluator {
    @Override
    public final AbstractValueNode combine(NodeList args) {
        return new BooleanValue(true);
    }

    @Override
    public final int maxChildren() {
        return 0;
    }

    @Override
    public final int minChildren() {
        return 0;
    }

    @Override
    public final boolean stopsOnError() {
        return false;
    }
}
