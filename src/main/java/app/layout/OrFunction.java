/*
 * Evaluates a logical OR of exactly two child nodes into a BooleanValue; stopsOnError returns
 * false.
 */
package app.layout;

public final class OrFunction extends CompositeEvaluator {
    @Override
    public final AbstractValueNode combine(NodeList args) {
        // Java's || short-circuits, so the second child is not read when the first is true.
        return new BooleanValue(args.get(0).readBoolean() || args.get(1).readBoolean());
    }

    @Override
    public final boolean stopsOnError() { return false; }

    @Override
    public final int maxChildren() { return 2; }

    @Override
    public final int minChildren() { return 2; }
}
